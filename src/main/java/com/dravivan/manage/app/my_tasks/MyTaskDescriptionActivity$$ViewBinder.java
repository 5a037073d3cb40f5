/*
 * Binds the activity's layout views to its annotated fields and connects three buttons to its
 * single click handler. bind runs once, from ButterKnife.bind, and looks up each view by resource
 * id, casts it to the field's declared type and stores it on the target. unbind clears those
 * references again. The problem text view is not handled here: the activity attaches its own
 * listener to it.
 */
package com.dravivan.manage.app.my_tasks;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

/**
 * The type bound T lets this binder fill the activity or any subclass of it, since every field is
 * reached through the target reference.
 */
public class MyTaskDescriptionActivity$$ViewBinder<T extends com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. It only matters between a find and the
    // listener that is set right after it.
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, so a removed view shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.itv_01, "field 'itv01'");
    target.itv01 = finder.castView(view, R.id.itv_01, "field 'itv01'");
    view = finder.findRequiredView(source, R.id.itv_02, "field 'itv02'");
    target.itv02 = finder.castView(view, R.id.itv_02, "field 'itv02'");
    view = finder.findRequiredView(source, R.id.itv_03, "field 'itv03'");
    target.itv03 = finder.castView(view, R.id.itv_03, "field 'itv03'");
    view = finder.findRequiredView(source, R.id.itv_04, "field 'itv04'");
    target.itv04 = finder.castView(view, R.id.itv_04, "field 'itv04'");
    view = finder.findRequiredView(source, R.id.itv_05, "field 'itv05'");
    target.itv05 = finder.castView(view, R.id.itv_05, "field 'itv05'");
    view = finder.findRequiredView(source, R.id.itv_06, "field 'itv06'");
    target.itv06 = finder.castView(view, R.id.itv_06, "field 'itv06'");
    view = finder.findRequiredView(source, R.id.ipv_pic, "field 'ipvPic'");
    target.ipvPic = finder.castView(view, R.id.ipv_pic, "field 'ipvPic'");
    view = finder.findRequiredView(source, R.id.itv_07, "field 'itv07'");
    target.itv07 = finder.castView(view, R.id.itv_07, "field 'itv07'");
    view = finder.findRequiredView(source, R.id.itv_08, "field 'itv08'");
    target.itv08 = finder.castView(view, R.id.itv_08, "field 'itv08'");
    view = finder.findRequiredView(source, R.id.tv_problem, "field 'tvProblem'");
    target.tvProblem = finder.castView(view, R.id.tv_problem, "field 'tvProblem'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled, so a double tap does not send the commit twice. All three buttons share one
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'");
    target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    view = finder.findRequiredView(source, R.id.itw_upload, "field 'itwUpload'");
    target.itwUpload = finder.castView(view, R.id.itw_upload, "field 'itwUpload'");
    view = finder.findRequiredView(source, R.id.btn_cache_commit, "field 'btnCacheCommit' and method 'onClick'");
    target.btnCacheCommit = finder.castView(view, R.id.btn_cache_commit, "field 'btnCacheCommit'");
    // Goes to the same onClick case as the commit button, so both buttons run the same validation
    // and submit path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cache_btn, "field 'rlCacheBtn'");
    target.rlCacheBtn = finder.castView(view, R.id.rl_cache_btn, "field 'rlCacheBtn'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.itv_dispatch_person, "field 'itvDispatchPerson'");
    target.itvDispatchPerson = finder.castView(view, R.id.itv_dispatch_person, "field 'itvDispatchPerson'");
    view = finder.findRequiredView(source, R.id.itv_dispatch_time, "field 'itvDispatchTime'");
    target.itvDispatchTime = finder.castView(view, R.id.itv_dispatch_time, "field 'itvDispatchTime'");
    view = finder.findRequiredView(source, R.id.ipv_pic_r, "field 'ipvPicR'");
    target.ipvPicR = finder.castView(view, R.id.ipv_pic_r, "field 'ipvPicR'");
    view = finder.findRequiredView(source, R.id.lv_task_schedule, "field 'lvTaskSchedule'");
    target.lvTaskSchedule = finder.castView(view, R.id.lv_task_schedule, "field 'lvTaskSchedule'");
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.itv01 = null;
    target.itv02 = null;
    target.itv03 = null;
    target.itv04 = null;
    target.itv05 = null;
    target.itv06 = null;
    target.ipvPic = null;
    target.itv07 = null;
    target.itv08 = null;
    target.tvProblem = null;
    target.btnCommit = null;
    target.rlBtn = null;
    target.itwUpload = null;
    target.btnCacheCommit = null;
    target.rlCacheBtn = null;
    target.btnSave = null;
    target.itvDispatchPerson = null;
    target.itvDispatchTime = null;
    target.ipvPicR = null;
    target.lvTaskSchedule = null;
  }
}
