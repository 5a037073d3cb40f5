/*
 * Resolves each view of the complaint-detail layout by id, casts it to the matching field's type
 * and stores it on the activity; unbind nulls the same fields. Besides the read-only rows, it
 * binds the audit panel, its opinion box and the two decision buttons.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of AlreadyStartDetailActivity; a view missing from the layout makes findRequiredView throw.
 */
public class AlreadyStartDetailActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.complaint_order_audit.AlreadyStartDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair throws at the first failure, and fields bound before that point stay
   * set. The quoted name only labels the exception message.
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
    view = finder.findRequiredView(source, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
    target.iTextViewQuestionClassify = finder.castView(view, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
    view = finder.findRequiredView(source, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
    target.iTextViewBelongToArea = finder.castView(view, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
    view = finder.findRequiredView(source, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
    target.iTextViewOwnerName = finder.castView(view, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
    view = finder.findRequiredView(source, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
    target.iTextViewOwnerPhone = finder.castView(view, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
    view = finder.findRequiredView(source, R.id.itv_complain_people, "field 'itvComplainPeople'");
    target.itvComplainPeople = finder.castView(view, R.id.itv_complain_people, "field 'itvComplainPeople'");
    view = finder.findRequiredView(source, R.id.itv_duty_person, "field 'itvDutyPerson'");
    target.itvDutyPerson = finder.castView(view, R.id.itv_duty_person, "field 'itvDutyPerson'");
    view = finder.findRequiredView(source, R.id.swlv_schedue, "field 'swlvSchedue'");
    target.swlvSchedue = finder.castView(view, R.id.swlv_schedue, "field 'swlvSchedue'");
    // layoutAudit is declared as a LinearLayout in the activity, so the view at layout_audit must
    // be of that class or the cast fails.
    view = finder.findRequiredView(source, R.id.layout_audit, "field 'layoutAudit'");
    target.layoutAudit = finder.castView(view, R.id.layout_audit, "field 'layoutAudit'");
    view = finder.findRequiredView(source, R.id.editText_des, "field 'editTextDes'");
    target.editTextDes = finder.castView(view, R.id.editText_des, "field 'editTextDes'");
    // btn_save becomes btnPass and btn_commit becomes btnRefuse. The activity's onClick switches
    // on these ids, so renaming either side means updating that switch too.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnPass'");
    target.btnPass = finder.castView(view, R.id.btn_save, "field 'btnPass'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnRefuse'");
    target.btnRefuse = finder.castView(view, R.id.btn_commit, "field 'btnRefuse'");
  }

  /**
   * Mirrors bind field for field; a field bound above but missing here would keep its view after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.iapAddressPhoto = null;
    target.iTextViewSender = null;
    target.iTextViewSendTime = null;
    target.iTextViewQuestionClassify = null;
    target.iTextViewBelongToArea = null;
    target.iTextViewOwnerName = null;
    target.iTextViewOwnerPhone = null;
    target.itvComplainPeople = null;
    target.itvDutyPerson = null;
    target.swlvSchedue = null;
    target.layoutAudit = null;
    target.editTextDes = null;
    target.btnPass = null;
    target.btnRefuse = null;
  }
}
