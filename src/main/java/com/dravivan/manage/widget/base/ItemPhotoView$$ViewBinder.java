/*
 * Binds ItemPhotoView's tag label, photo grid, tag container and content text to the views with
 * those ids in the source, casting each to its field's declared type, with ShowAllGridView for the
 * grid; unbind sets all four back to null.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

public class ItemPhotoView$$ViewBinder<T extends ItemPhotoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    // The grid id is required like the others, so a layout without myGridView_scene fails here
    // with the quoted field name.
    view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'showAllGridViewScene'");
    target.showAllGridViewScene = finder.castView(view, R.id.myGridView_scene, "field 'showAllGridViewScene'");
    view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textView_content, "field 'textViewContent'");
  }

  /**
   * Clears exactly the four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.showAllGridViewScene = null;
    target.linearLayout_tag = null;
    target.textViewContent = null;
  }
}
