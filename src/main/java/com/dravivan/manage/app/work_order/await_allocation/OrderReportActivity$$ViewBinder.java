/*
 * Binds OrderReportActivity's five view fields by id when the activity is bound, and clears them
 * on unbind. Each findRequiredView passes the field's name for its error text, and castView
 * converts the found view to the field's type.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of OrderReportActivity; a view missing from the layout makes findRequiredView throw.
 */
public class OrderReportActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.await_allocation.OrderReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound in order. The first id missing from activity_order_report throws there and
    // leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.radioGroup_type, "field 'radioGroupType'");
    target.radioGroupType = finder.castView(view, R.id.radioGroup_type, "field 'radioGroupType'");
    view = finder.findRequiredView(source, R.id.radio_relay, "field 'radioRelay'");
    target.radioRelay = finder.castView(view, R.id.radio_relay, "field 'radioRelay'");
    view = finder.findRequiredView(source, R.id.textView_receiver, "field 'textViewReceiver'");
    target.textViewReceiver = finder.castView(view, R.id.textView_receiver, "field 'textViewReceiver'");
    view = finder.findRequiredView(source, R.id.editText_des, "field 'editTextDes'");
    target.editTextDes = finder.castView(view, R.id.editText_des, "field 'editTextDes'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'");
    target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls every field that bind sets, so the two lists must stay the same.
    target.radioGroupType = null;
    target.radioRelay = null;
    target.textViewReceiver = null;
    target.editTextDes = null;
    target.buttonConfirm = null;
  }
}
