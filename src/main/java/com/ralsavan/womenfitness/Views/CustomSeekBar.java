/*
 * initData hands over the segments and labels and hides the default track; onDraw then paints the
 * segments end to end across the padded width before the seek bar draws its thumb over them.
 */
package com.ralsavan.womenfitness.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A seek bar whose track is drawn as coloured segments, each labelled at its end; the last
 * label is the bar's max. The thumb is drawn on top at the progress.
 */
public class CustomSeekBar extends SeekBar {

    /**
     * Each percentage is a share of the padded width; shares totalling under 100 leave the right
     * of the track bare, and over 100 run past it.
     */
    private ArrayList<ProgressItem> progressItems = new ArrayList<>();
    /**
     * labels[i] marks the end of segment i; labels beyond the segment count are not drawn.
     */
    private String[] labels = new String[0];
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the segments and their end labels, and makes the last label the bar's max.
     */
    public void initData(ArrayList<ProgressItem> progressItems, String[] labels) {
        this.progressItems = progressItems;
        this.labels = labels;
        if (labels.length > 0) {
            // The last label is parsed and rounded to set the max, so "40.5" gives a max of 41.
            setMax(Math.round(Float.parseFloat(labels[labels.length - 1])));
        }
        // A transparent progress drawable hides the stock track so only the painted segments show.
        setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - barHeight / 2f;
        // The label baseline sits 1.2 times the text size below the bar.
        float labelY = top + barHeight + textPaint.getTextSize() * 1.2f;
        float x = left;
        for (int i = 0; i < progressItems.size(); i++) {
            ProgressItem item = progressItems.get(i);
            float end = x + width * item.progressItemPercentage / 100f;
            barPaint.setColor(ContextCompat.getColor(getContext(), item.color));
            canvas.drawRect(x, top, end, top + barHeight, barPaint);
            if (i < labels.length) {
                float half = textPaint.measureText(labels[i]) / 2f;
                // Clamping keeps each centred label inside the view; with a 40-pixel label, a
                // segment ending at x 5 draws its label at 20.
                float labelX = Math.max(half, Math.min(end, getWidth() - half));
                canvas.drawText(labels[i], labelX, labelY, textPaint);
            }
            x = end;
        }
        // super runs last so the thumb lands on top of the segments.
        super.onDraw(canvas);
    }
}
