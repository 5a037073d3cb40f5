/*
 * Draws the scan frame: a centred square, a translucent mask over everything outside it, and green
 * L-shaped marks at its corners. The square is recomputed from the current size on every call. The
 * getStart and getEnd methods return that same square's edges, and drawViewfinder only requests a
 * redraw.
 */
package com.dravivan.manage.widget.scan_code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：居中的方框，框外半透明遮罩，四角标记。扫描线和提示文字按框的边界摆放。
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF3CB371;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 框边长为视图短边的 3/5；未布局时按屏幕尺寸算
     */
    private Rect getFrame() {
        // Before layout the view's width and height are 0, so the display size stands in. On a
        // 720×1280 screen, size = 720×3/5 = 432, left = (720−432)/2 = 144 and top = (1280−432)/2 =
        // 424.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public int getStartX() {
        return getFrame().left;
    }

    public int getStartY() {
        return getFrame().top;
    }

    public int getEndX() {
        return getFrame().right;
    }

    public int getEndY() {
        return getFrame().bottom;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four strips cover the mask without overlapping: full-width strips above and below the
        // frame, and side strips only between its top and bottom.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // Each corner is two bars, a tenth of the frame side long and 8 px thick, so a 432 px
        // frame gets 43 px arms.
        int length = frame.width() / 10;
        int thick = 8;
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);
    }
}
