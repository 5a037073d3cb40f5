/*
 * Click handler that only calls nextMonth on PatrolSignDateHistoryActivity's calendar field; it
 * ignores the clicked view, so it can be attached to any button.
 */
package com.dravivan.manage.app.data_statistics;

import android.view.View;

/**
 * The "next month" button: the calendar turns on one month.
 */
public class ReportedClickListener implements View.OnClickListener {
    private PatrolSignDateHistoryActivity activity;

    public ReportedClickListener(PatrolSignDateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendar.nextMonth();
    }
}
