/*
 * Binds HorizontalSelectView's title text and horizontal list. bind finds each required id under
 * the source through the ButterKnife finder, casts it to the field's type and stores it, and
 * unbind nulls both fields.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.HorizontialListView;

public class HorizontalSelectView$$ViewBinder<T extends HorizontalSelectView> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes bind fail, and the quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.horizontialListView_content, "field 'horizontialListViewContent'");
    target.horizontialListViewContent = finder.castView(view, R.id.horizontialListView_content, "field 'horizontialListViewContent'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.horizontialListViewContent = null;
  }
}
