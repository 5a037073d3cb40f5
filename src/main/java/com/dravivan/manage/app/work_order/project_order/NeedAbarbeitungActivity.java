/*
 * Collects a rework description and a deadline at least one hour ahead, then submits them with the
 * task identifiers taken from the launching intent. initData stores the intent extras, and the
 * time picker writes endTime as a seconds string. onClick checks that both inputs are filled in
 * before it builds the request. The tag-0 response is parsed for a status: on 200 the screen sets
 * result 88, optionally broadcasts refresh actions and closes. Any other status only shows the
 * server message.
 */
package com.dravivan.manage.app.work_order.project_order;

import com.dravivan.manage.widget.DatePickerDialog;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.JsonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.util.DateUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemOneLineShowRightSideView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeNoPhotoView;

import java.util.Date;

public class NeedAbarbeitungActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    @Bind(R.id.itwd_complete_describe)
    ItemTextWriteDescribeNoPhotoView itwdCompleteDescribe;
    @Bind(R.id.iols_select_abarbeitung_time)
    ItemOneLineShowRightSideView iolsSelectAbarbeitungTime;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    private String taskId;
    private String dealNum;
    /**
     * Holds epoch seconds as a string, or null while no valid time has been chosen; onClick blocks
     * submission while it is blank.
     */
    private String endTime;      //描述--完成时间
    private String receiverId;
    /**
     * When true, a successful submit also broadcasts the two refresh actions.
     */
    private boolean isReturnVisit;
    private DatePickerDialog timePicker;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_abarbeitung;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.need_change));
        buttonConfirm.setText(R.string.certain);
        initTitleBar();
        itwdCompleteDescribe.setHintContent("请输入描述内容");
        itwdCompleteDescribe.setTextCharMaxLen(300);
        buttonConfirm.setText(R.string.confirm);
        buttonConfirm.setOnClickListener(this);
        iolsSelectAbarbeitungTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    @Override
    public void initData() {
        // Missing extras leave the ids null, and those nulls are passed straight into the request
        // parameters.
        Intent intent = getIntent();
         taskId = intent.getStringExtra("taskid");
         dealNum = intent.getStringExtra("deal_num");
        receiverId = intent.getStringExtra("receiverid");
        isReturnVisit = intent.getBooleanExtra("is_return_visit", false);
    }

    private void showTimePicker() {
        // A new dialog is created on each tap, so its listener always writes to the current
        // fields.
        timePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL);
        Date date = new Date();
        // The preset is 3660000 ms, or 61 minutes ahead, so accepting the default passes the
        // 60-minute check below.
        date.setTime(System.currentTimeMillis() + 3660000);
        timePicker.setDate(date);
        timePicker.setCancelable(true);
        timePicker.setVisibleTime(true);
        timePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // For example, a time 45 minutes ahead gives 2700000 < 3600000, so it is rejected
                // and the previous choice is cleared.
                if (date.getTime() - System.currentTimeMillis() < 3600000) {
                    ToastUtils.showToast(context, R.string.please_subscribe_time_choose_more_than_1_hour);
                    endTime = null;
                    iolsSelectAbarbeitungTime.setContent("");
                    return;
                }

                // Milliseconds are divided by 1000 and truncated, so 1700000000123 becomes
                // "1700000000".
                endTime = String.valueOf(date.getTime() / 1000);
                iolsSelectAbarbeitungTime.setContentWithColor(DateUtil.formatDate(date), R.color.common_text_gray_dark);
            }
        });
        timePicker.show();
    }

    @Override
    @OnClick(R.id.button_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // The description is checked before the time, so only the first missing input is
                // reported.
                if (StringUtils.isBlank(itwdCompleteDescribe.getContent())){
                    ToastUtils.showToast(context,R.string.please_input_describe);
                    return;
                }
                if (StringUtils.isBlank(endTime)){
                    ToastUtils.showToast(context,"请选择完成时间");
                    return;
                }

                // Tag 0 is what routes the response to the submit branch of onSuccess.
                sendRequest(this, ApiConstants.NEED_ABARBEITUNG_URL, true, false, 0, buildSubmitParams(), this);

                break;
        }
    }

    private RequestParams buildSubmitParams() {
        // The common parameters come first, and the screen-specific keys are added on top of them.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("userid", "" + userSession.getUserId());
        params.put("des",itwdCompleteDescribe.getContent());
        params.put("endtime",endTime);
        params.put("deal_num",dealNum);
        params.put("receiverid",receiverId);
        return params;
    }


    @Override
    public void onSuccess(ApiRequest request, String result) {
        switch (request.getTag()) {
            case 0:
                // Parse or handling errors are only printed, so a malformed response leaves the
                // screen open without a message.
                try {
                    handleSubmitResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    private void handleSubmitResponse(String result) throws Exception {
        InfoResponseEntityBase entityBase = (InfoResponseEntityBase) JsonUtils.fromJson(result,
                new TypeToken<InfoResponseEntityBase>() {
                }.getType());
        switch (entityBase.getStatus()) {
            case 200:
                try {
                    // The result code is set before finishing so that the caller receives 88.
                    setResult(88);
                    finishWithRefresh();
                    ToastUtils.showToast(context,entityBase.getMsg());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A 401 and every other non-200 status are handled the same way: the server message is
            // shown and the screen stays open.
            case 401:
                ToastUtils.showToast(context,entityBase.getMsg());
                break;
            default:
                ToastUtils.showToast(context,entityBase.getMsg());
                break;
        }
    }

    private void finishWithRefresh() {
        if (isReturnVisit) {
            // The two actions are sent in this order and carry no extras.
            Intent intent = new Intent("com.sort.refresh");
            sendBroadcast(intent);
            intent = new Intent("com.sort.already.refresh");
            sendBroadcast(intent);
        }
        finish();
    }


    @Override
    public void onFailure(ApiRequest request, String result) {

    }
}
