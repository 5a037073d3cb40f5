/*
 * Shows one assigned task and, for the task's sender, offers approval or a send-back for
 * rectification. initView reads the status and task id from the launching intent and builds one of
 * two headers: status "4" gets a short header with name and standard, and any other status gets
 * the full header plus a footer with two buttons. initData requests the detail under tag 0, and
 * parseTaskDetail fills the header, the media grid and the schedule list. Approving posts status
 * "4" under tag 5 and returns the caller's position. Rectifying opens another screen under request
 * code 88, whose result may close this one.
 */
package com.dravivan.manage.app.spcial_project_tasks;


import app.session.UserSession;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.scan_code.ReferenceStandardActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.AlreadyAllocationTaskDetailsEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.AlreadyAllocationTaskDetailsParseEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.entity.MessageRequiteEntity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.OneLineTextView;

import app.publication.TaskScheduleAdapter;
import app.standard.MediaAdapter;
import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.DateUtil;
import app.util.JsonUtils;
import app.util.HttpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlreadyAllocationDetailActivity extends BaseActivity implements
        ItemPhotoView.ImageItemListener, RequestCallback, View.OnClickListener {

    /**
     * Assigned by the generated view binder when ButterKnife.bind runs in onCreate, and cleared on
     * unbind.
     */
    @Bind(R.id.ptr_listview)
    PullToRefreshListView ptrListview;

    /**
     * Inner ListView of the pull-to-refresh widget; the header, the footer and the record adapter
     * all attach here.
     */
    private ListView listView;

    /**
     * taskNameView is created only when status is "4". describeView through endTimeView, apart
     * from auditStandardView, are created only for other statuses, so each group stays null in the
     * other mode.
     */
    private ItemAllTextView taskNameView;//任务名称
    private ItemOneLineTextView auditStandardView;//核查标准
    private ItemAllTextView describeView;//描述
    private ItemPhotoView photoView;//照片展示
    private ItemAllTextView statusView;//当前状态
    private ItemAllTextView receiverView;//责任人
    private ItemAllTextView requireView;//要求上传
    private OneLineTextView endTimeView;//规定完成时间

    /**
     * Both buttons live in the footer that exists only outside status "4". They get click
     * listeners only when the current user sent an open task.
     */
    private Button qualifyButton;
    private Button rectifyButton;

    /**
     * Comes from the "status" extra. It picks the layout in initView and the fill path in
     * parseTaskDetail, and it is sent with the detail request.
     */
    private String status;//任务状态
    private String taskId;
    private int userId;
    /**
     * Set true once a reply carries videos and never reset. It decides whether media taps play
     * video or show images.
     */
    private boolean hasVideo;
    /**
     * True only after a reply carries a non-empty standard other than "无". Until then, taps on the
     * standard row do nothing.
     */
    private boolean hasStandard=false;

    private MediaAdapter mediaAdapter;
    private TaskScheduleAdapter recordAdapter;

    /**
     * Both lists are cleared and refilled on each reply, so the adapters keep the same instances.
     * mediaList stays null while no reply has had pictures or videos.
     */
    private List<ItemTaskScheduleEntity> recordList;
    ArrayList<MediaEntity> mediaList;

    /**
     * Self reference set in initView and used as the context for toasts, intents and adapters.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);  //绑定ButterKnife
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_allocaition_detail;
    }

    /**
     * Tap callback registered only when hasVideo was true at setup. For a video it starts the
     * player with FILE_BASE_URL plus the thumb and FILE_BASE_URL plus the src, then returns null.
     * For a picture it returns FILE_BASE_URL plus the thumb, e.g. thumb "x.jpg" gives
     * FILE_BASE_URL + "x.jpg".
     */
    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        MediaEntity mediaEntity = mediaList.get(position);
        String path = null;
        if(hasVideo) {
            Intent intent = new Intent(activity, DownloadVideoPlayActivity.class);
            intent.putExtra("cut_video_path", ApiConstants.FILE_BASE_URL+mediaEntity.getThumb());
            intent.putExtra("video", ApiConstants.FILE_BASE_URL+mediaEntity.getSrc());
            startActivity(intent);
        } else {
            path = ApiConstants.FILE_BASE_URL+mediaEntity.getThumb();
        }
        return path;
    }

    @Override
    public void onFailure(ApiRequest request, String content) {
        // Both the detail and the status-update requests end here on failure, and the screen stays
        // unchanged.
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    @Override
    public void initView() {
        activity = this;
        listView = ptrListview.getRefreshableView();
        // The launching intent must supply "status", because it is compared with equals below and
        // again in parseTaskDetail.
        status = getIntent().getStringExtra("status");
        taskId = getIntent().getStringExtra("taskid");
        userId = UserSession.getUserId();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        if(!status.equals("4")) {
            setTitleText(R.string.already_allocation_task_detail);
            view = inflater.inflate(R.layout.activity_abarbeitung_detail, null);
            describeView = (ItemAllTextView) findView(view, R.id.itv_describe);
            photoView = (ItemPhotoView) findView(view, R.id.ipv_des_photo);
            statusView = (ItemAllTextView) findView(view, R.id.itv_section);
            receiverView = (ItemAllTextView) findView(view, R.id.itv_deduct_marks);
            requireView = (ItemAllTextView) findView(view, R.id.itv_finish_time);
            auditStandardView = (ItemOneLineTextView)findView(view, R.id.itv_audit_standard);
            endTimeView = (OneLineTextView) findView(view, R.id.itv_end_time);
            endTimeView.setVisibility(View.VISIBLE);
            describeView.setTag("任务描述");
            photoView.setTag("问题照片");
            statusView.setTag("当前状态");
            receiverView.setTag("责任人");
            requireView.setTag("要求上传");
            endTimeView.setTag("规定完成时间");

            // The approve and rectify buttons sit in a footer below the record rows.
            View footerView = inflater.inflate(R.layout.activity_publication_detail_footer, null);
            qualifyButton = (Button)findView(footerView, R.id.btn_qualify);
            rectifyButton = (Button)findView(footerView, R.id.btn_rectify);
            listView.addFooterView(footerView);

        } else {
            setTitleText(R.string.await_allocation_task_detail);
            view = inflater.inflate(R.layout.header_already_allocation_detail, null);
            taskNameView = (ItemAllTextView) findView(view, R.id.itv_task_name);
            auditStandardView = (ItemOneLineTextView)findView(view, R.id.itv_audit_standard);
            taskNameView.setTag("任务名称");
            auditStandardView.setTag("核查标准");
        }
        // auditStandardView exists in both layouts, so its listener is attached in either mode.
        auditStandardView.setOnClickListener(this);
        // The header and footer are added before parseTaskDetail sets the adapter. On older
        // Android releases, ListView rejects headers added after setAdapter.
        listView.addHeaderView(view);
    }

    @Override
    public void onSuccess(ApiRequest request, String content) {
        // Routes the reply by request tag: 0 is the detail and 5 is the status update. Other tags
        // are ignored.
        switch (request.getTag()){
            case 0:
                parseTaskDetail(content);
                break;
            case 5:
                MessageRequiteEntity handleComparisonEntity = (MessageRequiteEntity) JsonUtils.fromJson(content, MessageRequiteEntity.class);
                // A reply that fails to parse or has a status other than "200" keeps the screen
                // open with an error toast. On success, the caller's "position" extra, or -1 if
                // absent, goes back with result code 0 and the screen closes.
                if(handleComparisonEntity == null || !handleComparisonEntity.getStatus().equals("200")){
                    ToastUtils.showToast(activity, R.string.error_update);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position",getIntent().getIntExtra("position",-1));
                    setResult(0,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // parseTaskDetail writes to views built in initView, so this must run after initView.
        requestDetail();
    }

    @Override
    public int getCurrentPosition() {
        // Returns -1 on every call.
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 88, from the rectify screen, is handled; other codes are ignored.
        switch (requestCode){
            case 88:
                handleActivityResult(data);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // One intent serves all three cases, and each case sets its own target.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.itv_audit_standard:
                if(hasStandard){
                    intent.setClass(this, ReferenceStandardActivity.class);
                    intent.putExtra("taskid",taskId);
                    startActivity(intent);
                }
                break;
            case R.id.btn_rectify:
                intent.setClass(activity, AbarbeitungDetailActivity.class);
                // The description is passed as "title" only when it is non-empty; the task id is
                // always passed.
                if(!describeView.getContent().isEmpty()) {
                    intent.putExtra("title", describeView.getContent());
                }
                intent.putExtra("taskid", taskId);
                // The rectify screen's answer returns to onActivityResult under code 88.
                startActivityForResult(intent, 88);
                break;
            case R.id.btn_qualify:
                // Starts from the common parameters and adds the task id.
                RequestParams requestParams = HttpUtils.buildCommonParams(this);
                requestParams.put("taskid",taskId);
                // Approving sends status "4". The reply comes back under code 5 and is handled in
                // onSuccess.
                requestParams.put("status","4");
                sendRequest(activity, ApiConstants.UPDATE_TASK_STATUS, true, false, 5, requestParams, this);
                break;
        }
    }

    /**
     * 处理界面返回
     * @param result
     */
    private void handleActivityResult(Intent result) {
        // A null result, e.g. when the user backs out, keeps this screen open. A "detail_refresh"
        // of 1 broadcasts a refresh and closes, 0 just closes, and any other value or a missing
        // extra leaves the screen as it is.
        if (result != null) {
            switch (result.getIntExtra("detail_refresh", -1)) {
                case 1:
                    finishWithRefresh();
                    break;
                case 0:
                    finish();
                    break;
            }

        }
    }

    /**
     * Parses the detail reply, rejects it unless its status is "200", fills the views of the
     * current mode and refreshes the schedule record list.
     */
    private void parseTaskDetail(String content) {
        AlreadyAllocationTaskDetailsParseEntity entity = (AlreadyAllocationTaskDetailsParseEntity) JsonUtils.fromJson(content, AlreadyAllocationTaskDetailsParseEntity.class);
        // A reply that cannot be parsed gets the generic failure toast; a non-"200" reply shows
        // the server's own message.
        if (entity==null||!entity.getStatus().equals("200")) {
            if (entity==null) {
                ToastUtils.showToast(activity, R.string.data_request_fail);
            } else {
                ToastUtils.showToast(activity, entity.getMsg());
            }
            return;
        }

        AlreadyAllocationTaskDetailsEntity task = entity.getTask();
        // The branch must match the one taken in initView, since only that branch's views exist.
        if(status.equals("4")){
            taskNameView.setContent(task.getTitle());
            if(!StringUtils.isEmpty(task.getCatedes())){ //检查判断
                auditStandardView.setContent(task.getCatedes());
                // A standard of "无" is still shown, but it leaves hasStandard false, so tapping
                // the row opens nothing.
                hasStandard = !"无".equals(task.getCatedes())?true:false;
            }
        }else{
            describeView.setContent(task.getTitle());//描述

            if(!StringUtils.isEmpty(task.getCatedes())){ //检查
                auditStandardView.setContent(task.getCatedes());
                hasStandard = !"无".equals(task.getCatedes())?true:false;
            }
            // The current-state text comes from the caller's "taskstatus" extra, not from the
            // reply.
            String taskstatus = getIntent().getStringExtra("taskstatus");
            statusView.setContent(taskstatus);//当前状态
            receiverView.setContent(task.getReceiver_name());//责任人
            // Codes "1", "2" and "3" map to photo, video and not required. Any other code leaves
            // the row unchanged.
            switch (task.getRequireupload()) {
                case "1":
                    requireView.setContent("照片");
                    break;
                case "2":
                    requireView.setContent("视频");
                    break;
                case "3":
                    requireView.setContent("不需要");
                    break;
            }
            endTimeView.setContent(DateUtil.formatTimestamp(task.getEndtime(), "yyyy-MM-dd HH:mm"));
            // Videos take priority over pictures. When both are null or empty, the photo row is
            // hidden.
            List<MediaEntity> videos = entity.getVideos();
            if (videos == null || videos.isEmpty()) {
                List<MediaEntity> pictures = entity.getPictures();
                if (pictures == null || pictures.isEmpty()) {
                    photoView.setVisibility(View.GONE);
                } else {
                    if (mediaList == null) {
                        mediaList = new ArrayList<MediaEntity>();
                    } else {
                        mediaList.clear();
                    }
                    mediaList.addAll(pictures);
                }
            } else {
                if (mediaList == null) {
                    mediaList = new ArrayList<MediaEntity>();
                } else {
                    mediaList.clear();
                }
                mediaList.addAll(videos);
                hasVideo = true;
            }
            // The adapter and tap handling are created only on the first reply with media, and
            // hasVideo at that moment picks between getImageUrls and ItemClickListener.
            if(mediaList!=null) {
                if (mediaAdapter==null) {
                    mediaAdapter = new MediaAdapter(activity, mediaList);
                    photoView.setAdapter(mediaAdapter);

                    if (hasVideo) {
                        photoView.setItemListener(this);
                    } else {
                        photoView.setOnItemClickListener(new ItemClickListener(this));
                    }

                    photoView.setVideo(hasVideo);
                }
            }
            String taskstate = task.getStatus();
            String senderid = task.getSenderid();
            // Buttons are active only when the task status is "1" and senderid equals the user id
            // as a decimal string, e.g. user 37 matches "37". Otherwise they are greyed and get no
            // listener, so taps do nothing.
            if (taskstate.equals("1")&&senderid.equals(Integer.toString(UserSession.getUserId()))) {
                qualifyButton.setOnClickListener(this);
                rectifyButton.setOnClickListener(this);
            } else {

                qualifyButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.province_line_border));
                rectifyButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.province_line_border));

            }
        }

        // The record list is refilled in place. The adapter is created on the first reply and is
        // then only notified of changes.
        if(recordList==null){
            recordList = new ArrayList<ItemTaskScheduleEntity>();
        } else {
            recordList.clear();
        }
        recordList.addAll(entity.getRecord_list());

        if (recordAdapter==null) {
            recordAdapter = new TaskScheduleAdapter(activity, recordList);
            listView.setAdapter(recordAdapter);
        } else {
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求任务详情数据
     */
    private void requestDetail() {
        // Sends status, task id and user id under tag 0, so the reply reaches parseTaskDetail
        // through onSuccess.
        RequestParams requestParams = HttpUtils.buildCommonParams(this);
        requestParams.put("status", status);
        requestParams.put("taskid",taskId);
        requestParams.put("userid",String.valueOf(userId));
        sendRequest(activity, ApiConstants.TASK_DETAIL, true, false, 0, requestParams, this);
    }

    private void finishWithRefresh() {
        // Broadcasts the refresh action to any receiver registered for it before closing.
        Intent intent = new Intent("com.already.allocation.refresh");
        sendBroadcast(intent);
        finish();
    }

}
