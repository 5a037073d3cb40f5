/*
 * Connects the detail screen's layout views to its fields and sends four of its clicks to its
 * onClick method. bind finds each view by id inside source through the finder and casts it to the
 * field's type. The relevance-standard row, both buttons and the details-plan view each get a
 * debouncing listener that calls target.onClick. unbind sets the eleven fields bound here back to
 * null but leaves the listeners on the views.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;

/**
 * T may be the activity or any subclass of it, so the same binder can fill the inherited fields of
 * a subclass.
 */
public class ReportCloseDetailActivity$$ViewBinder<T extends ReportCloseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout. The quoted text only
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.iTextView_describe, "field 'iTextViewDescribe'");
    // castView converts the found view to the declared type of the field, here ItemAllTextView.
    target.iTextViewDescribe = finder.castView(view, R.id.iTextView_describe, "field 'iTextViewDescribe'");
    view = finder.findRequiredView(source, R.id.iTextView_task_source, "field 'iTextViewTaskSource'");
    target.iTextViewTaskSource = finder.castView(view, R.id.iTextView_task_source, "field 'iTextViewTaskSource'");
    view = finder.findRequiredView(source, R.id.iTextView_report_name, "field 'iTextViewReportName'");
    target.iTextViewReportName = finder.castView(view, R.id.iTextView_report_name, "field 'iTextViewReportName'");
    view = finder.findRequiredView(source, R.id.iTextView_report_time, "field 'iTextViewReportTime'");
    target.iTextViewReportTime = finder.castView(view, R.id.iTextView_report_time, "field 'iTextViewReportTime'");
    view = finder.findRequiredView(source, R.id.iTextView_photo, "field 'iTextViewPhoto'");
    target.iTextViewPhoto = finder.castView(view, R.id.iTextView_photo, "field 'iTextViewPhoto'");
    view = finder.findRequiredView(source, R.id.itemTextWriteView_complete_time, "field 'itemTextWriteViewCompleteTime'");
    target.itemTextWriteViewCompleteTime = finder.castView(view, R.id.itemTextWriteView_complete_time, "field 'itemTextWriteViewCompleteTime'");
    view = finder.findRequiredView(source, R.id.iTextView_relevance_standard, "field 'iTextViewRelevanceStandard' and method 'onClick'");
    target.iTextViewRelevanceStandard = finder.castView(view, R.id.iTextView_relevance_standard, "field 'iTextViewRelevanceStandard'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled.
    // A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_scene_photo_visitty, "field 'linearLayoutScenePhotoVisitty'");
    target.linearLayoutScenePhotoVisitty = finder.castView(view, R.id.linearLayout_scene_photo_visitty, "field 'linearLayoutScenePhotoVisitty'");
    view = finder.findRequiredView(source, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
    target.itemSelectViewRequiteUploading = finder.castView(view, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnReport' and method 'onClick'");
    target.btnReport = finder.castView(view, R.id.btn_save, "field 'btnReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btn_commit, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The details-plan view is not stored in any field. It is only wired to onClick, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iTextView_details_plan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are nulled. The click listeners still hold the target until the views
    // themselves are released.
    target.iTextViewDescribe = null;
    target.iTextViewTaskSource = null;
    target.iTextViewReportName = null;
    target.iTextViewReportTime = null;
    target.iTextViewPhoto = null;
    target.itemTextWriteViewCompleteTime = null;
    target.iTextViewRelevanceStandard = null;
    target.linearLayoutScenePhotoVisitty = null;
    target.itemSelectViewRequiteUploading = null;
    target.btnReport = null;
    target.btnClose = null;
  }
}
