/*
 * Wires the pull-to-refresh list view found in the source into the fragment's field during bind,
 * failing if that id is absent, and clears the field on unbind so the fragment keeps no view
 * reference.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class AlreadyQualifiedFragment$$ViewBinder<T extends AlreadyQualifiedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
