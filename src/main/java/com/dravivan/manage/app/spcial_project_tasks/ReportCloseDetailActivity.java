/*
 * Shows one pending task's details and lets the user report it or close it. initView sets the
 * title, labels and button texts from PermissionEntity and stores activity, which initData and
 * getTaskSourceText then use, so initView has to run first. initData reads the task id and sends
 * the detail request with tag 0. onSuccess routes each reply by tag to parseTaskDetail or to one
 * of the two response handlers. parseTaskDetail fills the views and keeps taskResponse, which the
 * plan dialog, the photo viewer and the video player read later. A successful close or report
 * broadcasts refresh intents and finishes the screen.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.util.DialogHelper;

import app.config.ApiConstants;

import callback.ActivityCallback;

import app.util.DateUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.scan_code.ReferenceStandardActivity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsParseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;

import com.google.gson.reflect.TypeToken;

import app.task.adapter.MediaGridAdapter;
import app.task.adapter.ScheduleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待关闭/待上报任务详情
 */
public class ReportCloseDetailActivity extends BaseActivity implements RequestCallback, ActivityCallback, ItemPhotoView.ImageItemListener, View.OnClickListener {

    /**
     * The row labels come from setTag, in setViewTags and again in parseTaskDetail. The report
     * name and time labels are overwritten there depending on task_from.
     */
    @Bind(R.id.iTextView_describe)
    ItemAllTextView iTextViewDescribe;
    @Bind(R.id.iTextView_task_source)
    ItemAllTextView iTextViewTaskSource;
    @Bind(R.id.iTextView_report_name)
    ItemAllTextView iTextViewReportName;
    @Bind(R.id.iTextView_report_time)
    ItemAllTextView iTextViewReportTime;
    @Bind(R.id.iTextView_photo)
    ItemAllTextView iTextViewPhoto;
    @Bind(R.id.itemTextWriteView_complete_time)
    ItemAllTextView itemTextWriteViewCompleteTime;

    @Bind(R.id.iTextView_relevance_standard)
    ItemOneLineSelectTextView iTextViewRelevanceStandard;
    @Bind(R.id.linearLayout_scene_photo_visitty)
    ItemPhotoView linearLayoutScenePhotoVisitty;
    @Bind(R.id.itemSelectView_requite_uploading)
    ItemSelectView itemSelectViewRequiteUploading;
    @Bind(R.id.btn_save)
    Button btnReport;
    @Bind(R.id.btn_commit)
    Button btnClose;

    private MediaGridAdapter photoAdapter;
    /**
     * Set to true when the first media item has file_type 2. It then decides whether a tap plays a
     * video or opens the photo viewer.
     */
    private boolean isVideo = false;
    /**
     * Holds an upload code, "1", "2" or "3". The server value is stored first, and a later
     * selection in the upload selector overwrites it through onCallback.
     */
    private String requireUpload;
    /**
     * Null until initView runs. Dialogs, toasts and the photo click handler use it as their
     * context.
     */
    private Activity activity;
    private TaskDetailsEntity task;
    /**
     * Filled from the task's regid unless that is "0", or from a standard-picker result. It is
     * passed to ReferenceStandardActivity when that row is tapped.
     */
    private String standardId; // 关联标准id
    /**
     * Only the value 1 is handled, in initData, where it hides the photo title and shows the
     * upload selector.
     */
    private int reportMode = 1;
    private List<String> departmentNames = new ArrayList<>();
    private List<String> departmentIds = new ArrayList<>();
    private ArrayList<String> selectedNames = new ArrayList<>();
    private Map<String, List<DepartmentListEntity>> departmentsByType = new HashMap<>();
    private Map<String, String> typeNames = new HashMap<>();

    /**
     * Null until the detail reply is parsed. The plan dialog, the photo click handler and
     * getImageUrls all read it, so they fail before the task has loaded.
     */
    private InfoResponseEntityBase<TaskDetailsParseEntity> taskResponse; // 请求到的数据
    private String userId;
    private String taskId;
    /**
     * Decides which list refreshAndFinish tells to refresh.
     */
    private boolean isPastDue = false; // 默认不是从已逾期中跳转过来

    /**
     * 处理关联标准
     */
    private void handleStandardResult(Intent data) {
        // getStringExtra returns null for a missing key. Result data without a name therefore
        // still overwrites standardId but leaves the label unchanged.
        String name = null;
        if (data != null) {
            name = data.getStringExtra("name");
            standardId = data.getStringExtra("standard_id");
        } else {
            iTextViewRelevanceStandard.showDefaultContent(); // 没有数据传入，设置默认的内容
        }
        if (name != null) {
            showStandardName(name);
        }
    }

    /**
     * 显示关联标准名称
     */
    private void showStandardName(String name) {
        iTextViewRelevanceStandard.setContentWithColor(name, R.color.common_text_gray_dark);
    }

    /**
     * 设置对应的上传要求
     */
    private void setRequireUpload(int position) {

        // Maps selector positions 0, 1 and 2 to codes "1", "2" and "3"; for example, position 1
        // gives "2". Any other position leaves requireUpload unchanged.
        switch (position) {
            case 0: // 1=照片
                requireUpload = "1";
                break;
            case 1:// 2=视频
                requireUpload = "2";
                break;
            case 2:
                requireUpload = "3";// 3=都不需要
                break;
        }

    }

    /**
     * 处理上报详情页的刷新
     *
     * 0：关闭；1：通知列表刷新并关闭
     *
     */
    private void handleDetailRefresh(Intent data) {
        if (data != null) {
            // A missing extra yields -1, which matches no case, so the screen stays open.
            int type = data.getIntExtra("detail_refresh", -1);
            switch (type) {
                case 0:
                    this.finish();
                    break;
                case 1:
                    refreshAndFinish();
                    break;
            }
        }
    }

    /**
     * 处理响应数据，成功时刷新并通知已分配界面刷新
     *
     */
    private void handleCloseResponse(String msgs) {
        // A null result from the parse shows the data-error toast and skips the status check.
        InfoResponseEntity response = (InfoResponseEntity) JsonUtils.fromJson(msgs,
                InfoResponseEntity.class);
        if (response == null) {
            ToastUtils.showToast(this, "数据异常");
            return;
        }
        // The server message is shown as a toast whether or not the status was 200. On success the
        // screen refreshes, finishes, and the already-allocated list is notified as well.
        if (response.getStatus() == 200) {
            refreshAndFinish();
            sendAlreadyAllocatedBroadcast();
        }
        ToastUtils.showToast(this, response.getMsg());
    }

    /**
     * 处理响应数据，成功时刷新并通知已完成界面刷新
     *
     */
    private void handleReportResponse(String msgs) throws Exception {
        // Same flow as handleCloseResponse, except that success notifies the completed list
        // instead.
        InfoResponseEntity response = (InfoResponseEntity) JsonUtils.fromJson(msgs,
                InfoResponseEntity.class);
        if (response == null) {
            ToastUtils.showToast(this, "数据异常");
            return;
        }
        if (response.getStatus() == 200) {
            refreshAndFinish();
            sendCompleteBroadcast();
        }
        ToastUtils.showToast(this, response.getMsg());
    }

    /**
     * The TypeToken keeps the generic type for the parse, and the result is cast without a check.
     */
    private void parseTaskDetail(String msgs) throws Exception {
        taskResponse = (InfoResponseEntityBase<TaskDetailsParseEntity>) JsonUtils
                .fromJson(msgs,
                        new TypeToken<InfoResponseEntityBase<TaskDetailsParseEntity>>() {
                        }.getType());
        // A non-200 reply shows the server message. A null parse result shows nothing at all.
        if (taskResponse != null && taskResponse.getStatus() == 200) {
            TaskDetailsParseEntity parseEntity = taskResponse.getData();
            // Assumes a 200 response always carries data and a task; a missing one throws, which
            // onSuccess catches and prints.
            task = parseEntity.getTask();
            // A blank description shows the "nothing" string instead of an empty row.
            if (!StringUtils.isBlank(task.getDes())) {
                iTextViewDescribe.setContent(task.getDes());
            } else {
                iTextViewDescribe.setContent(getResources().getString(R.string.nothing));
            }
            // A null task_from makes the string switch in getTaskSourceText throw, which ends the
            // parse here.
            iTextViewTaskSource.setContent(getTaskSourceText(task.getTask_from()));
            // Only source "1" uses reporter labels. "2" to "4" and any unknown source fall through
            // to the assignee labels.
            switch (task.getTask_from()) {
                case "1": // 每日上报的下属上报
                    iTextViewReportName.setTag(getResources().getString(R.string.reported_people));
                    iTextViewReportTime.setTag(getResources().getString(R.string.repoet_time));
                    break;
                case "2":
                case "3":
                case "4":
                default: // 其他来源为指派
                    iTextViewReportName.setTag(getResources().getString(R.string.assign_people));
                    iTextViewReportTime.setTag(getResources().getString(R.string.assign_time));
                    break;

            }
            iTextViewReportName.setContent(task.getSenderName());
            // Timestamps are shown as "yyyy-MM-dd HH:mm". A blank end time leaves the row as it
            // was in the layout.
            if (!StringUtils.isBlank(task.getEndtime())) {
                itemTextWriteViewCompleteTime.setContent(DateUtil.formatTimestamp(task.getEndtime(), "yyyy-MM-dd HH:mm"));
            }
            if (!StringUtils.isBlank(task.getSendtime())) {
                iTextViewReportTime.setContent(DateUtil.formatTimestamp(task.getSendtime(), "yyyy-MM-dd HH:mm"));
            }
            // A regid of "0" counts as no linked standard, so standardId keeps its earlier value.
            if (task.getRegid() != null && !("0".equals(task.getRegid())))
                standardId = task.getRegid(); // 给关联标准赋值
            if (!StringUtils.isBlank(task.getCheckstandard())) {
                showStandardName(task.getCheckstandard());

            } else {
                showStandardName(getResources().getString(R.string.nothing));
            }
            // Server codes map to selector positions. For example, "2" gives position 1, and the
            // second switch then shows the video label; an unknown code gives -1 and the "nothing"
            // label.
            requireUpload = task.getRequireupload();
            int position;
            // Throws if the server omits requireupload, since switching on a null String fails;
            // the exception reaches the catch in onSuccess.
            switch (requireUpload) {
                case "1": // 照片
                    position = 0;
                    break;
                case "2":
                    position = 1;
                    break;
                case "3":
                    position = 2;
                    break;
                default:
                    position = -1;
                    break;

            }
            // Only the displayed text changes here. The selector's checked position stays at 0, as
            // set in initData.
            switch (position) {
                case 0: // 照片
                    itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.picture));
                    break;
                case 1:
                    itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.video));
                    break;
                case 2:
                    itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.all_no_need));
                    break;
                default:
                    itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.nothing));
                    break;
            }
            // With no media the whole photo view is hidden and isVideo stays false.
            if (parseEntity.getTaskPic() == null || parseEntity.getTaskPic().isEmpty()) {
                linearLayoutScenePhotoVisitty.setVisibility(View.GONE);
            } else {
                // Only the first item's type is checked, and it decides how the whole list is
                // treated.
                if (parseEntity.getTaskPic().get(0).getFile_type() == 2) { // 上传是视频
                    isVideo = true;
                    linearLayoutScenePhotoVisitty.setVideo(true);
                }

                photoAdapter = new MediaGridAdapter(this, parseEntity.getTaskPic());
                linearLayoutScenePhotoVisitty.setAdapter(photoAdapter);
                // Video items go through getImageUrls via the item listener. Photo items open
                // PhotoViewActivity directly from this click listener.
                if (isVideo) {
                    linearLayoutScenePhotoVisitty.setItemListener(this); // 进行监听点击
                } else {
                    linearLayoutScenePhotoVisitty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 把图片放到集合中传到PhotoViewActivity中进行查看，通过Index来告诉PhotoViewActivity从哪个位置开始显示
                            ArrayList<String> urls = new ArrayList<>();
                            // Reads taskResponse again at click time rather than the parseEntity
                            // local. Each src gets BASE_URL prefixed to it.
                            for (MediaEntity entity : taskResponse.getData().getTaskPic()) {
                                urls.add(ApiConstants.BASE_URL + entity.getSrc());
                            }
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("image_urls", urls);
                            intent.putExtra("image_index", position);
                            activity.startActivity(intent);
                        }
                    });
                }
            }

        } else if (taskResponse != null) {
            ToastUtils.showToast(activity, taskResponse.getMsg());
        }
    }


    @Override
    public void onSuccess(ApiRequest request, String msg) {
        // The close request in onClick is sent with tag 4, so its reply is handled by
        // handleReportResponse. Parse exceptions are only printed, and the user sees no message.
        switch (request.getTag()) {
            case 0:
                try {
                    parseTaskDetail(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                handleCloseResponse(msg);
                break;
            case 4: // 关闭
                try {
                    handleReportResponse(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * 关闭或上报成功，刷新
     */
    private void refreshAndFinish() {
        // The refresh intent must go out before finish so that the list the user returns to
        // reloads.
        if (isPastDue) {
            sendBroadcast(new Intent("com.pastdue.refresh"));
        } else {
            sendBroadcast(new Intent("com.allocation.refresh"));
        }
        finish(); // 跳到上一个activity
    }


    /**
     * 通知已分配界面刷新
     */
    private void sendAlreadyAllocatedBroadcast() {
        Intent intent = new Intent("com.already.allocation.refresh");
        activity.sendBroadcast(intent);
    }

    /**
     * 通知已完成界面刷新
     */
    private void sendCompleteBroadcast() {
        sendBroadcast(new Intent("com.complete.refresh"));
    }

    @Override
    public int getCurrentPosition() {
        // Always reports -1 as the current position.
        return -1;
    }

    @Override
    public void onFailure(ApiRequest request, String msg) {
        // Only tag 55 gives feedback. Failures of the detail and close requests pass silently.
        switch (request.getTag()) {
            case 55:
                ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_close_detail;
    }

    @Override
    public void initView() {
        // Must be assigned before initData uses activity as the context for sendRequest.
        activity = this; // 获取上下文
        setTitleText(getString(R.string.await_allocation_task_detail)); // 设置title
        initTitleBar();
        setViewTags();
        // Hides the radio choices, so the upload requirement is shown only as text.
        itemSelectViewRequiteUploading.setRadioGroupVisibility(false); // 隐藏单选
        // With both permissions, or with neither, both buttons stay visible. With only one, the
        // other button is hidden. When neither is held, onClick rejects both buttons with a toast.
        if (PermissionEntity.getInstance().isCloseTask() && PermissionEntity.getInstance().isReportedOrder()) {
            btnReport.setText(R.string.report);
            btnClose.setText(R.string.close);
        } else if (PermissionEntity.getInstance().isCloseTask()) {
            btnClose.setText(R.string.close);
            btnReport.setVisibility(View.GONE);

        } else if (PermissionEntity.getInstance().isReportedOrder()) {
            btnReport.setText(R.string.report);
            btnClose.setVisibility(View.GONE);
        } else if (!PermissionEntity.getInstance().isCloseTask() && !PermissionEntity.getInstance().isReportedOrder()) {
            btnReport.setText(R.string.report);
            btnClose.setText(R.string.close);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Dispatches by request code only and ignores resultCode. A cancelled standard picker that
        // returns null data resets the standard row to its default.
        switch (requestCode) {
            case 1: // 从关联标准中返回数据
                handleStandardResult(data);
                break;

            case 88:
                handleDetailRefresh(data); // 处理从上报页返回的数据
                break;

        }
    }

    /**
     * 设置view的标签
     */
    private void setViewTags() {
        //任务描述
        iTextViewDescribe.setTag("任务描述");
        //任务来源
        iTextViewTaskSource.setTag("任务来源");
        //上报人
        iTextViewReportName.setTag("上报人");
        //上报时间
        iTextViewReportTime.setTag("上报时间");
        //现场照片
        iTextViewPhoto.setTag("现场照片");
        //现场照片
        linearLayoutScenePhotoVisitty.setTag("现场照片");
        //要求上传
        itemSelectViewRequiteUploading.setTag("要求上传");
    }

    /**
     * 隐藏现场照片标题，显示上传要求
     */
    private void showUploadOnly() {
        // Used by initData when reportMode is 1.
        iTextViewPhoto.setVisibility(View.GONE);
        //显示要求上传
        itemSelectViewRequiteUploading.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iTextView_details_plan, R.id.iTextView_relevance_standard, R.id.btn_commit, R.id.btn_save})
    @Override
    public void onClick(View v) {
        // The one Intent is shared by the branches that start an activity. The plan-dialog branch
        // and the close branch never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opening the plan before the details have loaded throws inside the dialog code. The
            // exception is caught and printed here.
            case R.id.iTextView_details_plan: // 点击查看详细计划
                try {
                    showDetailPlanDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iTextView_relevance_standard: // 查看关联标准
                // Opened with startActivity, so no result comes back under request code 1 from
                // here. standardId may still be null if the details have not loaded yet.
                intent.setClass(this, ReferenceStandardActivity.class);
                intent.putExtra("standard_id", standardId); // 传递关联标准
                intent.putExtra("task_type", "1");
                startActivity(intent);
                break;
            case R.id.btn_commit: // 关闭
               if (!PermissionEntity.getInstance().isCloseTask()) {
                    ToastUtils.showToast(this, R.string.no_this_permission);
                    return;
                }
                // The confirm dialog blocks an accidental close. Only a which value of 2 from
                // DialogHelper sends the request.
                DialogHelper.getInstance().showConfirmDialog(activity,
                        R.string.title_tip,R.string.task_not_to_solve,
                        R.string.cancel,
                        R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 2) {
                                    try {
                                        // Sent with tag 4 and buildCloseParams, so the reply
                                        // reaches handleReportResponse through onSuccess.
                                        sendRequest(ReportCloseDetailActivity.this, ApiConstants.CLOSE_TASK_URL, true,
                                                false, 4,
                                                buildCloseParams(), ReportCloseDetailActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.btn_save: // 上报
                if (!PermissionEntity.getInstance().isReportedOrder()) {
                    ToastUtils.showToast(this, R.string.no_this_permission);
                    return;
                }
                // Request code 88 brings SendReportActivity's result into handleDetailRefresh,
                // which may finish this screen.
                intent.setClass(this, SendReportActivity.class);
                intent.putExtra("taskid", taskId); // 传递任务id
                intent.putExtra("des", iTextViewDescribe.getContent());
                startActivityForResult(intent, 88);
                break;
        }
    }


    /**
     * Used for the detail request in initData. It adds the user id, user type and task id to the
     * common parameters.
     */
    private RequestParams buildReportParams() {
        RequestParams params = HttpUtils.buildCommonParams
                (this);

        params.put("userid", userId);
        params.put("usertype", userSession.getUserType());
        params.put("taskid", taskId);
        return params;
    }


    /**
     * Codes "1" to "4" map to the four source strings; for example, "3" gives
     * the_company_for_verification. Anything else shows "无". It reads strings through activity, so
     * initView must have run.
     */
    private String getTaskSourceText(String typeValue) {
        String text;
        switch (typeValue) {
            case "1":
                text = activity.getString(R.string.everyday_report);
                break;
            case "2":
                text = activity.getString(R.string.headquarters_inspect);
                break;
            case "3":
                text = activity.getString(R.string.the_company_for_verification);
                break;
            case "4":
                text = activity.getString(R.string.project_audits);
                break;
            default:
                text = "无";
                break;
        }
        return text;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // taskId is null if the caller did not pass "taskid". That null is then sent in both the
        // detail and the close requests.
        taskId = intent.getStringExtra("taskid");
        isPastDue = intent.getBooleanExtra("is_pustdue", false); // 默认不是从已逾期中跳转过来
        userId = String.valueOf(userSession.getUserId());
        // The reply comes back to onSuccess with tag 0 and is handled by parseTaskDetail.
        sendRequest(activity,
                ApiConstants.TASK_DETAIL_URL, true, false, 0, buildReportParams(), this);
        // Passing this as the callback sends each selection to onCallback and then to
        // setRequireUpload.
        itemSelectViewRequiteUploading.setOptions(new String[]{"照片", "视频", "均不"}, this);
        itemSelectViewRequiteUploading.setPosition(0);

        switch (reportMode) {
            case 1:
                showUploadOnly();
                break;
        }
    }

    private void showDetailPlanDialog() throws Exception {
        // Inflated without a parent because the dialog supplies its own window as the container.
        LinearLayout detailPlanView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_schedule_describe, null);
        final Dialog dialog = new Dialog(activity,
                R.style.changeIdDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(detailPlanView);
        // The width is set on the window's attribute object, and gravity then centres the dialog.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填满屏幕
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        ScrollViewWithListView listView = findView(detailPlanView, R.id.lv_task_schedule);
        // The schedule comes from taskResponse's detail list, so this line throws if the task has
        // not loaded yet.
        ScheduleAdapter adapter = new ScheduleAdapter(this, taskResponse.getData().getDetail(), true);
        listView.setAdapter(adapter);
        ImageView imageClose = findView(detailPlanView, R.id.image_close);
        // 点击关闭
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reads the user id from the session again instead of using the userId field.
     */
    private RequestParams buildCloseParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("userid", String.valueOf(userSession.getUserId()));
        return params;
    }

    /**
     * 点击条目：视频时进行播放，否则返回图片地址
     */
    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        // For video, the player gets the thumbnail as cut_video_path and the source as video, and
        // the method returns null. For photos it returns the full URL, and position indexes the
        // task's media list.
        if (isVideo) {
            Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
            intent.putExtra("cut_video_path", ApiConstants.BASE_URL + taskResponse.getData().getTaskPic().get(position).getThumb());
            intent.putExtra("video", ApiConstants.BASE_URL + taskResponse.getData().getTaskPic().get(position).getSrc());
            startActivity(intent);
            return null;
        } else {
            return ApiConstants.BASE_URL + taskResponse.getData().getTaskPic().get(position).getSrc();
        }
    }

    @Override
    public void onCallback(int position) {
        // Called by the upload selector set up in initData.
        setRequireUpload(position);
    }
}
