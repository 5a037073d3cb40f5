/*
 * Shows one task that is waiting for allocation, lets the user set a completion time, a
 * responsible department and person, a related standard and an upload requirement, and then
 * allocates the task or closes or reports it. Every network call goes through sendRequest with an
 * integer tag: 0 for details, 55 for departments, 5 for allocation and 4 for closing. onSuccess
 * and onFailure dispatch on that tag. The department picker is built from responsibleDepartments
 * into parallel lists and maps, which the two wheels index through leftIndex and rightIndex.
 * initDepartmentData and filterDepartments rebuild those lists, and the confirm button turns the
 * current selection into departId and receiverId. A successful allocate or close sends refresh
 * broadcasts, chosen by isPastDue, and finishes the screen.
 */
package com.dravivan.manage.app.spcial_project_tasks;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;

import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ActivityCallback;

import app.util.DateUtil;
import app.util.DateUtil;

import com.dravivan.manage.widget.DatePickerDialog;

import app.util.DialogHelper;

import com.dravivan.manage.download_file.DownloadTask;

import app.config.ApiConstants;

import com.google.gson.reflect.TypeToken;

import app.task.adapter.MediaGridAdapter;
import app.task.adapter.ScheduleAdapter;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.scan_code.ReferenceStandardActivity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ResponsibleDepartmentEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ResponsibleDepartmentParseEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsParseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待分配-un-allocation
 */
public class AwaitAllocationDetailActivity extends BaseActivity implements RequestCallback, WheelPicker.OnItemSelectedListener, TextWatcher, ActivityCallback, ItemPhotoView.ImageItemListener, View.OnClickListener {
    @Bind(R.id.iTextView_describe) ItemAllTextView iTextViewDescribe; // 任务描述
    @Bind(R.id.iTextView_report_type) ItemAllTextView iTextViewType; // 上报类型
    @Bind(R.id.iTextView_report_name) ItemAllTextView iTextViewReportName; // 上报人
    @Bind(R.id.iTextView_report_time) ItemAllTextView iTextViewReportTime; // 上报时间
    @Bind(R.id.iTextView_reason_describe) ItemAllTextView iTextViewReasonDescribe; // 原因描述
    @Bind(R.id.iTextView_photo) ItemAllTextView iTextViewPhoto; // 现场照片
    @Bind(R.id.itemTextWriteView_complete_time) ItemAllTextView itemTextWriteViewCompleteTime;// 完成时间
    @Bind(R.id.itemTextWriteView_duty_people) ItemAllTextView itemTextWriteViewDutyPeople; // 责任人
    @Bind(R.id.iTextView_relevance_standard) ItemOneLineSelectTextView iTextViewRelevanceStandard; // 关联标准
    @Bind(R.id.textView_reported) TextView textViewReported; // 点击上报、点击关闭
    @Bind(R.id.linearLayout_scene_photo_visitty) ItemPhotoView linearLayoutScenePhotoVisitty; // 现场照片
    @Bind(R.id.itemSelectView_requite_uploading) ItemSelectView itemSelectViewRequiteUploading; // 要求上传

    /**
     * Fixed at 1; initData switches on it, and case 1 is its only branch, which calls
     * showDefaultViews.
     */
    private int mode = 1;
    private String taskId;
    private String userId;
    private WheelPicker leftWheel, rightWheel; // 左右滚轮
    private SearchEditText searchEditText; // 搜索栏
    /**
     * -1 means no department is selected. initDepartmentData sets it to 0 when at least one
     * department exists, and sets rightIndex to 0 when any department has users.
     */
    private int leftIndex = -1;
    private int rightIndex = -1;
    private Dialog dialog; // 对话框--责任筛选
    private List<String> departmentNames = new ArrayList<>(); // 部门
    private List<String> userNames = new ArrayList<>(); // 部门下员工

    /**
     * Kept index-aligned with userNames so the right wheel can show each person's arrange status
     * next to the name.
     */
    private ArrayList<String> arrangeStatuses = new ArrayList<>(); // 员工安排状态

    /**
     * Keyed by department name, so departments that share a name share one entry, and the last one
     * put wins.
     */
    private Map<String, List<DepartmentListEntity>> departmentUsers = new HashMap<>(); // 部门里员工Map,key为部门名
    /**
     * Never cleared by initDepartmentData or filterDepartments; entries only accumulate and are
     * overwritten by name.
     */
    private Map<String, String> departmentIds = new HashMap<>();// 部门ids，key为部门名,value为id
    /**
     * departId and receiverId are set only by the dialog's confirm button; submit sends each one
     * only when it is present.
     */
    private String departId; // 部门ID
    private String receiverId; // 员工ID


    private MediaGridAdapter photoAdapter; // 照片视频Grid
    private Activity activity;
    /**
     * Kept whole because the photo click handlers, getImageUrls and the schedule dialog read the
     * task's media and detail lists from it after parsing.
     */
    private InfoResponseEntityBase<TaskDetailsParseEntity> taskDetailResponse;
    private TaskDetailsEntity taskDetails;
    private String standardId;// 标准ID
    /**
     * One of "1", "2" or "3"; when non-blank it replaces the task's own requireupload value in the
     * allocation request.
     */
    private String requireUploadType; //要求类型
    private boolean isVideo = false; // 是否是视频
    /**
     * Decides whether tapping the standard row opens the linked standard or the standard search
     * screen.
     */
    private boolean hasStandard = false; // 是否已有关联标准
    /**
     * Read from the launching intent; selects both the refresh broadcast action and the download
     * task type.
     */
    private boolean isPastDue = false; // 是否逾期
    private DatePickerDialog timePicker;// 时间选择器--完成时间
    /**
     * Seconds since the epoch, as a decimal string, set by the time picker.
     */
    private String endTime;// 完成时间字符
    private List<ResponsibleDepartmentEntity> responsibleDepartments; // 获取负责部门返回结果实体


    /**
     * 发送完成任务刷新广播
     */
    private void sendCompleteRefresh() {
        // Sent only after a successful close, alongside the broadcast from sendRefreshAndFinish.
        Intent intent = new Intent("com.complete.refresh");
        sendBroadcast(intent);
    }

    /**
     * 初始化部门数据
     * 负责部门、第一个有员工的部门下的员工及其安排状态
     */
    private void initDepartmentData() {
        // Only the list fields are cleared here; departmentUsers and departmentIds keep stale
        // keys, which are harmless because lookups always go through a name taken from
        // departmentNames.
        departmentNames.clear();
        userNames.clear();
        arrangeStatuses.clear();
        if (responsibleDepartments != null && !responsibleDepartments.isEmpty()) {
            for (ResponsibleDepartmentEntity responsibleDepartment : responsibleDepartments) {
                // Assigned on every pass, so after the loop leftIndex is 0 exactly when at least
                // one department exists; an empty list leaves the previous value.
                leftIndex = 0;
                String departmentName = responsibleDepartment.getName();
                String departmentId = responsibleDepartment.getId();
                departmentNames.add(departmentName); // 负责部门名称
                departmentIds.put(departmentName, departmentId); // 部门名称、ids
                List<DepartmentListEntity> users = responsibleDepartment.getUser(); // 每个部门的员工
                // A department with no users still appears on the left wheel but gets no
                // departmentUsers entry, so picking it empties the right wheel.
                if (users != null && !users.isEmpty()) {
                    departmentUsers.put(departmentName, users); // 部门下员工
                    // Only the first department that has users fills the right wheel here; other
                    // departments' users load when they are picked, through loadRightWheel.
                    if (userNames.isEmpty()) {
                        for (DepartmentListEntity department : users) {
                            rightIndex = 0;
                            userNames.add(department.getName());
                            arrangeStatuses.add(department.getArrange_status());
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示选择负责人对话框
     */
    private void showDepartmentDialog() {
        // The dialog and both wheels are built only once and then reused; later data reaches the
        // wheels through refreshWheels and loadRightWheel.
        if (leftWheel == null || rightWheel == null) {
            View departmentView = LayoutInflater.from(activity).inflate(R.layout.layout_two_wheel, null);
            dialog = new Dialog(activity, R.style.myFullDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(departmentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            // These dialog buttons route to this activity's onClick, to its button_confirm and
            // button_cancel cases.
            findView(departmentView, R.id.button_confirm).setOnClickListener(this);
            findView(departmentView, R.id.button_cancel).setOnClickListener(this);
            searchEditText = (SearchEditText) findView(departmentView, R.id.et_search); // 搜索
            searchEditText.setShowDeleteIcon(false);
            searchEditText.addTextChangedListener(this);
            leftWheel = (WheelPicker) findView(departmentView, R.id.wheel_left);
            rightWheel = (WheelPicker) findView(departmentView, R.id.wheel_right);
            leftWheel.setCyclic(false);
            rightWheel.setCyclic(false);
            leftWheel.setData(departmentNames);
            // Statuses are set before the names so the wheel has the aligned status list when it
            // draws the new data.
            rightWheel.setArrangeStatus(arrangeStatuses);
            rightWheel.setData(userNames);
            leftWheel.setOnItemSelectedListener(this);
            rightWheel.setOnItemSelectedListener(this);
        }
        // setText notifies the TextWatcher, and afterTextChanged rebuilds the unfiltered lists and
        // refreshes both wheels, so each opening starts with no filter and the first entries
        // selected.
        searchEditText.setText("");
        dialog.show();
    }

    /**
     * 提交
     */
    private void submit() {
        // Without the task details the task's own upload requirement is unknown.
        if (taskDetails == null) {
            // The allocation request needs taskDetails.getRequireupload(), so nothing is sent
            // until the detail response has been parsed.
            ToastUtils.showToast(activity, R.string.data_request_fail);
            return;
        }
        if (StringUtils.isBlank(endTime)) {
            ToastUtils.showToast(activity, R.string.please_select_a_completion_time);
            return;
        }
        // Both values are in seconds. For example, now = 1,000,000 and endTime = 1,003,000 gives
        // 3000, which is under 3600, so the request is rejected.
        long currentTime = System.currentTimeMillis() / 1000;
        long duration = Long.parseLong(endTime) - currentTime;
        if (duration < 3600L) {
            ToastUtils.showToast(this, R.string.please_choose_more_than_1_hour);
            return;
        }
        // The duty-person row may still show its prompt text, so matching that prompt counts as no
        // choice.
        String choose = getString(R.string.please_choose_department);
        String dutyPeople = itemTextWriteViewDutyPeople.getContent();
        if (StringUtils.isBlank(dutyPeople) || dutyPeople.equals(choose)) {
            ToastUtils.showToast(activity, choose);
            return;
        }
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userId);
        params.put("taskid", taskId);
        params.put("usertype", UserSession.getUserType());
        // The task's own value goes in first; the put at the requireupload check below replaces it
        // whenever requireUploadType is non-blank, which is the case once the details have loaded.
        params.put("requireupload", taskDetails.getRequireupload());
        params.put("endtime", endTime);

        if (departId != null) {
            params.put("departid", departId);
        }
        if (!StringUtils.isBlank(standardId)) {
            params.put("standard_id", standardId);
        }
        // A receiver id of "-1" is never sent.
        if (receiverId != null && !"-1".equals(receiverId)) {
            params.put("receiverid", receiverId);
        }
        if (!StringUtils.isBlank(requireUploadType)) {
            params.put("requireupload", String.valueOf(requireUploadType));
        }
        // Tag 5 routes the reply to handleCompleteResponse.
        sendRequest(activity, ApiConstants.ALLOCATE_TASK_URL, true, false, 5, params, this);
    }

    /**
     * 刷新滚轮数据
     */
    private void refreshWheels() {
        // Called after every change in the search box, so each filter change also resets both
        // selections to the first item.
        leftWheel.setData(departmentNames);
        if (!departmentNames.isEmpty()) {
            // Each refresh resets selection to the first item and the stored indices with it.
            leftWheel.setSelectedItemPosition(0);
            leftIndex = 0;
        }
        rightWheel.setArrangeStatus(arrangeStatuses);
        rightWheel.setData(userNames);
        // If the list is empty, rightIndex keeps its old value, so getSelectedDisplayName guards
        // against that through its departmentUsers.containsKey check.
        if (!userNames.isEmpty()) {
            rightWheel.setSelectedItemPosition(0);
            rightIndex = 0;
        }
    }

    /**
     * 重新设置右wheel显示内容
     */
    private void loadRightWheel(int leftIndex, int rightIndex) {
        // Rebuilds the right wheel for the department at leftIndex; onItemSelected always passes 0
        // as rightIndex.
        this.leftIndex = leftIndex;
        userNames.clear();
        arrangeStatuses.clear();
        if (responsibleDepartments != null && !responsibleDepartments.isEmpty()) {
            // A department with no entry in departmentUsers, because it has no users or none
            // matched the filter, leaves the right wheel empty.
            if (departmentUsers.containsKey(departmentNames.get(leftIndex))) {
                List<DepartmentListEntity> users = departmentUsers.get(departmentNames.get(leftIndex));
                for (DepartmentListEntity department : users) {
                    userNames.add(department.getName());
                    arrangeStatuses.add(department.getArrange_status());
                }
            }
        }
        rightWheel.setArrangeStatus(arrangeStatuses);
        rightWheel.setData(userNames);
        rightWheel.setSelectedItemPosition(rightIndex);
        this.rightIndex = rightIndex;
    }

    /**
     * 上传类型点击
     */
    @Override
    public void onCallback(int index) {
        // The index follows the option order set in initData, so position 0, the first option,
        // maps to type "1".
        setUploadType(index);
    }

    /**
     * 关联标准返回结果
     */
    private void onStandardResult(Intent data) {
        // A null intent means the standard screen returned nothing, so the default text is
        // restored and standardId keeps its value; an intent without a name still replaces
        // standardId.
        String standardName = null;
        if (data != null) {
            standardName = data.getStringExtra("name");
            standardId = data.getStringExtra("standard_id");
        } else {
            iTextViewRelevanceStandard.showDefaultContent();
        }
        if (standardName != null) {
            showStandard(standardName);
        }
    }

    /**
     * 关联标准显示TextView
     */
    private void showStandard(String standardName) {
        iTextViewRelevanceStandard.setContentWithColor(standardName, R.color.common_text_gray_dark);
    }

    /**
     * 设置上传类型
     */
    private void setUploadType(int index) {
        // Maps the option position to the request code; for example, index 1 gives "2". Any other
        // index leaves the previous value.
        switch (index) {
            case 0:
                requireUploadType = "1"; // 照片
                break;
            case 1:
                requireUploadType = "2"; // 视频
                break;
            case 2:
                requireUploadType = "3"; // 均不需要
                break;
            default:
                break;
        }
    }

    /**
     * 详情返回结果 接上报结果 -- 关闭上报刷新
     */
    private void onDetailResult(Intent data) {
        // A missing extra reads as -1 and matches no case, so the screen stays open.
        if (data != null) {
            int type = data.getIntExtra("detail_refresh", -1);
            switch (type) {
                case 0: // 直接关闭
                    finish();
                    break;
                case 1: // 刷新并关闭
                    sendRefreshAndFinish();
                    break;
            }
        }
    }

    /**
     * 处理完成任务结果
     */
    private void handleCompleteResponse(String response) {
        // A null parse result means the body could not be read as the expected entity.
        InfoResponseEntity responseEntity = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.showToast(this, "数据异常");
        } else {
            // Both 200 and 201 count as success; the server message is shown either way.
            if (responseEntity.getStatus() == 200 || responseEntity.getStatus() == 201) {
                // finish only schedules the close, so the download notice and broadcast below
                // still run.
                sendRefreshAndFinish(); // 底层刷新
                notifyDownload();
                sendAlreadyAllocationRefresh();// 通知已分配刷新
            }
            ToastUtils.showToast(this, responseEntity.getMsg());
        }
    }


    /**
     * 处理关闭任务结果
     */
    private void handleCloseResponse(String response) throws Exception {
        // Same flow as an allocation reply, plus the completed-list refresh broadcast.
        InfoResponseEntity responseEntity = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.showToast(this, "数据异常");
        } else {
            if (responseEntity.getStatus() == 200 || responseEntity.getStatus() == 201) {
                sendRefreshAndFinish(); // 底层刷新
                sendCompleteRefresh(); // 待完成刷新
                notifyDownload();
            }
            ToastUtils.showToast(this, responseEntity.getMsg());
        }
    }

    /**
     * 处理详情Response
     */
    private void handleDetailResponse(String response) throws Exception {
        // Parsed through a Gson TypeToken so the generic data type survives; the cast is
        // unchecked.
        taskDetailResponse = (InfoResponseEntityBase<TaskDetailsParseEntity>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<TaskDetailsParseEntity>>() {
        }.getType());
        // Only 200 is accepted here, unlike the 200 or 201 used for the allocate and close
        // replies. Exceptions thrown while filling the views are caught and printed in onSuccess.
        if (taskDetailResponse != null && taskDetailResponse.getStatus() == 200) {
            TaskDetailsParseEntity taskDetailsParseEntity = taskDetailResponse.getData();
            taskDetails = taskDetailsParseEntity.getTask();
            iTextViewDescribe.setContent(taskDetails.getDes());
            iTextViewType.setContent(getUploadTypeName(taskDetails.getTask_from()));
            // 根据不同状态设置名字、时间
            switch (taskDetails.getStatus()) {
                case "2": // 已上报
                    iTextViewReportName.setTag(getResources().getString(R.string.reported_people));
                    iTextViewReportTime.setTag(getResources().getString(R.string.repoet_time));
                    iTextViewReportName.setContent(taskDetails.getSenderName());
                    if (!StringUtils.isBlank(taskDetails.getSendtime())) {
                        iTextViewReportTime.setContent(DateUtil.formatTimestamp(taskDetails.getSendtime(), "yyyy-MM-dd HH:mm"));
                    }
                    break;
                default:
                    iTextViewReportName.setTag(getResources().getString(R.string.issue_people));
                    iTextViewReportTime.setTag(getResources().getString(R.string.publish_time));
                    iTextViewReportName.setContent(taskDetails.getOrisenderName());
                    if (!StringUtils.isBlank(taskDetails.getStarttime())) {
                        iTextViewReportTime.setContent(DateUtil.formatTimestamp(taskDetails.getStarttime(), "yyyy-MM-dd HH:mm"));
                    }
                    break;
            }
            // 原因描述--有内容显示--无内容不显示
            if (!StringUtils.isBlank(taskDetails.getCatedes())) {
                iTextViewReasonDescribe.setContent(taskDetails.getCatedes());
                iTextViewReasonDescribe.setVisibility(View.VISIBLE);
            } else {
                iTextViewReasonDescribe.setVisibility(View.GONE);
            }
            // 显示跳转扫码
            if (taskDetails.getRegid() != null && !"0".equals(taskDetails.getRegid())) {
                standardId = taskDetails.getRegid();
                hasStandard = true;
            }
            // 关联标准
            if (hasStandard && !StringUtils.isBlank(taskDetails.getCheckstandard())) {
                // 已有跳转扫码
                showStandard(taskDetails.getCheckstandard());
            }
            // 上传照片视频--默认照片
            int checkedId = -1;
            // A blank or "0" requirement defaults to photo and reveals the radio group so the user
            // can choose; otherwise the fixed value is shown as text and the group stays hidden
            // from initView.
            if (StringUtils.isBlank(taskDetails.getRequireupload()) || "0".equals(taskDetails.getRequireupload())) {
                requireUploadType = "1";
                itemSelectViewRequiteUploading.setRadioGroupVisibility(true);
            } else {
                requireUploadType = taskDetails.getRequireupload();
                // Values other than "1" to "3" leave checkedId at -1, so no text is set, although
                // requireUploadType still holds the raw value.
                switch (requireUploadType) {
                    case "1":
                        checkedId = 0;
                        break;
                    case "2":
                        checkedId = 1;
                        break;
                    case "3":
                        checkedId = 2;
                        break;
                }
                switch (checkedId) {
                    case 0:
                        itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.picture));
                        break;
                    case 1:
                        itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.video));
                        break;
                    case 2:
                        itemSelectViewRequiteUploading.setContent(getResources().getString(R.string.all_no_need));
                        break;
                }
            }
            // 照片
            // 现场照片
            if (taskDetailsParseEntity.getTaskPic() != null && !taskDetailsParseEntity.getTaskPic().isEmpty()) {
                // Only the first item's file_type is checked; type 2 marks the whole list as
                // video.
                if (taskDetailsParseEntity.getTaskPic().get(0).getFile_type() == 2) { // 视频
                    isVideo = true;
                    linearLayoutScenePhotoVisitty.setVideo(true);
                }
                photoAdapter = new MediaGridAdapter(this, taskDetailsParseEntity.getTaskPic());
                linearLayoutScenePhotoVisitty.setAdapter(photoAdapter);
                // Video items go through getImageUrls via the item listener; photo items open the
                // viewer with every photo URL and the tapped position as the start index.
                if (isVideo) {
                    linearLayoutScenePhotoVisitty.setItemListener(this);
                } else {
                    linearLayoutScenePhotoVisitty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ArrayList<String> imageUrls = new ArrayList<String>();
                            for (MediaEntity taskPic : taskDetailResponse.getData().getTaskPic()) {
                                imageUrls.add(ApiConstants.FILE_BASE_URL + taskPic.getSrc());
                            }
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("image_urls", imageUrls);
                            intent.putExtra("image_index", position);
                            activity.startActivity(intent);
                        }
                    });
                }
            } else { // 暂无图片
                // With no media, the photo row shows the fixed text instead of a grid.
                linearLayoutScenePhotoVisitty.setContent("无");
            }
        } else {
            if(taskDetailResponse != null) {
                ToastUtils.showToast(activity, taskDetailResponse.getMsg());
            }
        }
    }

    /**
     * 初始化设置Views的Tag
     */
    private void setViewTags() {
        iTextViewDescribe.setTag("任务描述");
        iTextViewType.setTag("上报类型");
        iTextViewReportName.setTag("上报人");
        iTextViewReportTime.setTag("上报时间");
        iTextViewReasonDescribe.setTag("描述原因");
        iTextViewPhoto.setTag("现场照片");
        itemTextWriteViewCompleteTime.setTag("完成时间");
        // The completion-time row opens the date picker; that picker is the only place endTime is
        // set.
        itemTextWriteViewCompleteTime.setContentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        linearLayoutScenePhotoVisitty.setTag("现场照片");
        itemSelectViewRequiteUploading.setTag("要求上传");
    }

    /**
     * 获取负责部门返回
     */
    private void handleDepartmentResponse(String response) throws Exception {
        InfoResponseEntityBase<ResponsibleDepartmentParseEntity> versionResponse = (InfoResponseEntityBase<ResponsibleDepartmentParseEntity>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<ResponsibleDepartmentParseEntity>>() {
        }.getType());
        if (versionResponse != null && versionResponse.getStatus() == 200) {
            ResponsibleDepartmentParseEntity departmentParseEntity = versionResponse.getData(); // 部门
            // This replaces the cached list, so later duty-person clicks reuse it without another
            // request.
            responsibleDepartments = departmentParseEntity.getList();
            initDepartmentData();
            // On the first load, rightIndex leaves -1 only when some department has users, so the
            // dialog opens only when there is a person to pick.
            if (rightIndex != -1) {
                showDepartmentDialog();
            }
        } else {
            if (versionResponse == null) {
                ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
            } else {
                ToastUtils.showToast(activity, versionResponse.getMsg());
            }
        }
    }

    /**
     * 获取上报名称
     */
    private String getUploadTypeName(String type) {
        String name;
        // For example, "3" gives the company-verification label; any unlisted value shows the
        // fixed fallback text.
        switch (type) {
            case "1":
                name = activity.getString(R.string.everyday_report);
                break;
            case "2":
                name = activity.getString(R.string.headquarters_inspect);
                break;
            case "3":
                name = activity.getString(R.string.the_company_for_verification);
                break;
            case "4":
                name = activity.getString(R.string.project_audits);
                break;
            default:
                name = "无";
                break;
        }
        return name;
    }

    /**
     * 显示默认视图
     */
    private void showDefaultViews() {
        // Shows the reason and upload rows and hides the separate photo label row.
        iTextViewReasonDescribe.setVisibility(View.VISIBLE);
        iTextViewPhoto.setVisibility(View.GONE);
        itemSelectViewRequiteUploading.setVisibility(View.VISIBLE);
    }

    /**
     * 构建详情请求参数
     */
    private RequestParams buildRequestParams() {
        // Tag 0 requests use these parameters, and the reply goes to handleDetailResponse.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userId);
        params.put("usertype", UserSession.getUserType());
        params.put("taskid", taskId);
        return params;
    }

    /**
     * 根据字符过滤部门
     */
    private void filterDepartments(String strText) {
        // departmentIds is not cleared, so ids from earlier searches remain; lookups use names
        // from departmentNames only.
        departmentUsers.clear();
        departmentNames.clear();
        if (responsibleDepartments != null && !responsibleDepartments.isEmpty()) {
            for (ResponsibleDepartmentEntity responsibleDepartment : responsibleDepartments) {
                List<DepartmentListEntity> users = responsibleDepartment.getUser();
                // A department whose name contains the text keeps all its users. Otherwise only
                // users whose names contain it are kept. For example, text "1" with department
                // "Ops" and users "x1" and "y2" lists Ops with only x1.
                if (responsibleDepartment.getName().contains(strText)) { // 部门名称包含
                    departmentNames.add(responsibleDepartment.getName());
                    departmentIds.put(responsibleDepartment.getName(), responsibleDepartment.getId());
                    // A department matched by name appears on the left even with no users, but it
                    // gets no departmentUsers entry.
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    if (!users.isEmpty()) {
                        departmentUsers.put(responsibleDepartment.getName(), users); // 这个包含字符的部门下，全部员工添加
                    }
                } else {
                    List<DepartmentListEntity> filterUsers = new ArrayList<DepartmentListEntity>();
                    if (users != null) {
                        for (DepartmentListEntity user : users) {
                            if (user.getName().contains(strText)) { // 用户筛选
                                filterUsers.add(user);
                            }
                        }
                    }
                    if (!filterUsers.isEmpty()) { // 部门下员工还有--添加
                        // These checks keep a repeated department name from being listed twice.
                        if (!departmentNames.contains(responsibleDepartment.getName())) {
                            departmentNames.add(responsibleDepartment.getName());
                        }
                        if (!departmentIds.containsKey(responsibleDepartment.getName())) {
                            departmentIds.put(responsibleDepartment.getName(), responsibleDepartment.getId());
                        }
                        departmentUsers.put(responsibleDepartment.getName(), filterUsers);
                    }
                }
            }
            arrangeStatuses.clear();
            userNames.clear();
            // 有包含字符
            if (departmentUsers.size() > 0 && departmentUsers.containsKey(departmentNames.get(0))) {
                List<DepartmentListEntity> users = departmentUsers.get(departmentNames.get(0));
                for (DepartmentListEntity user : users) {
                    userNames.add(user.getName());
                    arrangeStatuses.add(user.getArrange_status());
                }
            }
        }

    }

    /**
     * 显示详情任务 子任务
     */
    private void showScheduleDialog() throws Exception {
        // This reads taskDetailResponse, so a tap before the details arrive throws, and onClick
        // catches and prints the exception.
        if (taskDetailResponse.getData().getDetail() == null) {
            ToastUtils.showToast(this, "无任务详情");
            return;
        }
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_schedule_describe, null);
        final Dialog detailDialog = new Dialog(activity, R.style.changeIdDialog);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.setContentView(dialogView);
        WindowManager.LayoutParams attr = detailDialog.getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        detailDialog.getWindow().setGravity(Gravity.CENTER);
        detailDialog.show();
        ScrollViewWithListView listView = (ScrollViewWithListView) findView(dialogView, R.id.lv_task_schedule);
        // The adapter receives the task's detail list from the stored response.
        listView.setAdapter(new ScheduleAdapter(this, taskDetailResponse.getData().getDetail(), true));
        ImageView close = (ImageView) findView(dialogView, R.id.image_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
    }

    /**
     * 获取选中的人员ID
     */
    private String getSelectedUserId() {
        // Returns the id of the person at rightIndex within the selected department, or null when
        // nothing is selected or that department has no users.
        return !userNames.isEmpty() && leftIndex != -1 && rightIndex != -1 && departmentUsers.containsKey(departmentNames.get(leftIndex)) ? departmentUsers.get(departmentNames.get(leftIndex)).get(rightIndex).getId() : null;
    }

    /**
     * 获取选择的部门id
     */
    private String getSelectedDepartmentId() {
        // Looks up the id by the selected department's name; null when no department is selected.
        return !departmentNames.isEmpty() && leftIndex != -1 && departmentIds.containsKey(departmentNames.get(leftIndex)) ? departmentIds.get(departmentNames.get(leftIndex)) : null;
    }

    /**
     * 获取要显示的部门名字
     */
    private String getSelectedDisplayName() {
        // Builds the label "department person", and a non-null result is what lets the confirm
        // button apply the selection.
        return !departmentNames.isEmpty() && leftIndex != -1 && departmentUsers.containsKey(departmentNames.get(leftIndex)) && departmentUsers.get(departmentNames.get(leftIndex)).get(rightIndex) != null ? departmentNames.get(leftIndex) + " " + departmentUsers.get(departmentNames.get(leftIndex)).get(rightIndex).getName() : null;
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // A new picker is created on each tap.
        timePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL);
        Date dateStart = new Date();
        // 61 minutes is 3660 seconds, so the default passes submit's one-hour minimum if it is
        // confirmed within about a minute.
        dateStart.setTime(System.currentTimeMillis() + 1000 * 60 * 61); // 默认时间为61分钟后
        timePicker.setDate(dateStart);
        timePicker.setCyclic(true);
        timePicker.setCancelable(true);
        timePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Milliseconds are divided by 1000 so endTime is in the seconds unit that submit
                // compares against.
                endTime = String.valueOf(date.getTime() / 1000);
                itemTextWriteViewCompleteTime.setContentWithColor(DateUtil.formatDate(date), R.color.common_text_gray_dark);
            }
        });
        timePicker.show();
    }

    /**
     * 构建关闭参数
     */
    private RequestParams buildCloseParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        // The user id comes straight from UserSession, the same source initData uses for userId.
        params.put("userid", String.valueOf(UserSession.getUserId()));
        return params;
    }

    /**
     * 通知下载底层状态
     */
    private void notifyDownload() {
        // Type "2" is used for a not-yet-allocated task and "5" for a past-due one, matching the
        // flag that chooses the refresh broadcast.
        DownloadTask downloadTask = DownloadService.getDownloadTask(activity);
        // Type "2" for not yet allocated, "5" for past due, matched to the same flag as the
        // refresh broadcasts.
        if (!isPastDue) { // 待分配
            downloadTask.setType("2");
        } else { //逾期
            downloadTask.setType("5");
        }
        downloadTask.start(taskId);
    }

    /**
     *
     * 发送刷新底层
     */
    private void sendRefreshAndFinish() {
        // The action matches the list the task came from: past due or awaiting allocation.
        if (isPastDue) { // 逾期
            Intent intent = new Intent("com.pastdue.refresh");
            sendBroadcast(intent);
        } else { // 待分配
            Intent intent = new Intent("com.allocation.refresh");
            sendBroadcast(intent);
        }
        // Every caller relies on this finish to close the screen after a successful action or a
        // report result.
        finish();
    }

    /**
     * 通知已分配--刷新
     */
    private void sendAlreadyAllocationRefresh() {
        // Sent only after a successful allocation, so the already-allocated list picks up the
        // task.
        Intent intent = new Intent("com.already.allocation.refresh");
        activity.sendBroadcast(intent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ItemPhotoView - 详情图片或视频
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 详情现场照片/视频点击
     */
    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        // For video, the player is started with the thumbnail and source URLs and null is
        // returned; for a photo, its full URL is returned. position indexes the same taskPic list
        // the adapter shows.
        String imagePath = null;
        if (isVideo) {
            Intent video = new Intent(this, DownloadVideoPlayActivity.class);
            video.putExtra("cut_video_path", ApiConstants.FILE_BASE_URL + taskDetailResponse.getData().getTaskPic().get(position).getThumb());
            video.putExtra("video", ApiConstants.FILE_BASE_URL + taskDetailResponse.getData().getTaskPic().get(position).getSrc());
            startActivity(video);
        } else {
            imagePath = ApiConstants.FILE_BASE_URL + taskDetailResponse.getData().getTaskPic().get(position).getSrc();
        }
        return imagePath;
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnItemSelectedListener - 左右滚轮监听
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Picking the same department again is ignored, so the current person selection is kept; a
        // new department reloads the right wheel at position 0.
        switch (picker.getId()) {
            case R.id.wheel_left:
                if (leftIndex != position) {
                    loadRightWheel(position, 0);
                }
                break;
            case R.id.wheel_right:
                // Only the index is stored; the confirm button reads it.
                rightIndex = position;
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // RequestCallback - 网络回调
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onFailure(ApiRequest request, String error) {
        // Only department-list failures show a message; failures of the other tags pass silently.
        switch (request.getTag()) {
            case 55: // 获取部门、人员列表
                ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 55:
                try {
                    handleDepartmentResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0: // 详情
                try {
                    handleDetailResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5: // 完成任务
                // No try block is needed because handleCompleteResponse declares no checked
                // exception.
                handleCompleteResponse(response);
                break;

            case 4: // 关闭任务
                try {
                    handleCloseResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // TextWatcher 搜索框监听
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so whitespace alone restores the full unfiltered list.
        String text = s.toString().trim();
        if (text.length() > 0) {
            filterDepartments(text);
        } else {
            initDepartmentData();
        }
        // Runs for both branches, and resets both wheels to their first items.
        refreshWheels();
    }


    ///////////////////////////////////////////////////////////////////////////
    // BaseActivity
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected int getLayoutId() {
        return R.layout.activity_await_allocation_detail;
    }

    @Override
    public void initView() {
        // activity must be set here first, because initData and the request callbacks use it.
        activity = this;
        setTitleText(getString(R.string.await_allocation_task_detail));
        initTitleBar();
        setViewTags();
        // Hidden by default; handleDetailResponse shows it only when the task sets no upload
        // requirement.
        itemSelectViewRequiteUploading.setRadioGroupVisibility(false);
        // The button label follows the permission pair; with neither permission, the layout's own
        // text stays.
        if (PermissionEntity.getInstance().isCloseTask() && PermissionEntity.getInstance().isReportedOrder()) {
            textViewReported.setText(R.string.click_to_repoet); // 上工单和关闭
        } else if (PermissionEntity.getInstance().isCloseTask()) {
            textViewReported.setText(R.string.click_to_close_problem); // 关闭问题
        } else if (PermissionEntity.getInstance().isReportedOrder()) {
            textViewReported.setText(R.string.problem_to_reported); // 问题已上报
        }
        // This button in the activity layout submits the allocation; the dialog's button with the
        // same id is wired to onClick instead.
        findView(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        // The extra key must match what launchers put; the same key is passed on to
        // SendReportActivity.
        isPastDue = intent.getBooleanExtra("is_pustdue", false);
        userId = String.valueOf(UserSession.getUserId());
        // Tag 0 routes the reply to handleDetailResponse.
        sendRequest(activity, ApiConstants.TASK_DETAIL_URL, true, false, 0, buildRequestParams(), this);//详情
        // The option order must match setUploadType's index mapping: 0 is photo, 1 is video, 2 is
        // neither.
        itemSelectViewRequiteUploading.setOptions(new String[]{"照片", "视频", "均不"}, this);
        itemSelectViewRequiteUploading.setPosition(0);
        switch (mode) {
            case 1:
                showDefaultViews();
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnActivityResult 返回
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 88 match the startActivityForResult calls in onClick; resultCode is not
        // checked.
        switch (requestCode) {
            case 1: // 关联标准
                onStandardResult(data);
                break;
            case 88: // 上报问题返回
                onDetailResult(data);
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // BUTTERKNIFE
    ///////////////////////////////////////////////////////////////////////////
    @Override
    @OnClick({R.id.itemTextWriteView_duty_people, R.id.iTextView_relevance_standard, R.id.textView_reported, R.id.iTextView_details_plan})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iTextView_details_plan:
                try {
                    showScheduleDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iTextView_relevance_standard: // 关联标准
                if (hasStandard) { // 进入扫码详情
                    intent.setClass(this, ReferenceStandardActivity.class);
                    intent.putExtra("standard_id", standardId);
                    // The fixed task_type "2" is passed along with the linked standard's id.
                    intent.putExtra("task_type", "2");
                    startActivity(intent);
                } else { // 搜索关联标准
                    intent.setClass(this, RelateStandardScreenActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.itemTextWriteView_duty_people: // 选择责任人
                // The first tap fetches the departments, and handleDepartmentResponse opens the
                // dialog; later taps rebuild the lists from the cache and open it directly.
                if (responsibleDepartments == null || responsibleDepartments.isEmpty()) {
                    RequestParams params = HttpUtils.buildCommonParams(this);
                    params.put("eid", UserSession.getEid());
                    params.put("position_id", UserSession.getPositionId());
                    sendRequest(activity, ApiConstants.RESPONSIBLE_DEPARTMENT_URL, true, false, 55, params, this);
                } else {
                    initDepartmentData();
                    showDepartmentDialog();
                }
                break;
            case R.id.textView_reported:
                if (PermissionEntity.getInstance().isReportedOrder() && PermissionEntity.getInstance().isCloseTask()) {// 上工单和关闭
                    DialogHelper.getInstance().showConfirmDialog(activity, R.string.title_tip, R.string.select_to_close_or_report, R.string.report, R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Button 2 sends the close request, tag 4; button 1 opens the report
                            // screen with request code 88.
                            if (which == 2) {
                                try {
                                    sendRequest(AwaitAllocationDetailActivity.this, ApiConstants.CLOSE_TASK_URL, true, false, 4, buildCloseParams(), AwaitAllocationDetailActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (which == 1) {
                                Intent intent = new Intent();
                                intent.setClass(AwaitAllocationDetailActivity.this, SendReportActivity.class);
                                intent.putExtra("taskid", taskId);
                                intent.putExtra("is_pustdue", isPastDue);
                                intent.putExtra("des", iTextViewDescribe.getContent());
                                startActivityForResult(intent, 88);
                            }
                        }
                    });
                } else if (PermissionEntity.getInstance().isReportedOrder()) {
                    // A non-blank report message from the permissions blocks reporting and is
                    // shown instead.
                    if (!StringUtils.isBlank(PermissionEntity.getInstance().getReportMsg())) {
                        ToastUtils.showToast(this, PermissionEntity.getInstance().getReportMsg());
                    } else {
                        intent.setClass(this, SendReportActivity.class);
                        intent.putExtra("taskid", taskId);
                        intent.putExtra("is_pustdue", isPastDue);
                        intent.putExtra("des", iTextViewDescribe.getContent());
                        startActivityForResult(intent, 88);
                    }
                } else if (PermissionEntity.getInstance().isCloseTask()) {
                    DialogHelper.getInstance().showConfirmDialog(activity, R.string
                            .title_tip, R.string.task_not_to_solve, R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only button 2 sends the close request; any other button just
                            // dismisses.
                            if (which == 2) {
                                try {
                                    sendRequest(AwaitAllocationDetailActivity.this, ApiConstants.CLOSE_TASK_URL, true, false, 4, buildCloseParams(), AwaitAllocationDetailActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast(this, R.string.no_about_permission);
                }
                break;
            case R.id.button_confirm:
                // The duty-person row and ids change only when a full department-and-person
                // selection exists; the dialog closes either way.
                if (getSelectedDisplayName() != null) {
                    departId = getSelectedDepartmentId();
                    receiverId = getSelectedUserId();
                    itemTextWriteViewDutyPeople.setContentWithColor(getSelectedDisplayName(), R.color.common_text_gray_dark);
                }
                dialog.dismiss();
                break;
            case R.id.button_cancel:
                dialog.dismiss();
                break;
        }
    }
}
