/*
 * Draws the ImageView's drawable into an offscreen layer, then draws a mask bitmap from the
 * subclass over it with the DST_IN mode. That mode keeps each drawn pixel only as far as the mask
 * is opaque there. The mask comes from createMask on the first draw that has a drawable and is
 * cached in maskBitmap; it is rebuilt only if that bitmap is recycled.
 */
package com.dravivan.manage.widget.circleImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage
  extends ImageView
{
  private static final Xfermode maskXfermode;
  private Bitmap maskBitmap;
  private Paint maskPaint;
  
  static
  {
    maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  }
  
  public MaskedImage(Context context) {
    super(context);
  }
  
  public MaskedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public abstract Bitmap createMask();
  
  @Override
  protected void onDraw(Canvas  canvas) {
    Drawable  drawable = getDrawable();
    if (drawable != null) {
        try {
            if (maskPaint == null) {
                maskPaint = new Paint();
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(maskXfermode);
            }
            // The separate layer makes DST_IN cut only the drawable drawn inside it, and
            // restoreToCount then composites the masked result onto the view's canvas.
            int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
            // super.onDraw is not called, so the drawable is stretched to the full view bounds on
            // each draw rather than placed by the ImageView's scale type.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMask();
            }
            Bitmap mask = maskBitmap;
                canvas.drawBitmap(mask, 0.0F, 0.0F, maskPaint);
            canvas.restoreToCount(saveCount);
        } catch (Exception e) {
            StringBuilder message = new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
            System.out.println("localStringBuilder=="+message);
        }
    }
  }
}
