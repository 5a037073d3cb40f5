/*
 * Binds the fragment's recyclerview field to the view with id swipe_target and clears it on
 * unbind. findRequiredView throws when the inflated layout has no such id.
 */
package com.dravivan.manage.app.work_order.cache.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class WorkOrderCacheFragment$$ViewBinder<T extends com.dravivan.manage.app.work_order.cache.fragment.WorkOrderCacheFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.swipe_target, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
