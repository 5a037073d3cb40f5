/*
 * Binds ItemSelectStyleView's tag label and option grid by id from the source, and unbind nulls
 * both.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

public class ItemSelectStyleView$$ViewBinder<T extends ItemSelectStyleView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If either id is missing from the layout, findRequiredView fails with the quoted field name,
    // so both must exist.
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'showAllGridViewScene'");
    target.showAllGridViewScene = finder.castView(view, R.id.myGridView_scene, "field 'showAllGridViewScene'");
  }

  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.showAllGridViewScene = null;
  }
}
