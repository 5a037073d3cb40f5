/*
 * Looks up the view with id mFragmenFullView in the source and assigns it to the activity's field
 * on bind, then clears that field on unbind; findRequiredView fails when the id is missing from
 * the layout.
 */
package com.dravivan.manage.app.my_tasks.cache;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class MyTaskCacheActivity$$ViewBinder<T extends MyTaskCacheActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
  }

  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
  }
}
