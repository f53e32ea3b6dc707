package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Small replacement for MPAndroidChart (see LineChart): a part of the chart that can be hidden. */
public abstract class ComponentBase {
    boolean enabled = true;
    int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
