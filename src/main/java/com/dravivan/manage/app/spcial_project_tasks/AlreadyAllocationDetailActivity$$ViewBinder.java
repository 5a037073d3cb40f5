/*
 * Connects the pull-to-refresh list declared in the layout to the detail screen's ptrListview
 * field when the screen is bound, and sets that field back to null on unbind so the screen no
 * longer holds the view.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class AlreadyAllocationDetailActivity$$ViewBinder<T extends AlreadyAllocationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_listview, "field 'ptrListview'");
    target.ptrListview = finder.castView(view, R.id.ptr_listview, "field 'ptrListview'");
  }

  @Override public void unbind(T target) {
    target.ptrListview = null;
  }
}
