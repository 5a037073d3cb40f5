/*
 * Animates the view from a thumbnail's on-screen rectangle up to its own laid-out size.
 * setOriginalInfo stores the thumbnail rectangle, startTransform marks a pending animation and
 * requests layout, and onLayout starts the animation once the view has a non-zero size. The
 * animation scales from thumbnail size to 1 and slides from the thumbnail's center to the view's
 * own.
 */
package com.dravivan.manage.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图：从列表里小图的位置和大小放大到整屏。setOriginalInfo 给出小图在屏幕上的大小和位置，
 * startTransform 在布局好后开始放大动画。
 */
public class SmoothImageView extends ImageView {

    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    /**
     * Set by startTransform and cleared by the first layout with a real size; it stays set across
     * zero-size layouts.
     */
    private boolean transformPending;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The location must be in screen coordinates, because animateFromOriginal compares it with
     * getLocationOnScreen.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        this.originalWidth = width;
        this.originalHeight = height;
        this.originalLocationX = locationX;
        this.originalLocationY = locationY;
    }

    public void startTransform() {
        transformPending = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (transformPending && getWidth() > 0 && getHeight() > 0) {
            transformPending = false;
            animateFromOriginal();
        }
    }

    private void animateFromOriginal() {
        // With no thumbnail size there is no animation and the view appears at full size.
        if (originalWidth <= 0 || originalHeight <= 0) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Example: a 1080x1920 view at screen (0,0) and a 270x480 thumbnail at (100,200) give
        // start scales 0.25 and 0.25 and offsets 235 - 540 = -305 and 440 - 960 = -520.
        final float startScaleX = (float) originalWidth / getWidth();
        final float startScaleY = (float) originalHeight / getHeight();
        // 缩放以控件中心为轴，起点为小图中心相对整屏中心的偏移
        final float startDx = originalLocationX + originalWidth / 2f - (location[0] + getWidth() / 2f);
        final float startDy = originalLocationY + originalHeight / 2f - (location[1] + getHeight() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                setScaleX(startScaleX + (1f - startScaleX) * f);
                setScaleY(startScaleY + (1f - startScaleY) * f);
                // Translation shrinks linearly to 0 while scale grows to 1, so both finish at the
                // view's own layout.
                setTranslationX(startDx * (1f - f));
                setTranslationY(startDy * (1f - f));
            }
        });
        animator.start();
    }
}
