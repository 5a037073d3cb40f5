/*
 * Connects an ItemSelectView to the views in its layout: bind looks up each of the seven required
 * views by id in the given source, casts it to the type of the matching field and stores it there,
 * and unbind sets the same seven fields back to null. The widget's setters dereference these
 * fields, so bind has to run before any of them is called.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemSelectView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field, taken from the description string,
    // when the id is absent from source; castView likewise fails if the view's type does not match
    // the field.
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
    view = finder.findRequiredView(source, R.id.radioNoSelect, "field 'radioNoSelect'");
    target.radioNoSelect = finder.castView(view, R.id.radioNoSelect, "field 'radioNoSelect'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_content, "field 'textViewContent'");
  }

  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.linearLayout_tag = null;
    target.radioGroup = null;
    target.radioPhoto = null;
    target.radioVedio = null;
    target.radioNoSelect = null;
    target.textViewContent = null;
  }
}
