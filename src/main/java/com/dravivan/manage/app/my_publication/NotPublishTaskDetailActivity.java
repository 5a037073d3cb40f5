/*
 * Loads one unpublished temporary task from the server, fills a form with its description, upload
 * requirement, check standard, responsible person, deduct marks and media, and sends the edited
 * form back as a save or a publish. initData requests the detail with tag 0, and
 * handleDetailResponse fills the fields and builds the grid adapter. Grid taps open capture or
 * preview screens, whose results come back through onActivityResult to helpers that change
 * selectedPaths, fileType and videoPathMap and then call refreshAdapter. The buttons run
 * validateInput and then submitTask with tag 3, and a successful reply finishes the screen, which
 * deletes local media files.
 */
package com.dravivan.manage.app.my_publication;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import callback.ActivityCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravivan.manage.permissions.PermissionUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.my_tasks.entity.MyTaskDesEntity;
import com.dravivan.manage.app.my_tasks.entity.MyTaskDesResponseEntity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeNoTagView;
import com.dravivan.manage.widget.base.ItemTextWriteView;
import com.dravivan.manage.widget.base.ItemTwoSelectView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotPublishTaskDetailActivity extends BasePhotoActivity implements RequestCallback, View.OnClickListener, ActivityCallback {
    @Bind(R.id.itw_describle)
    ItemTextWriteDescribeNoTagView itwDescrible;
    @Bind(R.id.myGridView_scene)
    ShowAllGridView myGridViewScene;
    @Bind(R.id.itsv_order_style)
    ItemTwoSelectView itsvOrderStyle;
    @Bind(R.id.itv_standard)
    ItemTextSelectView itvStandard;
    @Bind(R.id.isv_required)
    ItemSelectView isvRequired;
    @Bind(R.id.itv_duty)
    ItemAllTextView itvDuty;
    @Bind(R.id.itv_complete_time)
    ItemAllTextView itvCompleteTime;
    @Bind(R.id.itv_deduct_marks)
    ItemTextWriteView itvDeductMarks;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;
    @Bind(R.id.rl_btn)
    LinearLayout rlBtn;
    /**
     * Created only in handleDetailResponse on status 200, so every helper that calls setVideoMode,
     * setMaxCount or notifyDataSetChanged relies on a successful detail load first.
     */
    private PhotoAdapter adapter;
    private String taskId; //临时任务id
    private String receiverId;// 责任人id
    /**
     * validateInput copies the deduct-marks text here; buildSubmitParams reads the text field
     * directly.
     */
    private String marks = "0";
    /**
     * Server media from the detail response; putPicParams looks up ids here for selected entries
     * that are not local files.
     */
    private List<MediaEntity> mediaList;
    /**
     * Paths shown in the grid: photo paths in photo mode, thumbnail paths in video mode. Local
     * captures are absolute paths under getFilesDir(), entries from the server are the relative
     * src or thumb values, and that prefix test is how the methods here tell the two apart.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private boolean hasEditPermission = true;
    private String standardId; //标准id
    private String standardName;  //检查标准
    /**
     * 1, 2 or 3 for the options photo, video, neither; always the option index plus one.
     */
    private int requireUpload = 1;

    /**
     * Media type of the whole list, set by the first item loaded or added and reset to
     * fileTypeNone when removals empty the list.
     */
    private int fileType = 3;//1: image; 2:video; 3:其他
    private final int fileTypePhoto = 1;
    private final int fileTypeVideo = 2;
    private final int fileTypeNone = 3;

    /**
     * Maps a video's thumbnail path, the entry kept in selectedPaths, to its video file path,
     * local or server-relative.
     */
    private Map<String, String> videoPathMap = new HashMap<>();

    /**
     * Fetches the task detail from GET_TASK_DETAIL; the 0 passed from initData matches case 0 in
     * onSuccess.
     */
    private void sendRequest(int what, RequestParams params) {
        sendRequest(NotPublishTaskDetailActivity.this, ApiConstants.GET_TASK_DETAIL, false, false, what, params, NotPublishTaskDetailActivity.this);
    }

    /**
     * Receives the option index chosen in isvRequired: picking the second option, 视频 at index 1,
     * sets requireUpload to 2.
     */
    @Override
    public void onCallback(int position) {
        requireUpload = position + 1;
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        // Tag 3 is the submit request from submitTask and shows the issue error; any other tag,
        // such as the detail load, shows the network error.
        int flag = request.getTag();
        switch (flag) {
            case 3:
                ToastUtils.showToast(this, R.string.error_issue);
                break;
            default:
                ToastUtils.showToast(this, R.string.error_internet);
                break;

        }
    }


    @Override
    public void onPhotoAdded(String path) {
        // Keeps at most 9 paths and skips null or empty ones.
        if (selectedPaths.size() < 9 && !TextUtils.isEmpty(path)) {
            selectedPaths.add(path);
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> photos) {
        this.selectedPaths.addAll(photos);

    }

    @Override
    public void initData() {
        // The completion-time row is shown only for the user types matched by isSpecialUser; the
        // detail request then fills the rest of the form.
        taskId = this.getIntent().getStringExtra("taskid");
        if (isSpecialUser()) {
            itvCompleteTime.setVisibility(View.VISIBLE);
        }
        hasEditPermission = true;

        if (!hasEditPermission) {
            itwDescrible.setEidtEnabled(false);
            itvDeductMarks.setEidtEnabled(false);
            isvRequired.setAllFocusable(false);
            ToastUtils.showToast(context, "你没有编辑权限");
        }
        sendRequest(0, buildInfoParams());

    }

    @Override
    public void onSuccess(ApiRequest request, String json) {
        // Exceptions in either handler, such as a non-numeric requireupload, are caught and
        // printed, so the user sees no toast for them.
        int flag = request.getTag();
        switch (flag) {
            case 0:
                try {
                    handleDetailResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    handleSubmitResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onPhotoRemoved(String path) {

    }

    @Override

    public void onPhotosRemoved(ArrayList<String> photos) {
        // ArrayList.remove drops only the first equal entry, so a path listed twice loses one copy
        // for each time it appears in photos.
        for (String str : photos) {
            selectedPaths.remove(str);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_publish_task_detail;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.issue_temporary_task));
        initTitleBar();
        // Starts on the first option to match the default requireUpload of 1 until the detail
        // response sets the real value.
        isvRequired.setPosition(0);
        itvStandard.setContentOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEditPermission returns true when editing is not allowed, so the picker
                // opens only on false; its result returns under request code 1.
                if (!checkEditPermission()) {
                    Intent intent = new Intent(NotPublishTaskDetailActivity.this, RelateStandardScreenActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        itsvOrderStyle.setVisibility(View.GONE);
        itwDescrible.setTag("问题描述");
        isvRequired.setTag("要求上传");
        String[] array = new String[]{"照片", "视频", "均不"};
        // Passing this registers the activity as the ActivityCallback, so each choice reaches
        // onCallback.
        isvRequired.setOptions(array, this);
        btnCommit.setText("立即发布");
        btnSave.setText("确认保存");
        itvDeductMarks.setTag("扣分值");
        itvDeductMarks.setContentHint("请输入扣分值");
        itvDeductMarks.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        itvDeductMarks.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Cuts the text to two digits after the point: in 1.234 the point is at index
                    // 1 and 5 - 1 - 1 = 3 digits follow, so the text becomes 1.23. setText fires
                    // this watcher again, but the shortened text passes every check, so it
                    // settles.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        itvDeductMarks.getEditTextView().setText(s);
                        itvDeductMarks.getEditTextView().setSelection(s.length());
                    }
                }
                // Only a text that is exactly a point becomes 0., with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    itvDeductMarks.getEditTextView().setText(s);
                    itvDeductMarks.getEditTextView().setSelection(2);
                }

                // A leading zero may only be followed by a point: 05 is cut back to 0, while 0.5
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        itvDeductMarks.getEditTextView().setText(s.subSequence(0, 1));
                        itvDeductMarks.getEditTextView().setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        itvDeductMarks.setSingleLine(true);
        itvDeductMarks.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Runs on every finish, so local media files are removed after a successful submit as well
        // as when the user leaves.
        deleteLocalFiles();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent is ignored for every request code, whatever resultCode says.
        if (data != null) {
            switch (requestCode) {
                case 1://关联标准
                    loadStandardFromIntent(data);
                    break;
                case 4://查看大图（查看、删除）
                    removeSelectedMedia(data);
                    break;
                case 11://照片或视频
                    addMedia(data);
                    break;
                case 66://删除已选视频
                    deleteCutVideo(data);
                    break;
                case 546://中间页面刷新已选视频
                    removeCutVideo(data);
                    break;
            }
        }
    }


    @OnClick({R.id.btn_commit, R.id.btn_save, R.id.btn_save_commit, R.id.itv_duty, R.id.textView_content})
    @Override
    public void onClick(View v) {

        // Save checks edit permission first and submits with type 1; commit and save-and-commit
        // skip that check and submit with type 2. All three run validateInput before any request.
        switch (v.getId()) {
            case R.id.btn_save:
                if (!checkEditPermission()) {
                    if (validateInput())
                        submitTask(false);
                }
                break;
            case R.id.btn_commit:
            case R.id.btn_save_commit:
                if (validateInput())
                    submitTask(true);
                break;
            default:
                break;
        }

    }


    private void handleDetailResponse(String json) throws Exception {
        // Gson needs the TypeToken to keep the generic MyTaskDesResponseEntity inside the wrapper.
        // Only status 200 fills the form and builds the grid; any other status just shows the
        // server message.
        Type type = new com.google.gson.reflect.TypeToken<InfoResponseEntityBase<MyTaskDesResponseEntity>>() {
        }.getType();
        InfoResponseEntityBase<MyTaskDesResponseEntity> responseEntity = (InfoResponseEntityBase<MyTaskDesResponseEntity>) JsonUtils.fromJson(json,
                type);
        if (responseEntity == null) {
            ToastUtils.showToast(context, getString(R.string.data_abnormal));
            return;
        }
        MyTaskDesResponseEntity data = responseEntity.getData();
        switch (responseEntity.getStatus()) {
            case 200:
                MyTaskDesEntity task = data.getTask();
                itwDescrible.setEditeContent(task.getDes());
                // The server value 1, 2 or 3 maps to option 0, 1 or 2; any other number leaves the
                // selector where it was.
                requireUpload = Integer.parseInt(task.getRequireupload());
                switch (requireUpload) {
                    case 1:
                        isvRequired.setPosition(0);
                        break;
                    case 2:
                        isvRequired.setPosition(1);
                        break;
                    case 3:
                        isvRequired.setPosition(2);
                        break;
                }
                if (task.getRegid() != null) {
                    standardId = task.getRegid();
                }
                if (task.getCheckstandard() != null) {
                    itvStandard.setContent(task.getCheckstandard());
                }
                itvDuty.setContentWithColor(task.getReceiverName(), R.color.common_text_gray_dark);
                receiverId = task.getReceiverid();
                itvDeductMarks.setContentText(task.getMarks());
                mediaList = data.getTaskPic();
                if (mediaList != null && mediaList.size() > 0) {
                    // The first entry's file_type decides the mode for the whole list. For videos
                    // each thumb goes into selectedPaths and the map points it at its src, so a
                    // thumb a.jpg with src a.mp4 shows a.jpg and plays a.mp4; photos store src
                    // directly.
                    fileType = mediaList.get(0).getFile_type();
                    if (fileType == fileTypeVideo) {
                        for (MediaEntity entity : mediaList) {
                            selectedPaths.add(entity.getThumb());
                            videoPathMap.put(entity.getThumb(), entity.getSrc());
                        }
                        adapter = new PhotoAdapter(this, selectedPaths, true);
                    } else {
                        for (MediaEntity entity : mediaList) {
                            selectedPaths.add(entity.getSrc());
                        }
                        adapter = new PhotoAdapter(this, selectedPaths, false);
                    }
                } else {
                    adapter = new PhotoAdapter(this, selectedPaths, false);
                }
                // Video mode caps the grid at 3 items; photo mode sets no cap here, and
                // refreshAdapter sets 9 once the list changes.
                if (fileType == fileTypeVideo) {
                    adapter.setMaxCount(3);
                }
                myGridViewScene.setAdapter(adapter);
                myGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onMediaItemClick(position);
                    }

                });
                break;
            case 401:
            case 402:
            case 403:
                ToastUtils.showToast(context, responseEntity.getMsg());
                return;
            default:
                ToastUtils.showToast(context, responseEntity.getMsg());
                return;
        }
    }


    /**
     * Returns true, after a toast, when hasEditPermission is false, so callers go on only when it
     * returns false.
     */
    private boolean checkEditPermission() {
        boolean result = false;
        if (!hasEditPermission) {
            ToastUtils.showToast(context, "你没有编辑权限");
            result = true;
        }
        return result;
    }

    /**
     * Compares the session user type against two fixed codes.
     */
    private boolean isSpecialUser() {
        return ("0a8cb348".equals(UserSession.getUserType())
                || "0ff6b12f".equals(UserSession.getUserType()));
    }

    /**
     * Checks, in order, that the description is present, that it passes StringUtils.isChineseOnly,
     * and that deduct marks were entered. The first failure shows its toast and returns false;
     * marks is copied only when all three pass.
     */
    private boolean validateInput() {
        String des = itwDescrible.getContent();
        boolean result = false;
        if (des.isEmpty()) {
            ToastUtils.showToast(this, R.string.please_import_describeReason);
        } else if (!StringUtils.isChineseOnly(des)) {
            ToastUtils.showToast(this, R.string.limit_number_character);
        } else if (itvDeductMarks.getContentText().length() == 0) {
            ToastUtils.showToast(this, R.string.please_import_score);
        } else {
            marks = itvDeductMarks.getContentText();
            result = true;
        }
        return result;
    }


    /**
     * Treats a null list as empty; the grid cell at this index, one past the last path, is the one
     * that starts a new capture.
     */
    private int getMediaCount() {
        return selectedPaths == null ? 0 : selectedPaths.size();
    }

    private void onMediaItemClick(int position) {
        if (position == getMediaCount()) {
            if (checkEditPermission()) {
                return;
            }
            Intent intent = new Intent();
            // Returns with no further message when PermissionUtils reports media permissions
            // missing.
            if (!PermissionUtils.checkMediaPermissions(context)) {
                return;
            }
            // Once the list has items, new captures must match its type: photo mode opens the
            // single-photo screen and video mode the single-video screen. An empty list opens
            // TakePhotoActivity, which may return either kind, and every one returns under code 11
            // to addMedia.
            if (selectedPaths.size() > 0) {
                switch (fileType) {
                    case fileTypePhoto:
                        intent.setClass(NotPublishTaskDetailActivity.this, SinglePhotoActivity.class);
                        break;
                    case fileTypeVideo:
                        intent.setClass(NotPublishTaskDetailActivity.this, SingleVideoActivity.class);
                        break;
                }
            } else {
                intent.setClass(NotPublishTaskDetailActivity.this, TakePhotoActivity.class);
            }
            startActivityForResult(intent, 11);
        } else {
            if (fileType == fileTypeVideo) {
                // A local thumb plays from local files and returns under 66 to deleteCutVideo; a
                // server thumb gets BASE_URL in front of both paths and returns under 546 to
                // removeCutVideo.
                if (selectedPaths.get(position).startsWith(getFilesDir().getAbsolutePath())) {
                    Intent intent = new Intent(NotPublishTaskDetailActivity.this, VideoPlayActivity.class);
                    intent.putExtra("video", videoPathMap.get(selectedPaths.get(position)));
                    intent.putExtra("cut_video_path", selectedPaths.get(position));
                    startActivityForResult(intent, 66);
                } else {
                    Intent intent = new Intent(NotPublishTaskDetailActivity.this, DownloadVideoPlayActivity.class);
                    intent.putExtra("cut_video_path", ApiConstants.BASE_URL + selectedPaths.get(position));
                    intent.putExtra("video", ApiConstants.BASE_URL + videoPathMap.get(selectedPaths.get(position)));
                    intent.putExtra("detail_refresh", true);
                    startActivityForResult(intent, 546);
                }
            } else {
                previewPhotos(selectedPaths, position);
            }
        }

    }

    /**
     * standardId is overwritten even when the extra is absent, and buildSubmitParams then leaves
     * standard_id out; the displayed name changes only when a name came back.
     */
    private void loadStandardFromIntent(Intent data) {
        if (data != null) {
            standardName = data.getStringExtra("name");
            standardId = data.getStringExtra("standard_id");
        } else {
            standardName = null;
        }
        if (standardName != null) {
            itvStandard.setContent(standardName);
        }

    }

    private void removeSelectedMedia(Intent data) {
        ArrayList<String> photos;
        photos = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (photos != null) {
            // Compared before removing: if every selected path is being removed, the list will end
            // up empty, so the type resets to none and the adapter leaves video mode, letting the
            // next capture be either kind.
            if (selectedPaths.size() == photos.size()) {
                fileType = fileTypeNone;
                adapter.setVideoMode(false);
            }
            for (String path : photos) {
                if (selectedPaths.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    selectedPaths.remove(path);
                }
            }
            refreshAdapter();
        }
    }


    private void addMedia(Intent data) {
        String photoPath = data.getStringExtra("photo_path");
        if (photoPath != null) {
            // A photo_path extra marks a photo; otherwise the result is a video whose thumbnail
            // (cut_video_path) goes into the grid, mapped to the video path. Only the first item
            // in an empty list sets fileType and the adapter mode.
            if (selectedPaths.size() == 0) {
                fileType = 1;
                adapter.setVideoMode(false);
            }
            selectedPaths.add(photoPath);
        } else {
            String videoPath = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            videoPathMap.put(cutVideoPath, videoPath);
            if (selectedPaths.size() == 0) {
                fileType = fileTypeVideo;
                adapter.setVideoMode(true);
            }
            selectedPaths.add(cutVideoPath);
        }
        refreshAdapter();
    }

    private void removeCutVideo(Intent data) {
        String videoPath = data.getStringExtra("video");
        String cutVideoPath = data.getStringExtra("cut_video_path");
        for (String thumbPath : selectedPaths) {
            // cutVideoPath is BASE_URL plus the server thumb, as built in onMediaItemClick, so
            // endsWith finds the relative entry. The break is needed because removing from
            // selectedPaths inside the for-each would make the next iteration throw
            // ConcurrentModificationException.
            if (cutVideoPath.endsWith(thumbPath)) {
                videoPathMap.remove(thumbPath);
                selectedPaths.remove(thumbPath);
                break;
            }
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Sets the cap to 9 photos or 3 videos for the current type, leaves it unchanged for
        // fileTypeNone, and then redraws the grid.
        switch (fileType) {
            case fileTypePhoto:
                adapter.setMaxCount(9);
                break;
            case fileTypeVideo:
                adapter.setMaxCount(3);
                break;

        }
        adapter.notifyDataSetChanged();
    }

    private void deleteLocalFiles() {
        // With fileTypeNone there are no local media files to delete.
        switch (fileType) {
            case fileTypePhoto:
                deletePhotoFiles();
                break;
            case fileTypeVideo:
                deleteVideoFiles();
                break;
        }

    }

    private void deleteCutVideo(Intent data) {
        String thumbPath = data.getStringExtra("cut_video_path");
        // Only a path still in the list is handled, and both the thumbnail and its mapped video
        // file are deleted. A list left empty returns fileType to none so the next capture may be
        // either kind.
        if (thumbPath != null && selectedPaths.contains(thumbPath)) {
            selectedPaths.remove(thumbPath);
            File file = new File(thumbPath);
            File videoFile = new File(videoPathMap.get(thumbPath));
            if (videoFile.exists()) {
                videoFile.delete();
            }
            if (file.exists()) {
                file.delete();
            }
            refreshAdapter();
        }
        if (selectedPaths.isEmpty()) {
            fileType = fileTypeNone;
        }
    }

    private void deleteVideoFiles() {
        if (selectedPaths.size() > 0) {
            // 从文件夹删除缩略图和视频
            for (String thumbPath : selectedPaths) {
                // Server entries are skipped, so local files are deleted wherever they sit in
                // the list.
                if (thumbPath.startsWith(getFilesDir().getAbsolutePath())) {
                    // For each local entry both the thumbnail and its mapped video file are
                    // removed.
                    File file = new File(thumbPath);
                    File videoFile = new File(videoPathMap.get(thumbPath));
                    if (file.exists()) {
                        file.delete();
                    }
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                } else {
                    continue;
                }
            }
        }
    }

    private void deletePhotoFiles() {
        if (selectedPaths.size() > 0) {
            // 从文件夹删除照片
            for (String photoPath : selectedPaths) {
                if (photoPath.startsWith(getFilesDir().getAbsolutePath())) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } else {
                    continue;
                }
            }
        }
        // Cleared after the loop so the list is not changed while it is being iterated.
        selectedPaths.clear();
    }

    /**
     * Adds the task id, user id and user type to the common parameters for the detail request.
     */
    private RequestParams buildInfoParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("userid", UserSession.getUserId() + "");
        params.put("usertype", UserSession.getUserType());
        return params;

    }

    private RequestParams buildSubmitParams(boolean isCommit) {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        // The description is sent only when non-empty; requireupload is always sent.
        if (!itwDescrible.getContent().toString().isEmpty()) {
            params.put("des", itwDescrible.getContent().toString());
        }
        params.put("requireupload", String.valueOf(requireUpload));
        if (standardId != null) {
            params.put("standard_id", standardId);
        }
        if (receiverId != null) {
            params.put("receiverid", receiverId);
        }
        // file_type carries fileType as 1, 2 or 3; type is 2 for a publish and 1 for a plain save.
        params.put("file_type", fileType + "");
        params.put("marks", itvDeductMarks.getContentText());
        if (isCommit) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        putPicParams(params);
        return params;

    }

    private void putPicParams(RequestParams params) {
        // Server entries are sent by id in pic and local files are attached. For example, in photo
        // mode with [server p1 with id 12, local a, local b], pic becomes 12, and the files go
        // under video0 and video1; in video mode each local entry adds thumbk and videok.
        StringBuffer paths = new StringBuffer();
        int k = 0;//本地文件个数
        switch (fileType) {
            case fileTypePhoto://图片
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String path = selectedPaths.get(i);
                    if (!path.startsWith(NotPublishTaskDetailActivity.this.getFilesDir().getAbsolutePath())) {
                        for (MediaEntity entity : mediaList) {
                            if (entity.getSrc().equals(path)) {
                                paths.append(entity.getId() + ",");
                                break;
                            }
                        }
                    } else {
                        File image = new File(path);
                        if (image.exists()) {
                            params.put("video" + k, image);
                        }
                        // k counts every local entry, even one whose file is gone, so each key
                        // index follows that entry's place among the local items.
                        k++;
                    }
                }
                break;
            case fileTypeVideo://视频
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String path = selectedPaths.get(i);
                    if (!path.startsWith(NotPublishTaskDetailActivity.this.getFilesDir().getAbsolutePath())) {
                        for (MediaEntity entity : mediaList) {
                            if (entity.getThumb().equals(path)) {
                                paths.append(entity.getId() + ",");
                                break;
                            }
                        }
                    } else {
                        File image = new File(path);
                        File video = new File(videoPathMap.get(path));
                        if (image.exists()) {
                            params.put("thumb" + k, image);
                        }
                        if (video.exists()) {
                            params.put("video" + k, video);
                        }
                        k++;
                    }
                }
                break;
        }
        // With no server entries, which includes fileTypeNone, pic is sent as 0,.
        if (paths.length() == 0) {
            params.put("pic", "0,");
        } else {
            params.put("pic", paths.toString());
        }
    }

    private void handleSubmitResponse(String json) throws Exception {
        // On status 200 it sets result code 273 for the caller, shows the message and finishes,
        // which also deletes local files; any other status only shows the message.
        InfoResponseEntity responseEntity = (InfoResponseEntity) JsonUtils.fromJson(json, InfoResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.showToast(NotPublishTaskDetailActivity.this, R.string.data_abnormal);
        } else if (responseEntity != null && responseEntity.getStatus() == 200) {
            setResult(273);
            ToastUtils.showToast(NotPublishTaskDetailActivity.this, responseEntity.getMsg());
            finish();
        } else {
            ToastUtils.showToast(NotPublishTaskDetailActivity.this, responseEntity.getMsg());
        }

    }

    private void submitTask(final boolean isSubmit) {
        // Posts the form to SAVE_TEMPORARY_TASK with tag 3, which onSuccess and onFailure route to
        // the submit handling. The key listener returns true for the back key, so back presses on
        // the dialog it is attached to are consumed.
        sendRequest(NotPublishTaskDetailActivity.this, ApiConstants.SAVE_TEMPORARY_TASK, new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;

            }
        }, false, 3, buildSubmitParams(isSubmit), NotPublishTaskDetailActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and sets the click routing through
        // NotPublishTaskDetailActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
