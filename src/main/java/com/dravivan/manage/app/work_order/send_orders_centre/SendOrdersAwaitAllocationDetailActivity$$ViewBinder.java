/*
 * Connects each @Bind field of the dispatch detail screen to its view. bind looks every id up in
 * the source and casts it to the field's type, and unbind clears the same thirteen fields.
 * BaseActivity.onCreate reaches bind through ButterKnife.bind right after setContentView, and
 * onDestroy reaches unbind. The fields are therefore usable from initView until the screen is
 * destroyed.
 */
package com.dravivan.manage.app.work_order.send_orders_centre;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of SendOrdersAwaitAllocationDetailActivity; a view missing from the layout makes findRequiredView throw.
 */
public class SendOrdersAwaitAllocationDetailActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitAllocationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view and then casts it to the declared field type. The quoted text
   * names the field in the exception thrown when the id is absent or the view has the wrong type.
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
    view = finder.findRequiredView(source, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
    target.iTextViewSubscribeTime = finder.castView(view, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
    view = finder.findRequiredView(source, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
    target.iTextViewEndTime = finder.castView(view, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
    view = finder.findRequiredView(source, R.id.textView_receiver, "field 'textViewReceiver'");
    target.textViewReceiver = finder.castView(view, R.id.textView_receiver, "field 'textViewReceiver'");
    // Ids and field names differ here: btn_save fills btnComplete and btn_commit fills btnSend. A
    // change to either id in the layout has to keep these pairings.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnComplete'");
    target.btnComplete = finder.castView(view, R.id.btn_save, "field 'btnComplete'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_commit, "field 'btnSend'");
  }

  /**
   * Sets every bound field back to null so the activity keeps no reference to its views after
   * unbinding. A field added to bind needs a matching line here.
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
    target.iTextViewSubscribeTime = null;
    target.iTextViewEndTime = null;
    target.textViewReceiver = null;
    target.btnComplete = null;
    target.btnSend = null;
  }
}
