/*
 * Generated ButterKnife binder for the rectify detail screen. It looks up each view of the screen
 * in source and stores it in the matching activity field, and unbind sets those fields back to
 * null. The three buttons also get click listeners that forward to target.onClick, where the view
 * id decides the action.
 */
package com.dravivan.manage.app.my_tasks;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

public class MyTaskRectifyDetailActivity$$ViewBinder<T extends MyTaskRectifyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the layout has no view with this
    // id, so a layout missing any of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.itw_taskdes_reason, "field 'itwTaskdesReason'");
    target.itwTaskdesReason = finder.castView(view, R.id.itw_taskdes_reason, "field 'itwTaskdesReason'");
    view = finder.findRequiredView(source, R.id.ipv_task_pv, "field 'ipvTaskPv'");
    target.ipvTaskPv = finder.castView(view, R.id.ipv_task_pv, "field 'ipvTaskPv'");
    view = finder.findRequiredView(source, R.id.isv_requite_uploading, "field 'isvRequiteUploading'");
    target.isvRequiteUploading = finder.castView(view, R.id.isv_requite_uploading, "field 'isvRequiteUploading'");
    view = finder.findRequiredView(source, R.id.itv_duty, "field 'itvDuty'");
    target.itvDuty = finder.castView(view, R.id.itv_duty, "field 'itvDuty'");
    view = finder.findRequiredView(source, R.id.itv_complete_time, "field 'itvCompleteTime'");
    target.itvCompleteTime = finder.castView(view, R.id.itv_complete_time, "field 'itvCompleteTime'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_submit, "field 'btnCommit'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches onClick once; all three buttons share the same
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'");
    target.btnSaveCommit = finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.itwTaskdesReason = null;
    target.ipvTaskPv = null;
    target.isvRequiteUploading = null;
    target.itvDuty = null;
    target.itvCompleteTime = null;
    target.btnCommit = null;
    target.btnSaveCommit = null;
    target.btnSave = null;
  }
}
