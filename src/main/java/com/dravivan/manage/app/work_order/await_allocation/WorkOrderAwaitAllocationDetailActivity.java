/*
 * Shows one work order waiting for allocation and lets the user complete it: attach photos or
 * videos, draw a signature, pick owner satisfaction, choose assistants, then either submit it to
 * the server or keep it as a local draft. The detail comes from one of three sources: a network
 * request (tag 0), the detail JSON of a cached entity, or a saved ReportedEntity draft. Either way
 * the same widgets get filled. mediaPaths, videoPathByThumb and fileType are shared by capture,
 * preview, draft saving, upload and file cleanup, so they must stay consistent: for videos
 * mediaPaths holds thumbnail paths and the map gives each thumbnail's video file. Server replies
 * come back through onSuccess by request tag. Child screens come back through onActivityResult by
 * request code. activity is assigned in initView and used as the context for requests and toasts,
 * so those calls depend on initView having run.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;
import app.util.CacheEntityHolder;

import com.dravivan.manage.db.DbHelper;

import com.dravivan.manage.download_file.DownloadTask;

import callback.ActivityCallback;

import app.util.DialogHelper;

import app.util.MediaSaver;
import app.util.ArrangeStatusText;
import com.dravivan.manage.permissions.PermissionUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import app.adapter2.MediaListAdapter;
import app.adapter2.PictureAdapter;

import com.google.gson.reflect.TypeToken;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.photograph.BitmapUtils;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.photograph.entity.GetReceiverListEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderTaskDetailsEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderItemScheduleEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineShowRightSideView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextSignatureView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribePhotoView;
import com.dravivan.manage.widget.base.OneLineTextView;
import com.dravivan.manage.widget.camera.DrawImageView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Acts as its own callback for network replies (onSuccess/onFailure), the satisfaction selector
 * (onCallback), the delete broadcast (onReceive), clicks, wheel picker selection and the search
 * text watcher.
 */
public class WorkOrderAwaitAllocationDetailActivity extends BasePhotoActivity implements RequestCallback, ActivityCallback, BaseActivity.OnBroadcastListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener, AdapterView.OnItemClickListener,
        ItemPhotoView.ImageItemListener, TextWatcher {
    /**
     * Holds this activity as a Context; assigned in initView and passed to requests, toasts,
     * adapters and the download service.
     */
    private Activity activity;
    private MediaListAdapter mediaAdapter;

    /**
     * Departments with their users, fetched with tag 55 the first time the assist-people row is
     * tapped and kept for later dialogs; null until that reply arrives.
     */
    private List<GetReceiverListEntity> receiverList;

    private PictureAdapter pictureAdapter;
    private WorkOrderTaskDetailsEntity taskDetails;
    private ArrayList<WorkOrderItemScheduleEntity> workPlans;

    /**
     * departmentNames, personNames, personIds and arrangeStatuses back the dialog lists and the
     * wheel pickers; the three person lists are parallel by index and describe only the department
     * currently shown.
     */
    private List<String> departmentNames = new ArrayList<>();
    private List<String> personNames = new ArrayList<>();
    private ArrayList<String> arrangeStatuses = new ArrayList<>();
    /**
     * Maps a department name to the users shown for it; during a search it holds only matching
     * departments, or only the matching users of a department.
     */
    private Map<String, List<DepartmentListEntity>> personsByDepartment = new HashMap<>();
    private Map<String, String> nameToId = new HashMap<>();//Map<姓名， Id>
    private List<String> departmentIds = new ArrayList<>();
    private List<String> personIds = new ArrayList<>();
    /**
     * The chosen assistants; the dialog adds and removes an id and its name together, so both
     * lists stay the same length when built there.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    private WheelPicker leftPicker, rightPicker;
    /**
     * selectedDepartment is the highlighted row in the dialog; departmentIndex indexes
     * departmentNames; personIndex stays -1 until a person list has been built, and
     * loadReceiverList only reopens the dialog once it is no longer -1.
     */
    private int selectedDepartment = -1;
    private int departmentIndex = -1;
    private int personIndex = -1;
    /**
     * Stored satisfaction code 1, 2 or 3, set from selector positions 0, 1 and 2 by
     * setSatisfaction.
     */
    private int satisfaction = 1;
    private boolean isVideoPreview = false;
    private boolean isLoaded = false;
    private boolean isPastDue = false;
    /**
     * Current attachment type, compared with the three constants below: 1 photos, 2 videos, 3 not
     * fixed yet. The first captured item sets it unless the task demands a type.
     */
    private int fileType = 3;

    private final int photoType = 0x0000001;
    private final int videoType = 0x0000002;
    private final int mixedType = 0x0000003;

    /**
     * requestType defaults to "1" and is replaced by the draft's stored type when the screen opens
     * from a draft.
     */
    private String enterpriseId, taskId, receiverId, requestType = "1";
    /**
     * isReported marks a screen opened from a saved draft; dataLoaded is set by saveDraft so that
     * finish keeps the captured files instead of deleting them.
     */
    private boolean isReported = false;
    private boolean dataLoaded = false;
    /**
     * Attachment paths as shown in the describe widget: photo paths, or for videos the thumbnail
     * paths, whose video files come from videoPathByThumb.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>();
    private Map<String, String> videoPathByThumb = new HashMap<>();
    private ReportedEntity reportedEntity;
    /**
     * The task's own attachments shown in the address widget, kept apart from the user's new
     * captures in mediaPaths.
     */
    private List<MediaEntity> mediaEntities = new ArrayList<>();

    private CacheEntity cacheEntity;

    /**
     * List position handed in with a draft; echoed back with result code 77 after a successful
     * submit so the caller can find the row.
     */
    private int position = -1;
    /**
     * True when the task, or the draft's stored requirement, fixes fileType; deleting all media
     * then leaves fileType unchanged instead of resetting it to mixed.
     */
    private boolean requireUploadSet = false;
    private boolean isRelay = false;
    /**
     * True when the task detail already lists assistants; the dialog then ignores taps and the
     * confirm button, and submit does not send hreceiverid.
     */
    private boolean hasHreceiver = false;
    private String userId, oriSenderId, isHreceiver, dealNum, complain;
    private String hreceiverFlag, taskStatus, hreceiverIds, limitNum, signaturePath, mediaKind;
    private SearchEditText searchEdit;
    /**
     * Holds the full task-detail JSON response (set in loadTaskDetail, or restored from a draft),
     * passed to the schedule screen and saved with drafts.
     */
    private String planString;

    @Bind(R.id.textView_reported)
    TextView textViewReported;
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
    @Bind(R.id.iTextView_end_time)
    ItemAllTextView iTextViewEndTime;

    @Bind(R.id.itwd_complete_describe)
    ItemTextWriteDescribePhotoView itwdCompleteDescribe;
    @Bind(R.id.iTextView_subscribe_time)
    OneLineTextView iTextViewSubscribeTime;
    @Bind(R.id.iTextView_complaint_people)
    OneLineTextView iTextViewComplaintPeople;
    @Bind(R.id.iTextView_requite_satisfaction)
    ItemSelectView iTextViewRequiteSatisfaction;
    @Bind(R.id.iTextView_requite_uploading)
    ItemAllTextView iTextView_requite_uploading;
    @Bind(R.id.ipa_address_photo)
    ItemAddressPhotoView iapAddressPhoto;
    @Bind(R.id.itsv_signature)
    ItemTextSignatureView itsvSignature;
    @Bind(R.id.iTextView_work_plan)
    ItemOneLineShowRightSideView iTextViewWorkPlan;
    @Bind(R.id.iTextView_assist_people)
    ItemOneLineShowRightSideView iTextViewAssistPeople;

    CommonAdapter<String> departmentAdapter, assistAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_await_allocation_detail;
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    @Override
    @OnClick({R.id.iTextView_assist_people, R.id.textView_reported, R.id.btn_save, R.id.iTextView_work_plan})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iTextView_assist_people:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity, R.string.network_is_disabled);
                } else {
                    // Without a loaded receiver list the dialog cannot be built, so the list is
                    // requested first (tag 55) and loadReceiverList opens the dialog once it
                    // arrives.
                    if (receiverList == null || receiverList.isEmpty()) {
                        sendRequest(activity, ApiConstants.URL_RECEIVER_LIST, true, false, 55, buildRequestParams(), this);
                    } else {
                        showReceiverDialog();
                    }
                }
                break;
            case R.id.textView_reported:
                // Opens the report screen with the task identifiers; the "is_pustdue" key is
                // spelled the same way initData reads it.
                intent.setClass(this, OrderReportActivity.class);
                intent.putExtra("limitNum", limitNum);
                intent.putExtra("is_relay", isRelay);
                intent.putExtra("deal_num", dealNum);
                intent.putExtra("taskid", taskId);
                intent.putExtra("orisenderid", oriSenderId);
                intent.putExtra("receiverid", receiverId);
                if (cacheEntity != null) {
                    intent.putExtra("cache_entity", cacheEntity);
                }
                intent.putExtra("is_pustdue", isPastDue);
                startActivity(intent);
                break;
            //保存到草稿箱
            case R.id.btn_save:
                DialogHelper dialogHelper = new DialogHelper(this);
                dialogHelper.setCancelable(false);
                dialogHelper.setMessage(R.string.sure_to_save_drafts);
                dialogHelper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which == 2 is treated as the confirm button, as in dialPhone; the draft
                        // is only written when validateInput passes.
                        if (which == 2) {
                            if (validateInput()) {
                                saveDraft();
                            }
                        }
                    }
                });
                Dialog alertDialog = dialogHelper.create();
                alertDialog.show();
                break;
            //工作计划
            case R.id.iTextView_work_plan:
                // planString carries the full task detail JSON to the schedule screen when it has
                // been loaded.
                intent.setClass(this, WorkOrderScheduleActivity.class);
                if (planString != null) {
                    intent.putExtra("plan_string", planString);
                }
                intent.putExtra("taskid", taskId);
                if (cacheEntity != null) {
                    intent.putExtra("cache_entity", cacheEntity);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object o, int i) {
        switch (picker.getId()) {
            case R.id.wheel_left:
                // A new department on the left wheel refills the right wheel and resets the person
                // to index 0; re-selecting the same department keeps the current person.
                if (departmentIndex != i)
                    selectDepartment(i, 0);
                break;
            case R.id.wheel_right:
                personIndex = i;
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on requestCode alone; resultCode is not checked, so a canceled child screen
        // goes through the same branch with whatever data it returned.
        switch (requestCode) {
            /**
             * 返回结果的requestCode为11
             * 拍照或摄像结束
             * 记录照片或录像的路径
             */
            case 11:
                try {
                    // A null data Intent makes handleCaptureResult throw; the exception is caught
                    // and printed here, so nothing is added.
                    handleCaptureResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 返回结果的requestCode为66
             * 从视频预览界面返回
             * 移除被删除的视频
             */
            case 66:
                if (data != null) {
                    handleCutVideoResult(data);
                }
                break;
            /**
             * 返回结果的requestCode为4
             * 从预览界面返回
             * 刷新图片列表
             */
            case 4:
                handleMediaResult(data);
                break;
            /***
             * 从详情界面返回
             * 根据返回的参数判断是刷新列表、还是结束Activity
             */
            case 88:
                handleDetailRefresh(data);
                break;
        }
    }

    /**
     * 广播接收者
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            // Another screen broadcasts this action after deleting the order, and this detail
            // screen then closes itself.
            case "com.allocation.detail.delete":
                finish();
                break;
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> mediaList) {
        // Unlike onPhotoAdded, this bulk add does not apply the nine-item cap.
        mediaPaths.addAll(mediaList);
    }

    @Override
    public void onPhotoAdded(String absolutePath) {
        // Single adds stop at nine entries and ignore empty paths.
        if (mediaPaths.size() < 9 && !TextUtils.isEmpty(absolutePath)) {
            mediaPaths.add(absolutePath);
        }
    }

    @Override
    public void onPhotoRemoved(String path) {
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> mediaList) {
        // Removes by value, one occurrence for each listed path.
        for (String media : mediaList) {
            mediaPaths.remove(media);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void finish() {
        // Deletes unsaved captures and the signature before closing; cleanupTempFiles skips this
        // for drafts and after saveDraft.
        cleanupTempFiles();
        super.finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Activity-level search watcher for the wheel pickers: a non-blank query filters the
        // receiver lists, a blank one restores them, and the pickers are redrawn either way.
        if (s.toString().trim().length() > 0) {
            filterReceivers(s.toString().trim());
        } else {
            resetReceiverLists();
        }
        refreshPickers();
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        // Three entry modes: a draft (reported extra only), a cached task (cache_entity extra), or
        // a live task loaded from the server.
        reportedEntity = (ReportedEntity) intent.getSerializableExtra("reported");
        cacheEntity = (CacheEntity) intent.getSerializableExtra("cache_entity");
        //使用静态变量存储
        if (cacheEntity != null) {
            // The serialized extra only acts as a flag here; the instance actually used is the one
            // held in CacheEntityHolder.
            cacheEntity = CacheEntityHolder.cacheEntity;
        }
        userId = String.valueOf(userSession.getUserId());
        // A cache entity wins over a draft, so task mode runs whenever a cache entity is present
        // even if a reported extra was also sent.
        if (reportedEntity == null || cacheEntity != null) {
            isReported = false;
            taskId = intent.getStringExtra("taskid");
            receiverId = intent.getStringExtra("receiverid");
            if (cacheEntity != null) {
                isPastDue = cacheEntity.isPastDue();
            } else {
                isPastDue = intent.getBooleanExtra("is_pustdue", false);
            }
            // Overdue tasks cannot be reported, so the report entry is hidden.
            if (isPastDue)
                textViewReported.setVisibility(View.GONE);
            hreceiverFlag = intent.getStringExtra("is_hreceiver");
            taskStatus = intent.getStringExtra("status");
            enterpriseId = userSession.getEid();
            /**********Action  获取任务详情(来自于任务列表)**********/
            /**********拿到数据，回调onRequestSuccess(ApiRequest apiRequest, String response)方法**********/
            if (cacheEntity == null) {
                requestTaskStatus();
            } else {
                String json = cacheEntity.getDetailJson();
                try {
                    loadTaskDetail(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A new task starts with no media, so the adapter starts in photo mode;
            // handleCaptureResult switches it to video mode on the first video.
            mediaAdapter = new MediaListAdapter(this, mediaPaths, false);
        } else {
            position = intent.getIntExtra("position", -1);
            try {
                // Sets isReported, fileType and the restored media before the adapter below is
                // built, so the adapter mode matches the draft.
                fillFromReported();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A draft with media shows the thumbnail grid instead of the empty add icon.
            if (!mediaPaths.isEmpty()) {
                itwdCompleteDescribe.setImageVisible(false);
                itwdCompleteDescribe.setPictureVisible(true);
            }
            if (fileType == videoType) {
                mediaAdapter = new MediaListAdapter(this, mediaPaths, true);
            } else {
                mediaAdapter = new MediaListAdapter(this, mediaPaths, false);
            }
        }
        itwdCompleteDescribe.setPictureAdapter(mediaAdapter);
        // Runs last because the listeners branch on isPastDue and fileType, which the code above
        // has just set.
        bindListeners();
    }

    @Override
    public void initView() {
        activity = this;
        setTitleText(getString(R.string.task_detail));
        setupFieldTags();
        // Subscribes to the delete action that onReceive handles.
        registerBroadcast(this, new String[]{"com.allocation.detail.delete"});
    }


    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        String src = null;
        if (isVideoPreview) {
            Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
            intent.putExtra("cut_video_path", ApiConstants.FILE_HOST + mediaEntities.get(position).getThumb());
            intent.putExtra("video", ApiConstants.FILE_HOST + mediaEntities.get(position).getSrc());
            startActivity(intent);
        } else {
            src = ApiConstants.FILE_HOST + mediaEntities.get(position).getThumb();
        }
        return src;
    }

    @Override
    public void onCallback(int position) {
        // The satisfaction selector reports the chosen option's position, which setSatisfaction
        // maps to a code.
        setSatisfaction(position);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {
        // Tag 0 is the task detail, 4 a draft reply, 5 the completion submit and 55 the receiver
        // list; parse errors are caught here and only printed.
        switch (apiRequest.getTag()) {
            /**
             * 获取任务详情(来自于任务列表)
             */
            case 0:
                try {
                    loadTaskDetail(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    handleDraftResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 提交任务
             */
            case 5:
                try {
                    handleSubmitResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 55:
                try {
                    loadReceiverList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String reason) {
        // Only the receiver-list request shows a toast on failure; other failed requests leave the
        // screen unchanged.
        switch (apiRequest.getTag()) {
            case 55:
                ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
                break;
        }
    }

    /**
     * Common params plus eid and type "1"; while the task has no assistants, filtrate_id carries
     * the user id and receiver id joined by a comma, for example "12,34".
     */
    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (enterpriseId != null) {
            params.put("eid", enterpriseId);
        }
        params.put("type", "1");
        if (!hasHreceiver) {
            params.put("filtrate_id", userId + "," + receiverId);
        }
        return params;
    }

    private void saveDraft() {
        // Marks the data as kept so finish does not delete the files the draft now refers to.
        dataLoaded = true;
        // Deletes files that an earlier save of this draft referenced but the user has since
        // removed, before the new path lists overwrite them.
        cleanupReportedFiles();
        if (!isReported) {
            // An existing draft is updated in place; a new one gets a fresh entity, and
            // insertOrReplace below stores either.
            reportedEntity = new ReportedEntity();
        }
        String paths = "";
        String thumbs = "";
        if (!mediaPaths.isEmpty()) {
            // Joins the paths with '#', and for videos also joins each thumbnail's video file in
            // the same order; thumbnails a.jpg and b.jpg with videos a.mp4 and b.mp4 give
            // "a.jpg#b.jpg" and "a.mp4#b.mp4".
            for (String path : mediaPaths) {
                if (thumbs.length() == 0) {
                    thumbs = path;
                    if (fileType == videoType) {
                        paths = videoPathByThumb.get(thumbs);
                    }
                } else {
                    thumbs += "#" + path;
                    if (fileType == videoType) {
                        paths += "#" + videoPathByThumb.get(path);
                    }
                }
            }
        } else {
            reportedEntity.setImagePaths(null);
            reportedEntity.setVideoPaths(null);
        }
        if (thumbs.length() > 0) {
            reportedEntity.setImagePaths(thumbs);
        }
        // Photo drafts build no video string, so the video column is cleared; fillFromReported
        // relies on that null to restore a photo draft.
        if (paths.length() > 0) {
            reportedEntity.setVideoPaths(paths);
        } else {
            reportedEntity.setVideoPaths(null);
        }
        reportedEntity.setUserId(Long.valueOf(userSession.getUserId()));
        reportedEntity.setTaskId(taskId);
        reportedEntity.setEid(enterpriseId);
        reportedEntity.setFileType(String.valueOf(fileType));
        reportedEntity.setTitle(iapAddressPhoto.getTextTitle());
        reportedEntity.setSender(iTextViewSender.getContent());
        reportedEntity.setSendTime(iTextViewSendTime.getContent());
        reportedEntity.setSourceType(iTextViewTaskType.getContent());
        reportedEntity.setQuestionClassify(iTextViewQuestionClassify.getContent());
        reportedEntity.setBelongToArea(iTextViewBelongToArea.getContent());
        reportedEntity.setRequireUpload(iTextView_requite_uploading.getContent());
        reportedEntity.setOwnerName(iTextViewOwnerName.getContent());
        reportedEntity.setOwnerPhone(iTextViewOwnerPhone.getContent());
        reportedEntity.setSubscribeTime(iTextViewSubscribeTime.getContent());
        // Drafts from this screen are stored with task type "8".
        reportedEntity.setTaskType("8");
        hreceiverIds = "";
        // Comma-joins the selected assistant ids, so [7, 9] becomes "7,9"; an empty selection
        // leaves the entity's existing value untouched.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == selectedIds.size() - 1) {
                hreceiverIds += selectedIds.get(i);
            } else {
                hreceiverIds = hreceiverIds + selectedIds.get(i) + ",";
            }
        }
        if (!StringUtils.isEmpty(hreceiverIds)) {
            reportedEntity.setHreceiverIds(hreceiverIds);
        }
        reportedEntity.setEndTime(iTextViewEndTime.getContent());
        reportedEntity.setDescription(itwdCompleteDescribe.getContent());
        if (isHreceiver != null) {
            reportedEntity.setIsHreceiver(isHreceiver);
        }
        reportedEntity.setType(requestType);
        reportedEntity.setDealNum(dealNum);
        reportedEntity.setAddress(iapAddressPhoto.getTextViewAddress());
        if (planString != null) {
            reportedEntity.setPlanString(planString);
        }
        String assistPeople = "";
        // Same comma join for the assistant names, restored by fillFromReported and shown in the
        // assist-people row.
        for (int i = 0; i < selectedNames.size(); i++) {
            if (assistPeople.length() > 0) {
                assistPeople = assistPeople + "," + selectedNames.get(i);
            } else {
                assistPeople = selectedNames.get(i);
            }
        }
        reportedEntity.setHreceiverNames(assistPeople);
        String thumb = "";
        String src = "";
        // For video tasks (mediaKind "2") the thumbnails go to taskPicPaths and the sources to
        // taskVideoPaths, in matching order. fillFromReported reads them back the same way and
        // pairs them by index. Other kinds store only the sources.
        if (mediaEntities != null && !mediaEntities.isEmpty()) {
            for (MediaEntity entity : mediaEntities) {
                if ("2".equals(mediaKind)) {
                    if (src.length() == 0) {
                        src = entity.getThumb();
                        thumb = entity.getSrc();
                    } else {
                        src += "#" + entity.getThumb();
                        thumb += "#" + entity.getSrc();
                    }
                } else {
                    if (src.length() == 0) {
                        src = entity.getSrc();
                    } else {
                        src += "#" + entity.getSrc();
                    }
                }
            }
        } else {
            reportedEntity.setTaskPicPaths(null);
            reportedEntity.setTaskVideoPaths(null);
        }
        reportedEntity.setHasHreceiver(hasHreceiver);
        reportedEntity.setSatisfaction(satisfaction);
        reportedEntity.setPastDue(isPastDue);
        reportedEntity.setComplain(complain);
        if (src.length() > 0) {
            reportedEntity.setTaskPicPaths(src);
        }
        if (thumb.length() > 0) {
            reportedEntity.setTaskVideoPaths(thumb);
        }
        if (signaturePath != null) {
            reportedEntity.setSignaturePath(signaturePath);
        }
        // getInstance must run before the static getDaoSession so the session exists.
        DbHelper.getInstance(this);
        DbHelper.getDaoSession().insertOrReplace(reportedEntity);
        if (isReported) {
            // A reopened draft hands the updated entity back to the caller with result code 77
            // before closing.
            returnReported();
        }
        finish();
    }


    private void returnReported() {
        Intent i = new Intent();
        i.putExtra("reported", reportedEntity);
        // Result code 77 is also used by setResultPosition, so the caller tells the two apart by
        // the extra they carry.
        setResult(77, i);
    }

    private void cleanupReportedFiles() {
        if (isReported && reportedEntity != null) {
            // Matches the stored type text: "0" runs the photo cleanup, "1" the video cleanup, and
            // any other value deletes nothing.
            switch (reportedEntity.getFileType()) {
                case "0":
                    deleteUnusedPhotoFiles();
                    break;
                case "1":
                    deleteUnusedVideoFiles();
                    break;
            }
        }
    }

    private void deleteUnusedVideoFiles() {
        // Deletes a stored thumbnail that is no longer in mediaPaths, together with the video file
        // that videoPathByThumb gives for it.
        if (reportedEntity.getVideoPaths() != null && reportedEntity.getImagePaths() != null) {
            ArrayList<String> cachedThumbs = StringUtils.splitToList(reportedEntity.getImagePaths());
            ArrayList<String> cachedVideos = StringUtils.splitToList(reportedEntity.getVideoPaths());
            if (cachedThumbs != null && !cachedThumbs.isEmpty() && cachedVideos != null && !cachedVideos.isEmpty()) {
                for (String thumb : cachedThumbs) {
                    if (!mediaPaths.contains(thumb)) {
                        File thumbFile = new File(thumb);
                        File videoFile = new File(videoPathByThumb.get(thumb));
                        if (thumbFile.exists()) {
                            thumbFile.delete();
                        }
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                    }
                }
            }
        }

    }

    private void deleteUnusedPhotoFiles() {
        // Deletes each stored photo path that the user has removed from mediaPaths since the draft
        // was last saved.
        if (reportedEntity.getImagePaths() != null) {
            ArrayList<String> cachedThumbs = StringUtils.splitToList(reportedEntity.getImagePaths());
            if (cachedThumbs != null && !cachedThumbs.isEmpty()) {
                for (String thumb : cachedThumbs) {
                    if (!mediaPaths.contains(thumb)) {
                        File file = new File(thumb);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    private void refreshCache() {
        // After a successful submit of a live task, removes every local draft of the task with its
        // files, then restarts the task download.
        deleteCachedReports();
        startDownloadService();
    }

    private void startDownloadService() {
        // Only live tasks restart here; cached tasks are handled in handleSubmitResponse. Download
        // type "3" is used for normal tasks and "6" for overdue ones.
        if (cacheEntity == null) {
            DownloadTask task = DownloadService.getDownloadTask(activity);
            if (!isPastDue) {
                task.setType("3");
            } else {
                task.setType("6");
            }
            task.start(taskId);
        }
    }

    private void deleteCachedReports() {
        deleteDrafts(true);
    }

    private void setResultPosition() {
        // A draft opened without a position (-1) sets no result here.
        if (position != -1) {
            Intent i = new Intent();
            i.putExtra("position", position);
            setResult(77, i);
        }
    }

    private void broadcastRefresh() {
        // Tells the overdue list or the pending-allocation list to reload, matching where this
        // order came from, then closes the screen.
        if (isPastDue) {
            sendBroadcast(new Intent("com.pastdue.refresh"));   //刷新过期界面
        } else {
            sendBroadcast(new Intent("com.allocation.refresh"));    //刷新待分配界面
        }
        finish();
    }

    /**
     * 刷新已分配界面   com.already.allocation.refresh
     */
    private void broadcastAlreadyAllocation() {

        Intent intent = new Intent("com.already.allocation.refresh");
        activity.sendBroadcast(intent);

    }

    private void broadcastComplete() {
        sendBroadcast(new Intent("com.complete.refresh"));    //刷新已完成界面
    }

    private void resetReceiverLists() {
        // Rebuilds the unfiltered lists from receiverList. Every department name is listed, but
        // the person lists are filled only from the first department that has users, and
        // departmentIndex and personIndex drop to 0. For example, with departments A (no users), B
        // (x, y) and C (z), personNames becomes [x, y]. personsByDepartment is overwritten by
        // name, not cleared.
        departmentNames.clear();
        personNames.clear();
        personIds.clear();
        departmentIds.clear();
        arrangeStatuses.clear();
        if (receiverList != null && !receiverList.isEmpty()) {
            for (GetReceiverListEntity entity : receiverList) {
                departmentIndex = 0;
                String depId, depName;
                depName = entity.getName();
                depId = entity.getId();
                departmentNames.add(depName);
                nameToId.put(depName, depId);
				/* 接口返回的数据的Userlist可能是null
				 * 这里加个判断
				 */
                List<DepartmentListEntity> userList = entity.getUserList();
                if (userList != null && !userList.isEmpty()) {
                    personsByDepartment.put(depName, userList);
                    if (personNames.isEmpty()) { //初始化
                        for (DepartmentListEntity person : userList) {
                            personIndex = 0;
                            personNames.add(person.getName());
                            personIds.add(person.getId());
                            arrangeStatuses.add(person.getArrange_status());
                        }
                    }
                }
            }
        }
    }

    private void showReceiverDialog() {
        // Builds a bottom, full-width dialog with a search box, a department list and a person
        // list; the adapters are created after the watcher, but before the user can type.
        final View allocationView = LayoutInflater.from(this).inflate(R.layout.layout_multipie_choice, null);
        final Dialog assistPeopleDialog = new Dialog(this, R.style.myFullDialog);
        assistPeopleDialog.setCanceledOnTouchOutside(true);
        assistPeopleDialog.setContentView(allocationView);
        WindowManager.LayoutParams managerParams = assistPeopleDialog.getWindow().getAttributes();
        managerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        assistPeopleDialog.getWindow().setGravity(Gravity.BOTTOM);
        assistPeopleDialog.show();
        searchEdit = findView(allocationView, R.id.et_search);
        searchEdit.setShowDeleteIcon(false);    //搜索框不显示删除按钮
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchRule = s.toString().trim();
                // A department whose name contains the query keeps all its users. Otherwise it is
                // kept only if some user names contain the query, and only those users are kept.
                // For example, the query "Wang" in department "Repair" with users "Wang A" and
                // "Chen B" keeps Repair with just "Wang A".
                if (!searchRule.isEmpty()) { //搜索不为空
                    personsByDepartment.clear();
                    departmentNames.clear();
                    departmentIds.clear();
                    departmentIndex = 0;

                    if (receiverList != null && !receiverList.isEmpty()) {
                        for (GetReceiverListEntity entity : receiverList) {
                            String depId, depName;
                            depName = entity.getName();
                            depId = entity.getId();
                            /* 接口返回的数据的Userlist可能是null
                             * 这里加个判断
                             */
                            List<DepartmentListEntity> userList = entity.getUserList();

                            if (depName.contains(searchRule)) { //部门匹配搜索条件
                                departmentNames.add(depName);
                                departmentIds.add(depId);
                                nameToId.put(depName, depId);
                                if (userList == null) {
                                    userList = new ArrayList<>();
                                }
                                personsByDepartment.put(depName, userList);
                            } else { //人员匹配搜索条件
                                List<DepartmentListEntity> people = new ArrayList<>();
                                // This branch walks userList with an empty fallback.
                                if (userList == null) {
                                    userList = new ArrayList<>();
                                }
                                for (DepartmentListEntity person : userList) {
                                    if (person.getName().contains(searchRule)) {
                                        people.add(person);
                                    }
                                }
                                if (!people.isEmpty()) { //如果人员匹配成功
                                    if (!departmentNames.contains(depName)) {
                                        departmentNames.add(depName);
                                        departmentIds.add(depId);
                                    }
                                    if (!nameToId.containsKey(depName)) {
                                        nameToId.put(depName, depId);
                                    }
                                    personsByDepartment.put(depName, people);
                                }
                            }
                        }
                        arrangeStatuses.clear();
                        personNames.clear();
                        personIds.clear();
                        // Each entry put into personsByDepartment also adds its name to
                        // departmentNames, so a non-empty map makes get(0) valid; the first
                        // matching department's people are shown.
                        if (personsByDepartment.size() > 0 && personsByDepartment.containsKey(departmentNames.get(0))) { //重置人员
                            List<DepartmentListEntity> people = personsByDepartment.get(departmentNames.get(0));
                            for (DepartmentListEntity entity : people) {
                                personNames.add(entity.getName());
                                personIds.add(entity.getId());
                                arrangeStatuses.add(entity.getArrange_status());
                            }
                        }
                    }
                } else { //搜索为空
                    // A cleared query restores the full, unfiltered lists.
                    if (receiverList != null) {
                        resetReceiverLists();
                    }
                }

                departmentAdapter.notifyDataSetChanged();   //部门
                assistAdapter.notifyDataSetChanged();       //人员
            }
        });
        ListView listDepartment = (ListView) findView(allocationView, R.id.lv_department);
        ListView listPersons = (ListView) findView(allocationView, R.id.lv_assist_people);

        // Starts with the first department highlighted and the unfiltered lists loaded before the
        // adapters bind to them.
        if (receiverList != null) {
            selectedDepartment = 0;
            resetReceiverLists();
        }

        departmentAdapter = new CommonAdapter<String>(activity, departmentNames, R.layout.adapter_item_depart) {
            @Override
            public void convert(ViewHolder holder, final int position, String item) {
                TextView text = holder.getView(R.id.textView);
                RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout_click);
                text.setText(item);
                // Highlights only the department at selectedDepartment; the others are drawn with
                // the normal text and background colors.
                if (selectedDepartment == position) {
                    text.setTextColor(activity.getResources().getColor(R.color.common_orange));
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
                } else {
                    text.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        };
        listDepartment.setAdapter(departmentAdapter);
        listDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a department replaces the person lists in place, so the person adapter
                // bound to them only needs a notify.
                departmentIndex = position;
                selectedDepartment = position;
                personNames.clear();           //清除列表
                personIds.clear();
                arrangeStatuses.clear();
                List<DepartmentListEntity> persons = personsByDepartment.get(departmentNames.get(departmentIndex));
                if (persons != null) {
                    for (int m = 0; m < persons.size(); m++) {
                        personNames.add(persons.get(m).getName());
                        personIds.add(persons.get(m).getId());
                        arrangeStatuses.add(persons.get(m).getArrange_status());
                    }
                } else {
                    // A department with no user entry shows the sender of the receiverList item at
                    // the same index instead.
                    personNames.add(receiverList.get(departmentIndex).getSender_name());
                    personIds.add(receiverList.get(departmentIndex).getSenderid());
                }
                assistAdapter.notifyDataSetChanged();    //通知数据改变
                departmentAdapter.notifyDataSetChanged();
            }
        });

        assistAdapter = new CommonAdapter<String>(activity, personNames, R.layout.adapter_item_assist_people) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                TextView text = holder.getView(R.id.textView);
                ImageView arrow = holder.getView(R.id.imageView_arrow);
                text.setText(item);
                String id = personIds.get(position);
                // A person is highlighted, with the arrow shown, when their id is in selectedIds,
                // so selections stay visible across departments and searches.
                if (selectedIds.contains(id)) {
                    text.setTextColor(activity.getResources().getColor(R.color.common_orange));
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    text.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
                    arrow.setVisibility(View.INVISIBLE);
                }
            }
        };
        listPersons.setAdapter(assistAdapter);
        listPersons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping toggles the person in the selection; ids and names are removed by value,
                // so a repeated name removes its first occurrence.
                if (!hasHreceiver) {
                    String personId = personIds.get(position);
                    String personName = personNames.get(position);
                    if (selectedIds.contains(personId)) {
                        selectedIds.remove(personId);
                        selectedNames.remove(personName);
                    } else {
                        selectedIds.add(personId);
                        selectedNames.add(personName);
                    }
                    assistAdapter.notifyDataSetChanged();
                }
            }

        });
        Button confirm = (Button) allocationView.findViewById(R.id.button_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assistPeopleDialog.dismiss();
                // Closing always dismisses; the row is updated only when the assistants are not
                // fixed. It shows the default text when nothing was ever listed or nothing is
                // selected, and otherwise the selected names joined with commas.
                if (!hasHreceiver) {
                    if (personIndex == -1) {
                        iTextViewAssistPeople.showDefaultContent();
                    } else {
                        if (selectedIds.isEmpty() || getSelectedDepartmentUsers() == null) {
                            iTextViewAssistPeople.showDefaultContent();
                        } else {
                            String assistPeople = "";
                            for (int i = 0; i < selectedNames.size(); i++) {
                                if (assistPeople.length() > 0) {
                                    assistPeople = assistPeople + "," + selectedNames.get(i);
                                } else {
                                    assistPeople = selectedNames.get(i);
                                }
                            }
                            iTextViewAssistPeople.setContentWithColor(assistPeople, R.color.common_text_gray_dark);
                        }
                    }
                }
            }
        });
        Button cancel = (Button) allocationView.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assistPeopleDialog.dismiss();

            }
        });
    }

    private List<DepartmentListEntity> getSelectedDepartmentUsers() {
        // Returns the users of the department at departmentIndex, or null when no department has
        // users loaded.
        if (personsByDepartment != null && personsByDepartment.size() != 0) {
            return personsByDepartment.get(departmentNames.get(departmentIndex));
        }
        return null;
    }

    private void submitOrder() {
        // Sends the completion as a request with tag 5, carrying the description, type,
        // satisfaction, complaint flag and attachment files.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userId);
        params.put("des", itwdCompleteDescribe.getContent());
        params.put("taskid", taskId);
        params.put("file_type", String.valueOf(fileType));
        if (isHreceiver != null) {
            params.put("is_hreceiver", isHreceiver);
        }
        params.put("eid", enterpriseId);
        params.put("type", requestType);
        params.put("deal_num", dealNum);
        params.put("satisfaction", String.valueOf(satisfaction));
        params.put("complain", complain);
        // New assistants are sent only when the task had none; the ids are comma-joined, and an
        // empty selection sends no hreceiverid.
        if (!hasHreceiver) {
            hreceiverIds = "";
            for (int i = 0; i < selectedIds.size(); i++) {
                if (i == selectedIds.size() - 1) {
                    hreceiverIds += selectedIds.get(i);
                } else {
                    hreceiverIds = hreceiverIds + selectedIds.get(i) + ",";
                }
            }
            if (!StringUtils.isEmpty(hreceiverIds)) {
                params.put("hreceiverid", hreceiverIds);
            }
        }
        addMediaParts(params);
        // The signature image is attached only if its file was actually written.
        if (signaturePath != null) {
            File file = new File(signaturePath);
            if (file.exists()) {
                params.putFile("signPic", file);
            }
        }
        sendRequest(activity, ApiConstants.URL_COMPLETE_TASK, true, false, 5, params, this);
    }

    private void sendMediaFiles() {
        // After a successful submit, copies the captured photos, or for videos the source video
        // behind each thumbnail, into the gallery; mixed type copies nothing.
        if (mediaPaths.size() > 0) {
            switch (fileType) {
                case photoType:
                    for (String path : mediaPaths) {
                        MediaSaver.saveToGallery(activity, path, false);
                    }
                    break;
                case videoType:
                    for (String path : mediaPaths) {
                        MediaSaver.saveToGallery(activity, videoPathByThumb.get(path), true);
                    }
                    break;
            }
        }
    }

    private void refreshPickers() {
        // Reloads both wheels from the current lists and selects the first entry of each non-empty
        // list.
        leftPicker.setData(departmentNames);
        if (!departmentNames.isEmpty()) {
            leftPicker.setSelectedItemPosition(0);
        }
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(personNames);
        if (!personNames.isEmpty()) {
            rightPicker.setSelectedItemPosition(0);
        }
    }

    private void cleanupTempFiles() {
        // Runs only when nothing was saved as a draft and the screen is not a draft, so files a
        // draft still refers to are kept; the signature file goes too.
        if (!dataLoaded && !isReported) {
            switch (fileType) {
                case photoType:
                    deletePhotoFiles();
                    break;
                case videoType:
                    deleteVideoFiles();
                    break;
                case mixedType:
                    break;
            }
            if (signaturePath != null) {
                File file = new File(signaturePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void deleteVideoFiles() {
        // Deletes each thumbnail and the video it maps to in videoPathByThumb.
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                File videoFile = new File(videoPathByThumb.get(path));
                if (file.exists()) {
                    file.delete();
                }
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }
    }

    private void deletePhotoFiles() {
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Clears the list after deleting, so the files are not referenced again.
        mediaPaths.clear();
    }

    private void selectDepartment(int departmentPosition, int personPosition) {
        // Refills the right wheel with the names and statuses of the chosen department, if it has
        // users, and selects personPosition.
        departmentIndex = departmentPosition;
        personNames.clear();
        arrangeStatuses.clear();
        if (receiverList != null && !receiverList.isEmpty() &&
                personsByDepartment.containsKey(departmentNames.get(departmentPosition))) {
            List<DepartmentListEntity> persons = personsByDepartment.get(departmentNames.get(departmentPosition));
            for (DepartmentListEntity person : persons) {
                personNames.add(person.getName());
                arrangeStatuses.add(person.getArrange_status());
            }
        }
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(personNames);
        rightPicker.setSelectedItemPosition(personPosition);
        personIndex = personPosition;
    }

    private void addMediaParts(RequestParams params) {
        // Photos are sent under "video0", "video1"… and videos as "thumb"+i plus "video"+i. A
        // missing file is skipped, but the index still advances: with the first of two photos
        // missing, only "video1" is sent. Mixed type adds no files.
        switch (fileType) {
            case photoType:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String path = mediaPaths.get(i);
                    File file = new File(path);
                    if (file.exists()) {
                        params.putFile("video" + i, file);
                    }
                }
                break;
            case videoType:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String path = mediaPaths.get(i);
                    File thumbFile = new File(path);
                    File videoFile = new File(videoPathByThumb.get(path));
                    if (thumbFile.exists()) {
                        params.putFile("thumb" + i, thumbFile);
                    }
                    if (videoFile.exists()) {
                        params.putFile("video" + i, videoFile);
                    }
                }
                break;
            case mixedType:
                break;
        }
    }

    private void handleDetailRefresh(Intent data) {
        if (data != null) {
            // Code 0 just closes; code 1 means the order was submitted or voided elsewhere, so the
            // list is refreshed and the screen closes; other values do nothing.
            switch (data.getIntExtra("detail_refresh", -1)) {
                case 0:    //从详情界面返回
                    finish();
                    break;
                case 1:    //成功提交或者作废工单
                    broadcastRefresh();
                    break;
            }
        }
    }

    private void cleanupReportedMedia(ReportedEntity reported) {
        // Stored type "1" removes photo files and "2" removes thumbnails and videos; the draft's
        // signature file is deleted in every case.
        switch (reported.getFileType()) {
            case "1":
                deleteReportedPhotos(reported);
                break;
            case "2":
                deleteReportedFiles(reported);
                break;
        }
        if (reported.getSignaturePath() != null) {
            File file = new File(reported.getSignaturePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void setupDrawHandle(final DrawImageView view) {
        view.setDrawHandle(new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Only message 3 does work: the signature is saved under the app files directory
                // in photo/, named from the current time with a 24-hour clock.
                switch (message.what) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3://将签名绘制到图像显示View中
                        String fileName = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString() + ".jpg";
                        // 保存图片在应用目录的photo/下
                        String dirpath = getFilesDir().getAbsolutePath() + "/photo/";

                        try {
                            saveSignature(dirpath, fileName, view.getPreviousImage()); //保存签名
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void saveSignature(String dirPath, String fileName, Bitmap bitmap) throws Exception {
        String path = dirPath + fileName;
        // The path is recorded and shown even when the bitmap is null and nothing gets written;
        // submitOrder later checks that the file exists.
        signaturePath = path;
        if (bitmap != null) {
            BitmapUtils.saveCompressedBitmap(bitmap, dirPath, fileName);
        }
        itsvSignature.setDrawImageViewSignature(signaturePath);
    }

    private void deleteDrafts(boolean deleteDraftPart) {    //清空与该任务相关的草稿
        // Finds every draft stored for this taskId; media files are always cleaned, and the rows
        // are deleted only when the flag is set.
        QueryBuilder<ReportedEntity> builder = DbHelper.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (builder.count() > 0) {
            List<ReportedEntity> entityList = builder.list();
            for (ReportedEntity entity : entityList) {
                cleanupReportedMedia(entity);
                if (deleteDraftPart) {
                    DbHelper.getInstance(this);
                    DbHelper.getDaoSession().delete(entity);
                }
            }
        }
    }

    private void handleMediaResult(Intent data) {
        // data_key lists the paths removed in the preview. When it removes as many items as there
        // are, the widget falls back to the add icon and photo mode, and fileType resets to mixed
        // unless required. For example, 3 photos with 3 removed resets.
        ArrayList<String> deletedMediaList = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (deletedMediaList != null) {
            if (mediaPaths.size() == deletedMediaList.size()) {
                if (!requireUploadSet) {
                    fileType = mixedType; //未要求上传类型时恢复为不指定
                }
                itwdCompleteDescribe.setImageVisible(true);
                itwdCompleteDescribe.setPictureVisible(false);
                mediaAdapter.setVideoMode(false);
            }
            for (String deletedPath : deletedMediaList) {
                if (mediaPaths.contains(deletedPath)) {
                    // Draft files are left on disk here; saveDraft's cleanup deletes them once the
                    // draft is saved without them.
                    if (!isReported) {
                        File file = new File(deletedPath);
                        if (file.exists()) file.delete();
                    }
                    mediaPaths.remove(deletedPath);
                }
            }
            refreshMediaView();
        }
    }

    private void deleteReportedFiles(ReportedEntity entity) {
        // For a draft, first deletes stored thumbnails no longer in mediaPaths and stored videos
        // no longer mapped from any thumbnail.
        if (isReported) {
            String[] thumbs = new String[0];
            String[] paths = new String[0];
            if (entity.getImagePaths() != null) {
                thumbs = StringUtils.splitByHash(entity.getImagePaths());
            }
            if (entity.getVideoPaths() != null) {
                paths = StringUtils.splitByHash(entity.getVideoPaths());
            }
            if (thumbs != null && thumbs.length > 0) {
                for (String thumb : thumbs) {
                    if (!mediaPaths.contains(thumb)) {
                        File file = new File(thumb);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            if (paths != null && paths.length > 0) {
                for (String path : paths) {
                    if (!videoPathByThumb.containsValue(path)) {
                        File videoFile = new File(path);
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                    }
                }
            }
        }

        // Then deletes every current thumbnail and its mapped video, so nothing captured for this
        // order stays on disk.
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                File videoFile = new File(videoPathByThumb.get(path));
                if (file.exists()) {
                    file.delete();
                }
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }
    }

    private void sendSignatureMessage(final DrawImageView view) {
        Message m = new Message();
        // Posts message 2 to the draw view's reloadHandler.
        Message msg = Message.obtain(view.reloadHandler, 2);
        view.reloadHandler.sendMessage(msg);
    }

    private void handleCutVideoResult(Intent data) {
        // The video preview returns the thumbnail path of a deleted video. It is removed from the
        // list, and outside drafts its thumbnail and video files are deleted. With an empty list
        // the widget shows the add icon again, and an unrequired type resets to mixed.
        String deletedPath = data.getStringExtra("cut_video_path");
        if (deletedPath != null) {
            if (mediaPaths.contains(deletedPath)) {
                mediaPaths.remove(deletedPath);
                if (!isReported) {
                    File thumb = new File(deletedPath);
                    File video = new File(videoPathByThumb.get(deletedPath));
                    if (video.exists()) video.delete();
                    if (thumb.exists()) thumb.delete();
                }
                refreshMediaView();
            }
        }
        if (mediaPaths.isEmpty()) {
            if (!requireUploadSet) {
                fileType = mixedType; //未要求上传类型时恢复为不指定
            }
            itwdCompleteDescribe.setImageVisible(true);
            itwdCompleteDescribe.setPictureVisible(false);
        }
    }

    private void deleteReportedPhotos(ReportedEntity entity) {
        // For drafts, deletes stored photos no longer listed, then deletes every photo still in
        // mediaPaths.
        if (isReported) {
            String[] thumbs = new String[0];
            if (entity.getImagePaths() != null) {
                thumbs = StringUtils.splitByHash(entity.getImagePaths());
            }
            if (thumbs != null && thumbs.length > 0) {
                for (String thumb : thumbs) {
                    if (!mediaPaths.contains(thumb)) {
                        File file = new File(thumb);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void handleCaptureResult(Intent data) throws Exception {
        // A photo_path extra marks a photo; otherwise the result is a video with its thumbnail.
        // The first item fixes fileType unless the task required one, and sets the adapter mode to
        // match.
        String photoPath = data.getStringExtra("photo_path");
        if (photoPath != null) {   //照片
            if (mediaPaths.size() == 0) {
                if (!requireUploadSet) {
                    fileType = photoType;
                }
                mediaAdapter.setVideoMode(false);
            }
            mediaPaths.add(photoPath);
        } else {    //视频
            String path = data.getStringExtra("video");  //源文件路径
            String thumbPath = data.getStringExtra("cut_video_path");   //预览截图路径
            // The thumbnail is mapped to its video before it is listed, so every later lookup by
            // thumbnail finds the file.
            videoPathByThumb.put(thumbPath, path);
            if (mediaPaths.size() == 0) {
                if (!requireUploadSet) {
                    fileType = videoType;
                }
                mediaAdapter.setVideoMode(true);
            }
            mediaPaths.add(thumbPath);
        }
        refreshMediaView();
    }

    private void handleSubmitResponse(String response) throws Exception {
        // Status 200 or 201 counts as success: the media are copied to the gallery and local
        // drafts are removed. A draft session also returns its position and restarts the download.
        // A cached task restarts its download from the cache entity and refreshes the cache list.
        // The server message is toasted in every case with a parsed reply.
        InfoResponseEntity infoResponse = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (infoResponse == null) {
            ToastUtils.showToast(this, "数据异常");
        } else {
            if (infoResponse.getStatus() == 200 || infoResponse.getStatus() == 201) {
                sendMediaFiles();
                if (isReported) {
                    cleanupReportedMedia(reportedEntity);
                    DbHelper.getInstance(this);
                    DbHelper.getDaoSession().delete(reportedEntity);
                    setResultPosition();
                    startDownloadService();
                } else {
                    refreshCache();
                    if (cacheEntity != null) {
                        DownloadTask task = DownloadService.getDownloadTask(activity);
                        if (!isPastDue) {
                            task.setType("3");
                        } else {
                            task.setType("6");
                        }
                        task.start(cacheEntity);
                        sendBroadcast(new Intent("com.complete.cache.list.refresh"));
                    }
                }
                // broadcastRefresh calls finish, but the following broadcast still goes out
                // because finish only schedules the close.
                broadcastRefresh();
                broadcastAlreadyAllocation();
            }
            ToastUtils.showToast(this, infoResponse.getMsg());
        }
    }

    private void handleDraftResponse(String response) throws Exception {
        InfoResponseEntity infoResponse = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (infoResponse == null) {
            ToastUtils.showToast(this, "数据异常");
        } else {
            // Only status 200 counts here, and it refreshes the pending and completed lists.
            if (infoResponse.getStatus() == 200) {
                broadcastRefresh();
                broadcastComplete();
            }
            ToastUtils.showToast(this, infoResponse.getMsg());
        }
    }

    private String getHreceiverStatusText(String status) {
        // Maps assistant status "1" and "2" to their display strings; any other value gives an
        // empty string.
        String hreceiverStatus = "";
        switch (status) {
            case "1":
                hreceiverStatus = getResources().getString(R.string.have_hreceiver_no_complete);
                break;
            case "2":
                hreceiverStatus = getResources().getString(R.string.have_hreceiver_complete);
                break;
        }
        return hreceiverStatus;
    }

    private void fillFromReported() throws Exception {
        // Restores a saved draft into the widgets and fields, mirroring what saveDraft stored.
        isReported = true;
        if (reportedEntity.getVideoPaths() != null) {
            // Pairs thumbs[i] with videos[i], relying on both '#' strings having matching counts,
            // as saveDraft writes them.
            String[] thumbs = StringUtils.splitByHash(reportedEntity.getImagePaths());
            String[] videos = StringUtils.splitByHash(reportedEntity.getVideoPaths());
            for (int i = 0; i < thumbs.length; i++) {
                videoPathByThumb.put(thumbs[i], videos[i]);
                mediaPaths.add(thumbs[i]);
            }
            fileType = videoType;
        } else if (reportedEntity.getImagePaths() != null) {
            String[] paths = StringUtils.splitByHash(reportedEntity.getImagePaths());
            mediaPaths.clear();
            for (String path : paths) {
                mediaPaths.add(path);
            }
            fileType = photoType;
        } else {
            fileType = mixedType;
        }
        // A stored type of "1" or "2" that matches the upload requirement saved with the draft
        // overrides the type inferred from the stored paths. It also locks the type so deleting
        // every item does not reset it.
        String fileTypeStr = reportedEntity.getFileType();
        if (("1".equals(fileTypeStr) || "2".equals(fileTypeStr))
                && TextUtils.equals(ArrangeStatusText.getText(fileTypeStr), reportedEntity.getRequireUpload())) {
            requireUploadSet = true;
            fileType = Integer.parseInt(fileTypeStr);
        }
        isPastDue = reportedEntity.getPastDue();
        complain = reportedEntity.getComplain();
        hasHreceiver = reportedEntity.getHasHreceiver();
        taskId = reportedEntity.getTaskId();
        isHreceiver = reportedEntity.getIsHreceiver();
        dealNum = reportedEntity.getDealNum();
        requestType = reportedEntity.getType();
        enterpriseId = reportedEntity.getEid();
        planString = reportedEntity.getPlanString();
        // Status "2" for is_hreceiver hides the report entry, satisfaction and signature, the same
        // as in loadTaskDetail.
        if ("2".equals(isHreceiver)) {
            textViewReported.setVisibility(View.GONE);
            iTextViewRequiteSatisfaction.setVisibility(View.GONE);
            itsvSignature.setVisibility(View.GONE);
        }
        if (reportedEntity.getTitle() != null) {
            iapAddressPhoto.setTextViewTitle(reportedEntity.getTitle());
        }
        if (reportedEntity.getAddress() != null) {
            iapAddressPhoto.setTextViewAddress(reportedEntity.getAddress());
        }
        if (reportedEntity.getDescription() != null) {
            itwdCompleteDescribe.setEditeContent(reportedEntity.getDescription());
        }
        if (reportedEntity.getSender() != null) {
            iTextViewSender.setContent(reportedEntity.getSender());
        }
        if (reportedEntity.getSendTime() != null) {
            iTextViewSendTime.setContent(reportedEntity.getSendTime());
        }
        if (reportedEntity.getSourceType() != null) {
            iTextViewTaskType.setContent(reportedEntity.getSourceType());
        }
        if (reportedEntity.getQuestionClassify() != null) {
            iTextViewQuestionClassify.setContent(reportedEntity.getQuestionClassify());
        }
        if (reportedEntity.getBelongToArea() != null) {
            iTextViewBelongToArea.setContent(reportedEntity.getBelongToArea());
        }
        if (reportedEntity.getRequireUpload() != null) {
            iTextView_requite_uploading.setContent(reportedEntity.getRequireUpload());
        }
        if (reportedEntity.getOwnerName() != null) {
            iTextViewOwnerName.setContent(reportedEntity.getOwnerName());
        }
        if (reportedEntity.getOwnerPhone() != null) {
            iTextViewOwnerPhone.setContent(reportedEntity.getOwnerPhone());
        }
        if (reportedEntity.getSubscribeTime() != null) {
            iTextViewSubscribeTime.setContent(reportedEntity.getSubscribeTime());
        }
        if (reportedEntity.getEndTime() != null) {
            iTextViewEndTime.setContent(reportedEntity.getEndTime());
        }
        // Drafts can never open the report screen, whatever the assistant status.
        textViewReported.setVisibility(View.GONE);
        satisfaction = reportedEntity.getSatisfaction();
        // Inverse of setSatisfaction: codes 1, 2 and 3 select positions 0, 1 and 2, and any other
        // stored value selects position 0.
        switch (satisfaction) {
            case 1:
                iTextViewRequiteSatisfaction.setPosition(0);
                break;
            case 2:
                iTextViewRequiteSatisfaction.setPosition(1);
                break;
            case 3:
                iTextViewRequiteSatisfaction.setPosition(2); //不满意
                break;
            default:
                iTextViewRequiteSatisfaction.setPosition(0);
                break;
        }
        String hreceiverIds = reportedEntity.getHreceiverIds();
        if (hreceiverIds != null) {
            String[] ids = hreceiverIds.split(",");
            for (String id : ids) {
                selectedIds.add(id);
            }
        }
        String hreceiverNames = reportedEntity.getHreceiverNames();
        if (!StringUtils.isEmpty(hreceiverNames)) {
            iTextViewAssistPeople.setContentWithColor(hreceiverNames, R.color.common_text_gray_dark);
            if (!StringUtils.isEmpty(hreceiverNames)) {
                String[] names = hreceiverNames.split(",");
                for (String name : names) {
                    selectedNames.add(name);
                }
            }
        }
        // Video tasks store thumbnails and sources as two '#' lists paired by index. If their
        // counts differ, no entities are built, but mediaKind is still set to "2".
        if (reportedEntity.getTaskVideoPaths() != null) {
            String[] smaller = StringUtils.splitByHash(reportedEntity.getTaskPicPaths());
            String[] bigger = StringUtils.splitByHash(reportedEntity.getTaskVideoPaths());
            if (smaller.length == bigger.length) {
                for (int i = 0; i < smaller.length; i++) {
                    MediaEntity entity = new MediaEntity();
                    entity.setThumb(smaller[i]);
                    entity.setSrc(bigger[i]);
                    mediaEntities.add(entity);
                }
            }
            mediaKind = String.valueOf(videoType);
        } else if (reportedEntity.getTaskPicPaths() != null) {
            String[] paths = StringUtils.splitByHash(reportedEntity.getTaskPicPaths());
            mediaEntities.clear();
            for (String path : paths) {
                MediaEntity entity = new MediaEntity();
                entity.setSrc(path);
                mediaEntities.add(entity);
            }
            mediaKind = String.valueOf(photoType);
        } else {
            mediaKind = String.valueOf(mixedType);
        }
        if (mediaEntities != null) {
            pictureAdapter = new PictureAdapter(this, mediaKind, mediaEntities);
            iapAddressPhoto.setPictureAdapter(pictureAdapter);
            iapAddressPhoto.setPictureOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
        // The saved signature comes back only for tasks that are not overdue; overdue drafts hide
        // the signature row.
        if (!isPastDue) {
            signaturePath = reportedEntity.getSignaturePath();
            if (signaturePath != null) {
                itsvSignature.setDrawImageViewSignature(signaturePath);
            }
        } else {
            itsvSignature.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    private void bindListeners() {
        // The add icon opens the photo camera, the video recorder, or the combined capture screen
        // (mixed type) as fileType dictates, always with request code 11, and only when media
        // permissions are granted.
        itwdCompleteDescribe.setImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent captureIntent = new Intent();
                if (PermissionUtils.checkMediaPermissions(activity)) {
                    if (fileType == photoType) {
                        captureIntent.setClass(WorkOrderAwaitAllocationDetailActivity.this, SinglePhotoActivity.class);
                        startActivityForResult(captureIntent, 11);
                    } else if (fileType == videoType) {
                        captureIntent.setClass(WorkOrderAwaitAllocationDetailActivity.this, SingleVideoActivity.class);
                        startActivityForResult(captureIntent, 11);
                    } else {
                        captureIntent.setClass(WorkOrderAwaitAllocationDetailActivity.this, TakePhotoActivity.class);
                        startActivityForResult(captureIntent, 11);
                    }
                }
            }
        });
        itwdCompleteDescribe.setPictureOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The grid shows one trailing add cell, so a position equal to the list size means
                // "capture more".
                if (position == mediaPaths.size()) {
                    Intent captureIntent = new Intent();
                    if (PermissionUtils.checkMediaPermissions(activity)) {
                        if (fileType == photoType) {
                            captureIntent.setClass(WorkOrderAwaitAllocationDetailActivity.this, SinglePhotoActivity.class);
                            startActivityForResult(captureIntent, 11);
                        } else if (fileType == videoType) {
                            captureIntent.setClass(WorkOrderAwaitAllocationDetailActivity.this, SingleVideoActivity.class);
                            startActivityForResult(captureIntent, 11);
                        } else {
                            captureIntent.setClass(WorkOrderAwaitAllocationDetailActivity.this, TakePhotoActivity.class);
                            startActivityForResult(captureIntent, 11);
                        }
                    }
                } else {
                    if (fileType == videoType) {
                        Intent intent = new Intent(WorkOrderAwaitAllocationDetailActivity.this, VideoPlayActivity.class);
                        // Videos open the player with their source and thumbnail under request 66,
                        // which reports deletions back to handleCutVideoResult.
                        intent.putExtra("video", videoPathByThumb.get(mediaPaths.get(position)));
                        intent.putExtra("cut_video_path", mediaPaths.get(position));
                        startActivityForResult(intent, 66);
                    } else {
                        previewPhotos(mediaPaths, position); //预览多图
                    }
                }
            }
        });
        findView(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity, R.string.network_is_disabled);
                } else {
                    if (validateInput()) {
                        submitOrder();
                    }
                }
            }
        });
        if (!isPastDue) {
            itsvSignature.setOnClickContent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The signature pad opens for a new task, or for a draft without a
                        // signature; a draft that already has one shows a toast instead.
                        if ((signaturePath == null && reportedEntity != null) || reportedEntity == null) {
                            showSignatureDialog();
                        } else {
                            ToastUtils.showToast(activity, R.string.no_modificationsignature);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            itsvSignature.setVisibility(View.GONE);
        }
        iTextViewOwnerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone();
            }
        });
    }

    //加载任务数据
    private void loadTaskDetail(String response) throws Exception {
        // Keeps the raw JSON in planString before parsing; a null or malformed response throws,
        // and both callers catch and print the exception.
        planString = response;
        InfoResponseEntityBase infoResponse = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<WorkOrderTaskDetailsEntity>>() {
        }.getType());
        if (infoResponse.getStatus() == 200) {
            taskDetails = (WorkOrderTaskDetailsEntity) infoResponse.getData();

            dealNum = taskDetails.getDeal_num();
            isHreceiver = taskDetails.getIs_hreceiver();
            oriSenderId = taskDetails.getOrisenderid();
            receiverId = taskDetails.getReceiverid();
            complain = taskDetails.getComplain();
            String asd = taskDetails.getHreceiver_status();
            // Assistant status "1" or "2" is shown as text in the work-plan row.
            if ("1".equals(asd) || "2".equals(asd)) {
                iTextViewWorkPlan.setContent(getHreceiverStatusText(asd));
            }
            String ide = taskDetails.getHreceiver_ids();
            if (!StringUtils.isEmpty(ide)) {
                // Existing assistant ids are preselected and mark the task as already assisted,
                // which locks the selection and stops submit from sending new ids.
                if (ide.contains(",")) {
                    String[] ids = ide.split(",");
                    for (String id : ids) {
                        selectedIds.add(id);
                    }
                } else {
                    selectedIds.add(ide);
                }

                hasHreceiver = true;
            }
            if ("1".equals(taskDetails.getIs_relay())) {
                isRelay = true;
            }

            // by_the_complainant 非空显示
            if ("2".equals(taskDetails.getComplain())) {
                // The complained-about person is shown only when the complaint flag is "2" and a
                // name is present.
                if (taskDetails.getBy_the_complainant() != null) {
                    iTextViewComplaintPeople.setVisibility(View.VISIBLE);
                    iTextViewComplaintPeople.setContent(taskDetails.getBy_the_complainant());
                }
            }

            iTextViewSender.setContent(taskDetails.getOrisenderName());
            iapAddressPhoto.setTextViewTitle(taskDetails.getDes());
            iapAddressPhoto.setTextViewAddress(taskDetails.getHouseName());
            iTextViewSendTime.setContent(taskDetails.getStarttime());
            iTextViewTaskType.setContent(taskDetails.getTask_from());
            iTextViewQuestionClassify.setContent(taskDetails.getCategortName());
            iTextViewBelongToArea.setContent(taskDetails.getRange_type());

            String requiteUploading = taskDetails.getIs_require_upload();
            // A required upload type "1" or "2" fixes fileType to photos or videos for the whole
            // session.
            if ("1".equals(requiteUploading) || "2".equals(requiteUploading)) {
                requireUploadSet = true;
                fileType = Integer.parseInt(requiteUploading);
            }
            if ("2".equals(isHreceiver)) {
                textViewReported.setVisibility(View.GONE);
                iTextViewRequiteSatisfaction.setVisibility(View.GONE);
                itsvSignature.setVisibility(View.GONE);
            }
            iTextView_requite_uploading.setContent(ArrangeStatusText.getText(requiteUploading));
            iTextViewOwnerName.setContent(taskDetails.getHouseer());
            iTextViewOwnerPhone.setContent(taskDetails.getMobile());
            if (!StringUtils.isEmpty(taskDetails.getHandle_time())) {
                iTextViewSubscribeTime.setContent(taskDetails.getHandle_time());
            } else {
                // Without a handling time the row shows the placeholder string instead of staying
                // blank.
                iTextViewSubscribeTime.setContent(getResources().getString(R.string.nothing));
            }
            String assistPeople = taskDetails.getHreceiverName();
            // Existing assistant names are shown and also preloaded into selectedNames, matching
            // the preselected ids above.
            if (!StringUtils.isEmpty(assistPeople)) {
                iTextViewAssistPeople.setContent(assistPeople);
                if (assistPeople.contains(",")) {
                    String[] assistPeoples = assistPeople.split(",");
                    for (String name : assistPeoples) {
                        selectedNames.add(name);
                    }
                } else {
                    selectedNames.add(assistPeople);
                }
            }
            iTextViewEndTime.setContent(taskDetails.getEndtime());
            limitNum = taskDetails.getLimitNum();
            mediaKind = taskDetails.getFile_type();
            List<MediaEntity> entities = taskDetails.getTaskPic();
            if (cacheEntity != null) {
                String root = cacheEntity.getLocalPath();
                List<MediaEntity> faitEntities = new ArrayList<>();
                for (int i = 0; i < entities.size(); i++) {
                    MediaEntity entity = entities.get(i);
                    if ("1".equals(mediaKind)) {
                        String[] src = entity.getSrc().split("/");
                        entity.setSrc("file://" + root + src[src.length - 1]);
                    } else if ("2".equals(mediaKind)) {
                        String[] thu = entity.getThumb().split("/");
                        String[] so = entity.getSrc().split("/");
                        entity.setThumb("file://" + root + thu[thu.length - 1]);
                        entity.setSrc(root + so[so.length - 1]);
                    }
                    faitEntities.add(entity);
                }
                mediaEntities.addAll(faitEntities);
            } else {
                mediaEntities.addAll(entities);
            }
            pictureAdapter = new PictureAdapter(this, mediaKind, mediaEntities);
            iapAddressPhoto.setPictureAdapter(pictureAdapter);
            iapAddressPhoto.setPictureOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Video tasks play the tapped item; photo tasks open a viewer with every
                    // attachment, starting at the tapped index. FILE_HOST is added only when the
                    // paths are remote, that is without a cache.
                    if ("2".equals(mediaKind)) {
                        Intent intent = new Intent(WorkOrderAwaitAllocationDetailActivity.this, DownloadVideoPlayActivity.class);
                        if (cacheEntity == null) {
                            intent.putExtra("cut_video_path", ApiConstants.FILE_HOST + mediaEntities.get(position).getThumb());
                            intent.putExtra("video", ApiConstants.FILE_HOST + mediaEntities.get(position).getSrc());
                        } else {
                            intent.putExtra("cut_video_path", mediaEntities.get(position).getThumb());
                            intent.putExtra("video", mediaEntities.get(position).getSrc());
                        }
                        startActivity(intent);
                    } else {
                        List<String> urls = new ArrayList<String>();
                        for (MediaEntity entity : mediaEntities) {
                            if (cacheEntity == null)
                                urls.add(ApiConstants.FILE_HOST + entity.getSrc());
                            else
                                urls.add(entity.getSrc());
                        }
                        Intent picIntent = new Intent(activity, PhotoViewActivity.class);
                        picIntent.putExtra("image_urls", (ArrayList<String>) urls);
                        picIntent.putExtra("image_index", position);    //开始显示的图片下标
                        activity.startActivity(picIntent);
                    }
                }
            });
            taskDetails.getIs_require_upload();
            workPlans = taskDetails.getPlan();

        } else {
            ToastUtils.showToast(this, infoResponse.getMsg());
        }
    }

    private void loadReceiverList(String response) throws Exception {
        InfoResponseListEntityBase infoResponse = (InfoResponseListEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseListEntityBase<GetReceiverListEntity>>() {
        }.getType());
        if (infoResponse != null && infoResponse.getStatus() == 200) {
            receiverList = infoResponse.getData();
            resetReceiverLists();
            if (personIndex != -1)   //重新填充数据
                showReceiverDialog();
        } else {
            if (infoResponse == null) {
                ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
            } else {
                ToastUtils.showToast(activity, infoResponse.getMsg());
            }
        }
    }

    private void filterReceivers(String searchRule) {
        // Same matching rules as the dialog search, but it fills only names and statuses for the
        // wheel pickers, leaving the id lists as they were.
        personsByDepartment.clear();    //清除人员对应的部门列表
        departmentNames.clear();        //清除所有的部门列表
        if (receiverList != null && !receiverList.isEmpty()
                ) {
            for (GetReceiverListEntity entity : receiverList) {
                String depId, depName;
                depName = entity.getName();
                depId = entity.getId();
                /* 接口返回的数据的Userlist可能是null
                 * 这里加个判断
                 */
                List<DepartmentListEntity> userList = entity.getUserList();

                if (depName.contains(searchRule)) { //部门匹配搜索条件
                    departmentNames.add(depName);
                    nameToId.put(depName, depId);
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    personsByDepartment.put(depName, userList);
                } else { //人员匹配搜索条件
                    List<DepartmentListEntity> people = new ArrayList<>();
                    for (DepartmentListEntity person : userList) {
                        if (person.getName().contains(searchRule)) {
                            people.add(person);
                        }
                    }
                    if (!people.isEmpty()) { //如果人员匹配成功
                        if (!departmentNames.contains(depName)) {
                            departmentNames.add(depName);
                        }
                        if (!nameToId.containsKey(depName)) {
                            nameToId.put(depName, depId);
                        }
                        personsByDepartment.put(depName, people);
                    }
                }
            }
            arrangeStatuses.clear();
            personNames.clear();
            if (personsByDepartment.size() > 0 && personsByDepartment.containsKey(departmentNames.get(0))) { //重置人员
                List<DepartmentListEntity> people = personsByDepartment.get(departmentNames.get(0));
                for (DepartmentListEntity entity : people) {
                    personNames.add(entity.getName());
                    arrangeStatuses.add(entity.getArrange_status());
                }
            }
        }
    }


    private void dialPhone() {
        // After the confirm button (which == 2), calls directly when CALL_PHONE is granted or the
        // system is older than Android M; otherwise it asks for the permission with request code
        // 111.
        DialogHelper.getInstance().showConfirmDialog(activity,
                R.string.make_phone_call,
                R.string.cancel,
                R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 2) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                                } else {
                                    doCall();
                                }
                            } else {
                                doCall();
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call is placed only when permission 111 is granted; a denied or canceled request
        // does nothing.
        switch (requestCode) {
            case 111:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doCall();
                }
                break;
        }
    }

    private void doCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Dials the phone number currently shown in the owner-phone row.
        Uri data = Uri.parse("tel:" + iTextViewOwnerPhone.getContent());
        intent.setData(data);
        startActivity(intent);
    }

    private void setSatisfaction(int position) {
        // Positions outside 0 to 2 leave the current code unchanged.
        switch (position) {
            case 0:
                satisfaction = 1; //满意
                break;
            case 1:
                satisfaction = 2; //一般
                break;
            case 2:
                satisfaction = 3; //不满意
                break;
        }
    }

    private void showSignatureDialog() throws Exception {
        // Shows a centered, full-width signature pad drawn over a white background.
        final View v = LayoutInflater.from(activity).inflate(R.layout.activity_signature, null);
        // 获取Dialog
        final Dialog dialog = new Dialog(activity, R.style.changeIdDialog);
        // 设置点击屏幕外可关闭Dialog
        dialog.setCanceledOnTouchOutside(true);
        // 将布局设置给Dialog
        dialog.setContentView(v);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置窗口宽度铺满
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        // 显示对话框
        dialog.show();
        Button reset = findView(v, R.id.btn_reset);        //舍去，重置
        Button close = findView(v, R.id.btn_close);
        final DrawImageView drawView = findView(v, R.id.drawImageView_signature);	//签名板
        // decodeResource gives an immutable bitmap, so it is copied as a mutable ARGB_8888 bitmap
        // the pad can draw on; reset swaps in a fresh copy the same way.
        Bitmap mBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.bg_white)
                .copy(Bitmap.Config.ARGB_8888, true);
        drawView.setWatermarkImageAndFlag(mBitmap, "", true);
        //实例化绘制句柄
        setupDrawHandle(drawView);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap mBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.bg_white)
                        .copy(Bitmap.Config.ARGB_8888, true);
                drawView.setDisplayBitmap(mBitmap);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing posts message 2 to the pad before dismissing; the signature file itself
                // is written when the pad sends message 3 to the handler set by setupDrawHandle.
                sendSignatureMessage(drawView);
                dialog.dismiss();
            }
        });
    }

    private boolean validateInput() {
        // Media are required only when fileType is photo or video; mixed type may submit without
        // attachments. A description is always required.
        if (mediaPaths.isEmpty()) {
            if (fileType == photoType) {
                ToastUtils.showToast(this, R.string.requite_uploading_picture);//提示上传照片
                return false;
            } else if (fileType == videoType) {
                ToastUtils.showToast(this, R.string.requite_uploading_video);//提示上传视频
                return false;
            }
        }
        if (StringUtils.isEmpty(itwdCompleteDescribe.getContent())) {
            ToastUtils.showToast(this, R.string.please_import_describeReason);//完成描述
            return false;
        }
        return true;
    }

    private void requestTaskStatus() {
        // Requests the task detail with tag 0, using the ids and flags taken from the launching
        // Intent.
        RequestParams param = HttpUtils.buildCommonParams(this);
        param.put("taskid", taskId);
        param.put("receiverid", receiverId);
        param.put("is_hreceiver", hreceiverFlag);
        param.put("status", taskStatus);
        sendRequest(activity, ApiConstants.URL_TASK_DETAIL, true, false, 0, param, this);
    }

    private void refreshMediaView() {
        // Switches to the grid when there is media, but never back; callers that empty the list
        // hide the grid themselves.
        if (!mediaPaths.isEmpty()) {    //刷新图片或者视频列表
            itwdCompleteDescribe.setImageVisible(false);
            itwdCompleteDescribe.setPictureVisible(true);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    private void setupFieldTags() {
        iTextViewSender.setTag("发布人");
        iTextViewSendTime.setTag("发布时间");
        iTextViewTaskType.setTag("工单类型");
        iTextViewQuestionClassify.setTag("问题分类");
        iTextViewBelongToArea.setTag("所属区域");
        iTextViewOwnerName.setTag("业主姓名");
        iTextViewOwnerPhone.setTag("业主电话");
        iTextViewSubscribeTime.setTag("预约上门时间");
        iTextViewComplaintPeople.setTag("被投诉人");
        iTextViewEndTime.setTag("截止时间");
        iTextView_requite_uploading.setTag("要求上传");
        itwdCompleteDescribe.setTag("完成描述");
        // Caps the description at 300 characters. The three satisfaction options are set in the
        // order that setSatisfaction maps to codes 1, 2 and 3, with the first one preselected.
        itwdCompleteDescribe.setReminder(getResources().getString(R.string.max_limit_characters_300));
        itwdCompleteDescribe.setMaxLen(300);
        iTextViewSubscribeTime.alignRight();
        iTextViewComplaintPeople.alignRight();
        iTextViewRequiteSatisfaction.setTagText("业主满意度", false);
        iTextViewRequiteSatisfaction.setPosition(0);
        iTextViewRequiteSatisfaction.setOptions(new String[]{"满意", "一般", "不满意"}, this);
    }
}
