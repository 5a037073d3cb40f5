/*
 * Looks up each view of the finished-order detail layout by id, casts it to the type of the
 * matching activity field and stores it there; unbind clears the same fourteen fields. Every field
 * is set by its own find-then-cast pair, and no pair depends on another. Adding a bound view means
 * adding a pair here and a null assignment in unbind.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of WorkOrderCompleteDetailActivity; a view missing from the layout makes findRequiredView throw.
 */
public class WorkOrderCompleteDetailActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.await_allocation.WorkOrderCompleteDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the pairs in sequence and stops at the first failure, so fields assigned before it stay
   * set on the target. The quoted field name in each call only labels the exception message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id ipa_address_photo feeds the field iapAddressPhoto; the letters differ, so both names
    // must be kept exactly as they stand when either side is renamed.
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
    view = finder.findRequiredView(source, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
    target.iTextViewEndTime = finder.castView(view, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
    view = finder.findRequiredView(source, R.id.iTextView_finish_time, "field 'iTextViewFinishTime'");
    target.iTextViewFinishTime = finder.castView(view, R.id.iTextView_finish_time, "field 'iTextViewFinishTime'");
    view = finder.findRequiredView(source, R.id.itv_duty_person, "field 'itvDutyPerson'");
    target.itvDutyPerson = finder.castView(view, R.id.itv_duty_person, "field 'itvDutyPerson'");
    view = finder.findRequiredView(source, R.id.itv_assist_people, "field 'itvAssistPeople'");
    target.itvAssistPeople = finder.castView(view, R.id.itv_assist_people, "field 'itvAssistPeople'");
    view = finder.findRequiredView(source, R.id.iTextView_work_plan, "field 'iTextViewWorkPlan'");
    target.iTextViewWorkPlan = finder.castView(view, R.id.iTextView_work_plan, "field 'iTextViewWorkPlan'");
    // castView yields the field's declared type, a ScrollViewWithListView here; a view of another
    // class at this id fails the cast, with the field name in the message.
    view = finder.findRequiredView(source, R.id.swlv_schedue, "field 'swlvSchedue'");
    target.swlvSchedue = finder.castView(view, R.id.swlv_schedue, "field 'swlvSchedue'");
  }

  /**
   * Clears every field that bind set, so the activity holds no views after unbinding; a field
   * added to bind but not cleared here would outlive the layout.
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
    target.iTextViewEndTime = null;
    target.iTextViewFinishTime = null;
    target.itvDutyPerson = null;
    target.itvAssistPeople = null;
    target.iTextViewWorkPlan = null;
    target.swlvSchedue = null;
  }
}
