/*
 * Wheel-picker confirm handler that writes straight into PatrolSignDateHistoryActivity's calendar
 * field. The calendar moves first, so the title refresh that follows comes after the month has
 * changed.
 */
package com.dravivan.manage.app.data_statistics;

import com.dravivan.manage.widget.wheel_time_picker.WheelTimePickerDialog;

/**
 * The year and month confirmed in the wheel picker are shown on the calendar.
 */
public class ConfirmClickListener implements WheelTimePickerDialog.OnConfirmListener {
    private PatrolSignDateHistoryActivity activity;

    public ConfirmClickListener(PatrolSignDateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int year, int month) {
        activity.calendar.showCalendar(year, month);
        activity.updateCalendarTitle();
    }
}
