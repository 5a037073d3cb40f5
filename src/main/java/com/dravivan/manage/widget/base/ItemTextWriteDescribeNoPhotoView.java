/*
 * Shows a single text field for describing a problem, with a character limit and an optional popup
 * of common phrases. The caller turns the popup on with setTipOpen and supplies phrases with
 * setTips. Focusing or tapping the field then opens a list at the bottom of the screen. Picking a
 * phrase replaces the field's text. Any edit closes an open popup, and afterTextChanged cuts text
 * beyond maxLen and shows a toast.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;

import com.dravivan.manage.R;

import java.util.ArrayList;

/**
 * 用于问题描述，需要输入文字、无拍照
 */
public class ItemTextWriteDescribeNoPhotoView extends BaseFrameLayout
        implements TextWatcher, View.OnClickListener {

    @Bind(R.id.editeText_content)
    EditText editeTextContent;

    /**
     * A new window is created on each showTipsPopup call; onTextChanged, the cancel button and the
     * item click close whichever one was created last.
     */
    private PopupWindow popupWindow;
    //显示常用语
    private boolean tipOpen;
    //常用语列表
    private ArrayList<String> tips;
    //最大输入字符数,默认是200个
    private int maxLen = 200;
    //上下文
    private Context context;


    public ItemTextWriteDescribeNoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initListeners dereferences editeTextContent, so the field must already be bound when
        // super(context, attrs) returns, or construction fails with a NullPointerException.
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_text_describe_no_photo_write;
    }

    private void initListeners() {
        editeTextContent.setOnClickListener(this);
        editeTextContent.addTextChangedListener(this);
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
        // Nothing opens unless setTipOpen(true) and setTips with at least one phrase have both
        // been called; an empty list returns here.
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
        // This overrides the true passed to the constructor, so the popup does not take focus and
        // the edit text keeps focus and the keyboard while the list is open.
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
        // Each row's text is read from tips by position, so the rows and the click handler below
        // index the same list.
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
                // setText replaces the whole text rather than inserting. It also fires
                // onTextChanged, which closes the showing popup before the explicit dismiss. A
                // phrase longer than maxLen is cut by afterTextChanged.
                editeTextContent.setText(tips.get(i));
                editeTextContent.setSelection(editeTextContent.getText().toString().length());
                popupWindow.dismiss();
            }
        });
        // These keep the soft keyboard usable while the list is shown and resize the window to
        // make room for it.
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
        // Any edit closes an open popup, including a chosen phrase or a trim. Null means no popup
        // has been created yet.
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
        // Example with maxLen 200: pasting at the end so the text has 205 chars leaves the cursor
        // at 205. The first 200 chars are kept, the cursor is clamped to 200, and a toast appears.
        // The inner setText runs this method again, which stops because 200 is not over 200.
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
            // Only the limit 200 uses the string resource; any other limit builds the message with
            // its number, for example 50.
            if (maxLen == 200) {
                ToastUtils.showToast(context, R.string.max_limit_characters_200);
            } else {
                ToastUtils.showToast(context, "最大限制" + maxLen + "个字符");
            }
        }
    }

    //获取输入内容
    public String getContent() {
        // Trimmed, so a field holding only spaces returns an empty string.
        return editeTextContent.getText().toString().trim();
    }

    public void setEidtEnabled(boolean enabled){
        editeTextContent.setEnabled(enabled);
    }

    public void setEditeContent(String content){
        editeTextContent.setText(content);
    }

    public void setHintContent(String content){
        editeTextContent.setHint(content);
    }

    public void setTipOpen(boolean tipOpen) {
        this.tipOpen = tipOpen;
    }

    public void setTips(ArrayList<String> tips) {
        // The list is stored as passed, not copied; later changes to it show in the next popup
        // built.
        this.tips = tips;
    }

    public void setTextCharMaxLen(int len){
        // Must be zero or more, since a negative value makes the substring in afterTextChanged
        // throw on the next edit. Existing longer text is cut only when it next changes.
        this.maxLen=len;
    }
}
