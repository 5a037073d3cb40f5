/*
 * A horizontal LinearLayout whose background is painted in code: a solid bar across the full width
 * that leaves the bottom 5dp empty, with a small downward triangle hanging into that strip. The
 * constructor creates the shared Paint first, then setBottomBarColor stores the colour in it and
 * installs a ShapeDrawable whose draw callback runs drawBottomBar.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.LinearLayout;
import app.util.DimensionUtils;

public class BottomBarLayout extends LinearLayout {
	// 用于绘图
	private Paint paint;
	private Context context;

	public BottomBarLayout(Context context, int color) {
		super(context);
		this.context = context;
		// Must run before setBottomBarColor, which writes into this Paint; swapping these two
		// lines would throw a NullPointerException.
		paint = new Paint();
		setBottomBarColor(color);
	}

	public static StateListDrawable buildStateDrawable(Context context,
			Drawable enabled, Drawable press, Drawable active, Drawable inactive) {
		StateListDrawable _drawable = new StateListDrawable();

		_drawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, press);

		_drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, active);

		_drawable.addState(new int[] { android.R.attr.state_enabled }, enabled);

		_drawable.addState(new int[] { android.R.attr.state_focused }, active);
		_drawable.addState(new int[] { android.R.attr.state_window_focused },
				inactive);
		// StateListDrawable uses the first entry whose states all match, so the pressed entry must
		// come before the looser enabled-only one; the empty set matches anything and acts as the
		// fallback.
		_drawable.addState(new int[] {}, enabled);

		return _drawable;
	}

	// 繪製底部
	private void drawBottomBar(Context context, Canvas canvas) {
		Path _path = new Path();
		// move到左上角
		_path.moveTo(0, 0);
		// move到右上角
		_path.lineTo(this.getWidth(), 0);
		// move到右下角
		_path.lineTo(this.getWidth(), this.getHeight()
				- DimensionUtils.dipToPx(this.context, 5));
		// move到左下角
		_path.lineTo(0, this.getHeight() - DimensionUtils.dipToPx(this.context, 5));

		canvas.drawPath(_path, paint);

		// Left edge of the triangle, taken from the screen width rather than the view width; on a
		// 1080px-wide screen where 10dp is 30px, _x = 180 - 30 = 150, so the triangle spans x
		// 150..180 with its tip at 165 on the bottom edge.
		int _x = context.getResources().getDisplayMetrics().widthPixels / 6
				- DimensionUtils.dipToPx(context, 10);

		// 繪製凸點三角形
		Path _path1 = new Path();

		_path1.moveTo(_x, this.getHeight()
				- DimensionUtils.dipToPx(this.context, 5));

		_path1.lineTo(_x + DimensionUtils.dipToPx(this.context, 5), this.getHeight());

		_path1.lineTo(
				_x + DimensionUtils.dipToPx(this.context, 10),
				this.getHeight() - DimensionUtils.dipToPx(this.context, 5));

		_path1.lineTo(_x, this.getHeight()
				- DimensionUtils.dipToPx(this.context, 5));

		canvas.drawPath(_path1, paint);
	}

	public void setBottomBarColor(int color) {
		// 设置颜色
		paint.setColor(color);

		paint.setStyle(Style.FILL);

		Shape shape = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				// Draws with the layout's Paint field, not the paint argument, so the colour comes
				// from the paint set above.
				drawBottomBar(context, canvas);
			}
		};

		ShapeDrawable d = new ShapeDrawable(shape);

		d.getPaint().setColor(color);
		d.getPaint().setStyle(Style.FILL_AND_STROKE);

		// The same drawable fills all four slots, so the bar looks the same pressed, focused or
		// idle.
		this.setBackgroundDrawable(BottomBarLayout.buildStateDrawable(context,
				d, d, d, d));
	}
}
