/*
 * Connects ItemOneLineShowRightSideView's three view fields to views in the source through
 * ButterKnife: bind looks each one up by id and casts it into the field, and unbind clears the
 * same fields.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemOneLineShowRightSideView$$ViewBinder<T extends ItemOneLineShowRightSideView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so a
    // layout lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_content, "field 'textViewContent'");
    view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
  }

  /**
   * Nulling the fields drops the target's references to the views; any setter that dereferences
   * them afterwards throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.textViewContent = null;
    target.linearLayout_tag = null;
  }
}
