/*
 * Binds the six views of MyTrackDescriptionActivity from its layout into the activity's fields,
 * and clears them again. bind looks up each id as a required view and casts it to the field's
 * type. For the rectify button it also installs a debounced click listener that forwards to the
 * activity's onClick. unbind nulls the same six fields so the views can be released.
 */
package com.dravivan.manage.app.my_track;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;

public class MyTrackDescriptionActivity$$ViewBinder<T extends MyTrackDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id only names the field, for the error ButterKnife raises when
    // that view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.itv_time, "field 'itvTime'");
    target.itvTime = finder.castView(view, R.id.itv_time, "field 'itvTime'");
    view = finder.findRequiredView(source, R.id.itv_status, "field 'itvStatus'");
    target.itvStatus = finder.castView(view, R.id.itv_status, "field 'itvStatus'");
    view = finder.findRequiredView(source, R.id.itv_track_name, "field 'itvTrackName'");
    target.itvTrackName = finder.castView(view, R.id.itv_track_name, "field 'itvTrackName'");
    view = finder.findRequiredView(source, R.id.itv_track_time, "field 'itvTrackTime'");
    target.itvTrackTime = finder.castView(view, R.id.itv_track_time, "field 'itvTrackTime'");
    view = finder.findRequiredView(source, R.id.lv_task_schedule, "field 'lvTaskSchedule'");
    target.lvTaskSchedule = finder.castView(view, R.id.lv_task_schedule, "field 'lvTaskSchedule'");
    view = finder.findRequiredView(source, R.id.btn_rectify, "field 'btnRectify' and method 'onClick'");
    target.btnRectify = finder.castView(view, R.id.btn_rectify, "field 'btnRectify'");
    // The listener goes on the same view just cast to btnRectify, so a click there reaches
    // target.onClick with that button as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.itvTime = null;
    target.itvStatus = null;
    target.itvTrackName = null;
    target.itvTrackTime = null;
    target.lvTaskSchedule = null;
    target.btnRectify = null;
  }
}
