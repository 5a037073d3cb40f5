/*
 * Copies the required pullToRefreshListView view from the layout into the fragment's field on
 * bind, and clears it on unbind.
 */
package com.dravivan.manage.app.work_order.await_allocation.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class WorkOrderAlreadyCompleteFragment$$ViewBinder<T extends WorkOrderAlreadyCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the view be released after the fragment's view is gone.
    target.pullToRefreshListView = null;
  }
}
