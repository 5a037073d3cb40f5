/*
 * Wires the layout views of the work-order allocation detail screen into fields of its activity
 * and routes four of them to that activity's click handler. bind looks up each view by resource id
 * in source, casts it to the field's declared type and stores it on target; unbind later nulls
 * those same fields. The binder sits in the activity's package and writes the fields directly, so
 * they cannot be private. bind must run after the layout exists, since every lookup is required
 * and fails when its id is absent.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineShowRightSideView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextSignatureView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribePhotoView;
import com.dravivan.manage.widget.base.OneLineTextView;

/**
 * Generic over the activity type, so a subclass of WorkOrderAwaitAllocationDetailActivity binds
 * through the same code.
 */
public class WorkOrderAwaitAllocationDetailActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fails with the quoted description if the id is
     * not found in source. castView fails the same way if the view found is not of the field's
     * type. The local view is reused for every lookup, so each listener must be attached before
     * the next lookup overwrites it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout id is ipa_address_photo while the field is iapAddressPhoto. The description
        // string names the field, so an error message names the Java field rather than the id.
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
        view = finder.findRequiredView(source, R.id.iTextView_requite_uploading, "field 'iTextView_requite_uploading'");
        target.iTextView_requite_uploading = finder.castView(view, R.id.iTextView_requite_uploading, "field 'iTextView_requite_uploading'");
        view = finder.findRequiredView(source, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
        target.iTextViewOwnerName = finder.castView(view, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
        view = finder.findRequiredView(source, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
        target.iTextViewOwnerPhone = finder.castView(view, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
        view = finder.findRequiredView(source, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
        target.iTextViewSubscribeTime = finder.castView(view, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
        view = finder.findRequiredView(source, R.id.iTextView_complaint_people, "field 'iTextViewComplaintPeople'");
        target.iTextViewComplaintPeople = finder.castView(view, R.id.iTextView_complaint_people, "field 'iTextViewComplaintPeople'");
        // Four views share one handler: this one, iTextView_work_plan, textView_reported and
        // btn_save. Each forwards the clicked view p0 to target.onClick, so that method is where
        // the four are told apart.
        view = finder.findRequiredView(source, R.id.iTextView_assist_people, "field 'iTextViewAssistPeople' and method 'onClick'");
        target.iTextViewAssistPeople = finder.castView(view, R.id.iTextView_assist_people, "field 'iTextViewAssistPeople'");
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iTextView_work_plan, "field 'iTextViewWorkPlan' and method 'onClick'");
        target.iTextViewWorkPlan = finder.castView(view, R.id.iTextView_work_plan, "field 'iTextViewWorkPlan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iTextView_requite_satisfaction, "field 'iTextViewRequiteSatisfaction'");
        target.iTextViewRequiteSatisfaction = finder.castView(view, R.id.iTextView_requite_satisfaction, "field 'iTextViewRequiteSatisfaction'");
        view = finder.findRequiredView(source, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
        target.iTextViewEndTime = finder.castView(view, R.id.iTextView_end_time, "field 'iTextViewEndTime'");
        view = finder.findRequiredView(source, R.id.itsv_signature, "field 'itsvSignature'");
        target.itsvSignature = finder.castView(view, R.id.itsv_signature, "field 'itsvSignature'");
        view = finder.findRequiredView(source, R.id.itwd_complete_describe, "field 'itwdCompleteDescribe'");
        target.itwdCompleteDescribe = finder.castView(view, R.id.itwd_complete_describe, "field 'itwdCompleteDescribe'");
        view = finder.findRequiredView(source, R.id.textView_reported, "field 'textViewReported' and method 'onClick'");
        target.textViewReported = finder.castView(view, R.id.textView_reported, "field 'textViewReported'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // btn_save is bound only for its click. No field holds it, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each of the eighteen fields that bind assigned, in the same order. Any field added to
     * bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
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
        target.iTextViewComplaintPeople = null;
        target.iTextViewAssistPeople = null;
        target.iTextViewWorkPlan = null;
        target.iTextViewRequiteSatisfaction = null;
        target.iTextViewEndTime = null;
        target.itsvSignature = null;
        target.itwdCompleteDescribe = null;
        target.textViewReported = null;
    }
}
