/*
 * Binds the pull-to-refresh list with id ptr_lv into OverdueCheckFragment.ptrLv when the fragment
 * view is bound; binding fails if that view is absent.
 */
package com.dravivan.manage.app.my_verification.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class OverdueCheckFragment$$ViewBinder<T extends OverdueCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
    target.ptrLv = finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field means the fragment keeps no view after its view is gone.
    target.ptrLv = null;
  }
}
