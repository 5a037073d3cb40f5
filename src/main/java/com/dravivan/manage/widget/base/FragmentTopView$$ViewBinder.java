/*
 * Binds FragmentTopView's nine view fields. bind looks each id up under the source through the
 * ButterKnife finder, casts the view to the field's type and stores it on the target, and unbind
 * sets all nine back to null.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class FragmentTopView$$ViewBinder<T extends FragmentTopView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail, and the quoted
   * field name appears in that error. Note that rl_title_left is stored in relativeLayoutReturn,
   * the field FragmentTopView uses for its back action.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayout_title, "field 'linearLayoutTitle'");
    target.linearLayoutTitle = finder.castView(view, R.id.linearLayout_title, "field 'linearLayoutTitle'");
    view = finder.findRequiredView(source, R.id.rl_title_left, "field 'relativeLayoutReturn'");
    target.relativeLayoutReturn = finder.castView(view, R.id.rl_title_left, "field 'relativeLayoutReturn'");
    view = finder.findRequiredView(source, R.id.relativeLayout_right, "field 'relativeLayoutRight'");
    target.relativeLayoutRight = finder.castView(view, R.id.relativeLayout_right, "field 'relativeLayoutRight'");
    view = finder.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight'");
    target.imageViewRight = finder.castView(view, R.id.imageView_right, "field 'imageViewRight'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.top_rl, "field 'topRl'");
    target.topRl = finder.castView(view, R.id.top_rl, "field 'topRl'");
    // This icon is bound unconditionally, but FragmentTopView makes it visible only through
    // setTwoImageView(true).
    view = finder.findRequiredView(source, R.id.imageView_cache_download, "field 'imageViewCacheDownload'");
    target.imageViewCacheDownload = finder.castView(view, R.id.imageView_cache_download, "field 'imageViewCacheDownload'");
  }

  /**
   * Clears the same nine fields in the same order as bind.
   */
  @Override public void unbind(T target) {
    target.linearLayoutTitle = null;
    target.relativeLayoutReturn = null;
    target.relativeLayoutRight = null;
    target.imageViewRight = null;
    target.tvEdit = null;
    target.textViewTitle = null;
    target.tvRight = null;
    target.topRl = null;
    target.imageViewCacheDownload = null;
  }
}
