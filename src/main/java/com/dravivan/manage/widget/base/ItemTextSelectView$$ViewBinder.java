/*
 * Binds ItemTextSelectView's label, content and multi-line label container by id from source into
 * its fields, and unbind clears those three fields. The widget's constructor already uses the
 * label and content views while it reads its attributes. So binding must be complete by the time
 * its superclass constructor returns.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTextSelectView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_content, "field 'textViewContent'");
    view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
  }

  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.textViewContent = null;
    target.linearLayout_tag = null;
  }
}
