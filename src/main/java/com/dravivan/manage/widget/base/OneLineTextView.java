/*
 * A label-and-content row styled from the ItemAllTextView attributes given in XML. When content is
 * empty or missing, it shows a gray placeholder (the default content). The constructor reads the
 * attributes and applies them to the bound views right away, so those views must already be bound
 * when the superclass constructor returns. After that, setContent, setTag and the color setters
 * adjust the row at runtime.
 */
package com.dravivan.manage.widget.base;

import app.util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

/**
 * 固定的布局只有标签和内容
 */
public class OneLineTextView extends BaseFrameLayout {

    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    TextView textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;

    private Context context;
    private final TypedArray attributes;
    private String defaultContent;
    /**
     * Set to true whenever the placeholder is displayed and to false when real content is set.
     */
    private boolean defaultShown = true;

    public OneLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // The array is recycled at the end of loadAttributes, so it must not be read after
        // construction.
        this.attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemAllTextView);
        loadAttributes();
    }

    /**
     * Attribute indices follow the order of R.styleable.ItemAllTextView: 0 tag, 1
     * content, 2 default content, 3 text size, 4 color, 5 fake bold.
     */
    private void loadAttributes() {
        // getString returns null for attributes not given in XML. Color and size fall back to the
        // common gray-dark color and the middle text size.
        String tag = attributes.getString(0);
        String content = attributes.getString(1);
        defaultContent = attributes.getString(2);
        int textColor = attributes.getColor(4, ContextCompat.getColor(context, R.color.common_text_gray_dark));
        // getDimension already yields pixels, which is why the sizes below are applied with
        // COMPLEX_UNIT_PX rather than scaled again.
        float textSize = attributes.getDimension(3, getResources().getDimension(R.dimen.common_text_size_middle));
        boolean isFakeBold = attributes.getBoolean(5, false);
        attributes.recycle();

        if (tag != null) {
            setTag(tag);
        }
        if (content != null) {
            setContent(content);
        }
        textViewTag.getPaint().setFakeBoldText(isFakeBold);
        textViewContent.getPaint().setFakeBoldText(isFakeBold);
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        textViewTag.setTextColor(textColor);
        textViewContent.setTextColor(textColor);
        // This runs after the content and color have been applied. If both content and default
        // content are given in XML, the placeholder text and gray color overwrite them.
        if (defaultContent != null) {
            showDefaultContent();
        }
    }

    public void alignRight() {
        textViewContent.setGravity(Gravity.RIGHT);
    }

    /**
     * setContent does not restore the color afterwards. Text set later stays gray unless
     * setContentColor is called.
     */
    public void showDefaultContent() {
        defaultShown = true;
        textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        textViewContent.setText(defaultContent);
    }

    /**
     * Returns the displayed text, which is the placeholder string while the placeholder is shown.
     */
    public String getContent() {
        return textViewContent.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_single_item_text;
    }

    /**
     * Only null or "" trigger the placeholder. A whitespace-only string counts as real content.
     */
    public void setContent(String content) {
        if (content == null || content.isEmpty()) {
            showDefaultContent();
        } else {
            defaultShown = false;
            textViewContent.setText(content);
        }
    }

    /**
     * Takes a color resource id, not a packed color value.
     */
    public void setContentColor(int res) {
        textViewContent.setTextColor(ContextCompat.getColor(context, res));
    }

    public void setContentOnClickListener(OnClickListener onClickListener) {
        textViewContent.setOnClickListener(onClickListener);
    }

    /**
     * A blank tag is ignored, and the label keeps its previous text and visibility.
     */
    public void setTag(String tag) {
        if(!StringUtils.isBlank(tag)){
            textViewTag.setVisibility(View.VISIBLE);
            textViewTag.setText(tag);
        }
    }
}
