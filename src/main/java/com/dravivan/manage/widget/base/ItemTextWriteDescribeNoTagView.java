/*
 * Shows a text field for describing a problem whose common phrases come from the server. On first
 * focus or tap, it posts a FREQUENT_HINT_LIST request filtered by frequentHintType. onSuccess
 * caches a non-empty reply in frequentHints and opens a bottom popup, and later focus or taps
 * reuse that cache. The popup also needs setTipOpen(true), and choosing a phrase replaces the
 * text. Any edit closes an open popup, and afterTextChanged cuts text beyond maxLen and toasts
 * reminder.
 */
package com.dravivan.manage.widget.base;

import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;
import app.network.ApiRequest;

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

public class ItemTextWriteDescribeNoTagView extends BaseFrameLayout implements RequestCallback, TextWatcher, View.OnClickListener {

    @Bind(R.id.editeText_content)
    EditText editeTextContent;

    private PopupWindow popupWindow;
    /**
     * Stays null until a reply with status 200 and at least one item arrives, so each focus or tap
     * before then sends another request.
     */
    private List<FrequentHintEntity> frequentHints;
    private Context context;
    private boolean tipOpen;
    private ArrayList<String> tips;//提示语
    /**
     * Sent as the type parameter; it is 0 unless setFrequentHintType is called before the first
     * request.
     */
    private int frequentHintType;//常用语查询条件
    int maxLen = 200;
    /**
     * Toast text for over-limit input. It starts as the 200-character resource string whatever
     * maxLen is.
     */
    private String reminder;

    public ItemTextWriteDescribeNoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initListeners needs editeTextContent bound by the time the super constructor returns.
        // reminder is loaded afterwards but is read only when the text changes.
        initListeners();
        reminder = context.getResources().getString(R.string.max_limit_characters_200);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_item_text_describe_write_no_tag;
    }

    private void initListeners() {
        editeTextContent.setOnClickListener(this);
        editeTextContent.addTextChangedListener(this);
        editeTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The first focus fetches phrases, and onSuccess opens the popup once they
                    // arrive. Later focus opens the cached list straight away.
                    if (frequentHints == null) {
                        requestFrequentHints();
                    } else {
                        showFrequentHintsPopup();
                    }
                }
            }
        });

        // Taps follow the same fetch-or-show rule as focus, so a tap on an already focused field
        // can still open the list.
        editeTextContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frequentHints == null) {
                    requestFrequentHints();
                } else {
                    showFrequentHintsPopup();
                }
            }
        });
    }

    //请求常用语
    private void requestFrequentHints() {
        // The cast requires an Activity context, or it throws a ClassCastException. Passing this
        // routes the reply to onSuccess or onFailure below.
        RequestController controller = new RequestController((Activity) context, this);
        RequestParams params = HttpUtils.buildCommonParams(context);
        // The int is sent as text; for example, type 3 goes as "3".
        params.put("type", frequentHintType + "");
        ApiRequest request = new ApiRequest(ApiConstants.FREQUENT_HINT_LIST, params, false);
        request.setTag(0);
        controller.post(request);
    }

    //请求到常用语后再显示
    private void showFrequentHintsPopup() {
        // A fetched list is cached even while tipOpen is false, so turning tips on later shows it
        // without another request.
        if (!tipOpen || frequentHints == null || frequentHints.size() == 0) {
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
        listView.setAdapter(new CommonAdapter<FrequentHintEntity>(context, frequentHints, R.layout.adapter_item_text_changyongyu) {
            @Override
            public void convert(ViewHolder holder, int position, FrequentHintEntity item) {
                TextView tvHint = (TextView) holder.getView(R.id.tv_chanyongyu);
                // The row's entity is stored as the view's tag, so the click handler reads it from
                // the tapped view.
                tvHint.setTag(item);
                tvHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FrequentHintEntity tagItem = (FrequentHintEntity) view.getTag();
                        // Replaces the whole text and fires onTextChanged, which closes the
                        // showing popup. The cursor goes to the end, and afterTextChanged cuts a
                        // phrase longer than maxLen.
                        editeTextContent.setText(tagItem.getContent());
                        editeTextContent.setSelection(editeTextContent.getText().toString().length());
                        popupWindow.dismiss();
                    }
                });
                tvHint.setText(item.getContent());
            }
        });

        // Handles row taps that the hint TextView does not consume, reading the entity by position
        // from the same list the adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                editeTextContent.setText(frequentHints.get(i).getContent());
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
    public void onSuccess(ApiRequest request, String responseString) {
        // The TypeToken passes the full type, including the List<FrequentHintEntity> element type,
        // to the JSON parser.
        InfoResponseEntityBase<List<FrequentHintEntity>> response =
                (InfoResponseEntityBase<List<FrequentHintEntity>>) JsonUtils.fromJson(responseString, new com.google.gson.reflect.TypeToken<InfoResponseEntityBase<List<FrequentHintEntity>>>() {
                }.getType());
        if (response != null) {
            // Only status 200 with a non-empty list is cached and shown. Any other status, a null
            // parse result or an empty list leaves frequentHints null, so the next focus or tap
            // asks again. Example: status 200 with [] changes nothing.
            switch (response.getStatus()) {
                case 200:
                    List<FrequentHintEntity> data = response.getData();
                    if (data != null && data.size() > 0) {
                        frequentHints = data;
                        showFrequentHintsPopup();
                    }
                    break;
            }
        }
    }

    /**
     * frequentHints stays null here, so the next focus or tap repeats the request.
     */
    @Override
    public void onFailure(ApiRequest request, String responseString) {
        //暂无处理
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editeText_content:
                if (tipOpen) {
                    showFrequentHintsPopup();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit closes an open popup, including a chosen phrase or a trim; null means none has
        // been built yet.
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
        // Example with setMaxLen(10): typing an 11th char at the end gives length 11 with the
        // cursor at 11. The text becomes the first 10 chars, the cursor is clamped to 10, and
        // reminder is shown. The inner setText reruns this method, which stops because 10 is not
        // over 10.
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
            // setMaxLen does not change reminder; pair it with setReminder so the message matches
            // the limit.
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

    public void setFrequentHintType(int frequentHintType) {
        // Read when a request is built, so it must be set before the first focus or tap. Once
        // frequentHints is cached, a new type sends no new request.
        this.frequentHintType = frequentHintType;
    }

    public void setTipOpen(boolean tipOpen) {
        this.tipOpen = tipOpen;
    }

    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

    public void setMaxLen(int maxLen) {
        // Must be zero or more, since a negative value makes the substring in afterTextChanged
        // throw. Text already longer than the new limit is cut only at its next change.
        this.maxLen = maxLen;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }
}
