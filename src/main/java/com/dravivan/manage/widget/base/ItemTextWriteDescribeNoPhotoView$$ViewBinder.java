/*
 * Links the view's editeTextContent field to the child with id editeText_content found in source,
 * failing with an error that names the field when no such child exists; unbind sets the field back
 * to null.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTextWriteDescribeNoPhotoView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextWriteDescribeNoPhotoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.editeTextContent = finder.castView((View) finder.findRequiredView(source, R.id.editeText_content, "field 'editeTextContent'"), R.id.editeText_content, "field 'editeTextContent'");
  }

  @Override public void unbind(T target) {
    target.editeTextContent = null;
  }
}
