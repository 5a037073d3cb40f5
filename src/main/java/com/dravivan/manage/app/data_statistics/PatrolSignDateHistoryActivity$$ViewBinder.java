/*
 * Connects the four calendar views of the sign date history screen to the activity's fields, and
 * later clears them. bind looks up each view by id in source, casts it to the field's type and
 * assigns it to the target. unbind sets the same four fields to null, so the fields hold views
 * only between bind and unbind.
 */
package com.dravivan.manage.app.data_statistics;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.KCalendar;

public class PatrolSignDateHistoryActivity$$ViewBinder<T extends PatrolSignDateHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id, or a view of another type, stops binding with an error
   * that names the field given in the quoted text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popupwindow_calendar, "field 'calendar'");
    target.calendar = finder.<KCalendar>castView(view, R.id.popupwindow_calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.popupwindow_calendar_last_month, "field 'calendarLastMonth'");
    target.calendarLastMonth = finder.<RelativeLayout>castView(view, R.id.popupwindow_calendar_last_month, "field 'calendarLastMonth'");
    view = finder.findRequiredView(source, R.id.popupwindow_calendar_next_month, "field 'calendarNextMonth'");
    target.calendarNextMonth = finder.<RelativeLayout>castView(view, R.id.popupwindow_calendar_next_month, "field 'calendarNextMonth'");
    view = finder.findRequiredView(source, R.id.popupwindow_calendar_month, "field 'calendarMonth'");
    target.calendarMonth = finder.<TextView>castView(view, R.id.popupwindow_calendar_month, "field 'calendarMonth'");
  }

  @Override public void unbind(T target) {
    target.calendar = null;
    target.calendarLastMonth = null;
    target.calendarNextMonth = null;
    target.calendarMonth = null;
  }
}
