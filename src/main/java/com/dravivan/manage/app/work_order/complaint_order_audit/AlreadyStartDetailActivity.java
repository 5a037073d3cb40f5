/*
 * Loads a complaint order's detail with tag 0 and, when the audit panel is shown, submits a pass
 * or refuse decision with tag 1; onSuccess routes each reply by its tag. A decision sends "2" for
 * pass or "3" for refuse together with the typed opinion. A 200 reply broadcasts two refresh
 * actions and closes the screen. The panel's visibility is the only thing that gates a decision.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit;

import app.adapter2.PictureAdapter;
import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.workorder.adapters.WorkOrderScheduleAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.work_order.entity.WorkOrderDetailEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderTaskInfoEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;

import com.google.gson.reflect.TypeToken;

/**
 * 投诉工单详情: one complaint work order with its approval records. Opened from the three lists of
 * ComplaintOrderAuditActivity ("type" 1 started, 2 pending, 3 done) or by push state 107 (type 2).
 * A pending order ("type" 2 whose "taskstatus" is still 1, approving, or unknown) can be passed or
 * refused with an opinion; the lists are then told to reload.
 */
public class AlreadyStartDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    /**
     * Package-private because the binder assigns these fields directly; they cannot be made
     * private.
     */
    @Bind(R.id.ipa_address_photo)
    ItemAddressPhotoView iapAddressPhoto;
    @Bind(R.id.iTextView_sender)
    ItemAllTextView iTextViewSender;
    @Bind(R.id.iTextView_send_time)
    ItemAllTextView iTextViewSendTime;
    @Bind(R.id.iTextView_question_classify)
    ItemAllTextView iTextViewQuestionClassify;
    @Bind(R.id.iTextView_belong_to_area)
    ItemAllTextView iTextViewBelongToArea;
    @Bind(R.id.iTextView_owner_name)
    ItemAllTextView iTextViewOwnerName;
    @Bind(R.id.iTextView_owner_phone)
    ItemAllTextView iTextViewOwnerPhone;
    @Bind(R.id.itv_complain_people)
    ItemAllTextView itvComplainPeople;
    @Bind(R.id.itv_duty_person)
    ItemAllTextView itvDutyPerson;
    @Bind(R.id.swlv_schedue)
    ScrollViewWithListView swlvSchedue;
    @Bind(R.id.layout_audit)
    LinearLayout layoutAudit;
    @Bind(R.id.editText_des)
    EditText editTextDes;
    @Bind(R.id.btn_save)
    Button btnPass;
    @Bind(R.id.btn_commit)
    Button btnRefuse;

    /**
     * Intent extras read once in initData; type and taskStatus are used only to decide whether the
     * audit panel is visible.
     */
    private String taskId;
    private String type;
    private String taskStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_start_detail;
    }

    @Override
    public void initView() {
        setTitleText(R.string.complaint_order_detail);
        initTitleBar();
        iTextViewSender.setTag("发布人");
        iTextViewSendTime.setTag("发布时间");
        iTextViewQuestionClassify.setTag("问题分类");
        iTextViewBelongToArea.setTag("所属区域");
        iTextViewOwnerName.setTag("业主姓名");
        iTextViewOwnerPhone.setTag("业主电话");
        itvComplainPeople.setTag("被投诉人");
        itvDutyPerson.setTag("责任人");
        btnPass.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        type = intent.getStringExtra("type");
        // Example: type "2" with no taskstatus extra shows the panel; type "2" with taskstatus "2"
        // hides it; type "1" hides it whatever the status.
        taskStatus = intent.getStringExtra("taskstatus");
        // Only the pending list (and the push about a new application) can approve.
        if ("2".equals(type) && (taskStatus == null || "1".equals(taskStatus))) {
            layoutAudit.setVisibility(View.VISIBLE);
        } else {
            layoutAudit.setVisibility(View.GONE);
        }
        RequestParams params = HttpUtils.buildCommonParams(this);
        // The detail request carries the current user's id along with the task id.
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("taskid", taskId);
        sendRequest(this, ApiConstants.WORK_ORDER_DETAIL_URL, true, false, 0, params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: // 通过
                submitAudit("2");
                break;
            case R.id.btn_commit: // 不通过
                submitAudit("3");
                break;
        }
    }

    /**
     * Trims the opinion first, so an all-space entry counts as blank and nothing is sent. Only a
     * non-blank opinion reaches the audit request.
     */
    private void submitAudit(String status) {
        String des = editTextDes.getText().toString().trim();
        if (StringUtils.isBlank(des)) {
            ToastUtils.showToast(this, R.string.please_input_describe);
            return;
        }
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("taskid", taskId);
        params.put("status", status);
        params.put("des", des);
        // Tag 1 sends the reply to the decision branch of onSuccess, not to showDetail.
        sendRequest(this, ApiConstants.COMPLAINT_ORDER_AUDIT, true, false, 1, params, this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Tag 0 is the detail load and tag 1 the decision; any other tag is ignored.
        switch (request.getTag()) {
            case 0:
                showDetail(response);
                break;
            case 1:
                InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
                if (result == null) {
                    ToastUtils.showToast(this, R.string.data_abnormal);
                    return;
                }
                // The server's message is shown whatever the status, but only 200 leads to the
                // broadcasts and finish. Otherwise the screen stays open and the opinion stays in
                // the box for another try.
                ToastUtils.showToast(this, result.getMsg());
                if (result.getStatus() == 200) {
                    // Both actions are sent before finish, so screens listening for them can
                    // reload while this one closes.
                    sendBroadcast(new Intent("com.workorder.detail"));
                    sendBroadcast(new Intent("com.allocation.refresh"));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // Both requests share this toast. A failed decision leaves the screen and the typed
        // opinion as they were.
        ToastUtils.showToast(this, R.string.data_request_fail);
    }

    @SuppressWarnings("unchecked")
    private void showDetail(String response) {
        InfoResponseEntityBase<WorkOrderDetailEntity> result = (InfoResponseEntityBase<WorkOrderDetailEntity>)
                JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<WorkOrderDetailEntity>>() {
                }.getType());
        if (result == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
            return;
        }
        if (result.getStatus() != 200 || result.getData() == null) {
            ToastUtils.showToast(this, result.getMsg());
            return;
        }
        // The rows come from taskinfo, while the handling records come from the outer data object.
        WorkOrderTaskInfoEntity info = result.getData().getTaskinfo();
        iapAddressPhoto.setTextViewTitle(info.getDes());
        // Example: a blank house gives an empty address; plot "P", build "B" and house "3" give
        // "PB3".
        iapAddressPhoto.setTextViewAddress(StringUtils.isBlank(info.getHouse()) ? "" : info.getPlot() + info.getBuild() + info.getHouse());
        // The header only shows the pictures here; no item click listener is installed, so tapping
        // one opens nothing.
        if (info.getAssign_pic() != null) {
            iapAddressPhoto.setPictureAdapter(new PictureAdapter(this, info.getAssign_file_type(), info.getAssign_pic()));
        }
        iTextViewSender.setContent(info.getOrisender_name());
        iTextViewSendTime.setContent(info.getStarttime());
        iTextViewQuestionClassify.setContent(info.getCategory());
        iTextViewBelongToArea.setContent(info.getRange_type());
        iTextViewOwnerName.setContent(info.getAuthor_name());
        iTextViewOwnerPhone.setContent(info.getAuthor_phone());
        itvComplainPeople.setContent(info.getBy_the_complainant());
        itvDutyPerson.setContent(info.getReceiver_name());
        if (result.getData().getTaskRecordList() != null) {
            swlvSchedue.setAdapter(new WorkOrderScheduleAdapter(this, result.getData().getTaskRecordList()));
        }
    }
}
