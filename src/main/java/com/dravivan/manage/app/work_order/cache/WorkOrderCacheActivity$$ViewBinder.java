/*
 * Binds the activity's mFragmenFullView field to the view with id mFragmenFullView on bind and
 * sets the field back to null on unbind. findRequiredView throws if the layout lacks that id, so
 * the field is never null after bind.
 */
package com.dravivan.manage.app.work_order.cache;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class WorkOrderCacheActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.cache.WorkOrderCacheActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
  }

  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
  }
}
