/*
 * A Button whose background is drawn in code as a rounded box with a small pointer on its left,
 * overlaid with up to three grey arcs that fan out to the right. setBackground builds one Shape
 * per colour, each calling drawShape with the chosen arc count, and wraps them in a state list so
 * pressed or focused shows the darker colour. setVariant rebuilds the background to change the arc
 * count.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.Button;
import app.util.DimensionUtils;

public class TabButton extends Button {
	private Context context;

	private ShapeDrawable focusedDrawable;

	private ShapeDrawable normalDrawable;

	private Shape normalShape;

	private String normalColor = "#f2f2f2";

	private String focusedColor = "#e0e0e0";

	private Shape focusedShape;

	public TabButton(Context context) {
		super(context);

		this.context = context;

		// This left padding is replaced by the call at the end of the constructor, which leaves
		// only 10dp of padding on the right.
		this.setPadding(DimensionUtils.dipToPx(this.context, 20), 0, 0, 0);
		// Draws all three arcs by default until setVariant changes it.
		this.setBackground(3);
		this.setTextSize(16);
		this.setPadding(0, 0, DimensionUtils.dipToPx(context, 10), 0);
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
		_drawable.addState(new int[] {}, enabled);

		return _drawable;
	}

	private void drawShape(Context context, Canvas canvas, String color,
			int degree) {
		Paint _paint = new Paint();

		Path _path = new Path();

		// Pointer triangle: its tip is on the left edge at mid-height and its 8dp-tall base stands
		// at x = 10dp, where the box starts; it is filled with the same paint as the box.
		_path.moveTo(0, this.getHeight() / 2);

		_path.lineTo(DimensionUtils.dipToPx(context, 10), this.getHeight() / 2
				- DimensionUtils.dipToPx(context, 4));

		_path.lineTo(DimensionUtils.dipToPx(context, 10), this.getHeight() / 2
				+ DimensionUtils.dipToPx(context, 4));

		_path.lineTo(0, this.getHeight() / 2);

		_path.close();

		_paint.setColor(Color.parseColor(color));

		canvas.drawPath(_path, _paint);

		// 繪製按鈕
		canvas.drawRoundRect(new RectF(DimensionUtils.dipToPx(context, 10), 0,
				this.getWidth(), this.getHeight()), DimensionUtils.dipToPx(context, 5),
				DimensionUtils.dipToPx(context, 5), _paint);

		Paint _pc = new Paint();
		
		_pc.setAntiAlias(true);
		_pc.setStyle(Style.STROKE);
		_pc.setStrokeWidth(2);
		_pc.setColor(Color.GRAY);
		
		// Each arc is part of a circle centred at ((H - 2a)/2, H/2) and sweeps -30 to +30 degrees
		// around the rightward direction; with H = 40dp and a = 5dp the centre is (15dp, 20dp) and
		// the radii are 7, 11 and 15dp for degree 1, 2 and 3. Degree 0 or less draws no arc, and
		// values above 3 draw the same as 3.
		int a = DimensionUtils.dipToPx(context, 5);

		// 繪製degree
		if (degree >= 1) {
			canvas.drawArc(
					new RectF(DimensionUtils.dipToPx(context, 8), a
							+ DimensionUtils.dipToPx(context, 8), this.getHeight() - a * 2
							- DimensionUtils.dipToPx(context, 8), this.getHeight() - a
							- DimensionUtils.dipToPx(context, 8)), -30, 60, false, _pc);
		}
		
		if (degree >= 2) {
			canvas.drawArc(
					new RectF(DimensionUtils.dipToPx(context, 4), a
							+ DimensionUtils.dipToPx(context, 4), this.getHeight() - a * 2
							- DimensionUtils.dipToPx(context, 4), this.getHeight() - a
							- DimensionUtils.dipToPx(context, 4)), -30, 60, false, _pc);
		}
		
		if (degree >= 3) {
			canvas.drawArc(
					new RectF(0, a, this.getHeight() - a * 2, this.getHeight() - a), -30, 60,
					false, _pc);
		}

	}

	/**
	 * variant is final because the anonymous Shapes capture it; each call replaces both drawables
	 * and the background.
	 */
	private void setBackground(final int variant) {
		normalShape = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				// drawShape makes its own Paint from the colour string, so neither the paint
				// argument nor the colour set on the drawable below changes what is drawn.
				drawShape(context, canvas, normalColor, variant);
			}
		};

		normalDrawable = new ShapeDrawable(normalShape);

		normalDrawable.getPaint().setColor(Color.parseColor(normalColor));
		normalDrawable.getPaint().setStyle(Style.FILL_AND_STROKE);

		focusedShape = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				drawShape(context, canvas, focusedColor, variant);
			}
		};

		focusedDrawable = new ShapeDrawable(focusedShape);

		focusedDrawable.getPaint().setColor(Color.parseColor(focusedColor));
		focusedDrawable.getPaint().setStyle(Style.FILL_AND_STROKE);

		this.setBackgroundDrawable(TabButton.buildStateDrawable(context,
				normalDrawable, focusedDrawable, focusedDrawable, normalDrawable));
	}

	public void setVariant(int variant) {
		setBackground(variant);
		// Asks for a redraw and may be called from any thread.
		postInvalidate();
	}
}
