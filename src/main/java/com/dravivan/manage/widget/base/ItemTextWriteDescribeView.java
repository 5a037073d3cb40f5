/*
 * A form row with a label and a multi-line text field capped at maxLength characters; its views
 * are bound through @Bind fields and its layout comes from getLayoutId. Focusing or tapping the
 * field fetches frequent phrases from the server while none are cached. A successful non-empty
 * reply is stored and shown as a bottom popup, and later taps reuse the stored list. Choosing a
 * phrase replaces the text and moves the cursor to the end, and typing closes the popup. Nothing
 * appears until setTipOpen(true) has been called.
 */
package com.dravivan.manage.widget.base;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.FrequentHintEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class ItemTextWriteDescribeView extends BaseFrameLayout implements TextWatcher, View.OnClickListener,RequestCallback{

    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.editeText_content)
    EditText editeTextContent;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;

    private Context context;

    /**
     * Character limit checked in afterTextChanged, default 200. A new value set through
     * setTextCharMaxLen applies from the next edit onward.
     */
    int maxLength = 200;
    /**
     * Cached phrases. Null until a non-empty status-200 reply arrives, and while null, each focus
     * or tap requests them again.
     */
    private List<FrequentHintEntity> frequentHints;
    private PopupWindow hintPopup;
    private ArrayList<String> tips;
    /**
     * Must be true before showHintPopup builds anything; the fetch itself does not depend on it.
     */
    private boolean tipOpen;
    /**
     * Goes into the request's type parameter; 0 unless set before the first fetch.
     */
    private int frequentHintType;

    /**
     * The bound fields must already be set when initView runs, because it uses editeTextContent
     * right away. The context is kept for the Activity cast in requestHints and for building popup
     * and tag views.
     */
    public ItemTextWriteDescribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        editeTextContent.setOnClickListener(this);
        editeTextContent.addTextChangedListener(this);
        // On focus gain, fetch when the cache is empty, otherwise show it; focus loss is ignored.
        editeTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (frequentHints == null) {
                        requestHints();
                    } else {
                        showHintPopup();
                    }
                }
            }
        });
        editeTextContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frequentHints == null) {
                    requestHints();
                } else {
                    showHintPopup();
                }
            }
        });
    }

    /**
     * The reply goes to onSuccess or onFailure on this view. The context must be an Activity,
     * otherwise the cast throws ClassCastException. Overlapping requests are not prevented, and
     * every successful one replaces the cache and opens a popup.
     */
    private void requestHints() {
        RequestController controller = new RequestController((Activity) context, this);
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("type", frequentHintType + "");
        ApiRequest request = new ApiRequest(ApiConstants.FREQUENT_HINTS, params, false);
        request.setTag(0);
        controller.post(request);
    }

    private void showHintPopup() {
        // Returns without building anything when the gate is closed or the list is null or empty.
        if (!tipOpen || frequentHints == null || frequentHints.size() == 0) {
            return;
        }
        View hintView = LayoutInflater.from(context).inflate(R.layout.layout_useful_expressions_dialog, null);;
        // A full-width popup built afresh on each call; the previous reference is overwritten.
        hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hintPopup.setContentView(hintView);
        hintPopup.setOutsideTouchable(true);
        // Overrides the constructor's focusable flag so the text field keeps focus while the list
        // is shown.
        hintPopup.setFocusable(false);
        Button cancel = (Button) hintView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hintPopup != null && hintPopup.isShowing()) {
                    hintPopup.dismiss();
                }
            }
        });
        ListView listView = (ListView) hintView.findViewById(R.id.lv_select_list);
        // Rows keep their entity in the TextView tag. A row click copies its text into the field,
        // moves the cursor to the end and dismisses, matching the item click handler below.
        listView.setAdapter(new CommonAdapter<FrequentHintEntity>(context, frequentHints, R.layout.adapter_item_text_changyongyu) {
            @Override
            public void convert(ViewHolder holder, int parentPosition, FrequentHintEntity item) {
                TextView textView = (TextView) holder.getView(R.id.tv_chanyongyu);
                textView.setTag(item);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FrequentHintEntity entity = (FrequentHintEntity)view.getTag();
                        editeTextContent.setText(entity.getContent());
                        editeTextContent.setSelection(editeTextContent.getText().toString().length()); // 光标移到最后
                        hintPopup.dismiss();
                    }
                });
                textView.setText(item.getContent());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // setText fires onTextChanged, which already closes the popup before the dismiss
                // call that follows.
                editeTextContent.setText(frequentHints.get(position).getContent());
                editeTextContent.setSelection(editeTextContent.getText().toString().length()); // 光标移到最后
                hintPopup.dismiss();
            }
        });

        // Allows the soft keyboard to stay usable while the popup is shown, resizing the window
        // around it.
        hintPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hintPopup.showAtLocation(hintView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Text beyond maxLength is cut to its first maxLength characters, and the old cursor is kept
     * or clamped to the new length. The setText call re-triggers this method, which then finds the
     * length equal to maxLength and stops. Example with maxLength 100: 120 characters with the
     * cursor at 120 become 100 with the cursor at 100; with the cursor at 30, it stays at 30.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Editable et = editeTextContent.getText();
        if (et.length() > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(et);
            String str = et.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLength);
            editeTextContent.setText(newStr);
            et = editeTextContent.getText();
            //新字符串的长度
            int newLen = et.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = et.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(et, selEndIndex);
            // The prepared resource text is used only for the default 200; other limits get a
            // message built with the number.
            if (maxLength == 200) {
                ToastUtils.showToast(context, R.string.max_limit_characters_200);
            } else {
                ToastUtils.showToast(context, "最大限制" + maxLength + "个字符");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Returns a trimmed copy, so leading and trailing whitespace never reaches the caller and an
     * all-blank field yields an empty string.
     */
    public String getContent(){
        return editeTextContent.getText().toString().trim();
    }

    /**
     * Names this row's layout, which must contain the three ids the binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.base_item_text_describe_write;
    }

    /**
     * Shows the cached hints for the text field when the gate is open; unlike the anonymous
     * listener, it never sends a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.editeText_content:
                if (tipOpen) {
                    showHintPopup();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
    }

    /**
     * Passes through the text watcher, so content longer than maxLength is cut and a toast is
     * shown.
     */
    public void setEditeContent(String content){
        editeTextContent.setText(content);
    }
    public void setEidtEnabled(boolean flag){
        editeTextContent.setEnabled(flag);
    }

    /**
     *   设置最大字符限制
     */
    public void setTextCharMaxLen(int maxCharLength) {
        this.maxLength = maxCharLength;
    }

    /**
     * Shows the label and sets any CharSequence as is, so styled text keeps its spans; no padding
     * or splitting is applied, unlike setTag.
     */
    public void setHtmlTag(CharSequence emoji){
        textViewTag.setVisibility(VISIBLE);
        textViewTag.setText(emoji);
    }

    /***
     *   设置标题
     */
    public void setTag(String tag){
        // tag must be non-null. Over four characters, it is split into four-character TextViews
        // appended to linearLayout_tag; nine characters give 4, 4 and 1, and textViewTag is not
        // touched. Repeated calls keep appending views.
        if(tag.length() > 4){
            while (tag.length() > 4){
                TextView currentTag = new TextView(context);
                currentTag.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                currentTag.setGravity(Gravity.CENTER_HORIZONTAL);
                currentTag.setText(tag.substring(0, 4));
                tag = tag.substring(4);
                linearLayout_tag.addView(currentTag);
                if(tag.length() <= 4){
                    TextView lastTagView = new TextView(context);
                    lastTagView.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                    lastTagView.setGravity(Gravity.CENTER_HORIZONTAL);
                    lastTagView.setText(tag);
                    linearLayout_tag.addView(lastTagView);
                }
            }
        }else {
            textViewTag.setVisibility(VISIBLE);
            // Padding is four spaces per character short of four: 12 for one character, 8 for two,
            // 4 for three. Four characters or an empty tag are set unchanged.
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


    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

    public void setHintContent(String hint){
        editeTextContent.setHint(hint);
    }

    public void setTipOpen(boolean tipOpen) {
        this.tipOpen = tipOpen;
    }

    public void setFrequentHintType(int type) {
        this.frequentHintType = type;
    }

    /**
     * Errors are dropped; the cache stays null, so the next focus or tap retries.
     */
    @Override
    public void onFailure(ApiRequest request, String errorMsg) {
    }

    /**
     * Only a non-null parse with status 200 and a non-empty list fills the cache, and it then
     * tries to open the popup at once. Every other reply leaves the cache as it was.
     */
    @Override
    public void onSuccess(ApiRequest request, String result) {
        InfoResponseEntityBase<List<FrequentHintEntity>> response = (InfoResponseEntityBase<List<FrequentHintEntity>>) JsonUtils.fromJson(result,
                new TypeToken<InfoResponseEntityBase<List<FrequentHintEntity>>>() {
                }.getType());
        if (response != null) {
            switch (response.getStatus()) {
                case 200:
                    List<FrequentHintEntity> info = response.getData();
                    if (info != null && info.size() > 0) {
                        frequentHints = info;
                        showHintPopup();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
