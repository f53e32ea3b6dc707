package com.github.mikephil.charting.components;

/** Small replacement for MPAndroidChart (see LineChart): the chart's description text. */
public class Description extends ComponentBase {
}
