package com.github.mikephil.charting.components;

/** Small replacement for MPAndroidChart (see LineChart): the chart's legend. */
public class Legend extends ComponentBase {
}
