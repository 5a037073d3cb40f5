/*
 * Builds a form for publishing a rectification item against a task: a problem description, a
 * score, an upload requirement, a completion time, and photos or videos whose adapter limit is 9
 * or 3. The screen either starts a new item or edits a draft ReportedEntity passed in the intent;
 * fillFormFromEntity turns editMode on, and that flag then steers saving, submitting and cleanup.
 * Media state lives in mediaPaths, videoPathMap and mediaType. onActivityResult changes it, then
 * saveDraft stores it as '#'-joined paths in the local database, attachFiles uploads it, and the
 * cleanup methods delete it on success or in finish.
 */
package com.dravivan.manage.app.my_publication;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import callback.ActivityCallback;

import com.dravivan.manage.widget.DatePickerDialog;

import app.util.DialogHelper;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;

import app.util.DateUtil;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.base.ItemTextWriteView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 我发布的整改页面
 */
public class MyPublicationRectifyActivity extends BasePhotoActivity implements RequestCallback, ActivityCallback {

    @Bind(R.id.itw_taskdes_reason)
    ItemTextWriteDescribeView itemTextWriteDescribeViewProblem;
    @Bind(R.id.ipv_task_pv)
    ItemPhotoView itemPhotoViewPhotoOrVedio;
    @Bind(R.id.itv_complete_time)
    ItemTextWriteView itemTextWriteViewCompleteTime;
    @Bind(R.id.itemSelectView_requite_uploading)
    ItemSelectView itemSelectViewRequiteUploading;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.itv_finish_time)
    ItemAllTextView itvFinishTime;
    //任务id
    private String taskId;
    //扣分值
    private String score;
    /**
     * Taken from the intent for new items or from the draft. It is only stored in the draft; the
     * submit request does not send it.
     */
    private String title;
    //是否已保存草稿到本地
    private boolean draftSaved;
    //本地整改实体
    private ReportedEntity reported;
    //编辑模式
    private boolean editMode;
    //用户类型
    private String userType;
    //照片或视频
    private int mediaType = 3;
    //照片类型
    private final int typePhoto = 1;
    //视频类型
    private final int typeVideo = 2;
    //无类型
    private final int typeNone = 3;
    //多媒体文件所在路径集合
    private ArrayList<String> mediaPaths = new ArrayList<String>();
    /**
     * Maps each video entry in mediaPaths (the cut copy) to its paired path. For newly captured
     * clips that is the full video; for a loaded draft it is the entry at the same index of the
     * draft's video list.
     */
    private Map<String, String> videoPathMap = new HashMap<String, String>();
    //原始视频路径
    private Map<String, String> originalVideoMap = new HashMap<String, String>();
    //整改要求选中的position
    private int requireType = 1;
    //完成时间
    private String endTime;
    //多媒体文件adapter
    private PhotoAdapter photoAdapter;
    private DatePickerDialog datePicker;
    /**
     * Caller-supplied list index; it stays -1 when the intent has none, and then setResultPosition
     * sets no result.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectify_detail;
    }

    @Override
    public void initData() {
        setTitleText(R.string.abarbeitung_detail_title);
        //初始化viewTags
        initViewTags();
    }

    /**
     * Every exit passes through here, including the ones after saving or submitting, so temp-file
     * cleanup runs each time. Result code 88 with flag 0 is set only when a new item was saved as
     * a draft.
     */
    @Override
    public void finish() {
        //清理缓存文件
        cleanupTempFiles();
        //新建任务保存了草稿, 通知上一页刷新
        if (draftSaved && !editMode) {
            setResultRefresh(0);
        }
        // Cleanup and the result must come before super.finish() so the result is delivered to the
        // caller.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code only; resultCode is ignored, and a null Intent does
        // nothing. Code 11 matches the capture and select screens launched in onMediaItemClick,
        // and 66 matches the video player.
        if (data != null) {
            switch (requestCode) {
                case 11://照片拍摄结果, 获取到照片路径, 加入展示列表
                    onPhotoResult(data);
                    break;
                case 4://选择的照片被删除
                    onMediaRemoved(data);
                    break;
                case 66://处理关闭预览或者对视频进行了替换
                    onVideoCutResult(data);
                    break;
            }
        }

    }

    /**
     * 照片拍摄结果, 获取到照片路径
     *
     * @param data
     */
    private void onPhotoResult(Intent data) {
        // A non-null photo_path means a photo came back. Otherwise the result is taken as a video,
        // with its full path under video and its trimmed copy under cut_video_path.
        String image_url = data.getStringExtra("photo_path");
        if (image_url != null) {
            // Only the first item sets the media type and the adapter mode, so later results are
            // appended in whatever mode the list already has.
            if (mediaPaths.size() == 0) {
                mediaType = typePhoto;
                photoAdapter.setVideoMode(false);
            }
            mediaPaths.add(image_url);
        } else {
            String bigVideoPath = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            // The cut path is what the list shows and uploads. The map keeps the full video so it
            // can be saved to the gallery and deleted later.
            videoPathMap.put(cutVideoPath, bigVideoPath);
            if (mediaPaths.size() == 0) {
                mediaType = typeVideo;
                photoAdapter.setVideoMode(true);
            }
            mediaPaths.add(cutVideoPath);
        }

        refreshMediaAdapter();
    }

    /**
     * 多媒体文件是否被删除
     *
     * @param data
     */
    private void onMediaRemoved(Intent data) {
        ArrayList<String> removedMedias = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (removedMedias != null) {
            //当前要删除的多媒体文件列表集合和当前存在的集合大小相同, 清除多媒体类型, 因为已删除所有文件
            if (mediaPaths.size() == removedMedias.size()) {
                // Compares counts only. Removing 2 of 2 items resets the type to none before the
                // paths are removed, so the next add can pick a new type.
                mediaType = typeNone;
                photoAdapter.setVideoMode(false);
            }
            //集合中存在的文件从集合中删除
            for (String item : removedMedias) {
                // Paths that are not in the list are skipped, so stale entries in the result do
                // nothing.
                if (mediaPaths.contains(item)){
                    mediaPaths.remove(item);
                }
            }
            //刷新适配器
            refreshMediaAdapter();
        }
    }

    /**
     * 视频删除/预览视频事件回调
     *
     * @param data
     */
    private void onVideoCutResult(Intent data) {
        //被移除或者删除的剪切后的视频的路径
        String removedMedia = data.getStringExtra("cut_video_path");
        //集合包含要移除的路径, 从集合中移除
        if (removedMedia != null && mediaPaths.contains(removedMedia)) {
            // Files are deleted only for clips added in this session. A clip from the loaded draft
            // (its key is in originalVideoMap) keeps its files, which the save or submit cleanup
            // later compares against the draft; only its map entry is dropped.
            mediaPaths.remove(removedMedia);

            File cutVideo = new File(removedMedia);
            File bigVideo = new File(videoPathMap.get(removedMedia));

            //删除原始视频
            if (!originalVideoMap.containsKey(removedMedia) && bigVideo.exists())
                bigVideo.delete();

            //删除剪切后视频
            if (!originalVideoMap.containsKey(removedMedia) && cutVideo.exists())
                cutVideo.delete();
            //草稿中的视频保留到保存或提交时删除
            if (originalVideoMap.containsKey(removedMedia))
                videoPathMap.remove(removedMedia);
            refreshMediaAdapter();
        }
        // Runs even when nothing was removed, so an empty list always ends with typeNone.
        if (mediaPaths.isEmpty()) {
            mediaType = typeNone;
        }

    }

    @OnClick({R.id.btn_save, R.id.btn_submit, R.id.btn_save_commit})
    public void onClick(View v) {
        // Save and submit share three checks: a non-empty description, StringUtils.isChineseOnly
        // on it, and a non-empty score. Submitting also needs a chosen completion time at least an
        // hour ahead.
        switch (v.getId()) {
            case R.id.btn_save:
                if (itemTextWriteDescribeViewProblem.getContent().length() == 0) {
                    ToastUtils.showToast(this, R.string.please_import_describeReason);
                } else if (!StringUtils.isChineseOnly(itemTextWriteDescribeViewProblem.getContent().toString())) {
                    //输入不合法
                    ToastUtils.showToast(this, R.string.limit_number_character);
                } else if (itemTextWriteViewCompleteTime.getContentText().length() == 0) {
                    ToastUtils.showToast(this, R.string.please_import_score);
                } else {
                    // The score is read from the field here, so edits made after the screen opened
                    // are what get stored.
                    score = itemTextWriteViewCompleteTime.getContentText();
                    DialogHelper helper = new DialogHelper(this);
                    helper.setCancelable(false);
                    helper.setMessage(R.string.sure_to_save_drafts);
                    helper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a which value of 2 saves; any other button just closes the
                            // dialog.
                            if (which == 2) {
                                saveDraft();
                            }
                        }
                    });
                    helper.create().show();
                }
                break;

            case R.id.btn_submit:
            // btn_save_commit is hidden in edit mode, so it only acts on new items.
            case R.id.btn_save_commit:
                if (itemTextWriteDescribeViewProblem.getContent().length() == 0) {
                    ToastUtils.showToast(this, R.string.please_import_describeReason);
                } else if (!StringUtils.isChineseOnly(itemTextWriteDescribeViewProblem.getContent().toString())) {
                    //输入不合法
                    ToastUtils.showToast(this, R.string.limit_number_character);
                } else if (itemTextWriteViewCompleteTime.getContentText().length() == 0) {
                    ToastUtils.showToast(this, R.string.please_import_score);
                } else if (itvFinishTime.isUsingDefault()) {
                    ToastUtils.showToast(this, "请选择完成时间！");
                } else {
                    // endTime is in seconds (set by the date picker or taken from the draft), so
                    // both sides are compared in seconds. An endTime 3599 s ahead is rejected; one
                    // 3600 s ahead is accepted.
                    long current_time = System.currentTimeMillis() / 1000;
                    if (Long.parseLong(endTime) - current_time < 3600L) {
                        ToastUtils.showToast(this, R.string.please_choose_more_than_1_hour);
                    } else {
                        score = itemTextWriteViewCompleteTime.getContentText();
                        //编辑模式下直接提交
                        if (editMode) {
                            // When editing a draft, the request is sent without the confirmation
                            // dialog.
                            submitReport();
                        } else {
                            //弹出提交询问框
                            DialogHelper helper = new DialogHelper(this);
                            helper.setCancelable(false);
                            helper.setMessage(R.string.sure_to_submit);
                            helper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 2){
                                        submitReport();
                                    }
                                }
                            });
                            helper.create().show();
                        }

                    }

                }
                break;
        }

    }

    /**
     * 保存草稿到本地
     */
    private void saveDraft() {
        // Must run before reported's path fields are overwritten. It compares the draft's old
        // paths with the current list to delete the files this edit replaced.
        cleanupOldFiles();
        draftSaved = true;
        //非编辑模式为新建对象
        if (!editMode) {
            // In edit mode the loaded entity is updated in place and written back with
            // insertOrReplace.
            reported = new ReportedEntity();
        }
        String images = "";
        String videos = "";
        if (!mediaPaths.isEmpty()) {
            // Builds '#'-joined strings in list order; for videos the second string holds each
            // entry's mapped path at the same position. Example: entries c1, c2 mapped to v1, v2
            // give images 'c1#c2' and videos 'v1#v2'. Two photos p1, p2 give 'p1#p2' and an empty
            // videos string.
            for (String item : mediaPaths) {
                if (images.length() == 0) {
                    if (mediaType == typeVideo) {
                        videos = videoPathMap.get(item);
                    }
                    images = item;
                } else {
                    images += "#" + item;
                    if (mediaType == typeVideo) {
                        videos += "#" + videoPathMap.get(item);
                    }
                }
            }
        } else {
            // With no media both columns are cleared, so an edited draft whose media were all
            // removed stores none.
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
            images = "";
        }
        //照片路径是否为空
        if (images.length() > 0)
            reported.setImagePaths(images);
        //视频路径是否为空, mediaType为1时, videos应该为空
        if (videos.length() > 0)
            reported.setVideoPaths(videos);
        // The session user id must parse as a long, or Long.valueOf throws.
        reported.setUserId(Long.valueOf(userSession.getUserId()));
        //父任务ID
        reported.setTaskId(taskId);
        //扣分值
        reported.setMarks(score);
        //发布文件类型
        reported.setFileType(mediaType + "");
        //整改要求需要上传的种类
        reported.setRequireUpload(requireType + "");
        //发布问题描述
        reported.setDescription(itemTextWriteDescribeViewProblem.getContent());
        //标题
        reported.setTitle(title);
        reported.setTaskType("7");
        //用户类型
        reported.setUserType(userType);
        //完成时间
        reported.setEndTime(endTime);
        // getInstance is called, with its return value unused, before the static getReportedDao()
        // accessor.
        DbHelper.getInstance(this);
        DbHelper.getReportedDao().insertOrReplace(reported);
        //若为编辑则返回编辑内容, 否则关闭此页面
        if (editMode) {
            // In edit mode the updated entity is handed back with result code 77 before the screen
            // closes.
            setResultReported();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Returns the caller's list position with result code 77 after an edited draft is submitted.
     */
    private void setResultPosition() {
        if (position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(77, intent);
        }
    }

    /**
     * 返回上一页保存的对象
     */
    private void setResultReported() {
        Intent intent = new Intent();
        intent.putExtra("reported", reported);
        setResult(77, intent);
    }

    /**
     * 清理编辑过的临时文件
     */
    private void cleanupOldFiles() {
        // Runs only in edit mode. It dispatches on the draft's stored file type rather than the
        // current mediaType, so a draft that held photos cleans photos even if the list now holds
        // videos.
        if (editMode && reported != null) {
            switch (reported.getFileType()) {
                case "1":
                    deleteReplacedPhotos();
                    break;
                case "2":
                    deleteReplacedVideos();
                    break;
            }
        }
    }

    /**
     * 将照片保存到相册
     */
    private void saveMediaToAlbum() {
        // For videos, the mapped full path is saved rather than the cut copy in the list.
        // handleSubmitResponse calls this before its cleanup deletes these files.
        if (mediaPaths.size() > 0) {
            switch (mediaType) {
                case typePhoto:
                    for (String item : mediaPaths) {
                        MediaSaver.saveToGallery(context, item, false);
                    }
                    break;
                case typeVideo:
                    for (String item : mediaPaths) {
                        MediaSaver.saveToGallery(context, videoPathMap.get(item), true);
                    }
                    break;
            }
        }
    }

    /**
     * 当前选中多媒体对象操作
     */
    private void onMediaItemClick(int position) {
        //点击添加多媒体按钮
        if (position ==  mediaPaths.size()) {
            // A click one past the last item is the add cell. With no media the capture screen
            // opens; otherwise the single photo or single video screen matching the current type
            // opens. All of them use request code 11. Nothing launches without media permissions.
            Intent intent = new Intent();
            //判断读写、文件写入权限
            if (PermissionUtils.checkMediaPermissions(context)){
                if (mediaPaths.size() > 0) {
                    switch (mediaType) {
                        case typePhoto:
                            //照片选择界面
                            intent.setClass(this, SinglePhotoActivity.class);
                            break;
                        case typeVideo:
                            //视频选择界面
                            intent.setClass(this, SingleVideoActivity.class);
                            break;
                    }
                } else {
                    intent.setClass(this, TakePhotoActivity.class);
                }
                startActivityForResult(intent, 11);
            }
        } else if (mediaType == typeVideo) {
            //传入原始视频路径
            Intent bigVideo = new Intent(this, VideoPlayActivity.class);
            // Video entries open the player with both paths and request code 66. Its result can
            // remove the clip in onVideoCutResult.
            bigVideo.putExtra("video", videoPathMap.get(mediaPaths.get(position)));
            bigVideo.putExtra("cut_video_path", mediaPaths.get(position));
            startActivityForResult(bigVideo, 66);
        } else {
            //预览多媒体界面
            previewPhotos(mediaPaths, position);
        }
    }

    /**
     * 返回上一页并刷新草稿数据
     *
     * @param flag 刷新标志
     */
    private void setResultRefresh(int flag) {
        // Reuses the launching intent, adds detail_refresh, and returns it with code 88. The flag
        // is 0 after a new item was saved as a draft and 1 after a new item was submitted.
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", flag);
        setResult(88, intent);
    }

    /**
     * 初始化控件tag
     */
    private void initViewTags() {
        itemSelectViewRequiteUploading.setTag("要求上传");
        itemTextWriteDescribeViewProblem.setTag("问题描述");
        itemPhotoViewPhotoOrVedio.setTag("现场照片或视频");
        itemTextWriteViewCompleteTime.setTag("扣分值");
    }

    @Override
    public void initView() {
        //初始化控件
        Intent intent = getIntent();
        ArrayList<String> tips = intent.getStringArrayListExtra("tips");
        // Tips from the caller turn on the tip list of the description field.
        if (tips != null && tips.size() > 0) {
            itemTextWriteDescribeViewProblem.setTipOpen(true);
            itemTextWriteDescribeViewProblem.setTips(tips);
        }
        itemTextWriteDescribeViewProblem.setFrequentHintType(3);
        itemTextWriteDescribeViewProblem.setTipOpen(true);
        //获取编辑的内容对象
        reported = (ReportedEntity) intent.getSerializableExtra("reported");
        //判断是否为空,进而判断是否开启编辑模式
        position = intent.getIntExtra("position", -1);
        // A passed-in draft switches to edit mode and fills the form; otherwise the user type
        // comes from the session. This must run before the editMode branch below reads the flag.
        if (reported != null) {
            fillFormFromEntity();
        } else {
            userType = userSession.getUserType();
        }
        itemTextWriteDescribeViewProblem.setHintContent("请输入描述");
        itemTextWriteViewCompleteTime.setContentHint("请输入扣分值");
        // Allows decimal numbers; the watcher below limits their form. Each setText inside it
        // re-enters the watcher, but the rewritten text already passes the checks, so it settles
        // after one pass.
        itemTextWriteViewCompleteTime.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        itemTextWriteViewCompleteTime.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims to two decimals. In '12.345' the dot is at index 2, and 6 - 1 - 2 = 3
                // digits follow it, so the text becomes '12.34' with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        itemTextWriteViewCompleteTime.getEditTextView().setText(s);
                        itemTextWriteViewCompleteTime.getEditTextView().setSelection(s.length());
                    }
                }
                // A lone '.' becomes '0.' with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    itemTextWriteViewCompleteTime.getEditTextView().setText(s);
                    itemTextWriteViewCompleteTime.getEditTextView().setSelection(2);
                }

                // A leading zero must be followed by a dot: typing '05' resets the field to '0',
                // while '0.5' passes.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        itemTextWriteViewCompleteTime.getEditTextView().setText(s.subSequence(0, 1));
                        itemTextWriteViewCompleteTime.getEditTextView().setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        itemTextWriteViewCompleteTime.setSingleLine(true);
        // The option order defines requireType: indexes 0 to 2 become 1 to 3 in onCallback.
        String[] requires = {"照片", "视频", "均不"};
        itemSelectViewRequiteUploading.setOptions(requires, this);
        // New items take the task id, score and title from the intent and default the requirement
        // to the first option.
        if (!editMode) {
            taskId = intent.getStringExtra("taskid");
            score = intent.getStringExtra("marks");
            title = intent.getStringExtra("title");
            itemTextWriteViewCompleteTime.setContentText(score + "");
            itemSelectViewRequiteUploading.setPosition(0);
            if (mediaType == typeVideo) {
                photoAdapter = new PhotoAdapter(this, mediaPaths, true);
            } else {
                photoAdapter = new PhotoAdapter(this, mediaPaths, false);
            }
        } else {
            if (mediaType == typeVideo) {
                photoAdapter = new PhotoAdapter(this, mediaPaths, true);
            } else {
                photoAdapter = new PhotoAdapter(this, mediaPaths, false);
            }
        }
        // Only the video limit is set here; the photo limit of 9 is first applied in
        // refreshMediaAdapter.
        if (mediaType == typeVideo) {
            photoAdapter.setMaxCount(3);
        }
        itemPhotoViewPhotoOrVedio.setAdapter(photoAdapter);
        itemPhotoViewPhotoOrVedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMediaItemClick(position);
            }
        });
    }

    /**
     * Re-applies the limit for the current type before redrawing. typeNone leaves the previous
     * limit in place.
     */
    private void refreshMediaAdapter() {
        switch (mediaType) {
            case typePhoto:
                photoAdapter.setMaxCount(9);
                break;
            case typeVideo:
                photoAdapter.setMaxCount(3);
                break;
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCallback(int position) {
        // Stores the selected index shifted by one, so indexes 0..2 become the 1..3 values sent as
        // requireupload.
        requireType = position + 1;
    }

    /**
     * Sets editMode first, then loads the media and copies each draft field into the form. The
     * file type and requirement must be numeric strings, as saveDraft stores them, or parseInt
     * throws. In edit mode the buttons are relabelled and save-and-submit is hidden.
     */
    private void fillFormFromEntity() {
        editMode = true;
        //初始化多媒体链接
        loadMediaPaths();
        taskId = reported.getTaskId();
        title = reported.getTitle();
        // The stored file type overrides the type that loadMediaPaths derived.
        mediaType = Integer.parseInt(reported.getFileType());
        score = reported.getMarks();
        mediaType = Integer.parseInt(reported.getFileType());
        requireType = Integer.parseInt(reported.getRequireUpload());
        itemSelectViewRequiteUploading.setPosition(requireType - 1);
        userType = reported.getUserType();
        itemTextWriteDescribeViewProblem.setEditeContent(reported.getDescription());
        itemTextWriteViewCompleteTime.setContentText(score);

        endTime = reported.getEndTime();
        // endTime stays in seconds; only the displayed text is formatted.
        itvFinishTime.setContentWithColor(DateUtil.formatTimestamp(endTime, "yyyy-MM-dd HH:mm"),R.color.common_text_gray_dark);
        btnSave.setText(R.string.save_draft_only);
        btnSubmit.setText(R.string.confirm_uploading);
        btnSaveCommit.setVisibility(View.GONE);
    }

    /**
     * 初始化多媒体链接
     */
    private void loadMediaPaths() {
        // Rebuilds the lists from the draft's '#'-separated strings. When video paths exist, the
        // image list supplies the entries shown and uploaded, and the video list supplies their
        // paired paths, matched by index. The video list therefore needs at least as many entries.
        // Each pair also goes into originalVideoMap, which marks it as belonging to the draft.
        mediaPaths.clear();
        videoPathMap.clear();
        if (reported.getVideoPaths() != null) {
            //视频
            String[] videos = StringUtils.splitByHash(reported.getImagePaths());
            String[] cutVideos = StringUtils.splitByHash(reported.getVideoPaths());
            for (int i = 0; i < videos.length; i++) {
                videoPathMap.put(videos[i], cutVideos[i]);
                originalVideoMap.put(videos[i], cutVideos[i]);
                mediaPaths.add(videos[i]);
            }
            mediaType = typeVideo;
        } else if (reported.getImagePaths() != null) {
            //照片
            String[] photos = StringUtils.splitByHash(reported.getImagePaths());
            mediaPaths.clear();
            for (String item : photos) {
                mediaPaths.add(item);
            }
            mediaType = typePhoto;
        } else {
            mediaType = typeNone;
        }
    }

    /**
     * Drops each given path from the list without refreshing the adapter or resetting the type.
     */
    @Override
    public void onPhotosRemoved(ArrayList<String> files) {
        //删除照片
        for (String path : files)
            mediaPaths.remove(path);
    }

    @Override
    public void onPhotosAdded(ArrayList<String> imagePaths) {

    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        // Tag 0 is the tag that submitReport passes to sendRequest. Parsing errors are caught and
        // only printed, which leaves the screen open.
        switch (request.getTag()) {
            case 0:
                try {
                    handleSubmitResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPhotoAdded(String url) {

    }

    @Override
    public void onPhotoRemoved(String url) {

    }

    @Override
    public void onFailure(ApiRequest apiRequest, String reason) {
        // Any request failure shows a generic network error and keeps the form, so the user can
        // send again.
        ToastUtils.showToast(context, R.string.error_internet);
    }

    /**
     * 提交请求到服务器
     */
    private void submitReport() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        //任务id
        params.put("taskid", taskId);
        //当前用户信息
        params.put("userid", userSession.getUserId() + "");
        //整改描述
        params.put("catedes", itemTextWriteDescribeViewProblem.getContent());
        //要求上传, 1是照片, 2是视频, 3是均不
        params.put("requireupload", requireType + "");
        //发布文件类型
        params.put("file_type", mediaType + "");
        params.put("usertype", userType);
        params.put("marks", score);
        // The description is checked again here; when it is empty, no request is sent.
        if (itemTextWriteDescribeViewProblem.getContent().isEmpty()) {
            ToastUtils.showToast(context,getString(R.string.please_input_describe));
        }else{
            if (endTime != null) {
                params.put("endtime", endTime);
            }
            attachFiles(params);
            // Sent with tag 0 so that onSuccess routes the response to handleSubmitResponse.
            sendRequest(this, ApiConstants.PUBLISH_RECTIFY_URL, true, false, 0, params, this);
        }

    }

    /**
     * 服务器响应
     *
     * @param response
     */
    private void handleSubmitResponse(String response) {
        InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        // A response that does not parse shows a data error and keeps the screen open.
        if (entity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        // Status 200 means published. Media go to the gallery before any deletion, because the
        // copies come from these files. Then an edited draft's files and row are removed and its
        // position returned, or a new item's drafts with the same task id are cleaned. Any other
        // status shows the server message.
        switch (entity.getStatus()) {
            case 200:
                saveMediaToAlbum();
                if (editMode) {
                    deleteLocalByType(reported);
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(reported);
                    setResultPosition();
                } else {
                    clearLocalReport();
                    setResultRefresh(1);
                }
                // finish() then runs cleanupTempFiles again. Its existence checks make repeated
                // deletes of the same paths harmless.
                finish();
                break;
            case 401:
            case 402:
            case 403:
                ToastUtils.showToast(this, entity.getMsg());
                break;
            default:
                ToastUtils.showToast(this, entity.getMsg());
                break;
        }
    }

    /**
     * 发布成功后清理根据关联的实体对象删除本地文件
     */
    private void clearLocalReport() {
        cleanupReportedRecords(true);
    }

    /**
     * 退出页面时清理零时缓存文件
     */
    private void cleanupTempFiles() {
        // A new item that was never saved loses every captured file on exit. A new item saved as a
        // draft keeps its files, since the draft refers to them. An edited draft removes only the
        // files added in this session.
        if (!draftSaved && !editMode) {
            switch (mediaType) {
                case typePhoto:
                    deleteAllMediaFiles();
                    break;
                case typeVideo:
                    deleteCutVideoFiles();
                    break;
            }
        } else if (editMode) {
            cleanupEditedFiles();
        }
    }

    /**
     * 清理编辑模式下的临时文件
     */
    private void cleanupEditedFiles() {
        // Uses the current mediaType. After saveDraft the entity's paths already match the list,
        // so nothing is deleted then.
        switch (mediaType) {
            case typePhoto:
                deleteRemovedPhotos();
                break;
            case typeVideo:
                deleteRemovedMedia();
                break;
        }
    }

    /**
     * 删除编辑后在图片集合中的冗余图片的缓存
     */
    private void deleteRemovedPhotos() {
        // Deletes list entries that are absent from the draft's stored image paths, i.e. photos
        // added during this edit and not saved. A draft without image paths deletes nothing.
        if (reported.getImagePaths() != null) {
            ArrayList<String> oldFiles = StringUtils.splitToList(reported.getImagePaths());
            //删除缓存
            if (mediaPaths != null && mediaPaths.size() > 0) {
                for (String img : mediaPaths) {
                    if (!oldFiles.contains(img)) {
                        File file = new File(img);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
    }

    /**
     * 删除编辑后在图片和视频集合中的冗余图片|视频以及图片|视频缩略图的缓存
     */
    private void deleteRemovedMedia() {
        // Does the same comparison for video drafts, twice: list entries against the stored image
        // paths, and mapped paths against the stored video paths. A missing column counts as
        // empty, so every current path of that kind is deleted.
        ArrayList<String> oldImages = new ArrayList<>();
        ArrayList<String> oldVideos = new ArrayList<>();
        if (reported.getImagePaths() != null) {
            oldImages = StringUtils.splitToList(reported.getImagePaths());
        }
        if (reported.getVideoPaths() != null) {
            oldVideos = StringUtils.splitToList(reported.getVideoPaths());
        }
        //操作快照集合和本地集合做对比
        if (mediaPaths != null && mediaPaths.size() > 0) {
            for (String img : mediaPaths) {
                if (!oldImages.contains(img)) {
                    File file = new File(img);
                    if (file.exists()) file.delete();
                }
            }
        }
        if (videoPathMap != null && videoPathMap.size() > 0) {
            for (String video : videoPathMap.values()) {
                if (!oldVideos.contains(video)) {
                    File file = new File(video);
                    if (file.exists()) file.delete();
                }
            }
        }
    }

    /**
     * 删除新建的未提交的临时多媒体文件缓存
     */
    private void deleteCutVideoFiles() {
        // For each entry of a new, unsaved video item, deletes both the cut copy and the full
        // video.
        if (mediaPaths.size() > 0) {
            for (String item : mediaPaths) {
                File cutVideo = new File(item);
                File bigVideo = new File(videoPathMap.get(item));
                if (cutVideo.exists())
                    cutVideo.delete();
                if (bigVideo.exists())
                    bigVideo.delete();
            }
        }
    }

    /**
     * 删除新建的未提交的图片文件缓存
     */
    private void deleteAllMediaFiles() {
        if (mediaPaths.size() > 0) {
            for (String item : mediaPaths) {
                File file = new File(item);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        mediaPaths.clear();
    }

    /**
     * 选中多媒体文件添加到网络请求参数集合中
     */
    private void attachFiles(RequestParams params) {
        // Photos are attached as video0, video1 and so on. For videos, the list entry goes under
        // thumb<i> and its mapped path under video<i>. Missing files are skipped, so the numbering
        // can have gaps: if p0 is gone and p1 exists, only video1 is sent. typeNone attaches
        // nothing.
        switch (mediaType) {
            case typePhoto:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    File photoFile = new File(mediaPaths.get(i));
                    if (photoFile.exists()) {
                        params.put("video" + i, photoFile);
                    }
                }
                break;
            case typeVideo:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    File videoFile = new File(mediaPaths.get(i));
                    File videoThumbFile = new File(videoPathMap.get(mediaPaths.get(i)));
                    if (videoFile.exists()) {
                        params.put("thumb" + i, videoFile);
                    }
                    if (videoThumbFile.exists()) {
                        params.put("video" + i, videoThumbFile);
                    }
                }
                break;
        }
    }

    /**
     * 根据实体对象类型删除本地文件
     */
    private void deleteLocalByType(ReportedEntity reported) {
        // Dispatches on the stored type string; '3' (no media) deletes nothing.
        switch (reported.getFileType()) {
            case "1":
                deleteEntityFiles(reported);
                break;
            case "2":
                deleteEntityFilesWithThumbs(reported);
                break;
        }
    }

    /**
     * 删除编辑后未提交而残留的废弃图片视频文件缓存
     */
    private void deleteReplacedPhotos() {
        //重新编辑过草稿的情况下,替换了新的照片,原草稿的照片会残留
        if (reported.getImagePaths() != null) {
            // Deletes old draft photos that the current list no longer contains, so saving after
            // replacing photos leaves no orphans.
            ArrayList<String> oldImages = StringUtils.splitToList(reported.getImagePaths());
            if (oldImages != null && !oldImages.isEmpty()) {
                //删除缓存
                for (String img : oldImages) {
                    if (!mediaPaths.contains(img)) {
                        File file = new File(img);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
    }

    /**
     * 删除编辑后未提交而残留的废弃图片、视频文件缓存
     */
    private void deleteReplacedVideos() {
        //重新编辑过草稿的情况下,替换了新的视频,原草稿的照片和视频会残留,其保存和替换照片操作不同,需判断所有缓存
        if (reported.getVideoPaths() != null && reported.getImagePaths() != null) {
            // Needs both draft columns. For each old entry missing from the list, it deletes that
            // file and the paired path from originalVideoMap, which loadMediaPaths filled for
            // every draft pair.
            ArrayList<String> oldImages = StringUtils.splitToList(reported.getImagePaths());
            ArrayList<String> oldVideos = StringUtils.splitToList(reported.getVideoPaths());
            if (oldImages != null && !oldImages.isEmpty()) {
                if (oldVideos != null && !oldVideos.isEmpty()) {
                    //删除缓存
                    for (String img : oldImages) {
                        if (!mediaPaths.contains(img)) {
                            //删除缓存及其缩略图
                            File file = new File(img);
                            File fileThumb = new File(originalVideoMap.get(img));
                            if (file.exists()) file.delete();
                            if (fileThumb.exists()) fileThumb.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除本地实体对象关联的图片视频文件缓存
     *
     * @param reported
     */
    private void deleteEntityFiles(ReportedEntity reported) {
        //处于编辑模式且从草稿箱中加载的数据，直接对比比较
        if (editMode) {
            // In edit mode it first deletes draft photos that the list no longer holds, then every
            // photo in the list. After a submit, none of the draft's or this session's photos
            // remain.
            String[] deles = new String[0];
            if (reported.getImagePaths() != null) {
                deles = StringUtils.splitByHash(reported.getImagePaths());
            }
            if (deles != null && deles.length > 0) {
                for (String img : deles) {
                    //当前多媒体群里中没有此文件, 则删除
                    if (!mediaPaths.contains(img)) {
                        File file = new File(img);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }

        if (mediaPaths.size() > 0) {
            for (String item : mediaPaths) {
                File file = new File(item);
                if (file.exists()) file.delete();
            }
        }
    }

    /**
     * 删除本地实体对象关联的图片缓存以及图片缩略图
     *
     * @param reported
     */
    private void deleteEntityFilesWithThumbs(ReportedEntity reported) {
        //处于编辑模式且从草稿箱中加载的数据，直接对比比较
        if (editMode) {
            // The video counterpart of deleteEntityFiles. Draft entries and draft paired paths
            // that are no longer referenced are deleted, then each list entry and its mapped path.
            String[] deles = new String[0];
            String[] thumbs = new String[0];
            //加载时video为原始视频, thumb为剪切视频, 要分别进行删除
            if (reported.getImagePaths() != null) {
                deles = StringUtils.splitByHash(reported.getImagePaths());
            }
            if (reported.getVideoPaths() != null) {
                thumbs = StringUtils.splitByHash(reported.getVideoPaths());
            }
            if (deles != null && deles.length > 0) {
                for (String img : deles) {
                    if (!mediaPaths.contains(img)) {
                        File file = new File(img);
                        if (file.exists()) file.delete();
                    }
                }
            }
            if (thumbs != null && thumbs.length > 0) {
                for (String img : thumbs) {
                    if (!videoPathMap.containsValue(img)) {
                        File file = new File(img);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
        if (mediaPaths.size() > 0) {
            for (String item : mediaPaths) {
                File file = new File(item);
                File file1 = new File(videoPathMap.get(item));
                if (file.exists()) file.delete();
                if (file1.exists()) file1.delete();
            }
        }
    }

    /**
     * 根据实体对象类型删除本地文件<br/>
     * 同时删除实体对象
     *
     * @param deleteEntity 是否删除实体对象
     */
    private void cleanupReportedRecords(boolean deleteEntity) {
        // Finds every stored ReportedEntity with this task id, not just one. For each, it deletes
        // the files in both path columns and, when deleteEntity is true, the row.
        QueryBuilder<ReportedEntity> qb = DbHelper.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (qb.count() > 0) {
            for (ReportedEntity entity : qb.list()) {
                deleteStoredFiles(entity);
                if (deleteEntity) {
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(entity);
                }
            }
        }
    }

    private void deleteStoredFiles(ReportedEntity entity) {
        // Splits each non-null column on '#' and deletes each file that exists.
        for (String paths : new String[]{entity.getImagePaths(), entity.getVideoPaths()}) {
            if (paths != null) {
                for (String path : StringUtils.splitByHash(paths)) {
                    File file = new File(path);
                    if (file.exists()) file.delete();
                }
            }
        }
    }

    /**
     * 选择完成时间
     */
    @OnClick(R.id.itv_finish_time)
    public void selecTime(View view) {
        showTimePicker();
    }

    /**
     * 日期选择
     */
    private void showTimePicker() {
        // A new dialog is built on each open.
        datePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL);
        Date date = new Date();
        //默认时间为当前时间61分钟后
        date.setTime(System.currentTimeMillis() + 3660000L);
        // Starting 61 minutes ahead leaves a 60-second margin over the one-hour minimum that
        // onClick enforces.
        datePicker.setDate(date);

        datePicker.setCyclic(true);
        datePicker.setCancelable(true);

        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Stored as whole seconds: 12345678 ms becomes '12345'.
                endTime = date.getTime() / 1000 + "";
                itvFinishTime.setContentWithColor(DateUtil.formatDate(date,"yyyy-MM-dd HH:mm"),R.color.common_text_gray_dark);
            }
        });
        datePicker.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @Bind fields and attaches the click handlers through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back hides the soft keyboard; the default back handling still runs afterwards.
            hideSoftInput((Activity) this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
