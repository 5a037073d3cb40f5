/*
 * A ViewPager whose swipe paging can be switched off: while pagerMoving is false it neither
 * intercepts nor handles touches, so swipes pass through to child views instead of turning pages.
 */
package com.dravivan.manage.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手指滑动翻页的 ViewPager（关掉后只能用 setCurrentItem 切页）
 */
public class NotMoveViewPager extends ViewPager {

    /**
     * Defaults to true, so swiping pages normally until setPagerMoving(false) is called.
     */
    private boolean pagerMoving = true;

    public NotMoveViewPager(Context context) {
        super(context);
    }

    public NotMoveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不响应滑动翻页
     */
    public void setPagerMoving(boolean pagerMoving) {
        this.pagerMoving = pagerMoving;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while disabled super never sees the event and cannot start a
        // drag.
        return pagerMoving && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerMoving && super.onTouchEvent(ev);
    }
}
