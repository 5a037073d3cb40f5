/*
 * Looks up the pull-to-refresh list view in a PastDueFragment's layout and stores it in the
 * fragment's field, failing with the field description if the id is missing. unbind clears that
 * field again.
 */
package com.dravivan.manage.app.send_work_order.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class PastDueFragment$$ViewBinder<T extends PastDueFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override
  public void unbind(final T target) {
    target.pullToRefreshListView = null;
  }
}
