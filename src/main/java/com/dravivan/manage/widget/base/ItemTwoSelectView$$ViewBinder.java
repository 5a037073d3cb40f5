/*
 * Looks up each of the six child views of an ItemTwoSelectView by resource id within the given
 * source and stores them in the target's package-visible fields, then unbind clears the same
 * fields.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTwoSelectView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTwoSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error. castView then converts the view to the field's declared type, so a
    // layout view of a different widget class fails here too.
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radioPhoto, "field 'radioPhoto'");
    target.radioPhoto = finder.castView(view, R.id.radioPhoto, "field 'radioPhoto'");
    view = finder.findRequiredView(source, R.id.radioVedio, "field 'radioVedio'");
    target.radioVedio = finder.castView(view, R.id.radioVedio, "field 'radioVedio'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_content, "field 'textViewContent'");
  }

  /**
   * Nulls all six fields, so the target holds no view references afterwards and any later setter
   * call on it would dereference null.
   */
  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.linearLayout_tag = null;
    target.radioGroup = null;
    target.radioPhoto = null;
    target.radioVedio = null;
    target.textViewContent = null;
  }
}
