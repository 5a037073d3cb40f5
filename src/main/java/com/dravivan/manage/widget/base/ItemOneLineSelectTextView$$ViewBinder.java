/*
 * Fills the seven view fields of an ItemOneLineSelectTextView by id: tag and content texts, the
 * tag column, two spacer views, the arrow image and the content row. findRequiredView fails when
 * an id is absent and castView when the type differs, with the quoted field name in the message;
 * unbind nulls all seven fields.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemOneLineSelectTextView$$ViewBinder<T extends ItemOneLineSelectTextView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
    target.textViewTag = (TextView) finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
    view = (View) finder.findRequiredView(source, R.id.textView_content, "field 'textViewContent'");
    target.textViewContent = (TextView) finder.castView(view, R.id.textView_content, "field 'textViewContent'");
    view = (View) finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    target.linearLayout_tag = (LinearLayout) finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
    view = (View) finder.findRequiredView(source, R.id.v_space1, "field 'vSpace1'");
    // vSpace1 and vSpace2 are plain Views, so they are assigned without castView.
    target.vSpace1 = view;
    view = (View) finder.findRequiredView(source, R.id.v_space2, "field 'vSpace2'");
    target.vSpace2 = view;
    view = (View) finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    // ll_content is bound apart from textView_content because the row, not the text, receives the
    // content click listener.
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(final T target) {
    target.textViewTag = null;
    target.textViewContent = null;
    target.linearLayout_tag = null;
    target.vSpace1 = null;
    target.vSpace2 = null;
    target.ivArrow = null;
    target.llContent = null;
  }
}
