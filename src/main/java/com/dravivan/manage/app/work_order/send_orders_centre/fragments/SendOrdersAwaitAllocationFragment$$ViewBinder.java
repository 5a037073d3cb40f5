/*
 * Binds the fragment's only view, the pull-to-refresh list, once onCreateView has inflated the
 * layout.
 */
package com.dravivan.manage.app.work_order.send_orders_centre.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the views of SendOrdersAwaitAllocationFragment; a view missing from the layout makes findRequiredView throw.
 */
public class SendOrdersAwaitAllocationFragment$$ViewBinder<T extends com.dravivan.manage.app.work_order.send_orders_centre.fragments.SendOrdersAwaitAllocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  /**
   * After this, pullToRefreshListView stays null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
