/*
 * Draws a line chart from ChartEntity points spaced evenly from left to right. Each onDraw finds
 * the axis maximum, gets ticks from AxisMath and draws the grid and axes. It then builds one Path
 * through all points while drawing each name and value, and finally strokes the path and draws a
 * dot on each point.
 */
package com.dravivan.manage.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dravivan.manage.widget.chart.entity.ChartEntity;

import java.util.ArrayList;
import java.util.List;

import chart.axis.AxisMath;
import chart.axis.TickData;

/**
 * 折线图：各点按顺序等距排开，数值为百分数(0~100)，左边是刻度，点下面是名称，点上面是数值。
 */
public class LineChart extends View {
    private static final int LINE_COLOR = 0xFFFFA500;

    /**
     * A copy of the caller's list, replaced whole by setData.
     */
    private List<ChartEntity> entities = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset before the line is built.
     */
    private final Path path = new Path();
    private final TickData ticks = new TickData();
    private final char[] numberBuffer = new char[16];

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<ChartEntity> entities) {
        this.entities = new ArrayList<>(entities);
        invalidate();
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    private String format(float number, int decimals) {
        int len = AxisMath.formatNumber(numberBuffer, number, numberBuffer.length, decimals, '.');
        return new String(numberBuffer, numberBuffer.length - len, len);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop() + sp(16);
        float bottom = getHeight() - getPaddingBottom() - sp(18);
        if (bottom <= top || getWidth() <= 0) {
            return;
        }
        // The axis starts at 100 and grows to the largest value, so 120 gives a 0 to 120 axis.
        float max = 100f;
        for (ChartEntity entity : entities) {
            max = Math.max(max, entity.getyValue());
        }
        AxisMath.computeTicks(0f, max, 5, ticks);

        textPaint.setTextSize(sp(10));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float left = getPaddingLeft() + textPaint.measureText(format(max, ticks.decimals)) + sp(6);
        // A 12sp right margin leaves room for the centered text of the last point.
        float right = getWidth() - getPaddingRight() - sp(12);
        axisPaint.setColor(0xFFDDDDDD);
        for (int i = 0; i < ticks.tickCount; i++) {
            float y = bottom - (bottom - top) * ticks.values[i] / max;
            canvas.drawLine(left, y, right, y, axisPaint);
            canvas.drawText(format(ticks.values[i], ticks.decimals), left - sp(3), y + sp(4), textPaint);
        }
        axisPaint.setColor(Color.GRAY);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (entities.isEmpty()) {
            return;
        }

        // Points span the plot from edge to edge: 5 points over 400px are 100px apart, and a
        // single point gets step 0 and sits on the left axis.
        float step = entities.size() > 1 ? (right - left) / (entities.size() - 1) : 0;
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(sp(2));
        linePaint.setStyle(Paint.Style.STROKE);
        path.reset();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entities.size(); i++) {
            ChartEntity entity = entities.get(i);
            float x = left + step * i;
            // Same scaling as the ticks: value 50 of max 100 lands halfway between bottom and top.
            float y = bottom - (bottom - top) * entity.getyValue() / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            String label = entity.getxLabel() == null ? "" : entity.getxLabel();
            // Names are cut to the point spacing, or to the whole plot width when there is only
            // one point.
            int fit = textPaint.breakText(label, true, step > 0 ? step : right - left, null);
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(label.substring(0, fit), x, bottom + sp(13), textPaint);
            // A point whose name is null or empty gets no value text above it.
            if (label.length() > 0) {
                textPaint.setColor(LINE_COLOR);
                canvas.drawText(format(entity.getyValue(), 1), x, y - sp(5), textPaint);
            }
        }
        // Stroked after the loop, so the whole line is drawn as one path.
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        // Dots are drawn in a second pass, after the line, so they cover it.
        for (int i = 0; i < entities.size(); i++) {
            float x = left + step * i;
            float y = bottom - (bottom - top) * entities.get(i).getyValue() / max;
            canvas.drawCircle(x, y, sp(3), linePaint);
        }
    }
}
