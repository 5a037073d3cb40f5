/*
 * Connects SpecialPushDetailActivity's view fields to its inflated layout and detaches them again.
 * bind looks up each required view by resource id in source, casts it to the field's declared type
 * and assigns it to the target. Three of those views (the owner phone row, btn_save and
 * btn_commit) also get a listener that forwards each click to target.onClick. unbind clears every
 * field that bind set, so the fields are only usable between the two calls.
 */
package com.dravivan.manage.app.work_order.project_order;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it; T must expose
 * the package-visible fields assigned below.
 */
public class SpecialPushDetailActivity$$ViewBinder<T extends SpecialPushDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the inflated layout, so every view listed here must exist there or binding stops at the
        // first missing one.
        target.iapAddressPhoto = finder.castView((View) finder.findRequiredView(source, R.id.ipa_address_photo, "field 'iapAddressPhoto'"), R.id.ipa_address_photo, "field 'iapAddressPhoto'");
        target.iTextViewSender = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_sender, "field 'iTextViewSender'"), R.id.iTextView_sender, "field 'iTextViewSender'");
        target.iTextViewSendTime = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_send_time, "field 'iTextViewSendTime'"), R.id.iTextView_send_time, "field 'iTextViewSendTime'");
        target.iTextViewTaskType = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_task_type, "field 'iTextViewTaskType'"), R.id.iTextView_task_type, "field 'iTextViewTaskType'");
        target.iTextViewQuestionClassify = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'"), R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
        target.iTextViewBelongToArea = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'"), R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
        target.iTextView_requite_uploading = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_requite_uploading, "field 'iTextView_requite_uploading'"), R.id.iTextView_requite_uploading, "field 'iTextView_requite_uploading'");
        target.iTextViewOwnerName = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'"), R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
        // The owner phone row is both a field and a click source, so its view is looked up once
        // and kept in a local for the listener below.
        View view = (View) finder.findRequiredView(source, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone' and method 'onClick'");
        target.iTextViewOwnerPhone = finder.castView(view, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
        // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one
        // has been dispatched, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iTextViewSubscribeTime = finder.castView((View) finder.findRequiredView(source, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'"), R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
        target.swlvSchedue = finder.castView((View) finder.findRequiredView(source, R.id.swlv_schedue, "field 'swlvSchedue'"), R.id.swlv_schedue, "field 'swlvSchedue'");
        // The field is named btnQualified but bound to R.id.btn_save; the activity's onClick
        // switches on that id, not on the field name.
        View view2 = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnQualified' and method 'onClick'");
        target.btnQualified = finder.castView(view2, R.id.btn_save, "field 'btnQualified'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Likewise btnNeedAbarbeitung sits on R.id.btn_commit and is routed to the same onClick.
        View view3 = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnNeedAbarbeitung' and method 'onClick'");
        target.btnNeedAbarbeitung = finder.castView(view3, R.id.btn_commit, "field 'btnNeedAbarbeitung'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_save_commit gets no listener here; the activity only sets its text and hides it.
        target.btnSaveCommit = finder.castView((View) finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit'"), R.id.btn_save_commit, "field 'btnSaveCommit'");
        target.itvAppointmentTime = finder.castView((View) finder.findRequiredView(source, R.id.itv_appointment_time, "field 'itvAppointmentTime'"), R.id.itv_appointment_time, "field 'itvAppointmentTime'");
        target.itvComplainPeople = finder.castView((View) finder.findRequiredView(source, R.id.itv_complain_people, "field 'itvComplainPeople'"), R.id.itv_complain_people, "field 'itvComplainPeople'");
        target.itvDutyPerson = finder.castView((View) finder.findRequiredView(source, R.id.itv_duty_person, "field 'itvDutyPerson'"), R.id.itv_duty_person, "field 'itvDutyPerson'");
        target.itvAssistPeople = finder.castView((View) finder.findRequiredView(source, R.id.itv_assist_people, "field 'itvAssistPeople'"), R.id.itv_assist_people, "field 'itvAssistPeople'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference lets the released views be collected; after this, any access to
        // these fields in the activity sees null.
        target.iapAddressPhoto = null;
        target.iTextViewSender = null;
        target.iTextViewSendTime = null;
        target.iTextViewTaskType = null;
        target.iTextViewQuestionClassify = null;
        target.iTextViewBelongToArea = null;
        target.iTextView_requite_uploading = null;
        target.iTextViewOwnerName = null;
        target.iTextViewOwnerPhone = null;
        target.iTextViewSubscribeTime = null;
        target.swlvSchedue = null;
        target.btnQualified = null;
        target.btnNeedAbarbeitung = null;
        target.btnSaveCommit = null;
        target.itvAppointmentTime = null;
        target.itvComplainPeople = null;
        target.itvDutyPerson = null;
        target.itvAssistPeople = null;
    }
}
