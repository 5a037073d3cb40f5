/*
 * Looks up the required pull-to-refresh list view by its id in the given source, casts it and
 * stores it in the fragment's field; unbind sets that field back to null so the fragment drops the
 * view.
 */
package com.dravivan.manage.app.work_order.project_order.frgments;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class WorkOrderSpecialPushFragment$$ViewBinder<T extends WorkOrderSpecialPushFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
