/*
 * Lets the user draw freehand strokes on a bitmap, stamps a text-and-time watermark onto it, and
 * shows the result. Each onDraw passes mPicture through applyOverlay, which paints straight into
 * that bitmap, so strokes pile up across frames while the watermark is added once per image.
 * onTouchEvent records finger points and asks for a redraw, and a Handler message moves the
 * segment start to the last point so the strokes join. Callers hand in images through the setters
 * and read the result back after sending message 2 to reloadHandler, which then sends message 3 to
 * the handler given to setDrawHandle.
 */
package com.dravivan.manage.widget.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.util.DateUtil;

import com.dravivan.manage.R;

/**
 * 图片编辑
 * 
 */
public class DrawImageView extends ImageView {

    private Paint paint = null;

    /**
     * Start of the segment drawn on the next pass. Message 1 on dowithHandler sets it to the last
     * end point.
     */
    private float startX = 0;
    private float startY = 0;

    private float endx = 0;
    private float endy = 0;

    /**
     * Set to false on ACTION_DOWN so that no line is drawn from the previous stroke's end to the
     * new finger position. ACTION_MOVE sets it back to true.
     */
    private boolean isDown = true; // 判断拖动手势是否完成
    /**
     * Becomes true once the watermark has been painted into mPicture. Because drawing changes the
     * bitmap itself, leaving it false would stamp the text again on every redraw.
     */
    private boolean isTempTextDraw = false; // 判断文字绘制

    private boolean isEnable = false;
    private int lineColor = Color.RED; // 画笔颜色 Color.RED
    private float lineWidth = 7; // 画笔宽度

    /**
     * Target of all drawing. Strokes and text are written into this bitmap and stay there.
     */
    private Bitmap mPicture = null;

    private int mOrientation = 0;

    public Handler dowithHandler;

    public  Handler reloadHandler;

    private final int ORIENTATION_0 = 0;
    private final int ORIENTATION_1 = 1;
    private final int ORIENTATION_2 = 2;
    private final int ORIENTATION_3 = 3;

    private Bitmap previousImage = null;

    /**
     * Set only when reloadHandler handles message 2, and returned by getPreviousImage.
     */
    Bitmap waterMarkPic;

    /**
     * temp draw orientation
     */
    private int fixImageViewOrientation = -1;

    public DrawImageView(Context context, AttributeSet attr) {
        super(context, attr);
        // Takes the bitmap from a drawable set in the layout so that onDraw has something to paint
        // on before any setter is called.
        if (getDrawable() != null && ((BitmapDrawable) getDrawable()).getBitmap() != null) {
            mPicture = ((BitmapDrawable) getDrawable()).getBitmap();
            previousImage = mPicture;
        }
        // Keeps the watermark from reading "null" when no text has been supplied yet.
        waterMarkText = "";
        isTempTextDraw = false;
        invalidate();
    }

    /**
     * @return the watermarked picture
     */
    public Bitmap getPreviousImage() {
        // Stays null until reloadHandler has handled message 2.
        if (waterMarkPic == null) {
            return null;
        }

        return waterMarkPic;
    }

    @SuppressLint({ "HandlerLeak", "NewApi" })
    public Bitmap applyOverlay(Bitmap photo) {
        // Created again on every pass. onTouchEvent sends to it, so a touch is only handled after
        // the view has drawn at least once.
        dowithHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    startX = endx;
                    startY = endy;
                }
                super.handleMessage(msg);
            }

        };

        // The canvas writes into photo directly, and no copy is made, so every stroke changes
        // mPicture permanently.
        Canvas canvas = new Canvas(photo);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 不填充
        paint.setAntiAlias(true);// 锯齿不显示
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);// 线的宽度

        if (isDown) {
            canvas.drawLine(startX, startY, endx, endy, paint);
        }

        // 填充文字水印
        if (!isTempTextDraw) {
            // A fresh Paint is used so the text does not take the stroke style. SRC_ATOP limits
            // the text to pixels that are already opaque.
            paint = new Paint();
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_16));
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            String time = DateUtil.formatDateTime(System.currentTimeMillis());
            String datetimeStr = waterMarkText + " " + time;

            Rect bounds = new Rect();
            paint.getTextBounds(datetimeStr, 0, datetimeStr.length(), bounds);

            int imgW = photo.getWidth();
            int imgH = photo.getHeight();

            int marginW = 50;

            // X position that right-aligns the text 50 px from the edge. For example, imgW 1080
            // with a 400 px wide text gives 630. Y is twice the text height from the top.
            int width = imgW - bounds.width() - marginW;

            // The canvas is rotated to match the device orientation. For turned cases, the offsets
            // use the swapped or negated width and height so that the text falls back inside the
            // bitmap.
            switch (mOrientation) {
                case ORIENTATION_0:
                    canvas.drawText(datetimeStr, width, bounds.height() * 2, paint);// 绘制文字水印
                    break;
                case ORIENTATION_1:
                    canvas.rotate(90);
                    canvas.drawText(datetimeStr, imgH - bounds.width() - marginW, bounds.height() * 2 - imgW, paint);// 绘制文字水印
                    break;
                case ORIENTATION_2:
                    // The whole view is turned as well, not only the canvas.
                    setRotation(180);
                    canvas.rotate(180);
                    canvas.drawText(datetimeStr, -imgW + bounds.width() - marginW, (bounds.height() * 2 + -imgH), paint);// 绘制文字水印
                    break;
                case ORIENTATION_3:
                    canvas.rotate(270);
                    canvas.drawText(datetimeStr, -bounds.width() - marginW, (bounds.height() * 2), paint);// 绘制文字水印
                    break;
            }

            // Records which orientation the text was drawn for. getTempOritionMode reports -1
            // until this has happened.
            fixImageViewOrientation = mOrientation;
            isTempTextDraw = true;
        }

        return photo;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void setWatermarkImage(Bitmap photo, String cameraId) {
        waterMarkText = cameraId;
        isTempTextDraw = false;
        // A mutable ARGB_8888 copy is needed, because a Canvas can only draw into a mutable
        // bitmap. The flag reset lets the next draw stamp the new text.
        mPicture = photo.copy(Bitmap.Config.ARGB_8888, true);
        previousImage = mPicture;
        invalidate();
    }

    /**
     * 拍照时
     *
     * @param photo
     * @param cameraId
     */
    public void setWatermarkImageAndFlag(Bitmap photo, String cameraId, boolean isLife) {
        waterMarkText = cameraId;
        // Passing true marks the watermark as already done, so applyOverlay draws strokes only.
        isTempTextDraw = isLife;
        mPicture = Bitmap.createBitmap(photo);
        previousImage = mPicture;
        invalidate();
    }

    /**
     * Sets the ImageView bitmap too, but onDraw never calls super, so what appears on screen is
     * still mPicture painted by applyOverlay.
     */
    public void setDisplayBitmap(Bitmap photo) {
        mPicture = photo;
        setImageBitmap(mPicture);
    }

    public int getTempOritionMode() {
        return fixImageViewOrientation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Expects mPicture to be set, either by the constructor or by a setter, before the first
        // draw. The bitmap is drawn at 0,0 without scaling.
        Bitmap bitWapper = applyOverlay(mPicture);
        canvas.drawBitmap(bitWapper, 0, 0, null);

        // Message 2 publishes the current mPicture as the result and then sends message 3 to the
        // handler given to setDrawHandle. fixHandler must be set before then.
        reloadHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {

                    if (mPicture != null) {
                        waterMarkPic = mPicture;
                    }
                    Message fixMsg = new Message();
                    fixMsg = Message.obtain(fixHandler, 3);
                    fixHandler.sendMessage(fixMsg);

                }
                super.handleMessage(msg);
            }

        };

    }

    // 获得手指触摸屏幕触点的坐标
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = true;

        // Queued before endx/endy change, so when it runs the start point takes the coordinates
        // stored by this event.
        Message dowithmsg = new Message();
        dowithmsg = Message.obtain(dowithHandler, 1);
        dowithHandler.sendMessage(dowithmsg);
        endx = event.getX();
        endy = event.getY();
        // A finger going down only moves the end point. Moves draw a segment, and other actions go
        // to ImageView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDown = false;
            this.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            isDown = true;
            this.invalidate();
        } else {
            res = super.onTouchEvent(event);
        }
        return res;
    }

	private Handler fixHandler;

	private String waterMarkText;

    /**
     * Receives message 3 once reloadHandler has stored the result.
     */
    public void setDrawHandle(Handler handle) {
        this.fixHandler = handle;
    }
}
