package com.ralsavan.womenfitness.SpeedView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the state of a gauge: the current speed, kept between 0 and the max speed, and how the
 * unit is placed. The unit is static, so every gauge shows the same one. Subclasses draw it.
 */
public abstract class Gauge extends View {

    /** The unit drawn after the speed, "kg" or "LB"; shared by every gauge. */
    public static String unit = "kg";

    /**
     * The scale runs from 0 to 100 until setMaxSpeed is called.
     */
    private float maxSpeed = 100f;
    private float speed = 0f;
    private boolean unitUnderSpeedText = false;
    private ValueAnimator speedAnimator;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the top of the scale. A current speed above the new max is lowered to it.
     */
    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        // Passing the speed through setSpeed again clamps it and redraws.
        setSpeed(speed);
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Moves the needle to the speed at once, stopping any running animation.
     */
    public void setSpeedAt(float speed) {
        cancelSpeedAnimation();
        setSpeed(speed);
    }

    /**
     * Moves the needle to the speed over one second.
     */
    public void speedTo(float speed) {
        cancelSpeedAnimation();
        // The target is clamped against the max as it stands when the animation starts.
        speedAnimator = ValueAnimator.ofFloat(this.speed, clamp(speed));
        speedAnimator.setDuration(1000);
        speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame is clamped again, so a max lowered during the animation still bounds
                // the needle.
                setSpeed((Float) animation.getAnimatedValue());
            }
        });
        speedAnimator.start();
    }

    /**
     * When true the unit is drawn under the speed text, otherwise beside it.
     */
    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
        invalidate();
    }

    public boolean isUnitUnderSpeedText() {
        return unitUnderSpeedText;
    }

    private void setSpeed(float speed) {
        this.speed = clamp(speed);
        invalidate();
    }

    private float clamp(float speed) {
        // For example, with max 100, a speed of 130 gives 100 and -5 gives 0.
        return Math.max(0f, Math.min(speed, maxSpeed));
    }

    private void cancelSpeedAnimation() {
        if (speedAnimator != null) {
            // After cancel no more updates arrive. The field is cleared so that a later call does
            // nothing.
            speedAnimator.cancel();
            speedAnimator = null;
        }
    }
}
