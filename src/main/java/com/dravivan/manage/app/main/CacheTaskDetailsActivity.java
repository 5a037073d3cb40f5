/*
 * Shows one report saved in the local database, passed in as the reported extra, and sends it to
 * the server when the commit button is pressed. The saved image and video paths are split into
 * mediaPaths and videoPaths, which stay aligned by index. When videos exist, entry i of mediaPaths
 * is the thumbnail of video i. Preview screens return paths to drop, and these are removed from
 * the lists before any submit. The task type picks one of four request builders. Each success
 * handler deletes the cached files and the database row, reports the list position back with
 * result code 77 and closes the screen.
 */
package com.dravivan.manage.app.main;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description 缓存数据详情页面
 */
public class CacheTaskDetailsActivity extends BasePhotoActivity implements RequestCallback, View.OnClickListener {
    @Bind(R.id.itv_task_reporter)
    ItemAllTextView itvTaskReporter;
    @Bind(R.id.itw_taskdes_reason)
    ItemTextWriteDescribeView itwTaskdesReason;
    @Bind(R.id.ipv_task_pv)
    ItemPhotoView ipvTaskPv;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    ReportedEntity task;// 暂存信息实体
    /**
     * Video files parallel to mediaPaths. When this is empty, attachFiles and deleteCachedFiles
     * treat mediaPaths as standalone files.
     */
    String[] videoPaths;
    /**
     * Paths shown in the grid: images, or video thumbnails when videoPaths is filled. Removals
     * from the preview screens are applied here.
     */
    ArrayList<String> mediaPaths;
    private PhotoAdapter adapter;
    /**
     * Row index of this report in the caller's list. -1 means none was given, and then no result
     * is sent back.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_task_details;
    }

    @Override
    public void initData() {
        initTitleBar();

        itvTaskReporter.setTag("上报人员");
        itwTaskdesReason.setTag("问题描述");
        itwTaskdesReason.setHintContent("请输入描述内容");
        ipvTaskPv.setTag("现场照片或视频");
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        task = (ReportedEntity) intent.getSerializableExtra("reported");
        position = intent.getIntExtra("position", -1);
        // With no reported extra, nothing is filled in and no adapter is built.
        if (task != null) {
            mediaPaths = StringUtils.splitToList(task.getImagePaths());
            videoPaths = StringUtils.splitByHash(task.getVideoPaths());
            if (task.getReporter() != null) {
                itvTaskReporter.setContent(task.getReporter());
            } else {
                itvTaskReporter.setVisibility(View.GONE);
            }
            // Type 0 shows the saved title, types 2 to 4 show the saved description, and type 1
            // leaves the box as it is. The same codes pick the submit path in onClick.
            switch (task.getTaskType()) {
                case "0":
                    if (task.getTitle() != null) {
                        itwTaskdesReason.setEditeContent(task.getTitle());
                    }
                    break;
                case "1":
                    break;
                case "2":
                    if (task.getDes() != null) {
                        itwTaskdesReason.setEditeContent(task.getDes());
                    }
                    break;
                case "3":
                    if (task.getDes() != null) {
                        itwTaskdesReason.setEditeContent(task.getDes());
                    }
                    break;
                case "4":
                    if (task.getDes() != null) {
                        itwTaskdesReason.setEditeContent(task.getDes());
                    }
                    break;
            }

            initAdapter();
        }

    }

    private void initAdapter() {
        // File type 0 shows images, and 1 shows videos with true as the last argument. For any
        // other type, adapter stays null here.
        switch (task.getFileType()) {
            case "0"://图片文件
                adapter = new PhotoAdapter(this, mediaPaths, true, false);
                break;
            case "1"://视频文件
                adapter = new PhotoAdapter(this, mediaPaths, true, true);
                break;
        }
        ipvTaskPv.setAdapter(adapter);
        ipvTaskPv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mediaPaths, and for videos it also indexes
                // videoPaths.
                openMedia(position);
            }
        });
    }

    private void openMedia(int position) {
        switch (task.getFileType()) {
            case "0"://图片文件
                previewPhotos(mediaPaths, position);
                break;
            case "1"://视频文件
                Intent intent = new Intent(this, VideoPlayActivity.class);
                // Both the video and its thumbnail path are sent. The thumbnail path comes back as
                // cut_video_path when the video is removed.
                intent.putExtra("video", videoPaths[position]);
                intent.putExtra("cut_video_path", mediaPaths.get(position));
                // Request code 66 is matched in onActivityResult.
                startActivityForResult(intent, 66);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results without a data intent are ignored, and resultCode is not checked, so any
        // returned intent is acted on.
        if (intent != null) {
            switch (requestCode) {
                case 4:// 多图预览页面跳转时
                    // Request code 4 returns the list of paths to drop under data_key.
                    removeSelectedMedia(intent);

                    break;
                case 66:// 单个视频预览页面跳转时
                    removeCutVideo(intent);
                    break;
            }
        }
    }

    private void removeCutVideo(Intent intent) {
        String cutVideoPath = intent.getStringExtra("cut_video_path");
        if (cutVideoPath != null) {
            // Removes the first matching path from mediaPaths, and only that one, together with
            // its paired entry in videoPaths.
            int index = mediaPaths.indexOf(cutVideoPath);
            // A returned path that is not in the list changes nothing.
            if (index >= 0) {
                mediaPaths.remove(index);
                // This bound check keeps removeAt inside the array when videoPaths is shorter than
                // mediaPaths.
                if (index < videoPaths.length) {
                    videoPaths = removeAt(videoPaths, index);
                }
                refreshMediaList();
            }
        }
    }

    private void removeSelectedMedia(Intent intent) {
        ArrayList<String> removePaths = (ArrayList<String>) intent.getSerializableExtra("data_key");
        if (removePaths != null) {
            // When every item was returned, the adapter's all-selected flag is cleared before the
            // list is emptied.
            if (mediaPaths.size() == removePaths.size()) {// 是否全选
                adapter.setAllSelected(false);
            }
            for (String path : removePaths) {
                // Only the first occurrence of each path is removed.
                if (mediaPaths.contains(path)) {
                    mediaPaths.remove(path);
                }
            }
            refreshMediaList();
        }
    }

    private void refreshMediaList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a copy of array without the element at index; index must be in 0..length-1. Example:
     * [a, b, c] with index 1 copies a, then copies c into slot 1, giving [a, c].
     */
    private static String[] removeAt(String[] array, int index) {
        String[] result = new String[array.length - 1];
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + 1, result, index, array.length - index - 1);
        return result;
    }


    @Override
    public void onFailure(ApiRequest request, String result) {
        ToastUtils.showToast(this, R.string.error_internet);
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        // Request tags 3, 5 and 6 match the submit paths below. Tag 13 from uploadReportTask is
        // handled like tag 5.
        switch (request.getTag()) {
            case 3:
                // Exceptions from each handler are printed and swallowed, so a bad reply leaves
                // the screen open.
                try {
                    handleCommitResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
            case 13:
                try {
                    handleReportUploadResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    handleDeleteResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The picker callbacks do nothing here. mediaPaths changes only through the preview results in
     * onActivityResult.
     */
    @Override
    public void onPhotoAdded(String result) {
    }

    @Override
    public void onPhotosAdded(ArrayList<String> photoList) {

    }

    @Override
    public void onPhotoRemoved(String result) {
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> videoList) {

    }

    @Override
    public void onClick(View v) {
        // Uses the same type codes as initView, and type 1 sends nothing. task must be non-null
        // here.
        switch (task.getTaskType()) {
            case "0":
                submitNewTask();
                break;
            case "1":

                break;
            case "2"://描述原因
                submitDescribeReason();
                break;
            // Task type "3" sends a report request only.
            case "3":
                uploadReportTask();
                break;
            case "4":
                uploadRequireTask();
                break;
        }
    }

    private void submitNewTask() {
        // A title is required; an empty box only shows a toast.
        if (itwTaskdesReason.getContent().isEmpty()) {
            ToastUtils.showToast(this, R.string.please_import_describeReason);
        } else {
            RequestParams params = HttpUtils.buildCommonParams(this);
            params.put("userid", String.valueOf(userSession.getUserId()));
            params.put("eid", userSession.getEid());
            params.put("file_type", task.getFileType());
            params.put("usertype", userSession.getUserType());
            params.put("requireupload", task.getRequireUpload());
            params.put("title", itwTaskdesReason.getContent());
            // Optional fields are sent only when the saved report has them.
            if (task.getEndTime() != null) {
                params.put("endtime", task.getEndTime());
            }
            if (task.getDepartId() != null) {
                params.put("departid", task.getDepartId());
            }
            if (task.getReceiverId() != null) {
                params.put("receiverid", task.getReceiverId());
            }
            if (task.getStandardId() != null) {
                params.put("standard_id", task.getStandardId());
            }
            attachFiles(params, task);
            // Tag 3 routes the reply to handleCommitResponse.
            sendRequest(this, ApiConstants.ADD_TASK_URL, true, false, 3, params, this);
        }
    }

    /**
     * @Description 附着Map文件
     */
    private void attachFiles(RequestParams params, ReportedEntity report) {
        // Without videos, each existing file in mediaPaths goes under video plus its index. A
        // missing file leaves a gap, so [a, b, c] with b gone sends video0 and video2.
        if (videoPaths.length == 0) {
            for (int i = 0; i < mediaPaths.size(); i++) {
                String path = mediaPaths.get(i);
                File file = new File(path);
                if (file.exists()) {
                    params.put("video" + i, file);
                }
            }
        } else {
            // With videos, entry i sends its thumbnail as thumb i and its video as video i.
            // videoPaths must have at least as many entries as mediaPaths.
            for (int i = 0; i < mediaPaths.size(); i++) {
                String path = mediaPaths.get(i);
                File file = new File(path);
                File videoFile = new File(videoPaths[i]);
                if (file.exists()) {
                    params.put("thumb" + i, file);// 视频首帧缩略图
                }
                if (videoFile.exists()) {
                    params.put("video" + i, videoFile);// 视频文件
                }
            }
        }

    }


    private void handleCommitResponse(String result) throws Exception {
        InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(result, InfoResponseEntity.class);
        // A reply that cannot be parsed only shows a toast and keeps the saved report.
        if (entity == null) {
            ToastUtils.showToast(this, "参数错误");
        } else {
            if (entity != null && entity.getStatus() == 200) {// 成功请求
                // The local files and the database row are deleted only on status 200. Any other
                // status shows the server message and keeps both, so the report stays saved.
                deleteCachedFiles();
                // getInstance is called with this context before the static getReportedDao call,
                // and its return value is not used.
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(task);
                setResultPosition();
                finish();
            } else {//错误
                ToastUtils.showToast(this, entity.getMsg());
            }
        }
    }

    /**
     * @Description 提交描述信息
     */
    private void submitDescribeReason() {
        // A description is required; an empty box only shows a toast.
        if (itwTaskdesReason.getContent().isEmpty()) {
            ToastUtils.showToast(this, R.string.please_import_describeReason);
        } else {
            RequestParams params = HttpUtils.buildCommonParams(this);
            params.put("userid", String.valueOf(userSession.getUserId()));// 用户id
            params.put("file_type", task.getFileType());// 文件类型
            params.put("taskid", task.getTaskId());// 任务id
            params.put("des", itwTaskdesReason.getContent());// 描述
            params.put("senderid", task.getSenderId());// 上报人id
            params.put("usertype", userSession.getUserType());

            // 附加文件
            attachFiles(params, task);
            // Tag 5 routes the reply to handleReportUploadResponse.
            sendRequest(this, ApiConstants.DESCRIBE_REASON_URL, true, false, 5, params, this);
        }
    }

    /**
     * @Description 上报任务
     */
    private void uploadReportTask() {
        // There is no input check: the description is taken from the saved report, not from the
        // edit box.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));                                                                    // 用户id
        params.put("file_type", task.getFileType());                                                                                        // 文件类型
        params.put("taskid", task.getTaskId());                                                                                             // 任务id
        params.put("des", task.getDes());
        // transmit is 1 when the current user has the assign-order permission, and 0 otherwise.
        params.put("transmit", PermissionEntity.getInstance().isAssignOrder() ? "1" : "0");
        // File type 2 sends no files.
        if (!"2".equals(task.getFileType())) {
            attachFiles(params, task);
        }
        // onSuccess handles tag 13 the same way as tag 5.
        sendRequest(this, ApiConstants.REPORT_TASK_URL, true, false, 13, params, this);
    }

    private void uploadRequireTask() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("file_type", task.getFileType());// 文件类型
        params.put("taskid", task.getTaskId());// 任务id
        params.put("requireupload", task.getRequireUpload());
        // usertype comes from the saved report here, while submitNewTask and submitDescribeReason
        // read it from the session.
        params.put("usertype", task.getUserType());
        params.put("title", task.getTitle());
        if (!"2".equals(task.getFileType())) {
            attachFiles(params, task);
        }
        // Tag 6 routes the reply to handleDeleteResponse.
        sendRequest(this, ApiConstants.REQUIRE_TASK_URL, true, false, 6, params, this);
    }

    /**
     * Same outcome as handleCommitResponse, applied to the replies of the describe and report
     * requests.
     */
    private void handleReportUploadResponse(String result) throws Exception {
        InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(result, InfoResponseEntity.class);
        if (entity == null) {
            ToastUtils.showToast(this, "参数错误");
        } else {
            if (entity != null && entity.getStatus() == 200) {// 成功请求
                deleteCachedFiles();
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(task);// 删除数据库暂存信息
                setResultPosition();
                finish();
            } else {//错误
                ToastUtils.showToast(this, entity.getMsg());
            }
        }
    }


    /**
     * @Description 成功后删除暂存文件和暂存信息
     */
    private void handleDeleteResponse(String result) throws Exception {
        // Handles the reply to uploadRequireTask with the same success and error steps as the
        // other handlers.
        InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(result, InfoResponseEntity.class);
        if (entity == null) {
            ToastUtils.showToast(this, "参数错误");
        } else {
            if (entity != null && entity.getStatus() == 200) {// 成功请求
                deleteCachedFiles();
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(task);
                setResultPosition();
                finish();
            } else {//错误
                ToastUtils.showToast(this, entity.getMsg());
            }
        }
    }

    /**
     * @Description 回传修改状态信息
     */
    private void setResultPosition() {
        if (position != -1) {
            Intent intent = getIntent();
            intent.putExtra("position", position);
            // The caller's intent is sent back with position added, under result code 77.
            setResult(77, intent);
        }
    }

    // 清除缓存文件
    private void deleteCachedFiles() {
        // Chooses the same layout as attachFiles: paired thumbnail and video files when videoPaths
        // is not empty, otherwise the media files alone.
        if (videoPaths.length > 0) {
            deletePairedFiles();
        } else {
            deleteThumbFiles();
        }
    }

    private void deletePairedFiles() {
        if (mediaPaths.size() > 0) {
            for (int i = 0; i < mediaPaths.size(); i++) {
                File file = new File(mediaPaths.get(i));
                // videoPaths is indexed by the mediaPaths position, so it must hold at least as
                // many entries as mediaPaths.
                File videoFile = new File(videoPaths[i]);
                if (file.exists()) {
                    file.delete();
                }
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        }

    }

    private void deleteThumbFiles() {
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                // Each file is deleted only if it still exists, and the result of delete is not
                // checked.
                if (file.exists()) {
                    file.delete();
                }
            }
        }

    }
}
