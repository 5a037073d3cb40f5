/*
 * Lets the user describe an on-site problem for a task, choose a completion time and an upload
 * requirement, and attach either photos or cut videos in a grid. The report can then be saved as a
 * local database draft or submitted to the server. Opened with a "reported" extra, it enters edit
 * mode (readOnly), fills the form from the stored ReportedEntity and shows only the
 * save-and-commit button. photoPaths holds the shown media, videoPathMap maps each cut-video path
 * to its video file, and fileType is fixed by the first item added and reset to MIXED_TYPE when
 * all items are removed. A successful submit reply removes local records and sets a result, and
 * finish() then deletes media files that no saved record keeps and broadcasts a refresh.
 */
package com.dravivan.manage.app.send_work_order;


import app.session.UserSession;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.MediaGridAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.use_multiple.VideoPlayActivity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import com.dravivan.manage.widget.DatePicker;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbManager;
import callback.ActivityInitializer;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.util.JsonUtils;
import app.network.RequestFactory;
import app.util.StringUtils;
import app.util.ToastUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 返回值可以判断点没点提交报告，dbRefresh可以告诉上一个界面  要不要刷新本地数据库
 */

public class AbarbeitungDetailActivity extends BasePhotoActivity implements ActivityInitializer,
        OnRequestListener {

    @Bind(R.id.itemTextWriteDescribeView_problem)
    ItemTextWriteDescribeView itemTextWriteDescribeViewProblem;
    @Bind(R.id.itemTextWriteView_complete_time)
    ItemAllTextView itemTextWriteViewCompleteTime;
    @Bind(R.id.itemSelectView_requite_uploading)
    ItemSelectView itemSelectViewRequiteUploading;
    @Bind(R.id.gv_scene)
    ShowAllGridView myGridViewScene;
    @Bind(R.id.bt_save)
    Button btSave;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;

    /**
     * Paths shown in the grid: photo paths in photo mode, cut-video paths in video mode.
     * attachFiles, saveDraft and every cleanup method iterate this list.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Activity activity;
    private MediaGridAdapter photoAdapter;
    private String taskId;
    private ReportedEntity reportedEntity;
    private DatePicker datePicker;
    /**
     * Compared as whole seconds against the current epoch second in saveDraft and submitReport.
     * fillFromReported sets it from the stored record when editing.
     */
    String endTime;

    /**
     * 0 for photos, 1 for videos, 2 while no type is chosen. It starts at 2, so a report without
     * media attaches no files and is stored with file type "2".
     */
    private int fileType = 2;
    private final int PHOTO_TYPE = 0, VIDEO_TYPE = 1, MIXED_TYPE = 2;
    /**
     * True while a stored record is edited. In that mode, removing media keeps the files on disk,
     * and finish() compares the shown paths against the stored ones instead.
     */
    private boolean readOnly = false;
    /**
     * Set by saveDraft before cleanup so that neither record cleanup nor finish() deletes the
     * files just saved. A successful submit leaves it false.
     */
    private boolean submitted = false;
    /**
     * Key is the cut-video path kept in photoPaths; value is the video file recorded with it.
     */
    private Map<String, String> videoPathMap = new HashMap<String, String>();
    /**
     * List index passed in by the caller. When it is not -1, a successful edit-mode submit returns
     * it with result code 77.
     */
    private int position = -1;
    /**
     * Upload requirement as stored and sent: "1", "2" or "3", defaulting to "1" (selector position
     * 0).
     */
    private String requireUploading = "1";

    @Override
    public void onRequireTypeChanged(int position) {
        setRequireUploading(position);
    }

    @Override
    public void onPhotoAdded(String photoPath) {
        // Further photos are dropped once nine are listed, the same count refreshAdapter sets for
        // photo mode. Null or empty paths are skipped.
        if (photoPaths.size() >= 9) return;
        if (!TextUtils.isEmpty(photoPath)) {
            photoPaths.add(photoPath);
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> photos) {
        photoPaths.addAll(photos);
    }

    @Override
    public void onUploadFailed(HttpResponse response, String msg) {
        ToastUtils.show(activity, R.string.uploading_fail);
    }

    @Override
    public void initViews() {
        setTitleRes(R.string.abarbeitung_detail_title);
        setViewTags();
        btSave.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btnSaveCommit.setOnClickListener(this);
        itemTextWriteDescribeViewProblem.setContent("请输入描述");
        // The labels sit at positions 0, 1 and 2, which onRequireTypeChanged maps to "1", "2" and
        // "3" through setRequireUploading.
        itemSelectViewRequiteUploading.setItems(new String[]{"照片", "视频", "均不"}, this);
    }

    @Override
    public void onReceiveText(String target) {

    }

    @Override
    public void onPhotosRemoved(ArrayList<String> targets) {
        for (String target : targets) {
            // ArrayList.remove drops only the first matching entry, so a path listed twice keeps
            // one copy.
            photoPaths.remove(target);
        }
    }

    @Override
    public void onUploadSuccess(HttpResponse response, String result) {
        // Only request code 6, sent by submitReport, is handled. Any exception while handling it
        // is printed and swallowed, leaving the screen open with no message.
        switch (response.getRequestCode()) {
            case 6:
                try {
                    handleSubmitResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // When a stored record is also passed, fillFromReported replaces this taskId with the
        // record's own.
        taskId = intent.getStringExtra("taskid");
        reportedEntity = (ReportedEntity) intent.getSerializableExtra("reported");
        position = intent.getIntExtra("position", -1);

        // Must run before initAdapter, so that a record holding videos sets VIDEO_TYPE before the
        // adapter picks its mode.
        if (reportedEntity != null) {
            fillFromReported();
        }

        itemTextWriteViewCompleteTime.setContentOnClickListener(new LocationClickListener(this));
        initAdapter();
        myGridViewScene.setAdapter(photoAdapter);
        myGridViewScene.setOnItemClickListener(new MediaItemClickListener(this));
    }



    @Override
    public void finish() {
        // Cleanup and the refresh broadcast run on every close, including closes through the
        // default back handling, which calls finish(). The broadcast is sent whether or not
        // anything was saved.
        removeActivity(this);
        cleanupOnFinish();
        sendRefreshBroadcast();
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acvitity_abarbeitung_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with no Intent are ignored for every request code.
        if (data == null)
            return;

        switch (requestCode) {

            // onMediaItemClick uses 11 to add media and 66 to play a video. Code 4 expects a
            // "data_key" list of paths to remove.
            case 11:
                addPickedMedia(data);
                break;
            case 4:
                removePickedMedia(data);
                break;
            case 66:
                removeCutVideo(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both submit buttons share one path. fillFromReported decides which of them is
            // visible.
            case R.id.btn_save_commit:
            case R.id.bt_submit:
                submitReport();
                break;
            case R.id.bt_save:
                saveDraft();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Kept for the toast in onUploadFailed.
        activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from a picker or player, so changes made
        // there reach the grid.
        refreshAdapter();
    }

    /**
     * Used when a new report is closed unsaved in photo mode. Deletes every listed file and then
     * empties the list.
     */
    private void deleteUnsavedFiles() {
        if (photoPaths.size() > 0) {
            for (String photoPath : photoPaths) {
                File file = new File(photoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        photoPaths.clear();
    }

    /**
     * Does nothing if no position extra was passed.
     */
    private void setPositionResult() {
        if (position != -1) {
            Intent i = getIntent();
            i.putExtra("position", position);
            setResult(77, i);
        }
    }

    private void clearLocalRecords() {
        processLocalRecords(true);
    }

    /**
     * A "photo_path" extra means a photo; otherwise the extras carry a video and its cut path.
     * Only the first item sets fileType. Example: if a video is picked first, VIDEO_TYPE and video
     * mode are set, and later picks are appended without changing them.
     */
    private void addPickedMedia(Intent data) {
        String path = data.getStringExtra("photo_path");
        if (path != null) {
            if (photoPaths.size() == 0) {
                fileType = PHOTO_TYPE;
                photoAdapter.setVideoMode(false);
            }
            photoPaths.add(path);
        } else {
            String videoPath = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            // The cut path is what the grid lists. The mapped video file is needed later for
            // upload and for deletion.
            videoPathMap.put(cutVideoPath, videoPath);
            if (photoPaths.size() == 0) {
                fileType = VIDEO_TYPE;
                photoAdapter.setVideoMode(true);
            }
            photoPaths.add(cutVideoPath);
        }
    }

    /**
     * Dispatches on the stored file type string, "0" for photos and "1" for videos. Any other
     * value deletes nothing.
     */
    private void deleteRecordMedia(ReportedEntity db) {
        switch (db.getFileType()) {
            case "0":
                deleteRecordPhotos(db);
                break;
            case "1":
                cleanupMediaFiles(db);
                break;
            default:
                break;
        }
    }

    /**
     * Files go under indexed keys. Two photos give "pic0" and "pic1". Two videos give "video0",
     * "videoPic0", "video1" and "videoPic1", where each video key holds the listed cut path and
     * each videoPic key holds its mapped file. MIXED_TYPE attaches no files.
     */
    private void attachFiles(RequestParams params) {
        if (fileType != MIXED_TYPE) {
            String key = "";
            if (fileType == PHOTO_TYPE) {
                key = "pic";
            } else if (fileType == VIDEO_TYPE) {
                key = "video";
            }
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                params.put(key + i, new File(path));
                if (fileType == VIDEO_TYPE) {
                    params.put("videoPic" + i, new File(videoPathMap.get(path)));
                }
            }


        }
    }

    private void processLocalRecords(boolean delete) {
        // Every record for the current taskId is processed, not just the one being edited.
        QueryBuilder<ReportedEntity> builder = DbManager.getSession(this).queryBuilder().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (builder.count() > 0L) {
            List<ReportedEntity> list = builder.list();
            for (ReportedEntity db : list) {
                deleteRecordMedia(db);
                // delete is false from saveDraft, which then writes a new record with
                // insertOrReplace. It is true after a successful submit in new mode.
                if (delete) {
                    DbManager.getSession(this);
                    DbManager.getReportedDao().delete(db);
                }
            }
        }
    }

    private void removePickedMedia(Intent data) {
        // This local list shadows the field; this.photoPaths is the list the grid shows.
        @SuppressWarnings("unchecked")
        ArrayList<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (photoPaths != null) {
            // The size check runs before removal. Removing every listed item resets fileType to
            // MIXED_TYPE, so the next pick can choose a new type. Example: 3 listed and 3 returned
            // resets the type; 3 listed and 2 returned keeps it.
            if (this.photoPaths.size() == photoPaths.size()) {
                fileType = MIXED_TYPE;
                photoAdapter.setVideoMode(false);
            }
            for (String path : photoPaths) {
                if (this.photoPaths.contains(path)) {
                    // In edit mode the file stays on disk, and finish() decides from the stored
                    // record whether to delete it.
                    if (!readOnly) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    this.photoPaths.remove(path);
                }
            }
            refreshAdapter();
        }
    }

    /**
     * In edit-saved mode, stored files no longer shown are deleted first. Then, unless a draft is
     * being saved, every file still listed is deleted, together with its mapped video file.
     */
    private void cleanupMediaFiles(ReportedEntity db) {
        if (readOnly) {
            String[] photoPaths = new String[0];
            String[] videoPaths = new String[0];
            if (db.getPhotoPaths() != null) {
                photoPaths = StringUtils.split(db.getPhotoPaths());
            }
            if (db.getVideoPaths() != null) {
                videoPaths = StringUtils.split(db.getVideoPaths());
            }
            if (photoPaths != null && photoPaths.length > 0) {
                for (String photoPath : photoPaths) {
                    if (!this.photoPaths.contains(photoPath)) {
                        File file = new File(photoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            if (videoPaths != null && videoPaths.length > 0) {
                for (String videoPath : videoPaths) {
                    // Stored video files are checked against the map's values, because its keys
                    // are cut paths.
                    if (!videoPathMap.containsValue(videoPath)) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (!submitted && this.photoPaths.size() > 0) {
            for (String photoPath : this.photoPaths) {
                File file = new File(photoPath);
                String videoPath = videoPathMap.get(photoPath);
                File videoFile = videoPath != null ? new File(videoPath) : null;
                if (file.exists()) {
                    file.delete();
                }
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }
    }

    private void removeCutVideo(Intent data) {
        String target = data.getStringExtra("cut_video_path");
        // Ignored unless the returned path is still listed, so a repeated result changes nothing.
        if (target != null && photoPaths.contains(target)) {
            photoPaths.remove(target);
            // Outside edit mode, the cut file and its mapped video are both deleted. In edit mode
            // the path only leaves the list.
            if (!readOnly) {
                File file = new File(target);
                File videoFile = new File(videoPathMap.get(target));
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                if (file.exists()) {
                    file.delete();
                }
            }
            refreshAdapter();
        }
    }

    /**
     * Photo counterpart of cleanupMediaFiles. In edit mode, stored photos no longer listed are
     * deleted first; then, unless submitted, every listed photo is deleted as well.
     */
    private void deleteRecordPhotos(ReportedEntity db) {
        if (readOnly) {
            String[] photoPaths = new String[0];
            if (db.getPhotoPaths() != null) {
                photoPaths = StringUtils.split(db.getPhotoPaths());
            }
            if (photoPaths != null && photoPaths.length > 0) {
                for (String photoPath : photoPaths) {
                    if (!this.photoPaths.contains(photoPath)) {
                        File file = new File(photoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (!submitted && this.photoPaths.size() > 0) {
            for (String photoPath : this.photoPaths) {
                File file = new File(photoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 上传要求  1->照片  2->视频 3->均不
     */
    private void setRequireUploading(int which) {
        // Any other position leaves the previous value in place.
        switch (which) {
            case 0:
                requireUploading = "1";
                break;
            case 1:
                requireUploading = "2";
                break;
            case 2:
                requireUploading = "3";
                break;
            default:
                break;
        }
    }

    /**
     * Returned with flag 1 and result code 88 after a successful submit in new mode.
     */
    private void setDetailRefresh(int flag) {
        Intent i = getIntent();
        i.putExtra("detail_refresh", flag);
        setResult(88, i);
    }

    private void refreshAdapter() {
        // In edit mode, the limit set by initAdapter stays; MIXED_TYPE also leaves it unchanged.
        // Otherwise the limit is nine photos or three videos.
        if (!readOnly) {
            switch (fileType) {
                case PHOTO_TYPE:
                    photoAdapter.setMaxCount(9);
                    break;
                case VIDEO_TYPE:
                    photoAdapter.setMaxCount(3);
                    break;
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    final void showDatePicker() {
        datePicker = new DatePicker(this, DatePicker.DatePickerMode.ALL);
        Date date = new Date();
        // 3,660,000 ms is 61 minutes, so the picker opens 61 minutes ahead of now. That is one
        // minute more than the 3600-second lead checked in saveDraft and submitReport.
        date.setTime(System.currentTimeMillis() + 3660000L);
        datePicker.setDate(date);
        datePicker.setCanLoop(true);
        datePicker.setCancelable(true);
        datePicker.setOnDateSelectedListener(new DatePickerCallback(this));
        datePicker.show();
    }

    private void fillFromReported() {
        // Edit mode swaps the buttons so only the combined save-and-commit button remains. A
        // stored requirement of "1", "2" or "3" selects position 0, 1 or 2; any other value leaves
        // the selection unchanged.
        readOnly = true;
        btnSaveCommit.setVisibility(View.VISIBLE);
        btnSaveCommit.setOnClickListener(this);
        btSubmit.setVisibility(View.GONE);
        btSave.setVisibility(View.GONE);
        switch (reportedEntity.getRequireUploading()) {
            case "1":
                itemSelectViewRequiteUploading.setPosition(0);
                break;
            case "2":
                itemSelectViewRequiteUploading.setPosition(1);
                break;
            case "3":
                itemSelectViewRequiteUploading.setPosition(2);
                break;
            default:
                break;
        }
        loadMediaFromReported();
        itemTextWriteDescribeViewProblem.setEditeContent(reportedEntity.getDescription());
        itemTextWriteViewCompleteTime.setContent(reportedEntity.getCompleteTime(), R.color.common_text_gray_dark);
        endTime = reportedEntity.getEndTime();
        // The record's taskId overrides the one from the intent.
        taskId = reportedEntity.getTaskId();
    }

    private void loadMediaFromReported() {
        photoPaths.clear();
        videoPathMap.clear();
        // A stored video string means video mode. Entry i of the photo string is the cut path for
        // entry i of the video string, as saveDraft wrote them, and the loop runs over the photo
        // entries. Example: photos [c1, c2] and videos [v1, v2] give the map c1→v1 and c2→v2 and
        // the list [c1, c2].
        if (reportedEntity.getVideoPaths() != null) {
            String[] photos = StringUtils.split(reportedEntity.getPhotoPaths());
            String[] videos = StringUtils.split(reportedEntity.getVideoPaths());
            for (int i = 0; i < photos.length; i++) {
                videoPathMap.put(photos[i], videos[i]);
                photoPaths.add(photos[i]);
            }
            fileType = VIDEO_TYPE;
        } else if (reportedEntity.getPhotoPaths() != null) {
            String[] photos = StringUtils.split(reportedEntity.getPhotoPaths());
            photoPaths.clear();
            for (String path : photos) {
                photoPaths.add(path);
            }
            fileType = PHOTO_TYPE;
        } else {
            // With no stored media, no type is chosen, the same as for a fresh report.
            fileType = MIXED_TYPE;
        }
    }

    /**
     * 点击保存按钮  的操作
     */
    private void saveDraft() {

        if (itemTextWriteDescribeViewProblem.getContent().isEmpty()) {
            ToastUtils.show(this, "请输入描述内容！");
        } else if (!StringUtils.isLengthValid(itemTextWriteDescribeViewProblem.getContent())) {
            ToastUtils.show(this, R.string.limit_number_character);
        } else if (itemTextWriteViewCompleteTime.isContentEmpty()) {
            ToastUtils.show(this, "请选择完成时间！");
        } else {
            // endTime must be at least 3600 seconds ahead. Example: now 1,000,000 and endTime
            // 1,003,000 give a difference of 3000 and show the toast; endTime 1,003,600 passes.
            long currentTime = System.currentTimeMillis() / 1000L;
            long difference = Long.parseLong(endTime) - currentTime;
            if (difference < 3600L) { //差小于一个小时
                ToastUtils.show(this, R.string.please_choose_more_than_1_hour);
            } else {
                // submitted is set first so that neither this cleanup nor finish() removes the
                // files of this draft. Media of earlier drafts for this task is then deleted.
                submitted = true;
                processLocalRecords(false);
                // A new entity replaces any edited one, and insertOrReplace below writes it.
                reportedEntity = new ReportedEntity();
                String description = itemTextWriteDescribeViewProblem.getContent();
                reportedEntity.setDescription(description);
                String photoPaths = "";
                String videoPaths = "";
                // Paths are joined with "#" in list order, with videos in the same order. Example:
                // [c1, c2] with c1→v1 and c2→v2 gives "c1#c2" and "v1#v2". Photos alone fill only
                // the first string.
                for (String path : this.photoPaths) {
                    if (photoPaths.length() == 0) {
                        if (fileType == VIDEO_TYPE) {
                            videoPaths = videoPathMap.get(path);
                        }
                        photoPaths = path;
                    } else {
                        photoPaths = photoPaths + "#" + path;
                        if (fileType == VIDEO_TYPE) {
                            videoPaths = videoPaths + "#" + videoPathMap.get(path);
                        }
                    }
                }
                // Empty strings are not stored, so those fields stay null, which
                // loadMediaFromReported treats as no media of that type.
                if (photoPaths.length() > 0) {
                    reportedEntity.setPhotoPaths(photoPaths);
                }
                if (videoPaths.length() > 0) {
                    reportedEntity.setVideoPaths(videoPaths);
                }
                reportedEntity.setTaskId(taskId);
                reportedEntity.setUserId(Long.valueOf(UserSession.getUserId()));
                reportedEntity.setEndTime(endTime);
                reportedEntity.setCompleteTime(itemTextWriteViewCompleteTime.getContent());
                reportedEntity.setUserType(UserSession.getUserType());
                reportedEntity.setTaskType("4");
                // Stored as "0", "1" or "2", matching the cases in deleteRecordMedia.
                reportedEntity.setFileType(String.valueOf(fileType));
                reportedEntity.setRequireUploading(requireUploading);
                DbManager.getSession(this);
                DbManager.getReportedDao().insertOrReplace(reportedEntity);
                // finish() runs cleanupOnFinish with submitted already true, so the saved files
                // stay.
                finish();
            }
        }
    }

    /**
     * 点击提交按钮  的操作
     */
    private void submitReport() {

        // Same checks and the same one-hour rule as saveDraft.
        if (itemTextWriteDescribeViewProblem.getContent().isEmpty()) {
            ToastUtils.show(this, "请输入描述内容！");
        } else if (!StringUtils.isLengthValid(itemTextWriteDescribeViewProblem.getContent())) {
            ToastUtils.show(this, R.string.limit_number_character);
        } else if (itemTextWriteViewCompleteTime.isContentEmpty()) {
            ToastUtils.show(this, "请选择完成时间！");
        } else {
            long currentTime = System.currentTimeMillis() / 1000L;
            long difference = Long.parseLong(endTime) - currentTime;
            if (difference < 3600L) { //差小于一个小时
                ToastUtils.show(this, R.string.please_choose_more_than_1_hour);
            } else {
                RequestParams params = RequestFactory.createParams(this);
                params.put("taskid", taskId);
                params.put("file_type", String.valueOf(fileType));
                params.put("requireupload", requireUploading);
                params.put("userid", String.valueOf(UserSession.getUserId()));
                params.put("usertype", UserSession.getUserType());
                // endtime is left out of the request when it is null.
                if (endTime != null) {
                    params.put("endtime", endTime);
                }
                params.put("title", itemTextWriteDescribeViewProblem.getContent());
                attachFiles(params);
                // Request code 6 routes the reply to onUploadSuccess and then to
                // handleSubmitResponse.
                sendRequest(this, ApiConstants.SUBMIT_REPORT, true, false, 6, params, this);
            }
        }


    }

    private void handleSubmitResponse(String result) throws Exception {
        // There are three outcomes: an unparsable reply, status 200, or any other status with its
        // message. Only status 200 closes the screen.
        InfoResponseEntity entity = JsonUtils.fromJson(result, InfoResponseEntity.class);
        if (entity == null) {
            ToastUtils.show(this, "参数错误");
        } else if (entity != null && entity.getStatus() == 200) {
            // Edit mode deletes only this record and its dropped files, then returns the list
            // position. New mode clears every record for the task and returns the refresh flag.
            if (readOnly) {
                deleteRecordMedia(reportedEntity);
                DbManager.getSession(this);
                DbManager.getReportedDao().delete(reportedEntity);
                setPositionResult();
            } else {
                clearLocalRecords();
                setDetailRefresh(1);
            }
            // In new mode submitted is still false here, so finish() also deletes the uploaded
            // local files.
            finish();
        } else {
            ToastUtils.show(this, entity.getMsg());
        }
    }

    private void initAdapter() {
        // fileType is VIDEO_TYPE here only if loadMediaFromReported found videos. The adapter then
        // starts in video mode with at most three items.
        if (fileType == VIDEO_TYPE) {
            photoAdapter = new MediaGridAdapter(this, photoPaths, true);
        } else {
            photoAdapter = new MediaGridAdapter(this, photoPaths, false);
        }
        if (fileType == VIDEO_TYPE) {
            photoAdapter.setMaxCount(3);
        }
    }

    private void setViewTags() {
        itemSelectViewRequiteUploading.setTag("要求上传");
        itemTextWriteDescribeViewProblem.setTag("现场描述");
        itemTextWriteViewCompleteTime.setTag("完成时间");
    }

    private int getMediaCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    /**
     * Called by MediaItemClickListener with the index of the tapped cell.
     */
    final void onMediaItemClick(int index) {
        // the cell after the last item adds new media
        if (index == getMediaCount()) {
            Intent intent = new Intent();
            // With items present, the picker matches the chosen type. With none, TakePhotoActivity
            // opens, and its result sets the type in addPickedMedia.
            if (photoPaths.size() > 0) {
                switch (fileType) {
                    case PHOTO_TYPE:
                        intent.setClass(this, SinglePhotoActivity.class);
                        break;
                    case VIDEO_TYPE:
                        intent.setClass(this, SingleVideoActivity.class);
                        break;
                    default:
                        break;
                }
            } else {
                intent.setClass(this, TakePhotoActivity.class);
            }
            startActivityForResult(intent, 11);
        } else if (fileType == VIDEO_TYPE) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("video", videoPathMap.get(photoPaths.get(index)));
            intent.putExtra("cut_video_path", photoPaths.get(index));
            startActivityForResult(intent, 66);
        } else {
            previewPhotos(photoPaths, index);
        }
    }

    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.return.refresh");
        // Listeners always receive isDbRefresh true.
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }

    private void cleanupOnFinish() {
        // A new report closed unsaved deletes every picked file. Edit mode deletes only files
        // missing from the stored record. A saved new draft keeps everything.
        if (!submitted && !readOnly) {
            switch (fileType) {
                case PHOTO_TYPE:
                    deleteUnsavedFiles();
                    break;
                case VIDEO_TYPE:
                    deleteVideoAndCutFiles();
                    break;
            }
        } else if (readOnly) {
            cleanupByType();
        }
    }

    private void cleanupByType() {
        switch (fileType) {
            case PHOTO_TYPE:
                deleteUnusedPhotos();
                break;
            case VIDEO_TYPE:
                deleteUnusedVideos();
                break;
        }
    }

    /**
     * Listed cut paths missing from the stored photo string, and mapped videos missing from the
     * stored video string, are deleted. This removes media added during the edit but not saved.
     */
    private void deleteUnusedVideos() {
        ArrayList<String> photoList = new ArrayList<>();
        ArrayList<String> videoList = new ArrayList<>();
        if (reportedEntity.getPhotoPaths() != null) {
            photoList = StringUtils.splitToList(reportedEntity.getPhotoPaths());
        }
        if (reportedEntity.getVideoPaths() != null) {
            videoList = StringUtils.splitToList(reportedEntity.getVideoPaths());
        }
        if (photoPaths != null && photoPaths.size() > 0) {
            for (String photoPath : photoPaths) {
                if (!photoList.contains(photoPath)) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        if (videoPathMap != null && videoPathMap.size() > 0) {
            for (String videoPath : videoPathMap.values()) {
                if (!videoList.contains(videoPath)) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    private void deleteUnusedPhotos() {//选了照片 上传了照片
        // Nothing is deleted when the stored record has no photos.
        if (reportedEntity.getPhotoPaths() != null) {
            ArrayList<String> photoList = StringUtils.splitToList(reportedEntity.getPhotoPaths());
            if (photoPaths != null && photoPaths.size() > 0) {
                for (String photoPath : photoPaths) {
                    if (!photoList.contains(photoPath)) {
                        File file = new File(photoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes each listed cut file together with its mapped video.
     */
    private void deleteVideoAndCutFiles() {
        if (photoPaths.size() > 0) {
            for (String photoPath : photoPaths) {
                File file = new File(photoPath);
                File videoFile = new File(videoPathMap.get(photoPath));
                if (file.exists()) {
                    file.delete();
                }
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }
    }


}
