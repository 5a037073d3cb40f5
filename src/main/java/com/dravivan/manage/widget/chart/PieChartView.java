/*
 * Draws a donut chart with a legend from four parallel lists. onDraw places the pie in the left
 * 55% of the content area, sweeps slices clockwise from 12 o'clock, paints a white center disc
 * with the total, then lists each name with its color, count and percent. centerX, centerY and
 * radius are kept for onTouchEvent, which turns a tap into an angle and toggles the selected
 * slice.
 */
package com.dravivan.manage.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chart.axis.AxisMath;

/**
 * 饼图：按百分比画扇形（环形），中间显示总数，右侧是图例（颜色、名称、数量和百分比）。
 * 开启点击动画后，点中的扇形向外弹出，再点一次收回。
 */
public class PieChartView extends View {
    /**
     * Fractions of the circle, 0.25 being a quarter; the slices follow this list and the legend
     * rows follow names.
     */
    private List<Float> percents = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> counts = new ArrayList<>();
    /**
     * The number at the center; only its setter changes it, and it is never computed from counts.
     */
    private int mCenterPercentageText;
    private int mCenterPercentageTextColor = Color.BLACK;
    private boolean canClickAnimation;
    /**
     * Index of the popped-out slice, -1 for none; setData resets it.
     */
    private int selected = -1;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final char[] numberBuffer = new char[16];
    /**
     * Written by onDraw and read by onTouchEvent, so taps are tested against where the pie was
     * last drawn.
     */
    private float centerX, centerY, radius;

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据，四个集合按下标一一对应：百分比(0~1)、颜色、名称、数量
     */
    public void setData(ArrayList<Float> percents, ArrayList<Integer> colors, ArrayList<String> names,
                        ArrayList<String> counts) {
        this.percents = new ArrayList<>(percents);
        this.colors = new ArrayList<>(colors);
        this.names = new ArrayList<>(names);
        this.counts = new ArrayList<>(counts);
        selected = -1;
        invalidate();
    }

    /** 中间显示的数字（总数） */
    public void setmCenterPercentageText(int number) {
        mCenterPercentageText = number;
        invalidate();
    }

    public void setmCenterPercentageTextColor(int color) {
        mCenterPercentageTextColor = color;
        invalidate();
    }

    public void setCanClickAnimation(boolean canClickAnimation) {
        this.canClickAnimation = canClickAnimation;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: 400x200 content gives a 220px pie column and a radius of min(220, 200) / 2 x
        // 0.85 = 85.
        float pieWidth = width * 0.55f;
        radius = Math.min(pieWidth, height) / 2f * 0.85f;
        centerX = getPaddingLeft() + pieWidth / 2f;
        centerY = getPaddingTop() + height / 2f;

        // -90 degrees is 12 o'clock for drawArc, and angles grow clockwise.
        float startAngle = -90;
        arcPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < percents.size(); i++) {
            // Example: 0.25 gives a 90 degree slice; if the fractions sum below 1, the rest of the
            // circle stays empty.
            float sweep = percents.get(i) * 360f;
            float dx = 0, dy = 0;
            if (i == selected) {
                // The selected slice shifts outward by 8% of the radius along its middle angle.
                double middle = Math.toRadians(startAngle + sweep / 2f);
                dx = (float) (Math.cos(middle) * radius * 0.08f);
                dy = (float) (Math.sin(middle) * radius * 0.08f);
            }
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            // A missing color falls back to gray, in the legend as well.
            arcPaint.setColor(i < colors.size() ? colors.get(i) : Color.GRAY);
            canvas.drawArc(oval, startAngle, sweep, true, arcPaint);
            startAngle += sweep;
        }
        // 中间挖空成环形，写总数
        arcPaint.setColor(Color.WHITE);
        // A disc of 55% of the radius covers the middle of the slices, leaving a ring.
        canvas.drawCircle(centerX, centerY, radius * 0.55f, arcPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(mCenterPercentageTextColor);
        textPaint.setTextSize(sp(20));
        canvas.drawText(String.valueOf(mCenterPercentageText), centerX, centerY, textPaint);
        textPaint.setTextSize(sp(11));
        textPaint.setColor(Color.GRAY);
        canvas.drawText("总数", centerX, centerY + sp(15), textPaint);

        // 图例
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(sp(12));
        float legendX = getPaddingLeft() + pieWidth + sp(8);
        float lineHeight = sp(22);
        // Centers the rows on centerY: 3 names with 22px rows put the baselines at centerY - 22,
        // centerY and centerY + 22.
        float legendY = centerY - lineHeight * names.size() / 2f + lineHeight / 2f;
        for (int i = 0; i < names.size(); i++) {
            arcPaint.setColor(i < colors.size() ? colors.get(i) : Color.GRAY);
            // The color square is 10sp tall and ends on the text baseline.
            canvas.drawRect(legendX, legendY - sp(10), legendX + sp(10), legendY, arcPaint);
            textPaint.setColor(i == selected ? Color.BLACK : Color.DKGRAY);
            String count = i < counts.size() ? counts.get(i) : "";
            float percent = i < percents.size() ? percents.get(i) * 100f : 0f;
            // A fraction of 0.256 shows as 25.6, with one decimal.
            int len = AxisMath.formatNumber(numberBuffer, percent, numberBuffer.length, 1, '.');
            String text = names.get(i) + " " + count + " ("
                    + new String(numberBuffer, numberBuffer.length - len, len) + "%)";
            canvas.drawText(text, legendX + sp(14), legendY, textPaint);
            legendY += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClickAnimation || percents.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            // The hit test uses the full, undisplaced disc, so taps on the white center also
            // select a slice.
            if (dx * dx + dy * dy <= radius * radius) {
                // 以12点钟方向为0度，顺时针
                double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
                // Example: a tap straight left gives atan2 180, so 270; a tap up-left gives -135 +
                // 90 = -45, raised to 315.
                if (angle < 0) {
                    angle += 360;
                }
                float start = 0;
                // Walks the cumulative slice ranges in drawing order; an angle past the last slice
                // selects nothing.
                for (int i = 0; i < percents.size(); i++) {
                    float end = start + percents.get(i) * 360f;
                    if (angle >= start && angle < end) {
                        selected = selected == i ? -1 : i;
                        invalidate();
                        break;
                    }
                    start = end;
                }
            }
        }
        // Consumes all events while enabled so the ACTION_UP that follows ACTION_DOWN arrives.
        return true;
    }
}
