/*
 * Edits one special-project report: a description, a completion time, an upload requirement and a
 * grid of either photos or videos, where the first attachment fixes fileType. The report is either
 * stored as a local draft through ReportedDao keyed by taskId, or posted to the server, whose
 * reply comes back through onSuccess with tag 6. Opening the screen with a "reported" extra
 * reloads a stored draft and turns on editMode. selectedPaths, videoPaths, fileType, editMode and
 * saving are shared by every step, and together they decide which files on disk each path through
 * finish() deletes.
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
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;

import callback.ActivityCallback;

import com.dravivan.manage.widget.DatePickerDialog;

import app.util.DateUtil;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 特殊项目工程列表    —》列表详情   （开始）
 * 页面中的照片指的是 图片的绝对路径
 *
 */
public class AbarbeitungDetailActivity extends BasePhotoActivity implements RequestCallback, ActivityCallback, View.OnClickListener {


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
    private Activity activity;
    private PhotoAdapter photoAdapter;
    /**
     * Ordered paths shown by the grid and given to PhotoAdapter. For videos these are the
     * cut-video paths, which also serve as the keys of videoPaths.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Completion time in epoch seconds as a decimal string, set by the date picker or read from a
     * stored record.
     */
    private String endTime;
    private String taskId;
    //现场照片和现场视频
    private final int TYPE_PHOTO = 0x01;
    /**
     * TYPE_VIDEO is 2 (1 shifted left once). The codes are saved with String.valueOf as the
     * record's fileType and sent as file_type, giving "1", "2" or "3".
     */
    private final int TYPE_VIDEO = TYPE_PHOTO << 1;
    //不选择也是默认值
    private final int TYPE_DEFAULT = 3;
    /**
     * Set only while the selection is empty, by onPhotoResult, or when a record is loaded.
     * Emptying the selection returns it to TYPE_DEFAULT.
     */
    private int fileType = TYPE_DEFAULT;
    /**
     * True only after fillReportedData. It keeps removed files on disk and switches finish() to
     * edit-mode cleanup.
     */
    private boolean editMode = false;
    /**
     * Set by saveDraft so that the finish() which follows a new draft keeps the files just saved.
     */
    private boolean saving = false;
    //cut_video_path 剪切后视频的真实路径
    private Map<String, String> videoPaths = new HashMap<>();
    /**
     * Same pairs as videoPaths, but filled only from the stored record and never changed by later
     * edits. This lets deleteUnusedVideos find the original of a thumbnail removed during editing.
     */
    private Map<String, String> originalVideoPaths = new HashMap<>();
    private String receiverId;
    private String usertype;
    /**
     * 相对于上个界面传递过来有点区别
     */
    private ReportedEntity reported;
    /**
     * Row index supplied by the caller, or -1 when none was given; it is returned only when it is
     * not -1.
     */
    private int listPosition = -1;
    private DatePickerDialog datePicker;

    /**
     * 要求上传  1照片  2视频 3均不
     */
    private String requireUploading = "1";

    /**
     * 删除未使用的照片
     */
    private void deleteUnusedPhotos() {
        // Deletes each file in the stored image list that is no longer selected. A null or empty
        // stored list does nothing.
        if (reported.getImagePaths() != null) {
            ArrayList<String> oldPhotos = StringUtils.splitToList(reported.getImagePaths());
            if (oldPhotos != null && !oldPhotos.isEmpty()) {
                for (String oldPhoto : oldPhotos) {
                    if (!selectedPaths.contains(oldPhoto)) {
                        File file = new File(oldPhoto);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除未使用的视频（缩略图和原始视频）
     */
    private void deleteUnusedVideos() {
        // Both stored lists must be non-empty. For each stored thumbnail no longer selected, the
        // thumbnail and its original from originalVideoPaths are deleted.
        if (reported.getVideoPaths() != null && reported.getImagePaths() != null) {
            ArrayList<String> oldThumbs = StringUtils.splitToList(reported.getImagePaths());
            ArrayList<String> oldVideos = StringUtils.splitToList(reported.getVideoPaths());
            if (oldThumbs != null && !oldThumbs.isEmpty() && oldVideos != null && !oldVideos.isEmpty()) {
                for (String oldThumb : oldThumbs) {
                    if (!selectedPaths.contains(oldThumb)) {
                        File thumbFile = new File(oldThumb);
                        File videoFile = new File(originalVideoPaths.get(oldThumb));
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

    /**
     * 编辑模式下保存前清理被移除的文件
     */
    private void cleanupOnEdit() {
        // Runs only in edit mode, and is called by saveDraft before the entity is overwritten, so
        // the old path lists can still be read. It branches on the stored fileType string.
        if (editMode && reported != null) {
            switch (reported.getFileType()) {
                case "0":
                    deleteUnusedPhotos();
                    break;
                case "1":
                    deleteUnusedVideos();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 保存草稿
     */
    private void saveDraft() {
        //防止无描述但有其它字段保存成功的操作
        if (itemTextWriteDescribeViewProblem.getContent().isEmpty()) {
            ToastUtils.showToast(this, "请输入描述内容！");
            return;

        }
        if (!StringUtils.isChineseOnly(itemTextWriteDescribeViewProblem.getContent())) {
            ToastUtils.showToast(this, R.string.limit_number_character);
            return;
        }
        if (itemTextWriteViewCompleteTime.getContent().isEmpty()) {
            ToastUtils.showToast(this, "请选择完成时间！");
            return;
        }
        // Both endTime and the clock are in seconds, and the time must be at least an hour ahead.
        // For example, now 1,000,000 and endTime 1,003,000 differ by 3,000, which is below 3,600,
        // so the draft is refused.
        long currentTime = System.currentTimeMillis() / 1000;
        if (Long.parseLong(endTime) - currentTime < 3600) {
            ToastUtils.showToast(this, R.string.please_choose_more_than_1_hour);
            return;
        }
        // Set before any file work. The finish() at the end then takes the saved branch of
        // cleanupUnsavedFiles and leaves this draft's files alone.
        saving = true;
        //编辑模式下，判断复制路径下原有文件在数据库中记录文件是否替换
        cleanupOnEdit();
        // A new entity is created only for a new report. In edit mode the loaded entity is updated
        // in place and written back over its row by insertOrReplace.
        if (!editMode) reported = new ReportedEntity();

        reported.setDescription(itemTextWriteDescribeViewProblem.getContent());
        String savePhotoPaths = "";
        String saveVideoPaths = "";

        // Joins the selected paths with '#' and, for video, the matching originals in the same
        // order. For example, [a, b] gives "a#b" plus videoPaths.get(a) + "#" + videoPaths.get(b).
        if (!selectedPaths.isEmpty()) {
            for (String photo : selectedPaths) {
                if (savePhotoPaths.length() == 0) {
                    savePhotoPaths = photo;
                    if (fileType == TYPE_VIDEO) {
                        saveVideoPaths = videoPaths.get(photo);
                    }
                } else {
                    savePhotoPaths += "#" + photo;
                    if (fileType == TYPE_VIDEO) {
                        saveVideoPaths += "#" + videoPaths.get(photo);
                    }
                }
            }
        } else {//编辑模式可能用户拍照，选照片等操作之后再放弃相片的操作处理 （因为要求如果有照片就要上传数据库中，所以得置空）的需要
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
        }
        if (savePhotoPaths.length() > 0) {
            reported.setImagePaths(savePhotoPaths);
        }
        // A photo draft always stores null video paths. loadPathsFromReported relies on that null
        // to tell photo records from video records.
        if (saveVideoPaths.length() > 0) {
            reported.setVideoPaths(saveVideoPaths);
        } else {
            reported.setVideoPaths(null);
        }
        reported.setTaskId(taskId);
        reported.setReceiverId(receiverId);
        reported.setUserId(Long.valueOf(UserSession.getUserId()));
        reported.setEndTime(endTime);
        reported.setCompleteTimeText(itemTextWriteViewCompleteTime.getContent());
        reported.setUserType(usertype);
        reported.setTaskType("4");
        reported.setFileType(String.valueOf(fileType));
        reported.setRequireUpload(requireUploading);
        DbHelper.getInstance(this);
        DbHelper.getReportedDao().insertOrReplace(reported);
        // Edit mode returns the updated record as result 77. A new draft returns no result, and
        // either way finish() sends the refresh broadcast.
        if (editMode) {
            //编辑模式只是修改数据 ，不需要做其它任务
            returnReported();
            finish();
            return;
        }
        finish();
    }

    /**
     * 刷新特殊工程
     */
    private void sendRefreshBroadcast() {
        // Sent on every finish() with isDbRefresh true, whether the user saved, uploaded or simply
        // left.
        Intent intent = new Intent("com.return.refresh");
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }


    /**
     * 清理未保存文件  （可能是照片，视频）
     */
    private void cleanupUnsavedFiles() {
        // For a new report that was not saved, all attached files are deleted, matching the type
        // chosen. After saveDraft nothing is deleted. In edit mode only files absent from the
        // record go.
        if (saving == false && editMode == false) {
            switch (fileType) {
                case TYPE_PHOTO:
                    deleteAllSelectedFiles();
                    break;
                case TYPE_VIDEO:
                    deleteVideoFiles();
                default:
                    break;
            }
        } else if (editMode) {
            cleanupEditedFiles();
        }
    }

    /**
     * 清理编辑过的文件
     */
    private void cleanupEditedFiles() {
        // Uses the current fileType, which can differ from the stored one once the user has
        // cleared the grid and attached another type.
        switch (fileType) {
            case TYPE_PHOTO:
                deleteRemovedPhotos();
                break;
            case TYPE_VIDEO:
                cleanupReplacedFiles();
                break;
            default:
                break;
        }
    }

    /**
     * 清理替换文件
     */
    private void cleanupReplacedFiles() {
        // Deletes selected thumbnails and mapped videos that are missing from the record's lists,
        // that is, files added during this edit. saveDraft writes the selection into reported
        // before finishing, so files that were saved appear in the lists and survive.
        ArrayList<String> thumbList = new ArrayList<>();
        ArrayList<String> photoList = new ArrayList<>();
        if (reported.getImagePaths() != null) {
            thumbList = StringUtils.splitToList(reported.getImagePaths());
        }
        if (reported.getVideoPaths() != null) {
            photoList = StringUtils.splitToList(reported.getVideoPaths());
        }
        if (selectedPaths != null && selectedPaths.size() > 0) {
            for (String thumb : selectedPaths) {
                if (!thumbList.contains(thumb)) {
                    File thumbImage = new File(thumb);
                    if (thumbImage.exists()) {
                        thumbImage.delete();
                    }
                }
            }
        }
        if (videoPaths != null && videoPaths.size() > 0) {
            for (String photo : videoPaths.values()) {
                if (!photoList.contains(photo)) {
                    File thumbImage = new File(photo);
                    if (thumbImage.exists()) {
                        thumbImage.delete();
                    }
                }
            }
        }

    }

    //清理前后，不,只需要判断 记录数据中设置图片的删除
    private void deleteRemovedPhotos() {
        // Deletes selected photos that the record does not list. A record with no stored images
        // leaves every file in place.
        if (reported.getImagePaths() != null) {
            ArrayList<String> photoList = StringUtils.splitToList(reported.getImagePaths());
            if (selectedPaths != null && selectedPaths.size() > 0) {
                for (String photo : selectedPaths) {
                    if (!photoList.contains(photo)) {
                        File photoFile = new File(photo);
                        if (photoFile.exists()) {
                            photoFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除视频文件（剪切后的视频url(用作页面显示的缩略图)，原始视频的url）
     */
    private void deleteVideoFiles() {
        // Deletes every selected thumbnail and its original. Each selected path needs a videoPaths
        // entry, because new File(null) throws.
        if (selectedPaths.size() > 0) {
            for (String thumb : selectedPaths) {
                File thumbFile = new File(thumb);
                File videoFile = new File(videoPaths.get(thumb));
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }
    }


    private void deleteAllSelectedFiles() {
        // Deletes each selected file that still exists, then empties selectedPaths, which the grid
        // is built from.
        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        selectedPaths.clear();
    }

    private void saveToGallery() {
        // Photos are passed as they are. For video, the original from videoPaths is passed with
        // the flag true instead of the cut thumbnail.
        if (selectedPaths.size() > 0) {
            switch (fileType) {
                case TYPE_PHOTO:
                    for (String photo : selectedPaths) {
                        MediaSaver.saveToGallery(activity, photo, false);
                    }
                    break;
                case TYPE_VIDEO:
                    for (String video : selectedPaths) {
                        MediaSaver.saveToGallery(activity, videoPaths.get(video), true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 返回列表中的位置
     */
    private void setResultPosition() {
        // Result code 77 is shared with returnReported, which sends the record instead of the
        // position.
        if (listPosition != -1) {
            Intent retIntent = new Intent();
            retIntent.putExtra("position", listPosition);
            setResult(77, retIntent);
        }
    }


    /**
     * 返回 数据库记录
     */
    private void returnReported() {
        // Hands back the record under "reported", the same key initData reads, so the caller can
        // update its row.
        Intent retIntent = new Intent();
        retIntent.putExtra("reported", reported);
        setResult(77, retIntent);

    }

    /**
     * 清空数据库记录
     */
    private void clearReportedRecords() {
        // Removes the files and rows of every draft stored for this taskId.
        removeReportedRecords(true);
    }


    /**
     * 添加文件到参数中
     */
    private void addFilesToParams(RequestParams params) {
        // Keys use the list index, so a missing file leaves a gap: with files at 0 and 2 and 1
        // gone, the keys are video0 and video2. Photos are sent under video keys as well. Videos
        // send thumbN and videoN pairs with the same N.
        switch (fileType) {
            case TYPE_PHOTO:
                for (int position = 0; position < selectedPaths.size(); position++) {
                    String path = selectedPaths.get(position);
                    File photo = new File(path);
                    if (photo.exists()) {
                        params.put("video" + position, photo);
                    }
                }
                break;
            case TYPE_VIDEO:
                for (int position = 0; position < selectedPaths.size(); position++) {
                    String path = selectedPaths.get(position);
                    File thumb = new File(path);
                    File video = new File(videoPaths.get(path));
                    if (thumb.exists()) {
                        params.put("thumb" + position, thumb);
                    }
                    if (video.exists()) {
                        params.put("video" + position, video);
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * 拍照以后，操作
     *
     * @param data 照片或者视频
     */
    private void onPhotoResult(Intent data) {
        // A photo_path extra means a photo; otherwise the result carries an original video and its
        // cut path. Only the first attachment sets fileType, so later results keep the type
        // already chosen.
        String path = data.getStringExtra("photo_path");
        if (path != null) {
            if (selectedPaths.size() == 0) {
                fileType = TYPE_PHOTO;
                photoAdapter.setVideoMode(false);
            }
            selectedPaths.add(path);
        } else {
            String videoPath = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            // The cut path becomes the grid entry and maps to the original video.
            videoPaths.put(cutVideoPath, videoPath);
            if (selectedPaths.size() == 0) {
                fileType = TYPE_VIDEO;
                photoAdapter.setVideoMode(true);
            }
            selectedPaths.add(cutVideoPath);
        }
        refreshAdapter();
    }


    /**
     * 删除记录文件
     *
     * @param reported
     */
    private void deleteRecordFiles(ReportedEntity reported) {
        // Dispatches on the record's stored type: "1" deletes photo files, "2" deletes thumbnail
        // and video files, and any other value deletes nothing.
        switch (reported.getFileType()) {
            case "1":
                deleteRecordPhotos(reported);
                break;
            case "2":
                deleteAllRecordFiles(reported);
                break;
            default:
                break;
        }
    }


    private void removeReportedRecords(boolean deleteRecord) {
        // Loads every stored record for this taskId. With deleteRecord false, only the files would
        // be deleted and the rows would stay.
        QueryBuilder<ReportedEntity> qb = DbHelper.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (qb.count() > 0) {
            List<ReportedEntity> reporteds = qb.list();
            for (ReportedEntity reported : reporteds) {
                deleteRecordFiles(reported);
                if (deleteRecord) {
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(reported);
                }
            }
        }
    }

    private void removeSelectedItems(Intent data) {
        // data_key holds the paths returned with request code 4, and each one present in the
        // selection is dropped from it.
        ArrayList<String> items = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (items != null) {
            // The reset is decided before removal: returning as many items as are selected is
            // treated as emptying the list.
            if (selectedPaths.size() == items.size()) {
                fileType = TYPE_DEFAULT;
                photoAdapter.setVideoMode(false);
            }

            for (String item : items) {
                if (selectedPaths.contains(item)) {
                    // In edit mode files stay on disk, because the stored record may still point
                    // at them.
                    if (!editMode) {
                        File file = new File(item);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    selectedPaths.remove(item);
                }

            }

            refreshAdapter();
        }
    }


    private void deleteAllRecordFiles(ReportedEntity reported) {
        // In edit mode this first deletes stored thumbnails that are no longer selected and stored
        // videos that are no longer among the values of videoPaths.
        if (editMode) {
            String[] oldThumbNames = new String[0];
            String[] oldPhotosName = new String[0];
            if (reported.getImagePaths() != null) {
                oldThumbNames = StringUtils.splitByHash(reported.getImagePaths());
            }

            if (reported.getVideoPaths() != null) {
                oldPhotosName = StringUtils.splitByHash(reported.getVideoPaths());
            }

            if (oldThumbNames != null && oldThumbNames.length > 0) {

                for (String thumbImage : oldThumbNames) {
                    if (!selectedPaths.contains(thumbImage)) {
                        File oldThumb = new File(thumbImage);
                        if (oldThumb.exists()) {
                            oldThumb.delete();
                        }
                    }
                }
            }

            if (oldPhotosName != null && oldPhotosName.length > 0) {
                for (String oldPhoto : oldPhotosName) {
                    if (!videoPaths.containsValue(oldPhoto)) {
                        File oldPhotoFile = new File(oldPhoto);
                        if (oldPhotoFile.exists()) {
                            oldPhotoFile.delete();
                        }
                    }
                }
            }

        }

        // Then removes every selected thumbnail and its original. A thumbnail with no videoPaths
        // entry is deleted on its own.
        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File photoFile = new File(path);
                String videoPath = videoPaths.get(path);
                File videoFile = videoPath != null ? new File(videoPath) : null;
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }

    }


    /**
     * 删除剪切视频
     *
     * @param data
     */
    private void removeCutVideo(Intent data) {
        // VideoPlayActivity returns with request code 66. If the returned cut path is still
        // selected, it leaves the grid and, outside edit mode, the cut file and its original are
        // deleted.
        String saveCutVideoPath = data.getStringExtra("cut_video_path");
        if (saveCutVideoPath != null) {
            if (selectedPaths.contains(saveCutVideoPath)) {
                selectedPaths.remove(saveCutVideoPath);
                if (!editMode) {
                    File videoFile = new File(saveCutVideoPath);
                    File sourceFile = new File(videoPaths.get(saveCutVideoPath));
                    if (sourceFile.exists()) {
                        sourceFile.delete();
                    }
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                }
                refreshAdapter();

            }
        }
        // Runs even when no path came back, so an empty selection always returns fileType to
        // TYPE_DEFAULT.
        if (selectedPaths.isEmpty()) {
            fileType = TYPE_DEFAULT;
        }
    }


    private void deleteRecordPhotos(ReportedEntity reported) {
        // In edit mode, stored photos no longer selected are deleted first, then every selected
        // photo. Only the files are removed here; the caller deletes the row.
        if (editMode) {
            String[] oldPhotosNames = new String[0];

            if (reported.getImagePaths() != null) {
                oldPhotosNames = StringUtils.splitByHash(reported.getImagePaths());
            }

            if (oldPhotosNames != null && oldPhotosNames.length > 0) {
                for (String oldPhoto : oldPhotosNames) {
                    if (!selectedPaths.contains(oldPhoto)) {
                        File oldPhotoFile = new File(oldPhoto);
                        if (oldPhotoFile.exists()) {
                            oldPhotoFile.delete();
                        }
                    }
                }
            }
        }

        if (selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                File photoFile = new File(path);
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            }
        }

    }

    @Override
    public void finish() {
        // File cleanup and the refresh broadcast run before super.finish on every call, including
        // the calls from saveDraft and from a successful upload.
        cleanupUnsavedFiles();
        sendRefreshBroadcast();
        super.finish();
    }

    /**
     * 處理完成上報以後，服務器的回复結果
     *
     * @param response
     * @throws Exception
     */
    private void handleUploadResponse(String response) throws Exception {
        // A null parse shows an error, status 200 counts as success, and any other status shows
        // the server's msg.
        InfoResponseEntity infoResponseEntity = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);

        if (infoResponseEntity == null) {
            ToastUtils.showToast(this, "参数错误");
        } else if (infoResponseEntity != null && infoResponseEntity.getStatus() == 200) {
            // On success, edit mode deletes this record's files and row and returns its list
            // position. A new report deletes all drafts of the task and returns result 88.
            // finish() then runs with saving false, so a new report's selected files are deleted
            // too.
            saveToGallery();
            if (editMode) {
                deleteRecordFiles(reported);
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(reported);
                setResultPosition();
            } else {
                clearReportedRecords();
                setDetailRefresh(1);
            }
            finish();
        } else {
            ToastUtils.showToast(this, infoResponseEntity.getMsg());
        }

    }

    /**
     * 发送上报api
     */
    private void submitReport() {
        // Same checks as saveDraft, in the same order, so saving and uploading reject the same
        // input.
        if (itemTextWriteDescribeViewProblem.getContent().isEmpty()) {
            ToastUtils.showToast(this, "请输入描述内容！");
            return;
        }
        if (!StringUtils.isChineseOnly(itemTextWriteDescribeViewProblem.getContent())) {
            ToastUtils.showToast(this, R.string.limit_number_character);
            return;
        }
        if (itemTextWriteViewCompleteTime.getContent().isEmpty()) {
            ToastUtils.showToast(this, "请选择完成时间！");
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        if ((Long.parseLong(endTime) - currentTime) < 3600) {
            ToastUtils.showToast(this, R.string.please_choose_more_than_1_hour);
            return;
        }


        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("file_type", String.valueOf(fileType));
        params.put("requireupload", requireUploading);
        params.put("userid", String.valueOf(UserSession.getUserId()));
        params.put("usertype", usertype);
        if (endTime != null) {
            params.put("endtime", endTime);
        }

        params.put("catedes", itemTextWriteDescribeViewProblem.getContent());
        // Files are added last, according to fileType, so a TYPE_DEFAULT report sends only its
        // text fields.
        addFilesToParams(params);


        // Request code 6 routes the reply to handleUploadResponse in onSuccess.
        sendRequest(this, ApiConstants.ABARBEITUNG_UPLOAD, true, false, 6, params, this);
    }

    private void initAdapter() {
        // Built once, in initData, after fillReportedData may have set fileType. Only video gets a
        // limit here; refreshAdapter sets 9 for photos once any change is made.
        if (fileType == TYPE_VIDEO) {
            photoAdapter = new PhotoAdapter(this, selectedPaths, true);
        } else {
            photoAdapter = new PhotoAdapter(this, selectedPaths, false);
        }

        if (fileType == TYPE_VIDEO) {
            photoAdapter.setMaxCount(3);
        }

    }

    private void setViewTags() {
        itemSelectViewRequiteUploading.setTag("要求上传");
        itemTextWriteDescribeViewProblem.setTag("现场描述");
        itemTextWriteViewCompleteTime.setTag("完成时间");
    }


    private int getPhotoCount() {
        return selectedPaths == null ? 0 : selectedPaths.size();
    }

    private void refreshAdapter() {
        // Applies the limit and mode for the current type: 9 photos or 3 videos. In TYPE_DEFAULT
        // the previous limit and mode remain. It must run after every change to selectedPaths for
        // the grid to redraw.
        switch (fileType) {
            case TYPE_PHOTO:
                photoAdapter.setMaxCount(9);
                photoAdapter.setVideoMode(false);
                break;
            case TYPE_VIDEO:
                photoAdapter.setMaxCount(3);
                photoAdapter.setVideoMode(true);
                break;
            default:
                break;
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void onItemClicked(int position) {
        // A position equal to the count, one past the last path, starts capture with request code
        // 11. That is SinglePhotoActivity or SingleVideoActivity once a type is set, or
        // TakePhotoActivity otherwise. Without media permission it returns without doing anything.
        if (position == getPhotoCount()) {
            Intent intent = new Intent();
            if (!PermissionUtils.checkMediaPermissions(activity)) {
                return;
            }
            if (selectedPaths.size() > 0) {
                switch (fileType) {
                    case TYPE_PHOTO:
                        intent.setClass(this, SinglePhotoActivity.class);
                        break;
                    case TYPE_VIDEO:
                        intent.setClass(this, SingleVideoActivity.class);
                        break;

                    default:
                        break;
                }
            } else {
                intent.setClass(this, TakePhotoActivity.class);
            }

            startActivityForResult(intent, 11);

        } else {
            //视频播放
            if (fileType == TYPE_VIDEO) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                // Plays the original and passes the cut path, so the result with code 66 can name
                // the grid entry.
                intent.putExtra("video", videoPaths.get(selectedPaths.get(position)));
                intent.putExtra("cut_video_path", selectedPaths.get(position));
                startActivityForResult(intent, 66);

            } else {
                previewPhotos(selectedPaths, position);
            }
        }
    }

    private void setRequireUploadByIndex(int selectedIndex) {
        // Indices 0, 1 and 2 of the options set in initView map to "1", "2" and "3". Any other
        // index leaves the value unchanged.
        switch (selectedIndex) {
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

    private void setDetailRefresh(int datailRefresh) {
        // Reuses the launching intent as result data, so its original extras are returned
        // alongside detail_refresh under code 88.
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", datailRefresh);
        setResult(88, intent);
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        datePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL);
        Date date = new Date();
        // Defaults to now plus 61 minutes, 3,660 seconds, just over the 3,600-second minimum that
        // saving and submitting require.
        date.setTime(System.currentTimeMillis() + 61 * 60 * 1000);
        datePicker.setDate(date);
        datePicker.setCyclic(true);
        datePicker.setCancelable(true);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Stores epoch seconds, while the field shows the same date formatted to the
                // minute.
                endTime = String.valueOf(date.getTime() / 1000);
                itemTextWriteViewCompleteTime.setContentWithColor(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"), R.color.common_text_gray_dark);
            }
        });
        datePicker.show();
    }


    /**
     * 填充数据库记录数据
     */
    private void fillReportedData() {
        // Runs only when a record was passed in. It also hides btn_save_commit and shows bt_save
        // and bt_submit with edit-mode labels.
        editMode = true;
        //相对于初次进页面，只现实上报按钮
        btnSaveCommit.setVisibility(View.GONE);
        btSave.setText(R.string.save_draft_only);
        btSubmit.setText(R.string.confirm_uploading);
        btSubmit.setVisibility(View.VISIBLE);
        btSave.setVisibility(View.VISIBLE);

        // The reverse of setRequireUploadByIndex: "1" selects 0, "2" selects 1 and "3" selects 2.
        switch (reported.getRequireUpload()) {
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

        loadPathsFromReported();
        itemTextWriteDescribeViewProblem.setEditeContent(reported.getDescription());
        itemTextWriteViewCompleteTime.setContentWithColor(reported.getCompleteTimeText(), R.color.common_text_gray_dark);
        endTime = reported.getEndTime();
        // taskId, endTime and usertype come from the record, replacing the taskid initData read
        // from the intent; receiverId keeps its intent value.
        taskId = reported.getTaskId();
        usertype = reported.getUserType();
    }

    /**
     * 从数据从中获取文件路径
     */
    private void loadPathsFromReported() {
        // Video records pair the i-th stored image with the i-th stored video, so the video list
        // needs at least as many entries as the image list. A record with only images is a photo
        // record, and one with neither becomes TYPE_DEFAULT.
        selectedPaths.clear();
        videoPaths.clear();
        if (reported.getVideoPaths() != null) {
            String[] thumbnails = StringUtils.splitByHash(reported.getImagePaths());
            String[] photos = StringUtils.splitByHash(reported.getVideoPaths());
            for (int i = 0; i < thumbnails.length; i++) {
                videoPaths.put(thumbnails[i], photos[i]);
                originalVideoPaths.put(thumbnails[i], photos[i]);
                selectedPaths.add(thumbnails[i]);
            }
            fileType = TYPE_VIDEO;
        } else if (reported.getImagePaths() != null) {
            String[] thumbnails = StringUtils.splitByHash(reported.getImagePaths());
            selectedPaths.clear();
            for (String thumbnail : thumbnails) {
                selectedPaths.add(thumbnail);
            }
            fileType = TYPE_PHOTO;
        } else {
            fileType = TYPE_DEFAULT;
        }
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        receiverId = intent.getStringExtra("receiverid");
        ArrayList<String> tips = intent.getStringArrayListExtra("tips");
        // Custom tips are applied only when passed in, but setTipOpen(true) runs afterwards in
        // every case.
        if (tips != null) {
            itemTextWriteDescribeViewProblem.setTipOpen(true);
            itemTextWriteDescribeViewProblem.setTips(tips);
        }
        //tips
        itemTextWriteDescribeViewProblem.setFrequentHintType(3);
        itemTextWriteDescribeViewProblem.setTipOpen(true);
        // A "reported" extra means a stored draft, and reading it here is what turns on edit mode.
        reported = (ReportedEntity) intent.getSerializableExtra("reported");
        listPosition = intent.getIntExtra("position", -1);
        if (reported != null) {
            fillReportedData();
        } else {
            // New reports take the user type from the session; drafts keep the type stored with
            // them.
            usertype = UserSession.getUserType();
        }


        itemTextWriteViewCompleteTime.setContentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });


        // The adapter is created after fillReportedData, so its video mode matches the type of the
        // loaded record.
        initAdapter();
        myGridViewScene.setAdapter(photoAdapter);

        myGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acvitity_abarbeitung_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Kept for calls that take an Activity, such as the permission check and saving to the
        // gallery.
        this.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {

        setTitleText(R.string.abarbeitung_detail_title);

        setViewTags();
        btSave.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btnSaveCommit.setOnClickListener(this);
        itemTextWriteDescribeViewProblem.setHintContent("请输入描述");

        // The option order fixes the indices that onCallback passes to setRequireUploadByIndex.
        itemSelectViewRequiteUploading.setOptions(new String[]{"照片", "视频", "均不"}, this);

    }

    @Override
    public void onPhotoRemoved(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, and resultCode is never checked.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    removeSelectedItems(data);
                    break;

                case 11:
                    onPhotoResult(data);
                    break;
                case 66://单一视频返回以后的处理  存剪切视频的路径
                    removeCutVideo(data);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_save_commit and bt_submit both upload; only bt_save stores a draft.
            case R.id.bt_save:
                saveDraft();
                break;
            case R.id.btn_save_commit:
            case R.id.bt_submit:
                submitReport();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallback(int selectedIndex) {
        setRequireUploadByIndex(selectedIndex);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            // Exceptions from parsing or file work are only printed, so the user sees no message.
            case 6:
                try {
                    handleUploadResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        // Any failure shows the same toast, and the selection and fileType are left as they were.
        ToastUtils.showToast(activity, R.string.uploading_fail);
    }

    @Override
    public void onPhotoAdded(String path) {
        // Ignores empty paths and any path once 9 entries are held.
        if (selectedPaths.size() < 9 && !TextUtils.isEmpty(path)) {
            selectedPaths.add(path);
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> photos) {
        // Unlike onPhotoAdded, no limit applies and fileType stays the same.
        selectedPaths.addAll(photos);
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> photos) {
        // ArrayList.remove drops only the first match of each path, and the files stay on disk.
        for (String photo : photos) {
            selectedPaths.remove(photo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(this);
        }
        // The base handler still runs after hideSoftInput.
        return super.onKeyDown(keyCode, event);
    }


}
