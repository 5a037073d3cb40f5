/*
 * A translucent rounded panel that shows one of two pictures: a microphone icon with up to seven
 * stacked volume bars, or a large centred number when level is -1. A caption line is drawn at the
 * bottom in both cases. setStatus stores level and count and posts a redraw, and onDraw reads them
 * to choose the picture. All icon geometry is in dp converted at draw time, placed at fixed
 * offsets from the top-left corner.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;
import app.util.ScreenDensity;
import app.util.StringTable;
import app.util.DimensionUtils;

public class StrengthView extends View {
	private Context context;
	/**
	 * -1 switches onDraw to the number display, 0 draws the microphone with no bars, and values
	 * above 7 draw the same as 7.
	 */
	private int level = 0;
	/**
	 * Shown only when level is -1; onDraw turns a value at or below zero into 0 and stores it
	 * back.
	 */
	private int count = 10;
	private String density;

	public StrengthView(Context context) {
		super(context);

		this.context = context;

		// onDraw checks only for "mdpi" and "hdpi"; any other name, null included, gets the
		// largest caption size.
		density = ScreenDensity.getDensityName(context);
	}

	/**
	 * 設定音量
	 * 
	 * @param i
	 *            音量
	 */
	public void setStatus(int i, int max) {
		level = i;
		count = max;
		// Unlike invalidate, postInvalidate may be called off the UI thread, so a volume callback
		// can drive this view directly.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 繪製背景
		Paint _bg = new Paint();

		// #AARRGGBB form; the leading byte is alpha, which makes the black background translucent
		// behind the white drawing.
		_bg.setColor(Color.parseColor("#5f000000"));

		Paint _progressPaint = new Paint();

		_progressPaint.setColor(Color.WHITE);
		_progressPaint.setStyle(Style.STROKE);
		_progressPaint.setStrokeWidth(2);
		_progressPaint.setAntiAlias(true);

		// 話筒頭距離的高度
		int head = DimensionUtils.dipToPx(this.context, 15);

		// 話筒頭距離x軸的高度
		int headx = DimensionUtils.dipToPx(this.context, 18);

		int micx = DimensionUtils.dipToPx(this.context, 13);

		// 話筒口
		int top = head;

		int left = headx;

		new RectF(-DimensionUtils.dipToPx(this.context, headx), head,
				this.getHeight() - head * 2 - headx, this.getHeight() - head);

		canvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()),
				DimensionUtils.dipToPx(this.context, 10),
				DimensionUtils.dipToPx(this.context, 10), _bg);

		// level 不為 -1 時繪製話筒與音量線
		if (level != -1) {
			// 繪製話筒頭
		
			Paint _progressFillPaint = new Paint();
			
			_progressFillPaint.setColor(Color.WHITE);
			_progressFillPaint.setStyle(Style.FILL_AND_STROKE);
			_progressFillPaint.setStrokeWidth(2);
			_progressFillPaint.setAntiAlias(true);
			
			// Microphone head is a 10dp by 24dp capsule at (18dp, 15dp); the arc that follows
			// sweeps angles 0 to 180, which with Android's clockwise angles is the lower half of a
			// 20dp circle, forming the cradle under the head.
			canvas.drawRoundRect(new RectF(left, top, left
					+ DimensionUtils.dipToPx(this.context, 10),
					top + DimensionUtils.dipToPx(this.context, 24)), DimensionUtils.dipToPx(
					this.context, 5), DimensionUtils.dipToPx(this.context, 5),
					_progressFillPaint);

			// 畫話筒底座
			canvas.drawArc(
					new RectF(micx, DimensionUtils.dipToPx(this.context, 25),
							micx + DimensionUtils.dipToPx(this.context, 20),
							DimensionUtils.dipToPx(this.context, 45)), 0, 180, false,
					_progressPaint);

			// 椎
			canvas.drawLine(
					DimensionUtils.dipToPx(this.context, 23.f),
					DimensionUtils.dipToPx(this.context, 45.f), DimensionUtils.dipToPx(
							this.context, 23.f),
					DimensionUtils.dipToPx(this.context, 53.f), _progressPaint);

			// 底
			canvas.drawLine(
					DimensionUtils.dipToPx(this.context, 18.f),
					DimensionUtils.dipToPx(this.context, 53.f), DimensionUtils.dipToPx(
							this.context, 28.f),
					DimensionUtils.dipToPx(this.context, 53.f), _progressPaint);

			// 音量線的間距、每條增加的長度與水平偏移
			int line_height = DimensionUtils.dipToPx(this.context, 6);

			int line_grow = DimensionUtils.dipToPx(this.context, 2.5f);

			int progress_x = DimensionUtils.dipToPx(this.context, 5);

			// Bar n (1..7) starts at x 40dp, sits (n-1)*6dp above the 53dp base line and is 5dp
			// plus (n-1) grow steps long; at level 3 the bars lie at y 53, 47 and 41dp. Each test
			// is >=, so lower bars stay drawn as the level rises.
			if (level >= 1) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f),
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f), _progressPaint);
			}

			if (level >= 2) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height,
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x + line_grow,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height, _progressPaint);
			}

			if (level >= 3) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 2,
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x + line_grow * 2,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 2, _progressPaint);
			}

			if (level >= 4) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 3,
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x + line_grow * 3,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 3, _progressPaint);
			}

			if (level >= 5) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 4,
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x + line_grow * 4,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 4, _progressPaint);
			}

			if (level >= 6) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 5,
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x + line_grow * 5,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 5, _progressPaint);
			}

			if (level >= 7) {
				canvas.drawLine(DimensionUtils.dipToPx(this.context, 35.f) + progress_x,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 6,
						DimensionUtils.dipToPx(this.context, 40.f) + progress_x + line_grow * 6,
						DimensionUtils.dipToPx(this.context, 53.f) - line_height * 6, _progressPaint);
			}
		} else {
			// level 為 -1 時顯示數字
			Paint _countPaint = new Paint();

			_countPaint.setColor(Color.WHITE);
			_countPaint.setTextSize(80);

			String _i = "" + count;

			// A zero or negative count is displayed as 0, and the field is also set to 0.
			if (count <= 0) {
				count = 0;
				_i = "0";
			}

			float _width = _countPaint.measureText(_i);

			FontMetrics _fontMetrics = _countPaint.getFontMetrics();

			float _textHeight = (_fontMetrics.bottom - _fontMetrics.top);

			// Baseline that centres the text box vertically and then lifts it 5dp; with height
			// 300, top -76 and bottom 20 the box is 96 tall, (300-96)/2 = 102, so _y = 178 minus
			// 5dp.
			float _y = this.getHeight() - (this.getHeight() - _textHeight) / 2
					- _fontMetrics.bottom - DimensionUtils.dipToPx(this.context, 5);

			canvas.drawText(_i, (this.getWidth() - _width) / 2, _y,
					_countPaint);

		}

		Paint _text = new Paint();

		_text.setColor(Color.WHITE);

		if ("mdpi".equals(density)) {
			// Paint text sizes are raw pixels, not sp, so the caption size is picked by density
			// name.
			_text.setTextSize(13);
		} else if ("hdpi".equals(density)) {
			_text.setTextSize(14);
		} else {
			_text.setTextSize(17);
		}

		String _text_str = StringTable.get(1076);

		float _text_Width = _text.measureText(_text_str);

		FontMetrics _text_fontMetrics = _text.getFontMetrics();

		float _text_textHeight = (_text_fontMetrics.bottom - _text_fontMetrics.top);

		// The baseline sits one text-height above the bottom edge and is then moved down 2dp, so
		// the caption hugs the bottom in both branches.
		float _text_y = this.getHeight()
				- _text_textHeight
				+ DimensionUtils.dipToPx(this.context, 2);

		canvas.drawText(_text_str, (this.getWidth() - _text_Width) / 2,
				_text_y, _text);
	}

}
