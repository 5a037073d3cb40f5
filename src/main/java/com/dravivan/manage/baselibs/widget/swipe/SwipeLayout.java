/*
 * Moves the last child sideways with translationX while the first child stays in place, so the
 * first child's width decides how far a row can open. onInterceptTouchEvent watches a gesture
 * until it travels more than the touch slop horizontally, then takes it and stops the parent from
 * intercepting. onTouchEvent then follows the finger and, on release, animates the row fully open
 * or fully closed. Both handlers share downX and startTranslation, which are set on the down
 * event.
 */
package com.dravivan.manage.baselibs.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑露出操作按钮的列表行。第一个子控件为底层（右侧的操作按钮），第二个为表层（行内容）；
 * 表层向左拖动最多露出底层的宽度，松手后过半则打开，否则合上。
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX;
    private float startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * 合上
     *
     * @param smooth 是否用动画
     * @param notify 是否在合上后重新布局
     */
    public void close(boolean smooth, boolean notify) {
        View surface = getSurface();
        if (surface == null) {
            return;
        }
        if (smooth) {
            surface.animate().translationX(0).setDuration(200).start();
        } else {
            surface.animate().cancel();
            surface.setTranslationX(0);
        }
        if (notify) {
            requestLayout();
        }
    }

    private View getSurface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getRevealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurface() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // These are recorded here because once the gesture is taken, onTouchEvent gets no
                // down event of its own and measures from these values.
                startTranslation = getSurface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // This keeps the enclosing list from scrolling vertically once the row is
                    // being swiped.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurface();
        if (!swipeEnabled || surface == null) {
            return super.onTouchEvent(ev);
        }
        int reveal = getRevealWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is counted from the original down point, so the first move after the
                // slop is crossed already carries that distance.
                float t = startTranslation + ev.getX() - downX;
                // The offset is clamped to the range -reveal to 0. With reveal 200, a drag to -250
                // stops at -200, and a drag to the right from closed stays at 0.
                surface.setTranslationX(Math.max(-reveal, Math.min(0, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The row opens when it is past half the reveal width. With reveal 200, a
                // translation of -120 gives 120 > 100 and the row animates to -200, while -80
                // animates back to 0.
                boolean open = -surface.getTranslationX() > reveal / 2f;
                surface.animate().translationX(open ? -reveal : 0).setDuration(200).start();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
