/*
 * Screen for reporting a reason on a task, with an optional set of photos or recorded videos,
 * which is either submitted to the server or saved as a local draft. With no draft in the starting
 * intent it fetches the task detail (request code 1) to fill in the description, reporter and
 * sender id. With a draft it restores the fields and media and shows the combined save-and-commit
 * button. Media arrive through onActivityResult into selectedFiles; video entries hold a cut frame
 * image, mapped to the full video in videoPaths. The editing and saved flags then decide which
 * local files are deleted on submit, on save and in finish.
 */
package com.dravivan.manage.app.send_work_order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.adapter.MediaGridAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.my_tasks.entity.ReportProblemResponseEntity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.use_multiple.VideoPlayActivity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import app.config.ApiConstants;
import com.dravivan.manage.db.DbManager;
import de.greenrobot.dao.query.QueryBuilder;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.network.TaskApi;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报原因
 */
public class SendReportActivity extends BasePhotoActivity implements OnRequestListener {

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
    private String taskId;
    private String senderId;
    private ReportedEntity reportedEntity;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    //0照片、1视频、2无
    private final int photoType = 0;
    private final int videoType = 1;
    private final int sceneType = 2;
    /**
     * Starts as "no media"; the first picked photo or video switches it, and a restored draft
     * overwrites it.
     */
    private int mediaType = sceneType;
    private MediaGridAdapter adapter;
    /**
     * Key is the cut frame image shown in the grid and kept in selectedFiles; value is the full
     * video path. Both files are deleted or uploaded together.
     */
    private Map<String, String> videoPaths = new HashMap<>();//前者是截取的视频第一帧，后者是原视频路径
    /**
     * True when the screen opened on an existing draft. While editing, files removed from the grid
     * are kept until finish so they can be compared with the draft's saved paths.
     */
    private boolean editing = false;
    /**
     * Set by saveDraft, so that finish keeps the media files the new draft points to.
     */
    private boolean saved = false;
    /**
     * Index of the draft in the caller's list, echoed back with result code 77 after a successful
     * submit; -1 means none was passed.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_report;
    }

    @Override
    public void initViews() {
        setTitleText(getString(R.string.report_reason));
        initTitleBar();
        itvDescribe.setTag("任务描述");
        itvReportName.setTag("上报人员");
        itwdescrible.setTag("描述原因");
    }

    /**
     * loadEditState must run before initAdapter because it sets mediaType, which picks the
     * adapter's video mode. For a new report the task detail is fetched instead.
     */
    @Override
    public void initData() {

        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        reportedEntity = (ReportedEntity) getIntent().getSerializableExtra("reported");
        position = intent.getIntExtra("position", -1);
        if (reportedEntity != null) {
            loadEditState();
        }
        initAdapter();

        myGridViewScene.setAdapter(adapter);
        myGridViewScene.setOnItemClickListener(new OnGridItemClickListener(this));

        if (!editing) loadTaskDetail();
    }

    private void initAdapter() {
        // Video mode caps the grid at 3 entries. Photo mode keeps the adapter's own limit until
        // refreshAdapter sets one.
        if (mediaType == videoType) {
            adapter = new MediaGridAdapter(this, selectedFiles, true);
        } else {
            adapter = new MediaGridAdapter(this, selectedFiles, false);
        }
        if (mediaType == videoType) {
            adapter.setMaxCount(3);
        }
    }

    /**
     * Only the combined save-and-commit button stays visible. A draft that has a task description
     * keeps it for submission but hides its row.
     */
    private void loadEditState() {
        editing = true;
        btnSaveCommit.setVisibility(View.VISIBLE);
        btnCommit.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        restoreMedia();
        if (reportedEntity.getTaskDescription() != null) {
            itvDescribe.setContent(reportedEntity.getTaskDescription());
            itvDescribe.setVisibility(View.GONE);
        }
        if (reportedEntity.getReporterName() != null) {
            itvReportName.setContent(reportedEntity.getReporterName());
        }
        if (reportedEntity.getDescription() != null) {
            itwdescrible.setEditeContent(reportedEntity.getDescription());
        }
        taskId = reportedEntity.getTaskId();

        senderId = reportedEntity.getSenderId();

        // Runs after restoreMedia and replaces the type it derived from the paths. Expects
        // fileType to hold the numeric mediaType that saveDraft stored.
        mediaType = Integer.parseInt(reportedEntity.getFileType());
    }

    /**
     * Rebuilds selectedFiles and videoPaths from the '#'-joined strings written by saveDraft. If
     * video paths exist, the photo string holds the frame images and the i-th frame pairs with the
     * i-th video, so both strings need the same number of entries. For example photos "a#b" and
     * videos "A#B" give selectedFiles [a, b] and videoPaths {a→A, b→B}.
     */
    private void restoreMedia() {
        selectedFiles.clear();
        videoPaths.clear();
        if (reportedEntity.getVideoPaths() != null) {
            String[] photos = StringUtils.split(reportedEntity.getPhotoPaths());
            String[] videos = StringUtils.split(reportedEntity.getVideoPaths());
            for (int i = 0; i < photos.length; i++) {
                videoPaths.put(photos[i], videos[i]);
                selectedFiles.add(photos[i]);
            }
            mediaType = videoType;
        } else if (reportedEntity.getPhotoPaths() != null) {
            mediaType = photoType;
            String[] photos = StringUtils.split(reportedEntity.getPhotoPaths());
            selectedFiles.clear();
            for (String photo : photos) {
                selectedFiles.add(photo);
            }
        } else {
            mediaType = sceneType;
        }
    }

    @Override
    public void onPhotoAdded(String path) {

        // Single additions stop at 9 files, and empty paths are ignored.
        if (selectedFiles.size() < 9 && !TextUtils.isEmpty(path)) {
            selectedFiles.add(path);
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> paths) {
        selectedFiles.addAll(paths);
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> paths) {
        for (String path : paths) {
            selectedFiles.remove(path);
        }
    }

    //加载任务详情
    public void loadTaskDetail() {
        // Request code 1 routes the reply to handleLoadResponse through onRequestSucceeded.
        TaskApi.requestReportInfo(this, 1, true, String.valueOf(userInfo.getUserId()), taskId, this);
    }

    @Override
    public void onProgress(String retryInfo) {

    }

    @Override
    public void onRequestSucceeded(HttpResponse response, String responseString) {
        // Codes match the ones passed when sending: 1 from loadTaskDetail, 5 from submitReport.
        switch (response.getRequestCode()) {
            case 1://加载
                handleLoadResponse(responseString);
                break;
            case 5://提交
                handleUploadResponse(responseString);
                break;
        }
    }

    @Override
    public void onRequestFailed(HttpResponse response, String retryInfo) {
        JZYmanageApplication.showToast(getString(R.string.data_request_fail));
    }

    /**
     * Only status 200 fills the fields; any other status, 401 included, just shows the server's
     * message.
     */
    private void handleLoadResponse(String responseString) {
        ReportProblemResponseEntity responseEntity = (ReportProblemResponseEntity) JsonUtils.fromJson(responseString, ReportProblemResponseEntity.class);
        if (responseEntity == null) {
            JZYmanageApplication.showToast("数据异常");
            return;
        }
        switch (responseEntity.getStatus()) {
            case 200:
                fillReport(responseEntity);
                break;
            case 401:
                JZYmanageApplication.showToast(responseEntity.getMsg());
                break;
            default:
                JZYmanageApplication.showToast(responseEntity.getMsg());
                break;
        }
    }

    /**
     * On success while editing, the draft's files are reconciled, its row is deleted and the list
     * position is returned. For a new report, every stored draft for this task is cleaned up and
     * deleted and the caller is told to refresh with value 1. In both cases finish then runs
     * cleanupTempFiles.
     */
    private void handleUploadResponse(String responseString) {
        InfoResponseEntity responseEntity = (InfoResponseEntity) JsonUtils.fromJson(responseString, InfoResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.show(this, "参数错误");
            return;
        }
        if (responseEntity != null && responseEntity.getStatus() == 200) {
            if (editing) {
                dispatchReportStatus(reportedEntity);
                DbManager.getInstance(this);
                DbManager.getDaoSession().delete(reportedEntity);
                setPositionResult();
            } else {
                reloadReported();
                setDetailRefresh(1);
            }
            finish();
        } else if (responseEntity != null) {
            ToastUtils.show(this, responseEntity.getMsg());
        }
    }

    private void fillReport(ReportProblemResponseEntity reportProblemResponseEntity) {
        itvDescribe.setContent(reportProblemResponseEntity.getCatedes());
        itvReportName.setContent(reportProblemResponseEntity.getSender_name());
        // senderId is later sent with the report and stored in a saved draft.
        senderId = reportProblemResponseEntity.getSenderid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled capture, are ignored. The grid is redrawn in
        // onResume, which Android calls after this method.
        if (data == null) return;
        switch (requestCode) {
            case 11:
                onPhotoResult(data);
                break;
            case 66:
                removeCutVideo(data);
                break;
            case 4:
                onMultiPicked(data);
                break;
        }
    }

    /**
     * The picker returns the paths to remove. If its size equals selectedFiles' size, the whole
     * selection is taken as cleared and the type resets to no media. Files are deleted from disk
     * only for new reports; while editing they may still belong to the draft and are handled in
     * finish.
     */
    private void onMultiPicked(Intent data) {
        ArrayList<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (photoPaths != null) {
            if (selectedFiles.size() == photoPaths.size()) {
                mediaType = sceneType;
                adapter.setVideoMode(false);
            }
            for (String path : photoPaths) {
                if (selectedFiles.contains(path)) {
                    if (!editing) {
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                    selectedFiles.remove(path);
                }
            }
            refreshAdapter();
        }
    }

    /**
     * Called from the video player with the frame path to drop. Outside editing both the frame
     * image and its full video are deleted.
     */
    private void removeCutVideo(Intent data) {
        String cutVidepPath = data.getStringExtra("cut_video_path");
        if (cutVidepPath == null) return;
        if (selectedFiles.contains(cutVidepPath)) {
            selectedFiles.remove(cutVidepPath);
            if (!editing) {
                File cutVideo = new File(cutVidepPath);
                File video = new File(videoPaths.get(cutVidepPath));
                if (video.exists()) video.delete();
                if (cutVideo.exists()) cutVideo.delete();
            }
            refreshAdapter();
        }
    }

    /**
     * A result carrying photo_path is a photo; otherwise it is taken as a video with its cut
     * frame. The type and adapter mode change only when the grid was empty, so the first item
     * added fixes whether the report holds photos or videos.
     */
    private void onPhotoResult(Intent data) {
        String photoPath = data.getStringExtra("photo_path");
        if (photoPath != null) {
            //添加了图片
            if (selectedFiles.size() == 0) {
                mediaType = photoType;
                adapter.setVideoMode(false);
            }
            selectedFiles.add(photoPath);
        } else {
            //添加了视频
            String videoPath = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            videoPaths.put(cutVideoPath, videoPath);
            if (selectedFiles.size() == 0) {
                mediaType = videoType;
                adapter.setVideoMode(true);
            }
            selectedFiles.add(cutVideoPath);
        }
    }

    @Override
    @OnClick({R.id.btn_commit, R.id.btn_save, R.id.btn_save_commit})
    public void onClick(View view) { //描述原因验证
        // Both commit buttons share one path; the editing-specific cleanup happens later in
        // handleUploadResponse. Commit and save apply the same checks: the description must be
        // non-empty and pass isLengthValid.
        switch (view.getId()) {
            case R.id.btn_save_commit://编辑态中提交时要做本地的删除
            case R.id.btn_commit:
                if (!itwdescrible.getContent().isEmpty()) {
                    if (StringUtils.isLengthValid(itwdescrible.getContent())) {
                        submitReport();
                    } else {
                        ToastUtils.show(this, R.string.limit_number_character);
                    }
                } else {
                    ToastUtils.show(this, "请输入描述内容！");
                }
                break;
            case R.id.btn_save:
                if (!itwdescrible.getContent().isEmpty()) {
                    if (StringUtils.isLengthValid(itwdescrible.getContent())) {
                        saveDraft();
                    } else {
                        ToastUtils.show(this, R.string.limit_number_character);
                    }
                } else {
                    ToastUtils.show(this, "请输入描述内容！");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid after returning from the capture, preview or player screens, whose
        // results have already changed selectedFiles.
        refreshAdapter();
    }

    final void onItemClick(int position) {
        // The cell just past the last selected file is the add cell: with files already chosen it
        // opens the single photo or video capture for the current type, otherwise the screen that
        // offers both. Its result comes back under request code 11.
        if (position == selectedCount()) {//加号点击事件
            Intent intent = new Intent();
            if (selectedFiles.size() > 0) {//如果已经选择了照片或视频
                switch (mediaType) {//在本页面不会有mediaType==sceneType
                    case photoType:
                        intent.setClass(this, SinglePhotoActivity.class);
                        break;
                    case videoType:
                        intent.setClass(this, SingleVideoActivity.class);
                        break;
                }
            } else {
                intent.setClass(this, TakePhotoActivity.class);
            }
            startActivityForResult(intent, 11);
        } else {
            // A video cell opens the player with both the full video and its frame path; removing
            // it there comes back under code 66.
            if (mediaType == videoType) {//视频
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("video", videoPaths.get(selectedFiles.get(position)));
                intent.putExtra("cut_video_path", selectedFiles.get(position));
                startActivityForResult(intent, 66);
            } else {//照片
                previewPhotos(selectedFiles, position);
            }
        }
    }

    private void refreshAdapter() {
        // While editing, the limit set in initAdapter is kept and only the data is redrawn.
        if (!editing) {
            switch (mediaType) {
                case photoType:
                    adapter.setMaxCount(9);
                    break;
                case videoType:
                    adapter.setMaxCount(3);
                    break;
                case sceneType:
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    private int selectedCount() {
        return selectedFiles == null ? 0 : selectedFiles.size();
    }

    @Override
    public void finish() {
        hideSoftKeyboard(this);
        // Runs on every exit, including after a successful submit or save, so temporary media are
        // removed before the activity closes. The 0 refresh result is only set after a new draft
        // was saved.
        cleanupTempFiles();
        if (saved && !editing)
            setDetailRefresh(0);
        super.finish();
    }

    /**
     * 完成或保存后处理草稿箱
     *
     * @param target 要处理的草稿
     */
    private void dispatchReportStatus(ReportedEntity target) {
        // File type "0" is photos and "1" is videos; "2" (no media) has no files to delete.
        switch (target.getFileType()) {
            case "0":
                deletePhotoFilesOf(target);
                break;
            case "1":
                deleteReportFiles(target);
                break;
        }
    }

    /**
     * Cleans up and deletes every draft stored for this task, used after a new report was
     * submitted.
     */
    private void reloadReported() {
        loadReportedEntries(true);
    }

    private void setPositionResult() {
        if (position != -1) {
            Intent intent = getIntent();
            intent.putExtra("position", position);
            setResult(77, intent);
        }
    }

    /**
     * A new report that was never saved deletes all its selected media; this also covers the case
     * after a successful submit. While editing, only files not referenced by the draft are
     * deleted. A new report that was saved keeps its files.
     */
    private void cleanupTempFiles() {
        if (!saved && !editing) {
            switch (mediaType) {
                case photoType:
                    deletePhotoFiles();
                    break;
                case videoType:
                    deleteVideoFiles();
                    break;
            }
        } else if (editing) {
            deleteStaleFiles();
        }
    }

    private void deleteStaleFiles() {
        switch (mediaType) {
            case photoType:
                deleteRemovedPhotos();
                break;
            case videoType:
                deleteRemovedMedia();
                break;
        }
    }

    /**
     * Deletes selected photos that are not in the draft's saved list, that is, the ones added
     * during this edit. Removed photos that the draft still lists stay on disk.
     */
    private void deleteRemovedPhotos() {
        if (reportedEntity.getPhotoPaths() != null) {
            ArrayList<String> actual = StringUtils.splitToList(reportedEntity.getPhotoPaths());
            if (selectedFiles != null && selectedFiles.size() > 0) {
                for (String file : selectedFiles) {
                    if (!actual.contains(file)) {
                        File toDelete = new File(file);
                        if (toDelete.exists()) toDelete.delete();
                    }
                }
            }
        }
    }

    /**
     * The same check for video mode: frame images missing from the draft's photo list and full
     * videos missing from its video list are deleted.
     */
    private void deleteRemovedMedia() {
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> videos = new ArrayList<>();
        photos = reportedEntity.getPhotoPaths() != null ? StringUtils.splitToList(reportedEntity.getPhotoPaths()) : photos;
        videos = reportedEntity.getVideoPaths() != null ? StringUtils.splitToList(reportedEntity.getVideoPaths()) : videos;
        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (String path : selectedFiles) {
                if (!photos.contains(path)) {
                    File photo = new File(path);
                    if (photo.exists()) photo.delete();
                }
            }
        }
        if (videoPaths != null && videoPaths.size() > 0) {
            for (String original : videoPaths.values()) {
                if (!videos.contains(original)) {
                    File toDelete = new File(original);
                    if (toDelete.exists()) toDelete.delete();
                }
            }
        }
    }

    /**
     * Each frame image is deleted together with the full video it maps to in videoPaths.
     */
    private void deleteVideoFiles() {
        if (selectedFiles.size() > 0) {
            for (String file : selectedFiles) {
                File cutVideo = new File(file);
                File video = new File(videoPaths.get(file));
                if (cutVideo.exists()) cutVideo.delete();
                if (video.exists()) video.delete();
            }
        }
    }

    private void deletePhotoFiles() {
        if (selectedFiles.size() > 0) {
            for (String file : selectedFiles) {
                File toDelete = new File(file);
                if (toDelete.exists()) toDelete.delete();
            }
        }
        selectedFiles.clear();
    }

    /**
     * Result code 88 carries detail_refresh: 1 after a submit, 0 after a draft was saved.
     */
    private void setDetailRefresh(int requestCode) {
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", requestCode);
        setResult(88, intent);
    }

    /**
     * saved is set first so that the later cleanup keeps the current files. Existing drafts for
     * this task are reconciled without being deleted, then a new entity is built from the screen
     * and written with insertOrReplace before the screen closes.
     */
    private void saveDraft() {
        saved = true;
        loadReportedEntries(false);
        reportedEntity = new ReportedEntity();
        if (!itvDescribe.getContent().isEmpty()) {
            reportedEntity.setTaskDescription(itvDescribe.getContent());
        }
        reportedEntity.setReporterName(itvReportName.getContent());
        reportedEntity.setDescription(itwdescrible.getContent());
        String photo = "";
        String originalVideo = "";
        // Joins paths with '#'. For example selectedFiles [a, b] with videoPaths {a→A, b→B} gives
        // photo "a#b" and, in video mode, originalVideo "A#B". Empty strings are not stored, so a
        // draft with no media keeps null paths.
        for (String imgPath : selectedFiles) {
            if (photo.length() == 0) {
                if (mediaType == videoType)
                    originalVideo = videoPaths.get(imgPath);
                photo = imgPath;
            } else {
                photo += "#" + imgPath;
                if (mediaType == videoType) originalVideo = originalVideo + "#" + videoPaths.get(imgPath);
            }
        }
        if (photo.length() > 0)
            reportedEntity.setPhotoPaths(photo);
        if (originalVideo.length() > 0)
            reportedEntity.setVideoPaths(originalVideo);
        if (!itvReportName.getContent().isEmpty()) {
            reportedEntity.setReporterName(itvReportName.getContent());
        }
        reportedEntity.setSenderId(senderId);
        reportedEntity.setTaskId(taskId);
        reportedEntity.setUserId(Long.valueOf(userInfo.getUserId()));
        reportedEntity.setTaskType("2");
        reportedEntity.setFileType(String.valueOf(mediaType));
        DbManager.getInstance(this);
        DbManager.getDaoSession().insertOrReplace(reportedEntity);
        finish();
    }

    private void loadReportedEntries(boolean delete) {
        // Matches drafts by taskId only; with no match nothing is touched.
        QueryBuilder<ReportedEntity> queryBuilder = DbManager.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (queryBuilder.count() <= 0) return;
        List<ReportedEntity> reportedEntities = queryBuilder.list();
        for (ReportedEntity entity : reportedEntities) {
            // dispatchReportStatus reads the editing, saved and selectedFiles state of this
            // screen, not only the entity, so its effect depends on where it is called from.
            dispatchReportStatus(entity);
            if (delete) {
                DbManager.getInstance(this);
                DbManager.getDaoSession().delete(entity);
            }
        }
    }

    private void submitReport() {
        // Request code 5 routes the reply to handleUploadResponse.
        sendRequest(this, ApiConstants.SEND_REPORT, true, false, 5, buildUploadParams(), this);
    }

    private RequestParams buildUploadParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", String.valueOf(userInfo.getUserId()));
        requestParams.put("taskid", taskId);
        requestParams.put("des", itwdescrible.getContent());
        requestParams.put("senderid", senderId);
        requestParams.put("file_type", String.valueOf(mediaType));
        requestParams.put("usertype", userInfo.getUserType());
        attachFiles(requestParams);
        return requestParams;
    }

    /**
     * Part names follow the index in selectedFiles, so with [a, b] the parts are pic0 and pic1 in
     * photo mode, or videoPic0/video0 and videoPic1/video1 in video mode. A file missing on disk
     * is skipped and leaves a gap in the numbering.
     */
    private void attachFiles(RequestParams requestParams) {
        switch (mediaType) {
            case photoType:
                for (int i = 0; i < selectedFiles.size(); i++) {
                    String path = selectedFiles.get(i);
                    File file = new File(path);
                    if (file.exists()) requestParams.put("pic" + i, file);
                }
                break;
            case videoType:
                for (int i = 0; i < selectedFiles.size(); i++) {
                    String path = selectedFiles.get(i);
                    File videopic = new File(path);
                    File video = new File(videoPaths.get(path));
                    if (videopic.exists()) requestParams.put("videoPic" + i, videopic);
                    if (video.exists()) requestParams.put("video" + i, video);
                }
                break;
            case sceneType:
                break;
        }
    }

    /**
     * While editing, deletes the draft's frame images no longer selected and its full videos no
     * longer in videoPaths. If nothing was saved (after a submit), it also deletes every current
     * frame image and the video mapped to it.
     */
    private void deleteReportFiles(ReportedEntity target) {
        String[] photos = new String[]{}, videos = new String[]{};
        if (editing) {
            if (target.getPhotoPaths() != null) photos = StringUtils.split(target.getPhotoPaths());
            if (target.getVideoPaths() != null) videos = StringUtils.split(target.getVideoPaths());
            if (photos != null && photos.length > 0) {
                for (String photo : photos) {
                    if (!selectedFiles.contains(photo)) {
                        File toDelete = new File(photo);
                        if (toDelete.exists()) toDelete.delete();
                    }
                }
            }
            if (videos != null && videos.length > 0) {
                for (String video : videos) {
                    if (!videoPaths.containsValue(video)) {
                        File toDelete = new File(video);
                        if (toDelete.exists()) toDelete.delete();
                    }
                }
            }
        }
        if (!saved && selectedFiles.size() > 0) {
            for (String file : selectedFiles) {
                File cutVideo = new File(file);
                String videoPath = videoPaths.get(file);
                if (cutVideo.exists()) cutVideo.delete();
                if (videoPath != null) {
                    File video = new File(videoPath);
                    if (video.exists()) video.delete();
                }
            }
        }
    }

    /**
     * The photo-only counterpart of deleteReportFiles: draft photos dropped during an edit are
     * deleted, and after a submit every selected photo is deleted.
     */
    private void deletePhotoFilesOf(ReportedEntity target) {
        String[] photos = new String[]{};
        if (editing) {
            if (target.getPhotoPaths() != null) photos = StringUtils.split(target.getPhotoPaths());
            if (photos != null && photos.length > 0) {
                for (String photo : photos) {
                    if (!selectedFiles.contains(photo)) {
                        File toDelete = new File(photo);
                        if (toDelete.exists()) toDelete.delete();
                    }
                }
            }
        }
        if (!saved && selectedFiles.size() > 0) {//提交之后删除缓存
            for (String file : selectedFiles) {
                File toDelete = new File(file);
                if (toDelete.exists()) toDelete.delete();
            }
        }
    }
}
