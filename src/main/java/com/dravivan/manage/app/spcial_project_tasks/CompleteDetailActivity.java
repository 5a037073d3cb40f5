/*
 * Screen for one task: it shows the task's details and lets the user attach photos or videos plus
 * a written result, then submit it, save it as a local draft, or move on to reporting or closing.
 * The details come either from JSON stored with a cached entity or from a network request.
 * `onSuccess` routes each reply by its request tag to the detail, close-result or submit-result
 * handler. Attachments live in `selectedPaths`, with `videoPathMap` pairing each video thumbnail
 * to its video file, and `fileType` records which kind is held. Drafts are `ReportedEntity` rows
 * with '#'-joined paths, and opening the screen with a draft switches it to edit mode. Every exit
 * through `finish` prunes attachment files that no draft or upload still needs, then broadcasts a
 * refresh.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import app.util.DialogHelper;
import app.config.ApiConstants;
import app.util.CacheEntityHolder;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import com.google.gson.reflect.TypeToken;
import app.task.adapter.MediaGridAdapter;
import app.task.adapter.ScheduleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ReferenceStandardActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemOrderScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsParseEntity;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.entity.MessageRequiteEntity;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @des 整改档期任务详情界面
 */
public class CompleteDetailActivity extends BasePhotoActivity implements RequestCallback, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The bound view fields below are filled by the generated binder during
     * `ButterKnife.bind(this)` in `onCreate` and are null until then.
     */
    @Bind(R.id.iTextView_report_describle)
    ItemAllTextView iTextViewReportDescrible;
    @Bind(R.id.itw_describe)
    ItemTextWriteDescribeView itwDescrible;
    @Bind(R.id.iTextView_task_source)
    ItemAllTextView iTextViewTaskSource;
    @Bind(R.id.iTextView_task_describe)
    ItemAllTextView iTextViewTaskDescribe;
    @Bind(R.id.iTextView_check_standard)
    ItemOneLineSelectTextView iTextViewCheckStandard;
    @Bind(R.id.iTextView_issue_time)
    ItemAllTextView iTextViewIssueTime;
    @Bind(R.id.iTextView_issue_people)
    ItemAllTextView iTextViewIssuePeople;
    @Bind(R.id.linearLayout_scene_photo_visitty)
    ItemPhotoView linearLayoutScenePhotoVisitty;
    @Bind(R.id.iTextView_requite_uploading)
    ItemAllTextView iTextViewRequiteUploading;
    @Bind(R.id.iTextView_stipulate_complete_time)
    ItemAllTextView iTextViewStipulateCompleteTime;
    @Bind(R.id.textView_reuploading_tag)
    TextView textViewTag;
    @Bind(R.id.textView_max_num)
    TextView textViewMaxNum;
    @Bind(R.id.myGridView_uploading)
    ShowAllGridView myGridViewUploading;
    @Bind(R.id.textView_reported)
    TextView textViewReported;
    @Bind(R.id.lv_task_schedule)
    ScrollViewWithListView lvTaskSchedule;
    /**
     * Adapter for the user's own attachment grid, built over `selectedPaths`. After each change to
     * that list, `updateUploadGrid` adjusts its limit and calls `notifyDataSetChanged`.
     */
    private PhotoAdapter uploadAdapter;
    /**
     * Adapter for the task's existing media grid. `onItemClick` compares adapter identity against
     * this and `uploadAdapter` to tell the two grids apart.
     */
    private MediaGridAdapter mediaAdapter;
    //上传的文件
    private ArrayList<String> selectedPaths = new ArrayList<>();
    //当前档期id
    private String requireUpload, taskId;
    //传递的任务类型
    private String transmitType;
    //档期详情的点位数据
    private List<MediaEntity> mediaList = new ArrayList<>();
    //判断上传的是视频还是照片
    private boolean isVideo = false;
    private InfoResponseEntityBase<TaskDetailsParseEntity> taskDetailResponse;
    private String taskDescription;
    private ScheduleAdapter scheduleAdapter;
    /**
     * The draft being edited when the screen was opened with a "reported" extra. In new mode it
     * stays null until `saveDraft` creates one.
     */
    private ReportedEntity reportedEntity;
    /**
     * True only after `fillFromEntity` has loaded a draft. It decides whether removed files are
     * deleted at once or kept until exit, and which result and download path a successful submit
     * takes.
     */
    private boolean isEditMode = false;
    /**
     * Set by `saveDraft` just before it calls `finish`, so `cleanupUnsavedFiles` keeps the files
     * that were just written into the draft.
     */
    private boolean isSaving = false;
    private CacheEntity cacheEntity;

    /**
     * Kind of attachment held in `selectedPaths`: 1 photos, 2 videos, 3 none yet. It is set when
     * the first item is picked, reset to 3 when all items are removed, and loaded from the draft
     * in edit mode.
     */
    private int fileType = 3;
    private final int fileTypePhoto = 1, fileTypeVideo = 2, fileTypeDetail = 3;
    //记录选择的视频的路径
    private Map<String, String> videoPathMap = new HashMap<>();
    private Map<String, String> originalVideoMap = new HashMap<>(); //进行编辑时，在原地址保存所有视频，为了比较选中的路径是否是新增
    /**
     * Reference standard id from the task detail. It is used only when `hasRegId` is true.
     */
    private String regId;
    /**
     * `position` is the caller's list index; it is returned with result 77 after a successful
     * edit-mode submit. `loadMode` stays 0 in new mode and is set to 3 by `fillFromEntity` for a
     * draft without files.
     */
    private int position = -1, loadMode; //1  为从缓存加载图片， 2 为从缓存加载视频
    /**
     * Set only when the detail carries a non-null `regid` other than "0". While false, clicking
     * the check-standard row does nothing.
     */
    private boolean hasRegId = false;
    private boolean isOverdue = false; //判断二次上报是否为过期列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Labels the description box and limits it to 300 characters. Its content is what `checkInput`
     * validates and what `saveDraft` and `buildSubmitParams` send.
     */
    @Override
    public void initView() {
        setTitleText(R.string.await_allocation_task_detail);
        itwDescrible.setTag("描述结果");
        itwDescrible.setTextCharMaxLen(300);
    }

    /**
     * Order matters here. `fillFromEntity` must run before the upload adapter is built, because it
     * sets `loadMode`, which picks video mode with 3 slots or photo mode with 9. The detail is
     * taken from the cache when one exists. The network request, tagged 0, is sent only for a new,
     * uncached task.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        //获取当前任务的详情信息
        //获取任务id
        cacheEntity = (CacheEntity) intent.getSerializableExtra("cache_entity");
        // The serialized extra only marks that a cached entity exists; the instance actually used
        // is taken from CacheEntityHolder.cacheEntity, so that holder must be set before this screen
        // starts.
        if (cacheEntity != null) {
            cacheEntity = CacheEntityHolder.cacheEntity;
        }
        reportedEntity = (ReportedEntity) intent.getSerializableExtra("reported");
        // The key is read as spelled here, and `SendReportActivity` is launched with the same key.
        isOverdue = intent.getBooleanExtra("is_pustdue", false);
        position = intent.getIntExtra("position", -1);
        // Without a draft, the task id comes from the intent. With one, `fillFromEntity` takes it
        // from the stored draft instead.
        if (reportedEntity == null) {
            isEditMode = false;
            taskId = intent.getStringExtra("taskid");
        } else {
            //将草稿中的数据加载到界面上
            fillFromEntity();
        }
        // Sent as the "transmit" parameter when the result is submitted.
        if (PermissionEntity.getInstance().isAssignOrder()) {
            transmitType = "1";
        } else {
            transmitType = "0";
        }
        //设置上传图片框
        if (loadMode == 2) {
            uploadAdapter = new PhotoAdapter(this, selectedPaths, true);
            uploadAdapter.setMaxCount(3);
        } else {
            uploadAdapter = new PhotoAdapter(this, selectedPaths, false);
            uploadAdapter.setMaxCount(9);
        }
        myGridViewUploading.setAdapter(uploadAdapter);
        //获取当前档期的详情信息
        //获得跟随当前档期的相关点位信息
        if (cacheEntity != null) {
            try {
                handleTaskDetail(cacheEntity.getDetailJson());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        myGridViewUploading.setOnItemClickListener(this);
        itwDescrible.setFrequentHintType(5);
        itwDescrible.setTipOpen(true);
        // In edit mode the detail fields are hidden by `hideFields`, so no detail request is sent.
        // A cached task already has its detail from the stored JSON.
        if (!isEditMode && cacheEntity == null) {
            sendRequest(this, ApiConstants.TASK_DETAIL_URL, true, false, 0, buildRequestParams(), this);
        }
    }

    /**
     * 强制返回更新数据库数据保存
     */
    @Override
    public void finish() {
        cleanupUnsavedFiles();
        sendRefreshBroadcast();
        super.finish();
    }

    /**
     * One handler serves all four bound clickable views. The `intent` created up front is filled
     * only by the check-standard branch and the report-only branch.
     */
    @Override
    @OnClick({R.id.btn_commit, R.id.textView_reported, R.id.iTextView_check_standard, R.id.btn_save})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // `checkInput` returns true when something is missing, so the report is submitted only
            // when it returns false. Exceptions while building the request are logged, and nothing
            // else happens.
            case R.id.btn_commit:
                try {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, R.string.network_is_disabled);
                        return;
                    }
                    if (!checkInput()) {
                        submitReport();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens the reference standard only when the detail supplied a usable `regid`.
            // Otherwise the tap is ignored after the network check.
            case R.id.iTextView_check_standard:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.network_is_disabled);
                    return;
                }
                if (hasRegId) {
                    intent.setClass(this, ReferenceStandardActivity.class);
                    intent.putExtra("standard_id", regId);
                    intent.putExtra("task_type", "2");
                    startActivity(intent);
                }
                break;
            // Three permission combinations lead to different actions. With both permissions the
            // user chooses between reporting and closing. With only report, the report screen
            // opens. With only close, a confirm dialog appears. With neither, a toast explains
            // that permission is missing.
            case R.id.textView_reported:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.network_is_disabled);
                    return;
                }
                if (PermissionEntity.getInstance().isReportedOrder() && PermissionEntity.getInstance().isCloseTask()) {
                    // The handler treats button value 2 as close and value 1 as opening the report
                    // screen. Other values do nothing.
                    DialogHelper.getInstance().showConfirmDialog(context, R.string.title_tip, R.string.select_to_close_or_report, R.string.report, R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == 2) {
                                //发送关闭请求
                                try {
                                    // Close is sent with request code 4, which onSuccess
                                    // routes to handleSubmitResult.
                                    sendRequest(CompleteDetailActivity.this, ApiConstants.CLOSE_TASK_URL, true, false, 4, buildCloseParams(), CompleteDetailActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (i == 1) {
                                //转到上报界面
                                Intent reportIntent = new Intent();
                                reportIntent.setClass(CompleteDetailActivity.this, SendReportActivity.class);
                                reportIntent.putExtra("taskid", taskId);
                                reportIntent.putExtra("is_pustdue", isOverdue);
                                if (cacheEntity != null) {
                                    reportIntent.putExtra("cache_entity", cacheEntity);
                                }
                                reportIntent.putExtra("des", iTextViewTaskDescribe.getContent());
                                // The report screen's answer comes back with request code 88 and
                                // is handled by `handleDetailRefresh`.
                                startActivityForResult(reportIntent, 88);
                            }
                        }
                    });
                } else if (PermissionEntity.getInstance().isReportedOrder()) {
                    //有上报权限  没有关闭权限
                    if (!StringUtils.isBlank(PermissionEntity.getInstance().getReportMsg())) {
                        ToastUtils.showToast(this, PermissionEntity.getInstance().getReportMsg());
                    } else {
                        intent.setClass(this, SendReportActivity.class);
                        intent.putExtra("taskid", taskId);
                        intent.putExtra("is_pustdue", isOverdue);
                        if (cacheEntity != null) {
                            intent.putExtra("cache_entity", cacheEntity);
                        }
                        intent.putExtra("des", iTextViewTaskDescribe.getContent());
                        startActivityForResult(intent, 88);
                    }
                } else if (PermissionEntity.getInstance().isCloseTask()) {
                    // 没有上报权限 有关闭权限
                    DialogHelper.getInstance().showConfirmDialog(context, R.string.title_tip, R.string.task_not_to_solve, R.string.cancel,
                            R.string.sure,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only value 2 sends the close request. Any other button just
                                    // dismisses the dialog.
                                    if (which == 2) {
                                        //发送关闭请求
                                        try {
                                            sendRequest(CompleteDetailActivity.this, ApiConstants.CLOSE_TASK_URL, true, false, 4, buildCloseParams(), CompleteDetailActivity.this);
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
            // A draft must pass the same checks as a submit, including the description and any
            // required media. The save itself runs only after confirming with value 2 in a dialog
            // that cannot be cancelled.
            case R.id.btn_save:
                if (!checkInput()) {
                    final DialogHelper dialogHelper = new DialogHelper(CompleteDetailActivity.this);
                    dialogHelper.setCancelable(false);
                    dialogHelper.setMessage(R.string.sure_to_save_drafts);
                    dialogHelper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 2) {
                                try {
                                    //保存草稿
                                    saveDraft();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    dialogHelper.create().show();
                }
                break;
        }
    }

    /**
     * In edit mode, removes files that belonged to the stored draft but were dropped in this
     * session. It runs before the draft row is overwritten, while the entity still holds the old
     * paths. It dispatches on the draft's stored file type; types other than "1" and "2" do
     * nothing.
     */
    private void cleanStaleFiles() {
        if (isEditMode && reportedEntity != null) {
            switch (reportedEntity.getFileType()) {
                case "1":
                    deleteStalePhotoFiles();
                    break;
                case "2":
                    deleteStaleVideoFiles();
                    break;
            }
        }
    }

    /**
     * Each stored thumbnail no longer in `selectedPaths` is deleted together with its video. The
     * video is found through `originalVideoMap`, which `fillFromEntity` filled from the same
     * stored pairs. Both stored path lists must be present and non-empty for anything to be
     * deleted.
     */
    private void deleteStaleVideoFiles() {
        if (reportedEntity.getVideoPaths() != null && reportedEntity.getImagePaths() != null) {
            ArrayList<String> photoPaths = StringUtils.splitToList(reportedEntity.getImagePaths());
            ArrayList<String> videoPaths = StringUtils.splitToList(reportedEntity.getVideoPaths());
            if (photoPaths != null && !photoPaths.isEmpty() && videoPaths != null && !videoPaths.isEmpty()) {
                for (String path : photoPaths) {
                    if (!selectedPaths.contains(path)) {
                        File photo = new File(path);
                        File video = new File(originalVideoMap.get(path));
                        if (photo.exists()) {
                            photo.delete();
                        }
                        if (video.exists()) {
                            video.delete();
                        }
                    }
                }
            }

        }
    }

    /**
     * Deletes each stored draft photo that is no longer selected. Photos still in `selectedPaths`
     * are kept because the draft will reference them again.
     */
    private void deleteStalePhotoFiles() {
        if (reportedEntity.getImagePaths() != null) {
            ArrayList<String> photoPaths = StringUtils.splitToList(reportedEntity.getImagePaths());
            if (photoPaths != null && !photoPaths.isEmpty()) {
                for (String path : photoPaths) {
                    if (!selectedPaths.contains(path)) {
                        File photo = new File(path);
                        if (photo.exists()) {
                            photo.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the current attachments and text into a draft row. For example, videos with
     * `selectedPaths` [t1, t2] and `videoPathMap` t1→v1, t2→v2 give imagePaths "t1#t2" and
     * videoPaths "v1#v2". Photos give imagePaths only, and videoPaths becomes null.
     * `insertOrReplace` overwrites the existing row in edit mode. Only edit mode returns the
     * entity with result 77 before finishing.
     */
    private void saveDraft() throws Exception {
        isSaving = true;
        cleanStaleFiles();
        if (!isEditMode) {
            reportedEntity = new ReportedEntity();
        }
        //上传的本地路径
        String locPath = "";
        //视频文件的路径
        String thumbPath = "";
        // With nothing attached, both path columns are cleared. The stored file type is whatever
        // `fileType` holds, which is 3 once every item has been removed.
        if (!selectedPaths.isEmpty()) {
            for (String path : selectedPaths) {
                if (locPath.length() == 0) {
                    locPath = path;
                    if (fileType == fileTypeVideo) {
                        //视频
                        thumbPath = videoPathMap.get(path);
                    }
                } else {
                    locPath += "#" + path;
                    if (fileType == fileTypeVideo) {
                        thumbPath += "#" + videoPathMap.get(path);
                    }
                }
            }
        } else {
            reportedEntity.setImagePaths(null);
            reportedEntity.setVideoPaths(null);
        }
        if (!StringUtils.isBlank(locPath)) {
            reportedEntity.setImagePaths(locPath);
        }
        if (!StringUtils.isBlank(thumbPath)) {
            reportedEntity.setVideoPaths(thumbPath);
        } else {
            reportedEntity.setVideoPaths(null);
        }
        reportedEntity.setDescription(itwDescrible.getContent());
        reportedEntity.setFileType(String.valueOf(fileType));
        //用户id
        reportedEntity.setUserId(Long.valueOf(userSession.getUserId()));
        reportedEntity.setTaskId(taskId);
        if (!StringUtils.isBlank(requireUpload)) {
            reportedEntity.setRequireUpload(requireUpload);
        }
        // Only ever sets the overdue mark. A draft that was not overdue keeps whatever value its
        // entity already had.
        if (isOverdue) {
            reportedEntity.setIsOverdue("1");
        }
        //草稿类型1完成档期
        reportedEntity.setTaskType("1");
        //添加当前档期的描述信息
        if (this.taskDescription != null) {
            reportedEntity.setTaskDes(this.taskDescription);
        }
        // `getInstance(this)` is called before the static `getDaoSession()`, the same pairing used
        // at every database write in this class.
        DbHelper.getInstance(this);
        DbHelper.getDaoSession().insertOrReplace(reportedEntity);
        if (isEditMode) {
            setResultReported();
        }
        finish();
    }

    /**
     * Tag 7 routes the reply to `handleRequiteResult` in `onSuccess`.
     */
    private void submitReport() throws Exception {
        sendRequest(CompleteDetailActivity.this, ApiConstants.REQUIRE_TASK_URL, true, false, 7, buildSubmitParams(), CompleteDetailActivity.this);
    }

    /**
     * Builds the submit request. The content parameter is added only when the description is
     * non-empty, and the task id only when it is known. The files are attached by
     * `addFilesToParams` according to `fileType`.
     */
    private RequestParams buildSubmitParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        //用户id
        params.put("userid", String.valueOf(userSession.getUserId()));
        //转发类型
        params.put("transmit", transmitType);
        if (taskId != null) {
            params.put("taskid", taskId);
        }
        if (!itwDescrible.getContent().isEmpty()) {
            params.put("content", itwDescrible.getContent());
        }
        params.put("file_type", String.valueOf(fileType));
        addFilesToParams(params);
        return params;
    }

    /**
     * Returns true when input is invalid, after showing one toast for the first problem found.
     * Checks run in this order: empty description, then `StringUtils.isChineseOnly`, then missing
     * media. For example, a valid description with no files fails when `requireUpload` is "1" or
     * "2", and passes when it is "3".
     */
    private boolean checkInput() {
        boolean hasError = true;
        String content = itwDescrible.getContent();
        if (content.isEmpty()) {
            ToastUtils.showToast(this, R.string.please_import_describeReason);
        } else if (!StringUtils.isChineseOnly(content)) {
            ToastUtils.showToast(this, R.string.limit_number_character);
        } else if (selectedPaths.isEmpty()) {
            if ("1".equals(requireUpload)) {
                ToastUtils.showToast(this, R.string.requite_uploading_picture);
            } else if ("2".equals(requireUpload)) {
                ToastUtils.showToast(this, R.string.requite_uploading_video);
            } else {
                hasError = false;
            }
        } else {
            hasError = false;
        }
        return hasError;
    }

    private int getUploadCount() {
        return selectedPaths == null ? 0 : selectedPaths.size();
    }

    /**
     * Removes this task's local draft rows and their files, then starts a fresh download when no
     * cache entity is in use.
     */
    private void reloadCache() {
        refreshCacheList();
        startCacheDownload();
    }

    /**
     * Applies only to tasks without a cache entity; cached tasks are restarted by entity in the
     * result handlers. Download type "2" is used for the normal list and "5" for the overdue list.
     */
    private void startCacheDownload() {
        if (cacheEntity == null) {
            DownloadTask downloadTask = DownloadService.getDownloadTask(context);
            if (!isOverdue) {
                downloadTask.setType("2");
            } else {
                downloadTask.setType("5");
            }
            downloadTask.start(taskId);
        }
    }

    /**
     * Photos allow 9 items and videos 3. With `fileType` 3, the previous limit stays, but the grid
     * is still refreshed.
     */
    private void updateUploadGrid() {
        switch (fileType) {
            case fileTypePhoto:
                uploadAdapter.setMaxCount(9);
                break;
            case fileTypeVideo:
                uploadAdapter.setMaxCount(3);
                break;
        }
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Sent on every finish, so list screens reload their drafts from the database.
     */
    private void sendRefreshBroadcast() {
        Intent refresh = new Intent("com.return.refresh");
        refresh.putExtra("isDbRefresh", true);
        sendBroadcast(refresh);
    }

    /**
     * Decides which attachment files to delete on exit. New and not saved: all picked files of the
     * current kind go. Edit mode: only files added in this session and absent from the draft go.
     * New and saved: everything is kept, because the new draft now points at those files.
     */
    private void cleanupUnsavedFiles() {
        if (!isSaving) {
            if (!isEditMode) {
                switch (fileType) {
                    case fileTypePhoto:
                        deleteAllPhotos();
                        break;
                    case fileTypeVideo:
                        deleteAllVideos();
                        break;
                }
            } else {
                deleteUnsavedFiles();
            }
        } else if (isEditMode) {
            deleteUnsavedFiles();
        }
    }

    private void deleteUnsavedFiles() {
        switch (fileType) {
            case fileTypePhoto:
                deleteUnusedPhotos();
                break;
            case fileTypeVideo:
                deleteUnusedFiles();
                break;
        }
    }

    /**
     * Selected paths missing from the draft's stored image paths were added this session and are
     * deleted. After `saveDraft` the entity already holds the current paths, so a saved exit
     * deletes nothing here. Nothing is deleted at all when the draft stored no image paths.
     */
    private void deleteUnusedPhotos() {
        if (reportedEntity.getImagePaths() != null) {
            ArrayList<String> caches = StringUtils.splitToList(reportedEntity.getImagePaths());
            if (selectedPaths != null && selectedPaths.size() > 0) {
                for (String path : selectedPaths) {
                    if (!caches.contains(path)) {
                        File temp = new File(path);
                        if (temp.exists()) {
                            temp.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Thumbnails are compared with the stored image paths, and videos with the stored video paths.
     * Videos come from every value in `videoPathMap`, which still includes pairs whose thumbnail
     * was removed during the session. Missing stored columns count as empty lists, so every
     * current file counts as new.
     */
    private void deleteUnusedFiles() {
        ArrayList<String> photoPathsCache = new ArrayList<>();
        ArrayList<String> videoPathsCache = new ArrayList<>();
        if (reportedEntity.getImagePaths() != null) {
            photoPathsCache = StringUtils.splitToList(reportedEntity.getImagePaths());
        }
        if (reportedEntity.getVideoPaths() != null) {
            videoPathsCache = StringUtils.splitToList(reportedEntity.getVideoPaths());
        }
        if (selectedPaths != null && selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                if (!photoPathsCache.contains(path)) {
                    File tempPhoto = new File(path);
                    if (tempPhoto.exists()) {
                        tempPhoto.delete();
                    }
                }
            }
        }

        if (videoPathMap != null && videoPathMap.size() > 0) {
            for (String path : videoPathMap.values()) {
                if (!videoPathsCache.contains(path)) {
                    File tempVideo = new File(path);
                    if (tempVideo.exists()) {
                        tempVideo.delete();
                    }
                }
            }
        }
    }

    /**
     * Also empties `selectedPaths` after deleting the files.
     */
    private void deleteAllPhotos() {
        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File temp = new File(path);
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }
        selectedPaths.clear();
    }

    /**
     * Deletes each thumbnail together with the video paired with it in `videoPathMap`.
     */
    private void deleteAllVideos() {
        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File tempPhoto = new File(path);
                File tempVideo = new File(videoPathMap.get(path));
                if (tempPhoto.exists()) {
                    tempPhoto.delete();
                }
                if (tempVideo.exists()) {
                    tempVideo.delete();
                }
            }
        }
    }

    /**
     * Cached media paths were already rewritten to local files in `handleTaskDetail`. Network
     * paths are relative, so they are prefixed with `BASE_URL`.
     */
    private void playVideo(int position) {
        Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
        if (cacheEntity == null) {
            intent.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaList.get(position).getThumb());
            intent.putExtra("video", ApiConstants.BASE_URL + mediaList.get(position).getSrc());
        } else {
            intent.putExtra("cut_video_path", mediaList.get(position).getThumb());
            intent.putExtra("video", mediaList.get(position).getSrc());

        }
        startActivity(intent);
    }

    /**
     * File parts are keyed by each item's index in `selectedPaths`. Photos are sent as "video0",
     * "video1" and so on. Videos send both "thumbN" and "videoN". A missing file leaves a gap:
     * photos [a, missing b, c] give "video0" and "video2". With `fileType` 3, nothing is attached.
     */
    private void addFilesToParams(RequestParams param) {
        switch (fileType) {
            case fileTypePhoto:
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String photoPath = selectedPaths.get(i);
                    File file = new File(photoPath);
                    if (file.exists()) {
                        param.putFile("video" + i, file);
                    }
                }
                break;
            case fileTypeVideo:
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String path = selectedPaths.get(i);
                    File photo = new File(path);
                    File video = new File(videoPathMap.get(path));
                    if (photo.exists()) {
                        param.putFile("thumb" + i, photo);
                    }
                    if (video.exists()) {
                        param.putFile("video" + i, video);
                    }
                }
                break;
        }
    }

    /**
     * Answer from the report screen. A value of 0 closes this screen. A value of 1 clears the
     * local drafts, restarts the download, broadcasts a list refresh and closes. A missing extra
     * (-1) or any other value changes nothing.
     */
    private void handleDetailRefresh(Intent data) {
        if (data != null) {
            int detailRefreshStatus = data.getIntExtra("detail_refresh", -1);
            switch (detailRefreshStatus) {
                case 0:
                    finish();
                    break;
                case 1:
                    reloadCache();
                    finishWithRefresh();
                    break;
            }
        }
    }

    /**
     * File types other than "1" and "2" have no files to delete.
     */
    private void deleteByType(ReportedEntity entity) {
        switch (entity.getFileType()) {
            case "1":
                deletePhotosOfEntity(entity);
                break;
            case "2":
                deleteEntityStaleFiles(entity);
                break;
        }
    }

    /**
     * Handles every draft row saved for this task id, not just the one being edited. Each row's
     * files are removed first, and the row itself is deleted only when `shouldDelete` is true.
     */
    private void deleteReportedRecords(boolean shouldDelete) {
        QueryBuilder<ReportedEntity> builder = DbHelper.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (builder.count() > 0) {
            List<ReportedEntity> entities = builder.list();
            for (ReportedEntity entity : entities) {
                deleteByType(entity);
                if (shouldDelete) {
                    DbHelper.getInstance(this);
                    DbHelper.getDaoSession().delete(entity);
                }
            }
        }
    }

    /**
     * The removed paths come back under "data_key" with request code 4. If the removed count
     * equals the current count, the screen resets to no attachments and photo mode before
     * removing. For example, 3 selected and 3 removed leaves `fileType` at 3. Files are deleted at
     * once only in new mode; in edit mode they wait for `saveDraft` or exit cleanup.
     */
    private void removeSelectedFiles(Intent data) {
        ArrayList<String> removed = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (removed != null) {
            if (selectedPaths.size() == removed.size()) {
                //全部删除
                fileType = fileTypeDetail;
                uploadAdapter.setVideoMode(false);
            }
            for (String path : removed) {
                if (selectedPaths.contains(path)) {
                    if (!isEditMode) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    selectedPaths.remove(path);
                }
            }
            updateUploadGrid();
        }
    }

    /**
     * In edit mode, stored files that the user no longer has are deleted first: thumbnails not in
     * `selectedPaths`, and videos not among the `videoPathMap` values. After that, every currently
     * selected thumbnail and its paired video are deleted as well.
     */
    private void deleteEntityStaleFiles(ReportedEntity entity) {
        if (isEditMode) {
            String[] photoPathsCache = new String[0];
            String[] videoPathsCache = new String[0];
            if (entity.getImagePaths() != null) {
                photoPathsCache = StringUtils.splitByHash(entity.getImagePaths());
            }
            if (entity.getVideoPaths() != null) {
                videoPathsCache = StringUtils.splitByHash(entity.getVideoPaths());
            }
            if (photoPathsCache != null && photoPathsCache.length > 0) {
                for (String path : photoPathsCache) {
                    if (!selectedPaths.contains(path)) {
                        File tempPhoto = new File(path);
                        if (tempPhoto.exists()) {
                            tempPhoto.delete();
                        }
                    }
                }
            }
            if (videoPathsCache != null && videoPathsCache.length > 0) {
                for (String path : videoPathsCache) {
                    if (!videoPathMap.containsValue(path)) {
                        File tempVideo = new File(path);
                        if (tempVideo.exists()) {
                            tempVideo.delete();
                        }
                    }
                }
            }
        }
        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File tempPhoto = new File(path);
                File tempVideo = new File(videoPathMap.get(path));
                if (tempPhoto.exists()) {
                    tempPhoto.delete();
                }
                if (tempVideo.exists()) {
                    tempVideo.delete();
                }
            }
        }
    }

    /**
     * The player returns the thumbnail path of the video to drop, with request code 66. In new
     * mode both files are deleted at once. The `videoPathMap` pair is kept either way. `fileType`
     * returns to 3 whenever the list is empty, even if nothing matched.
     */
    private void removeVideo(Intent data) {
        String deleteVideoPath = data.getStringExtra("cut_video_path");
        if (deleteVideoPath != null && selectedPaths.contains(deleteVideoPath)) {
            selectedPaths.remove(deleteVideoPath);
            if (!isEditMode) {
                File tempPhoto = new File(deleteVideoPath);
                File tempVideo = new File(videoPathMap.get(deleteVideoPath));
                if (tempVideo.exists()) {
                    tempVideo.delete();
                }
                if (tempPhoto.exists()) {
                    tempPhoto.delete();
                }
            }
            updateUploadGrid();
        }
        if (selectedPaths.isEmpty()) {
            fileType = fileTypeDetail;
        }
    }

    /**
     * In edit mode, stored photos that are no longer selected are deleted first. Then all selected
     * photos are deleted, because this runs when the draft is being discarded.
     */
    private void deletePhotosOfEntity(ReportedEntity entity) {
        if (isEditMode) {
            String[] pathCaches = new String[0];
            if (entity.getImagePaths() != null) {
                pathCaches = StringUtils.splitByHash(entity.getImagePaths());
            }
            if (pathCaches != null && pathCaches.length > 0) {
                for (String path : pathCaches) {
                    if (!selectedPaths.contains(path)) {
                        File temp = new File(path);
                        if (temp.exists()) {
                            temp.delete();
                        }
                    }
                }
            }
        }
        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File temp = new File(path);
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * The schedule list and its header appear only when the detail includes schedule entries. The
     * header is added before the adapter is set. The cache entity is passed on to the adapter.
     */
    private void showDetailHeader(ArrayList<ItemOrderScheduleEntity> scheduleList) {
        if (scheduleList != null && !scheduleList.isEmpty()) {
            View scheduleTitle = layoutInflater.inflate(R.layout.base_item_text_noline, null);
            TextView tagView = (TextView) findView(scheduleTitle, R.id.textView_tag);
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("详情描述");
            lvTaskSchedule.addHeaderView(scheduleTitle);
            scheduleAdapter = new ScheduleAdapter(this, scheduleList, cacheEntity);
            lvTaskSchedule.setAdapter(scheduleAdapter);
            lvTaskSchedule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A "photo_path" extra means a photo was picked. Otherwise the result is a video:
     * "cut_video_path" is its thumbnail and "video" the video file, stored as a pair. The kind is
     * fixed only when the first item is added. For example, with an empty list a video result with
     * thumbnail t1 sets `fileType` to 2 and video mode, and adds t1.
     */
    private void addPickedMedia(Intent data) {
        String newPhotoPath = data.getStringExtra("photo_path");
        if (newPhotoPath != null) {
            if (selectedPaths.size() == 0) {
                fileType = fileTypePhoto;
                uploadAdapter.setVideoMode(false);
            }
            selectedPaths.add(newPhotoPath);
        } else {
            String oldVideoPath = data.getStringExtra("video");
            String newVideoPath = data.getStringExtra("cut_video_path");
            videoPathMap.put(newVideoPath, oldVideoPath);
            if (selectedPaths.size() == 0) {
                fileType = fileTypeVideo;
                uploadAdapter.setVideoMode(true);
            }
            selectedPaths.add(newVideoPath);
        }
        updateUploadGrid();
    }

    /**
     * Reply to the close request (tag 4). Status 200 or 201 counts as success. The server message
     * is shown as a toast for success and failure alike. On success, new mode clears drafts and
     * restarts downloads, also by cache entity with a cache-list broadcast. Edit mode only
     * restarts the task-id download. Either way, the screen then finishes with refresh broadcasts.
     */
    private void handleSubmitResult(String result) throws Exception {
        InfoResponseEntity responseEntity = (InfoResponseEntity) JsonUtils.fromJson(result, InfoResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.showToast(this, "数据异常");
        } else {
            if (responseEntity.getStatus() == 200 || responseEntity.getStatus() == 201) {
                if (!isEditMode) {
                    reloadCache();
                    if (cacheEntity != null) {
                        DownloadTask downloadTask = DownloadService.getDownloadTask(context);
                        if (!isOverdue) {
                            downloadTask.setType("2");
                        } else {
                            downloadTask.setType("5");
                        }
                        downloadTask.start(cacheEntity);
                        sendBroadcast(new Intent("com.complete.cache.list.refresh"));
                    }
                } else {
                    startCacheDownload();
                }
                finishWithRefresh();
                sendCompleteRefresh();
            }
            ToastUtils.showToast(this, responseEntity.getMsg());
        }
    }

    /**
     * A draft opened for editing shows only the description and upload area. Every task detail row
     * and the report/close action are hidden.
     */
    private void hideFields() {
        textViewReported.setVisibility(View.GONE);
        iTextViewTaskSource.setVisibility(View.GONE);
        iTextViewTaskDescribe.setVisibility(View.GONE);
        iTextViewCheckStandard.setVisibility(View.GONE);
        iTextViewIssueTime.setVisibility(View.GONE);
        iTextViewIssuePeople.setVisibility(View.GONE);
        linearLayoutScenePhotoVisitty.setVisibility(View.GONE);
        iTextViewRequiteUploading.setVisibility(View.GONE);
        iTextViewStipulateCompleteTime.setVisibility(View.GONE);
    }

    /**
     * Reply to the submit (tag 7). Here the status is compared as a string. On success, the files
     * are copied to the gallery first, because the draft and cache cleanup that follows deletes
     * the local files. Edit mode removes the draft's files and row, returns the list position with
     * result 77, and restarts the download. New mode clears drafts like `handleSubmitResult` does.
     */
    private void handleRequiteResult(String result) throws Exception {
        MessageRequiteEntity requiteResponse = (MessageRequiteEntity) JsonUtils.fromJson(result, MessageRequiteEntity.class);
        if (requiteResponse == null) {
            ToastUtils.showToast(this, "数据异常");
        } else {
            if ("200".equals(requiteResponse.getStatus()) || "201".equals(requiteResponse.getStatus())) {
                copyFilesToCache();
                if (isEditMode) { //编辑时删除缓存数据
                    //先删除缓存中的数据 再删除数据库记录和进行缓存下载
                    deleteByType(reportedEntity);
                    DbHelper.getInstance(this);
                    DbHelper.getDaoSession().delete(reportedEntity);
                    setResultPosition();
                    startCacheDownload();
                } else {
                    reloadCache();
                    if (cacheEntity != null) {
                        DownloadTask downloadTask = DownloadService.getDownloadTask(context);
                        if (!isOverdue) {
                            downloadTask.setType("2");
                        } else {
                            downloadTask.setType("5");
                        }
                        downloadTask.start(cacheEntity);
                        sendBroadcast(new Intent("com.complete.cache.list.refresh"));
                    }
                }
                finishWithRefresh();
            }
            ToastUtils.showToast(this, requiteResponse.getMsg());
        }
    }


    /**
     * Switches the screen to edit mode and restores the attachments, mode, task id and text from
     * the draft. Video drafts store parallel '#'-joined lists, and item i of each belongs
     * together. For example, "t1#t2" and "v1#v2" give pairs t1→v1 and t2→v2. Both lists must
     * therefore have the same number of entries, as `saveDraft` writes them.
     */
    private void fillFromEntity() {
        this.hideFields();
        isEditMode = true;
        selectedPaths.clear();
        videoPathMap.clear();
        if (this.reportedEntity.getVideoPaths() != null) {
            String[] photoPath = StringUtils.splitByHash(reportedEntity.getImagePaths());
            String[] videoPath = StringUtils.splitByHash(reportedEntity.getVideoPaths());
            for (int i = 0; i < photoPath.length; i++) {
                videoPathMap.put(photoPath[i], videoPath[i]);
                originalVideoMap.put(photoPath[i], videoPath[i]);
                selectedPaths.add(photoPath[i]);
            }
            loadMode = 2;
        } else if (this.reportedEntity.getImagePaths() != null) {
            String[] photoPath = StringUtils.splitByHash(reportedEntity.getImagePaths());
            selectedPaths.clear();
            for (String path : photoPath) {
                selectedPaths.add(path);
            }
            loadMode = 1;
        } else {
            loadMode = 3;
        }
        if (!StringUtils.isBlank(reportedEntity.getIsOverdue())) {
            if ("1".equals(reportedEntity.getIsOverdue())) {
                isOverdue = true;
            }
        }
        // The stored file type must be numeric text. `saveDraft` always writes it from `fileType`.
        fileType = Integer.parseInt(reportedEntity.getFileType());
        requireUpload = reportedEntity.getRequireUpload();
        taskId = reportedEntity.getTaskId();
        itwDescrible.setEditeContent(reportedEntity.getDescription());
    }

    /**
     * Parses the detail envelope through a `TypeToken` so the generic payload type survives Gson
     * deserialisation. Only status 200 fills the fields; other statuses show the server message.
     * The schedule header is built for any parsed reply, so `getData()` must be present even on
     * non-200 replies.
     */
    private void handleTaskDetail(String result) throws Exception {
        taskDetailResponse = (InfoResponseEntityBase) JsonUtils.fromJson(result, new TypeToken<InfoResponseEntityBase<TaskDetailsParseEntity>>() {
        }.getType());
        if (taskDetailResponse != null) {
            if (taskDetailResponse.getStatus() == 200) {
                TaskDetailsEntity task = taskDetailResponse.getData().getTask();
                //判断档期类型
                if (Integer.parseInt(task.getTask_type()) == 1) {
                    iTextViewStipulateCompleteTime.setContent("无");
                } else {
                    if (StringUtils.isBlank(task.getEndtime()) || task.getEndtime().equals("0")) {
                        iTextViewStipulateCompleteTime.setContent("无");
                    } else {
                        String endtime = task.getEndtime();
                        iTextViewStipulateCompleteTime.setContent(DateUtil.formatTimestamp(endtime, "yyyy-MM-dd HH:mm"));
                    }
                }
                //档期来源
                switch (Integer.parseInt(task.getTask_from())) {
                    case 1:
                        iTextViewTaskSource.setContent(getResources().getString(R.string.everyday_report));//每日上报
                        break;
                    case 2:
                        iTextViewTaskSource.setContent(getResources().getString(R.string.headquarters_inspect));//  总部巡查
                        break;
                    case 3:
                        iTextViewTaskSource.setContent(getResources().getString(R.string.the_company_for_verification));// 公司审验
                        break;
                    case 4:
                        iTextViewTaskSource.setContent(getResources().getString(R.string.project_audits));// 项目审核
                        break;
                    default:
                        iTextViewTaskSource.setContent("无");
                        break;
                }
                //派发人
                iTextViewIssuePeople.setTag(getResources().getString(R.string.issue_people));
                iTextViewIssueTime.setTag(getResources().getString(R.string.publish_time));
                iTextViewIssuePeople.setContent(task.getOrisenderName());
                //需要上传
                switch (Integer.parseInt(task.getRequireupload())) {
                    case 1:
                        iTextViewRequiteUploading.setContent(getResources().getString(R.string.picture));// 图片
                        textViewTag.setText(getResources().getString(R.string.uploading_pictures));
                        textViewMaxNum.setText(getResources().getString(R.string.max9pictures));
                        break;
                    case 2:
                        iTextViewRequiteUploading.setContent(getResources().getString(R.string.video));// 视频
                        textViewTag.setText(getResources().getString(R.string.uploading_video));
                        textViewMaxNum.setText(getResources().getString(R.string.max9videos));
                        break;
                    case 3:
                        iTextViewRequiteUploading.setContent(getResources().getString(R.string.all_no_need));// 图片和视频都不需要
                        break;
                }
                this.requireUpload = task.getRequireupload();
                if (task.getRegid() != null && !"0".equals(task.getRegid())) {
                    regId = task.getRegid();
                    hasRegId = true;
                }
                // The arrow shows only when a real standard text is present. The literal "无" is
                // displayed without one.
                if (!StringUtils.isBlank(task.getCheckstandard())) {
                    if ("无".equals(task.getCheckstandard())) {
                        iTextViewCheckStandard.setContentArrows(false);
                    } else {
                        iTextViewCheckStandard.setContentArrows(true);
                    }
                    iTextViewCheckStandard.setContentWithColor(task.getCheckstandard(), R.color.common_text_gray_dark);
                }
                //设置定期任务的整改描述
                if ("2".equals(task.getStatus()) && !StringUtils.isBlank(task.getFinishDes())) {
                    iTextViewReportDescrible.setContent(task.getFinishDes());
                    iTextViewReportDescrible.setVisibility(View.VISIBLE);
                } else {
                    iTextViewReportDescrible.setVisibility(View.GONE);
                }
                //派发人
                iTextViewIssuePeople.setContent(task.getOrisenderName());
                //任务描述
                iTextViewTaskDescribe.setContent(task.getDes());
                this.taskDescription = task.getDes();
                //发布时间
                if (!StringUtils.isBlank(task.getSendtime())) {
                    iTextViewIssueTime.setContent(DateUtil.formatTimestamp(task.getSendtime(), "yyyy-MM-dd HH:mm"));
                } else {
                    iTextViewIssueTime.setContent("无");
                }
                // With neither permission the label keeps its layout text. The click handler then
                // shows the no-permission toast.
                if (PermissionEntity.getInstance().isCloseTask() && PermissionEntity.getInstance().isReportedOrder()) {
                    textViewReported.setText(R.string.click_to_repoet);
                } else if (PermissionEntity.getInstance().isReportedOrder()) {
                    textViewReported.setText(R.string.problem_to_reported);
                } else if (PermissionEntity.getInstance().isCloseTask()) {
                    textViewReported.setText(R.string.click_to_close_problem);
                }
                List<MediaEntity> taskPicHandler = taskDetailResponse.getData().getTaskPic();
                if (cacheEntity != null) {
                    String locBasePath = cacheEntity.getLocalPath();
                    List<MediaEntity> paths = new ArrayList<>();
                    for (int i = 0; i < taskPicHandler.size(); i++) {
                        MediaEntity media = taskPicHandler.get(i);
                        if (media.getFile_type() == 1) {
                            String[] arr = media.getSrc().split("/");
                            media.setSrc("file://" + locBasePath + arr[arr.length - 1]);
                        } else if (media.getFile_type() == 2) {
                            String[] thumbArr = media.getThumb().split("/");
                            String[] srcArr = media.getSrc().split("/");
                            media.setThumb("file://" + locBasePath + thumbArr[thumbArr.length - 1]);
                            media.setSrc(locBasePath + srcArr[srcArr.length - 1]);
                        }
                        paths.add(media);
                    }
                    mediaList.addAll(paths);
                } else {
                    mediaList.addAll(taskPicHandler);
                }
                // The first item's type decides how the whole grid behaves. If it is a video,
                // every tap plays a video; otherwise every tap opens the photo viewer.
                if (mediaList != null && !mediaList.isEmpty()) {
                    if (mediaList.get(0).getFile_type() == 2) {
                        isVideo = true;
                        linearLayoutScenePhotoVisitty.setTag(getResources().getString(R.string.locale_video));
                    } else {
                        isVideo = false;
                        linearLayoutScenePhotoVisitty.setTag(getResources().getString(R.string.locale_photo));
                    }
                    mediaAdapter = new MediaGridAdapter(this, mediaList);
                    linearLayoutScenePhotoVisitty.setAdapter(mediaAdapter);
                    linearLayoutScenePhotoVisitty.setOnItemClickListener(this);
                } else {
                    linearLayoutScenePhotoVisitty.setTag(getResources().getString(R.string.photo_or_vedio));
                    linearLayoutScenePhotoVisitty.setContent("无");
                }
            } else {
                ToastUtils.showToast(this, taskDetailResponse.getMsg());
            }
            showDetailHeader(taskDetailResponse.getData().getDetail());
        }
    }

    private RequestParams buildRequestParams() {
        RequestParams parmas = HttpUtils.buildCommonParams(this);
        parmas.put("userid", String.valueOf(userSession.getUserId()));
        parmas.put("taskid", taskId);
        parmas.put("usertype", userSession.getUserType());
        return parmas;
    }

    /**
     * Results without data are ignored, and `resultCode` is never checked. The request codes map
     * as follows: 11 is the picker, 4 is the list of removed items, 66 is the video player and 88
     * is the report screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 11:
                    addPickedMedia(data);
                    break;
                case 4:
                    removeSelectedFiles(data);
                    break;
                case 66:
                    removeVideo(data);
                    break;
                case 88:
                    handleDetailRefresh(data);
                    break;
            }
        }
    }

    private void sendCompleteRefresh() {
        sendBroadcast(new Intent("com.complete.refresh"));
    }

    /**
     * Photos are saved to the gallery from their own paths. For videos the paired video file is
     * saved, not the thumbnail. Nothing is saved with `fileType` 3.
     */
    private void copyFilesToCache() {
        if (selectedPaths.size() > 0) {
            switch (fileType) {
                case fileTypePhoto:
                    for (String path : selectedPaths) {
                        MediaSaver.saveToGallery(context, path, false);
                    }
                    break;
                case fileTypeVideo:
                    for (String path : selectedPaths) {
                        MediaSaver.saveToGallery(context, videoPathMap.get(path), true);
                    }
                    break;
            }
        }
    }

    /**
     * These four callbacks are left empty; attachments reach this screen through
     * `onActivityResult` instead.
     */
    @Override
    public void onPhotoAdded(String result) {

    }

    @Override
    public void onPhotoRemoved(String result) {

    }

    @Override
    public void onPhotosAdded(ArrayList<String> paths) {

    }

    @Override
    public void onPhotosRemoved(ArrayList<String> paths) {

    }

    /**
     * Dispatches by request tag: 0 is the detail, 4 the close request and 7 the submit. Handler
     * exceptions are only logged, so a malformed reply leaves the screen as it was.
     */
    @Override
    public void onSuccess(ApiRequest request, String result) {
        switch (request.getTag()) {
            case 0:
                try {
                    handleTaskDetail(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    handleSubmitResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    handleRequiteResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only tags 0 and 5 show a failure toast. A failed close (4) or submit (7) shows no message
     * here.
     */
    @Override
    public void onFailure(ApiRequest request, String result) {
        switch (request.getTag()) {
            case 0:
                ToastUtils.showToast(context, R.string.failed_to_get_those_responsible_for_data_please_try_again);
                break;
            case 5:
                ToastUtils.showToast(context, R.string.commit_error);
                break;
        }
    }

    /**
     * Both grids share this listener; the adapter identity tells them apart.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == mediaAdapter) {
            if (isVideo) {
                playVideo(position);
            } else {
                openPhotoView(position);
            }
        } else if (parent.getAdapter() == uploadAdapter) {
            onUploadItemClick(position);
        }
    }

    /**
     * The full list of sources is passed, so the viewer can swipe, and it opens at the tapped
     * index. Cached sources are already local; network sources get the `BASE_URL` prefix.
     */
    private void openPhotoView(int position) {
        ArrayList<String> list = new ArrayList<String>();
        for (MediaEntity mediaInfos : mediaList) {
            if (cacheEntity == null) {
                list.add(ApiConstants.BASE_URL + mediaInfos.getSrc());
            } else {
                list.add(mediaInfos.getSrc());
            }
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * The grid shows one extra add cell after the attachments. With 2 items, positions 0 and 1 are
     * attachments and position 2 opens a picker. A required upload type forces the picker.
     * Otherwise the current kind decides, and with nothing attached the combined camera screen is
     * used. Nothing opens when the media permission check fails.
     */
    private void onUploadItemClick(int position) {
        if (position == getUploadCount()) {
            Intent intent = new Intent();
            if (PermissionUtils.checkMediaPermissions(context)) {
                //上传权限
                if ("1".equals(requireUpload)) {
                    intent.setClass(this, SinglePhotoActivity.class);
                } else if ("2".equals(requireUpload)) {
                    intent.setClass(this, SingleVideoActivity.class);
                } else {
                    if (!selectedPaths.isEmpty()) {
                        switch (fileType) {
                            case fileTypePhoto:
                                intent.setClass(this, SinglePhotoActivity.class);
                                break;
                            case fileTypeVideo:
                                intent.setClass(this, SingleVideoActivity.class);
                                break;
                        }
                    } else {
                        intent.setClass(this, TakePhotoActivity.class);
                    }
                }
                startActivityForResult(intent, 11);
            }
        } else {
            // Tapping a video opens the player with request code 66, so it can report a removal.
            // Photos open the multi-photo preview.
            if (fileType == fileTypeVideo) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("video", videoPathMap.get(selectedPaths.get(position)));
                intent.putExtra("cut_video_path", selectedPaths.get(position));
                startActivityForResult(intent, 66);
            } else {
                //转到多图浏览界面
                previewPhotos(selectedPaths, position);
            }
        }
    }

    /**
     * The caller's list position is returned only when one was passed in; the default -1 means no
     * result is set.
     */
    private void setResultPosition() {
        if (position != -1) {
            Intent success = new Intent();
            success.putExtra("position", position);
            setResult(77, success);
        }
    }

    /**
     * Hands the updated draft back to the caller under the same result code 77 that the submit
     * path uses.
     */
    private void setResultReported() {
        Intent resultReportd = new Intent();
        resultReportd.putExtra("reported", reportedEntity);
        setResult(77, resultReportd);
    }

    private void refreshCacheList() {
        deleteReportedRecords(true);
    }

    /**
     * The overdue list and the normal list listen for different refresh actions, so `isOverdue`
     * picks which one is told. The screen then finishes, which runs the file cleanup.
     */
    private void finishWithRefresh() {
        if (isOverdue) {
            sendBroadcast(new Intent("com.pastdue.refresh"));
        } else {
            sendBroadcast(new Intent("com.allocation.refresh"));
        }
        finish();
    }

    /**
     * Request body for closing the task. The "status" value is fixed, and the reply arrives under
     * tag 4.
     */
    private RequestParams buildCloseParams() {
        RequestParams requestParams = HttpUtils.buildCommonParams(this);
        requestParams.put("taskid", taskId);
        requestParams.put("userid", String.valueOf(userSession.getUserId()));
        requestParams.put("status", "6");
        return requestParams;
    }

    /**
     * Hides the keyboard before the default back handling. That handling finishes the screen and
     * so runs the file cleanup.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
