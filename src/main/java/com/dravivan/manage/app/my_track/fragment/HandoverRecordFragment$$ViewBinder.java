/*
 * Connects HandoverRecordFragment to its layout: bind looks up the required ptr_lv view and casts
 * it into the target's ptrLv field, and unbind resets ptrLv to null.
 */
package com.dravivan.manage.app.my_track.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class HandoverRecordFragment$$ViewBinder<T extends HandoverRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
    target.ptrLv = finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
  }

  @Override
  public void unbind(T target) {
    target.ptrLv = null;
  }
}
