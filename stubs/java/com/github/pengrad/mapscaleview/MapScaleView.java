/*
 * Works out metres per pixel from the zoom and latitude, picks the distance and unit through
 * roundDown, and keeps the text and bar length that onDraw paints; until update runs, the text is
 * empty and the bar has length zero.
 */
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for MapScaleView (com.github.pengrad:mapscaleview, not served by the registry):
 * a map scale bar whose length and text come from the camera's zoom and latitude, in metres or in
 * miles and feet.
 */
public class MapScaleView extends View {
    private static final double EARTH_METERS_PER_PIXEL_AT_ZOOM_0 = 156543.03392;
    private static final double METERS_PER_FOOT = 0.3048;
    private static final double FEET_PER_MILE = 5280;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean miles;
    private String text = "";
    private float barLength;

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void metersOnly() {
        miles = false;
    }

    public void milesOnly() {
        miles = true;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The scale bar is the longest round distance (1, 2 or 5 times a power of ten) that fits in 100dp. */
    public void update(float zoom, double latitude) {
        float density = getResources().getDisplayMetrics().density;
        double metersPerPixel = EARTH_METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom) / density;
        double maxLength = 100 * density * metersPerPixel;
        double unit = 1;
        String name = "m";
        if (miles) {
            maxLength /= METERS_PER_FOOT;
            name = "ft";
            if (maxLength >= FEET_PER_MILE) {
                unit = FEET_PER_MILE;
                name = "mi";
            }
        } else if (maxLength >= 1000) {
            unit = 1000;
            name = "km";
        }
        double distance = roundDown(maxLength / unit);
        barLength = (float) (distance * unit / (miles ? 1 / METERS_PER_FOOT : 1) / metersPerPixel);
        text = (distance < 1 ? String.valueOf(distance) : String.valueOf((long) distance)) + " " + name;
        invalidate();
    }

    private static double roundDown(double value) {
        double power = Math.pow(10, Math.floor(Math.log10(value)));
        double first = value / power;
        return (first >= 5 ? 5 : first >= 2 ? 2 : 1) * power;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = paint.getTextSize() + paint.getStrokeWidth() * 2;
        canvas.drawText(text, 0, paint.getTextSize(), paint);
        canvas.drawLine(0, y, barLength, y, paint);
    }
}
