/*
 * Connects the views of the rework screen to the activity's fields and routes the confirm button's
 * clicks to its onClick. bind must run before the activity touches those fields, and unbind clears
 * the same three fields afterwards.
 */
package com.dravivan.manage.app.work_order.project_order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class NeedAbarbeitungActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.project_order.NeedAbarbeitungActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description if the layout lacks
    // this id, so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.itwd_complete_describe, "field 'itwdCompleteDescribe'");
    target.itwdCompleteDescribe = finder.castView(view, R.id.itwd_complete_describe, "field 'itwdCompleteDescribe'");
    view = finder.findRequiredView(source, R.id.iols_select_abarbeitung_time, "field 'iolsSelectAbarbeitungTime'");
    target.iolsSelectAbarbeitungTime = finder.castView(view, R.id.iols_select_abarbeitung_time, "field 'iolsSelectAbarbeitungTime'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
    // The debouncing listener drops clicks that arrive in quick succession, which keeps a double
    // tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references once the screen is torn down.
    target.itwdCompleteDescribe = null;
    target.iolsSelectAbarbeitungTime = null;
    target.buttonConfirm = null;
  }
}
