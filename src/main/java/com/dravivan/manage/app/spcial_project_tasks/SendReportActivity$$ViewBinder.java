/*
 * Connects SendReportActivity's layout to its fields. bind finds each required view by id through
 * the ButterKnife finder, casts it into the matching field of the target, and gives the three
 * buttons click listeners. All three listeners forward to the target's single onClick, which tells
 * the buttons apart by view id. unbind clears the same fields so the activity no longer holds the
 * views, and bind has to run before any of these fields is read.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

/**
 * The type bound T lets the binder write the package-level fields of SendReportActivity, or of any
 * subclass, directly.
 */
public class SendReportActivity$$ViewBinder<T extends SendReportActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the description string, such as "field 'itvDescribe'", when the
     * id is absent from source, so every listed view must exist in the inflated layout. castView
     * reports a mismatch between the view's class and the field's type in the same way.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itv_describe, "field 'itvDescribe'");
        target.itvDescribe = (ItemAllTextView) finder.castView(view, R.id.itv_describe, "field 'itvDescribe'");
        view = finder.findRequiredView(source, R.id.itv_report_name, "field 'itvReportName'");
        target.itvReportName = (ItemAllTextView) finder.castView(view, R.id.itv_report_name, "field 'itvReportName'");
        view = finder.findRequiredView(source, R.id.itw_describle, "field 'itwdescrible'");
        target.itwdescrible = (ItemTextWriteDescribeView) finder.castView(view, R.id.itw_describle, "field 'itwdescrible'");
        view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
        target.textViewTag = (TextView) finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
        view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayoutTag'");
        target.linearLayoutTag = (LinearLayout) finder.castView(view, R.id.linearLayout_tag, "field 'linearLayoutTag'");
        view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'myGridViewScene'");
        target.myGridViewScene = (ShowAllGridView) finder.castView(view, R.id.myGridView_scene, "field 'myGridViewScene'");
        view = finder.findRequiredView(source, R.id.textView_wu, "field 'textViewWu'");
        target.textViewWu = (TextView) finder.castView(view, R.id.textView_wu, "field 'textViewWu'");
        // The description names both the field and the onClick method because this one view serves
        // both; the same view object receives the listener set just below.
        view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'");
        target.btnSaveCommit = (Button) finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
        // DebouncingOnClickListener filters rapid repeated taps before it calls doClick; all three
        // buttons share that guard before they reach the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.itvDescribe = null;
        target.itvReportName = null;
        target.itwdescrible = null;
        target.textViewTag = null;
        target.linearLayoutTag = null;
        target.myGridViewScene = null;
        target.textViewWu = null;
        target.btnSaveCommit = null;
        target.btnCommit = null;
        target.btnSave = null;
    }
}
