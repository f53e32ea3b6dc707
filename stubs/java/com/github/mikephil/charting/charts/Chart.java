/*
 * Imitates MPAndroidChart's base Chart for the stubbed LineChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

/**
 * Small replacement for MPAndroidChart (see LineChart): what every chart has, among it the text
 * shown while it has no data.
 */
public abstract class Chart extends View {
    public static final int PAINT_INFO = 7;

    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(36);
    }

    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        infoPaint.setTypeface(typeface);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Ignores the flag, unlike MPAndroidChart, where it turns highlighting on tap on or off.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    /** Draws the new data at once: the data comes in whole, not animated. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public abstract void clear();
}
