/*
 * Click handler that only calls lastMonth on PatrolSignDateHistoryActivity's calendar field; it
 * ignores the clicked view, so it can be attached to any button.
 */
package com.dravivan.manage.app.data_statistics;

import android.view.View;

/**
 * The "previous month" button: the calendar turns back one month.
 */
public class RelateStandardClickListener implements View.OnClickListener {
    private PatrolSignDateHistoryActivity activity;

    public RelateStandardClickListener(PatrolSignDateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendar.lastMonth();
    }
}
