package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Small replacement for MPAndroidChart (see LineChart): the data sets a line chart shows. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData() {
        this(new ArrayList<>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
