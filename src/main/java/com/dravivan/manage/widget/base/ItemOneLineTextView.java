/*
 * Shows a one-line tag and content row whose content falls back to a gray placeholder, configured
 * from the ItemAllTextView styled attributes. The constructor reads the attributes, and
 * applyAttributes sets the tag, content, size, color and boldness before possibly switching to the
 * placeholder. setContent changes only the text for real content, so the color stays whatever was
 * last applied. Tags longer than four characters are laid out as extra TextViews in
 * linearLayout_tag instead of going into textViewTag.
 */
package com.dravivan.manage.widget.base;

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

public class ItemOneLineTextView extends BaseFrameLayout {


    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    TextView textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    private String defaultContent;
    private boolean showingDefault = true;
    /**
     * Read once in applyAttributes and recycled there.
     */
    private final TypedArray attributes;
    private Context context;


    public ItemOneLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        attributes = context.obtainStyledAttributes(attrs,
                R.styleable.ItemAllTextView);
        applyAttributes();
    }

    private void applyAttributes() {
        // Index order of the ItemAllTextView styleable as read here: tag, content, placeholder,
        // size, color, fake bold.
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
        // Recycled only after the six reads above, because the array may not be read once it is
        // returned.
        attributes.recycle();
        if (tag != null) {
            // setTag would throw on null, hence the guard; a tag longer than four characters goes
            // into the stacked container.
            setTag(tag);
        }
        if (content != null) {
            setContent(content);
        }
        textViewTag.getPaint().setFakeBoldText(fakeBlod);
        textViewContent.getPaint().setFakeBoldText(fakeBlod);

        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewTag.setTextColor(textColor);
        // Overrides any color chosen before, including the gray left by a placeholder that
        // setContent showed.
        textViewContent.setTextColor(textColor);
        // Last step, so a declared placeholder replaces any content attribute on screen.
        if (defaultContent != null) {
            showDefaultContent();
        }
    }

    public void showDefaultContent() {
        showingDefault = true;
        textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        textViewContent.setText(defaultContent);
    }

    public String getContent() {
        return textViewContent.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_single_item_text;
    }


    public void setContent(String content) {
        if (content == null || content.isEmpty()) {
            showDefaultContent();
        } else {
            // Only the text changes here; content set after the placeholder stays common_gray
            // until setContentColor is called.
            showingDefault = false;
            textViewContent.setText(content);
        }
    }

    public void setContentColor(int textColor) {
        textViewContent.setTextColor(ContextCompat.getColor(context, textColor));
    }

    public void setContentOnClickListener(OnClickListener clickListener) {
        textViewContent.setOnClickListener(clickListener);
    }

    // Tags longer than four characters are stacked in lines of four; shorter ones are padded.
    public void setTag(String tag) {
        // tag must be non-null. Example: a 10-character tag adds characters 1-4, then 5-8, then
        // the 2-character tail, giving three TextViews; an 8-character tag adds two of four. Each
        // call appends to linearLayout_tag without removing earlier views, and textViewTag is not
        // touched on this path.
        if (tag.length() > 4) {
            while (tag.length() > 4) {
                TextView textView = new TextView(context);
                textView.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

                String tag1 = tag.substring(0, 4);
                textView.setText(tag1);
                tag = tag.substring(4);
                linearLayout_tag.addView(textView);
                // The tail is added inside the loop at the moment the remainder drops to four or
                // fewer, because the loop condition then ends iteration.
                if (tag.length() <= 4) {
                    TextView textView2 = new TextView(context);
                    textView2.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                    textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView2.setText(tag);
                    linearLayout_tag.addView(textView2);
                }
            }
        } else {
            textViewTag.setVisibility(View.VISIBLE);
            // Pads with four spaces for each character short of four: lengths 1, 2 and 3 get 12, 8
            // and 4 spaces; length 4 or an empty tag is set as is.
            switch (tag.length()) {
                case 1:
                    textViewTag.setText(tag + "            ");
                    break;
                case 2:
                    textViewTag.setText(tag + "        ");
                    break;
                case 3:
                    textViewTag.setText(tag + "    ");
                    break;
                default:
                    textViewTag.setText(tag);
                    break;
            }
        }
    }
}
