/*
 * Finds the view with id swipe_target in the source and casts it into the fragment's recyclerview
 * field on bind; on unbind it sets that field to null so the fragment no longer holds the view.
 */
package com.dravivan.manage.app.my_tasks.cache.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class MyTaskCacheFragment$$ViewBinder<T extends MyTaskCacheFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.swipe_target, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
