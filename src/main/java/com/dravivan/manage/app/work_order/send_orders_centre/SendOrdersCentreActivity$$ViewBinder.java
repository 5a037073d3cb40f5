/*
 * Connects the activity's two bound fields to views in its layout: bind looks up each id in the
 * source through the finder and casts the view to the field's type. unbind sets both fields back
 * to null so the target stops holding the views.
 */
package com.dravivan.manage.app.work_order.send_orders_centre;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

// Generated code from Butter Knife. Do not modify!
public class SendOrdersCentreActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so the id must exist in the source; the quoted field name is used in the
    // error if it does not.
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = (FragmentFullView) finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    view = finder.findRequiredView(source, R.id.relativeLayout_right, "field 'relativeLayoutRight'");
    target.relativeLayoutRight = (RelativeLayout) finder.castView(view, R.id.relativeLayout_right, "field 'relativeLayoutRight'");
  }

  /**
   * Clears exactly the two fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
    target.relativeLayoutRight = null;
  }
}
