/*
 * Editable form of the tag and content row: the content is an EditText in the
 * base_item_editer_text layout, configured from the same ItemAllTextView styleable and attribute
 * positions as the read-only row. Default text is written into the field as real grey text, so
 * usingDefault is what separates it from typed input, and getContent returns whichever is showing.
 * Callers follow edits through setEditerListener.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemEditerTextView extends BaseFrameLayout {
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.textView_content)
    EditText textViewContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    private String defaultText;
    private Context context;
    private boolean wrapTag;//标签是否可换行

    private boolean usingDefault = true;//使用默认文本
    @Bind(R.id.v_weight)
    View vWeight;
    /**
     * Recycled inside applyAttributes; not readable after construction.
     */
    private final TypedArray attributes;

    public ItemEditerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Uses the ItemAllTextView styleable, so the positional indices in applyAttributes follow
        // that declaration.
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
        // Set before setTag runs, since setTag reads it to choose its branch.
        wrapTag = attributes.getBoolean(6,false);
        boolean weight=attributes.getBoolean(7,false);
        attributes.recycle();
        if (tag != null) {
            setTag(tag);
        }
        if (content != null) {
            setContent(content);
        }
        // Bold, size and color apply to textViewTag and the EditText only; rows added by setTag
        // keep the CommonTextViewDarkMiddle style.
        textViewTag.getPaint().setFakeBoldText(fakeBold);
        textViewContent.getPaint().setFakeBoldText(fakeBold);
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewTag.setTextColor(contentTextColor);
        textViewContent.setTextColor(contentTextColor);
        if(weight){
            vWeight.setVisibility(View.VISIBLE);
        }
        if (defaultText != null) {
            showDefaultContent();
        }
    }
    public void alignEnd(){
        this.textViewContent.setGravity(5);
    }
    /**
     * 设置为默认文字
     */

    public void showDefaultContent() {
        this.usingDefault = true;//是默认文本
        this.textViewContent.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        // setText on the EditText notifies any watcher added through setEditerListener, so the
        // default text reaches them as a text change.
        this.textViewContent.setText(defaultText);
    }


    /**
     * usingDefault is private and written only by setContent and showDefaultContent, so typing
     * into the field leaves it as it was.
     */
    public boolean isUsingDefault() {
        return this.usingDefault;
    }

    public String getContent() {
        return this.textViewContent.getText().toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_item_editer_text;
    }

    /**
     * Null or empty content shows the default text; other content clears usingDefault and sets the
     * text without touching its color.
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

    /**
     * The listener is attached to the EditText itself.
     */
    public void setContentOnClickListener(View.OnClickListener listener) {
        this.textViewContent.setOnClickListener(listener);
    }
    /**
     * addTextChangedListener adds rather than replaces, so each call registers one more watcher,
     * and all of them also fire for setText calls made inside this class.
     */
    public void setEditerListener(TextWatcher textWatcher){
        this.textViewContent.addTextChangedListener(textWatcher);
    }
    /**
     * tag must not be null, as its length is read first. Over four characters, wrapTag chooses one
     * wrapping line or stacked four-character rows; four or fewer use textViewTag with padding.
     */
    public void setTag(String tag) {
        if(tag.length()>4){
            if(wrapTag){
                while (linearLayout_tag.getChildCount() > 1) {
                    linearLayout_tag.removeViewAt(1);
                }
                textViewTag.setVisibility(View.VISIBLE);
                textViewTag.setText(tag);
            }else{

                if (linearLayout_tag.getChildCount() > 1) {
                    linearLayout_tag.removeAllViews();
                }
                // Cuts four characters per pass: "ABCDEFGHI" adds "ABCD", then "EFGH", then "I"
                // once the rest is four or fewer.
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
            // Short tags remove children after index 0 and return to the single textViewTag line.
            while (linearLayout_tag.getChildCount() > 1) {
                linearLayout_tag.removeViewAt(1);
            }
            textViewTag.setVisibility(View.VISIBLE);
            // Lengths 1, 2 and 3 get 12, 8 and 4 trailing spaces; other lengths are set unchanged.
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
