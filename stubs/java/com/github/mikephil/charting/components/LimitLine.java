/*
 * Holds a value and a label, with one Paint for the line and one for the label text.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

/** Small replacement for MPAndroidChart (see LineChart): a labelled line across the chart at a value. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float limit;
    private final String label;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(30);
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    /** The label stands on the left or the right of the line. */
    public void setLabelPosition(LimitLabelPosition position) {
        // Top versus bottom is dropped, and the position itself is not stored, unlike
        // MPAndroidChart, which keeps it for later reads.
        boolean left = position == LimitLabelPosition.LEFT_TOP || position == LimitLabelPosition.LEFT_BOTTOM;
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        linePaint.setPathEffect(new DashPathEffect(new float[]{lineLength, spaceLength}, phase));
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }
}
