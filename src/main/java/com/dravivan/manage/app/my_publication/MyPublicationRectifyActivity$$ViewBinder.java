/*
 * Connects MyPublicationRectifyActivity's view fields to layout views by id and routes their
 * clicks. findRequiredView throws when an id is missing from the layout, and castView checks that
 * each view has the field's type. The three buttons share the activity's onClick, which tells them
 * apart by view id. The finish-time row calls selecTime instead. Each listener is a
 * DebouncingOnClickListener, so rapid repeat clicks are dropped. unbind clears the same eight
 * fields.
 */
package com.dravivan.manage.app.my_publication;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.base.ItemTextWriteView;

public class MyPublicationRectifyActivity$$ViewBinder<T extends MyPublicationRectifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The four input widgets are only bound. The buttons and the finish-time row are also given
   * click listeners, so they are looked up into a local view first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.itemTextWriteDescribeViewProblem = (ItemTextWriteDescribeView) finder.castView((View) finder.findRequiredView(source, R.id.itw_taskdes_reason, "field 'itemTextWriteDescribeViewProblem'"), R.id.itw_taskdes_reason, "field 'itemTextWriteDescribeViewProblem'");
    target.itemPhotoViewPhotoOrVedio = (ItemPhotoView) finder.castView((View) finder.findRequiredView(source, R.id.ipv_task_pv, "field 'itemPhotoViewPhotoOrVedio'"), R.id.ipv_task_pv, "field 'itemPhotoViewPhotoOrVedio'");
    target.itemTextWriteViewCompleteTime = (ItemTextWriteView) finder.castView((View) finder.findRequiredView(source, R.id.itv_complete_time, "field 'itemTextWriteViewCompleteTime'"), R.id.itv_complete_time, "field 'itemTextWriteViewCompleteTime'");
    target.itemSelectViewRequiteUploading = (ItemSelectView) finder.castView((View) finder.findRequiredView(source, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'"), R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
    // One lookup serves both the field and the click handler, which is why the description text
    // names both for ButterKnife's error message.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'");
    target.btnSaveCommit = (Button) finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.itv_finish_time, "field 'itvFinishTime' and method 'selecTime'");
    target.itvFinishTime = (ItemAllTextView) finder.castView(view, R.id.itv_finish_time, "field 'itvFinishTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selecTime(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The listeners set in bind are not removed from the views
   * here.
   */
  @Override public void unbind(T target) {
    target.itemTextWriteDescribeViewProblem = null;
    target.itemPhotoViewPhotoOrVedio = null;
    target.itemTextWriteViewCompleteTime = null;
    target.itemSelectViewRequiteUploading = null;
    target.btnSubmit = null;
    target.btnSaveCommit = null;
    target.btnSave = null;
    target.itvFinishTime = null;
  }
}
