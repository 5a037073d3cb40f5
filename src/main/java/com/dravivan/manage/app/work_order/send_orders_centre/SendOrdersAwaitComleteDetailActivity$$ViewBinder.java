/*
 * Finds each required view under its resource id, casts it to the widget type of the matching
 * field and stores it on the target activity, so the activity's annotated fields are ready for
 * use. Five views also get a click listener that forwards to the activity's single onClick: the
 * owner phone, work plan, assist people and reported rows, and the save button. unbind later
 * clears the fields so the activity stops holding its views. bind has to run before the activity
 * reads any of these fields.
 */
package com.dravivan.manage.app.work_order.send_orders_centre;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemOneLineShowRightSideView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribePhotoView;
import com.dravivan.manage.widget.base.OneLineTextView;

/**
 * Generic over T so the same binder also serves subclasses of the activity. It assigns the
 * activity's non-private fields directly, which only works from inside the same package.
 */
public class SendOrdersAwaitComleteDetailActivity$$ViewBinder<T extends SendOrdersAwaitComleteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ipa_address_photo, "field 'iapAddressPhoto'");
    target.iapAddressPhoto = (ItemAddressPhotoView) finder.castView(view, R.id.ipa_address_photo, "field 'iapAddressPhoto'");
    view = finder.findRequiredView(source, R.id.iTextView_sender, "field 'iTextViewSender'");
    target.iTextViewSender = (OneLineTextView) finder.castView(view, R.id.iTextView_sender, "field 'iTextViewSender'");
    view = finder.findRequiredView(source, R.id.iTextView_send_time, "field 'iTextViewSendTime'");
    target.iTextViewSendTime = (OneLineTextView) finder.castView(view, R.id.iTextView_send_time, "field 'iTextViewSendTime'");
    view = finder.findRequiredView(source, R.id.iTextView_task_type, "field 'iTextViewTaskType'");
    target.iTextViewTaskType = (OneLineTextView) finder.castView(view, R.id.iTextView_task_type, "field 'iTextViewTaskType'");
    view = finder.findRequiredView(source, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
    target.iTextViewQuestionClassify = (OneLineTextView) finder.castView(view, R.id.iTextView_question_classify, "field 'iTextViewQuestionClassify'");
    view = finder.findRequiredView(source, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
    target.iTextViewBelongToArea = (OneLineTextView) finder.castView(view, R.id.iTextView_belong_to_area, "field 'iTextViewBelongToArea'");
    view = finder.findRequiredView(source, R.id.iTextView_requite_uploading, "field 'iTextViewRequiteUploading'");
    target.iTextViewRequiteUploading = (OneLineTextView) finder.castView(view, R.id.iTextView_requite_uploading, "field 'iTextViewRequiteUploading'");
    view = finder.findRequiredView(source, R.id.oltv_endtime, "field 'oltvEndTime'");
    target.oltvEndTime = (OneLineTextView) finder.castView(view, R.id.oltv_endtime, "field 'oltvEndTime'");
    view = finder.findRequiredView(source, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
    target.iTextViewOwnerName = (OneLineTextView) finder.castView(view, R.id.iTextView_owner_name, "field 'iTextViewOwnerName'");
    // This row is both a bound field and a click target, so one lookup serves both, and the
    // listener goes on the same view object that was stored in the field.
    view = finder.findRequiredView(source, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone' and method 'onClick'");
    target.iTextViewOwnerPhone = (OneLineTextView) finder.castView(view, R.id.iTextView_owner_phone, "field 'iTextViewOwnerPhone'");
    // DebouncingOnClickListener ignores further clicks until the main looper has handled the
    // current one, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
    target.iTextViewSubscribeTime = (OneLineTextView) finder.castView(view, R.id.iTextView_subscribe_time, "field 'iTextViewSubscribeTime'");
    view = finder.findRequiredView(source, R.id.iTextView_work_plan, "field 'iTextViewWorkPlan' and method 'onClick'");
    target.iTextViewWorkPlan = (ItemOneLineShowRightSideView) finder.castView(view, R.id.iTextView_work_plan, "field 'iTextViewWorkPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iTextView_assist_people, "field 'iTextViewAssistPeople' and method 'onClick'");
    target.iTextViewAssistPeople = (ItemOneLineShowRightSideView) finder.castView(view, R.id.iTextView_assist_people, "field 'iTextViewAssistPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_reported, "field 'textViewReported' and method 'onClick'");
    target.textViewReported = (TextView) finder.castView(view, R.id.textView_reported, "field 'textViewReported'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.itwd_complete_describe, "field 'itwdCompleteDescribe'");
    target.itwdCompleteDescribe = (ItemTextWriteDescribePhotoView) finder.castView(view, R.id.itwd_complete_describe, "field 'itwdCompleteDescribe'");
    // The save button is a click target only and is not stored in any field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iapAddressPhoto = null;
    target.iTextViewSender = null;
    target.iTextViewSendTime = null;
    target.iTextViewTaskType = null;
    target.iTextViewQuestionClassify = null;
    target.iTextViewBelongToArea = null;
    target.iTextViewRequiteUploading = null;
    target.oltvEndTime = null;
    target.iTextViewOwnerName = null;
    target.iTextViewOwnerPhone = null;
    target.iTextViewSubscribeTime = null;
    target.iTextViewWorkPlan = null;
    target.iTextViewAssistPeople = null;
    target.textViewReported = null;
    target.itwdCompleteDescribe = null;
  }
}
