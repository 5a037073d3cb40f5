/*
 * Butter Knife binder for CacheTaskDetailsActivity. bind looks up the reporter row, the
 * description input, the photo or video grid and the commit button by id in the source, casts each
 * one to its field type and assigns it to the activity's field. unbind sets the same four fields
 * back to null. findRequiredView fails when an id is absent and castView fails when a view has
 * another type, and each message names the field.
 */
package com.dravivan.manage.app.main;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

// Generated code from Butter Knife. Do not modify!
public class CacheTaskDetailsActivity$$ViewBinder<T extends CacheTaskDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itv_task_reporter, "field 'itvTaskReporter'");
    target.itvTaskReporter = (ItemAllTextView) finder.castView(view, R.id.itv_task_reporter, "field 'itvTaskReporter'");
    view = finder.findRequiredView(source, R.id.itw_taskdes_reason, "field 'itwTaskdesReason'");
    target.itwTaskdesReason = (ItemTextWriteDescribeView) finder.castView(view, R.id.itw_taskdes_reason, "field 'itwTaskdesReason'");
    view = finder.findRequiredView(source, R.id.ipv_task_pv, "field 'ipvTaskPv'");
    target.ipvTaskPv = (ItemPhotoView) finder.castView(view, R.id.ipv_task_pv, "field 'ipvTaskPv'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
  }

  @Override public void unbind(T target) {
    target.itvTaskReporter = null;
    target.itwTaskdesReason = null;
    target.ipvTaskPv = null;
    target.btnCommit = null;
  }
}
