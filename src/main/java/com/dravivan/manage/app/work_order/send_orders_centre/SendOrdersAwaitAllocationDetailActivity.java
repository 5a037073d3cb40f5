/*
 * Loads one order's detail, lets the dispatcher pick a receiver, and then posts the dispatch.
 * Three requests share one RequestController, created by the first sendRequest with this activity
 * as callback, so onSuccess tells answers apart by tag: 0 for the detail, 1 for the receiver list,
 * 2 for the dispatch. The detail fills the labelled rows and taskDetails. The receiver list fills
 * personIds and personNames once, and the chooser sets chosenReceiverId, which the send button
 * requires. A successful dispatch broadcasts list refreshes and closes the screen.
 */
package com.dravivan.manage.app.work_order.send_orders_centre;

import app.adapter2.PictureAdapter;
import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.OrderReportActivity;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderTaskDetailsEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 派单: an order of the dispatch centre that nobody handles yet (from its 待分派 / 已过期 lists, or
 * push state 111). The dispatcher picks a receiver and dispatches the order, or takes it over to
 * complete it himself (SendOrdersAwaitComleteDetailActivity).
 */
public class SendOrdersAwaitAllocationDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    @Bind(R.id.ipa_address_photo)
    ItemAddressPhotoView iapAddressPhoto;
    @Bind(R.id.iTextView_sender)
    ItemAllTextView iTextViewSender;
    @Bind(R.id.iTextView_send_time)
    ItemAllTextView iTextViewSendTime;
    @Bind(R.id.iTextView_task_type)
    ItemAllTextView iTextViewTaskType;
    @Bind(R.id.iTextView_question_classify)
    ItemAllTextView iTextViewQuestionClassify;
    @Bind(R.id.iTextView_belong_to_area)
    ItemAllTextView iTextViewBelongToArea;
    @Bind(R.id.iTextView_owner_name)
    ItemAllTextView iTextViewOwnerName;
    @Bind(R.id.iTextView_owner_phone)
    ItemAllTextView iTextViewOwnerPhone;
    @Bind(R.id.iTextView_subscribe_time)
    ItemAllTextView iTextViewSubscribeTime;
    @Bind(R.id.iTextView_end_time)
    ItemAllTextView iTextViewEndTime;
    @Bind(R.id.textView_receiver)
    TextView textViewReceiver;
    @Bind(R.id.btn_save)
    Button btnComplete;
    @Bind(R.id.btn_commit)
    Button btnSend;

    /**
     * Copied from the launching intent in initData and passed on unchanged, both to the detail
     * request and to the completion screen.
     */
    private String taskId, receiverId, isHreceiver;
    /**
     * True when opened from the overdue tab; it decides which list action gets broadcast after a
     * dispatch.
     */
    private boolean isPastDue;
    /**
     * Null until the detail request succeeds; a dispatch still goes out without it, only without
     * deal_num.
     */
    private WorkOrderTaskDetailsEntity taskDetails;
    /**
     * Parallel lists: the dialog shows personNames, and the tapped index picks the id at the same
     * position in personIds. Both must be filled in the same order and to the same size.
     */
    private List<String> personIds = new ArrayList<String>();
    private List<String> personNames = new ArrayList<String>();
    /**
     * Null until the user picks someone in the dialog; the send button refuses to dispatch while
     * it is null.
     */
    private String chosenReceiverId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_orders_await_allocation_detail;
    }

    @Override
    public void initView() {
        setTitleText(R.string.send_order);
        initTitleBar();
        iTextViewSender.setTag("发布人");
        iTextViewSendTime.setTag("发布时间");
        iTextViewTaskType.setTag("工单类型");
        iTextViewQuestionClassify.setTag("问题分类");
        iTextViewBelongToArea.setTag("所属区域");
        iTextViewOwnerName.setTag("业主姓名");
        iTextViewOwnerPhone.setTag("业主电话");
        iTextViewSubscribeTime.setTag("预约上门时间");
        iTextViewEndTime.setTag("截止时间");
        // The generic btn_save and btn_commit buttons get this screen's captions here.
        btnComplete.setText(R.string.finish);
        btnSend.setText(R.string.send);
        textViewReceiver.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        receiverId = intent.getStringExtra("receiverid");
        isHreceiver = intent.getStringExtra("is_hreceiver");
        // The key is spelled is_pustdue, the same key the list fragment puts; with any other
        // spelling this would read the default false.
        isPastDue = intent.getBooleanExtra("is_pustdue", false);
        // Tag 0 routes the answer to showDetail; status is only forwarded to the server and is not
        // kept.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("receiverid", receiverId);
        params.put("is_hreceiver", isHreceiver);
        params.put("status", intent.getStringExtra("status"));
        // As the screen's first request, this creates the RequestController with this activity as
        // callback, which every later request reuses.
        sendRequest(this, ApiConstants.URL_TASK_DETAIL, true, false, 0, params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_receiver:
                // The receiver list is fetched only on the first tap; once personIds holds
                // entries, taps open the dialog straight away. If a fetch fills nothing, the next
                // tap asks the server again.
                if (personIds.isEmpty()) {
                    RequestParams params = HttpUtils.buildCommonParams(this);
                    params.put("eid", userSession.getEid());
                    params.put("type", "1");
                    params.put("filtrate_id", String.valueOf(userSession.getUserId()));
                    sendRequest(this, ApiConstants.RECEIVER_LIST_URL, true, false, 1, params, this);
                } else {
                    showReceiverDialog();
                }
                break;
            case R.id.btn_commit: // 派单
                if (chosenReceiverId == null) {
                    ToastUtils.showToast(this, R.string.please_choose_receiver);
                    return;
                }
                // Tag 2 routes the server's answer to the dispatch branch of onSuccess.
                RequestParams params = HttpUtils.buildCommonParams(this);
                params.put("userid", String.valueOf(userSession.getUserId()));
                params.put("taskid", taskId);
                params.put("receiverid", chosenReceiverId);
                // deal_num is sent only once the detail has loaded and carries one.
                if (taskDetails != null && taskDetails.getDeal_num() != null) {
                    params.put("deal_num", taskDetails.getDeal_num());
                }
                sendRequest(this, ApiConstants.SEND_ORDER_ALLOCATE, true, false, 2, params, this);
                break;
            case R.id.btn_save: // 完成: the dispatcher handles the order himself
                // The completion screen gets the same task extras except status. Finishing here
                // means going back from it skips this screen and returns to whatever opened it.
                Intent intent = new Intent(this, SendOrdersAwaitComleteDetailActivity.class);
                intent.putExtra("taskid", taskId);
                intent.putExtra("receiverid", receiverId);
                intent.putExtra("is_hreceiver", isHreceiver);
                intent.putExtra("is_pustdue", isPastDue);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Lists the names loaded by loadReceivers. A tap stores the id at the same index and shows the
     * name in the receiver row; dismissing the dialog changes nothing.
     */
    private void showReceiverDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.please_choose_receiver)
                .setItems(personNames.toArray(new String[personNames.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosenReceiverId = personIds.get(which);
                        textViewReceiver.setText(personNames.get(which));
                    }
                })
                .show();
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // All three requests share one callback, so the tag set when sending is the only way to
        // tell their answers apart.
        switch (request.getTag()) {
            case 0:
                showDetail(response);
                break;
            case 1:
                loadReceivers(response);
                break;
            case 2:
                // When the body cannot be turned into an InfoResponseEntity, a generic data error
                // is shown and nothing else happens.
                InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
                if (result == null) {
                    ToastUtils.showToast(this, R.string.data_abnormal);
                    return;
                }
                ToastUtils.showToast(this, result.getMsg());
                // Only status 200 counts as dispatched; any other status shows the server's
                // message and leaves the screen open for another try.
                if (result.getStatus() == 200) {
                    // The order leaves the await list and shows up under 已分派.
                    sendBroadcast(new Intent(isPastDue ? "com.pastdue.refresh" : "com.allocation.refresh"));
                    sendBroadcast(new Intent("com.sort.already.refresh"));
                    finish();
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void showDetail(String response) {
        // The TypeToken keeps the generic argument so the data field is parsed as
        // WorkOrderTaskDetailsEntity.
        InfoResponseEntityBase<WorkOrderTaskDetailsEntity> result = (InfoResponseEntityBase<WorkOrderTaskDetailsEntity>)
                JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<WorkOrderTaskDetailsEntity>>() {
                }.getType());
        if (result == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
            return;
        }
        // A 200 status without data is treated as an error: the message is shown, the rows stay
        // empty and taskDetails stays null.
        if (result.getStatus() != 200 || result.getData() == null) {
            ToastUtils.showToast(this, result.getMsg());
            return;
        }
        taskDetails = result.getData();
        iapAddressPhoto.setTextViewTitle(taskDetails.getDes());
        iapAddressPhoto.setTextViewAddress(taskDetails.getHouseName());
        // Without pictures no adapter is set and the photo area keeps its default.
        if (taskDetails.getTaskPic() != null) {
            iapAddressPhoto.setPictureAdapter(new PictureAdapter(this, taskDetails.getFile_type(), taskDetails.getTaskPic()));
        }
        iTextViewSender.setContent(taskDetails.getOrisenderName());
        iTextViewSendTime.setContent(taskDetails.getStarttime());
        iTextViewTaskType.setContent(taskDetails.getTask_from());
        iTextViewQuestionClassify.setContent(taskDetails.getCategortName());
        iTextViewBelongToArea.setContent(taskDetails.getRange_type());
        iTextViewOwnerName.setContent(taskDetails.getHouseer());
        iTextViewOwnerPhone.setContent(taskDetails.getMobile());
        iTextViewSubscribeTime.setContent(taskDetails.getHandle_time());
        iTextViewEndTime.setContent(taskDetails.getEndtime());
    }

    /**
     * readReceivers fills personIds and personNames from the answer; the dialog opens only when it
     * returns true.
     */
    private void loadReceivers(String response) {
        if (OrderReportActivity.readReceivers(this, response, personIds, personNames)) {
            showReceiverDialog();
        }
    }

    /**
     * Every failed request, whatever its tag, ends in the same toast; a chosen receiver and loaded
     * names stay as they were.
     */
    @Override
    public void onFailure(ApiRequest request, String message) {
        ToastUtils.showToast(this, R.string.data_request_fail);
    }
}
