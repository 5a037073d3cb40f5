/*
 * Binds ItemTextDrawView's tag and content text views by id from source into its two fields,
 * failing with the field name in the message if either is missing or of the wrong type. unbind
 * resets both fields to null, so the widget's setters must not be called after it.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTextDrawView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextDrawView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_name_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_name_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.textView_name_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_name_content, "field 'textViewContent'");
  }

  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.textViewContent = null;
  }
}
