/*
 * Binds the publish-task screen's views into the activity's fields and wires its two clickable
 * views to the activity's onClick. bind looks each view up by id in the given source, casts it to
 * the field's type and stores it on the target. unbind clears the same six fields, so bind must
 * run after the layout exists.
 */
package com.dravivan.manage.app.my_tasks;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class PublishTaskActivity$$ViewBinder<T extends com.dravivan.manage.app.my_tasks.PublishTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // the string only feeds that error message.
    view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'myGridViewScene'");
    target.myGridViewScene = finder.castView(view, R.id.myGridView_scene, "field 'myGridViewScene'");
    view = finder.findRequiredView(source, R.id.itw_describle, "field 'itwDescrible'");
    target.itwDescrible = finder.castView(view, R.id.itw_describle, "field 'itwDescrible'");
    view = finder.findRequiredView(source, R.id.isv_required, "field 'isvRequired'");
    target.isvRequired = finder.castView(view, R.id.isv_required, "field 'isvRequired'");
    view = finder.findRequiredView(source, R.id.itv_standard, "field 'itvStandard' and method 'onClick'");
    target.itvStandard = finder.castView(view, R.id.itv_standard, "field 'itvStandard'");
    // The local view is reused for every lookup, so the listener is attached here before view
    // moves on to itv_duty; the debouncing listener filters rapid repeat taps before they reach
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.itv_duty, "field 'itvDuty'");
    target.itvDuty = finder.castView(view, R.id.itv_duty, "field 'itvDuty'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so the activity no longer holds the views; the click
    // listeners stay attached to the views themselves.
    target.myGridViewScene = null;
    target.itwDescrible = null;
    target.isvRequired = null;
    target.itvStandard = null;
    target.itvDuty = null;
    target.btnCommit = null;
  }
}
