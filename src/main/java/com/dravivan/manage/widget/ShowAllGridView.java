/*
 * Measures the grid at its full content height, whatever height the parent offers, so it shows
 * every row inside a ScrollView or a list row.
 */
package com.dravivan.manage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 网格全部展开，不自己滚动，用在 ScrollView 或列表行里
 */
public class ShowAllGridView extends GridView {

    public ShowAllGridView(Context context) {
        super(context);
    }

    public ShowAllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给到最大，让所有行都量出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, its top two bits
        // being the mode, so no row is cut off.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
