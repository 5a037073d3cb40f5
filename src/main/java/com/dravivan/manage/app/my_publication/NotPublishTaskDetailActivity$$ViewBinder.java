/*
 * Wires the views of a NotPublishTaskDetailActivity layout into the activity's fields, routes
 * their clicks to its onClick, and clears those fields again on unbind. bind looks up each id in
 * the source and casts the view into the matching field. For the duty row, the three buttons and
 * the textView_content view, it also installs a ButterKnife DebouncingOnClickListener that passes
 * the clicked view to target.onClick, where the activity's switch on view id decides what each
 * click does.
 */
package com.dravivan.manage.app.my_publication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class NotPublishTaskDetailActivity$$ViewBinder<T extends NotPublishTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local view is reused for every lookup, and each result is cast into its field
        // and, where a click is bound, given the listener before the next lookup replaces it.
        View view;
        // findRequiredView fails when the id is not found in source, and the quoted description
        // names the field or method in that error.
        view = finder.findRequiredView(source, R.id.itw_describle, "field 'itwDescrible'");
        target.itwDescrible = finder.castView(view, R.id.itw_describle, "field 'itwDescrible'");
        view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'myGridViewScene'");
        target.myGridViewScene = finder.castView(view, R.id.myGridView_scene, "field 'myGridViewScene'");
        view = finder.findRequiredView(source, R.id.itsv_order_style, "field 'itsvOrderStyle'");
        target.itsvOrderStyle = finder.castView(view, R.id.itsv_order_style, "field 'itsvOrderStyle'");
        view = finder.findRequiredView(source, R.id.itv_standard, "field 'itvStandard'");
        target.itvStandard = finder.castView(view, R.id.itv_standard, "field 'itvStandard'");
        view = finder.findRequiredView(source, R.id.isv_required, "field 'isvRequired'");
        target.isvRequired = finder.castView(view, R.id.isv_required, "field 'isvRequired'");
        view = finder.findRequiredView(source, R.id.itv_duty, "field 'itvDuty' and method 'onClick'");
        target.itvDuty = finder.castView(view, R.id.itv_duty, "field 'itvDuty'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still pending, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.itv_complete_time, "field 'itvCompleteTime'");
        target.itvCompleteTime = finder.castView(view, R.id.itv_complete_time, "field 'itvCompleteTime'");
        view = finder.findRequiredView(source, R.id.itv_deduct_marks, "field 'itvDeductMarks'");
        target.itvDeductMarks = finder.castView(view, R.id.itv_deduct_marks, "field 'itvDeductMarks'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'");
        target.btnSaveCommit = finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'");
        target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        // This view only gets a click listener and no field holds it, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.textView_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Nulls each field that bind assigned so the activity stops holding those views; the click
     * listeners set in bind remain on the views.
     */
    @Override
    public void unbind(T target) {
        target.itwDescrible = null;
        target.myGridViewScene = null;
        target.itsvOrderStyle = null;
        target.itvStandard = null;
        target.isvRequired = null;
        target.itvDuty = null;
        target.itvCompleteTime = null;
        target.itvDeductMarks = null;
        target.btnSave = null;
        target.btnCommit = null;
        target.btnSaveCommit = null;
        target.rlBtn = null;
    }
}
