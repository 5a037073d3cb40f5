/*
 * Screen that shows a calendar with a month heading and previous and next month controls. initData
 * sets the title, writes the heading from the calendar's current year and month, then attaches
 * listeners to the calendar and to the two month buttons. The bound view fields must already be
 * set when initData runs, otherwise updateCalendarTitle throws a NullPointerException.
 */
package com.dravivan.manage.app.data_statistics;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.KCalendar;
import com.dravivan.manage.widget.wheel_time_picker.WheelTimePickerDialog;

public class PatrolSignDateHistoryActivity extends BaseActivity {

	@Bind(R.id.popupwindow_calendar)
	KCalendar calendar;
	@Bind(R.id.popupwindow_calendar_last_month)
	RelativeLayout calendarLastMonth;
	@Bind(R.id.popupwindow_calendar_month)
	TextView calendarMonth;
	@Bind(R.id.popupwindow_calendar_next_month)
	RelativeLayout calendarNextMonth;
	/**
	 * Year and month last written by updateCalendarTitle, as the year, a hyphen and the unpadded
	 * month; null until that method first runs.
	 */
	String currentMonth = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_patrol_sign_date_history_layout;
	}

	@Override
	public void initData() {
		setTitleText(R.string.choice_time);

		updateCalendarTitle();

		bindListeners();
	}

	@Override
	public void initView() {
	}

	/**
	 * 显示时间选择器
	 */
	private void showTimePicker(int year, int month) {
		// The screen size in pixels is read here and handed to the picker dialog together with the
		// given year and month.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// 时间选择器
		WheelTimePickerDialog chooseTimeDialog = new WheelTimePickerDialog(context,
				new ConfirmClickListener(this), screenWidth, screenHeight,
				year, month);
		// 设置属性
		Window window = chooseTimeDialog.getWindow();
		// Places the dialog at the bottom edge with the dialogstyle animation, and lets the back
		// key dismiss it.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		chooseTimeDialog.setCancelable(true);
		chooseTimeDialog.show();
	}

	/**
	 * 更新日历title
	 */
	void updateCalendarTitle() {
		// Pads a one-digit month with a leading zero only in the heading: month 3 of year Y shows
		// as Y年03月 and month 11 as Y年11月, while currentMonth keeps Y-3.
		if (String.valueOf(calendar.getCalendarMonth()).length() < 2) {
			calendarMonth.setText(calendar.getCalendarYear() + "年0"
					+ calendar.getCalendarMonth() + "月");
		} else {
			calendarMonth.setText(calendar.getCalendarYear() + "年"
					+ calendar.getCalendarMonth() + "月");
		}
		currentMonth = calendar.getCalendarYear() + "-"
				+ calendar.getCalendarMonth();
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		calendar.setOnCalendarClickListener(new CalendarClickListener(this));

		calendar.setOnCalendarDateChangedListener(new DutyPeopleClickListener(
				this));

		calendarLastMonth.setOnClickListener(new RelateStandardClickListener(this));

		calendarNextMonth.setOnClickListener(new ReportedClickListener(this));

	}

}
