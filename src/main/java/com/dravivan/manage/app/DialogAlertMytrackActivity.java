/*
 * Shows a dialog that answers a pushed or stored message to the server with either reply type 1 or
 * type 2. With intent extras, tag, state and tag_id come from the "pjson" JSON inside the JPush
 * EXTRA. With no extras, they come from the first stored message in the local database, which
 * onNewIntent also reloads. Each button posts tagId, the reply type and the typed description to
 * ApiConstants.REPLY_URL with request tag 0. On a 200 reply the shown stored message is deleted,
 * and the dialog is reopened while more stored messages remain. Back is swallowed and outside
 * touches don't close it; the dialog closes on a 200 reply or on the broadcast it registers.
 */
package com.dravivan.manage.app;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.db.entity.NotificationMsg;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAlertMytrackActivity extends BaseActivity implements RequestCallback, BaseActivity.OnBroadcastListener, View.OnClickListener {
    private String tag;
    private String responseType;
    private String state;
    private String tagId;
    private View viewVerticalLine;
    private TextView titleView;
    private View iconView;
    private TextView messageView;
    private EditText messageEdit;
    private Button leftButton;
    private Button rightButton;
    private Bundle extras;
    /**
     * Starts empty, so if push parsing fails before the MESSAGE extra is read, the dialog shows an
     * empty body.
     */
    private String messageText = "";
    /**
     * Set only by loadFromDatabase. For a dialog opened from a push it stays null, and a 200 reply
     * then deletes nothing.
     */
    private List<NotificationMsg> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytrack_dialog;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @TargetApi(11)
    @Override
    public void initView() {
        viewVerticalLine = findView(R.id.view_vertical_line);
        titleView = (TextView) findView(R.id.textView_title);
        iconView = findView(R.id.imageView_icon);
        messageView = (TextView) findView(R.id.textView_message);
        messageEdit = (EditText) findView(R.id.et_message);
        leftButton = (Button) findView(R.id.button_left);
        rightButton = (Button) findView(R.id.button_right);
        // Requires API 11 (hence the TargetApi annotation); the dialog ignores touches outside its
        // window.
        setFinishOnTouchOutside(false);
        // Registers for a broadcast named after this class; onReceive closes the dialog when it
        // arrives.
        registerBroadcast(this, "com.dravivan.manage.app.DialogAlertMytrackActivity");
    }

    @Override
    public void initData() {
        extras = getIntent().getExtras();
        // A missing extras bundle is the signal that the dialog was opened from stored messages
        // rather than from a push.
        if (extras == null) {
            loadFromDatabase();
        } else {
            loadFromPush();
        }
        initButtons();
    }

    private void initButtons() {
        leftButton.setText("拒绝");
        rightButton.setText("接受");
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        titleView.setText("提示");
        messageView.setText(messageText);
    }

    private void loadFromPush() {
        try {
            JSONObject jsonObject = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
            String pjson = jsonObject.getString("pjson");
            // pjson is a JSON string nested inside the EXTRA JSON, so it is parsed a second time.
            // A missing key throws and leaves the remaining fields unset.
            JSONObject jsonObjects = new JSONObject(pjson);
            tag = jsonObjects.getString("tag");
            state = jsonObjects.getString("state");
            tagId = jsonObjects.getString("tag_id");
            messageText = extras.getString("cn.jpush.android.MESSAGE");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadFromDatabase() {
        // Expects at least one stored message and reads only the first. Its url value becomes tag
        // and its time value becomes tagId, which is later sent as the reply id.
        list = DbHelper.getInstance(context).getTrackMsgs();
        tag = list.get(0).getUrl();
        tagId = list.get(0).getTime() + "";
        messageText = list.get(0).getContent();
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only request tag 0, the reply post, is handled; responses for other tags are ignored.
        switch (request.getTag()) {
            case 0:
                handleResponse(response);
                break;
        }
    }

    private void handleResponse(String response) {
        InfoResponseEntityBase jsonResponse = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase>() {
        }.getType());
        if (jsonResponse == null) {
            ToastUtils.showToast(context, getString(R.string.data_abnormal));
        } else {
            switch (jsonResponse.getStatus()) {
                case 200:
                    // drop the handled message and show the next stored one, if any
                    if (list != null && list.size() != 0) {
                        DbHelper.getInstance(context);
                        DbHelper.getTrackMsgDao().delete(list.get(0));
                    }
                    // This local list shadows the field and re-reads the table after the delete.
                    List<NotificationMsg> list = DbHelper.getInstance(context).getTrackMsgs();
                    if (list != null && list.size() > 0) {
                        // The intent has no extras, so whichever dialog instance handles it loads
                        // from the database, either through initData or through onNewIntent.
                        Intent intent = new Intent(context, DialogAlertMytrackActivity.class);
                        context.startActivity(intent);
                    }
                    ToastUtils.showToast(context, jsonResponse.getMsg());
                    finish();
                    break;
                // A 401 reply, like any other non-200 status, only shows the server's message and
                // leaves the dialog open.
                case 401:
                    ToastUtils.showToast(context, jsonResponse.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, jsonResponse.getMsg());
                    break;
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, String response) {
        // The dialog stays open after a failed request, so the user can tap a button again.
        ToastUtils.showToast(context, R.string.data_request_fail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                // The left button requires a non-blank description before sending reply type 2;
                // the right button sends type 1 with whatever text is present, possibly empty.
                if (StringUtils.isBlank(messageEdit.getText().toString())) {
                    ToastUtils.showToast(context, R.string.please_input_describe);
                    return;
                }
                responseType = "2";
                sendRequest(this, ApiConstants.REPLY_URL, true, false, 0, buildRequestParams(), this);
                break;
            case R.id.button_right:
                responseType = "1";
                sendRequest(this, ApiConstants.REPLY_URL, true, false, 0, buildRequestParams(), this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back keeps the dialog open until the user answers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("id", tagId);
        params.put("type", responseType);
        params.put("des", messageEdit.getText().toString());
        return params;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the database because the new intent carries no extras; the message text and
        // buttons are then refreshed.
        loadFromDatabase();
        initButtons();
    }

}
