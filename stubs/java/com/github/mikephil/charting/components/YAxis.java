package com.github.mikephil.charting.components;

/** Small replacement for MPAndroidChart (see LineChart): a vertical axis. */
public class YAxis extends AxisBase {
}
