/*
 * Binds ItemTextSignatureView's label, signature placeholder text and signature image by id from
 * source into its fields, and unbind sets all three back to null. findRequiredView reports the
 * field name when an id is missing. castView fails when a view's type does not match its field,
 * such as a view under the image id that is not an ImageView.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTextSignatureView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextSignatureView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'textViewSignature'");
    target.textViewSignature = finder.castView(view, R.id.tv_signature, "field 'textViewSignature'");
    view = finder.findRequiredView(source, R.id.drawImageView_signature, "field 'drawImageViewSignature'");
    target.drawImageViewSignature = finder.castView(view, R.id.drawImageView_signature, "field 'drawImageViewSignature'");
  }

  @Override public void unbind(T target) {
    target.textViewTag = null;
    target.textViewSignature = null;
    target.drawImageViewSignature = null;
  }
}
