/*
 * Looks up the required view with id mFragmenFullView, casts it into the activity's
 * mFragmenFullView field, and nulls that field again on unbind.
 */
package com.dravivan.manage.app.my_track;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class MyTrackActivity$$ViewBinder<T extends MyTrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
  }

  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
  }
}
