/*
 * Collects feedback text of up to 200 characters and posts it with the user id. The activity
 * watches its own EditText: its TextWatcher methods keep the counter current and cut longer text
 * back to 200. Submitting trims and checks the text before submitFeedback posts it, and a "200"
 * reply closes the screen. The title bar's right action offers to dial the service number.
 */
package com.dravivan.manage.app.personage_centre.setting;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.config.ApiConstants;

import app.util.DialogHelper;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.entity.MessageRequiteEntity;

/**
 * 设置 - 意见反馈界面
 */
public class FeedbackAcitivity extends BaseActivity implements RequestCallback, TextWatcher, View.OnClickListener {


    @Bind(R.id.editText_reviewContent)
    EditText editTextReviewContent;
    @Bind(R.id.textView_number_of_words)
    TextView textViewNumberOfWords;
    /**
     * Holds the trimmed text from the last validateContent call; submitFeedback sends this value,
     * not the live field.
     */
    private String reviewContent = "";
    /**
     * Set in afterTextChanged to the text kept at the 200-character limit.
     */
    private String lastValidText;


    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedbadk;
    }

    @Override
    public void initView() {
        setTitleText(R.string.feedback);
        setTitleRight(R.string.connect_us);
        // Makes onClick also receive textView_titleBarRight, which is not in the @OnClick list.
        setRightClickListener(this);
        editTextReviewContent.addTextChangedListener(this);
    }


    @OnClick({
            R.id.button_submit
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit://提交反馈信息
                validateContent();
                break;
            case R.id.textView_titleBarRight:
                DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.service_tel), "\u62e8\u6253", "\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only a which value of 1 leads to dialing. DialogHelper decides which
                            // button reports 1.
                            case 1:
                                // Only the digits of service_tel go into the tel: URI. ACTION_DIAL
                                // opens the dialer with the number filled in; it does not place
                                // the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtils.extractDigits(getString(R.string.service_tel))));
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
        }
    }

    private void validateContent() {
        reviewContent = editTextReviewContent.getText().toString().trim();
        if (StringUtils.isBlank(reviewContent)) {
            ToastUtils.showToast(this, R.string.please_present_idea);
        } else {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("content", reviewContent);
        RequestController controller = new RequestController(this, this);
        ApiRequest request = new ApiRequest(ApiConstants.FEEDBACK, params, true);
        request.setTag(0);
        controller.post(request);
    }


    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {
        switch (apiRequest.getTag()) {
            case 0:
                try {
                    handleSubmitResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * 提交反馈结果
     */
    private void handleSubmitResult(String response) throws Exception {
        MessageRequiteEntity entity = (MessageRequiteEntity) JsonUtils.fromJson(response, MessageRequiteEntity.class);
        ToastUtils.showToast(this, entity.getMsg());
        // On any other status the message is still toasted, and the text stays for another try.
        if ("200".equals(entity.getStatus())) {
            finish();
        }
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String date) {
        ToastUtils.showToast(this, R.string.error_internet);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (String.valueOf(s).length() > 200) {
            ToastUtils.showToast(this, getResources().getString(R.string.exceed_word_number));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (String.valueOf(s).length() > 200) {
            ToastUtils.showToast(this, getResources().getString(R.string.exceed_word_number));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = String.valueOf(s);
        // Traced: 150 characters shows "150/200". Exactly 200 shows "200/200" and saves
        // lastValidText. 205 characters, for example after a paste, cuts the text to its first 200
        // and shows a toast. setText fires this watcher again with 200 characters, and that pass
        // takes the == 200 branch and updates the label.
        if (text.length() < 200) {
            textViewNumberOfWords.setText(String.format("%s/200", String.valueOf(text.length())));
        } else if (text.length() == 200) {
            lastValidText = text;
            textViewNumberOfWords.setText(String.format("%s/200", String.valueOf(text.length())));
        } else {
            lastValidText = text.substring(0, 200);
            editTextReviewContent.setText(lastValidText);
            Editable editable = editTextReviewContent.getText();
            // Puts the cursor at the end of the kept text so typing continues from there.
            Selection.setSelection(editable, editable.length());
            ToastUtils.showToast(this, getResources().getString(R.string.exceed_word_number));
        }
    }
}
