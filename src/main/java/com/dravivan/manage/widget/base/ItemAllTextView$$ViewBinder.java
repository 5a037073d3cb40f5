/*
 * Fills the four view fields of an ItemAllTextView by id and clears them on unbind. Each lookup
 * goes through findRequiredView, which fails when the id is absent, and castView, which fails when
 * the view has another type; the quoted field name appears in those messages.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemAllTextView$$ViewBinder<T extends ItemAllTextView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = (TextView) finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = (View) finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = (TextView) finder.castView(view, R.id.textView_content, "field 'textViewContent'");
    view = (View) finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = (LinearLayout) finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    view = (View) finder.findRequiredView(source, R.id.v_weight, "field 'vWeight'");
    // vWeight is declared as a plain View, so the found view is assigned without castView.
    target.vWeight = view;
  }

  @Override public void unbind(final T target) {
    target.textViewTag = null;
    target.textViewContent = null;
    target.linearLayout_tag = null;
    target.vWeight = null;
  }
}
