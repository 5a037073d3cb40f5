/*
 * Connects WorkOrderActivity to its layout for ButterKnife: bind looks up the FragmentFullView and
 * the two buttons in source, stores the view in the target field and attaches click listeners, and
 * unbind clears the field again.
 */
package com.dravivan.manage.app.send_work_order;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class WorkOrderActivity$$ViewBinder<T extends WorkOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = (FragmentFullView) finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    // findRequiredView fails with the given description when the id is missing, so both buttons
    // must exist in the layout; unbind leaves these listeners attached.
    view = finder.findRequiredView(source, R.id.button_scan_code, "method 'onClick'");
    ((View) view).setOnClickListener(new ScanCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_take_photo, "method 'onClick'");
    ((View) view).setOnClickListener(new TakePhotoClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
  }
}
