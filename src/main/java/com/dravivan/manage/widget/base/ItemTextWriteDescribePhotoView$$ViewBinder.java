/*
 * Links four fields of the photo view to children in source by id: the tag label, the text field,
 * the photo grid and the camera icon. Each lookup is required, so a layout missing any of those
 * ids fails with an error naming the field.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

public class ItemTextWriteDescribePhotoView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextWriteDescribePhotoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts each found view to the field's declared type, so a child of a different
    // class also fails here.
    target.textViewTag = finder.castView((View) finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'"), R.id.textView_tag, "field 'textViewTag'");
    target.editeTextContent = finder.castView((View) finder.findRequiredView(source, R.id.editeText_content, "field 'editeTextContent'"), R.id.editeText_content, "field 'editeTextContent'");
    target.gvPhoto = finder.castView((View) finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'"), R.id.gv_photo, "field 'gvPhoto'");
    target.ivClickToTakePhoto = finder.castView((View) finder.findRequiredView(source, R.id.iv_click_to_take_photo, "field 'ivClickToTakePhoto'"), R.id.iv_click_to_take_photo, "field 'ivClickToTakePhoto'");
  }

  /**
   * Clears all four references so the target no longer holds the children.
   */
  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.editeTextContent = null;
    target.gvPhoto = null;
    target.ivClickToTakePhoto = null;
  }
}
