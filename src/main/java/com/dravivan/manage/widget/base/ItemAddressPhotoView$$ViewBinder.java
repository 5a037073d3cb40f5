/*
 * Fills the three view fields of an ItemAddressPhotoView from a view hierarchy and clears them
 * again. bind looks up each id in source with findRequiredView, which fails when the id is absent,
 * then casts the result to the field's type with castView; the quoted string names the field in
 * those failure messages.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

public class ItemAddressPhotoView$$ViewBinder<T extends ItemAddressPhotoView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = (View) finder.findRequiredView(source, R.id.textView_address, "field 'textViewAddress'");
    target.textViewAddress = (TextView) finder.castView(view, R.id.textView_address, "field 'textViewAddress'");
    view = (View) finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = (ShowAllGridView) finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");
  }

  /**
   * Nulls exactly the three fields bind assigned, so the target keeps no view references
   * afterwards.
   */
  @Override public void unbind(final T target) {
    target.textViewTitle = null;
    target.textViewAddress = null;
    target.gvPhoto = null;
  }
}
