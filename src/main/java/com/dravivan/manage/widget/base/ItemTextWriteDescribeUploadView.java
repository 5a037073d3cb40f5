/*
 * A form row made of a label area, a multi-line text field capped at maxLength characters, an
 * optional second label, and a photo grid whose adapter and item clicks come from the caller.
 * Focusing or tapping the field fetches frequent phrases from the server only while none are
 * cached. onSuccess stores a non-empty list and opens a bottom popup listing them; later taps
 * reuse the stored list. Picking a phrase replaces the field's text and puts the cursor at the
 * end, and any text change closes the popup. No popup appears until setTipOpen(true) has been
 * called.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.FrequentHintEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class ItemTextWriteDescribeUploadView extends FrameLayout implements RequestCallback, TextWatcher {

    private View rootView;
    private TextView tagView;
    private TextView sagvTagView;
    private EditText contentEdit;
    /**
     * 配图
     */
    private ShowAllGridView sceneGrid;
    private LinearLayout tagContainer;
    /**
     * Character limit enforced in afterTextChanged; 200 by default. setTextCharMaxLen changes it,
     * but existing text is only checked on the next edit.
     */
    int maxLength = 200;
    /**
     * Phrases from the last successful fetch. Stays null until a status-200 reply with a non-empty
     * list arrives, and while it is null every focus or tap sends a new request.
     */
    private List<FrequentHintEntity> frequentHints;
    /**
     * Most recently built popup. showHintPopup replaces it on every call; onTextChanged, the
     * cancel button and a picked phrase dismiss it.
     */
    private PopupWindow hintPopup;
    private Context context;
    private ArrayList<String> tips;
    /**
     * Gates showHintPopup and defaults to false, so hints are still fetched but never shown until
     * setTipOpen(true).
     */
    private boolean tipOpen;
    /**
     * Sent as the type parameter of the hint request; 0 unless setFrequentHintType was called
     * before the first request.
     */
    private int frequentHintType;

    /**
     * Used for inflation with XML attributes. The context is kept because requestHints casts it to
     * Activity and the popup and tag views are built from it.
     */
    public ItemTextWriteDescribeUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Posts the hint request with this view as the callback, so the reply arrives in onSuccess or
     * onFailure. The context must be an Activity or the cast throws ClassCastException. Nothing
     * blocks a second request while one is pending; each successful reply overwrites frequentHints
     * and opens another popup.
     */
    private void requestHints() {
        RequestController controller = new RequestController((Activity) context, this);
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("type", frequentHintType + "");
        ApiRequest request = new ApiRequest(ApiConstants.FREQUENT_HINTS, params, false);
        request.setTag(0);
        controller.post(request);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the views looked up below live inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.base_item_text_describe_upload_write, this);
        tagView = (TextView) ViewCache.findViewCached(rootView, R.id.textView_tag);
        sagvTagView = (TextView) ViewCache.findViewCached(rootView, R.id.tv_sagv_tag);
        contentEdit = (EditText) ViewCache.findViewCached(rootView, R.id.editeText_content);
        tagContainer = (LinearLayout) ViewCache.findViewCached(rootView, R.id.linearLayout_tag);
        sceneGrid = (ShowAllGridView) ViewCache.findViewCached(rootView, R.id.myGridView_scene);
        contentEdit.addTextChangedListener(this);
        // Focus gain and click share one branch: fetch when nothing is cached, otherwise show the
        // cached list. Losing focus does nothing.
        contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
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
        contentEdit.setOnClickListener(new OnClickListener() {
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

    private void showHintPopup() {
        // This early return covers a closed gate and a missing or empty list, so an empty popup is
        // never built.
        if (!tipOpen || frequentHints == null || frequentHints.size() == 0) {
            return;
        }
        View hintView = LayoutInflater.from(context).inflate(R.layout.layout_useful_expressions_dialog, null);;
        // The popup spans the full width and wraps its content height. A new popup is created on
        // each call rather than reused.
        hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hintPopup.setContentView(hintView);
        hintPopup.setOutsideTouchable(true);
        // This overrides the focusable flag passed to the constructor, so the popup does not take
        // focus away from the text field.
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
        // Each row's TextView carries its entity as a tag and handles its own click. That click
        // sets the text, moves the cursor to the end and dismisses, the same steps as the list's
        // item click below.
        listView.setAdapter(new CommonAdapter<FrequentHintEntity>(context, frequentHints, R.layout.adapter_item_text_changyongyu) {
            @Override
            public void convert(ViewHolder holder, int parentPosition, FrequentHintEntity item) {
                TextView textView = (TextView) holder.getView(R.id.tv_chanyongyu);
                textView.setTag(item);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FrequentHintEntity entity = (FrequentHintEntity)view.getTag();
                        contentEdit.setText(entity.getContent());
                        contentEdit.setSelection(contentEdit.getText().toString().length()); // 光标移到最后
                        hintPopup.dismiss();
                    }
                });
                textView.setText(item.getContent());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // setContent calls setText, which fires onTextChanged; that dismisses the popup
                // before the explicit dismiss below runs.
                setContent(frequentHints.get(position).getContent());
                contentEdit.setSelection(contentEdit.getText().toString().length()); // 光标移到最后
                hintPopup.dismiss();
            }
        });

        // Lets the popup coexist with the soft keyboard, with the window resizing around it.
        hintPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hintPopup.showAtLocation(hintView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Failures are ignored, so frequentHints stays null and the next focus or tap sends the
     * request again.
     */
    @Override
    public void onFailure(ApiRequest request, String errorMsg) {
    }

    /**
     * Cuts text longer than maxLength to its first maxLength characters and keeps the cursor where
     * it was, clamped to the new end. setText re-enters this watcher, but the text is then exactly
     * maxLength long, so the second pass does nothing. Example with maxLength 200: pasting up to
     * 205 characters with the cursor at 205 leaves 200 characters and the cursor at 200; with the
     * cursor at 50, it stays at 50.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Editable et = contentEdit.getText();
        if (et.length() > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(et);
            String str = et.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLength);
            contentEdit.setText(newStr);
            et = contentEdit.getText();
            //新字符串的长度
            int newLen = et.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = et.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(et, selEndIndex);
            // The default limit of 200 uses a prepared string resource; any other limit builds the
            // message with its own number.
            if (maxLength == 200) {
                ToastUtils.showToast(context, R.string.max_limit_characters_200);
            } else {
                ToastUtils.showToast(context, "最大限制" + maxLength + "个字符");
            }
        }
    }

    /**
     * Parses the reply as a wrapped list of hints. Only status 200 with a non-empty list is
     * stored, and it opens the popup at once if tipOpen is set. Any other status, an empty or null
     * list, or a null parse result leaves the cache unchanged.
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

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Returns the field's live Editable, untrimmed, so later edits show up in the returned object.
     */
    public Editable getContent(){
        return contentEdit.getText();
    }

    /**
     * Any text change, whether typed or set in code, closes an open popup.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
    }

    /**
     * setText goes through afterTextChanged, so content longer than maxLength is cut and a toast
     * is shown.
     */
    public void setContent(String content) {
        contentEdit.setText(content);
    }

    public void setFrequentHintType(int type) {
        this.frequentHintType = type;
    }

    public void setHintContent(String hint){
        contentEdit.setHint(hint);
    }

    /**
     * The caller supplies the photo grid's adapter and item clicks; this view keeps no photo state
     * of its own.
     */
    public void setImagePublishAdapter(PhotoAdapter adapter) {
        sceneGrid.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        sceneGrid.setOnItemClickListener(listener);
    }

    /**
     * An overload next to View.setTag(Object); tag must be non-null. Labels over four characters
     * are split into four-character TextViews appended to tagContainer, so ten characters give
     * views of 4, 4 and 2, and tagView is left alone. Each call appends views and leaves earlier
     * ones in place.
     */
    public void setTag(String tag) {
        if(tag.length() > 4){
            while (tag.length() > 4){
                TextView currentTag = new TextView(context);
                currentTag.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                currentTag.setGravity(Gravity.CENTER_HORIZONTAL);
                currentTag.setText(tag.substring(0, 4));
                tag = tag.substring(4);
                tagContainer.addView(currentTag);
                if(tag.length() <= 4){
                    TextView lastTagView = new TextView(context);
                    lastTagView.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                    lastTagView.setGravity(Gravity.CENTER_HORIZONTAL);
                    lastTagView.setText(tag);
                    tagContainer.addView(lastTagView);
                }
            }
        }else {
            tagView.setVisibility(VISIBLE);
            // Short labels get four spaces per character short of four: 1 character gets 12
            // spaces, 2 get 8, 3 get 4. Four characters, and the empty string, get none.
            switch (tag.length()) {
                case 1:
                    tagView.setText(tag + "            ");
                    break;
                case 2:
                    tagView.setText(tag + "        ");
                    break;
                case 3:
                    tagView.setText(tag + "    ");
                    break;
                default:
                    tagView.setText(tag);
                    break;
            }
        }
    }

    public void setTextCharMaxLen(int maxLen) {
        this.maxLength = maxLen;
    }

    public void setTipOpen(boolean tipOpen) {
        this.tipOpen = tipOpen;
    }

    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

    /**
     * Sets and shows the second label, which otherwise keeps the visibility its layout declares.
     */
    public void setTvSagvTag(String content) {
        sagvTagView.setText(content);
        sagvTagView.setVisibility(View.VISIBLE);
    }
}
