/*
 * Row made of a tag text and a content text that falls back to grey default text when given
 * nothing. The constructor reads the ItemAllTextView styleable once and applyAttributes pushes
 * those values into the bound views. usingDefault records whether the content view currently shows
 * the default text, which callers check through isUsingDefault because getContent cannot tell the
 * two apart. setTag shows short tags on one padded line and, when wrapping is off, splits longer
 * ones into four-character TextViews stacked in linearLayout_tag.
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

public class ItemAllTextView extends BaseFrameLayout {
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    TextView textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    /**
     * Default text from styleable index 2; stays null when the attribute is absent.
     */
    private String defaultText;
    private Context context;
    private boolean wrapTag;//标签是否可换行

    private boolean usingDefault = true;//使用默认文本
    @Bind(R.id.v_weight)
    View vWeight;
    /**
     * Only valid until applyAttributes recycles it during construction; it must not be read after
     * that.
     */
    private final TypedArray attributes;

    public ItemAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // applyAttributes writes to the bound view fields, so it expects them to be set by the
        // time super returns.
        attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemAllTextView);
        applyAttributes();
    }

    /**
     * Reads the styleable by position: 0 tag, 1 content, 2 default text, 3 text size in pixels, 4
     * text color, 5 fake bold, 6 wrapTag, 7 weight.
     */
    private void applyAttributes() {
        String tag = attributes.getString(0);
        String content = attributes.getString(1);
        defaultText = attributes.getString(2);
        // Color and size fall back to app resources when their attributes are unset.
        int contentTextColor = attributes.getColor(4, ContextCompat.getColor(context, R.color.common_text_gray_dark));
        float textSize = attributes.getDimension(3, this.getResources().getDimension(R.dimen.common_text_size_middle));
        boolean fakeBold = attributes.getBoolean(5,false);
        // Read before setTag is called below, because setTag branches on wrapTag.
        wrapTag = attributes.getBoolean(6,false);
        boolean weight=attributes.getBoolean(7,false);
        // Recycled right after the last read; everything below works from the local copies.
        attributes.recycle();
        if (tag != null) {
            setTag(tag);
        }
        if (content != null) {
            setContent(content);
        }
        // Bold, size and color reach only textViewTag and textViewContent; the TextViews setTag
        // may have added keep the CommonTextViewDarkMiddle style.
        textViewTag.getPaint().setFakeBoldText(fakeBold);
        textViewContent.getPaint().setFakeBoldText(fakeBold);
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewTag.setTextColor(contentTextColor);
        textViewContent.setTextColor(contentTextColor);
        // weight can only show vWeight; when false, its visibility from the layout is left as it
        // is.
        if(weight){
            vWeight.setVisibility(View.VISIBLE);
        }
        if (defaultText != null) {
            showDefaultContent();
        }
    }

    /**
     * 设置为默认文字
     */

    public void showDefaultContent() {
        this.usingDefault = true;//是默认文本
        // Grey marks the default text; the color set here stays until setContentColor or
        // setContentWithColor changes it.
        this.textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        this.textViewContent.setText(defaultText);
    }

    /**
     * l reaches 2 only when text is non-null and non-empty: null gives 0 and "" gives 1, and in
     * both cases the text, its color and usingDefault are left untouched instead of switching to
     * the default text as setContent does. id is a color resource.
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

    /**
     * Writes the single padded tag line without splitting or removing extra children; a tag that
     * StringUtils.isBlank rejects changes nothing. Lengths 1, 2 and 3 get 12, 8 and 4 trailing
     * spaces, longer tags are set as given.
     */
    public void setTagText(String tag, boolean flag) {
        if (!StringUtils.isBlank(tag)) {
            textViewTag.setVisibility(View.VISIBLE);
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

    public boolean isUsingDefault() {
        return this.usingDefault;
    }

    /**
     * While isUsingDefault is true this returns the default text, since it sits in the view like
     * any other content.
     */
    public String getContent() {
        return this.textViewContent.getText().toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_item_text;
    }

    /**
     * Null or empty content switches to the default text; anything else clears usingDefault and
     * sets the text while keeping the current color.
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
     * id is a color resource, resolved through ContextCompat.
     */
    public void setContentColor(int id){
        this.textViewContent.setTextColor(ContextCompat.getColor(context,id));
    }

    public void setContentOnClickListener(View.OnClickListener listener) {
        this.textViewContent.setOnClickListener(listener);
    }

    /**
     * tag must not be null, as its length is read first. Over four characters, wrapTag picks
     * between one wrapping line in textViewTag and a column of four-character rows; four or fewer
     * always use textViewTag with padding.
     */
    public void setTag(String tag) {
        if(tag.length()>4){
            if(wrapTag){
                // Each branch first removes every child after index 0, so repeated calls do not
                // pile up rows.
                while (linearLayout_tag.getChildCount() > 1) {
                    linearLayout_tag.removeViewAt(1);
                }
                textViewTag.setVisibility(View.VISIBLE);
                textViewTag.setText(tag);
            }else{

            // Child 0 is kept but hidden; extra children left from an earlier split are removed.
            while (linearLayout_tag.getChildCount() > 1) {
                linearLayout_tag.removeViewAt(1);
            }
            textViewTag.setVisibility(View.GONE);
            // Cuts four characters per pass: for "ABCDEFGHIJ" it adds "ABCD", then "EFGH", and
            // because "IJ" is then four or fewer it adds that as the last row. An eight-character
            // tag yields exactly two rows.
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
            }
        }else{
            while (linearLayout_tag.getChildCount() > 1) {
                linearLayout_tag.removeViewAt(1);
            }
        textViewTag.setVisibility(View.VISIBLE);
        // Lengths 1, 2 and 3 get 12, 8 and 4 trailing spaces, four per character short of four;
        // length 4 and the empty string are set unchanged.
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
