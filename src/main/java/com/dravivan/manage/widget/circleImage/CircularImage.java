/*
 * Supplies the mask that MaskedImage needs: an opaque black oval filling the whole view, so only
 * the part of the picture inside it stays visible. A square view gives a circle and any other
 * shape gives an ellipse.
 */
package com.dravivan.manage.widget.circleImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage
  extends MaskedImage
{
  public CircularImage(Context context)
  {
    super(context);
  }
  
  public CircularImage(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public CircularImage(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  public Bitmap createMask()
  {
      // An ARGB_8888 bitmap starts fully transparent, so pixels outside the oval keep alpha 0 and
      // are cut away by the DST_IN mode.
      Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mask);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    float width = getWidth();
    float height = getHeight();
    RectF rect = new RectF(0.0F, 0.0F, width, height);
    canvas.drawOval(rect, paint);
    return mask;
  }
}
