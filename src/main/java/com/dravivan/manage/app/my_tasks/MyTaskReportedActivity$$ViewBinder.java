/*
 * Connects a MyTaskReportedActivity to its layout. bind looks up each view by resource id through
 * the finder, casts it into the matching activity field, and gives the three buttons click
 * listeners that call the activity's onClick. unbind then nulls every field that bind set, so the
 * activity stops holding its views. bind must run before any code reads these fields, and after
 * unbind they are null again.
 */
package com.dravivan.manage.app.my_tasks;

import android.view.View;

import com.dravivan.manage.R;

public class MyTaskReportedActivity$$ViewBinder<T extends com.dravivan.manage.app.my_tasks.MyTaskReportedActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView gets a description naming the field it fills, and ButterKnife reports
        // that description when the view cannot be found. castView reuses the same id and text for
        // the type cast.
        view = finder.findRequiredView(source, R.id.itv_task_frequency, "field 'itvTaskFrequency'");
        target.itvTaskFrequency = finder.castView(view, R.id.itv_task_frequency, "field 'itvTaskFrequency'");
        view = finder.findRequiredView(source, R.id.itv_describe, "field 'itvDescribe'");
        target.itvDescribe = finder.castView(view, R.id.itv_describe, "field 'itvDescribe'");
        view = finder.findRequiredView(source, R.id.itv_report_name, "field 'itvReportName'");
        target.itvReportName = finder.castView(view, R.id.itv_report_name, "field 'itvReportName'");
        view = finder.findRequiredView(source, R.id.itw_describle, "field 'itwDescrible'");
        target.itwDescrible = finder.castView(view, R.id.itw_describle, "field 'itwDescrible'");
        view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
        target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
        view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayoutTag'");
        target.linearLayoutTag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayoutTag'");
        view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'myGridViewScene'");
        target.myGridViewScene = finder.castView(view, R.id.myGridView_scene, "field 'myGridViewScene'");
        // The description names both the field and the method because this view also gets a click
        // handler just below. The shared view variable is used for the listener before the next
        // lookup overwrites it.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        // DebouncingOnClickListener passes a click to doClick only when no other click was just
        // handled, so rapid taps on commit, save or save-and-commit do not run onClick twice. Each
        // listener forwards the clicked view so onClick can switch on its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textView_wu, "field 'textViewWu'");
        target.textViewWu = finder.castView(view, R.id.textView_wu, "field 'textViewWu'");
        view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'");
        target.btnSaveCommit = finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Nulls the same eleven fields that bind assigned. The listeners set on the views are not
     * removed here.
     */
    @Override public void unbind(T target) {
        target.itvTaskFrequency = null;
        target.itvDescribe = null;
        target.itvReportName = null;
        target.itwDescrible = null;
        target.textViewTag = null;
        target.linearLayoutTag = null;
        target.myGridViewScene = null;
        target.btnCommit = null;
        target.btnSave = null;
        target.textViewWu = null;
        target.btnSaveCommit = null;
    }
}
