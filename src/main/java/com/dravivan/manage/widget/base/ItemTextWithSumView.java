/*
 * Shows a label beside a count in the row layout given by getLayoutId. The count is taken as a
 * String and shown as is, so callers format numbers themselves. setDrawLeft adds an icon to the
 * left of the label.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemTextWithSumView extends BaseFrameLayout {
  @Bind(R.id.textView_name_tag) TextView textViewTag;
  @Bind(R.id.textView_count) TextView textViewCount;

  public ItemTextWithSumView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {

  }

  @Override public int getLayoutId() {
    return R.layout.base_item_text_with_sum;
  }

  public void setTag(String tag) {
    textViewTag.setText(tag);
  }

  public void setCount(String content) {
    textViewCount.setText(content);
  }

  /**
   * null removes the icon; otherwise the drawable's intrinsic size sets its bounds.
   */
  public void setDrawLeft(Drawable drawable) {
    textViewTag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }
}
