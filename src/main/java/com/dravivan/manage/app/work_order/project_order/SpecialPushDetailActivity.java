/*
 * Shows one work order task and lets the user mark it qualified, send it for rectification or call
 * the owner. initData reads the task id and two flags from the launching intent and requests the
 * detail with tag 0. onSuccess routes that reply through handleDetailResponse into
 * showWorkOrderDetail, which fills the bound views and stores taskInfo. The action buttons need
 * taskInfo, and the qualified confirmation posts a tag-5 request whose successful reply ends in
 * finishWithRefresh. Rectification opens another screen with request code 88 and calling may ask
 * for permission with code 111; the matching results close this screen or place the call.
 */
package com.dravivan.manage.app.work_order.project_order;

import app.workorder.schedule.WorkOrderScheduleAdapter;

import app.network.RequestCallback;

import app.util.StringUtils;
import app.util.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderDetailEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderTaskInfoEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import app.network.ApiRequest;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.DialogHelper;
import app.config.ApiConstants;
import app.adapter2.MediaListAdapter;
import app.adapter2.PictureAdapter;

/**
 * 任务详情页面
 */

public class SpecialPushDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    /**
     * Assigned in initView and used as the context for requests, toasts, dialogs and intents;
     * anything that uses it relies on initView having run first.
     */
    private Activity activity;
    private String taskId;
    private String userId;

    private PictureAdapter pictureAdapter;
    @Bind(R.id.ipa_address_photo)
    ItemAddressPhotoView iapAddressPhoto;//地址和图片View
    @Bind(R.id.iTextView_sender)
    ItemAllTextView iTextViewSender;//发送人
    @Bind(R.id.iTextView_send_time)
    ItemAllTextView iTextViewSendTime;//发送时间
    @Bind(R.id.iTextView_task_type)
    ItemAllTextView iTextViewTaskType;//任务类型
    @Bind(R.id.iTextView_question_classify)
    ItemAllTextView iTextViewQuestionClassify;//问题分类
    @Bind(R.id.iTextView_belong_to_area)
    ItemAllTextView iTextViewBelongToArea;//所属区域
    @Bind(R.id.iTextView_owner_name)
    ItemAllTextView iTextViewOwnerName;//户主名字
    @Bind(R.id.iTextView_owner_phone)
    ItemAllTextView iTextViewOwnerPhone;//户主电话
    @Bind(R.id.iTextView_subscribe_time)
    ItemAllTextView iTextViewSubscribeTime;//预约时间
    @Bind(R.id.swlv_schedue)
    ScrollViewWithListView swlvSchedue;//操作记录ListView
    @Bind(R.id.btn_save)
    Button btnQualified;//合格按钮
    @Bind(R.id.btn_commit)
    Button btnNeedAbarbeitung;//需要整改按钮
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;//申请无效按钮
    @Bind(R.id.itv_appointment_time)
    ItemAllTextView itvAppointmentTime;//预约时间
    @Bind(R.id.iTextView_requite_uploading)
    ItemAllTextView iTextView_requite_uploading;//是否需要上传
    @Bind(R.id.itv_complain_people)
    ItemAllTextView itvComplainPeople;//申诉人
    @Bind(R.id.itv_duty_person)
    ItemAllTextView itvDutyPerson;//责任人
    @Bind(R.id.itv_assist_people)
    ItemAllTextView itvAssistPeople;//协助人
    /**
     * 是否是回访任务
     */
    private boolean isReturnVisit = false;
    /**
     * 是否是逾期任务
     */
    private boolean isOverdue;

    private MediaListAdapter optionAdapter;
    private ArrayList<String> optionList = new ArrayList<>();
    /**
     * Null until a detail reply with status 200 is shown; the task button handlers check it before
     * reading receiver and deal number.
     */
    private WorkOrderTaskInfoEntity taskInfo;
    private Map<String, String> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_push_detail;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        isReturnVisit = intent.getBooleanExtra("is_return_visit", false);
        // The extra key is spelled is_pustdue; the launching screen must use the same key or
        // isOverdue stays false.
        isOverdue = intent.getBooleanExtra("is_pustdue", false);
        // userId must be set before buildRequestParams runs on the next line, since that method
        // reads the field.
        userId = String.valueOf(userSession.getUserId());
        // Tag 0 marks this as the detail request so onSuccess hands its reply to
        // handleDetailResponse.
        sendRequest(activity, ApiConstants.WORK_ORDER_DETAIL_URL,
                true, false, 0, buildRequestParams(), this);
    }

    @Override
    public void initView() {
        activity = this;
        setTitleText(getString(R.string.task_detail));
        initTitleBar();
        btnQualified.setText(R.string.qualified);
        btnNeedAbarbeitung.setText(R.string.need_change);
        // Unlike the other two buttons this label is a literal; showWorkOrderDetail hides the
        // button anyway.
        btnSaveCommit.setText("申请无效");
        optionAdapter = new MediaListAdapter(this, optionList, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields through the ViewBinder; until this runs they are null.
        ButterKnife.bind(this);

    }

    /**
     * 处理网络请求返回的数据
     *
     * @param response 服务器返回的数据
     * @throws Exception
     */
    private void handleDetailResponse(String response) throws Exception {
        // Gson's TypeToken carries the full generic type to JsonUtils.fromJson so the data comes
        // back as a WorkOrderDetailEntity; a null result is treated as malformed data.
        InfoResponseEntityBase<WorkOrderDetailEntity> entityBase =
                (InfoResponseEntityBase<WorkOrderDetailEntity>)
                        JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<WorkOrderDetailEntity>>() {
                        }.getType());
        if (entityBase == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
        } else {
            WorkOrderDetailEntity detailEntity = entityBase.getData();
            // Only status 200 fills the screen; 401 and every other status just show the server
            // message, so those two branches behave the same.
            switch (entityBase.getStatus()) {
                case 200:
                    try {
                        // An exception while filling views is printed and leaves the screen partly
                        // filled.
                        showWorkOrderDetail(detailEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 401:
                    ToastUtils.showToast(activity, entityBase.getMsg());
                    break;
                default:
                    ToastUtils.showToast(activity, entityBase.getMsg());
                    break;
            }
        }
    }

    /**
     * 展示详情信息
     */
    private void showWorkOrderDetail(WorkOrderDetailEntity detailEntity) {
        // Stored in the field so the button handlers and the picture listener read the current
        // task at click time.
        taskInfo = detailEntity.getTaskinfo();
        // The complainant row is made visible only when there is text; otherwise it keeps the
        // visibility the layout gives it.
        if (!StringUtils.isBlank(taskInfo.getBy_the_complainant())) {
            itvComplainPeople.setVisibility(View.VISIBLE);
            itvComplainPeople.setContent(taskInfo.getBy_the_complainant());
        }
        iapAddressPhoto.setTextViewTitle(taskInfo.getDes());
        // Plot, building and house are joined with no separator.
        iapAddressPhoto.setTextViewAddress(taskInfo.getPlot() + taskInfo.getBuild() + taskInfo.getHouse());
        pictureAdapter = new PictureAdapter(this, taskInfo.getAssign_file_type(), taskInfo.getAssign_pic());
        iapAddressPhoto.setPictureAdapter(pictureAdapter);
        iapAddressPhoto.setPictureOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // File type "2" plays the clicked item as a video, passing its thumbnail and
                // source prefixed with MEDIA_BASE_URL; any other type opens the picture viewer.
                if ("2".equals(taskInfo.getAssign_file_type())) {
                    Intent intent = new Intent(SpecialPushDetailActivity.this, DownloadVideoPlayActivity.class);
                    intent.putExtra("cut_video_path", ApiConstants.MEDIA_BASE_URL + taskInfo.getAssign_pic().get(position).getThumb());
                    intent.putExtra("video", ApiConstants.MEDIA_BASE_URL + taskInfo.getAssign_pic().get(position).getSrc());
                    startActivity(intent);
                } else {
                    // The viewer gets every picture's full URL plus the clicked position, so it
                    // opens at that picture and can page to the others.
                    ArrayList<String> image_urls = new ArrayList<String>();
                    for (MediaEntity imgPath : taskInfo.getAssign_pic()) {
                        image_urls.add(ApiConstants.MEDIA_BASE_URL + imgPath.getSrc());
                    }

                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    intent.putExtra("image_urls", image_urls);
                    intent.putExtra("image_index", position);
                    activity.startActivity(intent);


                }
            }
        });
        iTextViewSender.setContent(taskInfo.getOrisender_name());// 发送人
        iTextViewSendTime.setContent(taskInfo.getStarttime());// 发送时间
        iTextViewTaskType.setContent(taskInfo.getTask_from());// 任务类型
        iTextViewQuestionClassify.setContent(taskInfo.getCategory());// 问题分类
        iTextViewBelongToArea.setContent(taskInfo.getRange_type());// 所属范围
        // 作用为是否必须上传图片或者视频
        String is_require_upload = taskInfo.getIs_require_upload(); //1 图片,2 视频,3不要求
        // The first switch turns the server code into a local code and the second picks the label:
        // for example "2" becomes "1" and shows 视频, "3" becomes "2" and shows 不要求, and an unknown
        // value becomes "-1" and clears the label. A null value makes the String switch throw
        // NullPointerException, which reaches the catch in handleDetailResponse.
        switch (is_require_upload) {
            case "1":
                // 图片
                is_require_upload = "0";
                break;
            case "2":
                // 视频
                is_require_upload = "1";
                break;
            case "3":
                is_require_upload = "2";
                // 不要求

                break;
            default:
                is_require_upload = "-1";
                break;
        }
        switch (is_require_upload) {
            case "0":
                // 图片
                iTextView_requite_uploading.setContent("图片");
                break;
            case "1":
                // 视频
                iTextView_requite_uploading.setContent("视频");
                break;
            case "2":
                // 不要求
                iTextView_requite_uploading.setContent("不要求");
                break;
            default:
                iTextView_requite_uploading.setContent("");
                break;
        }
        // A blank handle time shows 无 instead of an empty row; the assistant row below follows the
        // same rule.
        if (!StringUtils.isBlank(taskInfo.getHandle_time())) {
            itvAppointmentTime.setContent(taskInfo.getHandle_time());  //预约时间
        } else {
            itvAppointmentTime.setContent("无");  //预约时间
        }
        itvDutyPerson.setContent(taskInfo.getReceiver_name());  //责任人
        if (!StringUtils.isBlank(taskInfo.getHreceiver())) {
            itvAssistPeople.setContent(taskInfo.getHreceiver());  //协助人
        } else {
            itvAssistPeople.setContent("无");  //协助人
        }
        // The operation record list gets a new adapter built from this reply each time a detail is
        // shown.
        swlvSchedue.setAdapter(new WorkOrderScheduleAdapter(activity, detailEntity.getTaskRecordList()));// 操作记录列表

        // 户主信息
        iTextViewOwnerName.setContent(taskInfo.getAuthor_name());
        // makeCall later dials whatever this row displays.
        iTextViewOwnerPhone.setContent(taskInfo.getAuthor_phone());
        iTextViewSubscribeTime.setContent(taskInfo.getEndtime());
        // The invalid-application button is hidden for every task shown here.
        btnSaveCommit.setVisibility(View.GONE);

    }

    /**
     * 处理提交任务的返回
     */
    private void handleSubmitResponse(String response) {
        InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (entity == null) {
            ToastUtils.showToast(SpecialPushDetailActivity.this, "数据异常");
        } else {
            // Only status 200 closes the screen, but the server message is toasted in every parsed
            // case, success included.
            if (entity.getStatus() == 200) {
                finishWithRefresh();
            }
            ToastUtils.showToast(SpecialPushDetailActivity.this, entity.getMsg());
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {

        // Tags match those passed to sendRequest: 0 for the detail load, 5 for the qualified
        // submission; other tags are ignored.
        switch (request.getTag()) {
            case 0:
                try {
                    handleDetailResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    handleSubmitResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String response) {

    }

    /**
     * 构建网络请求参数
     */
    private RequestParams buildRequestParams() {
        // Common parameters come first and userid and taskid are then added, so userId must
        // already be set.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userId);
        params.put("taskid", taskId);
        return params;
    }

    /**
     * 多种事件集成于一体
     */
    @OnClick({R.id.iTextView_owner_phone, R.id.btn_save, R.id.btn_commit})
    @Override
    public void onClick(View v) {
        // The ids here are the same three that the binder wires to this method.
        switch (v.getId()) {
            case R.id.iTextView_owner_phone://户主电话
                showCallConfirm();
                break;
            case R.id.btn_save://合格按钮
                // Before the detail reply arrives taskInfo is null, so both task buttons do
                // nothing rather than send a request without receiver or deal number.
                if (taskInfo == null) {
                    break;
                }
                DialogHelper.getInstance()
                        .showConfirmDialog(activity, "提示", "确定是否合格",
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only a which value of 2 sends the request; any other
                                        // value does nothing here.
                                        switch (which) {
                                            case 2:
                                                RequestParams params1 = HttpUtils.buildCommonParams(activity);
                                                params1.put("userid", String.valueOf(userId));
                                                params1.put("taskid", taskId);
                                                // Deal number and receiver come from the loaded
                                                // detail; the reply arrives with tag 5 and goes to
                                                // handleSubmitResponse.
                                                params1.put("deal_num", taskInfo.getDeal_num());
                                                params1.put("receiverid", taskInfo.getReceiverid());
                                                params1.put("receiver_name", taskInfo.getReceiver_name());
                                                sendRequest(activity, ApiConstants.WORK_ORDER_QUALIFIED_URL,
                                                        true, false, 5, params1, SpecialPushDetailActivity.this);
                                                break;
                                        }
                                    }
                                });
                break;
            case R.id.btn_commit://需要整改按钮
                if (taskInfo == null) {
                    break;
                }
                Intent intent1 = new Intent();
                intent1.setClass(SpecialPushDetailActivity.this, NeedAbarbeitungActivity.class);
                intent1.putExtra("receiverid", taskInfo.getReceiverid());
                intent1.putExtra("taskid", taskId);
                intent1.putExtra("deal_num", taskInfo.getDeal_num());
                // Request code 88 is checked in onActivityResult, where a result code of 88 closes
                // this screen as well.
                startActivityForResult(intent1, 88);
                break;
            default:
                break;
        }
    }

    /**
     * 打电话提示框
     */
    private void showCallConfirm() {
        DialogHelper.getInstance()
                .showConfirmDialog(activity, R.string.make_phone_call, R.string.cancel, R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 2:
                                        // Without CALL_PHONE, API 23 and up ask at runtime with
                                        // code 111 and call from onRequestPermissionsResult; older
                                        // versions call directly because permissions there are
                                        // granted at install.
                                        if (ContextCompat.checkSelfPermission(activity,
                                                Manifest.permission.CALL_PHONE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                                            } else {
                                                makeCall();
                                            }
                                        } else {
                                            makeCall();
                                        }
                                        break;
                                }
                            }
                        });
    }

    /**
     * 拨打电话
     */
    private void makeCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials at once rather than opening the dialer, which is why CALL_PHONE is
        // checked first.
        intent.setData(Uri.parse("tel:" +
                iTextViewOwnerPhone.getContent()));
        startActivity(intent);
    }

    /**
     * 刷新界面
     */
    private void finishWithRefresh() {
        // Return-visit tasks send the two refresh broadcasts; a task opened from the finished list
        // tells that list.
        if (isReturnVisit) {
            sendBroadcast(new Intent("com.sort.refresh"));
            sendBroadcast(new Intent("com.sort.past.due.refresh"));
        } else if (isOverdue) {
            sendBroadcast(new Intent("com.sort.past.due.refresh"));
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // If the request is denied or cancelled, grantResults is empty or not granted, no
                // call is made and nothing is shown.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 88) {
            // Any other result code, such as the user backing out of the rectification screen,
            // keeps this screen open.
            if (resultCode == 88) {
                finish();
            }
        }
    }
}
