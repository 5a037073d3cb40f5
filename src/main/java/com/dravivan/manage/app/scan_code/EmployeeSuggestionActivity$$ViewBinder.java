/*
 * Looks up the five views an EmployeeSuggestionActivity needs in the given source and casts each
 * one into the activity's matching field. Taps on the commit button and on the category text are
 * routed to the activity's onClick. unbind nulls the same fields so the activity stops holding the
 * views, and bind must run before any of those fields are read.
 */
package com.dravivan.manage.app.scan_code;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

public class EmployeeSuggestionActivity$$ViewBinder<T extends EmployeeSuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so a
    // bad layout breaks at bind time instead of leaving a null field for later.
    view = finder.findRequiredView(source, R.id.btn_commit_confirm, "field 'btnCommitConfirm' and method 'onClick'");
    target.btnCommitConfirm = finder.castView(view, R.id.btn_commit_confirm, "field 'btnCommitConfirm'");
    // The debouncing listener drops a repeat tap that arrives before it re-arms on the main
    // thread, so a quick double tap on commit does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.gvUpload = finder.castView(finder.findRequiredView(source, R.id.gv_upload, "field 'gvUpload'"), R.id.gv_upload, "field 'gvUpload'");
    target.tvUploadMark = finder.castView(finder.findRequiredView(source, R.id.tv_upload_mark, "field 'tvUploadMark'"), R.id.tv_upload_mark, "field 'tvUploadMark'");
    view = finder.findRequiredView(source, R.id.tv_choice_category, "field 'tvChoiceCategory' and method 'onClick'");
    target.tvChoiceCategory = finder.castView(view, R.id.tv_choice_category, "field 'tvChoiceCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.itwDes = finder.castView(finder.findRequiredView(source, R.id.itw_des, "field 'itwDes'"), R.id.itw_des, "field 'itwDes'");
  }

  /**
   * Clears exactly the five fields bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnCommitConfirm = null;
    target.gvUpload = null;
    target.tvUploadMark = null;
    target.tvChoiceCategory = null;
    target.itwDes = null;
  }
}
