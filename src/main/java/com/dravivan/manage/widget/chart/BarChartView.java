/*
 * Draws a bar chart on the canvas from parallel lists of values and names. Each onDraw recomputes
 * the axis maximum, the ticks from AxisMath, the plot edges and the slot width, and stores
 * chartLeft and slotWidth for onTouchEvent. With click animation on, a release over a slot toggles
 * selected, which onDraw reads to recolor that bar and print its value; setData clears the
 * selection.
 */
package com.dravivan.manage.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chart.axis.AxisMath;
import chart.axis.TickData;

/**
 * 柱状图：数值为百分数(0~100)，左边是刻度，柱子下面是名称，显示前 showNum 个。
 * 开启点击动画后，点中的柱子变色并在顶上显示数值，再点一次取消。
 */
public class BarChartView extends View {
    /**
     * Normal bar fill; the next constant is the fill and value-text color of the selected bar.
     */
    private static final int BAR_COLOR = 0xFFFFA500;
    private static final int BAR_SELECTED_COLOR = 0xFFE06000;

    private List<Double> values = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private int showNum = 10;
    private boolean canClickAnimation;
    /**
     * Index of the highlighted bar, -1 for none.
     */
    private int selected = -1;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TickData ticks = new TickData();
    /**
     * Scratch space for format; each result is copied into a new String, so the buffer can be
     * reused.
     */
    private final char[] numberBuffer = new char[16];
    /**
     * Written by onDraw and read by onTouchEvent; slotWidth stays 0 until bars have been drawn.
     */
    private float chartLeft, chartRight, slotWidth;

    public BarChartView(Context context) {
        super(context);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据，数值和名称按下标对应
     */
    public void setData(List<Double> values, List<String> names) {
        // Copies the lists; values decides the bars, and a missing or null name is drawn blank.
        this.values = new ArrayList<>(values);
        this.names = new ArrayList<>(names);
        selected = -1;
        invalidate();
    }

    /** 最多显示的柱子数 */
    public void setShowNum(int showNum) {
        this.showNum = showNum;
        invalidate();
    }

    public void setCanClickAnimation(boolean canClickAnimation) {
        this.canClickAnimation = canClickAnimation;
    }

    private int barCount() {
        // Example: showNum 10 with 4 values gives 4 bars; values past showNum are never drawn.
        return Math.min(showNum, values.size());
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    private String format(float number, int decimals) {
        int len = AxisMath.formatNumber(numberBuffer, number, numberBuffer.length, decimals, '.');
        // formatNumber writes into the buffer and returns a length, and the text taken is the last
        // len chars.
        return new String(numberBuffer, numberBuffer.length - len, len);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = barCount();
        // 16sp above the plot holds the selected value's label and 18sp below holds the names.
        float top = getPaddingTop() + sp(16);
        float bottom = getHeight() - getPaddingBottom() - sp(18);
        if (bottom <= top || getWidth() <= 0) {
            return;
        }
        // The axis top starts at 100 and only grows, so values 40 and 130 give a 0 to 130 axis.
        float max = 100f;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, values.get(i).floatValue());
        }
        AxisMath.computeTicks(0f, max, 5, ticks);

        textPaint.setTextSize(sp(10));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The left edge leaves room for the tick label of max, measured in the tick format, plus
        // 6sp.
        chartLeft = getPaddingLeft() + textPaint.measureText(format(max, ticks.decimals)) + sp(6);
        chartRight = getWidth() - getPaddingRight() - sp(4);
        axisPaint.setColor(0xFFDDDDDD);
        for (int i = 0; i < ticks.tickCount; i++) {
            // Example: top 20, bottom 220 and tick 50 of max 100 give y = 120.
            float y = bottom - (bottom - top) * ticks.values[i] / max;
            canvas.drawLine(chartLeft, y, chartRight, y, axisPaint);
            canvas.drawText(format(ticks.values[i], ticks.decimals), chartLeft - sp(3), y + sp(4), textPaint);
        }
        axisPaint.setColor(Color.GRAY);
        canvas.drawLine(chartLeft, top, chartLeft, bottom, axisPaint);
        canvas.drawLine(chartLeft, bottom, chartRight, bottom, axisPaint);
        // Axes and gridlines are still drawn when there is no data.
        if (count == 0) {
            return;
        }

        // Example: 300px of plot and 5 bars give 60px slots, each with a 36px bar centered in it.
        slotWidth = (chartRight - chartLeft) / count;
        float barWidth = slotWidth * 0.6f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float centerX = chartLeft + slotWidth * i + slotWidth / 2f;
            float value = values.get(i).floatValue();
            float barTop = bottom - (bottom - top) * value / max;
            barPaint.setColor(i == selected ? BAR_SELECTED_COLOR : BAR_COLOR);
            canvas.drawRect(centerX - barWidth / 2f, barTop, centerX + barWidth / 2f, bottom, barPaint);
            String name = i < names.size() && names.get(i) != null ? names.get(i) : "";
            // Count of chars that fit in one slot; longer names are cut with no ellipsis.
            int fit = textPaint.breakText(name, true, slotWidth, null);
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(name.substring(0, fit), centerX, bottom + sp(13), textPaint);
            if (i == selected) {
                textPaint.setColor(BAR_SELECTED_COLOR);
                canvas.drawText(format(value, 1) + "%", centerX, barTop - sp(3), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClickAnimation || barCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && slotWidth > 0) {
            // The cast truncates toward zero, so a tap less than one slot left of chartLeft also
            // gives 0; the x check rules that out.
            int index = (int) ((event.getX() - chartLeft) / slotWidth);
            if (event.getX() >= chartLeft && index < barCount()) {
                selected = selected == index ? -1 : index;
                invalidate();
            }
        }
        // Consumes every event while enabled, which keeps ACTION_DOWN so the matching ACTION_UP is
        // delivered.
        return true;
    }
}
