/*
 * Connects NotCheckedFragment to its layout: bind finds the required view with id
 * pullToRefreshListView in source, casts it and stores it in the fragment's field; unbind sets
 * that field back to null so the fragment no longer holds the view.
 */
package com.dravivan.manage.app.my_publication.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class NotCheckedFragment$$ViewBinder<T extends com.dravivan.manage.app.my_publication.fragment.NotCheckedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
