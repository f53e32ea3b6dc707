package com.github.mikephil.charting.data;

/** Small replacement for MPAndroidChart (see LineChart): one point of a data set. */
public class Entry {
    private final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
