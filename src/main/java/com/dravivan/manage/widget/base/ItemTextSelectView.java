/*
 * Shows a label and a content value that falls back to a gray hint when empty. The constructor
 * reads tip, text, hint, size, colour and bold settings from XML attributes and applies them.
 * Afterwards setContent, setHint and showHint switch the content view between real text and hint,
 * keeping isHintShown in step. Because getContent returns whatever text is on screen, callers need
 * isHintShown to tell a hint from entered content.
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

public class ItemTextSelectView extends BaseFrameLayout {
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    TextView textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;

    private String hint;

    /**
     * 只是用来标记:显示的是不是提示符
     */
    private boolean isHintShown = true;
    /**
     * Valid only inside initAttributes, where it is recycled; it must not be read afterwards.
     */
    private final TypedArray attributes;
    private Context context;

    public ItemTextSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributes = context.obtainStyledAttributes(attrs,
                R.styleable.ItemAllTextView);
        initAttributes();
    }

    /**
     * Indexes follow the ItemAllTextView styleable order: 0 tip, 1 text, 2 hint, 3 text size, 4
     * text colour, 5 bold. The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is
     * not scaled a second time.
     */
    private void initAttributes() {
        String tip = attributes.getString(0);
        String text = attributes.getString(1);
        hint = attributes.getString(2);
        int textColor = attributes.getColor(4,
                ContextCompat.getColor(context, R.color.common_text_gray_dark));
        float textSize = attributes.getDimension(3,
                getResources().getDimension(R.dimen.common_text_size_middle));
        boolean hintIsBold = attributes.getBoolean(5, false);

        attributes.recycle();

        // Tag and content are applied before the styling, so the colour, size and bold settings
        // below override the colour that setContent set.
        if (tip != null) {
            setTag(tip);
        }

        if (text != null) {
            setContent(text);
        }

        textViewTag.getPaint().setFakeBoldText(hintIsBold);
        textViewContent.getPaint().setFakeBoldText(hintIsBold);
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewTag.setTextColor(textColor);
        textViewContent.setTextColor(textColor);
        // A hint attribute wins over a text attribute: with both set, the text is replaced by the
        // gray hint and isHintShown ends up true.
        if (hint != null) {
            showHint();
        }
    }
    /**
     * 显示内容字段右对齐
     */
    public void alignContentRight(){
        textViewContent.setGravity(Gravity.RIGHT);
    }

    /**
     * 设置显示信息
     */
    public void setContent(String text,int color){
        // color is a colour resource id. Empty text shows the hint instead, and null text throws
        // on length().
        if (text.length()>0) {
            isHintShown = false;
            textViewContent.setText(text);
            textViewContent.setTextColor(getContext().getResources().getColor(color));
        } else {
            showHint();
        }
    }
    public void setTagText(String tag,boolean f) {
        if(!StringUtils.isBlank(tag)){
            textViewTag.setVisibility(VISIBLE);
            textViewTag.setText(tag);
        }
    }
    /**
     * Shows the stored hint in gray and marks the hint state; if no hint was ever set, the content
     * becomes empty.
     */
    public void showHint() {
        isHintShown = true;
        textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        textViewContent.setText(hint);
    }

    public boolean isHintShown() {
        return isHintShown;
    }

    public String getContent() {
        return textViewContent.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_select_text;
    }

    /**
     * Non-empty text is shown in the dark default colour, which replaces any colour from the
     * attribute or from setContentColor. Empty text shows the hint.
     */
    public void setContent(String text) {
        if (text.length()>0) {
            isHintShown = false;
            textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_text_gray_dark));
            textViewContent.setText(text);
        } else {
            showHint();
        }
    }

    /**
     * Takes a colour resource id, not a colour value; a later setContent or hint call replaces it.
     */
    public void setContentColor(int color) {
        textViewContent.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setContentOnClick(View.OnClickListener l) {
        textViewContent.setOnClickListener(l);
    }

    /**
     * Unlike showHint, this also stores the new hint, so later empty setContent calls show it.
     */
    public void setHint(String hint) {
        isHintShown = true;
        this.hint = hint;
        textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        textViewContent.setText(hint);
    }


    public void setTag(String tag) {
        // Uses the same splitting as ItemSelectView.setTag. Tags longer than four characters
        // become stacked four-character lines appended to linearLayout_tag, so "ABCDEFGH" gives
        // "ABCD" and "EFGH". Shorter tags are padded into textViewTag.
        if(tag.length()>4){
            while(tag.length()>4){
                TextView textView = new TextView(context);
                textView.setTextAppearance(context,R.style.CommonTextViewDarkMiddle);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setText(tag.substring(0,4));
                tag = tag.substring(4);
                linearLayout_tag.addView(textView);
                if(tag.length()<=4){
                    TextView textView1 = new TextView(context);
                    textView1.setTextAppearance(context,R.style.CommonTextViewDarkMiddle);
                    textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView1.setText(tag);
                    linearLayout_tag.addView(textView1);
                }
            }
        }else{
            textViewTag.setVisibility(VISIBLE);
            switch (tag.length()){
                case 1:
                    textViewTag.setText(tag+"            ");
                    break;
                case 2:
                    textViewTag.setText(tag+"        ");
                    break;
                case 3:
                    textViewTag.setText(tag+"    ");
                    break;
                default:
                    textViewTag.setText(tag);
            }
        }
    }


}
