package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for MPAndroidChart (see LineChart): an axis, its range (set, or else taken
 * from the data), labels, grid and limit lines.
 */
public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private Float axisMinimum, axisMaximum;
    private int labelCount = 6;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or else the given one from the data. */
    public float getAxisMinimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    public float getAxisMaximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum != null ? axisMinimum : 0;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value * 100) / 100f);
    }

    /** The widest of the labels drawn between the axis's bounds. */
    public String getLongestLabel() {
        String longest = "";
        float min = getAxisMinimum(0), max = getAxisMaximum(min);
        for (int i = 0; i < labelCount; i++) {
            String label = getFormattedLabel(min + (max - min) * i / Math.max(1, labelCount - 1));
            if (label.length() > longest.length()) longest = label;
        }
        return longest;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
