/*
 * Connects HasdoTasksFragment to its layout. bind finds the view with id ptr_lv in the source and
 * stores it in target.ptrLv. unbind sets that field back to null.
 */
package com.dravivan.manage.app.my_tasks.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class HasdoTasksFragment$$ViewBinder<T extends HasdoTasksFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the ptrLv field if the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
    target.ptrLv = (PullToRefreshListView) finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
  }

  @Override
  public void unbind(T target) {
    target.ptrLv = null;
  }
}
