/*
 * Connects MyPublicationActivity's annotated view fields and click handlers to the views found
 * under a source object. bind looks up six views by id, casts each to its field's type and stores
 * it on the target. It then routes the scan-code and take-photo buttons to the target's single
 * onClick. unbind clears those six fields again.
 */
package com.dravivan.manage.app.my_publication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class MyPublicationActivity$$ViewBinder<T extends MyPublicationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same view variable is reused for each lookup; the order of lookups does not matter because
   * each one is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not under source, and the quoted text names the field
    // in that error. A renamed id therefore shows up at bind time rather than as a null later.
    view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    view = finder.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect'");
    target.tvAllSelect = finder.castView(view, R.id.tv_all_select, "field 'tvAllSelect'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.ll_delate_bottom, "field 'llDelateBottom'");
    target.llDelateBottom = finder.castView(view, R.id.ll_delate_bottom, "field 'llDelateBottom'");
    view = finder.findRequiredView(source, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    target.linearLayoutBottom = finder.castView(view, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    // Both buttons share one onClick, which tells them apart by view id. DebouncingOnClickListener
    // ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.button_scan_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_take_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the view fields are cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mFragmenFullView = null;
    target.tvAllSelect = null;
    target.tvDelete = null;
    target.llDelateBottom = null;
    target.linearLayoutBottom = null;
    target.tvPublish = null;
  }
}
