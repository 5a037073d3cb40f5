/*
 * Collects a reason and, for a relay, a receiver, then posts the order report. initData reads the
 * order's ids from the intent and shows the relay option only when it is allowed. The radio group
 * sets reportType and shows or hides the receiver row. Tapping that row fetches the receiver list
 * once (tag 1), caches it, then opens a picker. The confirm button checks the input and submits
 * (tag 0), and onSuccess tells the two replies apart by tag.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.photograph.entity.GetReceiverListEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报 / 转派 of a work order, opened from the order's detail screen. "上报" sends the order back to
 * its original sender with the reason; "转派" (only when the order allows relay, "is_relay") hands it
 * to another receiver picked from the receiver list. On success the detail screen is closed through
 * its "com.allocation.detail.delete" action and the order lists reload.
 */
public class OrderReportActivity extends BaseActivity implements RequestCallback, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.radioGroup_type)
    RadioGroup radioGroupType;
    @Bind(R.id.radio_relay)
    RadioButton radioRelay;
    @Bind(R.id.textView_receiver)
    TextView textViewReceiver;
    @Bind(R.id.editText_des)
    EditText editTextDes;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;

    /**
     * Order data from the intent. dealNum, oriSenderId and limitNum may be null and are then left
     * out of the submit.
     */
    private String taskId, dealNum, oriSenderId, receiverId, limitNum;
    private boolean isRelay, isPastDue;
    /** "1" report to the sender, "2" relay to the chosen receiver. */
    private String reportType = "1";
    /**
     * Parallel lists filled by readReceivers: index i of each describes the same person, and the
     * picker relies on that.
     */
    private List<String> personIds = new ArrayList<String>();
    private List<String> personNames = new ArrayList<String>();
    /**
     * Id picked in the dialog. It stays null until a pick, and submit checks it for a relay.
     */
    private String relayReceiverId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_report;
    }

    @Override
    public void initView() {
        setTitleText(R.string.order_report);
        initTitleBar();
        radioGroupType.setOnCheckedChangeListener(this);
        textViewReceiver.setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        dealNum = intent.getStringExtra("deal_num");
        oriSenderId = intent.getStringExtra("orisenderid");
        receiverId = intent.getStringExtra("receiverid");
        limitNum = intent.getStringExtra("limitNum");
        isRelay = intent.getBooleanExtra("is_relay", false);
        isPastDue = intent.getBooleanExtra("is_pustdue", false);
        // Without is_relay the relay option is hidden, so the user cannot pick type "2". The
        // receiver row starts hidden because the default type is "1".
        radioRelay.setVisibility(isRelay ? View.VISIBLE : View.GONE);
        textViewReceiver.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any button other than radio_relay counts as a report; checking radio_relay gives "2" and
        // shows the receiver row. Switching back keeps relayReceiverId, but submit only sends it
        // for type "2".
        reportType = checkedId == R.id.radio_relay ? "2" : "1";
        textViewReceiver.setVisibility("2".equals(reportType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_receiver:
                // The list is fetched only while it is empty. A reply with no persons leaves it
                // empty, so the next tap asks the server again.
                if (personIds.isEmpty()) {
                    RequestParams params = HttpUtils.buildCommonParams(this);
                    params.put("eid", userSession.getEid());
                    params.put("type", "1");
                    // filtrate_id joins the own id and the order's current receiver with a comma;
                    // user 15 and receiver 27 give "15,27".
                    params.put("filtrate_id", userSession.getUserId() + "," + receiverId);
                    sendRequest(this, ApiConstants.RECEIVER_LIST_URL, true, false, 1, params, this);
                } else {
                    showReceiverDialog();
                }
                break;
            case R.id.button_confirm:
                submit();
                break;
        }
    }

    private void submit() {
        String des = editTextDes.getText().toString().trim();
        // The reason is trimmed first, so one made only of spaces is rejected like an empty one.
        if (StringUtils.isBlank(des)) {
            ToastUtils.showToast(this, R.string.please_input_describe);
            return;
        }
        // A relay needs a picked receiver; a report does not.
        if ("2".equals(reportType) && relayReceiverId == null) {
            ToastUtils.showToast(this, R.string.please_choose_relay_receiver);
            return;
        }
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("taskid", taskId);
        params.put("type", reportType);
        params.put("des", des);
        // Optional fields are sent only when the intent carried them, never as null.
        if (dealNum != null) {
            params.put("deal_num", dealNum);
        }
        if (oriSenderId != null) {
            params.put("orisenderid", oriSenderId);
        }
        if (limitNum != null) {
            params.put("limit_num", limitNum);
        }
        if ("2".equals(reportType)) {
            // Here receiverid is the picked relay target, not the order's current receiverId from
            // the intent.
            params.put("receiverid", relayReceiverId);
        }
        // Tag 0 sends the reply to the submit branch of onSuccess.
        sendRequest(this, ApiConstants.ORDER_REPORT, true, false, 0, params, this);
    }

    private void showReceiverDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.please_choose_relay_receiver)
                .setItems(personNames.toArray(new String[personNames.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relayReceiverId = personIds.get(which);
                        textViewReceiver.setText(personNames.get(which));
                    }
                })
                .show();
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 0:
                InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
                if (result == null) {
                    ToastUtils.showToast(this, R.string.data_abnormal);
                    return;
                }
                ToastUtils.showToast(this, result.getMsg());
                // The server's message is shown whatever the status. Only 200 closes the detail
                // screen and refreshes the list that matches isPastDue: "com.pastdue.refresh" for
                // overdue orders, "com.allocation.refresh" otherwise. It then finishes this
                // screen. Any other status keeps the form open for another try.
                if (result.getStatus() == 200) {
                    sendBroadcast(new Intent("com.allocation.detail.delete"));
                    sendBroadcast(new Intent(isPastDue ? "com.pastdue.refresh" : "com.allocation.refresh"));
                    finish();
                }
                break;
            case 1:
                loadReceivers(response);
                break;
        }
    }

    private void loadReceivers(String response) {
        // The picker opens straight after a good reply, so one tap both loads the list and opens
        // it.
        if (readReceivers(this, response, personIds, personNames)) {
            showReceiverDialog();
        }
    }

    /**
     * Reads the receiver list answer into ids and "department name" labels; false, with a toast,
     * when the answer is not a list.
     */
    @SuppressWarnings("unchecked")
    public static boolean readReceivers(Context context, String response, List<String> ids, List<String> names) {
        InfoResponseListEntityBase<GetReceiverListEntity> result = (InfoResponseListEntityBase<GetReceiverListEntity>)
                JsonUtils.fromJson(response, new TypeToken<InfoResponseListEntityBase<GetReceiverListEntity>>() {
                }.getType());
        // A failed parse or any status other than 200 returns before the lists are touched, so
        // their earlier contents stay.
        if (result == null || result.getStatus() != 200) {
            ToastUtils.showToast(context, R.string.failed_to_get_those_responsible_for_data_please_try_again);
            return false;
        }
        // The lists are cleared only on success, so a repeated fetch never duplicates entries.
        ids.clear();
        names.clear();
        if (result.getData() != null) {
            for (GetReceiverListEntity department : result.getData()) {
                // A department without a user list adds nothing. A department with 2 people and
                // one with none give two entries, both from the first department.
                if (department.getUserList() == null) {
                    continue;
                }
                for (DepartmentListEntity person : department.getUserList()) {
                    ids.add(person.getId());
                    // The label is the department name, one space, then the person's name.
                    names.add(department.getName() + " " + person.getName());
                }
            }
        }
        // Also true when there are no departments or no persons. Both lists are then empty, and
        // the picker opens with no items.
        return true;
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // A network failure on either request shows one message; the cached lists and the form are
        // left as they were.
        ToastUtils.showToast(this, R.string.data_request_fail);
    }
}
