/*
 * Resolves the grab-order detail layout's views by id, casts each to the matching field's type and
 * assigns it to the activity; unbind releases the same thirteen fields. The confirm button is the
 * only interactive view; the rest are display rows and the address-and-picture header.
 */
package com.dravivan.manage.app.work_order.milarex;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of GrabOrderDetailActivity; a view missing from the layout makes findRequiredView throw.
 */
public class GrabOrderDetailActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.milarex.GrabOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view or a view of the wrong class stops binding at that pair, with the quoted field
   * name in the exception message, and leaves earlier fields set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ipa_address_photo, "field 'iapAddressPhoto'");
    target.iapAddressPhoto = finder.castView(view, R.id.ipa_address_photo, "field 'iapAddressPhoto'");
    view = finder.findRequiredView(source, R.id.iTextView_sender, "field 'iTextViewSender'");
    target.iTextViewSender = finder.castView(view, R.id.iTextView_sender, "field 'iTextViewSender'");
    view = finder.findRequiredView(source, R.id.iTextView_send_time, "field 'iTextViewSendTime'");
    target.iTextViewSendTime = finder.castView(view, R.id.iTextView_send_time, "field 'iTextViewSendTime'");
    view = finder.findRequiredView(source, R.id.iTextView_task_type, "field 'iTextViewTaskType'");
    target.iTextViewTaskType = finder.castView(view, R.id.iTextView_task_type, "field 'iTextViewTaskType'");
    view = finder.findRequiredView(source, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
    target.iTextViewQuestionClassify = finder.castView(view, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
    view = finder.findRequiredView(source, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
    target.iTextViewBelongToArea = finder.castView(view, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
    view = finder.findRequiredView(source, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
    target.iTextViewOwnerName = finder.castView(view, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
    view = finder.findRequiredView(source, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
    target.iTextViewOwnerPhone = finder.castView(view, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
    // This row is always required, even though the activity only makes it visible when there is a
    // complainant, so it must exist in the layout.
    view = finder.findRequiredView(source, R.id.iTextView_complaint_people, "field 'iTextViewComplaintPeople'");
    target.iTextViewComplaintPeople = finder.castView(view, R.id.iTextView_complaint_people, "field 'iTextViewComplaintPeople'");
    view = finder.findRequiredView(source, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
    target.iTextViewSubscribeTime = finder.castView(view, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
    view = finder.findRequiredView(source, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
    target.iTextViewEndTime = finder.castView(view, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
    view = finder.findRequiredView(source, R.id.iTextView_requite_uploading, "field 'iTextViewRequiteUploading'");
    target.iTextViewRequiteUploading = finder.castView(view, R.id.iTextView_requite_uploading, "field 'iTextViewRequiteUploading'");
    // Must be a Button, since the activity calls setText on it through that field.
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'");
    target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
  }

  /**
   * Nulls each field that bind assigned; keep the two lists in step when adding a view.
   */
  @Override
  public void unbind(T target) {
    target.iapAddressPhoto = null;
    target.iTextViewSender = null;
    target.iTextViewSendTime = null;
    target.iTextViewTaskType = null;
    target.iTextViewQuestionClassify = null;
    target.iTextViewBelongToArea = null;
    target.iTextViewOwnerName = null;
    target.iTextViewOwnerPhone = null;
    target.iTextViewComplaintPeople = null;
    target.iTextViewSubscribeTime = null;
    target.iTextViewEndTime = null;
    target.iTextViewRequiteUploading = null;
    target.buttonConfirm = null;
  }
}
