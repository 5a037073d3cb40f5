/*
 * Draws a number badge onto another view. bindTarget places the inner BadgeDrawable in the
 * target's overlay and keeps its bounds equal to the target's size. The setters update shared
 * state (number, paints and offsets) that BadgeDrawable.draw reads on each pass.
 */
package com.dravivan.manage.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 数字角标：bindTarget 后画在目标控件的浮层（overlay）上，位于控件右上角的红色圆里。
 */
public class QBadgeView extends View implements Badge {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One instance, moved from target to target by bindTarget.
     */
    private final BadgeDrawable drawable = new BadgeDrawable();
    private View target;
    private int number;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public Badge bindTarget(final View target) {
        if (this.target != null) {
            // Takes the badge off an earlier target's overlay so it is drawn in one place only.
            this.target.getOverlay().remove(drawable);
        }
        this.target = target;
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Bounds follow each layout of the target, in the target's own coordinates
                // starting at 0,0.
                drawable.setBounds(0, 0, right - left, bottom - top);
            }
        });
        // Sizes the badge at once for a target that is already laid out; before the first layout
        // this is 0x0 until the listener fires.
        drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        drawable.invalidateSelf();
        if (target != null) {
            // Invalidates the target too, since the overlay is drawn as part of it.
            target.invalidate();
        }
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        textPaint.setTextSize(isDpValue ? size * getResources().getDisplayMetrics().density : size);
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // dp values are scaled by density, so 4dp at density 3 gives 12px.
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        drawable.invalidateSelf();
        return this;
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // Zero hides the badge; any other number up to 99, negatives included, is drawn as its
            // text.
            if (number == 0) {
                return;
            }
            String text = number > 99 ? "99+" : String.valueOf(number);
            // The radius is the larger of 0.8 times the text size and half the text width plus
            // 4px: 30px text gives at least 24, and a 50px-wide "99+" gives 29.
            float radius = Math.max(textPaint.getTextSize() * 0.8f, textPaint.measureText(text) / 2f + 4);
            // The offsets push the circle left from the right edge and down from the top edge.
            float cx = getBounds().right - radius - offsetX;
            float cy = getBounds().top + radius + offsetY;
            canvas.drawCircle(cx, cy, radius, circlePaint);
            // Subtracting half of descent plus ascent centers the text vertically on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent, because only a circle is painted and the rest of the bounds shows the
            // target through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
