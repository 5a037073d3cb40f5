/*
 * Lets the signed-in user change their password. initData limits what can be typed into the three
 * rows, and initView sets their labels and hints. The bound button runs checkAndSubmit, which
 * validates locally before submitPasswordChange posts the request. The reply comes back through
 * onSuccess or onFailure. On a "200" status handlePasswordChanged clears the saved password and
 * sends the user to LoginActivity.
 */
package com.dravivan.manage.app.personage_centre.setting;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.config.ApiConstants;

import app.helper.PasswordHelper;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.LoginActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.widget.swipebacklayout.SwipeBackManager;
import com.dravivan.manage.entity.MessageRequiteEntity;
import com.dravivan.manage.widget.base.ItemTextWriteView;

import java.util.regex.Pattern;

/**
 * 设置 - 修改密码
 */

public class AmendPasswordActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    /**
     * Filled in checkAndSubmit with trimmed text and read by submitPasswordChange, so the
     * validated values are the ones sent.
     */
    private String nowPassword;
    private String newPassword;
    @Bind(R.id.itemTextWriteView_now_password)
    ItemTextWriteView itemTextWriteViewNowPassword;
    @Bind(R.id.itemTextWriteView_new_password)
    ItemTextWriteView itemTextWriteViewNewPassword;
    @Bind(R.id.itemTextWriteView_affirm_password)
    ItemTextWriteView itemTextWriteViewAffirmPassword;


    @Override
    public void initData() {
        //过滤器
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Pattern.matches must match the whole source, so only a source of exactly one
                // ASCII letter or digit passes. A longer source, such as a paste, is dropped
                // whole.
                boolean allLetterOrNumber = Pattern.matches("^[A-Za-z0-9]", source.toString());
                CharSequence letter;
                // An edit starting at offset 20 is dropped. With 20 characters typed, appending a
                // 21st has dstart 20 and returns "". A deletion also returns "", which equals its
                // own empty source, so backspace keeps working.
                if (dstart == 20) {
                    letter = "";
                } else if (!allLetterOrNumber) {
                    letter = "";
                } else {
                    letter = source;
                }
                return letter;
            }
        };
        // setFilters replaces any filters the field had. The one filter instance holds no state,
        // so each field is filtered on its own.
        itemTextWriteViewNowPassword.getEditTextView().setFilters(new InputFilter[]{filter});
        itemTextWriteViewNewPassword.getEditTextView().setFilters(new InputFilter[]{filter});
        itemTextWriteViewAffirmPassword.getEditTextView().setFilters(new InputFilter[]{filter});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_password;
    }

    @Override
    public void initView() {
        setTitleText(R.string.amend_password);
        initHints();
    }

    private void initHints() {
        itemTextWriteViewNowPassword.setTag("\u5f53\u524d\u5bc6\u7801");
        itemTextWriteViewNewPassword.setTag("\u65b0\u5bc6\u7801");
        itemTextWriteViewAffirmPassword.setTag("\u786e\u8ba4\u5bc6\u7801");
        itemTextWriteViewNowPassword.setContentHint("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
        itemTextWriteViewNewPassword.setContentHint("\u5bc6\u7801\u75316~20\u4f4d\u5927\u5c0f\u5199\u5b57\u6bcd+\u6570\u5b57\u7ec4\u6210");
        itemTextWriteViewAffirmPassword.setContentHint("\u8bf7\u786e\u8ba4\u65b0\u5bc6\u7801");
    }

    @OnClick({
            R.id.button_exit
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_exit:
                checkAndSubmit();
                break;
        }
    }


    private void checkAndSubmit() {
        nowPassword = itemTextWriteViewNowPassword.getContentText().trim();
        newPassword = itemTextWriteViewNewPassword.getContentText().trim();
        String affirmPassword = itemTextWriteViewAffirmPassword.getContentText().trim();
        // Checks stop at the first failure, each with its own toast, in this order: current empty,
        // new empty, new length, new character rules, confirmation empty, new same as current,
        // confirmation different.
        if (nowPassword.isEmpty()) {
            ToastUtils.showToast(this, R.string.now_password_cant_empty);
        } else if (newPassword.isEmpty()) {
            ToastUtils.showToast(this, R.string.new_password_cant_empty);
        } else if ((newPassword.length() < 6 || newPassword.length() > 20)) {
            ToastUtils.showToast(this, R.string.new_password_must_6_20);
        } else if (!(newPassword.matches(".*?[A-Z]+.*?") && newPassword.matches(".*?[a-z]+.*?") && newPassword.matches(".*?[\\d]+.*?") && newPassword.matches("\\S{6,20}"))) {
            //以上包含小写字母和大写字母和数字
            ToastUtils.showToast(this, "\u65b0\u5bc6\u7801\u75316~20\u4f4d\u5927\u5c0f\u5199\u5b57\u6bcd+\u6570\u5b57\u7ec4\u6210");
        } else if (affirmPassword.isEmpty()) {
            ToastUtils.showToast(this, R.string.affirm_password_cant_empty);
        } else if (nowPassword.equals(newPassword)) {
            ToastUtils.showToast(this, "\u65b0\u5bc6\u7801\u548c\u65e7\u5bc6\u7801\u76f8\u540c");
        } else if (!newPassword.equals(affirmPassword)) {
            //判断两次密码是否相同
            ToastUtils.showToast(this, R.string.affirm_password_and_new_password_not_the_same);
        } else {
            //提交网络
            submitPasswordChange();
        }
    }


    /**
     * Both passwords are sent encoded, in lower case, as the login sends them. The user id and the common params are sent
     * alongside them.
     */
    private void submitPasswordChange() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("oldPass", PasswordHelper.encode(nowPassword).toLowerCase());
        params.put("newPass", PasswordHelper.encode(newPassword).toLowerCase());
        // The activity is passed to the controller and is itself the RequestCallback, so replies
        // arrive at onSuccess and onFailure below.
        RequestController controller = new RequestController(this, this);
        ApiRequest request = new ApiRequest(ApiConstants.CHANGE_PASSWORD, params, true);
        // Tag 0 is how onSuccess recognises this request.
        request.setTag(0);
        controller.post(request);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {
        switch (apiRequest.getTag()) {
            case 0:
                try {
                    // An exception while handling the reply is only printed, so a malformed reply
                    // shows no toast.
                    handlePasswordChanged(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 处理修改密码结果
     */
    private void handlePasswordChanged(String response) throws Exception {
        // The server message is toasted for every parsed reply, whether the change worked or not.
        MessageRequiteEntity entity = (MessageRequiteEntity) JsonUtils.fromJson(response, MessageRequiteEntity.class);
        ToastUtils.showToast(this, entity.getMsg());
        // The status is compared as the string "200"; any other or missing status leaves the user
        // on this screen.
        if ("200".equals(entity.getStatus())) {
            ToastUtils.showToast(this, entity.getMsg() + "\u8bf7\u91cd\u65b0\u767b\u5f55");
            // On success the saved "userPassword" entry is removed and the session display info is
            // reset. The activities held by SwipeBackManager are then finished before
            // LoginActivity starts.
            PreferenceHelper.getInstance().remove("userPassword");
            userSession.resetDisplayInfo();
            SwipeBackManager.getInstance().finishAll();
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String date) {
        ToastUtils.showToast(this, R.string.error_internet);
    }
}
