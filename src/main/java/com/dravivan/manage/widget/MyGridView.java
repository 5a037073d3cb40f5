/*
 * Measures the grid at the full height of all its rows, ignoring the parent's height limit, so the
 * grid never scrolls and an outer scroll view moves it.
 */
package com.dravivan.manage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页等处的网格，全部展开，由外层 ScrollView 滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给到最大，让所有行都量出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's heightMeasureSpec is dropped; Integer.MAX_VALUE >> 2 is the largest size a
        // MeasureSpec can hold, since its top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
