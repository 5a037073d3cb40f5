/*
 * Lets a user report on a task: they enter a reason, attach photos or videos, pick a receiver from
 * a two-wheel dialog, and then either send the report to the server or keep it as a local draft in
 * the database. initData reads the intent and either fills the screen from a saved draft (editing
 * mode) or starts a new report and requests the receiver list. The chosen files live in
 * selectedFiles; fileType is fixed by the first file added, and each video entry is paired with a
 * second file through videoPathByThumb. Server replies come back through onSuccess, keyed by
 * request tag 1 for receivers or 5 for the submit. finish is overridden so that each close deletes
 * the media files that neither a saved draft nor an edit keeps, steered by isSubmitted and
 * isEditing.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import app.config.ApiConstants;
import app.util.CacheEntityHolder;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;
import com.google.gson.reflect.TypeToken;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.photograph.entity.GetReceiverListEntity;
import com.dravivan.manage.app.photograph.entity.GetRecerverEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class SendReportActivity extends BasePhotoActivity implements RequestCallback, TextWatcher, WheelPicker.OnItemSelectedListener, View.OnClickListener {
    @Bind(R.id.itv_describe)
    ItemAllTextView itvDescribe;
    @Bind(R.id.itv_report_name)
    ItemAllTextView itvReportName;
    @Bind(R.id.itw_describle)
    ItemTextWriteDescribeView itwdescrible;
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayoutTag;
    @Bind(R.id.myGridView_scene)
    ShowAllGridView myGridViewScene;
    @Bind(R.id.textView_wu)
    TextView textViewWu;
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * Created again each time showReceiverDialog runs; afterTextChanged filters the wheels from
     * its text.
     */
    private SearchEditText searchEditText;
    private WheelPicker leftPicker;
    private WheelPicker rightPicker;
    /**
     * Paths of the chosen files, in the order they were added; for video reports each entry is
     * also a key of videoPathByThumb.
     */
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private PhotoAdapter sceneAdapter;
    /**
     * File type codes sent to the server and stored in drafts as strings: 1 for photos, 2 for
     * videos, 3 for none chosen yet. fileType starts at 3 and changes when the first file is added
     * or the last one is removed.
     */
    private final int typePhoto = 1;
    private final int typeVideo = 2;
    @SuppressWarnings("FieldCanBeLocal")
    private final int typeMixed = 3;
    private int fileType = typeMixed;

    /**
     * For video reports, maps each path in selectedFiles to its paired file. onPhotoResult fills
     * it from the "cut_video_path" and "video" extras, and loadSavedFiles fills it from a draft's
     * image and video path lists.
     */
    private Map<String, String> videoPathByThumb = new HashMap<>();
    /**
     * Holds the same pairs as loaded from the draft being edited. It is kept apart from
     * videoPathByThumb so that deleteStoredVideos can still find the partner of a file the user
     * has since removed.
     */
    private Map<String, String> videoPathBySaved = new HashMap<>();
    /**
     * isEditing is true while a saved draft is open; isSubmitted is set only when the report is
     * saved locally. Together they decide, in deleteUnsavedFiles, which files survive finish.
     */
    private boolean isEditing = false;
    private boolean isSubmitted = false;

    private String taskId;
    private String userType;
    private String receiverId;
    private String receiverName;
    private String description;
    /**
     * Row of the draft in the calling list, taken from the "position" extra; -1 means none and
     * suppresses the result that setCutVideoResult would set.
     */
    private int listPosition = -1;
    private CacheEntity cacheEntity;
    private ReportedEntity reported;

    /**
     * Indexes into leftNames and into the departments of the selected group. A departmentIndex of
     * -1 means nothing is selected, and the confirm button then restores the default receiver
     * text.
     */
    private int departmentIndex = -1;
    private int leftIndex = -1;
    /**
     * Parallel to rightNames, with one entry per department shown on the right wheel.
     */
    private ArrayList<String> arrangeStatuses = new ArrayList<>();
    /**
     * Keyed by group name, so two groups with the same name share one entry and the later one
     * wins; receiverIdMap is keyed the same way.
     */
    private Map<String, ArrayList<DepartmentListEntity>> departmentsByReceiver = new HashMap<>();
    private List<GetReceiverListEntity> receiverList;
    private List<DepartmentListEntity> departmentEntities = new ArrayList<>();
    private List<String> receiverNames = new ArrayList<>();
    private Map<String, String> receiverIdMap = new HashMap<>();

    private boolean isPastDue = false;
    private ArrayList<String> leftNames = new ArrayList<>();
    private ArrayList<String> rightNames = new ArrayList<>();


    /**
     * Starts a download of the task through DownloadService only when the screen was opened
     * without a cache entry. Type "2" is used normally and "5" when the "is_pustdue" extra was
     * true. With a cache entry, handleSubmitResponse starts that entry's download instead.
     */
    private void startDownloadTask() {
        if (cacheEntity == null) {
            DownloadTask downloadTask = DownloadService.getDownloadTask(context);
            if (!isPastDue) {
                downloadTask.setType("2");
            } else {
                downloadTask.setType("5");
            }
            downloadTask.start(taskId);
        }
    }

    /**
     * Runs from finish. A new report that was never saved locally loses all its chosen files, and
     * an edited draft loses only the files added in this session. A new report that was saved
     * locally keeps everything. With fileType 3 the switch matches no case.
     */
    private void deleteUnsavedFiles() {
        if (!isSubmitted && !isEditing) {
            switch (fileType) {
                case typePhoto:
                    deleteAllSelectedFiles();
                    break;
                case typeVideo:
                    deleteVideoPairs();
                    break;
            }
        } else if (isEditing) {
            deleteEditedFiles();
        }
    }

    private void deleteEditedFiles() {
        switch (fileType) {
            case typePhoto:
                deleteRemovedPhotos();
                break;
            case typeVideo:
                deleteRemovedMedia();
                break;
        }
    }

    /**
     * Keeps every path listed in the draft's image paths and deletes the other selected files,
     * which were taken during this edit. For example, with draft "a#b" and selected [a, c], only c
     * is deleted.
     */
    private void deleteRemovedPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> list = StringUtils.splitToList(reported.getImagePaths());
            if (selectedFiles != null && selectedFiles.size() > 0) {
                for (String localFilePath : selectedFiles) {
                    if (!list.contains(localFilePath)) {
                        File file = new File(localFilePath);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
    }

    /**
     * Video counterpart of deleteRemovedPhotos. Selected files are checked against the draft's
     * image list and their paired files against its video list; only the unlisted ones are
     * deleted.
     */
    private void deleteRemovedMedia() {
        ArrayList<String> filePaths = new ArrayList<>();
        ArrayList<String> cutVideoPaths = new ArrayList<>();

        if (reported.getImagePaths() != null) {
            filePaths = StringUtils.splitToList(reported.getImagePaths());
        }
        if (reported.getVideoPaths() != null) {
            cutVideoPaths = StringUtils.splitToList(reported.getVideoPaths());
        }

        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (String path : selectedFiles) {
                if (!filePaths.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) file.delete();
                }
            }
        }
        if (videoPathByThumb != null && videoPathByThumb.size() > 0) {
            for (String path : videoPathByThumb.values()) {
                if (!cutVideoPaths.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) file.delete();
                }
            }
        }
    }

    /**
     * Each selected file and its pair are deleted. This relies on every entry having a pair in
     * videoPathByThumb, since new File throws NullPointerException for a null path.
     */
    private void deleteVideoPairs() {
        if (selectedFiles.size() > 0) {
            for (String videoPath : selectedFiles) {
                File file = new File(videoPath);
                File cutFile = new File(videoPathByThumb.get(videoPath));
                if (file.exists()) file.delete();
                if (cutFile.exists()) cutFile.delete();
            }
        }
    }

    /**
     * The list is cleared as well, so a later call finds nothing left to delete.
     */
    private void deleteAllSelectedFiles() {
        if (selectedFiles.size() > 0) {
            for (String img : selectedFiles) {
                File file = new File(img);
                if (file.exists()) file.delete();
            }
        }
        selectedFiles.clear();
    }

    /**
     * Builds a full-width dialog at the bottom of the screen, with a search field and two wheels:
     * groups on the left and the departments of the selected group on the right. Confirm copies
     * the selection into the receiver field and into receiverId and receiverName. Cancel, or a tap
     * outside, leaves those values as they were.
     */
    private void showReceiverDialog() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_two_wheel, null);
        final Dialog dialog = new Dialog(this, R.style.myFullDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        searchEditText = (SearchEditText) findView(layout, R.id.et_search);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setShowDeleteIcon(false);
        searchEditText.addTextChangedListener(this);

        leftPicker = (WheelPicker) layout.findViewById(R.id.wheel_left);
        leftPicker.setCyclic(false);
        rightPicker = (WheelPicker) layout.findViewById(R.id.wheel_right);
        rightPicker.setCyclic(false);

        // While receiverList is still null, the wheels show whatever leftNames and rightNames last
        // held.
        if (receiverList != null) refreshReceiverLists();

        leftPicker.setData(leftNames);
        // The status list is set before the data, the same order used in resetReceiverPickers and
        // onItemSelected.
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(rightNames);

        leftPicker.setOnItemSelectedListener(this);
        rightPicker.setOnItemSelectedListener(this);

        Button btnConfirm = (Button) layout.findViewById(R.id.button_confirm);
        btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (departmentIndex != -1) {
                    if (getSelectedDepartments() != null) {
                        // The shown text is "group department", for example "Sales Desk A".
                        // receiverId becomes the department's id, and receiverName becomes the
                        // group's id taken from receiverIdMap.
                        String selectedStr = leftNames.get(leftIndex) + " " + getSelectedDepartments().get(departmentIndex).getName();
                        itvReportName.setContentWithColor(selectedStr, R.color.common_text_gray_dark);
                        receiverId = getSelectedDepartments().get(departmentIndex).getId();
                        receiverName = getSelectedReceiverId();
                    }
                } else {
                    itvReportName.showDefaultContent();
                }
                dialog.dismiss();
            }
        });
        Button btnCancel = (Button) layout.findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up the id of the group at leftIndex by its name; returns null when the map has no
     * entry for that name.
     */
    private String getSelectedReceiverId() {
        String sid = null;
        if (!receiverIdMap.isEmpty() && receiverIdMap.containsKey(leftNames.get(leftIndex))) {
            sid = receiverIdMap.get(leftNames.get(leftIndex));
        }
        return sid;
    }

    /**
     * Returns the departments of the group at leftIndex, or null when no group has been loaded.
     * leftIndex must be a valid index whenever the map is non-empty.
     */
    private ArrayList<DepartmentListEntity> getSelectedDepartments() {
        if (departmentsByReceiver != null && departmentsByReceiver.size() != 0) {
            return departmentsByReceiver.get(leftNames.get(leftIndex));
        }
        return null;
    }

    /**
     * Rebuilds the wheel lists from the full receiverList. Every group name goes to the left list,
     * while the right list gets only the first group's departments, with both indexes set to 0 in
     * that case. A first group without a department list leaves both indexes unchanged.
     * receiverIdMap and departmentsByReceiver are overwritten by name rather than cleared, so
     * entries from earlier calls remain.
     */
    private void refreshReceiverLists() {
        leftNames.clear();
        rightNames.clear();
        arrangeStatuses.clear();

        for (int i = 0; i < receiverList.size(); i++) {
            ArrayList<DepartmentListEntity> departmentList = receiverList.get(i).getUserList();
            leftNames.add(receiverList.get(i).getName());
            receiverIdMap.put(receiverList.get(i).getName(), receiverList.get(i).getId());

            if (departmentList != null) {
                departmentsByReceiver.put(receiverList.get(i).getName(), departmentList);
                if (i == 0) {
                    leftIndex = i;
                    for (int j = 0; j < departmentList.size(); j++) {
                        if (j == 0) departmentIndex = j;
                        rightNames.add(departmentList.get(j).getName());
                        arrangeStatuses.add(departmentList.get(j).getArrange_status());
                    }
                }
            }
        }
    }

    /**
     * Tag 5 sends the response to handleSubmitResponse in onSuccess.
     */
    private void submitReport() {
        // This activity is passed as the callback, so the reply reaches its onSuccess or
        // onFailure.
        sendRequest(this, ApiConstants.REPORT_URL, true, false, 5, buildReportParams(), this);
    }

    /**
     * A report sends the user id, the task id, the typed reason as "catedes", the chosen
     * department id as "receiverid", the file type code and the user type, followed by the files.
     */
    private RequestParams buildReportParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", String.valueOf(userSession.getUserId()));
        requestParams.put("taskid", taskId);
        requestParams.put("catedes", itwdescrible.getContent());
        requestParams.put("receiverid", receiverId);
        requestParams.put("file_type", String.valueOf(fileType));
        requestParams.put("usertype", userType);
        addFilesToParams(requestParams);
        return requestParams;
    }

    /**
     * Only while editing: removes those files of the draft being replaced that the user no longer
     * has selected. A stored type of "0" is routed to photo cleanup and "1" to video cleanup;
     * other values do nothing.
     */
    private void deleteStoredFiles() {
        if (isEditing && reported != null) {
            switch (reported.getFileType()) {
                case "0":
                    deleteStoredPhotos();
                    break;
                case "1":
                    deleteStoredVideos();
                    break;
            }
        }
    }

    private void deleteStoredPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> list = StringUtils.splitToList(reported.getImagePaths());
            if (list != null && !list.isEmpty()) {
                for (String path : list) {
                    if (!selectedFiles.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
    }

    /**
     * Needs both path lists. Each dropped path is deleted together with its partner, which is
     * looked up in videoPathBySaved, the pairs from the draft, rather than in the current pairs.
     */
    private void deleteStoredVideos() {
        if (reported.getVideoPaths() != null && reported.getImagePaths() != null) {
            ArrayList<String> filePaths = StringUtils.splitToList(reported.getImagePaths());
            ArrayList<String> cutPaths = StringUtils.splitToList(reported.getVideoPaths());
            if (filePaths != null && !filePaths.isEmpty() && cutPaths != null && !cutPaths.isEmpty()) {
                for (String path : filePaths) {
                    if (!selectedFiles.contains(path)) {
                        File file = new File(path);
                        File cutFile = new File(videoPathBySaved.get(path));
                        if (file.exists()) file.delete();
                        if (cutFile.exists()) cutFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Saves the report as a local draft and closes the screen. isSubmitted is set first so that
     * finish keeps the chosen files. deleteStoredFiles runs before reported is replaced because it
     * reads the old draft's paths.
     */
    private void saveReportLocally() {
        isSubmitted = true;
        deleteStoredFiles();

        reported = new ReportedEntity();
        if (!itvDescribe.getContent().isEmpty()) {
            reported.setTaskDescribe(itvDescribe.getContent());
        }
        reported.setReporterName(itvReportName.getContent());
        reported.setDescribe(itwdescrible.getContent());
        reported.setReceiverUserId(receiverId);

        // 拼接文件路径字符串
        String pathStr = "";
        String thumbPath = "";
        // Paths are joined with "#", and for videos the paired paths are joined in the same order.
        // For example, selected [a, b] with pairs ta and tb gives image paths "a#b" and video
        // paths "ta#tb".
        if (!selectedFiles.isEmpty()) {
            for (String path : selectedFiles) {
                if (pathStr.length() == 0) {
                    pathStr = path;
                    if (fileType == 2) {
                        thumbPath = videoPathByThumb.get(pathStr);
                    }
                } else {
                    pathStr = pathStr + "#" + path;
                    if (fileType == 2) {
                        thumbPath = thumbPath + "#" + videoPathByThumb.get(path);
                    }
                }
            }
        } else {
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
        }

        if (pathStr.length() > 0) reported.setImagePaths(pathStr);
        if (thumbPath.length() > 0) reported.setVideoPaths(thumbPath);
        if (!itvReportName.getContent().isEmpty()) {
            reported.setReporterName(itvReportName.getContent());
        }
        // The receiver id is set twice. The later call, with receiverId (the department id), is
        // the stored value, and fillFromReported reads it back into both receiverName and
        // receiverId.
        reported.setReceiverId(receiverName);
        reported.setTaskId(taskId);
        reported.setUserId(Long.valueOf(userSession.getUserId()));
        reported.setUserType(userType);
        reported.setTaskType("2");
        reported.setReceiverId(receiverId);
        reported.setFileType(String.valueOf(fileType));

        // getInstance(this) is called before the static getReportedDao is used, the same order as
        // every other database write in this class. insertOrReplace then writes the draft.
        DbHelper.getInstance(this);
        DbHelper.getReportedDao().insertOrReplace(reported);

        // When editing, the new draft is handed back to the caller with result code 77.
        if (isEditing) {
            setReportedResult();
        }
        finish();
    }

    /**
     * Called after every search change. It resets both wheels to the first item. leftIndex and
     * departmentIndex follow that reset, or become -1 when their list is empty.
     */
    private void resetReceiverPickers() {
        leftIndex = leftNames.isEmpty() ? -1 : 0;
        departmentIndex = rightNames.isEmpty() ? -1 : 0;
        leftPicker.setData(leftNames);
        leftPicker.setCyclic(false);
        if (!leftNames.isEmpty()) leftPicker.setSelectedItemPosition(0);

        rightPicker.setCyclic(false);
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(rightNames);
        if (!rightNames.isEmpty()) rightPicker.setSelectedItemPosition(0);
    }

    /**
     * Result code 88 carries "detail_refresh". It is 1 after a new report is sent successfully,
     * and 0 from finish after a new report was saved locally.
     */
    private void setDetailRefresh(int refresh) {
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", refresh);
        setResult(88, intent);
    }

    /**
     * Each file gets a part whose number is its place in selectedFiles. Photos go under "video"+i;
     * for videos, the selected file goes under "thumb"+i and its pair under "video"+i. Files
     * missing on disk are skipped, which leaves a gap in the numbers.
     */
    private void addFilesToParams(RequestParams requestParams) {
        switch (fileType) {
            case typePhoto:
                for (int i = 0; i < selectedFiles.size(); i++) {
                    int num = i;
                    String photoPath = selectedFiles.get(i);
                    File file = new File(photoPath);
                    if (file.exists()) requestParams.putFile("video" + num, file);
                }
                break;
            case typeVideo:
                for (int i = 0; i < selectedFiles.size(); i++) {
                    int num = i;
                    String videoPath = selectedFiles.get(i);
                    File videoFile = new File(videoPath);
                    File thumbFile = new File(videoPathByThumb.get(videoPath));
                    if (videoFile.exists()) {
                        requestParams.putFile("thumb" + num, videoFile);
                    }
                    if (thumbFile.exists()) {
                        requestParams.putFile("video" + num, thumbFile);
                    }
                }
                break;
        }
    }

    /**
     * Handles the return from VideoPlayActivity (request 66), whose extra names the entry to drop
     * from the grid. Its files are deleted only for a new report; while editing they may still
     * belong to the saved draft and are dealt with when the screen closes. Removing the last file
     * sets fileType back to 3, so any type can be chosen next.
     */
    private void onCutVideoResult(Intent data) {
        String cutVideoPath = data.getStringExtra("cut_video_path");
        if (cutVideoPath != null && selectedFiles.contains(cutVideoPath)) {
            selectedFiles.remove(cutVideoPath);
            if (!isEditing) {
                File videoFile = new File(cutVideoPath);
                File thumbFile = new File(videoPathByThumb.get(cutVideoPath));
                if (thumbFile.exists()) thumbFile.delete();
                if (videoFile.exists()) videoFile.delete();
            }
            refreshSceneAdapter();
        }
        if (selectedFiles.isEmpty()) {
            fileType = typeMixed;
        }
    }

    /**
     * Dispatches on the stored type: "1" for photos and "2" for videos. Type "3" has no files, so
     * nothing is deleted.
     */
    private void deleteReportFiles(ReportedEntity report) {
        switch (report.getFileType()) {
            case "1":
                deleteLocalPhotos(report);
                break;
            case "2":
                deleteReportedFiles(report);
                break;
        }
    }

    /**
     * Processes every draft stored for this task id, not only the one being edited; deleteRecord
     * also removes the rows.
     */
    private void deleteReportRecords(boolean deleteRecord) {
        QueryBuilder<ReportedEntity> queryBuilder = DbHelper.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (queryBuilder.count() > 0) {
            List<ReportedEntity> list = queryBuilder.list();
            for (ReportedEntity report : list) {
                deleteReportFiles(report);
                if (deleteRecord) {
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(report);
                }
            }
        }
    }

    /**
     * Handles request 11, and the first file decides the report type. A "photo_path" extra makes
     * it a photo report; otherwise the "cut_video_path" and "video" extras are read as a video and
     * its pair. Later results are appended without changing the type.
     */
    private void onPhotoResult(Intent data) {
        String imgPath = data.getStringExtra("photo_path");
        if (imgPath != null) {
            if (selectedFiles.size() == 0) {
                fileType = typePhoto;
                sceneAdapter.setVideoMode(false);
            }
            selectedFiles.add(imgPath);
        } else {
            String thumb = data.getStringExtra("video");
            String videoPath = data.getStringExtra("cut_video_path");
            videoPathByThumb.put(videoPath, thumb);
            if (selectedFiles.size() == 0) {
                fileType = typeVideo;
                sceneAdapter.setVideoMode(true);
            }
            selectedFiles.add(videoPath);
        }
    }

    /**
     * Works in two passes. While editing, files from the draft that are no longer in use are
     * deleted first. Then, whenever files are selected, each selected file and its pair, if any,
     * are deleted.
     */
    private void deleteReportedFiles(ReportedEntity report) {
        if (isEditing) {
            // 编辑时候需要删除修改过的图片或视频
            String[] photoPaths = new String[0];
            String[] videoPaths = new String[0];
            if (report.getImagePaths() != null) photoPaths = StringUtils.splitByHash(report.getImagePaths());
            if (report.getVideoPaths() != null) videoPaths = StringUtils.splitByHash(report.getVideoPaths());

            if (photoPaths != null && photoPaths.length > 0) {
                for (String path : photoPaths) {
                    if (!selectedFiles.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                }
            }

            if (videoPaths != null && videoPaths.length > 0) {
                for (String path : videoPaths) {
                    // A stored video path survives only if it is still the pair of some selected
                    // file.
                    if (!videoPathByThumb.containsValue(path)) {
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }

        // 删除新拍摄的图片或视频
        if (selectedFiles.size() > 0) {
            for (String videoPath : selectedFiles) {
                File file = new File(videoPath);
                String cutPath = videoPathByThumb.get(videoPath);
                if (file.exists()) file.delete();
                if (cutPath != null) {
                    File cutFile = new File(cutPath);
                    if (cutFile.exists()) cutFile.delete();
                }
            }
        }
    }

    /**
     * Handles request 4, whose "data_key" list names files to remove. Equal sizes, for example 3
     * selected and 3 to remove, reset the type to 3 and take the grid out of video mode before the
     * loop removes them. Files are deleted from disk only for a new report.
     */
    private void onVideoListResult(Intent data) {
        ArrayList<String> selectedPaths = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (selectedPaths != null) {
            if (selectedFiles.size() == selectedPaths.size()) {
                fileType = typeMixed;
                sceneAdapter.setVideoMode(false);
            }
            for (String path : selectedPaths) {
                if (selectedFiles.contains(path)) {
                    if (!isEditing) {
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                    selectedFiles.remove(path);
                }
            }
            refreshSceneAdapter();
        }
    }

    /**
     * Photo version of deleteReportedFiles. While editing, draft photos that are no longer
     * selected are deleted; then all selected photos are deleted.
     */
    private void deleteLocalPhotos(ReportedEntity report) {
        if (isEditing) {
            // 编辑时候需要删除修改过的图片
            String[] photoPaths = new String[0];
            if (report.getImagePaths() != null) photoPaths = StringUtils.splitByHash(report.getImagePaths());
            if (photoPaths != null && photoPaths.length > 0) {
                for (String path : photoPaths) {
                    if (!selectedFiles.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
        // 删除新拍摄的图片
        if (selectedFiles.size() > 0) {
            for (String imgPath : selectedFiles) {
                File file = new File(imgPath);
                if (file.exists()) file.delete();
            }
        }
    }

    /**
     * Statuses 200 and 201 both count as accepted and close the screen. Only 200 passes the files
     * to MediaSaver and, when editing, restarts the task download, while 201 shows the server
     * message. Any other status only shows the message and keeps the screen open, and a reply that
     * fails to parse shows a parameter error.
     */
    private void handleSubmitResponse(String result) {
        InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(result, InfoResponseEntity.class);
        if (entity == null) {
            ToastUtils.showToast(this, "参数错误");
        } else if (entity != null && entity.getStatus() == 200) {
            // Gallery copies are made before the draft's files are deleted below.
            uploadSceneFiles();
            // An edited draft is removed together with its files, and the caller is told which row
            // changed. A new report clears every draft of this task, then starts the task
            // download; with a cache entry it instead starts that entry's download and broadcasts
            // "com.complete.cache.list.refresh".
            if (isEditing) {
                deleteReportFiles(reported);
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(reported);
                setCutVideoResult();
                startDownloadTask();

            } else {
                submitSavedReport();
                if (cacheEntity != null) {
                    DownloadTask downloadService = DownloadService.getDownloadTask(context);
                    if (!isPastDue) {
                        downloadService.setType("2");
                    } else {
                        downloadService.setType("5");
                    }
                    downloadService.start(cacheEntity);
                    Intent intent = new Intent("com.complete.cache.list.refresh");
                    sendBroadcast(intent);
                }
                setDetailRefresh(1);
            }
            finish();
        } else if (entity.getStatus() == 201) {
            if (isEditing) {
                deleteReportFiles(reported);
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(reported);
                setCutVideoResult();

            } else {
                submitSavedReport();
                if (cacheEntity != null) {
                    DownloadTask downloadService = DownloadService.getDownloadTask(context);
                    if (!isPastDue) {
                        downloadService.setType("2");
                    } else {
                        downloadService.setType("5");
                    }
                    downloadService.start(cacheEntity);
                    Intent intent = new Intent("com.complete.cache.list.refresh");
                    sendBroadcast(intent);
                }
                setDetailRefresh(1);
            }
            ToastUtils.showToast(this, entity.getMsg());
            finish();
        } else {
            ToastUtils.showToast(this, entity.getMsg());
        }
    }

    /**
     * Parses the receiver list reply. On 200 the groups replace receiverList, and in editing mode
     * the dialog opens right away, because there the list is requested only when the receiver
     * field is tapped. Description hints are switched on with type 6 whether or not the reply
     * carried hint words.
     */
    private void handleReceiverResponse(String result) {
        InfoResponseEntityBase<GetRecerverEntity> response = (InfoResponseEntityBase<GetRecerverEntity>)
                JsonUtils.fromJson(result, new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {}.getType());

        if (response == null) {
            ToastUtils.showToast(context, getString(R.string.data_abnormal));
        } else {
            GetRecerverEntity entity = response.getData();
            switch (response.getStatus()) {
                case 200:
                    // 接收人列表展示
                    if (isEditing) {
                        receiverList = entity.getList();
                        if (receiverList != null) {
                            showReceiverDialog();
                        }
                    } else {
                        receiverList = entity.getList();
                    }
                    // 描述频繁词科展示
                    if (null != response.getData().getDesHint() && response.getData().getDesHint().size() > 0) {
                        itwdescrible.setTipOpen(true);
                        itwdescrible.setTips(response.getData().getDesHint());
                    }
                    itwdescrible.setFrequentHintType(6);
                    itwdescrible.setTipOpen(true);

                    break;

                case 401:
                    ToastUtils.showToast(context, response.getMsg());
                    break;

                default:
                    ToastUtils.showToast(context, response.getMsg());
                    break;
            }
        }
    }

    /**
     * Video mode and the cap of three are chosen from fileType, which for a draft has already been
     * set by fillFromReported.
     */
    private void initSceneAdapter() {
        if (fileType == typeVideo) {
            sceneAdapter = new PhotoAdapter(this, selectedFiles, true);
        } else {
            sceneAdapter = new PhotoAdapter(this, selectedFiles, false);
        }
        if (fileType == typeVideo) {
            sceneAdapter.setMaxCount(3);
        }
    }

    /**
     * Rebuilds the wheels for a non-empty query. A group whose name contains the query is kept
     * with all its departments. Otherwise only its departments whose names contain the query are
     * kept, and the group is dropped when none match. For example, the query "Desk" keeps group
     * "Desk Team" whole and keeps "HQ" with only "Front Desk".
     */
    private void filterReceivers(String query) {
        departmentsByReceiver.clear();
        leftNames.clear();

        for (GetReceiverListEntity group : receiverList) {
            ArrayList<DepartmentListEntity> userList = group.getUserList();
            if (group.getName().contains(query)) {
                // 分组名称包含搜索关键字
                leftNames.add(group.getName());
                receiverIdMap.put(group.getName(), group.getId());
                if (userList == null) userList = new ArrayList<>();
                departmentsByReceiver.put(group.getName(), userList);

            } else {
                // 部门名称包含搜索关键字
                ArrayList<DepartmentListEntity> newList = new ArrayList<>();
                // userList may be null for a group whose name does not match; it is then treated
                // as empty.
                if (userList == null) userList = new ArrayList<>();
                for (DepartmentListEntity department : userList) {
                    if (department.getName().contains(query)) {
                        newList.add(department);
                    }
                }
                if (!newList.isEmpty()) {
                    if (!leftNames.contains(group.getName())) leftNames.add(group.getName());
                    if (!receiverIdMap.containsKey(group.getName())) receiverIdMap.put(group.getName(), group.getId());
                    departmentsByReceiver.put(group.getName(), newList);
                }
            }
        }

        // The right wheel shows the first kept group's departments. With no match both wheels end
        // up empty, and resetReceiverPickers then sets both indexes to -1.
        arrangeStatuses.clear();
        rightNames.clear();
        if (departmentsByReceiver.size() > 0 && departmentsByReceiver.containsKey(leftNames.get(0))) {
            ArrayList<DepartmentListEntity> firstList = departmentsByReceiver.get(leftNames.get(0));
            for (DepartmentListEntity department : firstList) {
                rightNames.add(department.getName());
                arrangeStatuses.add(department.getArrange_status());
            }
        }
    }

    /**
     * Switches the screen to editing a saved draft. The combined button is hidden in favour of
     * separate submit and save buttons, and the files, texts, ids and types are taken from
     * reported.
     */
    private void fillFromReported() {
        isEditing = true;

        btnSaveCommit.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);

        loadSavedFiles();
        if (reported.getTaskDescribe() != null) itvDescribe.setContent(reported.getTaskDescribe());
        if (reported.getReporterName() != null) itvReportName.setContentWithColor(reported.getReporterName(), R.color.common_text_gray_dark);
        if (reported.getDescribe() != null) itwdescrible.setEditeContent(reported.getDescribe());

        taskId = reported.getTaskId();
        userType = reported.getUserType();
        receiverName = reported.getReceiverId();
        // The stored type string overrides the value loadSavedFiles derived; Integer.parseInt
        // throws if it is null or not a number.
        fileType = Integer.parseInt(reported.getFileType());

        if (reported.getReceiverId() != null) receiverId = reported.getReceiverId();
    }

    /**
     * Restores the file list from the draft's "#"-joined paths. If video paths are present it is a
     * video draft, and image path i is paired with video path i, so both lists must have the same
     * count. Otherwise image paths alone make a photo draft, and neither list makes type 3.
     */
    private void loadSavedFiles() {
        selectedFiles.clear();
        videoPathByThumb.clear();

        if (reported.getVideoPaths() != null) {
            String[] thumbPaths = StringUtils.splitByHash(reported.getImagePaths());
            String[] veduoPaths = StringUtils.splitByHash(reported.getVideoPaths());

            for (int i = 0; i < thumbPaths.length; i++) {
                videoPathByThumb.put(thumbPaths[i], veduoPaths[i]);
                videoPathBySaved.put(thumbPaths[i], veduoPaths[i]);
                selectedFiles.add(thumbPaths[i]);
            }

            fileType = 2;
        } else if (reported.getImagePaths() != null) {
            String[] photoPaths = StringUtils.splitByHash(reported.getImagePaths());
            selectedFiles.clear();
            for (String path : photoPaths) {
                selectedFiles.add(path);
            }
            fileType = 1;
        } else {
            fileType = 3;
        }
    }

    /**
     * A null-safe count; onSceneItemClick treats a position equal to it as the cell after the last
     * file.
     */
    private int getFileCount() {
        return selectedFiles == null ? 0 : selectedFiles.size();
    }

    /**
     * A position equal to the file count opens capture: the single-photo or single-video screen,
     * chosen by type, when files already exist, or TakePhotoActivity for the first file. All three
     * return through request 11, and capture starts only when the media permission check passes. A
     * video cell opens VideoPlayActivity with its pair and path (request 66); a photo cell opens
     * the preview.
     */
    private void onSceneItemClick(int position) {
        if (position == getFileCount()) {
            // 拍摄照片或拍摄视频
            Intent intent = new Intent();
            // 检查权限
            if (PermissionUtils.checkMediaPermissions(context)) {
                if (selectedFiles.size() > 0) {
                    switch (fileType) {
                        case typePhoto:
                            intent.setClass(this, SinglePhotoActivity.class);
                            break;

                        case typeVideo:
                            intent.setClass(this, SingleVideoActivity.class);
                            break;
                    }
                } else {
                    intent.setClass(this, TakePhotoActivity.class);
                }
                startActivityForResult(intent, 11);
            }

        } else if (fileType == typeVideo) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("video", videoPathByThumb.get(selectedFiles.get(position)));
            intent.putExtra("cut_video_path", selectedFiles.get(position));
            startActivityForResult(intent, 66);
        } else {
            // 照片预览
            previewPhotos(selectedFiles, position);
        }
    }

    /**
     * The caps of nine photos or three videos are applied only to new reports; while editing, only
     * the redraw happens.
     */
    private void refreshSceneAdapter() {
        if (!isEditing) {
            switch (fileType) {
                case typePhoto:
                    sceneAdapter.setMaxCount(9);
                    break;
                case typeVideo:
                    sceneAdapter.setMaxCount(3);
                    break;
            }
        }
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * Passes each photo, or for video reports each paired path, to MediaSaver.saveToGallery, with
     * the last argument set to true for video.
     */
    private void uploadSceneFiles() {
        if (selectedFiles.size() > 0) {
            switch (fileType) {
                case typePhoto:
                    for (String sceneImg : selectedFiles) {
                        MediaSaver.saveToGallery(context, sceneImg, false);
                    }
                    break;
                case typeVideo:
                    for (String thumb : selectedFiles) {
                        MediaSaver.saveToGallery(context, videoPathByThumb.get(thumb), true);
                    }
                    break;
            }
        }
    }

    /**
     * Sets result code 77 with the row position, but only when the caller gave one.
     */
    private void setCutVideoResult() {
        if (listPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", listPosition);
            setResult(77, intent);
        }
    }

    private void setReportedResult() {
        Intent intent = new Intent();
        intent.putExtra("reported", reported);
        setResult(77, intent);
    }

    /**
     * Clears the stored drafts of this task together with their files, then starts the task
     * download when there is no cache entry.
     */
    private void submitSavedReport() {
        deleteReportRecords(true);
        startDownloadTask();
    }

    /**
     * Every failed request shows the same message; neither the receiver load nor the submit is
     * retried.
     */
    @Override
    public void onFailure(ApiRequest request, String exception) {
        ToastUtils.showToast(context, getString(R.string.data_request_fail));
    }

    /**
     * Moving the left wheel refills the right one with that group's departments; a group with no
     * department list shows its sender name as the only entry. departmentIndex always ends at 0,
     * to match the right wheel's reset position.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.wheel_left:
                leftIndex = position;
                rightNames.clear();
                arrangeStatuses.clear();

                ArrayList<DepartmentListEntity> departmentList = getSelectedDepartments();
                if (departmentList != null) {
                    for (int i = 0; i < departmentList.size(); i++) {
                        if (i == 0) departmentIndex = i;
                        rightNames.add(departmentList.get(i).getName());
                        arrangeStatuses.add(departmentList.get(i).getArrange_status());
                    }
                } else {
                    rightNames.add(receiverList.get(leftIndex).getSender_name());
                    departmentIndex = 0;
                }

                rightPicker.setCyclic(false);
                rightPicker.setArrangeStatus(arrangeStatuses);
                rightPicker.setData(rightNames);
                rightPicker.setSelectedItemPosition(0);
                departmentIndex = 0;
                break;

            case R.id.wheel_right:
                departmentIndex = position;
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_report;
    }

    /**
     * The three tags label the fields. The receiver placeholder set here is the text onClick
     * compares against to tell whether a receiver was chosen.
     */
    @Override
    public void initView() {
        setTitleText(getString(R.string.report_reason));
        initTitleBar();
        itvDescribe.setTag("任务描述");
        itvReportName.setTag("上报人员");
        itwdescrible.setTag("描述原因");

        itvReportName.setContentWithColor("请选择上级人员", R.color.common_text_gray_thin);
        itvReportName.setContentOnClickListener(this);

        itwdescrible.setTextCharMaxLen(300);
    }

    /**
     * Adds one path only when fewer than nine are held and the path is not empty; the batch and
     * removal callbacks below make no such checks.
     */
    @Override
    public void onPhotoAdded(String path) {
        if (selectedFiles.size() < 9 && !TextUtils.isEmpty(path)) {
            selectedFiles.add(path);
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> imgs) {
        selectedFiles.addAll(imgs);
    }

    @Override
    public void onPhotoRemoved(String path) {

    }

    @Override
    public void onPhotosRemoved(ArrayList<String> photos) {
        for (String path : photos) {
            selectedFiles.remove(path);
        }
    }

    /**
     * Tag 1 is the receiver list from loadReceivers and tag 5 is the submit. Exceptions thrown
     * while handling are printed rather than passed on, so a bad reply leaves the screen as it is.
     */
    @Override
    public void onSuccess(ApiRequest request, String result) {
        switch (request.getTag()) {
            case 1:
                try {
                    handleReceiverResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    handleSubmitResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads the task id, past-due flag, cache entry, default description, draft and list position
     * from the intent. A draft switches the screen to editing mode; otherwise the user type comes
     * from the session. The grid adapter is built afterwards because it depends on fileType.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        isPastDue = intent.getBooleanExtra("is_pustdue", false);
        cacheEntity = (CacheEntity) intent.getSerializableExtra("cache_entity");
        // The extra only signals that a cache entry exists; the object actually used is the one
        // held in CacheEntityHolder.
        if (cacheEntity != null) {
            cacheEntity = CacheEntityHolder.cacheEntity;
        }
        description = intent.getStringExtra("des");
        reported = (ReportedEntity) getIntent().getSerializableExtra("reported");
        listPosition = intent.getIntExtra("position", -1);

        if (reported != null) {
            // 来自暂存列表，填充数据
            fillFromReported();
        } else {
            // 新建上报，填充默认数据
            userType = userSession.getUserType();
            itvDescribe.setContent(description);
        }

        initSceneAdapter();
        myGridViewScene.setAdapter(sceneAdapter);
        myGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSceneItemClick(position);
            }
        });

        // 获取接收人列表
        if (!isEditing) loadReceivers();
    }

    /**
     * Requests receivers with tag 1, sending the session's eid, user type, position and user id
     * along with the task id.
     */
    public void loadReceivers() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("eid", userSession.getEid());
        params.put("usertype", userSession.getUserType());
        params.put("position_id", userSession.getPositionId());
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("taskid", taskId);
        sendRequest(this, ApiConstants.RECEIVER_LIST_URL, true, false, 1, params, this);
    }

    /**
     * A query that is empty after trimming restores the full lists; for example, typing a single
     * space restores them. resetReceiverPickers then runs in both cases.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        if (!query.isEmpty()) {
            filterReceivers(query);
        } else {
            if (receiverList != null) refreshReceiverLists();
        }
        resetReceiverPickers();
    }

    /**
     * Every close, including the ones after saving or submitting, runs the file cleanup first. A
     * new report that was sent to the server still has its chosen files deleted here, since
     * isSubmitted is set only by saveReportLocally; the result 88 with 1 set before the close is
     * left in place.
     */
    @Override
    public void finish() {
        deleteUnsavedFiles();
        if (isSubmitted && !isEditing) setDetailRefresh(0);
        super.finish();
    }

    /**
     * Results without data are ignored. Codes 11 and 66 are the ones started by onSceneItemClick;
     * code 4 carries a list of files to remove.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 4:
                    onVideoListResult(data);
                    break;

                case 11: // 拍照
                    onPhotoResult(data);
                    break;
                case 66: // 视频预览
                    onCutVideoResult(data);
                    break;
            }
        }
    }

    /**
     * The receiver field's click also comes through here, through setContentOnClickListener in
     * initView. When editing, the list is reloaded first. Otherwise the dialog uses the list
     * loaded at start.
     */
    @OnClick({R.id.btn_save_commit, R.id.btn_commit, R.id.btn_save})
    @Override
    public void onClick(View view) {
        // Submit and save share the same checks: a non-empty reason, a passing
        // StringUtils.isChineseOnly, and a chosen receiver. The two submit ids behave the same;
        // fillFromReported hides btn_save_commit and shows btn_commit and btn_save.
        switch (view.getId()) {
            case R.id.textView_content:
                if (isEditing) {
                    loadReceivers();
                } else if (receiverList != null) {
                    showReceiverDialog();
                }
                break;

            case R.id.btn_save_commit:
            case R.id.btn_commit:
                if (itwdescrible.getContent().isEmpty()) {
                    ToastUtils.showToast(this, "请输入描述内容！");
                    return;
                } else if (!StringUtils.isChineseOnly(itwdescrible.getContent())) {
                    ToastUtils.showToast(this, R.string.limit_number_character);
                    return;
                }
                if ("请选择上级人员".equals(itvReportName.getContent())) {
                    ToastUtils.showToast(this, "请选择上级人员");
                    return;
                }
                submitReport();
                break;

            case R.id.btn_save:
                if (itwdescrible.getContent().isEmpty()) {
                    ToastUtils.showToast(this, "请输入描述内容！");
                    return;
                } else if (!StringUtils.isChineseOnly(itwdescrible.getContent())) {
                    ToastUtils.showToast(this, R.string.limit_number_character);
                    return;
                }
                if ("请选择上级人员".equals(itvReportName.getContent())) {
                    ToastUtils.showToast(this, "请选择上级人员");
                    return;
                }
                saveReportLocally();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the soft keyboard. The key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) hideSoftInput(this);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Redraws the grid each time the screen comes back, so files added by the capture screens show
     * up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSceneAdapter();
    }

}
