/*
 * Generated view binding for AwaitAllocationFragment: bind looks up the required pull-to-refresh
 * list view by its id in the source, casts it and stores it in the fragment's field, and unbind
 * sets that field back to null.
 */
package com.dravivan.manage.app.send_work_order.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class AwaitAllocationFragment$$ViewBinder<T extends AwaitAllocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
