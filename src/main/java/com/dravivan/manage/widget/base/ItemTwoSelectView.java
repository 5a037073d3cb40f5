/*
 * A form row with a tag label, a two-button radio group and an alternate read-only text. Callers
 * fill the two button captions and register an index callback with setItems, then select a button
 * with setPosition, which reports 0 or 1 through that callback. setContent can replace the radio
 * group with plain text. Tags longer than four characters are cut into four-character TextViews
 * appended to linearLayout_tag. The setters dereference the @Bind fields, so those must be bound
 * before any setter runs.
 */
package com.dravivan.manage.widget.base;

import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import callback.ActivityCallback;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemTwoSelectView extends BaseFrameLayout {

    /**
     * Read inside the checked-change listener installed by setItems. While true, the listener
     * checks again the button that was just selected. Defaults to true.
     */
    private boolean itemClickable = true;

    public ItemTwoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_two_select;
    }

    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.radioPhoto)
    RadioButton radioPhoto;
    @Bind(R.id.radioVedio)
    RadioButton radioVedio;
    @Bind(R.id.textView_content)
    TextView textViewContent;

    private Context context;

    private void init() {
    }

    /**
     * Position 0 targets the photo button and 1 the video button; any other value does nothing.
     * The button is made non-clickable so that taps reach only the supplied touch listener.
     */
    public void setTouchListener(int position, OnTouchListener onTouchListener) {
        switch (position) {
            case 0:
                radioPhoto.setClickable(false);
                radioPhoto.setOnTouchListener(onTouchListener);
                break;
            case 1:
                radioVedio.setClickable(false);
                radioVedio.setOnTouchListener(onTouchListener);
                break;
        }
    }

    //设置了点击数据后,回调出选择编号
    public void setItems(String[] items, final ActivityCallback callback) {

        // With a null callback no listener is installed, so selection changes go unreported, but
        // the captions below are still set.
        if (callback != null) {
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Uses the group's current checked id rather than the checkedId argument. The
                    // photo button maps to index 0 and the video button to index 1.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.radioPhoto:
                            callback.onCallback(0);
                            if (itemClickable) {
                                radioGroup.check(radioPhoto.getId());
                            }
                            break;
                        case R.id.radioVedio:
                            callback.onCallback(1);
                            if (itemClickable) {
                                radioGroup.check(radioVedio.getId());
                            }
                            break;
                    }
                }
            });
        }
        // items must not be null. Only the first two entries are used and extras are ignored. With
        // a single entry the video caption is left unchanged. Each caption gets a leading space,
        // so "Photo" is shown as " Photo".
        for (int i = 0; i < items.length; i++) {
            switch (i) {
                case 0:
                    radioPhoto.setText(" " + items[i]);
                    break;
                case 1:
                    radioVedio.setText(" " + items[i]);
                    break;
            }

        }
    }

    /**
     * Despite the name, this sets clickability, not focusability, on both buttons.
     */
    public void setAllFocusable(boolean focusable) {
        radioPhoto.setClickable(focusable);
        radioVedio.setClickable(focusable);
    }

    /**
     * Blank content leaves the row as it is. Non-blank content hides the radio group and shows the
     * text in its place.
     */
    public void setContent(String content) {
        if (!StringUtils.isBlank(content)) {
            radioGroup.setVisibility(View.GONE);
            textViewContent.setVisibility(View.VISIBLE);
            textViewContent.setText(content);
        }
    }

    public void setItemClick(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    /**
     * If setItems installed a listener, checking a button here also reports its index to the
     * callback. Values other than 0 or 1 show a toast and change nothing.
     */
    public void setPosition(int position) {
        if (position == 0 || position == 1) {
            switch (position) {
                case 0:
                    radioGroup.check(radioPhoto.getId());
                    break;
                case 1:
                    radioGroup.check(radioVedio.getId());
                    break;
            }
        } else {
            ToastUtils.showToast(context, "设置位置不对");
        }
    }

    public void setRadioGroupVisibility(boolean isShow) {
        if (isShow) {
            radioGroup.setVisibility(VISIBLE);
        } else {
            radioGroup.setVisibility(GONE);
        }
    }

    //循环分割
    public void setTag(String tag) {

        // Pads short tags with trailing spaces: a 1-character tag gets 12 spaces, a 2-character
        // tag 8 and a 3-character tag 4. Tags of length 4, and the empty string, take the default
        // branch and are shown as-is.
        if (tag.length() <= 4) {
            textViewTag.setVisibility(VISIBLE);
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
        } else {
            // Each pass moves the first four characters into a new TextView. The inner loop runs
            // at most once because of its break, and it adds the remainder only once that is four
            // characters or fewer. For "ABCDEFGHIJ", the first pass adds "ABCD" and leaves
            // "EFGHIJ". The second pass adds "EFGH", then the inner loop adds "IJ". Views from
            // earlier calls are not removed, and textViewTag's visibility is left as the layout
            // set it.
            while (tag.length() > 4) {
                TextView tvTag = new TextView(context);
                tvTag.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                tvTag.setGravity(Gravity.CENTER_HORIZONTAL);
                tvTag.setText(tag.substring(0, 4));
                tag = tag.substring(4);
                linearLayout_tag.addView(tvTag);
                while (tag.length() <= 4) {
                    TextView tvTag2 = new TextView(context);
                    tvTag2.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                    tvTag2.setGravity(Gravity.CENTER_HORIZONTAL);
                    tvTag2.setText(tag);
                    linearLayout_tag.addView(tvTag2);
                    break;
                }
            }
        }
    }
}
