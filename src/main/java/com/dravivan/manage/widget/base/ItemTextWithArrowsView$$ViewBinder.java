/*
 * Binds ItemTextWithArrowsView's label and content text views by id from source into its
 * textViewTag and tvContent fields. It fails with the field name if either view is missing or of
 * another type, and unbind nulls both fields.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTextWithArrowsView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextWithArrowsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_name_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_name_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.tvContent = null;
  }
}
