/*
 * Binds WorkOrdersActivity's gridView field to the gridView_module view when the activity is
 * bound, and clears the field on unbind.
 */
package com.dravivan.manage.app.work_order;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of WorkOrdersActivity; a view missing from the layout makes findRequiredView throw.
 */
public class WorkOrdersActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.WorkOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView_module, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView_module, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the field is null, so code that uses gridView must run only while the activity
    // is bound.
    target.gridView = null;
  }
}
