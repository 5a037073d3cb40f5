/*
 * Finds the five required views of the handover apply screen by id and casts them into the
 * activity's fields. Taps on the commit button go to the activity's onClick. unbind nulls the same
 * five fields, so any field added to bind must also be cleared there.
 */
package com.dravivan.manage.app.my_track;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class MyTrackApplyActivity$$ViewBinder<T extends MyTrackApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itv_track_name, "field 'itvTrackName'");
    target.itvTrackName = finder.castView(view, R.id.itv_track_name, "field 'itvTrackName'");
    view = finder.findRequiredView(source, R.id.itv_track_starttime, "field 'itvTrackStarttime'");
    target.itvTrackStarttime = finder.castView(view, R.id.itv_track_starttime, "field 'itvTrackStarttime'");
    view = finder.findRequiredView(source, R.id.itv_track_endtime, "field 'itvTrackEndtime'");
    target.itvTrackEndtime = finder.castView(view, R.id.itv_track_endtime, "field 'itvTrackEndtime'");
    view = finder.findRequiredView(source, R.id.itv_track_des, "field 'itvTrackDes'");
    target.itvTrackDes = finder.castView(view, R.id.itv_track_des, "field 'itvTrackDes'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // The debouncing wrapper drops taps that follow too quickly, so a double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.itvTrackName = null;
    target.itvTrackStarttime = null;
    target.itvTrackEndtime = null;
    target.itvTrackDes = null;
    target.btnCommit = null;
  }
}
