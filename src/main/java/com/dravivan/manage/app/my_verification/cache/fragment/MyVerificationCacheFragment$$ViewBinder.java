/*
 * Binds the fragment's recyclerview field to the view with id swipe_target and clears the field on
 * unbind.
 */
package com.dravivan.manage.app.my_verification.cache.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class MyVerificationCacheFragment$$ViewBinder<T extends MyVerificationCacheFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if swipe_target is missing; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the fragment's reference to the view.
    target.recyclerview = null;
  }
}
