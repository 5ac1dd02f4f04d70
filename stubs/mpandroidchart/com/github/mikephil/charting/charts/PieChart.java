// Stand-in for MPAndroidChart (not served here): a pie chart that draws its slices and reports a tapped one.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {

    private final List<PieEntry> slices = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float holeRadius = 50f; // percent of the pie's radius
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        slices.clear();
        colors.clear();
        if (data != null && data.getDataSet() != null) {
            slices.addAll(data.getDataSet().getEntries());
            colors.addAll(data.getDataSet().getColors());
        }
        invalidate();
    }

    public void setHoleRadius(float percent) {
        holeRadius = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The legend is kept but never drawn in this stub. The library draws it beside the pie by
     * default.
     */
    public Legend getLegend() {
        return legend;
    }

    // The pie cannot be rotated by dragging in this stand-in.
    public void setRotationEnabled(boolean enabled) {
    }

    // No transparent circle is drawn around the hole in this stand-in.
    public void setTransparentCircleAlpha(int alpha) {
    }

    // No center text is drawn in this stand-in.
    public void setCenterTextSize(float size) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = total();
        float radius = radius();
        if (total <= 0f || radius <= 0f) {
            // With no data nothing at all is drawn, unlike the library, which shows a no-data
            // message.
            return;
        }
        // Each slice is a stroked arc, so the hole stays see-through.
        float thickness = radius * (1f - holeRadius / 100f);
        float mid = radius - thickness / 2f;
        ring.set(getWidth() / 2f - mid, getHeight() / 2f - mid,
                getWidth() / 2f + mid, getHeight() / 2f + mid);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);

        float start = -90f; // top, then clockwise
        for (int i = 0; i < slices.size(); i++) {
            float sweep = sweep(i, total);
            if (sweep > 0f) {
                paint.setColor(colorAt(i));
                // Slices carry no value or label text here, unlike the library, which draws both
                // on each slice by default.
                canvas.drawArc(ring, start, sweep, false, paint);
                start += sweep;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            int index = sliceAt(event.getX(), event.getY());
            if (listener != null) {
                if (index < 0) {
                    listener.onNothingSelected();
                } else {
                    PieEntry entry = slices.get(index);
                    listener.onValueSelected(entry, new Highlight(index, entry.getY(), 0));
                }
            }
        }
        return true;
    }

    private int sliceAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        float radius = radius();
        float total = total();
        if (total <= 0f || distance > radius || distance < radius * holeRadius / 100f) {
            return -1;
        }
        // Angle measured clockwise from the top (screen y grows downwards).
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90d + 360d) % 360d;
        float end = 0f;
        for (int i = 0; i < slices.size(); i++) {
            float sweep = sweep(i, total);
            end += sweep;
            if (sweep > 0f && angle < end) {
                return i;
            }
        }
        return -1;
    }

    private float total() {
        float total = 0f;
        for (PieEntry slice : slices) {
            total += Math.max(0f, slice.getY());
        }
        return total;
    }

    private float sweep(int index, float total) {
        return 360f * Math.max(0f, slices.get(index).getY()) / total;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private int colorAt(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }
}
