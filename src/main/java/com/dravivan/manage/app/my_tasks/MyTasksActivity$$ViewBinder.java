/*
 * Wires the task screen's views to the activity's fields. bind looks up each required view by id
 * in source, casts it to the field's type and stores it on target. For the scan-code and
 * take-photo buttons it also attaches a click listener that forwards the click to target.onClick.
 * unbind clears the same four fields, so the activity keeps no view references after it runs.
 */
package com.dravivan.manage.app.my_tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class MyTasksActivity$$ViewBinder<T extends MyTasksActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = (FragmentFullView) finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    view = finder.findRequiredView(source, R.id.button_scan_code, "field 'buttonScanCode' and method 'onClick'");
    target.buttonScanCode = (RelativeLayout) finder.castView(view, R.id.button_scan_code, "field 'buttonScanCode'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_take_photo, "field 'buttonTakePhoto' and method 'onClick'");
    target.buttonTakePhoto = (RelativeLayout) finder.castView(view, R.id.button_take_photo, "field 'buttonTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    target.linearLayoutBottom = (LinearLayout) finder.castView(view, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
  }

  @Override
  public void unbind(T target) {
    target.mFragmenFullView = null;
    target.buttonScanCode = null;
    target.buttonTakePhoto = null;
    target.linearLayoutBottom = null;
  }
}
