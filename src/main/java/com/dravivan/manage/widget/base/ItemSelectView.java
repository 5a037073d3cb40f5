/*
 * Shows one labelled row that either offers a three-way radio choice or, once content text is set,
 * a plain text value in its place. The label goes either into a single text view, padded with
 * trailing spaces when short, or into stacked four-character lines when long. Callers fill the
 * radio labels and register a callback through setOptions, then select an entry with setPosition.
 * A change of selection reports the chosen button's index, 0, 1 or 2, to that callback. All
 * setters work on the bound view fields, so they are usable only after binding.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import callback.ActivityCallback;

import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemSelectView extends BaseFrameLayout {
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
    @Bind(R.id.radioNoSelect)
    RadioButton radioNoSelect;
    @Bind(R.id.textView_content)
    TextView textViewContent;

    /**
     * Kept for the toast in setPosition and for creating the extra label lines in setTag.
     */
    private Context context;

    public ItemSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {

    }

    /**
     * tag must be non-null, since its length is read. One- to three-character tags get trailing
     * spaces, with fewer characters getting a longer run; four or more characters are shown
     * unchanged.
     */
    public void setTagText(String tag,boolean f) {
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
    public void setOptions(String[] options, final ActivityCallback cb){
        // The listener is set only when cb is non-null, so a null cb leaves any earlier listener
        // in place. Checked ids map to indices in button order: radioPhoto 0, radioVedio 1,
        // radioNoSelect 2.
        if(cb !=null)
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioPhoto:
                        cb.onCallback(0);
                        break;
                    case R.id.radioVedio:
                        cb.onCallback(1);
                        break;
                    case R.id.radioNoSelect:
                        cb.onCallback(2);
                        break;
                }
            }
        });
        // Only the first three options are used, each prefixed with a space and assigned in button
        // order. Extra entries are ignored, and a shorter array leaves the remaining buttons' text
        // unchanged. For {"A","B"}, radioPhoto shows " A" and radioVedio shows " B".
        for(int i = 0;i<options.length;i++){
            switch (i){
                case 0:
                    radioPhoto.setText(" "+options[i]);
                    break;
                case 1:
                    radioVedio.setText(" "+options[i]);
                    break;
                case 2:radioNoSelect.setText(" "+options[i]);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_select;
    }

    /**
     * Only clickability of the three buttons changes. With false, taps no longer alter the
     * selection, but setPosition still can.
     */
    public void setAllFocusable(boolean enable){
        radioPhoto.setClickable(enable);
        radioVedio.setClickable(enable);
        radioNoSelect.setClickable(enable);
    }

    /**
     * 设置显示信息
     */
    public void setContent(String text){
        // Non-blank text replaces the radio group with the content view. Otherwise nothing
        // changes, so any earlier content stays shown.
        if(!StringUtils.isBlank(text)){
            radioGroup.setVisibility(GONE);
            textViewContent.setVisibility(VISIBLE);
            textViewContent.setText(text);
        }
    }

    /**
     * 设置哪个被选中
     * @param position 0，1，2哪个被选中
     */
    public void setPosition(int position){
        // An out-of-range position only shows a toast and leaves the selection as it was. A valid
        // one checks the matching button, and if that changes the selection, the listener from
        // setOptions reports the same index; for example, setPosition(1) leads to
        // cb.onCallback(1).
        if(position<0||position>2){
            ToastUtils.showToast(context,"设置位置不对");
        }else{
            switch (position){
                case 0:
                    radioGroup.check(radioPhoto.getId());
                    break;
                case 1:
                    radioGroup.check(radioVedio.getId());
                    break;
                case 2:
                    radioGroup.check(radioNoSelect.getId());
                    break;
            }
        }
    }

    public void setRadioGroupVisibility(boolean isVisible){
        if(isVisible){
            radioGroup.setVisibility(VISIBLE);
        }else{
            radioGroup.setVisibility(GONE);
        }
    }

    /**
     * 当tag 的显示长度超过四个字时换行设置显示信息
     */
    public void setTag(String tag){
        // Longer tags are cut into four-character TextViews appended to linearLayout_tag, and the
        // last remainder of four or fewer characters becomes a final line. For "ABCDEFGHIJ" the
        // lines are "ABCD", "EFGH" and "IJ". Views are only ever added, so a second call stacks
        // more lines below the first. On this path textViewTag keeps its current visibility.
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
            // Same padding as setTagText. An empty tag falls to the default case and shows an
            // empty but visible label.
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
