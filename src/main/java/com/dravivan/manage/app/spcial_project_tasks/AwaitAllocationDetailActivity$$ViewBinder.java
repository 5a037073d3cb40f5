/*
 * Links the task-detail screen's layout views to the activity's fields and sends four of those
 * views' clicks to a single handler. bind looks up each required view by id, casts it to the
 * field's type and stores it in the target. The duty-person, relevance-standard, reported and
 * details-plan views also get a DebouncingOnClickListener that forwards to target.onClick, which
 * then dispatches on the view id. unbind clears the same fields, so the activity keeps no view
 * references after its views are released.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class AwaitAllocationDetailActivity$$ViewBinder<T extends com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs once against the inflated layout; each lookup fails with an error naming the field if the
   * id is missing from that layout, so every id here must exist in it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in that error message, to name the field or method that
    // needed the view.
    view = finder.findRequiredView(source, R.id.iTextView_describe, "field 'iTextViewDescribe'");
    target.iTextViewDescribe = finder.castView(view, R.id.iTextView_describe, "field 'iTextViewDescribe'");
    view = finder.findRequiredView(source, R.id.iTextView_report_type, "field 'iTextViewType'");
    target.iTextViewType = finder.castView(view, R.id.iTextView_report_type, "field 'iTextViewType'");
    view = finder.findRequiredView(source, R.id.iTextView_report_name, "field 'iTextViewReportName'");
    target.iTextViewReportName = finder.castView(view, R.id.iTextView_report_name, "field 'iTextViewReportName'");
    view = finder.findRequiredView(source, R.id.iTextView_report_time, "field 'iTextViewReportTime'");
    target.iTextViewReportTime = finder.castView(view, R.id.iTextView_report_time, "field 'iTextViewReportTime'");
    view = finder.findRequiredView(source, R.id.iTextView_reason_describe, "field 'iTextViewReasonDescribe'");
    target.iTextViewReasonDescribe = finder.castView(view, R.id.iTextView_reason_describe, "field 'iTextViewReasonDescribe'");
    view = finder.findRequiredView(source, R.id.iTextView_photo, "field 'iTextViewPhoto'");
    target.iTextViewPhoto = finder.castView(view, R.id.iTextView_photo, "field 'iTextViewPhoto'");
    view = finder.findRequiredView(source, R.id.itemTextWriteView_complete_time, "field 'itemTextWriteViewCompleteTime'");
    target.itemTextWriteViewCompleteTime = finder.castView(view, R.id.itemTextWriteView_complete_time, "field 'itemTextWriteViewCompleteTime'");
    // The description names both the field and the method because this one view supplies the field
    // and also carries the click binding.
    view = finder.findRequiredView(source, R.id.itemTextWriteView_duty_people, "field 'itemTextWriteViewDutyPeople' and method 'onClick'");
    target.itemTextWriteViewDutyPeople = finder.castView(view, R.id.itemTextWriteView_duty_people, "field 'itemTextWriteViewDutyPeople'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // Every bound click calls the same onClick(View), so adding a clickable view here means
          // adding a matching case in the activity's switch.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iTextView_relevance_standard, "field 'iTextViewRelevanceStandard' and method 'onClick'");
    target.iTextViewRelevanceStandard = finder.castView(view, R.id.iTextView_relevance_standard, "field 'iTextViewRelevanceStandard'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.textView_reported, "field 'textViewReported' and method 'onClick'");
    target.textViewReported = finder.castView(view, R.id.textView_reported, "field 'textViewReported'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_scene_photo_visitty, "field 'linearLayoutScenePhotoVisitty'");
    target.linearLayoutScenePhotoVisitty = finder.castView(view, R.id.linearLayout_scene_photo_visitty, "field 'linearLayoutScenePhotoVisitty'");
    view = finder.findRequiredView(source, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
    target.itemSelectViewRequiteUploading = finder.castView(view, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
    // The details-plan view has no field, only a click binding, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iTextView_details_plan, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.iTextViewDescribe = null;
    target.iTextViewType = null;
    target.iTextViewReportName = null;
    target.iTextViewReportTime = null;
    target.iTextViewReasonDescribe = null;
    target.iTextViewPhoto = null;
    target.itemTextWriteViewCompleteTime = null;
    target.itemTextWriteViewDutyPeople = null;
    target.iTextViewRelevanceStandard = null;
    target.textViewReported = null;
    target.linearLayoutScenePhotoVisitty = null;
    target.itemSelectViewRequiteUploading = null;
  }
}
