/*
 * A form row with a label and a single text field, set up first from attributes of the
 * ItemAllTextView styleable and then through setters. The constructor reads the label, content and
 * hint attributes once, recycles the array, and applies each value present through setTag,
 * setContentText and setContentHint. Callers reach the field directly through getEditTextView or
 * addTextWatcher.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemTextWriteView extends BaseFrameLayout {
	
    @Bind(R.id.textView_tag)
    TextView textViewTag;

    @Bind(R.id.editeText_content)
    EditText editeTextContent;

    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    
	/**
	 * Recycled inside readAttributes, so it must not be read after the constructor returns.
	 */
	private final TypedArray styledAttributes;

	private Context context;

	/**
	 * The bound views must already be set when readAttributes runs, because it may write to them.
	 */
	public ItemTextWriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.ItemAllTextView);
		readAttributes();
	}

	private void readAttributes() {

		// Index 0 is read as the label, 2 as the hint and 1 as the content. An attribute left out
		// yields null and is skipped below.
		String tagText = styledAttributes
				.getString(0);

		String editTextHint = styledAttributes
				.getString(2);
		String editTextContent = styledAttributes
				.getString(1);

		// call this so the TypedArray can be reused.
		styledAttributes.recycle();

		if (tagText != null) {
			setTag(tagText);
		}

		if (editTextHint != null) {
			setContentHint(editTextHint);
		}
		
		if (editTextContent != null){
			setContentText(editTextContent);
		}

	}
	
	public void addTextWatcher(TextWatcher watcher){
		editeTextContent.addTextChangedListener(watcher);
	}

	public String getContentText() {

		return editeTextContent.getText().toString();
	}

	public EditText getEditTextView() {
		return editeTextContent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.base_item_text_write;
	}

	public void setContentHint(String content) {
		editeTextContent.setHint(content);
	}
	
	public void setContentText(String content) {
		editeTextContent.setText(content);
	}

	public void setEidtEnabled(boolean flag){
		editeTextContent.setEnabled(flag);
	}
	
	
	public void setInputType(int type){
		editeTextContent.setInputType(type);
	}

	public void setSingleLine (boolean singleLine){
		editeTextContent.setSingleLine(singleLine);
	}
	
	/**
	 * 标题
	 */
	public void setTag(String tagText) {
		// Same splitting as the other rows: over four characters becomes four-character TextViews
		// in linearLayout_tag, so six characters give 4 and 2. Shorter labels get four spaces per
		// missing character. tagText must be non-null.
		if(tagText.length() > 4){
			while (tagText.length() > 4){
				TextView currentTag = new TextView(context);
				currentTag.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
				currentTag.setGravity(Gravity.CENTER_HORIZONTAL);
				currentTag.setText(tagText.substring(0, 4));
				tagText = tagText.substring(4);
				linearLayout_tag.addView(currentTag);
				if(tagText.length() <= 4){
					TextView lastTagView = new TextView(context);
					lastTagView.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
					lastTagView.setGravity(Gravity.CENTER_HORIZONTAL);
					lastTagView.setText(tagText);
					linearLayout_tag.addView(lastTagView);
				}
			}
		}else {
			textViewTag.setVisibility(VISIBLE);
			switch (tagText.length()) {
				case 1:
					textViewTag.setText(tagText + "            ");
					break;
				case 2:
					textViewTag.setText(tagText + "        ");
					break;
				case 3:
					textViewTag.setText(tagText + "    ");
					break;
				default:
					textViewTag.setText(tagText);
					break;
			}
		}
	}
	
	/**
	 *      是否可以隐藏文字
	 */
	public void setTextHint(boolean hint){
		// true masks the characters as a password; false switches to a transformation that shows
		// the text in plain form.
		if(hint){
			editeTextContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else{
			editeTextContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}
	
	
	
}
