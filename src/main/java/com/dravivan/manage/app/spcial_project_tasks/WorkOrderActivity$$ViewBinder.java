/*
 * Wires WorkOrderActivity's bound fields and its click handler to views found in the given source.
 * bind looks up the fragment host and the bottom bar, casts them into the target's fields, and
 * sends clicks on the scan and photo buttons to target.onClick; unbind nulls the two fields again.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

// Generated code from Butter Knife. Do not modify!
public class WorkOrderActivity$$ViewBinder<T extends WorkOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    view = finder.findRequiredView(source, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    target.linearLayoutBottom = finder.castView(view, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    view = finder.findRequiredView(source, R.id.button_scan_code, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one quick double tap starts one activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.button_take_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mFragmenFullView = null;
    target.linearLayoutBottom = null;
  }
}
