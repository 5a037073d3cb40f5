/*
 * Shows a field for describing a problem, with a label, a text input, a photo grid and a camera
 * icon. Phrases set with setTips appear in a bottom popup on focus or tap once setTipOpen(true) is
 * called. Choosing a phrase replaces the text, and any edit closes the popup. afterTextChanged
 * cuts text beyond maxLen and toasts reminder. Photos are left to the caller, which supplies the
 * grid adapter, the grid and icon listeners, and the visibility of each part.
 */
package com.dravivan.manage.widget.base;

import app.util.ToastUtils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

import java.util.ArrayList;

/**
 * 用于问题描述，需要输入文字、有拍照
 */
public class ItemTextWriteDescribePhotoView extends BaseFrameLayout
        implements TextWatcher, View.OnClickListener {

    @Bind(R.id.textView_tag)
    TextView textViewTag;

    @Bind(R.id.editeText_content)
    EditText editeTextContent;

    @Bind(R.id.gv_photo)
    ShowAllGridView gvPhoto;

    @Bind(R.id.iv_click_to_take_photo)
    ImageView ivClickToTakePhoto;

    /**
     * A new window is created on each showTipsPopup call; the close paths act on whichever one was
     * created last.
     */
    private PopupWindow popupWindow;
    //显示常用语
    private boolean tipOpen;
    //常用语列表
    private ArrayList<String> tips;
    int maxLen = 200;
    private Context context;
    /**
     * Toast text for over-limit input. It starts as the 200-character resource string whatever
     * maxLen is.
     */
    private String reminder;


    public ItemTextWriteDescribePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initListeners needs editeTextContent bound by the time the super constructor returns, or
        // it throws a NullPointerException.
        initListeners();
        reminder = context.getResources().getString(R.string.max_limit_characters_200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_text_describe_photo_write;
    }

    private void initListeners() {
        editeTextContent.setOnClickListener(this);
        editeTextContent.addTextChangedListener(this);
        // Lets a touch give the field focus, which fires the focus listener below and opens the
        // popup on the first tap.
        editeTextContent.setFocusable(true);
        editeTextContent.setFocusableInTouchMode(true);
        editeTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showTipsPopup();
                }
            }
        });
    }

    //常用语弹框
    private void showTipsPopup() {
        // Nothing opens unless setTipOpen(true) and a non-empty setTips list are both in place.
        if (!tipOpen || tips == null || tips.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupLayout = inflater.inflate(R.layout.layout_useful_expressions_dialog, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(popupLayout, width, height, true);
        popupWindow.setContentView(popupLayout);
        popupWindow.setOutsideTouchable(true);
        // This overrides the true passed to the constructor, leaving focus and the keyboard with
        // the edit text.
        popupWindow.setFocusable(false);
        ((Button) popupLayout.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        ListView listView = (ListView) popupLayout.findViewById(R.id.lv_select_list);
        // Rows read tips by position, the same list the item click handler indexes.
        listView.setAdapter(new CommonAdapter<String>(context, tips, R.layout.adapter_item_text_changyongyu) {
            @Override
            public void convert(ViewHolder holder, int position, String s) {
                TextView tv = (TextView) holder.getView(R.id.tv_chanyongyu);
                tv.setText(tips.get(position));
            }
        });
        //点击以后添加文字内容到输入框里
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Replaces the whole text and fires onTextChanged, which closes the popup. A
                // phrase longer than maxLen is cut by afterTextChanged.
                editeTextContent.setText(tips.get(i));
                editeTextContent.setSelection(editeTextContent.getText().toString().length());
                popupWindow.dismiss();
            }
        });
        // These keep the soft keyboard usable while the list is shown and resize the window for
        // it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(popupLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editeText_content:
                // This covers taps on a field that already has focus, when the focus listener does
                // not fire again.
                if (tipOpen) {
                    showTipsPopup();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit closes an open popup; null means none has been built yet.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable edt = editeTextContent.getText();
        // Example with maxLen 200 and 198 chars: pasting 5 chars at position 50 gives 203 chars
        // with the cursor at 55. The first 200 chars are kept, so the last 3 old chars are lost.
        // The cursor stays at 55 because it is within 200.
        if (edt.length() > maxLen) {
            int tempSelection = Selection.getSelectionEnd(edt);
            String content = edt.toString().substring(0, maxLen);
            editeTextContent.setText(content);
            edt = editeTextContent.getText();
            //新字符串的长度
            int newLen = edt.length();
            if (tempSelection > newLen) {
                tempSelection = newLen;
            }
            Selection.setSelection(edt, tempSelection);
            // setMaxLen does not change reminder; set a matching message with setReminder.
            ToastUtils.showToast(context, reminder);
        }
    }

    //获取输入内容
    public String getContent() {
        // Trimmed, so a field holding only spaces returns an empty string.
        return editeTextContent.getText().toString().trim();
    }

    public void setEidtEnabled(boolean enabled) {
        editeTextContent.setEnabled(enabled);
    }

    public void setEditeContent(String content) {
        editeTextContent.setText(content);
    }

    public void setHintContent(String content) {
        editeTextContent.setHint(content);
    }

    public void setTipOpen(boolean tipOpen) {
        this.tipOpen = tipOpen;
    }

    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

    public void setMaxLen(int maxLen) {
        // Must be zero or more, since a negative value makes the substring in afterTextChanged
        // throw. Longer existing text is cut only at its next change.
        this.maxLen = maxLen;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    //设置标签的文字
    public void setTag(String tag){
        // A String argument picks this overload over View.setTag(Object), so it sets the label
        // text and leaves the view tag alone. It does not change the label's visibility.
        textViewTag.setText(tag);
    }

    //设置标签内容是否可见
    public void setTagVisibily(boolean isShow){
        if(isShow){
            // GONE rather than INVISIBLE, so a hidden label gives up its space in the layout.
            textViewTag.setVisibility(VISIBLE);
        }else{
            textViewTag.setVisibility(GONE);
        }
    }

    /**
     * 设置gridView的adapter
     *
     * @param adapter
     */
    public void setPictureAdapter(ListAdapter adapter) {
        // The adapter supplies the photo cells; this view keeps no photo list of its own.
        gvPhoto.setAdapter(adapter);
    }

    /**
     * 设置gridView的Item点击监听
     *
     * @param onItemClickListener
     */
    public void setPictureOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // The caller maps the tapped position to its own photo data.
        gvPhoto.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 设置照片的可见
     *
     * @param isShow
     */
    public void setPictureVisible(boolean isShow) {
        if (isShow) {
            // GONE removes the grid from the layout, so the text field can take its space.
            gvPhoto.setVisibility(VISIBLE);
        } else {
            gvPhoto.setVisibility(GONE);
        }
    }

    /**
     * 设置文本的左侧带颜色的标签
     * @param content
     */
    public void setHtmlTag(CharSequence content){
        // Accepts any CharSequence, so styled text keeps its spans. Unlike setTag, it also makes
        // the label visible.
        textViewTag.setVisibility(VISIBLE);
        textViewTag.setText(content);
    }

    /**
     * 设置 拍照的图标的可见性
     * @param isShow
     */
    public void setImageVisible(boolean isShow){
        if(isShow){
            // GONE rather than INVISIBLE, so a hidden icon takes no space.
            ivClickToTakePhoto.setVisibility(VISIBLE);
        }else{
            ivClickToTakePhoto.setVisibility(GONE);
        }
    }

    /**
     * 设置点击拍照图标的事件
     * @param onClickListener
     */
    public void setImageViewOnClickListener(OnClickListener onClickListener){
        // Camera icon taps go to this listener; this class attaches none of its own.
        ivClickToTakePhoto.setOnClickListener(onClickListener);
    }



}
