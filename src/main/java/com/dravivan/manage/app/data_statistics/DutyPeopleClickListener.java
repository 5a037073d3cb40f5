/*
 * Month-change handler on PatrolSignDateHistoryActivity's calendar; it ignores the year and month
 * passed in and only asks the activity to refresh its title.
 */
package com.dravivan.manage.app.data_statistics;

import com.dravivan.manage.widget.KCalendar;

/**
 * When the calendar turns to another month, the month title follows it.
 */
public class DutyPeopleClickListener implements KCalendar.OnCalendarDateChangedListener {
    private PatrolSignDateHistoryActivity activity;

    public DutyPeopleClickListener(PatrolSignDateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalendarDateChanged(int year, int month) {
        activity.updateCalendarTitle();
    }
}
