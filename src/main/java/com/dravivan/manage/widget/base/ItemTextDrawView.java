/*
 * Displays a label-and-value row whose label can carry an icon on its left. setTag and setContent
 * write straight into the two bound text views, which the binder fills in. The row's layout
 * resource comes from getLayoutId.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemTextDrawView extends BaseFrameLayout {
    @Bind(R.id.textView_name_tag)
    TextView textViewTag;
    @Bind(R.id.textView_name_content)
    TextView textViewContent;


    public ItemTextDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.base_item_with_draw;
    }
    public void setTag(String tag) {
        textViewTag.setText(tag);
    }
    public void setContent(String tag){
        textViewContent.setText(tag);
    }
    /**
     * Uses the drawable's intrinsic size for its bounds and places it to the left of the tag text;
     * passing null removes the icon.
     */
    public void setDrawLeft(Drawable drawable){
        textViewTag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
