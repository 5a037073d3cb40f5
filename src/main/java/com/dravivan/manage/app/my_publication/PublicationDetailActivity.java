/*
 * Detail screen for a task the current user published. initData reads the "taskid" extra and sends
 * one detail request with tag 0. onSuccess routes replies by tag: tag 0 fills the views and lists,
 * and tag 5 handles the reply to marking the task qualified. The two buttons get this activity as
 * their listener only when the task has status "1" and the current user is its sender; otherwise
 * they are greyed out and do nothing. Both acceptance paths end in finishWithRefresh, which
 * returns a result code to the caller and closes the screen.
 */
package com.dravivan.manage.app.my_publication;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_publication.entity.MyPublicDesResponseEntity;
import com.dravivan.manage.app.my_tasks.entity.MyTaskDesEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.publication.TaskScheduleAdapter;
import app.session.UserSession;
import app.standard.MediaAdapter;
import app.util.DateUtil;
import app.util.DialogHelper;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

/**
 * 我发布的任务详情：任务描述、照片、当前状态、责任人、要求上传、规定完成时间和处理进度。
 * 已整改待验收（状态 1）的任务由发布人验收：合格，或退回整改（{@link MyPublicationRectifyActivity}）。
 */
public class PublicationDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    private ItemAllTextView describeView;//任务描述
    private ItemPhotoView photoView;//问题照片
    private ItemAllTextView statusView;//当前状态
    private ItemAllTextView receiverView;//责任人
    private ItemAllTextView requireView;//要求上传
    private ItemAllTextView endTimeView;//规定完成时间
    private Button qualifyButton;
    private Button rectifyButton;

    private String taskId;
    /**
     * Set only by a successful detail reply; onClick reads it for the rectify extras, which is why
     * the buttons are wired only after it is filled.
     */
    private MyTaskDesEntity task;
    /**
     * mediaList and recordList are created once and handed to their adapters in initView; each
     * reply clears and refills these same instances, so the adapters see the new rows.
     */
    private ArrayList<MediaEntity> mediaList = new ArrayList<MediaEntity>();
    private MediaAdapter mediaAdapter;
    private List<ItemTaskScheduleEntity> recordList = new ArrayList<ItemTaskScheduleEntity>();
    private TaskScheduleAdapter recordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publication_detail;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(R.string.publication_detail_title);
        describeView = findView(R.id.itv_describe);
        photoView = findView(R.id.ipv_des_photo);
        statusView = findView(R.id.itv_section);
        receiverView = findView(R.id.itv_duty);
        requireView = findView(R.id.itv_finish_time);
        endTimeView = findView(R.id.itv_end_time);
        qualifyButton = findView(R.id.btn_qualify);
        rectifyButton = findView(R.id.btn_rectify);
        describeView.setTag("任务描述");
        photoView.setTag("问题照片");
        statusView.setTag("当前状态");
        receiverView.setTag("责任人");
        requireView.setTag("要求上传");
        endTimeView.setTag("规定完成时间");

        // Both adapters must exist before any detail reply arrives, because showDetail calls
        // notifyDataSetChanged on them.
        mediaAdapter = new MediaAdapter(this, mediaList);
        photoView.setAdapter(mediaAdapter);
        recordAdapter = new TaskScheduleAdapter(this, recordList);
        ((ListView) findView(R.id.lv_schedule)).setAdapter(recordAdapter);
    }

    @Override
    public void initData() {
        taskId = getIntent().getStringExtra("taskid");
        requestDetail();
    }

    /**
     * 请求任务详情
     */
    private void requestDetail() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("userid", String.valueOf(UserSession.getUserId()));
        params.put("usertype", userSession.getUserType());
        // Tag 0 is what onSuccess switches on to send this reply to showDetail.
        sendRequest(this, ApiConstants.GET_TASK_DETAIL, true, false, 0, params, this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Replies are told apart only by the tag given to sendRequest: 0 for the detail, 5 for the
        // status update; any other tag is ignored.
        switch (request.getTag()) {
            case 0:
                showDetail(response);
                break;
            case 5:
                InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
                if (result == null) {
                    ToastUtils.showToast(this, R.string.data_abnormal);
                } else if (result.getStatus() == 200) {
                    finishWithRefresh();
                } else {
                    ToastUtils.showToast(this, result.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // Both requests share this handler, so a failed detail load leaves the fields blank with
        // only a toast.
        ToastUtils.showToast(this, R.string.error_internet);
    }

    private void showDetail(String response) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which lets the
        // parser build MyPublicDesResponseEntity inside the envelope; the cast is unchecked.
        InfoResponseEntityBase<MyPublicDesResponseEntity> result = (InfoResponseEntityBase<MyPublicDesResponseEntity>) JsonUtils.fromJson(response,
                new TypeToken<InfoResponseEntityBase<MyPublicDesResponseEntity>>() {
                }.getType());
        // A missing envelope shows the generic data-error text, while a parsed envelope without a
        // task shows the server's msg. On a first load that fails this way, task stays null and
        // the buttons never get a listener.
        if (result == null || result.getData() == null || result.getData().getTask() == null) {
            ToastUtils.showToast(this, result == null ? getString(R.string.data_abnormal) : result.getMsg());
            return;
        }
        MyPublicDesResponseEntity detail = result.getData();
        task = detail.getTask();
        describeView.setContent(task.getDes());
        statusView.setContent(getStatusText(task.getStatus()));
        receiverView.setContent(task.getReceiverName());
        // Any value other than "1" or "2", including null, falls through to the last label,
        // because the constant is on the left of equals.
        if ("1".equals(task.getRequireupload())) {
            requireView.setContent("照片");
        } else if ("2".equals(task.getRequireupload())) {
            requireView.setContent("视频");
        } else {
            requireView.setContent("不需要");
        }
        endTimeView.setContent(DateUtil.formatTimestamp(task.getEndtime(), "yyyy-MM-dd HH:mm"));

        // Clearing before adding keeps a repeated reply from doubling the rows; a null picture
        // list leaves the grid empty and hidden, and the record list below follows the same
        // pattern.
        mediaList.clear();
        if (detail.getTaskPic() != null) {
            mediaList.addAll(detail.getTaskPic());
        }
        photoView.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);
        mediaAdapter.notifyDataSetChanged();

        recordList.clear();
        if (detail.getDetail() != null) {
            recordList.addAll(detail.getDetail());
        }
        recordAdapter.notifyDataSetChanged();

        // 只有自己发布、已整改待验收的任务可以验收，其他任务的按钮置灰
        if ("1".equals(task.getStatus()) && String.valueOf(UserSession.getUserId()).equals(task.getSenderid())) {
            // The numeric session id is turned into text to match senderid, so user 42 matches
            // only senderid "42", and a null senderid never matches.
            qualifyButton.setOnClickListener(this);
            rectifyButton.setOnClickListener(this);
        } else {
            // Setting null listeners removes any wiring left by an earlier reply, so a task that
            // is no longer in status "1" cannot be accepted from this screen.
            qualifyButton.setOnClickListener(null);
            rectifyButton.setOnClickListener(null);
            qualifyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.province_line_border));
            rectifyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.province_line_border));
        }
    }

    /**
     * 状态：0 待处理，1 已整改待验收，2 已上报，3 已逾期，4 合格，5 待整改，6 已关闭
     */
    private String getStatusText(String status) {
        // A null status shows as empty text, and an unknown code is shown as its raw value, for
        // example "9" displays as "9".
        if (status == null) {
            return "";
        }
        switch (status) {
            case "0":
                return "待处理";
            case "1":
                return "已整改待验收";
            case "2":
                return "已上报";
            case "3":
                return "已逾期";
            case "4":
                return "合格";
            case "5":
                return "待整改";
            case "6":
                return "已关闭";
            default:
                return status;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rectify:
                // Request code 88 lets onActivityResult recognise the rectify screen's answer;
                // task is non-null here because this listener is set only after showDetail has
                // filled it.
                Intent intent = new Intent(this, MyPublicationRectifyActivity.class);
                intent.putExtra("taskid", taskId);
                intent.putExtra("title", task.getDes());
                intent.putExtra("marks", task.getMarks());
                startActivityForResult(intent, 88);
                break;
            case R.id.btn_qualify:
                // Nothing is sent when the button is tapped; only when the dialog's listener gets
                // which equal to 2 is the status update posted.
                DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.sure_to_qualify), "取消", "合格",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 2) {
                                    RequestParams params = HttpUtils.buildCommonParams(PublicationDetailActivity.this);
                                    params.put("taskid", taskId);
                                    // 4 = 合格
                                    params.put("status", "4");
                                    // Tag 5 sends the reply to the status branch of onSuccess.
                                    sendRequest(PublicationDetailActivity.this, ApiConstants.UPDATE_TASK_STATUS, true, false, 5, params,
                                            PublicationDetailActivity.this);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 整改提交后 detail_refresh 为 1：通知列表刷新并关闭本页
        if (requestCode == 88 && data != null && data.getIntExtra("detail_refresh", -1) == 1) {
            // Reached only for request 88 with detail_refresh 1. A missing extra reads as -1 and a
            // back press returns no data, so in both cases this screen stays open.
            finishWithRefresh();
        }
    }

    /**
     * 546：我的发布两个列表都重新加载
     */
    private void finishWithRefresh() {
        // setResult must come before finish for the caller to receive the code; no data Intent is
        // attached.
        setResult(546);
        finish();
    }
}
