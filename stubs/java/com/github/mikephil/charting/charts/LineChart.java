/*
 * Imitates MPAndroidChart's LineChart, drawing from kept data in onDraw.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Small replacement for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served
 * by the registry): keeps its data and draws each data set as a line, filled below if asked, with
 * its points and value labels, the x axis labels and the limit lines of both axes. Without data it
 * shows its no-data text. It draws no grid or highlight and takes no touches, so the settings for
 * those are not kept.
 */
public class LineChart extends Chart {
    /** The height below the plot that the x axis labels take. */
    private static final int AXIS_HEIGHT = 40;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            canvas.drawText(getNoDataText(), getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // Without a set minimum or maximum the data extremes map straight to the plot edges.
        // MPAndroidChart's y axis adds space above and below the data by default.
        float[] range = {xAxis.getAxisMinimum(minX), xAxis.getAxisMaximum(maxX), axisLeft.getAxisMinimum(minY), axisLeft.getAxisMaximum(maxY)};
        float bottom = getHeight() - AXIS_HEIGHT;
        for (ILineDataSet dataSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) dataSet;
            Path line = new Path();
            Entry last = null;
            for (Entry e : set.getEntries()) {
                float ex = x(e.getX(), range), ey = y(e.getY(), range);
                if (last == null) line.moveTo(ex, ey);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float middle = (x(last.getX(), range) + ex) / 2;
                    line.cubicTo(middle, y(last.getY(), range), middle, ey, ex, ey);
                } else line.lineTo(ex, ey);
                last = e;
            }
            if (set.isDrawFilledEnabled() && !set.getEntries().isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(x(set.getEntries().get(set.getEntries().size() - 1).getX(), range), bottom);
                fill.lineTo(x(set.getEntries().get(0).getX(), range), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(set.getValueTypeface());
            paint.setTextSize(set.getValueTextSize());
            for (Entry e : set.getEntries()) {
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x(e.getX(), range), y(e.getY(), range), set.getCircleRadius(), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(set.getFormattedValue(e.getY()), x(e.getX(), range), y(e.getY(), range) - 12, paint);
                }
            }
        }
        paint.setTextSize(18);
        paint.setTypeface(null);
        paint.setColor(xAxis.getTextColor());
        // Draws x labels every 4 units from ceil of the minimum, whatever label count was set, and
        // draws no y axis labels at all, unlike MPAndroidChart.
        for (int hour = (int) Math.ceil(range[0]); hour <= range[1]; hour += 4) {
            canvas.drawText(xAxis.getFormattedLabel(hour), x(hour, range), getHeight() - 8, paint);
        }
        for (LimitLine limit : xAxis.getLimitLines()) {
            float x = x(limit.getLimit(), range);
            canvas.drawLine(x, 0, x, bottom, limit.getLinePaint());
            canvas.drawText(limit.getLabel(), x, limit.getTextPaint().getTextSize(), limit.getTextPaint());
        }
        // Only the left axis limit lines are drawn, without their labels, and the right axis is
        // never drawn; MPAndroidChart draws both axes and limit line labels.
        for (LimitLine limit : axisLeft.getLimitLines()) {
            float y = y(limit.getLimit(), range);
            canvas.drawLine(0, y, getWidth(), y, limit.getLinePaint());
        }
    }

    private float x(float value, float[] range) {
        return range[1] == range[0] ? 0 : (value - range[0]) / (range[1] - range[0]) * getWidth();
    }

    private float y(float value, float[] range) {
        return range[3] == range[2] ? 0 : (getHeight() - AXIS_HEIGHT) * (1 - (value - range[2]) / (range[3] - range[2]));
    }
}
