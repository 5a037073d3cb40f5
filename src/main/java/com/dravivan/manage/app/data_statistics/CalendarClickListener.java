/*
 * Each calendar click ends PatrolSignDateHistoryActivity at once and hands back only the formatted
 * date; the clicked cell's row and column are not used. setResult comes before finish so that the
 * caller receives the result.
 */
package com.dravivan.manage.app.data_statistics;

import android.content.Intent;

import com.dravivan.manage.widget.KCalendar;

/**
 * A day picked on the calendar goes back to the statistics screen as "date" (yyyy-MM-dd), with
 * the result code 99 that DataStatisticsActivity waits for.
 */
public class CalendarClickListener implements KCalendar.OnCalendarClickListener {
    private PatrolSignDateHistoryActivity activity;

    public CalendarClickListener(PatrolSignDateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalendarClick(int row, int col, String dateFormat) {
        Intent data = new Intent();
        data.putExtra("date", dateFormat);
        activity.setResult(99, data);
        activity.finish();
    }
}
