// Stand-in for the unserved MPAndroidChart: a View that keeps its LineData and draws each data set as a
// polyline (straight segments) with optional fill, point circles, value labels and x-axis labels.
// Touch, zoom and animation are accepted and ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * This and the next three setters ignore their argument, so the chart never pans, scales or
     * zooms by touch, unlike MPAndroidChart, whose charts take touch, drag and pinch by default.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public float getYMax() {
        return data == null ? 0f : data.getYMax();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis) {
        // Redraws at once, with no animation, while MPAndroidChart reveals the lines along x over
        // durationMillis.
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // No grid lines, axis lines, legend or description are drawn here, unlike MPAndroidChart,
        // which draws these when they are enabled.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            minY = axisLeft.getAxisMinimum();
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            maxY = axisLeft.getAxisMaximum();
        }
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && xAxis.getLabels() != null;
        float left = getPaddingLeft() + dp(12);
        float right = getWidth() - getPaddingRight() - dp(12);
        float top = getPaddingTop() + dp(16);
        float bottom = getHeight() - getPaddingBottom() - (xLabels ? dp(xAxis.getTextSize() + 8) : dp(4));
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (!(data.getDataSetByIndex(i) instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            Path line = new Path();
            for (int j = 0; j < values.size(); j++) {
                float x = left + (values.get(j).getX() - minX) / spanX * (right - left);
                float y = bottom - (values.get(j).getY() - minY) / spanY * (bottom - top);
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    // Always a straight segment, even when the set's mode is CUBIC_BEZIER, which
                    // MPAndroidChart draws as a curve.
                    line.lineTo(x, y);
                }
            }
            if (set.drawFilled && !values.isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(left + (values.get(values.size() - 1).getX() - minX) / spanX * (right - left), bottom);
                fill.lineTo(left + (values.get(0).getX() - minX) / spanX * (right - left), bottom);
                fill.close();
                if (set.fillDrawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.fillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    set.fillDrawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.fillColor);
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.lineWidth));
            paint.setColor(set.color);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(set.valueTextSize));
            for (Entry e : values) {
                float x = left + (e.getX() - minX) / spanX * (right - left);
                float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, dp(set.circleRadius), paint);
                if (set.drawCircleHole) {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(x, y, dp(set.circleHoleRadius), paint);
                }
                paint.setColor(set.valueTextColor);
                String text = set.valueFormatter != null ? set.valueFormatter.getFormattedValue(e.getY())
                        : String.valueOf(e.getY());
                canvas.drawText(text, x + dp(set.valueOffset[0]), y + dp(set.valueOffset[1]), paint);
            }
        }
        if (xLabels) {
            String[] labels = xAxis.getLabels();
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            for (int i = 0; i < labels.length; i++) {
                float x = labels.length == 1 ? left : left + i * (right - left) / (labels.length - 1);
                // Labels always go along the bottom whatever the x axis position, whereas
                // MPAndroidChart puts them at the top for TOP.
                canvas.drawText(labels[i], x, getHeight() - getPaddingBottom() - dp(4), paint);
            }
        }
    }
}
