/*
 * Assigns a suggestion row's upload-time view, media view and description view to the ViewHolder's
 * fields. It is a ButterKnife binder: each id must be present in the row layout, and each view is
 * cast to its field's type. unbind clears all three fields so the holder no longer keeps the row's
 * views.
 */
package com.dravivan.manage.app.scan_code;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

public class SuggestionRecordAdapter$ViewHolder$$ViewBinder<T extends SuggestionRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itv_upload_time, "field 'itvUploadTime'");
    target.itvUploadTime = finder.castView(view, R.id.itv_upload_time, "field 'itvUploadTime'");
    view = finder.findRequiredView(source, R.id.ipv_upload_pic, "field 'ipvUploadPic'");
    target.ipvUploadPic = finder.castView(view, R.id.ipv_upload_pic, "field 'ipvUploadPic'");
    view = finder.findRequiredView(source, R.id.itv_upload_des, "field 'itvUploadDes'");
    target.itvUploadDes = finder.castView(view, R.id.itv_upload_des, "field 'itvUploadDes'");
  }

  @Override public void unbind(T target) {
    target.itvUploadTime = null;
    target.ipvUploadPic = null;
    target.itvUploadDes = null;
  }
}
