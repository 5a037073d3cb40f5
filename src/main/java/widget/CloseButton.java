/*
 * An ImageButton drawn as a light grey circle with a black X across it. The constructor builds two
 * oval drawables: the lighter one is the normal look and the darker one shows while pressed or
 * focused. onDraw strokes the cross on top after the default drawing.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.widget.ImageButton;
import app.util.DimensionUtils;

public class CloseButton extends ImageButton {
	private Context context;

	public CloseButton(Context context) {
		super(context);

		this.context = context;

		int mWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
						.getDisplayMetrics());

		OvalShape _ovalShape = new OvalShape();
		ShapeDrawable _shapeDrawable = new ShapeDrawable(_ovalShape);
		_shapeDrawable.getPaint().setColor(Color.parseColor("#f2f2f2"));
		_shapeDrawable.getPaint().setStyle(Style.FILL_AND_STROKE);
		_shapeDrawable.setBounds(
				0,
				0,
				DimensionUtils.dipToPx(context, 30),
				DimensionUtils.dipToPx(context,30));
		
		OvalShape _ovalShapePress = new OvalShape();
		ShapeDrawable _shapeDrawablePress = new ShapeDrawable(_ovalShapePress);
		_shapeDrawablePress.getPaint().setColor(Color.parseColor("#e0e0e0"));
		_shapeDrawablePress.getPaint().setStyle(Style.FILL_AND_STROKE);
		_shapeDrawablePress.setBounds(
				0,
				0,
				DimensionUtils.dipToPx(context,30),
				DimensionUtils.dipToPx(context, 30));
		
		// Argument order is enabled, press, active, inactive, so pressed or focused shows the
		// darker oval and every other state shows the lighter one.
		Drawable _d = CloseButton.buildStateDrawable(context, _shapeDrawable, _shapeDrawablePress, _shapeDrawablePress, _shapeDrawable);

		this.setBackgroundDrawable(_d);
	}

	public static StateListDrawable buildStateDrawable(Context context, Drawable enabled,
			Drawable press, Drawable active, Drawable inactive) {
		StateListDrawable _drawable = new StateListDrawable();
		
		_drawable.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, press);
		
		_drawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused},active);
		
		_drawable.addState(new int[]{android.R.attr.state_enabled}, enabled);
		
 		_drawable.addState(new int[]{android.R.attr.state_focused},active);
 		_drawable.addState(new int[]{android.R.attr.state_window_focused},inactive);
 		// Entries are tried in order and the first full match wins; the empty set matches every
 		// state, so this line is the fallback.
 		_drawable.addState(new int[] {}, enabled);
		
		return _drawable;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// super runs first so the background and any image are painted before the cross goes on
		// top.
		super.onDraw(canvas);
		
		Paint _paint = new Paint();

		_paint.setAntiAlias(true); // 锯齿不显示
		_paint.setColor(Color.BLACK);
		_paint.setStrokeWidth(2);
		_paint.getStyle();
		_paint.setStyle(Paint.Style.STROKE);

		//外圍留10dip
		int _itemWidth = DimensionUtils.dipToPx(this.context, 10);
		
		//繪製兩條斜線
		//"\"
		canvas.drawLine(_itemWidth, _itemWidth, this.getHeight() - _itemWidth, this.getHeight() - _itemWidth,
				_paint);
		//"/"
		canvas.drawLine(this.getHeight() - _itemWidth, _itemWidth, _itemWidth, this.getHeight() - _itemWidth,
				_paint);
		
	}
}
