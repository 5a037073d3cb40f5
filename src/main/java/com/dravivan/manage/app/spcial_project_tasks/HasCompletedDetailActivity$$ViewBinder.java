/*
 * Connects the nine view fields of HasCompletedDetailActivity to their views in the layout and
 * clears them again. bind receives a Finder and a source, looks up each layout id as a required
 * view and casts it to the type of the matching field. unbind sets the same nine fields to null so
 * the activity no longer holds those views. Each id, field and description string must stay in
 * step across both methods.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

public class HasCompletedDetailActivity$$ViewBinder<T extends HasCompletedDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One scratch variable is reused for every lookup, and each cast result is stored in the
		// typed field.
		View view;
		// findRequiredView fails with an error that includes the description string when the id is
		// not in the source, so a missing row stops binding at once.
		view = finder.findRequiredView(source, R.id.itv_task_source,
				"field 'itvTaskSource'");
		// castView takes its target type from the field it is assigned to, so this yields an
		// ItemAllTextView with no explicit cast.
		target.itvTaskSource = finder.castView(view, R.id.itv_task_source,
				"field 'itvTaskSource'");
		view = finder.findRequiredView(source, R.id.itv_task_person,
				"field 'itvTaskPerson'");
		target.itvTaskPerson = finder.castView(view, R.id.itv_task_person,
				"field 'itvTaskPerson'");
		view = finder.findRequiredView(source, R.id.itv_task_describe,
				"field 'itvTaskDescribe'");
		target.itvTaskDescribe = finder.castView(view, R.id.itv_task_describe,
				"field 'itvTaskDescribe'");
		view = finder.findRequiredView(source, R.id.itv_task_standard,
				"field 'itvTaskStandard'");
		target.itvTaskStandard = finder.castView(view, R.id.itv_task_standard,
				"field 'itvTaskStandard'");
		view = finder.findRequiredView(source, R.id.itv_task_upload_time,
				"field 'itvTaskUploadTime'");
		target.itvTaskUploadTime = finder.castView(view,
				R.id.itv_task_upload_time, "field 'itvTaskUploadTime'");
		view = finder.findRequiredView(source, R.id.ipv_pic_live,
				"field 'ipvPicLive'");
		target.ipvPicLive = finder.castView(view, R.id.ipv_pic_live,
				"field 'ipvPicLive'");
		view = finder.findRequiredView(source, R.id.itv_task_end_time,
				"field 'itvTaskEndTime'");
		target.itvTaskEndTime = finder.castView(view, R.id.itv_task_end_time,
				"field 'itvTaskEndTime'");
		view = finder.findRequiredView(source, R.id.itv_task_requireupload,
				"field 'itvTaskRequireupload'");
		target.itvTaskRequireupload = finder.castView(view,
				R.id.itv_task_requireupload, "field 'itvTaskRequireupload'");
		// This field is the custom ScrollViewWithListView, and the activity adds header and footer
		// views to it.
		view = finder.findRequiredView(source, R.id.lv_task_schedule,
				"field 'lvTaskSchedule'");
		target.lvTaskSchedule = finder.castView(view, R.id.lv_task_schedule,
				"field 'lvTaskSchedule'");
	}

	@Override
	public void unbind(T target) {
		// unbind clears exactly the fields that bind set, in the same order.
		target.itvTaskSource = null;
		target.itvTaskPerson = null;
		target.itvTaskDescribe = null;
		target.itvTaskStandard = null;
		target.itvTaskUploadTime = null;
		target.ipvPicLive = null;
		target.itvTaskEndTime = null;
		target.itvTaskRequireupload = null;
		target.lvTaskSchedule = null;
	}
}

/**
 * ButterKnife自动生成的代码
 * */
