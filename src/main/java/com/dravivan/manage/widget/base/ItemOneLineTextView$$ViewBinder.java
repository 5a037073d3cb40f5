/*
 * Binds ItemOneLineTextView's tag label, content text and tag container to the views with the
 * matching ids in the source, and clears them again on unbind.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemOneLineTextView$$ViewBinder<T extends ItemOneLineTextView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with a message naming the quoted field, and
    // castView checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_content, "field 'textViewContent'");
    view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
  }

  /**
   * Once these are null, the target's setters would dereference null fields.
   */
  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.textViewContent = null;
    target.linearLayout_tag = null;
  }
}
