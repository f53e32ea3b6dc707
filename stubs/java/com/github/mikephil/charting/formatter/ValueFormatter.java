package com.github.mikephil.charting.formatter;

/** Small replacement for MPAndroidChart (see LineChart): turns a value into its label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
