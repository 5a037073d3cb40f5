/*
 * Shows one task's details, collects photos or videos plus a text description, and then submits
 * the task, closes it, opens a report screen or saves it as a local draft. initData reads the
 * launch extras. A stored draft fills the form from its database record, a cached task parses its
 * saved detail JSON, and otherwise a detail request goes out and its reply reaches fillTaskView
 * through onSuccess. imageMode, filePaths and videoPathMap hold the media state that the picker
 * results, submit parameters, draft saving and delete helpers all share.
 */
package com.dravivan.manage.app.my_tasks;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import app.config.ApiConstants;
import app.util.CacheEntityHolder;
import app.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import app.publication.TaskScheduleAdapter;
import app.task.adapter.MediaGridAdapter;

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
import com.dravivan.manage.app.my_tasks.entity.MyTaskDesEntity;
import com.dravivan.manage.app.my_tasks.entity.MyTaskDesResponseEntity;
import com.dravivan.manage.app.my_tasks.entity.SendInfoEntity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ReferenceStandardActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeUploadView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Serves as its own request callback, photo-item listener and click listener. Every network reply
 * and every button tap lands in this one class and is told apart by request tag or view id.
 */
public class MyTaskDescriptionActivity extends BasePhotoActivity implements RequestCallback, ItemPhotoView.ImageItemListener, View.OnClickListener {

    private MyTaskDesEntity taskEntity;
    private List<ItemTaskScheduleEntity> taskDetails;
    /**
     * Layout code chosen by getDisplayMode. fillTaskView and showRecordPics switch on it, and it
     * is saved with drafts as a string.
     */
    private int displayMode;
    /**
     * Paths of the attached media. In video mode each entry is the cut-video path returned by the
     * picker and serves as the key into videoPathMap.
     */
    private ArrayList<String> filePaths;
    private PhotoAdapter adapter;
    private String taskId; //任务id
    private String taskType; //任务类型
    private String taskStatus;
    /**
     * Read from the launch extras only when no draft record was passed in. getDisplayMode combines
     * it with taskType and taskStatus.
     */
    private int taskKind;
    private String requireUpload; //要求上传(1 照片, 2 视频, 3 均不)
    private ArrayList<MediaEntity> taskPics;
    private boolean pickedIsVideo;
    private String reportedTaskId;
    /**
     * True once a draft record has been loaded. From then on submit skips the confirmation dialog,
     * and finish keeps the files on disk.
     */
    private boolean fromReported;
    private ReportedDao reportedDao;
    private ReportedEntity reportedEntity;
    /**
     * Set by saveDraft so that the finish call which follows it does not delete the files the
     * draft now points to.
     */
    private boolean draftSaved;
    private ArrayList<MediaEntity> recordPics;
    private boolean recordIsVideo;
    private TaskScheduleAdapter scheduleAdapter;

    /**
     * Media kind in use: 1 for photos, 2 for videos, 3 for neither, the same scale as
     * requireUpload. It starts at 3 until the task detail, a loaded draft or the first picked item
     * sets it.
     */
    private int imageMode = 3;
    /**
     * Maps each cut-video path in filePaths to the full video file. The submit, save and delete
     * helpers look up the second file of each pair here.
     */
    private Map<String, String> videoPathMap = new HashMap<>();
    /**
     * Holds the path pairs as they were loaded from a stored draft. deleteRemovedVideoFiles looks
     * up the video of a dropped entry here, because videoPathMap no longer lists it.
     */
    private Map<String, String> cacheVideoMap = new HashMap<>();
    /**
     * Set only when the task is opened from a local cache. It switches the detail source to stored
     * JSON and changes media to local file paths.
     */
    private CacheEntity cacheEntity;
    /**
     * Row position in the calling list, or -1 when none was passed. It is returned with result
     * code 77 so the caller can update that row.
     */
    private int listPosition = -1;
    private boolean overdue = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytask_detail;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.task_description));

        initTitleBar();
    }

    @Override
    public void initData() {
        // The list has to exist before readIntentExtras runs, because loading a draft clears this
        // list and refills it.
        filePaths = new ArrayList<>();
        adapter = new PhotoAdapter(this, filePaths, true);
        itwUpload.setTag("描述结果");
        itwUpload.setImagePublishAdapter(adapter);
        itwUpload.setFrequentHintType(5);
        itwUpload.setTipOpen(true);

        // getInstance is called for its side effect only; the static getReportedDao accessor below
        // relies on it having run.
        DbHelper.getInstance(this);
        reportedDao = DbHelper.getReportedDao();
        readIntentExtras();
        tvProblem.setOnClickListener(this);

        tvProblem.setText(getString(R.string.problem_to_reported_or_close));

        // Three start-up paths. A cached task parses its stored JSON with no network. A draft
        // needs no detail, since readIntentExtras already filled the form. Any other case fetches
        // the detail from the server.
        if (cacheEntity == null) {
            if (!fromReported) {
                // Tag 0 sends the reply to onDetailResult through onSuccess.
                sendRequest(this, ApiConstants.TASK_DETAIL_URL, true, true, 0, buildRequestParams(), this);
            }
        } else {
            onDetailResult(cacheEntity.getDetailJson());
        }
    }

    @Bind(R.id.itv_01)
    ItemAllTextView itv01;
    @Bind(R.id.itv_02)
    ItemAllTextView itv02;
    @Bind(R.id.itv_03)
    ItemAllTextView itv03;
    @Bind(R.id.itv_04)
    ItemOneLineSelectTextView itv04;
    @Bind(R.id.itv_05)
    ItemAllTextView itv05;
    @Bind(R.id.itv_06)
    ItemAllTextView itv06;
    @Bind(R.id.ipv_pic)
    ItemPhotoView ipvPic;
    @Bind(R.id.itv_07)
    ItemAllTextView itv07;
    @Bind(R.id.itv_08)
    ItemAllTextView itv08;
    @Bind(R.id.tv_problem)
    TextView tvProblem;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.rl_btn)
    LinearLayout rlBtn;
    @Bind(R.id.itw_upload)
    ItemTextWriteDescribeUploadView itwUpload;
    @Bind(R.id.btn_cache_commit)
    Button btnCacheCommit;
    @Bind(R.id.rl_cache_btn)
    LinearLayout rlCacheBtn;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.itv_dispatch_person)
    ItemAllTextView itvDispatchPerson;
    @Bind(R.id.itv_dispatch_time)
    ItemAllTextView itvDispatchTime;
    @Bind(R.id.ipv_pic_r)
    ItemPhotoView ipvPicR;
    @Bind(R.id.lv_task_schedule)
    ListView lvTaskSchedule;

    /**
     * Only the three buttons are bound by annotation. tv_problem reaches this method through the
     * setOnClickListener(this) call in initData.
     */
    @Override
    @OnClick({R.id.btn_commit, R.id.btn_cache_commit, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_problem:
                // Reporting and closing both go through the server, so the network is checked
                // before any dialog is offered.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.network_is_disabled);
                    return;
                }

                // The permission flags decide the flow. With both flags the user chooses between
                // report and close. With report only, a non-blank report message is shown and
                // blocks the report page. With close only, a confirmation is shown. With neither,
                // a no-permission toast appears.
                if (PermissionEntity.getInstance().isReportedOrder() && PermissionEntity.getInstance().isCloseTask()) {
                    //上报和关闭都有权限
                    DialogHelper.getInstance().showConfirmDialog(context, R.string.title_tip, R.string.select_to_close_or_report,
                            R.string.report, R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A close request goes out when the listener receives 2, and
                                    // the report page opens when it receives 1. Any other value
                                    // does nothing.
                                    if (which == 2) {
                                        try {
                                            // The close request carries tag 4, and onSuccess hands
                                            // tag 4 replies to onSubmitResult.
                                            sendRequest(MyTaskDescriptionActivity.this, ApiConstants.CLOSE_TASK_URL, true,
                                                    false, 4, buildRequestParams(),
                                                    MyTaskDescriptionActivity.this);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (which == 1) {
                                        openReportedPage();
                                    }
                                }
                            });

                } else if (PermissionEntity.getInstance().isReportedOrder()) {
                    if (!StringUtils.isBlank(PermissionEntity.getInstance().getReportMsg())) {
                        ToastUtils.showToast(this, PermissionEntity.getInstance().getReportMsg());
                    } else {
                        openReportedPage();
                    }

                } else if (PermissionEntity.getInstance().isCloseTask()) {
                    DialogHelper.getInstance().showConfirmDialog(context, R.string.task_not_to_solve, R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 2) {
                                try {
                                    sendRequest(MyTaskDescriptionActivity.this, ApiConstants.CLOSE_TASK_URL, true,
                                            false, 4, buildRequestParams(),
                                            MyTaskDescriptionActivity.this);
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
            case R.id.btn_commit:
            case R.id.btn_cache_commit:

                // The checks run in a fixed order: network, then required media, then a non-empty
                // description, then StringUtils.isChineseOnly on the text. The first check that
                // fails shows its toast and stops.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.network_is_disabled);
                    return;
                }

                // Media is required only when imageMode is 1 or 2 and nothing is attached yet.
                // Mode 3 lets an empty list through.
                if (filePaths.size() == 0) {
                    if (imageMode == 1) {
                        ToastUtils.showToast(context, "该任务要求上传照片");
                        return;
                    } else if (imageMode == 2) {
                        ToastUtils.showToast(context, "该任务要求上传视频");
                        return;
                    }
                }

                if (!(itwUpload.getContent().length() > 0)) {
                    ToastUtils.showToast(this, R.string.please_import_describeReason);
                    return;
                }

                if (!StringUtils.isChineseOnly(itwUpload.getContent().toString())) {
                    ToastUtils.showToast(this, R.string.limit_number_character);
                    return;
                }

                // A draft being completed is submitted at once. A fresh task asks for confirmation
                // first and checks the network again inside the dialog, because it may have
                // dropped while the dialog was open.
                if (fromReported) {
                    submitTask();

                } else {
                    DialogHelper dialog = new DialogHelper(this);
                    dialog.setCancelable(false);
                    dialog.setMessage(R.string.sure_to_finish_task);
                    dialog.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 2) {
                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtils.showToast(context, R.string.network_is_disabled);
                                } else {
                                    submitTask();
                                }
                            }
                        }
                    });
                    dialog.create().show();
                }

                break;

            // Saving a draft runs the same media and text checks as submitting but skips the
            // network check, since the draft is only written to the local database.
            case R.id.btn_save:
                if (filePaths.size() == 0) {
                    if (imageMode == 1) {
                        ToastUtils.showToast(context, "该任务要求上传照片");
                        return;
                    } else if (imageMode == 2) {
                        ToastUtils.showToast(context, "该任务要求上传视频");
                        return;
                    }
                }

                if (!(itwUpload.getContent().length() > 0)) {
                    ToastUtils.showToast(this, R.string.please_import_describeReason);
                    return;
                }

                if (!StringUtils.isChineseOnly(itwUpload.getContent().toString())) {
                    ToastUtils.showToast(this, R.string.limit_number_character);
                    return;
                }

                DialogHelper dialog = new DialogHelper(this);
                dialog.setCancelable(false);
                dialog.setMessage(R.string.sure_to_save_drafts);
                dialog.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 2) {
                            saveDraft();
                        }
                    }
                });
                dialog.create().show();

                break;
        }
    }

    /**
     * Writes the current form into a ReportedEntity row and finishes. Editing a draft reuses the
     * loaded entity, so insertOrReplace overwrites it; a fresh task gets a new entity.
     */
    private void saveDraft() {
        // Must run while reportedEntity still holds the old paths, because that is what tells it
        // which files the user has since removed.
        deleteRemovedFiles();

        draftSaved = true;
        if (!fromReported) {
            reportedEntity = new ReportedEntity();
        }

        // The local filePaths string shadows the field; inside the loop this.filePaths is the list
        // and filePaths is the joined string.
        String videoPaths = "";
        String filePaths = "";

        // Joins paths with '#'. Example: list [a, b] in video mode with a->va and b->vb gives
        // image paths "a#b" and video paths "va#vb". loadMediaPaths later splits these by index,
        // so both strings must keep the same order.
        if (!this.filePaths.isEmpty()) {
            for (String filePath : this.filePaths) {
                if (filePaths.length() == 0) {
                    if (imageMode == 2) {
                        videoPaths = videoPathMap.get(filePath);
                    }
                    filePaths = filePath;
                } else {
                    filePaths = filePaths + '#' + filePath;
                    if (imageMode == 2) {
                        videoPaths = videoPaths + '#' + videoPathMap.get(filePath);
                    }
                }
            }

        } else {
            // With no media both columns are cleared explicitly, which matters when an existing
            // draft that had files is overwritten.
            reportedEntity.setImagePaths(null);
            reportedEntity.setVideoPaths(null);
        }

        if (videoPaths.length() > 0) {
            reportedEntity.setVideoPaths(videoPaths);
        }

        if (filePaths.length() > 0) {
            reportedEntity.setImagePaths(filePaths);
        }

        reportedEntity.setDisplayMode(String.valueOf(displayMode));
        // Stored as a string; loadReportedEntity converts it back to imageMode with
        // Integer.valueOf.
        reportedEntity.setFileType("" + imageMode);
        reportedEntity.setUserId(Long.valueOf(userSession.getUserId()));
        reportedEntity.setTaskId(taskId);
        reportedEntity.setContent(itwUpload.getContent().toString());
        reportedEntity.setRequireUpload(requireUpload);

        // Description and check standard are taken from the detail views only for a fresh task. A
        // loaded draft never fills those views, so the values already on the entity are kept.
        if (!fromReported) {
            reportedEntity.setDescription(itv02.getContent().toString());
            reportedEntity.setCheckStandard(itv04.getContent().toString());
        }

        reportedEntity.setTaskType("3");
        reportedEntity.setType(taskType);
        DbHelper.getInstance(this);
        DbHelper.getReportedDao().insertOrReplace(reportedEntity);
        ToastUtils.showToast(this, R.string.save_success);

        // The updated entity is sent back under result code 77 before finish, so the calling draft
        // list can refresh that row.
        if (fromReported) {
            returnReported();
        }

        finish();
    }


    /**
     * Returns the updated draft to the caller under the "reported" extra with result code 77.
     */
    private void returnReported() {
        Intent intent = new Intent();
        intent.putExtra("reported", reportedEntity);
        setResult(77, intent);
    }

    /**
     * Applies only to a loaded draft: files the stored record listed but that are no longer
     * attached are deleted before the record is overwritten. The stored file type selects the
     * photo or video variant.
     */
    private void deleteRemovedFiles() {
        if (fromReported && reportedEntity != null) {
            switch (reportedEntity.getFileType()) {
                case "1":
                    deleteRemovedPhotoFiles();
                    break;
                case "2":
                    deleteRemovedVideoFiles();
                    break;
            }
        }
    }

    /**
     * Both path columns must be present, because each dropped cut-video path has its video partner
     * looked up in cacheVideoMap.
     */
    private void deleteRemovedVideoFiles() {
        if (reportedEntity.getVideoPaths() == null || reportedEntity.getImagePaths() == null) {
            return;
        }
        ArrayList<String> filePaths = StringUtils.splitToList(reportedEntity.getImagePaths());

        ArrayList<String> videoPaths = StringUtils.splitToList(reportedEntity.getVideoPaths());
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }

        if (videoPaths == null || videoPaths.isEmpty()) {
            return;
        }

        // Example: the stored draft had [a, b] and the list now holds [a]. Then b and
        // cacheVideoMap.get(b) are deleted, while a and its video stay.
        for (String filePath : filePaths) {
            if (!this.filePaths.contains(filePath)) {
                File file = new File(filePath);
                File video = new File(cacheVideoMap.get(filePath));
                if (file.exists()) {
                    file.delete();
                }
                if (video.exists()) {
                    video.delete();
                }
            }
        }
    }

    /**
     * Same idea for photos: a path in the stored record that is missing from the current list is
     * deleted from disk.
     */
    private void deleteRemovedPhotoFiles() {
        if (reportedEntity.getImagePaths() == null) {
            return;
        }
        ArrayList<String> filePaths = StringUtils.splitToList(reportedEntity.getImagePaths());
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }
        for (String filePath : filePaths) {
            if (!this.filePaths.contains(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Saves the attached media to the device gallery through MediaSaver. In video mode it saves
     * each full video from videoPathMap; in photo mode it saves each photo path. Any other mode
     * copies nothing.
     */
    private void copyMediaFiles() {
        if (this.filePaths.size() > 0) {
            switch (imageMode) {
                case 2:
                    for (String filePath : this.filePaths) {
                        MediaSaver.saveToGallery(context, videoPathMap.get(filePath), true);
                    }
                    break;
                case 1:
                    for (String filePath : this.filePaths) {
                        MediaSaver.saveToGallery(context, filePath, false);
                    }

                    break;
            }
        }
    }

    /**
     * Runs from finish. For a fresh task with no saved draft, all captured media for the current
     * mode is deleted. After saveDraft, or for a loaded draft, the files are left for the stored
     * record.
     */
    private void cleanupTempFiles() {
        if (!draftSaved && !fromReported) {
            switch (imageMode) {
                case 1:
                    deletePhotoFiles();
                    break;
                case 2:
                    deleteVideoFilePairs();
                    break;
            }

        } else if (fromReported) {
        }
    }

    /**
     * Deletes both files of each pair: the cut-video path in the list and the full video it maps
     * to.
     */
    private void deleteVideoFilePairs() {
        if (this.filePaths.size() > 0) {
            for (String filePath : this.filePaths) {
                File file = new File(filePath);
                File video = new File(videoPathMap.get(filePath));
                if (file.exists()) {
                    file.delete();
                }
                if (video.exists()) {
                    video.delete();
                }
            }
        }
    }

    /**
     * Unlike the video variant, this also empties the list after deleting.
     */
    private void deletePhotoFiles() {
        if (filePaths.size() > 0) {
            for (String filePath : filePaths) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        filePaths.clear();
    }


    /**
     * Writes the flag into the activity's own launch intent and returns that intent with result
     * code 88.
     */
    private void setDetailRefresh(int refresh) {
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", refresh);
        setResult(88, intent);
    }

    /**
     * Adds the attached files as multipart parts plus a file_type field that matches imageMode.
     * Files missing on disk are skipped silently, so the numbering of later parts can have gaps.
     */
    private void addMediaParts(RequestParams params) {
        switch (imageMode) {
            case 1:
                for (int i = 0; i < filePaths.size(); i++) {
                    String filePath = filePaths.get(i);
                    File file = new File(filePath);
                    if (file.exists()) {
                        // Photos are sent under the keys video0, video1 and so on, using the same
                        // prefix as the full videos in mode 2.
                        params.putFile("video" + i, file);
                    }
                }
                params.put("file_type", "1");
                break;
            case 2:
                for (int i = 0; i < filePaths.size(); i++) {
                    String filePath = filePaths.get(i);
                    File file = new File(filePath);
                    // Each video entry sends two parts at the same index: thumbN for the cut-video
                    // file and videoN for the full file from videoPathMap.
                    File video = new File(videoPathMap.get(filePath));

                    if (file.exists()) {
                        params.putFile("thumb" + i, file);
                    }
                    if (video.exists()) {
                        params.putFile("video" + i, video);
                    }
                }
                params.put("file_type", "2");
                break;
            case 3:
                params.put("file_type", "3");
                break;
        }

    }

    /**
     * Handles a picker result. A "photo_path" extra means a photo; otherwise the cut and full
     * video paths are read. The first item added to an empty list fixes imageMode. Example:
     * picking a video into an empty list sets mode 2 and stores cut->full in videoPathMap.
     */
    private void onMediaPicked(Intent data) {
        String imagePath = data.getStringExtra("photo_path");
        String videoPath;
        String cutVideoPath;

        if (imagePath != null) {
            if (filePaths.size() == 0) {
                imageMode = 1;
            }
            filePaths.add(imagePath);

        } else {
            videoPath = data.getStringExtra("video");
            cutVideoPath = data.getStringExtra("cut_video_path");
            videoPathMap.put(cutVideoPath, videoPath);
            if (filePaths.size() == 0) {
                imageMode = 2;
            }

            filePaths.add(cutVideoPath);
        }
        refreshMediaAdapter();
    }

    /**
     * Used by the temporary-task layouts. A blank standard or the literal "无" hides the arrow; any
     * other value makes the field open the reference standard page.
     */
    private void setStandardField(final MyTaskDesEntity entity) {
        if (entity.getCheckstandard().equals("") || entity.getCheckstandard().equals("无")) {
            itv04.setContentArrows(false);
        } else {
            itv04.setContentOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReferenceStandard(entity);
                }
            });
        }
    }

    // Page layout derived from task kind, task type and task status; 0 when none matches
    private int getDisplayMode() {
        // Example: taskKind 2, taskType "1" and taskStatus "6" match the fourth branch and give 4.
        // Kinds 1 and 3 ignore the status; kind 2 also needs a listed status, or it falls through
        // to 0.
        int displayMode;
        if (taskKind == 1 && "1".equals(taskType)) {
            displayMode = 1;

        } else if (taskKind == 1 && "2".equals(taskType)) {
            displayMode = 2;

        } else if (taskKind == 2 && "1".equals(taskType) &&
                ("1".equals(taskStatus) || "4".equals(taskStatus) || "7".equals(taskStatus))) {
            displayMode = 3;

        } else if (taskKind == 2 && "1".equals(taskType) &&
                ("2".equals(taskStatus) || "6".equals(taskStatus) || "11".equals(taskStatus))) {
            displayMode = 4;

        } else if (taskKind == 2 && "2".equals(taskType) &&
                ("1".equals(taskStatus) || "4".equals(taskStatus) || "7".equals(taskStatus))) {
            displayMode = 5;

        } else if (taskKind == 2 && "2".equals(taskType) &&
                ("2".equals(taskStatus) || "6".equals(taskStatus) || "11".equals(taskStatus))) {
            displayMode = 6;

        } else if (taskKind == 3 && "1".equals(taskType)) {
            displayMode = 7;

        } else if (taskKind == 3 && "2".equals(taskType)) {
            displayMode = 8;

        } else {
            displayMode = 0;
        }

        return displayMode;
    }

    /**
     * A reply without a task object leaves the page untouched. Otherwise the task and its detail
     * list are stored before fillTaskView, because the layout branches read them from the fields.
     */
    private void applyTaskDetail(MyTaskDesResponseEntity entity) {
        MyTaskDesEntity detail = entity.getTask();
        if (detail == null) {
            return;
        }
        this.taskEntity = detail;

        this.taskDetails = entity.getDetail();

        fillTaskView(entity);
    }

    /**
     * Mode 1 allows up to 9 photos. Mode 3 allows 3 items and turns on video mode. Mode 2 keeps
     * the limits the adapter already has, then the grid is redrawn in every case.
     */
    private void refreshMediaAdapter() {
        switch (imageMode) {
            case 1:
                adapter.setMaxCount(9);
                adapter.setVideoMode(false);
                break;
            case 3:
                adapter.setMaxCount(3);
                adapter.setVideoMode(true);
                break;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Without a standard id no page is opened, so a tap on the field does nothing.
     */
    private void openReferenceStandard(MyTaskDesEntity entity) {
        if (entity.getRegid() == null) {
            return;
        }
        Intent intent = new Intent(context, ReferenceStandardActivity.class);
        intent.putExtra("standard_id", entity.getRegid());
        intent.putExtra("task_type", entity.getTask_type());
        startActivity(intent);
    }

    /**
     * Builds a header view and adds it to the list each time this runs, so it is meant to run once
     * per detail load. An empty or null detail list leaves the list hidden.
     */
    private void showScheduleList(List<ItemTaskScheduleEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        scheduleAdapter = new TaskScheduleAdapter(this,
                entities, cacheEntity);
        View scheduleView = layoutInflater.inflate(R.layout.base_item_text_noline, null);
        TextView tvTag = (TextView) findView(scheduleView, R.id.textView_tag);
        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText("详情描述");

        lvTaskSchedule.addHeaderView(scheduleView);
        lvTaskSchedule.setAdapter(scheduleAdapter);
        lvTaskSchedule.setVisibility(View.VISIBLE);
    }

    private void fillTaskView(MyTaskDesResponseEntity entity) {
        // The mode is worked out once and stored in the field, because showRecordPics reads the
        // field to label the media view.
        int displayMode = getDisplayMode();
        this.displayMode = displayMode;
        switch (displayMode) {
            // Modes 1, 2 and 8 are the editable layouts: they set requireUpload and imageMode,
            // attach the media grid click handler and show the description input and the buttons.
            // The other modes only display.
            case 1:
                //日常
                requireUpload = taskEntity.getRequireupload();
                itv01.setTag("任务类型");
                itv01.setContent("日常");
                itv01.setVisibility(View.VISIBLE);

                itv02.setTag("任务描述");
                itv02.setContent(taskEntity.getDes());
                itv02.setVisibility(View.VISIBLE);

                itv03.setTag("要求上传");
                // Integer.parseInt throws on a null or non-numeric value; onDetailResult catches
                // it, so the rest of the page is then left unfilled.
                int iRequireUpload = Integer.parseInt(taskEntity.getRequireupload());
                switch (iRequireUpload) {
                    case 1:

                        itv03.setContent("照片");
                        imageMode = 1;
                        break;
                    case 2:

                        itv03.setContent("视频");
                        imageMode = 2;
                        break;
                    case 3:
                        itv03.setContent("均不");
                        imageMode = 3;
                        break;
                }
                itv03.setVisibility(View.VISIBLE);

                itv04.setTag("核查标准");
                itv04.setContent(taskEntity.getCheckstandard());
                itv04.setVisibility(View.VISIBLE);

                setStandardLink(taskEntity);

                itv05.setTag("检查次数");
                itv05.setContent(getCheckFrequency());
                itv05.setVisibility(View.VISIBLE);

                itwUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onUploadItemClick(position);
                    }
                });

                itwUpload.setVisibility(View.VISIBLE);

                tvProblem.setVisibility(View.VISIBLE);

                rlBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 8:
                itv01.setTag("任务类型");
                itv01.setContent("临时");
                itv01.setVisibility(View.VISIBLE);

                itvDispatchPerson.setTag("发布人");
                itvDispatchPerson.setContent(taskEntity.getOrisenderName());
                itvDispatchPerson.setVisibility(View.VISIBLE);

                itvDispatchTime.setTag("发布时间");
                // Creation and end times come as epoch-millisecond strings and are parsed with
                // Long.parseLong before formatting.
                itvDispatchTime.setContent(DateUtil.formatDate(Long.parseLong(taskEntity.getCreatetime()), "yyyy-MM-dd HH:mm:ss"));
                itvDispatchTime.setVisibility(View.VISIBLE);

                itv02.setTag("任务描述");
                itv02.setContent(taskEntity.getDes());
                itv02.setVisibility(View.VISIBLE);

                itv03.setTag("要求上传");
                requireUpload = taskEntity.getRequireupload();
                switch (Integer.parseInt(requireUpload)) {
                    case 1:
                        itv03.setContent("照片");
                        imageMode = 1;
                        break;
                    case 2:
                        itv03.setContent("视频");
                        imageMode = 2;
                        break;
                    case 3:
                        itv03.setContent("均不");
                        imageMode = 3;
                        break;
                }
                itv03.setVisibility(View.VISIBLE);

                itv04.setTag("核查标准");
                itv04.setContent(taskEntity.getCheckstandard());
                itv04.setVisibility(View.VISIBLE);

                setStandardField(taskEntity);

                itv05.setTag("规定时间");
                itv05.setContent(DateUtil.formatDate(Long.parseLong(taskEntity.getEndtime()), "yyyy-MM-dd HH:mm:ss"));
                itv05.setVisibility(View.VISIBLE);

                if (cacheEntity == null) {
                    showRecordPics((List) entity.getTaskPic());

                } else {
                    String cachePath = cacheEntity.getLocalPath();
                    List<MediaEntity> pics = new ArrayList<>();
                    for (int i = 0; i < entity.getTaskPic().size(); i++) {
                        MediaEntity pic = (MediaEntity) entity.getTaskPic().get(i);
                        if (pic.getFile_type() == 1) {
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setSrc("file://" + cachePath + temp2[temp2.length - 1]);

                        } else if (pic.getFile_type() == 2) {
                            String[] temp1 = pic.getThumb().split("/");
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setThumb("file://" + cachePath + temp1[temp1.length - 1]);
                            pic.setSrc(cachePath + temp2[temp2.length - 1]);
                        }
                        pics.add(pic);
                    }
                    showRecordPics(pics);
                }

                itwUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onUploadItemClick(position);
                    }
                });

                showScheduleList(entity.getDetail());

                itwUpload.setVisibility(View.VISIBLE);

                tvProblem.setVisibility(View.VISIBLE);

                rlBtn.setVisibility(View.VISIBLE);

                break;
            // Modes 3 and 4 read taskDetails.get(0), so they need at least one detail entry.
            // Without it an exception is thrown and caught in onDetailResult.
            case 3:
                itv01.setTag("任务类型");
                itv01.setContent("日常");
                itv01.setVisibility(View.VISIBLE);

                itv02.setTag("任务描述");
                itv02.setContent(taskEntity.getDes());
                itv02.setVisibility(View.VISIBLE);

                itv03.setTag("要求上传");
                iRequireUpload = Integer.parseInt(taskEntity.getRequireupload());
                switch (iRequireUpload) {
                    case 1:
                        itv03.setContent("照片");
                        imageMode = 1;
                        break;
                    case 2:
                        itv03.setContent("视频");
                        imageMode = 2;
                        break;
                    case 3:
                        itv03.setContent("均不");
                        imageMode = 3;
                        break;
                }

                itv03.setVisibility(View.VISIBLE);

                itv04.setTag("核查标准");
                itv04.setContent(taskEntity.getCheckstandard());
                itv04.setVisibility(View.VISIBLE);

                setStandardLink(taskEntity);

                itv05.setTag("检查次数");
                itv05.setContent(getCheckFrequency());
                itv05.setVisibility(View.VISIBLE);

                itv06.setTag("完成时间");
                itv06.setContent(DateUtil.formatDate(Long.parseLong(taskEntity.getFinishtime()), "yyyy-MM-dd HH:mm:ss"));
                itv06.setVisibility(View.VISIBLE);

                itv07.setTag("完成描述");
                itv07.setContent(taskDetails.get(0).getDes());
                itv07.setVisibility(View.VISIBLE);

                if (cacheEntity == null) {
                    showRecordPics(taskDetails.get(0).getRecordPic());

                } else {
                    String cachePath = cacheEntity.getLocalPath();
                    List<MediaEntity> pics = new ArrayList<>();
                    for (int i = 0; i < taskDetails.get(0).getRecordPic().size(); i++) {
                        MediaEntity pic = taskDetails.get(0).getRecordPic().get(i);
                        if (pic.getFile_type() == 1) {
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setSrc("file://" + cachePath + temp2[temp2.length - 1]);

                        } else if (pic.getFile_type() == 2) {
                            String[] temp1 = pic.getThumb().split("/");
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setThumb("file://" + cachePath + temp1[temp1.length - 1]);
                            pic.setSrc(cachePath + temp2[temp2.length - 1]);
                        }
                        pics.add(pic);
                    }
                    showRecordPics(pics);
                }

                break;

            case 4:
                itv01.setTag("任务类型");
                itv01.setContent("日常");
                itv01.setVisibility(View.VISIBLE);

                itv02.setTag("任务描述");
                itv02.setContent(taskEntity.getDes());
                itv02.setVisibility(View.VISIBLE);

                itv03.setTag("要求上传");
                iRequireUpload = Integer.parseInt(taskEntity.getRequireupload());
                switch (iRequireUpload) {
                    case 1:
                        itv03.setContent("照片");
                        imageMode = 1;
                        break;
                    case 2:
                        itv03.setContent("视频");
                        imageMode = 2;
                        break;
                    case 3:
                        itv03.setContent("均不");
                        imageMode = 3;
                        break;
                }
                itv03.setVisibility(View.VISIBLE);

                itv04.setTag("核查标准");
                itv04.setContent(taskEntity.getCheckstandard());
                itv04.setVisibility(View.VISIBLE);
                setStandardLink(taskEntity);

                itv05.setTag("检查次数");
                itv05.setContent(getCheckFrequency());
                itv05.setVisibility(View.VISIBLE);

                itv06.setContent(DateUtil.formatDate(Long.parseLong(taskEntity.getFinishtime()), "yyyy-MM-dd HH:mm:ss"));
                itv06.setVisibility(View.VISIBLE);

                itv08.setTag("状态");

                // The status changes the labels: "2" shows the report time and description, "6"
                // and "11" show the close time, "8" only sets the status text. Any other status
                // leaves the time row without a label.
                switch (taskEntity.getStatus()) {
                    case "2":
                        itv08.setContentWithColor("已上报", R.color.orange);
                        itv06.setTag("上报时间");
                        itv07.setTag("上报描述");
                        itv07.setContent(taskDetails.get(0).getDes());
                        itv07.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                    case "11":
                        itv06.setTag("关闭时间");
                        itv08.setContentWithColor("已关闭", R.color.orange);
                        break;
                    case "8":
                        itv08.setContentWithColor("不合格", R.color.orange);
                        break;

                }

                itv08.setVisibility(View.VISIBLE);

                if (cacheEntity == null) {
                    showRecordPics(taskDetails.get(0).getRecordPic());

                } else {
                    String cachePath = cacheEntity.getLocalPath();
                    List<MediaEntity> pics = new ArrayList<>();
                    for (int i = 0; i < taskDetails.get(0).getRecordPic().size(); i++) {
                        MediaEntity pic = taskDetails.get(0).getRecordPic().get(i);
                        if (pic.getFile_type() == 1) {
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setSrc("file://" + cachePath + temp2[temp2.length - 1]);

                        } else if (pic.getFile_type() == 2) {
                            String[] temp1 = pic.getThumb().split("/");
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setThumb("file://" + cachePath + temp1[temp1.length - 1]);
                            pic.setSrc(cachePath + temp2[temp2.length - 1]);
                        }
                        pics.add(pic);
                    }
                    showRecordPics(pics);
                }

                break;
            // The temporary-task view layouts show the upload requirement but do not change
            // imageMode, because these layouts offer no media input.
            case 5:
            case 6:
                itv01.setTag("任务类型");
                itv01.setContent("临时");
                itv01.setVisibility(View.VISIBLE);

                itvDispatchPerson.setTag("发布人");
                itvDispatchPerson.setContent(taskEntity.getOrisenderName());
                itvDispatchPerson.setVisibility(View.VISIBLE);

                itvDispatchTime.setTag("发布时间");
                itvDispatchTime.setContent(DateUtil.formatDate(Long.parseLong(taskEntity.getCreatetime()), "yyyy-MM-dd HH:mm:ss"));
                itvDispatchTime.setVisibility(View.VISIBLE);

                itv02.setTag("任务描述");
                itv02.setContent(taskEntity.getDes());
                itv02.setVisibility(View.VISIBLE);

                itv03.setTag("要求上传");
                iRequireUpload = Integer.parseInt(taskEntity.getRequireupload());
                switch (iRequireUpload) {
                    case 1:
                        itv03.setContent("照片");
                        break;
                    case 2:
                        itv03.setContent("视频");
                        break;
                    case 3:
                        itv03.setContent("均不");
                        break;

                }
                itv03.setVisibility(View.VISIBLE);

                itv04.setTag("核查标准");
                itv04.setContent(taskEntity.getCheckstandard());
                itv04.setVisibility(View.VISIBLE);

                setStandardField(taskEntity);

                itv05.setTag("规定完成时间");
                itv05.setContent(DateUtil.formatDate(Long.parseLong(taskEntity.getEndtime()), "yyyy-MM-dd HH:mm:ss"));
                itv05.setVisibility(View.VISIBLE);

                if (cacheEntity == null) {
                    showRecordPics((List) entity.getTaskPic());

                } else {
                    String cachePath = cacheEntity.getLocalPath();
                    List<MediaEntity> pics = new ArrayList<>();
                    for (int i = 0; i < entity.getTaskPic().size(); i++) {
                        MediaEntity pic = (MediaEntity) entity.getTaskPic().get(i);
                        if (pic.getFile_type() == 1) {
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setSrc("file://" + cachePath + temp2[temp2.length - 1]);

                        } else if (pic.getFile_type() == 2) {
                            String[] temp1 = pic.getThumb().split("/");
                            String[] temp2 = pic.getSrc().split("/");
                            pic.setThumb("file://" + cachePath + temp1[temp1.length - 1]);
                            pic.setSrc(cachePath + temp2[temp2.length - 1]);
                        }
                        pics.add(pic);
                    }
                    showRecordPics(pics);
                }

                showScheduleList(entity.getDetail());

                break;
            // Mode 7 shows the daily task fields without media or action buttons. Modes 0 and any
            // unlisted mode skip the switch, so every field keeps its layout default.
            case 7:
                itv01.setTag("任务类型");
                itv01.setContent("日常");
                itv01.setVisibility(View.VISIBLE);

                itv02.setTag("任务描述");
                itv02.setContent(taskEntity.getDes());
                itv02.setVisibility(View.VISIBLE);

                itv03.setTag("要求上传");
                iRequireUpload = Integer.parseInt(taskEntity.getRequireupload());
                switch (iRequireUpload) {
                    case 1:
                        itv03.setContent("照片");
                        break;
                    case 2:
                        itv03.setContent("视频");
                        break;
                    case 3:
                        itv03.setContent("无");
                        break;
                }
                itv03.setVisibility(View.VISIBLE);

                itv04.setTag("核查标准");
                itv04.setContent(taskEntity.getCheckstandard());
                setStandardLink(taskEntity);
                itv04.setVisibility(View.VISIBLE);

                itv05.setTag("检查次数");
                itv05.setContent(getCheckFrequency());
                itv05.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * The first item's file_type decides whether the whole list is treated as photos or videos.
     * Type 3, an empty list or null hides the view.
     */
    private void showRecordPics(List<MediaEntity> pics) {
        if (pics != null && !pics.isEmpty() && pics.get(0).getFile_type() != 3) {
            switch (pics.get(0).getFile_type()) {
                case 1:
                    if (recordPics == null) {
                        recordPics = new ArrayList<>();
                    } else {
                        recordPics.clear();
                    }
                    recordPics.addAll(pics);
                    recordIsVideo = false;
                    // The label depends on displayMode, so fillTaskView must set the field before
                    // calling this method.
                    switch (displayMode) {
                        case 3:
                            ipvPicR.setTag("完成照片");
                            break;
                        case 4:
                            ipvPicR.setTag("上报照片");
                            break;
                        case 5:
                        case 6:
                            ipvPicR.setTag("现场照片");
                            break;
                        default:
                            ipvPicR.setTag("问题现场");
                            break;
                    }
                    break;
                case 2:
                    if (recordPics == null) {
                        recordPics = new ArrayList<>();
                    } else {
                        recordPics.clear();
                    }
                    recordPics.addAll(pics);
                    recordIsVideo = true;
                    switch (displayMode) {
                        case 3:
                            ipvPicR.setTag("完成视频");
                            break;
                        case 4:
                            ipvPicR.setTag("上报视频");
                            break;
                        case 5:
                        case 6:
                            ipvPicR.setTag("现场视频");
                            break;
                        default:
                            ipvPicR.setTag("问题现场");
                            break;
                    }
                    break;
            }

            if (recordPics != null) {
                MediaGridAdapter mediaAdapter = new MediaGridAdapter(this, recordPics);
                ipvPicR.setAdapter(mediaAdapter);
                if (recordIsVideo) {
                    // Video taps go through getImageUrls, which starts the player itself and
                    // returns null, so no image preview follows. Cached items already hold local
                    // paths, so BASE_URL is prepended only for server items.
                    ipvPicR.setItemListener(new ItemPhotoView.ImageItemListener() {
                        @Override
                        public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
                            MediaEntity item = recordPics.get(position);
                            String currentUrl;
                            if (recordIsVideo) {
                                if (cacheEntity != null) {
                                    Intent intent = new Intent(context, DownloadVideoPlayActivity.class);
                                    intent.putExtra("cut_video_path", item.getThumb());
                                    intent.putExtra("video", item.getSrc());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, DownloadVideoPlayActivity.class);
                                    intent.putExtra("cut_video_path", ApiConstants.BASE_URL + item.getThumb());
                                    intent.putExtra("video", ApiConstants.BASE_URL + item.getSrc());
                                    startActivity(intent);
                                }
                                currentUrl = null;
                            } else {
                                currentUrl = ApiConstants.BASE_URL + item.getSrc();
                            }
                            return currentUrl;
                        }

                        @Override
                        public int getCurrentPosition() {
                            return 0;
                        }
                    });
                } else {
                    // Photo taps preview the whole list from the tapped position, building server
                    // URLs or using the cached paths as they are.
                    ipvPicR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (MediaEntity item : recordPics) {
                                if (cacheEntity == null) {
                                    urls.add(ApiConstants.BASE_URL + item.getSrc());
                                    continue;
                                }
                                urls.add(item.getSrc());
                            }
                            previewPhotos(urls, position);
                        }
                    });
                }
                ipvPicR.setVideo(recordIsVideo);
                ipvPicR.setVisibility(View.VISIBLE);
            }
        } else {
            ipvPicR.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the daily-task layouts and applies the same blank or "无" rule as setStandardField.
     */
    private void setStandardLink(final MyTaskDesEntity entity) {
        if (entity.getCheckstandard().equals("") || entity.getCheckstandard().equals("无")) {
            itv04.setContentArrows(false);
        } else {
            itv04.setContentOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    openReferenceStandard(entity);
                }
            });
        }
    }

    // Deletes the draft records of this task together with their media files
    private void deleteDraftRecords(boolean delete) {
        // Matches every stored row for this task id, not only the loaded draft, so all drafts of
        // the task are cleared together.
        QueryBuilder<ReportedEntity> builder = DbHelper.getInstance(this).queryReported()
                .where(ReportedDao.Properties.TaskId.eq(taskId));
        if (builder.count() > 0L) {
            for (ReportedEntity entity : builder.list()) {
                // The media files of each row are deleted even when delete is false; only the
                // database row removal depends on the flag.
                deleteReportedMedia(entity);
                if (delete) {
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(entity);
                    // The list position is returned only when the page came from the draft list
                    // and knows its row.
                    if (fromReported && listPosition != -1) {
                        Intent intent = getIntent();
                        intent.putExtra("position", listPosition);
                        setResult(77, intent);
                    }
                }
            }
        }
    }

    /**
     * Chooses the file cleanup by the record's stored type. A record of type "3" or null has no
     * files to delete.
     */
    private void deleteReportedMedia(ReportedEntity oldReported) {
        switch (oldReported.getFileType()) {
            case "1":
                deleteReportedPhotoFiles(oldReported);
                break;
            case "2":
                deleteReportedMediaFiles(oldReported);
                break;
        }
    }

    /**
     * Runs in two steps. For a loaded draft it first deletes the stored paths that are no longer
     * attached. Then it deletes every currently attached cut file and full video, so after a
     * successful send nothing from this task stays on disk.
     */
    private void deleteReportedMediaFiles(ReportedEntity oldReportedEntity) {
        String[] filePaths = {};
        String[] videoPaths = {};
        if (fromReported) {
            if (oldReportedEntity.getImagePaths() != null) {
                filePaths = StringUtils.splitByHash(oldReportedEntity.getImagePaths());
            }

            if (oldReportedEntity.getVideoPaths() != null) {
                videoPaths = StringUtils.splitByHash(oldReportedEntity.getVideoPaths());
            }

            if (filePaths != null && filePaths.length > 0) {
                for (String oldFilePath : filePaths) {
                    if (!this.filePaths.contains(oldFilePath)) {
                        File file = new File(oldFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }

            if (videoPaths != null && videoPaths.length > 0) {
                for (String oldVideoPath : videoPaths) {
                    // Full videos are matched against the values of videoPathMap, since the map's
                    // keys are the cut paths.
                    if (!videoPathMap.containsValue(oldVideoPath)) {
                        File file = new File(oldVideoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }

        if (this.filePaths.size() > 0) {
            for (String filePath : this.filePaths) {
                File file = new File(filePath);
                File video = new File(videoPathMap.get(filePath));
                if (file.exists()) {
                    file.delete();
                }
                if (video.exists()) {
                    video.delete();
                }
            }
        }
    }

    /**
     * Order matters: the draft is checked before the task extras, and loadReportedEntity always
     * returns true. So when a draft is passed, taskKind, taskStatus and the other extras are never
     * read, and getDisplayMode would return 0.
     */
    private void readIntentExtras() {
        Intent data = getIntent();
        // The extra only signals that a cached task is open; the object actually used is taken
        // from CacheEntityHolder.
        cacheEntity = (CacheEntity) data.getSerializableExtra("cache_entity");
        if (cacheEntity != null) {
            cacheEntity = CacheEntityHolder.cacheEntity;
        }

        reportedEntity = (ReportedEntity) data.getSerializableExtra("reported");
        overdue = data.getBooleanExtra("is_pustdue", false);

        listPosition = data.getIntExtra("position", -1);
        if (reportedEntity == null || !loadReportedEntity(reportedEntity)) {
            taskKind = data.getIntExtra("taskkind", 0);
            taskType = data.getStringExtra("tasktype");
            taskId = data.getStringExtra("taskid");
            taskStatus = data.getStringExtra("taskstatus");
        }
    }

    /**
     * Without a known list position no result is set, and the caller gets the default result.
     */
    private void returnPosition() {
        if (listPosition == -1) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("position", listPosition);
        setResult(77, data);
    }

    /**
     * Clears every draft of the task together with its files, then starts the cache download for
     * an uncached task.
     */
    private void clearDraftsAndCache() {
        deleteDraftRecords(true);
        uploadCache();
    }

    /**
     * Only uncached tasks start a download by task id here. The cached branch in the result
     * handlers starts it with the cache entity instead. The type is "1" normally and "4" when
     * overdue is set.
     */
    private void uploadCache() {
        if (cacheEntity == null) {
            DownloadTask task = DownloadService.getDownloadTask(context);
            if (!overdue) {
                task.setType("1");
            } else {
                task.setType("4");
            }
            task.start(taskId);
        }
    }

    /**
     * Switches the page into draft mode and restores id, type and media mode from the record. The
     * fill step needs the views bound and filePaths created, which initData has done before it
     * calls readIntentExtras.
     */
    private boolean loadReportedEntity(ReportedEntity reportedEntity) {
        fromReported = true;
        this.reportedTaskId = reportedEntity.getReportedTaskId();
        this.taskId = reportedEntity.getTaskId();
        if (reportedEntity.getType() != null) {
            this.taskType = reportedEntity.getType();
        }

        if (reportedEntity.getFileType() != null) {
            this.imageMode = Integer.valueOf(reportedEntity.getFileType());
        }

        fillReportedView(reportedEntity);

        return true;
    }

    /**
     * Equals the index of the add tile that follows the last media item in the grid.
     */
    private int getMediaCount() {
        return this.filePaths == null ? 0 : this.filePaths.size();
    }

    /**
     * Handles the result of the video player, request 66: the returned cut path is dropped from
     * the list, while videoPathMap keeps its entry.
     */
    private void onCutVideoRemoved(Intent data) {
        String cutVideoPath = data.getStringExtra("cut_video_path");
        if (cutVideoPath != null && filePaths.contains(cutVideoPath)) {
            filePaths.remove(cutVideoPath);
            refreshMediaAdapter();
        }
    }

    /**
     * Opens the report page with request code 1. onActivityResult finishes this page when that
     * screen returns RESULT_OK or result code 1.
     */
    private void openReportedPage() {
        Intent intent = new Intent(context, MyTaskReportedActivity.class);
        intent.putExtra("taskid", this.taskId);

        if (cacheEntity != null) {
            intent.putExtra("cache_entity", cacheEntity);
        }

        intent.putExtra("typeview", String.valueOf(displayMode));
        intent.putExtra("des", taskEntity.getDes());
        intent.putExtra("tasktype", taskType);
        startActivityForResult(intent, 1);
    }

    private void submitTask() {
        // The submit request carries tag 5, and onSuccess hands tag 5 replies to onCloseResult.
        sendRequest(this, ApiConstants.SUBMIT_TASK_URL, true, false, 5, buildSubmitParams(), this);
    }

    /**
     * Builds the draft form in place of the detail layout. The adapter made in initData is
     * replaced with one for the draft's media: 3 video items or 9 photos.
     */
    private void fillReportedView(ReportedEntity entity) {
        itwUpload.setVisibility(View.VISIBLE);
        loadMediaPaths();
        if (entity.getContent() != null) {
            itwUpload.setContent(entity.getContent());
        }

        if (imageMode == 2) {
            // The new adapter wraps the same filePaths list, so loadMediaPaths and later edits
            // show up in it without rebinding.
            adapter = new PhotoAdapter(this, filePaths, true);
            adapter.setMaxCount(3);
        } else {
            adapter = new PhotoAdapter(this, filePaths, false);
            adapter.setMaxCount(9);
        }


        itwUpload.setImagePublishAdapter(adapter);

        itwUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onUploadItemClick(position);
            }
        });

        requireUpload = entity.getRequireUpload();
        setTitleText("完成任务详情");
        itwUpload.setTag("问题描述");
        itwUpload.setTvSagvTag("现场照片\n/视频");


        rlCacheBtn.setVisibility(View.GONE);
        rlBtn.setVisibility(View.VISIBLE);
        btnSave.setText(R.string.save_draft_only);
        btnCommit.setText(R.string.confirm_uploading);

    }

    /**
     * Paths are paired by index. Example: image paths "a#b" and video paths "va#vb" give the list
     * [a, b] and the map entries a->va and b->vb. When the video column is present, the image
     * column must also be present and hold the same number of entries.
     */
    private void loadMediaPaths() {
        this.filePaths.clear();
        this.videoPathMap.clear();

        if (reportedEntity.getVideoPaths() != null) {
            String[] filePaths = StringUtils.splitByHash(reportedEntity.getImagePaths());
            String[] videoPaths = StringUtils.splitByHash(reportedEntity.getVideoPaths());
            for (int i = 0; i < filePaths.length; i++) {
                videoPathMap.put(filePaths[i], videoPaths[i]);
                cacheVideoMap.put(filePaths[i], videoPaths[i]);
                this.filePaths.add(filePaths[i]);

            }


        } else if (reportedEntity.getImagePaths() != null) {
            String[] filePaths = StringUtils.splitByHash(reportedEntity.getImagePaths());

            this.filePaths.clear();
            for (String filePath : filePaths) {
                this.filePaths.add(filePath);
            }
        }

    }


    /**
     * Photo counterpart of deleteReportedMediaFiles: stale draft photos are deleted first, then
     * every photo in the current list.
     */
    private void deleteReportedPhotoFiles(ReportedEntity oldReportedEntity) {
        String[] filePaths = {};
        if (fromReported) {
            if (oldReportedEntity.getImagePaths() != null) {
                filePaths = StringUtils.splitByHash(oldReportedEntity.getImagePaths());
            }

            if (filePaths != null && filePaths.length > 0) {
                for (String oldFilePath : filePaths) {
                    if (!this.filePaths.contains(oldFilePath)) {
                        File file = new File(oldFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }

        if (this.filePaths.size() > 0) {
            for (String filePath : this.filePaths) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Handles the preview result, request 4, whose list holds the photos to remove. Removing all
     * of them when the requirement is 3 resets imageMode to 3, so the next pick can again choose
     * photo or video.
     */
    private void onPhotosDeleted(Intent data) {
        ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (photos == null) {
            return;
        }
        if (filePaths.size() == photos.size()) {
            if (Integer.parseInt(requireUpload) == 3) {
                imageMode = 3;
            }
        }
        for (String photo : photos) {
            if (!filePaths.contains(photo)) {
                continue;
            }
            // Draft files stay on disk here, because the stored record still points to them until
            // the draft is saved or deleted.
            if (!fromReported) {
                File file = new File(photo);
                if (file.exists()) {
                    file.delete();
                }
            }
            filePaths.remove(photo);
        }
        refreshMediaAdapter();
    }

    private void onSubmitResult(String response) throws Exception {
        InfoResponseEntity rsp = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (rsp == null) {
            ToastUtils.showToast(this, "数据异常");
            return;
        }

        // On 200 or 201 the local state is cleared and the page finishes; the draft branch deletes
        // its own record and files. Any other status only shows the server message.
        switch (rsp.getStatus()) {
            case 200:
            case 201:
                if (fromReported) {
                    deleteReportedMedia(reportedEntity);
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(reportedEntity);
                    returnPosition();

                } else {
                    clearDraftsAndCache();
                    setDetailRefresh(1);
                    if (cacheEntity != null) {
                        DownloadTask downloadTask = DownloadService.getDownloadTask(context);
                        if (!overdue) {
                            downloadTask.setType("1");
                        } else {
                            downloadTask.setType("4");
                        }
                        // A cached task restarts its download from the cache entity, and a
                        // broadcast tells the cached-task list to reload.
                        downloadTask.start(cacheEntity);
                        Intent intent = new Intent("com.complete.cache.list.refresh");
                        sendBroadcast(intent);
                    }

                    if (rsp.getStatus() == 201) {
                        ToastUtils.showToast(context, rsp.getMsg());
                    }
                }
                finish();
                break;
            case 401:
                ToastUtils.showToast(context, rsp.getMsg());
                break;
            default:
                ToastUtils.showToast(context, rsp.getMsg());
                break;
        }

        if (rsp.getStatus() == 200) {
        }
        // This toast runs for every parsed reply, including after finish on success.
        ToastUtils.showToast(this, rsp.getMsg());

    }


    /**
     * A tap on the add tile opens a picker once the media permissions check passes. Photos stop at
     * 9 and videos at 3. Mode 3 opens the combined capture screen, and the result comes back with
     * request 11. A tap on an existing item plays the video or previews the photos.
     */
    private void onUploadItemClick(int position) {
        if (position == getMediaCount()) {
            Intent intent = new Intent();

            if (PermissionUtils.checkMediaPermissions(context)) {
                switch (imageMode) {
                    case 1:
                        if (filePaths.size() == 9) {
                            ToastUtils.showToast(this, R.string.most_9_picture);
                            return;
                        } else {
                            intent.setClass(this, SinglePhotoActivity.class);
                            intent.putExtra("image_mode", imageMode);
                        }

                        break;
                    case 2:
                        if (filePaths.size() == 3) {
                            ToastUtils.showToast(this, R.string.most_3_video);
                            return;
                        } else {
                            intent.setClass(this, SingleVideoActivity.class);
                        }

                        break;
                    case 3:

                        intent.setClass(this, TakePhotoActivity.class);
                        break;
                }

                startActivityForResult(intent, 11);
            }

        } else if (imageMode == 2) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("video", videoPathMap.get(filePaths.get(position)));
            intent.putExtra("cut_video_path", filePaths.get(position));
            startActivityForResult(intent, 66);
        } else {
            previewPhotos(filePaths, position);
        }
    }

    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("taskid", taskId);
        params.put("status", taskStatus);
        params.put("usertype", userSession.getUserType());
        return params;
    }

    public RequestParams buildSubmitParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("content", itwUpload.getContent().toString());
        params.put("requireupload", requireUpload);
        // Sends transmit as "1" when the user holds the assign permission and "0" otherwise.
        params.put("transmit", PermissionEntity.getInstance().isAssignOrder() ? "1" : "0");
        addMediaParts(params);


        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The media results need a data intent, but request 1 is checked even when data is null,
        // since the report screen may close without returning any extras.
        if (data != null) {
            switch (requestCode) {
                case 11:
                    onMediaPicked(data);
                    break;
                case 4:
                    onPhotosDeleted(data);
                    break;

                case 66:
                    onCutVideoRemoved(data);
                    break;
            }
        }

        switch (requestCode) {
            case 1:
                // -1 is RESULT_OK: the report succeeded, so the caller is told to refresh and this
                // page closes.
                if (resultCode == -1) {
                    setDetailRefresh(1);
                    finish();
                }
                if (resultCode == 1) {
                    finish();
                }
                break;
        }
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    /**
     * Builds "<rate>次/<period>" from the send info. Example: rate "2" with rate type "2" gives
     * "2次/" followed by the month string. An unknown type gives an empty string, and a null or
     * non-numeric type throws in parseInt.
     */
    public String getCheckFrequency() {
        SendInfoEntity entity = taskEntity.getSendinfo();
        String checkFrequency;
        switch (Integer.parseInt(entity.getRatetype())) {
            case 1:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.week);
                break;
            case 2:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.month);
                break;
            case 3:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.quarter);
                break;
            case 4:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.day);
                break;
            case 5:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.half_month);
                break;
            case 6:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.half_year);
                break;
            case 7:
                checkFrequency = entity.getRate() + "次/" + context.getString(R.string.year);
                break;
            default:
                checkFrequency = "";
                break;

        }
        return checkFrequency;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {

        // Tag 0 is the detail load, tag 4 the close request and tag 5 the submit. Exceptions are
        // caught per tag; only tag 0 shows a toast when parsing fails.
        switch (apiRequest.getTag()) {
            case 0:
                try {
                    onDetailResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, R.string.data_abnormal);
                }
                break;
            case 4:
                try {
                    onSubmitResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    onCloseResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * 详情
     */
    private void onDetailResult(String response) {
        // The generic reply type is passed through TypeToken so the data field parses as
        // MyTaskDesResponseEntity.
        InfoResponseEntityBase<MyTaskDesResponseEntity> rsp = (InfoResponseEntityBase<MyTaskDesResponseEntity>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<MyTaskDesResponseEntity>>() {
        }.getType());
        // A reply that fails to parse shows a toast. Any status other than 200 shows the server
        // message and leaves the page empty.
        if (rsp == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        MyTaskDesResponseEntity data = rsp.getData();
        switch (rsp.getStatus()) {
            case 200:
                try {
                    applyTaskDetail(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 401:
                ToastUtils.showToast(context, rsp.getMsg());
                break;
            default:
                ToastUtils.showToast(context, rsp.getMsg());
                break;
        }
    }

    /**
     * Same outcome handling as onSubmitResult, with two additions: media is copied to the gallery
     * before the cleanup helpers delete it, and the draft branch also starts the cache upload.
     */
    private void onCloseResult(String response) {
        InfoResponseEntityBase rsp = (InfoResponseEntityBase) JsonUtils.fromJson(response, InfoResponseEntityBase.class);

        if (rsp == null) {
            return;
        }

        switch (rsp.getStatus()) {
            case 200:
            case 201:
                // Must run before the delete helpers below, because they remove the same files
                // from disk.
                copyMediaFiles();
                if (fromReported) {

                    deleteReportedMedia(reportedEntity);
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(reportedEntity);
                    returnPosition();
                    uploadCache();
                } else {

                    clearDraftsAndCache();
                    setDetailRefresh(1);
                    if (cacheEntity != null) {
                        DownloadTask downloadTask = DownloadService.getDownloadTask(context);
                        if (!overdue) {
                            downloadTask.setType("1");
                        } else {
                            downloadTask.setType("4");
                        }
                        downloadTask.start(cacheEntity);
                        Intent intent = new Intent("com.complete.cache.list.refresh");
                        sendBroadcast(intent);
                    }

                    if (rsp.getStatus() == 201) {
                        ToastUtils.showToast(context, rsp.getMsg());
                    }
                }
                finish();
                break;
            case 401:
                ToastUtils.showToast(context, rsp.getMsg());
                break;
            default:
                ToastUtils.showToast(context, rsp.getMsg());
                break;
        }
    }

    @Override
    public void finish() {
        cleanupTempFiles();
        super.finish();
    }

    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        // Reads taskPics and pickedIsVideo, so it relies on those fields being set before a tap
        // arrives. For a video it starts the player and returns null; for a photo it returns the
        // server URL.
        MediaEntity item = taskPics.get(position);
        String currentUrl;
        if (this.pickedIsVideo) {
            Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
            intent.putExtra("cut_video_path", ApiConstants.BASE_URL + item.getThumb());
            intent.putExtra("video", ApiConstants.BASE_URL + item.getSrc());
            startActivity(intent);
            currentUrl = null;

        } else {
            currentUrl = ApiConstants.BASE_URL + item.getSrc();
        }

        return currentUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate, so the fields are filled only once the base class has set up
        // the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String response) {
        ToastUtils.showToast(context, R.string.error_internet);
    }

    @Override
    public void onPhotoAdded(String filePath) {
        // Ignores empty paths and stops at 9 entries, matching the photo limit used by the picker.
        if (filePaths.size() < 9 && !TextUtils.isEmpty(filePath)) {
            filePaths.add(filePath);
        }

    }

    @Override
    public void onPhotosRemoved(ArrayList<String> filePaths) {
        for (String item : filePaths) {
            this.filePaths.remove(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard before the normal back handling runs, which still closes the page
        // through finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPhotosAdded(ArrayList<String> filePaths) {
        // Unlike onPhotoAdded, this adds the whole batch with no limit and no empty check.
        this.filePaths.addAll(filePaths);
    }

    @Override
    public void onPhotoRemoved(String path) {

    }

}
