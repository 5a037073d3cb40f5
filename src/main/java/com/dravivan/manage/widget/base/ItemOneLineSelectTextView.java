/*
 * One-line row with a tag, a content text and an optional arrow, with layout id
 * base_singleline_arrows_item_text and settings from the ItemAllTextView styleable.
 * applyAttributes runs once from the constructor and uses the same positions as the other rows
 * except index 6, which it does not read. Content follows the default-text scheme tracked by
 * usingDefault, and clicks are taken on the whole llContent row.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemOneLineSelectTextView extends BaseFrameLayout {
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    TextView textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    @Bind(R.id.v_space1)
    View vSpace1;
    @Bind(R.id.v_space2)
    View vSpace2;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private String defaultText;
    private Context context;

    private boolean usingDefault = true;//使用默认文本

    /**
     * Recycled in applyAttributes during construction; not readable afterwards.
     */
    private final TypedArray attributes;

    public ItemOneLineSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemAllTextView);
        applyAttributes();
    }

    private void applyAttributes() {
        String tag = attributes.getString(0);
        String content = attributes.getString(1);
        defaultText = attributes.getString(2);
        int contentTextColor = attributes.getColor(4, ContextCompat.getColor(context, R.color.common_text_gray_dark));
        float textSize = attributes.getDimension(3, this.getResources().getDimension(R.dimen.common_text_size_middle));
        boolean fakeBold = attributes.getBoolean(5,false);
        boolean weight=attributes.getBoolean(7,false);
        attributes.recycle();
        if (tag != null) {
            setTag(tag);
        }
        if (content != null) {
            setContent(content);
        }
        textViewTag.getPaint().setFakeBoldText(fakeBold);
        textViewContent.getPaint().setFakeBoldText(fakeBold);
        // Exactly one spacer is visible: weight true shows vSpace1 and removes vSpace2, false does
        // the reverse.
        if(weight){
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.GONE);
        }else{
            vSpace1.setVisibility(View.GONE);
            vSpace2.setVisibility(View.VISIBLE);
        }
        // Size and color reach only textViewTag and textViewContent; rows added by setTag keep the
        // CommonTextViewDarkMiddle style.
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewTag.setTextColor(contentTextColor);
        textViewContent.setTextColor(contentTextColor);
        if (defaultText != null) {
            showDefaultContent();
        }
    }

    /**
     * 设置为默认文字
     */

    public void showDefaultContent() {
        this.usingDefault = true;//是默认文本
        // Grey marks the default text until setContentColor or setContentWithColor sets another
        // color.
        this.textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        this.textViewContent.setText(defaultText);
    }

    /**
     * l is 2 only for non-null, non-empty text; null gives 0 and "" gives 1, and both leave text,
     * color and usingDefault unchanged. id is a color resource.
     */
    public void setContentWithColor(String text, int id) {
        int l = 0;
        if (text != null) {
            l += 1;
        }
        if (text != null && !text.isEmpty()) {
            l += 1;
        }
        if (l == 2) {
            this.usingDefault = false;
            this.textViewContent.setText(text);
            this.textViewContent.setTextColor(getContext().getResources().getColor(id));
        }
    }
    public boolean isUsingDefault() {
        return this.usingDefault;
    }

    /**
     * Returns the default text while isUsingDefault is true.
     */
    public String getContent() {
        return this.textViewContent.getText().toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_singleline_arrows_item_text;
    }

    /**
     * Null or empty content shows the default text; otherwise usingDefault is cleared and only the
     * text changes.
     */
    public void setContent(String content) {
        if (content == null||content.isEmpty()) {
            showDefaultContent();
        } else {
            this.usingDefault = false;
            this.textViewContent.setText(content);
        }
    }
    /**
     * false uses GONE, so the arrow also gives up its space.
     */
    public void setContentArrows(boolean b){
        if(b){
            this.ivArrow.setVisibility(View.VISIBLE);
        }else{
            this.ivArrow.setVisibility(View.GONE);
        }
    }
    public void setContentColor(int id){
        this.textViewContent.setTextColor(ContextCompat.getColor(context,id));
    }

    public void setContentOnClickListener(View.OnClickListener listener) {
        // Set on llContent, so a tap anywhere in the content row triggers it.
        this.llContent.setOnClickListener(listener);
    }

    /**
     * tag must not be null, as its length is read first. Tags over four characters are split into
     * four-character TextViews appended to linearLayout_tag without changing textViewTag's
     * visibility; shorter ones go to textViewTag with padding.
     */
    public void setTag(String tag) {
        if(tag.length()>4){
           // Example: "ABCDEFGHI" adds "ABCD", then "EFGH", then "I" once the remainder is four or
           // fewer.
           while(tag.length()>4){
                TextView view=new TextView(context);
                view.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setText(tag.substring(0,4));
                tag=tag.substring(4);
                linearLayout_tag.addView(view);
                if(tag.length()<=4){
                    TextView view1=new TextView(context);
                    view1.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                    view1.setGravity(Gravity.CENTER_HORIZONTAL);
                    view1.setText(tag);
                    linearLayout_tag.addView(view1);
                }
            }
        }else{
        textViewTag.setVisibility(View.VISIBLE);
        // Lengths 1, 2 and 3 get 12, 8 and 4 trailing spaces; length 4 and the empty string are
        // set unchanged.
        switch (tag.length()) {
            case 1:
                this.textViewTag.setText(tag + "            ");
                break;
            case 2:
                this.textViewTag.setText(tag + "        ");
                break;
            case 3:
                this.textViewTag.setText(tag + "    ");
                break;
            default:
                this.textViewTag.setText(tag);
                break;
        }
    }
    }
}
