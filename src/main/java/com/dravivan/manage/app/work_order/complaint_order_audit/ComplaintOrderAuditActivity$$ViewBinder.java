/*
 * Binds the activity's mFragmenFullView field to the view with id mFragmenFullView and nulls it on
 * unbind. findRequiredView throws when the layout lacks that id, so the field is set whenever bind
 * returns normally.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class ComplaintOrderAuditActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.complaint_order_audit.ComplaintOrderAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
  }

  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
  }
}
