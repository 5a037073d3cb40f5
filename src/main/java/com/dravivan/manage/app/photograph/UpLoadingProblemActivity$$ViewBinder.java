/*
 * Connects the widgets of UpLoadingProblemActivity's layout to its fields and routes clicks on
 * eight of them to the activity's single onClick method, using ButterKnife. bind must run after
 * the layout is in place, since each lookup is by resource id and a missing view fails at once.
 * unbind clears the same fields afterwards, so bind and unbind must be kept in step whenever a
 * field is added or removed.
 */
package com.dravivan.manage.app.photograph;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

/**
 * Generic in T so the same binder serves the activity and any subclass. Every field it writes must
 * be accessible from this package, because it assigns them directly.
 */
public class UpLoadingProblemActivity$$ViewBinder<T extends com.dravivan.manage.app.photograph.UpLoadingProblemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each control is looked up by id in source, cast to its field's type and assigned. The quoted
   * description only appears in the error raised when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so every field set here is non-null once
    // bind returns.
    view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'myGridViewScene'");
    target.myGridViewScene = finder.castView(view, R.id.myGridView_scene, "field 'myGridViewScene'");
    view = finder.findRequiredView(source, R.id.itw_describle, "field 'itwDescrible'");
    target.itwDescrible = finder.castView(view, R.id.itw_describle, "field 'itwDescrible'");
    view = finder.findRequiredView(source, R.id.isv_required, "field 'isvRequired'");
    target.isvRequired = finder.castView(view, R.id.isv_required, "field 'isvRequired'");
    view = finder.findRequiredView(source, R.id.itv_standard, "field 'itvStandard'");
    target.itvStandard = finder.castView(view, R.id.itv_standard, "field 'itvStandard'");
    view = finder.findRequiredView(source, R.id.itsv_order_style, "field 'itsvOrderStyle'");
    target.itsvOrderStyle = finder.castView(view, R.id.itsv_order_style, "field 'itsvOrderStyle'");
    view = finder.findRequiredView(source, R.id.itv_report_time, "field 'itvReportTime' and method 'onClick'");
    target.itvReportTime = finder.castView(view, R.id.itv_report_time, "field 'itvReportTime'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        // All eight listeners forward to the same target.onClick, which gets the clicked view v as
        // its only cue to which control fired.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itv_problem_category, "field 'itvProblemCategory' and method 'onClick'");
    target.itvProblemCategory = finder.castView(view, R.id.itv_problem_category, "field 'itvProblemCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hsv_area, "field 'hsvArea'");
    target.hsvArea = finder.castView(view, R.id.hsv_area, "field 'hsvArea'");
    view = finder.findRequiredView(source, R.id.itv_owner_room_number, "field 'itvOwnerRoomNumber'");
    target.itvOwnerRoomNumber = finder.castView(view, R.id.itv_owner_room_number, "field 'itvOwnerRoomNumber'");
    view = finder.findRequiredView(source, R.id.itv_owner_name, "field 'itvOwnerName'");
    target.itvOwnerName = finder.castView(view, R.id.itv_owner_name, "field 'itvOwnerName'");
    view = finder.findRequiredView(source, R.id.itv_contact_information, "field 'itvContactInformation'");
    target.itvContactInformation = finder.castView(view, R.id.itv_contact_information, "field 'itvContactInformation'");
    view = finder.findRequiredView(source, R.id.itv_subscribe_visit_time, "field 'itvSubscribeVisitTime'");
    target.itvSubscribeVisitTime = finder.castView(view, R.id.itv_subscribe_visit_time, "field 'itvSubscribeVisitTime'");
    // Plain View fields take the found view as is, with no cast.
    view = finder.findRequiredView(source, R.id.view_interval, "field 'viewInterval2'");
    target.viewInterval2 = view;
    view = finder.findRequiredView(source, R.id.view_interval2, "field 'viewInterval3'");
    target.viewInterval3 = view;
    view = finder.findRequiredView(source, R.id.itv_complaint_people, "field 'itvComplaintPeople'");
    target.itvComplaintPeople = finder.castView(view, R.id.itv_complaint_people, "field 'itvComplaintPeople'");
    view = finder.findRequiredView(source, R.id.itv_assist_people, "field 'itvAssistPeople'");
    target.itvAssistPeople = finder.castView(view, R.id.itv_assist_people, "field 'itvAssistPeople'");
    view = finder.findRequiredView(source, R.id.itv_duty, "field 'itvDuty' and method 'onClick'");
    target.itvDuty = finder.castView(view, R.id.itv_duty, "field 'itvDuty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itv_complete_time, "field 'itvCompleteTime'");
    target.itvCompleteTime = finder.castView(view, R.id.itv_complete_time, "field 'itvCompleteTime'");
    view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'");
    target.btnSaveCommit = finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    // The field rlClickPhoto is bound to the view with id iv_click_to_take_photo, and castView
    // checks that view against the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_click_to_take_photo, "field 'rlClickPhoto' and method 'onClick'");
    target.rlClickPhoto = finder.castView(view, R.id.iv_click_to_take_photo, "field 'rlClickPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    // This view only receives a listener and is stored in no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.textView_content, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the target stops referencing the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.myGridViewScene = null;
    target.itwDescrible = null;
    target.isvRequired = null;
    target.itvStandard = null;
    target.itsvOrderStyle = null;
    target.itvReportTime = null;
    target.itvProblemCategory = null;
    target.hsvArea = null;
    target.itvOwnerRoomNumber = null;
    target.itvOwnerName = null;
    target.itvContactInformation = null;
    target.itvSubscribeVisitTime = null;
    target.viewInterval2 = null;
    target.viewInterval3 = null;
    target.itvComplaintPeople = null;
    target.itvAssistPeople = null;
    target.itvDuty = null;
    target.itvCompleteTime = null;
    target.btnSaveCommit = null;
    target.btnCommit = null;
    target.btnSave = null;
    target.rlClickPhoto = null;
  }
}
