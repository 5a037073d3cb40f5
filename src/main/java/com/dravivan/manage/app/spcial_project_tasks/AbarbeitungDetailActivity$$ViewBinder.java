/*
 * Connects the seven views of AbarbeitungDetailActivity's layout to its fields, looking each one
 * up by resource id and casting it to the field's declared type. unbind sets the same seven fields
 * back to null, so the activity no longer keeps references to those views once it has been
 * unbound.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

public class AbarbeitungDetailActivity$$ViewBinder<T extends AbarbeitungDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws if an id is absent from the layout. The quoted
        // field description is used only in that error message. Each lookup feeds the castView
        // call that follows it, so a view whose type doesn't match its field fails here, during
        // binding, instead of later in the activity.
        view = finder.findRequiredView(source, R.id.itemTextWriteDescribeView_problem, "field 'itemTextWriteDescribeViewProblem'");
        target.itemTextWriteDescribeViewProblem = finder.castView(view, R.id.itemTextWriteDescribeView_problem, "field 'itemTextWriteDescribeViewProblem'");
        view = finder.findRequiredView(source, R.id.itemTextWriteView_complete_time, "field 'itemTextWriteViewCompleteTime'");
        target.itemTextWriteViewCompleteTime = finder.castView(view, R.id.itemTextWriteView_complete_time, "field 'itemTextWriteViewCompleteTime'");
        view = finder.findRequiredView(source, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
        target.itemSelectViewRequiteUploading = finder.castView(view, R.id.itemSelectView_requite_uploading, "field 'itemSelectViewRequiteUploading'");
        view = finder.findRequiredView(source, R.id.gv_scene, "field 'myGridViewScene'");
        target.myGridViewScene = finder.castView(view, R.id.gv_scene, "field 'myGridViewScene'");
        view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave'");
        target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit'");
        target.btnSaveCommit = finder.castView(view, R.id.btn_save_commit, "field 'btnSaveCommit'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were bound; no view or listener is
        // touched.
        target.itemTextWriteDescribeViewProblem = null;
        target.itemTextWriteViewCompleteTime = null;
        target.itemSelectViewRequiteUploading = null;
        target.myGridViewScene = null;
        target.btSave = null;
        target.btSubmit = null;
        target.btnSaveCommit = null;
    }
}
