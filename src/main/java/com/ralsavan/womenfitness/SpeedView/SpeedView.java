/*
 * Draws the gauge each time Gauge invalidates it, sizing everything from the smaller padded side
 * so the dial stays round and fits. Layers go in order: grey track, coloured fill, speed text,
 * then needle and hub, each painted over the ones before it.
 */
package com.ralsavan.womenfitness.SpeedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A dial gauge: a 270 degree arc from lower left to lower right for 0 to the max speed, filled
 * in colour up to the speed, a needle at the speed and the speed with its unit as text.
 */
public class SpeedView extends Gauge {

    /**
     * Canvas angles run clockwise from the positive x axis, so 135 points to the lower left and
     * 135 + 270 ends at 45, the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * English symbols keep the decimal point a dot in every locale; "#.#" shows at most one
     * decimal, 72.46 as "72.5" and 60.0 as "60".
     */
    private final DecimalFormat format = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.parseColor("#333333"));
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // Before layout, or when padding fills the view, there is nothing to draw.
        if (size <= 0) {
            return;
        }
        float stroke = size / 15f;
        // The stroke is centred on the radius, so taking off half of it keeps the arc inside the
        // square; size 300 gives stroke 20 and radius 140, an outer edge of 150.
        float radius = size / 2f - stroke / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Gauge clamps speed to 0..max, so the fraction stays within 0 to 1; a max of 0 gives 0
        // instead of a division by zero.
        float fraction = getMaxSpeed() > 0 ? getSpeed() / getMaxSpeed() : 0f;

        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#E91E63"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, arcPaint);

        String speedText = format.format(getSpeed());
        if (isUnitUnderSpeedText()) {
            textPaint.setTextSize(radius * 0.22f);
            canvas.drawText(speedText, cx, cy + radius * 0.68f, textPaint);
            textPaint.setTextSize(radius * 0.16f);
            canvas.drawText(unit, cx, cy + radius * 0.92f, textPaint);
        } else {
            textPaint.setTextSize(radius * 0.22f);
            canvas.drawText(speedText + " " + unit, cx, cy + radius * 0.92f, textPaint);
        }

        // The needle points where the fill ends; fraction 0.5 gives 270 degrees, straight up since
        // the y axis grows downward.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float needleLength = radius * 0.8f;
        needlePaint.setStrokeWidth(size / 60f);
        canvas.drawLine(cx, cy, cx + (float) (needleLength * Math.cos(angle)),
                cy + (float) (needleLength * Math.sin(angle)), needlePaint);
        canvas.drawCircle(cx, cy, size / 25f, needlePaint);
    }
}
