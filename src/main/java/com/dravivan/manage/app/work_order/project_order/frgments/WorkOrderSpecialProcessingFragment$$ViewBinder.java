/*
 * Binds the pullToRefreshListView field of WorkOrderSpecialProcessingFragment to the required view
 * with id pullToRefreshListView when the layout is bound, and sets the field back to null on
 * unbind.
 */
package com.dravivan.manage.app.work_order.project_order.frgments;

import android.view.View;

import com.dravivan.manage.R;

public class WorkOrderSpecialProcessingFragment$$ViewBinder<T extends com.dravivan.manage.app.work_order.project_order.frgments.WorkOrderSpecialProcessingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
