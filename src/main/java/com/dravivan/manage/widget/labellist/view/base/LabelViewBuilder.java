/*
 * Builds one label TextView with a rounded GradientDrawable background. The constructor applies
 * defaults: a white fill, a 1 dp light blue border, 1 dp corners, alpha 128 of 255, a single line
 * and 20 px text. The chained setters override these defaults, and build attaches the background.
 * Color strings get a '#' prepended before parsing.
 */
package com.dravivan.manage.widget.labellist.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Description:用来创建标签
 */

public class LabelViewBuilder {
    private Context context;

    private TextView textView;
    private GradientDrawable background;

    public LabelViewBuilder(Context context) {
        this.context = context;
        background = new GradientDrawable();
        textView = new TextView(this.context);
        initBackground();
        initTextView();
    }

    private void initBackground() {
        background.setColor(context.getResources().getColor(android.R.color.white));
        background.setCornerRadius(dip26dp(1));
        background.setStroke(dip26dp(1), context.getResources().getColor(android.R.color.holo_blue_light));
        background.setAlpha(128);
    }

    private void initTextView() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        textView.setSingleLine();
        // Padding order is left, top, right, bottom, so the left and bottom get 5 dp and the top
        // and right get 4 dp.
        textView.setPadding(dip26dp(5), dip26dp(4), dip26dp(4), dip26dp(5));
    }

    /**
     * 设置圆角的半径
     *
     * @param radius 圆角半径
     * @return LabelViewBuilder
     */
    public LabelViewBuilder setRadius(int radius) {
        background.setCornerRadius(dip26dp(radius));
        return this;
    }

    /**
     * 设置标签文案的颜色
     *
     * @param textColor 标签文案的颜色
     * @return LabelViewBuilder
     */
    public LabelViewBuilder setTextColor(String textColor) {
        // A color string that Color.parseColor rejects is ignored here and the default color
        // stays. The background and stroke setters have no such catch and let the exception
        // propagate.
        if (!isEmpty(textColor)) {
            try {
                textView.setTextColor(parseColorStr(textColor));
            } catch (Exception e) {
            }
        }
        return this;
    }

    /**
     * 设置标签 文案的字体大小
     *
     * @param size 文字大小
     * @return LabelViewBuilder
     */
    public LabelViewBuilder setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 设置标签的背景色
     *
     * @param color 背景色
     * @return LabelViewBuilder
     */
    public LabelViewBuilder setBackgroundColor(String color) {
        if (!isEmpty(color)) {
            background.setColor(parseColorStr(color));
        }
        return this;
    }

    /**
     * 设置标签的边框颜色
     *
     * @param color 边框颜色
     * @return LabelViewBuilder
     */
    public LabelViewBuilder setStrokeColor(String color) {
        if (!isEmpty(color)) {
            // This replaces the default light blue border while keeping its 1 dp width.
            background.setStroke(dip26dp(1), parseColorStr(color));
        }
        return this;
    }

    /**
     * 构建出一个标签
     *
     * @return 标签对象
     */
    public TextView build() {
        // Each builder owns one TextView, so repeated build calls return the same view.
        textView.setBackgroundDrawable(background);
        return textView;
    }

    private int dip26dp(float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest pixel: 5 dp at density 1.5 gives 7.5 +
        // 0.5 = 8 px.
        return (int) ((dip * density) + 0.5f);
    }

    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    private int parseColorStr(String color) {
        return Color.parseColor("#" + color);
    }

}
