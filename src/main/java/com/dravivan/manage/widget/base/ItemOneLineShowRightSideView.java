/*
 * Shows a one-line row made of a tag label and a content text, where the content falls back to a
 * gray placeholder when empty. The constructor reads the ItemAllTextView styled attributes, and
 * applyAttributes pushes them onto the two TextViews. The content setters and showDefaultContent
 * share the showingDefault flag, which isShowingDefault reports so callers can tell real content
 * from the placeholder that getContent would also return. Further methods add an optional
 * right-hand arrow, clickability and a click listener on the content.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemOneLineShowRightSideView extends BaseFrameLayout {


    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    TextView textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    private String defaultContent;
    private boolean showingDefault = true;
    /**
     * Held only until applyAttributes reads it; it is recycled there and must not be read
     * afterwards.
     */
    private final TypedArray attributes;
    private Context context;


    public ItemOneLineShowRightSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        attributes = context.obtainStyledAttributes(attrs,
                R.styleable.ItemAllTextView);
        // Runs after super returns and writes to textViewTag and textViewContent, so both must
        // already be bound by then.
        applyAttributes();
    }

    private void applyAttributes() {
        // Indices as read here follow R.styleable.ItemAllTextView: 0 tag, 1 content, 2
        // placeholder, 3 text size, 4 text color, 5 fake bold.
        String tag = attributes.getString(0);
        String content = attributes.getString(1);
        defaultContent = attributes
                .getString(2);
        int textColor = attributes.getColor(4,
                ContextCompat.getColor(context, R.color.common_text_gray_dark));
        float textSize = attributes.getDimension(3,
                getResources().getDimension(R.dimen.common_text_size_middle));
        boolean fakeBlod = attributes
                .getBoolean(5, false);
        // Every value is read before recycle, since the TypedArray may not be used once it is
        // returned to the pool.
        attributes.recycle();
        if (tag != null) {
            setTag(tag);
        }
        if (content != null) {
            setContent(content);
        }
        textViewTag.getPaint().setFakeBoldText(fakeBlod);
        textViewContent.getPaint().setFakeBoldText(fakeBlod);

        // getDimension already yields pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Applied after setContent, so this color replaces the gray or dark color that setContent
        // chose.
        textViewTag.setTextColor(textColor);
        textViewContent.setTextColor(textColor);
        // Applied last: when a placeholder is declared, the content view ends up showing it in
        // common_gray with showingDefault true, even if a content attribute was also set.
        if (defaultContent != null) {
            showDefaultContent();
        }
    }

    public void showDefaultContent() {
        showingDefault = true;
        // With defaultContent null the text is set to null, which a TextView shows as empty.
        textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        textViewContent.setText(defaultContent);
    }

    public void setContentWithColor(String content, int colorId) {
        // Null or empty content is ignored entirely, leaving the text, its color and
        // showingDefault as they were; colorId is a color resource id.
        if (content != null && !content.isEmpty()) {
            showingDefault = false;
            textViewContent.setText(content);
            textViewContent.setTextColor(getContext().getResources().getColor(colorId));
        }
    }

    public boolean isShowingDefault() {
        return showingDefault;
    }

    /**
     * Returns the displayed text, which is the placeholder while isShowingDefault is true.
     */
    public String getContent() {
        return textViewContent.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_singleline_arrows_show_right_item_text;
    }


    public void setContent(String content) {
        if (content == null || content.isEmpty()) {
            showDefaultContent();
            textViewContent
                    .setTextColor(getContext().getResources().getColor(R.color.common_gray));
        } else {
            showingDefault = false;
            textViewContent.setText(content);
            textViewContent.setTextColor(getContext().getResources()
                    .getColor(R.color.common_text_gray_dark));
        }
    }


    public void setContentArrows(boolean show) {
        if (!show) {
            textViewContent.setCompoundDrawables(null, null, null, null);
        } else {

            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the arrow would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textViewContent.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setContentCanClickable(boolean clickable) {
        textViewContent.setClickable(clickable);
    }

    /**
     * textColor is a color resource id resolved through ContextCompat, not a packed color value.
     */
    public void setContentColor(int textColor) {
        textViewContent.setTextColor(ContextCompat.getColor(context, textColor));
    }

    public void setContentOnClickListener(OnClickListener clickListener) {
        textViewContent.setOnClickListener(clickListener);
    }

    public void setTag(String tag) {
        textViewTag.setText(tag);
    }
}
