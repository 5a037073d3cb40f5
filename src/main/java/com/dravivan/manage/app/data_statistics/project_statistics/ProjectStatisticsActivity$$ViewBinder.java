/*
 * Binds ProjectStatisticsActivity's mFragmenFullView field to the required layout view of the same
 * id, failing if that view is missing, and clears the field on unbind.
 */
package com.dravivan.manage.app.data_statistics.project_statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class ProjectStatisticsActivity$$ViewBinder<T extends ProjectStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
  }

  @Override
  public void unbind(T target) {
    target.mFragmenFullView = null;
  }
}
