/*
 * Generated binder that fills the activity's view fields and hooks up its clicks. `bind` looks up
 * each view by resource id in a fixed order, casts it to the field's widget type and stores it on
 * the target. It routes the click of four views through debouncing listeners to the activity's one
 * `onClick(View)`. `unbind` clears the same fields again, so bind must come first and the fields
 * are null afterwards.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

public class CompleteDetailActivity$$ViewBinder<T extends CompleteDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * `findRequiredView` fails with an error when the id is absent from the inflated layout. The
     * quoted description names the field or method that needed the view, so a layout change that
     * drops an id shows up as soon as the screen binds.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.iTextViewReportDescrible = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_report_describle, "field 'iTextViewReportDescrible'"), R.id.iTextView_report_describle, "field 'iTextViewReportDescrible'");
        target.itwDescrible = (ItemTextWriteDescribeView) finder.castView((View) finder.findRequiredView(source, R.id.itw_describe, "field 'itwDescrible'"), R.id.itw_describe, "field 'itwDescrible'");
        target.iTextViewTaskSource = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_task_source, "field 'iTextViewTaskSource'"), R.id.iTextView_task_source, "field 'iTextViewTaskSource'");
        target.iTextViewTaskDescribe = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_task_describe, "field 'iTextViewTaskDescribe'"), R.id.iTextView_task_describe, "field 'iTextViewTaskDescribe'");
        // The view is kept in a local variable because it is used twice: once cast into the field
        // and once to receive a click listener. The later views that carry clicks reuse the same
        // variable.
        view = (View) finder.findRequiredView(source, R.id.iTextView_check_standard, "field 'iTextViewCheckStandard' and method 'onClick'");
        target.iTextViewCheckStandard = (ItemOneLineSelectTextView) finder.castView(view, R.id.iTextView_check_standard, "field 'iTextViewCheckStandard'");
        // `DebouncingOnClickListener` drops repeat clicks that arrive in quick succession. This
        // keeps a double tap from running `onClick` twice for one press. `doClick` passes the real
        // view, so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iTextViewIssueTime = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_issue_time, "field 'iTextViewIssueTime'"), R.id.iTextView_issue_time, "field 'iTextViewIssueTime'");
        target.iTextViewIssuePeople = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_issue_people, "field 'iTextViewIssuePeople'"), R.id.iTextView_issue_people, "field 'iTextViewIssuePeople'");
        target.linearLayoutScenePhotoVisitty = (ItemPhotoView) finder.castView((View) finder.findRequiredView(source, R.id.linearLayout_scene_photo_visitty, "field 'linearLayoutScenePhotoVisitty'"), R.id.linearLayout_scene_photo_visitty, "field 'linearLayoutScenePhotoVisitty'");
        target.iTextViewRequiteUploading = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_requite_uploading, "field 'iTextViewRequiteUploading'"), R.id.iTextView_requite_uploading, "field 'iTextViewRequiteUploading'");
        target.iTextViewStipulateCompleteTime = (ItemAllTextView) finder.castView((View) finder.findRequiredView(source, R.id.iTextView_stipulate_complete_time, "field 'iTextViewStipulateCompleteTime'"), R.id.iTextView_stipulate_complete_time, "field 'iTextViewStipulateCompleteTime'");
        target.textViewTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_reuploading_tag, "field 'textViewTag'"), R.id.textView_reuploading_tag, "field 'textViewTag'");
        target.textViewMaxNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_max_num, "field 'textViewMaxNum'"), R.id.textView_max_num, "field 'textViewMaxNum'");
        target.myGridViewUploading = (ShowAllGridView) finder.castView((View) finder.findRequiredView(source, R.id.myGridView_uploading, "field 'myGridViewUploading'"), R.id.myGridView_uploading, "field 'myGridViewUploading'");
        view = (View) finder.findRequiredView(source, R.id.textView_reported, "field 'textViewReported' and method 'onClick'");
        target.textViewReported = (TextView) finder.castView(view, R.id.textView_reported, "field 'textViewReported'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lvTaskSchedule = (ScrollViewWithListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_task_schedule, "field 'lvTaskSchedule'"), R.id.lv_task_schedule, "field 'lvTaskSchedule'");
        // The commit and save buttons only carry clicks. No field is assigned for them, and
        // `unbind` does not touch them.
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the fifteen fields that `bind` set, so the activity holds no references to its
     * views after unbinding. The listeners set in `bind` stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iTextViewReportDescrible = null;
        target.itwDescrible = null;
        target.iTextViewTaskSource = null;
        target.iTextViewTaskDescribe = null;
        target.iTextViewCheckStandard = null;
        target.iTextViewIssueTime = null;
        target.iTextViewIssuePeople = null;
        target.linearLayoutScenePhotoVisitty = null;
        target.iTextViewRequiteUploading = null;
        target.iTextViewStipulateCompleteTime = null;
        target.textViewTag = null;
        target.textViewMaxNum = null;
        target.myGridViewUploading = null;
        target.textViewReported = null;
        target.lvTaskSchedule = null;
    }
}
