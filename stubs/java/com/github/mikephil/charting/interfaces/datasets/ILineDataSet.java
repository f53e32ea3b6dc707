package com.github.mikephil.charting.interfaces.datasets;

/** Small replacement for MPAndroidChart (see LineChart): a set of points drawn as one line. */
public interface ILineDataSet {
}
