/*
 * Screen for filling in and sending a rectification task: a description, a required upload type, a
 * responsible person picked from a two-wheel department/user dialog, a completion time, and a list
 * of photos or video clips. It starts either fresh from intent extras or in edit mode from a
 * stored ReportedEntity draft, then requests the user list (tag 55) to fill the picker. Submitting
 * sends a multipart request (tag 3), while saving writes the draft through greenDAO. mediaPaths,
 * videoMap and mediaType are shared by capture, preview, save, submit and cleanup. Every finish()
 * passes through onExit, which deletes or keeps local media depending on saved and editMode.
 */
package com.dravivan.manage.app.my_tasks;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import callback.ActivityCallback;

import app.util.DateUtil;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import com.dravivan.manage.widget.DatePickerDialog;

import app.util.DialogHelper;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;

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
import com.dravivan.manage.app.photograph.entity.GetUserListEntity;
import com.dravivan.manage.app.photograph.entity.ShowDepartmentListEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 我的任务—整改 详情页面
 */

public class MyTaskRectifyDetailActivity extends BasePhotoActivity implements RequestCallback, TextWatcher, ActivityCallback, WheelPicker.OnItemSelectedListener, View.OnClickListener {
    /**
     * These ids of the picked responsible person go into the submit request and the draft; they
     * stay null until the picker confirms a choice or a draft supplies them, and receiverId can
     * also be set by the fixed-person branch of handleUserList.
     */
    private String departId;//上传的责任人部门id
    private String receiverId;//上传的责任人id
    /**
     * In edit mode rateNum, userType and eid come from the draft; otherwise rateNum comes from the
     * intent and userType and eid come from UserSession. userType also picks the branch in
     * buildParams and handleUserList.
     */
    private String rateNum;
    private String userType;
    private String eid;

    private Activity activity;
    private String taskId;//任务id
    private String taskType;//任务类型
    /**
     * The empty default only lasts until initData or fillFromReported overwrite it, and either of
     * them may store null.
     */
    private String marks = "";

    private PhotoAdapter photoAdapter;

    @Bind(R.id.ipv_task_pv)
    ItemPhotoView ipvTaskPv;
    @Bind(R.id.isv_requite_uploading)
    ItemSelectView isvRequiteUploading; //要求上传类型
    @Bind(R.id.itv_duty)
    ItemAllTextView itvDuty;//责任人
    @Bind(R.id.itv_complete_time)
    ItemAllTextView itvCompleteTime; //完成时间
    @Bind(R.id.itw_taskdes_reason)
    ItemTextWriteDescribeView itwTaskdesReason; //首选现场描述

    @Bind(R.id.btn_submit)
    Button btnCommit; //提交任务

    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit; //保存并且提交

    @Bind(R.id.btn_save)
    Button btnSave; //保存（草稿箱）

    @Override
    @OnClick({R.id.btn_save, R.id.btn_submit, R.id.btn_save_commit})
    public void onClick(View v) {
        // The three form buttons arrive here through the generated binder, while button_confirm
        // and button_cancel arrive because showPickerDialog registers this activity as their
        // listener.
        switch (v.getId()) {
            case R.id.btn_save_commit:
            case R.id.btn_submit: //提交任务
                submit();
                break;
            case R.id.btn_save: //保存草稿
                // validate returns true when a check fails, so the draft dialog only opens once
                // every field passes; a failing check has already shown its toast and nothing is
                // saved.
                if (!validate()) {
                    DialogHelper dialogHelper = new DialogHelper(this);
                    dialogHelper.setCancelable(false);
                    dialogHelper.setMessage(R.string.sure_to_save_drafts);
                    dialogHelper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a which value of 2 leads to saveDraft; any other button just
                            // closes the dialog.
                            if (which == 2) {
                                MyTaskRectifyDetailActivity.this.saveDraft();
                            }
                        }
                    });
                    dialogHelper.create().show();
                }
                break;
            case R.id.button_confirm: //选择完成
                // The id pair is copied only when getSelectedName finds a valid user, so
                // confirming with an empty or out-of-range selection closes the dialog and keeps
                // the earlier choice.
                if (getSelectedName() != null) {
                    departId = getDepartId();
                    receiverId = getSelectedUserId();
                    itvDuty.setContentWithColor(getSelectedName(), R.color.common_text_gray_dark);
                }
                pickerDialog.dismiss();
                break;
            case R.id.button_cancel: //取消选择
                pickerDialog.dismiss();
                break;
        }
    }

    /**
     * Stored 1-based (1 photo, 2 video, 3 neither) while the select view is 0-based, which is why
     * onCallback adds one and fillFromReported subtracts one.
     */
    private int requireUpload = 3; //选择要求上传类型的选择  1：照片 2：视频 3：均不
    private String endTime;
    private DatePickerDialog dateDialog;

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter's boolean flag follows whether the loaded media is video, so mediaType must
        // already be set from a draft when this runs; only video mode gets the limit of three
        // items.
        if (mediaType == typeVideo) {
            photoAdapter = new PhotoAdapter(this, mediaPaths, true);
        } else {
            photoAdapter = new PhotoAdapter(this, mediaPaths, false);
        }
        if (mediaType == typeVideo) {
            photoAdapter.setMaxCount(3);
        }
    }

    /***
     * 设置编辑（草稿箱）
     */
    private boolean editMode;

    /**
     * Switches the screen to edit mode: one save button is hidden and the others are relabelled,
     * then every form value is restored from reported. mediaType is set by fillMediaFromReported
     * and then overwritten from the stored file type, which drafts from saveDraft keep equal to
     * it.
     */
    private void fillFromReported() {
        editMode = true;
        btnSaveCommit.setVisibility(View.GONE);
        btnSave.setText(R.string.save_draft_only);
        btnCommit.setText(R.string.confirm_uploading);
        fillMediaFromReported();
        if (reported.getDescription() != null) {
            itwTaskdesReason.setEditeContent(reported.getDescription());
        }
        taskId = reported.getTaskId();
        // Integer.parseInt throws on a null or non-numeric value; saveDraft always stores
        // String.valueOf of an int here. For example, a stored "2" (video) selects option 1.
        requireUpload = Integer.parseInt(reported.getRequireUpload());//要求上传类型
        isvRequiteUploading.setPosition(requireUpload - 1);
        mediaType = Integer.parseInt(reported.getFileType());
        departId = reported.getDepartId();
        receiverId = reported.getReceiverId();
        endTime = reported.getEndTime();
        rateNum = reported.getRateNum();
        userType = reported.getUserType();
        eid = reported.getEid();
        marks = reported.getMarks();
        itvDuty.setContentWithColor(reported.getDutyName(), R.color.common_text_gray_dark);

        // endTime stays the Unix-seconds string produced by the date picker; it is formatted only
        // for display.
        itvCompleteTime.setContentWithColor(DateUtil.formatTimestamp(reported.getEndTime(), "yyyy-MM-dd HH:mm"), R.color.common_text_gray_dark);
    }

    /**
     * These codes are written to drafts as the file type strings "0", "1" and "2", and read back
     * by parseInt and by the string switches in cleanupEditedFiles and cleanupRecord.
     */
    private int mediaType = 2; //上传列表的类型 0 :照片  1: 视频 2：无数据
    private final int typePhoto = 0;
    private final int typeVideo = 1;
    private final int typeNone = 2;
    private ReportedEntity reported;
    /**
     * Holds photo paths in photo mode and thumbnail paths in video mode; in video mode each entry
     * is also a key into videoMap.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>(); //保存图片 或者 视频图片的地址
    private Map<String, String> videoMap = new HashMap<>(); //key:图片  value:视频
    /**
     * Keeps the pairs loaded from the draft so cleanupVideoRecord can still find the video that
     * belongs to a removed thumbnail.
     */
    private Map<String, String> initialVideoMap = new HashMap<>();//key:图片  value:编辑时之前的视频

    /**
     * 初始化要求上传的类型
     */
    private void setupFields() {
        itwTaskdesReason.setTag("现场描述");
        ipvTaskPv.setTag("现场照片或视频");
        isvRequiteUploading.setTag("要求上传");
        // The option indexes 0, 1 and 2 are what onCallback receives.
        isvRequiteUploading.setOptions(new String[]{"照片", "视频", "均不"}, this);
        isvRequiteUploading.setPosition(0);
    }

    private void fillMediaFromReported() {
        mediaPaths.clear();
        videoMap.clear();
        // Video paths mark the draft as video, and the i-th image path is paired with the i-th
        // video path. The loop relies on both "#" lists having matching counts, which saveDraft
        // keeps by building both in the same loop.
        if (reported.getVideoPaths() != null) {
            String[] paths = StringUtils.splitByHash(reported.getImagePaths());
            String[] videos = StringUtils.splitByHash(reported.getVideoPaths());
            for (int i = 0; i < paths.length; i++) {
                videoMap.put(paths[i], videos[i]);
                initialVideoMap.put(paths[i], videos[i]);
                mediaPaths.add(paths[i]);
            }
            mediaType = typeVideo;
        } else if (reported.getImagePaths() != null) {
            String[] paths = StringUtils.splitByHash(reported.getImagePaths());
            mediaPaths.clear();
            for (String path : paths) {
                mediaPaths.add(path);
            }
            mediaType = typePhoto;
        } else {
            mediaType = typeNone;
        }
    }

    /**
     * 时间选择器
     */
    private void showDatePicker() {
        dateDialog = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL);
        Date date = new Date();
        // 1000 * 3660 ms is 3,660,000 ms, so the picker opens one hour and one minute from now.
        date.setTime(System.currentTimeMillis() + 1000 * 3660);
        dateDialog.setDate(date);
        dateDialog.setCyclic(true);
        dateDialog.setCancelable(true);

        dateDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // getTime is in milliseconds; dividing by 1000 stores whole Unix seconds, e.g.
                // 1700000000123 becomes "1700000000".
                endTime = String.valueOf(date.getTime() / 1000);
                itvCompleteTime.setContentWithColor(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"), R.color.common_text_gray_dark);
            }
        });
        dateDialog.show();
    }

    private void notifyAdapter() {
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 清理本任务草稿的文件并删除草稿记录
     */
    private void cleanupDraftsOnBack() {
        cleanupDrafts(true);
    }

    /**
     * departments is the raw response list. departNames, userNames and arrangeStatuses are the
     * current, possibly filtered, wheel contents, and userListMap and departIdMap map a department
     * name to its users and its id. Names are the keys, so two departments with the same name
     * share one entry.
     */
    private List<ShowDepartmentListEntity> departments;
    private List<String> departNames = new ArrayList<>();
    private List<String> userNames = new ArrayList<>();
    private Map<String, List<DepartmentListEntity>> userListMap = new HashMap<>();
    private Map<String, String> departIdMap = new HashMap<>();

    /**
     * -1 means nothing is selected; both indexes point into the current lists, so every reset or
     * filter rewrites them.
     */
    private int selectedDepart = -1;
    private int selectedUser = -1;
    /**
     * Runs parallel to userNames, one entry per user, and is handed to the right wheel together
     * with the names.
     */
    private ArrayList<String> arrangeStatuses = new ArrayList<>(); //标记是否已安排

    private String getDepartId() {
        // Returns null when no department is picked or its name has no stored id.
        if (departNames.isEmpty() || selectedDepart == -1 || !departIdMap.containsKey(departNames.get(selectedDepart))) {
            return null;
        }
        return departIdMap.get(departNames.get(selectedDepart));
    }

    private String getSelectedName() {
        if (departNames.isEmpty() || selectedDepart == -1 || !userListMap.containsKey(departNames.get(selectedDepart))) {
            return null;
        }

        // selectedUser can be -1 or beyond the list after filtering shrinks the user list.
        List<DepartmentListEntity> users = userListMap.get(departNames.get(selectedDepart));
        if (selectedUser < 0 || selectedUser >= users.size() || users.get(selectedUser) == null) {
            return null;
        }
        // A user entry whose id is "-1" makes the label the department name instead of a user
        // name; for example, picking that entry in department X shows X.
        return "-1".equals(userListMap.get(departNames.get(selectedDepart)).get(selectedUser).getId()) ? departNames.get(selectedDepart) : userListMap.get(departNames.get(selectedDepart)).get(selectedUser).getName();
    }

    private String getSelectedUserId() {
        if (userNames.isEmpty() || selectedDepart == -1 || selectedUser == -1 || !userListMap.containsKey(departNames.get(selectedDepart))) {
            return null;
        }
        // Returns the raw id, including "-1" for the entry that getSelectedName labels with the
        // department name.
        return userListMap.get(departNames.get(selectedDepart)).get(selectedUser).getId();
    }

    /**
     * Restores the unfiltered lists: every department name in order, with the right wheel taken
     * from the first department that has users. selectedDepart becomes 0 if any department exists
     * and selectedUser becomes 0 if any user was loaded; otherwise both keep their old values.
     * userListMap and departIdMap are only added to here, never cleared.
     */
    private void resetDepartments() {
        departNames.clear();
        userNames.clear();
        arrangeStatuses.clear();
        if (departments != null && !departments.isEmpty()) {
            for (ShowDepartmentListEntity department : departments) {
                selectedDepart = 0;
                String name = department.getName();
                String departmentId = department.getId();
                departNames.add(name);
                departIdMap.put(name, departmentId);
                List<DepartmentListEntity> users = department.getUser_list();
                if (users != null && !users.isEmpty()) {
                    userListMap.put(name, users);
                    // Only the first department with users fills userNames, because later
                    // departments find it non-empty.
                    if (userNames.isEmpty()) {
                        for (DepartmentListEntity entity : users) {
                            selectedUser = 0;
                            userNames.add(entity.getName());
                            arrangeStatuses.add(entity.getArrange_status());
                        }
                    }
                }
            }
        }
    }

    private SearchEditText searchEdit;
    private WheelPicker rightPicker;
    private WheelPicker leftPicker;
    private Dialog pickerDialog;

    private void showPickerDialog() {
        // The dialog and wheels are built once on first use; later calls only clear the search and
        // show the dialog again.
        if (leftPicker == null || rightPicker == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_two_wheel, null);
            pickerDialog = new Dialog(activity, R.style.myFullDialog);
            pickerDialog.setCanceledOnTouchOutside(true);
            pickerDialog.setContentView(view);

            Window window = pickerDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Anchors the dialog to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            findView(view, R.id.button_confirm).setOnClickListener(this);
            findView(view, R.id.button_cancel).setOnClickListener(this);
            searchEdit = (SearchEditText) findView(view, R.id.et_search);
            searchEdit.setShowDeleteIcon(false);
            searchEdit.addTextChangedListener(this);
            leftPicker = (WheelPicker) findView(view, R.id.wheel_left);
            rightPicker = (WheelPicker) findView(view, R.id.wheel_right);
            leftPicker.setCyclic(false);
            rightPicker.setCyclic(false);
            leftPicker.setData(departNames);
            rightPicker.setArrangeStatus(arrangeStatuses);
            rightPicker.setData(userNames);
            leftPicker.setOnItemSelectedListener(this);
            rightPicker.setOnItemSelectedListener(this);
        }
        // Clearing the search text fires afterTextChanged, which rebuilds the unfiltered lists and
        // moves both wheels to their first item before the dialog shows.
        searchEdit.setText("");
        pickerDialog.show();
    }

    /**
     * Pushes the current lists into both wheels and selects item 0 of each non-empty list,
     * matching the 0 indexes that resetDepartments and filterDepartments set.
     */
    private void refreshPickers() {
        leftPicker.setData(departNames);
        if (!departNames.isEmpty()) {
            leftPicker.setSelectedItemPosition(0);
        }
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(userNames);
        if (!userNames.isEmpty()) {
            rightPicker.setSelectedItemPosition(0);
        }
    }

    /**
     * 切换部门后刷新责任人列表
     */
    private void selectDepart(int departPosition, int userPosition) {
        // Rebuilds the right wheel from the chosen department's users, which may be filtered, and
        // moves it to userPosition; the only caller passes 0.
        selectedDepart = departPosition;
        userNames.clear();
        arrangeStatuses.clear();
        if (departments != null && !departments.isEmpty() && userListMap.containsKey(departNames.get(departPosition))) {
            for (DepartmentListEntity entity : userListMap.get(departNames.get(departPosition))) {
                userNames.add(entity.getName());
                arrangeStatuses.add(entity.getArrange_status());
            }
        }
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(userNames);
        rightPicker.setSelectedItemPosition(userPosition);
        selectedUser = userPosition;
    }

    /**
     * Every close path, including after a successful submit or a saved draft, runs onExit before
     * the activity finishes.
     */
    @Override
    public void finish() {
        onExit();
        super.finish();
    }

    /***
     * 退出时候删除图片或者视频文件
     */
    private boolean saved;

    /**
     * A new, unsaved task deletes all its captured files, while a new task saved as a draft keeps
     * them. In edit mode, cleanupOnSubmitted deletes only current files that the stored record
     * does not list. typeNone matches no case and deletes nothing.
     */
    private void onExit() {
        if (!saved && !editMode) {
            switch (mediaType) {
                case typePhoto://照片
                    deletePhotoFiles();
                    break;
                case typeVideo://视频
                    deleteVideoPairs();
                    break;
            }
        } else if (editMode) { //草稿箱内的内容
            cleanupOnSubmitted();
        }
    }

    /**
     * 提交更改时， 则删除图片文件
     */
    private void cleanupOnSubmitted() {
        switch (mediaType) {
            case typePhoto:
                deleteUnusedPhotos();
                break;
            case typeVideo:
                deleteUnusedVideos();
                break;
        }
    }

    /**
     * Deletes current photos that are missing from the stored draft, meaning those added during
     * this edit. After saveDraft has written the current paths into reported, every path is listed
     * and nothing is deleted; a draft with no image paths skips the check.
     */
    private void deleteUnusedPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> photos = StringUtils.splitToList(reported.getImagePaths());
            if (mediaPaths != null && mediaPaths.size() > 0) {
                for (String p : mediaPaths) {
                    if (!photos.contains(p)) {
                        File temp = new File(p);
                        if (temp.exists())
                            temp.delete();
                    }
                }
            }
        }
    }

    /**
     * Video counterpart: thumbnails are compared with the stored image paths, and every videoMap
     * value is compared with the stored video paths, including videos whose thumbnails were taken
     * out of mediaPaths.
     */
    private void deleteUnusedVideos() {
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> videos = new ArrayList<>();
        if (reported.getImagePaths() != null) {
            photos = StringUtils.splitToList(reported.getImagePaths());
        }
        if (reported.getVideoPaths() != null) {
            videos = StringUtils.splitToList(reported.getVideoPaths());
        }
        if (mediaPaths != null && mediaPaths.size() > 0) {
            for (String p : mediaPaths) {
                if (!photos.contains(p)) {
                    File temp = new File(p);
                    if (temp.exists())
                        temp.delete();
                }
            }
        }
        if (videoMap != null && videoMap.size() > 0) {
            for (String v : videoMap.values()) {
                if (!videos.contains(v)) {
                    File temp = new File(v);
                    if (temp.exists())
                        temp.delete();
                }
            }
        }
    }

    /**
     * 删除图片视频文件
     */
    private void deleteVideoPairs() {
        // Expects every path to have a videoMap entry; handleCaptureResult and
        // fillMediaFromReported add the pair together with the path.
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File photo = new File(path);
                File video = new File(videoMap.get(path));
                if (photo.exists())
                    photo.delete();
                if (video.exists())
                    video.delete();
            }
        }
    }

    /**
     * 设置提交结果的展示
     */
    private void setReportedResult() {
        Intent intent = new Intent();
        intent.putExtra("reported", reported);
        // Code 77 is shared with setResultPosition; the caller tells them apart by the "reported"
        // or "position" extra.
        setResult(77, intent);
    }

    /**
     * 只在详情页的时候返回结果
     */
    private void setResultPosition() {
        // position stays -1 when the launcher passed no "position" extra, and then no result is
        // set.
        if (position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(77, intent);
        }
    }

    /**
     * 接收结果
     *
     * @param data
     */
    private void removeMediaResult(Intent data) {
        // data_key lists the paths to remove. When as many paths are removed as are held, the list
        // counts as emptied: the type resets to none and the adapter leaves video mode, so the
        // next capture can start either kind.
        ArrayList<String> selected = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (selected != null) {
            if (mediaPaths.size() == selected.size()) {
                mediaType = typeNone;
                photoAdapter.setVideoMode(false);
            }
            for (String s : selected) {
                if (mediaPaths.contains(s)) {
                    // In edit mode the files stay on disk because the stored draft still refers to
                    // them; they are deleted only when the change is saved (cleanupEditedFiles) or
                    // submitted (cleanupRecord).
                    if (!editMode) { //编辑未提交前 不删除图片视频
                        File temp = new File(s);
                        if (temp.exists())
                            temp.delete();
                    }
                    mediaPaths.remove(s);
                }
            }
            notifyAdapter();
        }
    }

    /**
     * 删除编辑时的照片或者图片
     *
     * @param reported
     */
    private void cleanupMediaRecord(ReportedEntity reported) {
        // In edit mode this first deletes stored files the user has dropped: photos no longer in
        // mediaPaths and videos no longer among videoMap's values. The second pass deletes every
        // current thumbnail and its paired video, so none of the record's files remain. The null
        // check lets paths without a paired video pass.
        if (editMode) {
            String[] oldPhotos = new String[0];
            String[] oldVideos = new String[0];
            if (reported.getImagePaths() != null) {
                oldPhotos = StringUtils.splitByHash(reported.getImagePaths());
            }
            if (reported.getVideoPaths() != null) {
                oldVideos = StringUtils.splitByHash(reported.getVideoPaths());
            }
            if (oldPhotos != null && oldPhotos.length > 0) {
                for (String p : oldPhotos) {
                    if (!mediaPaths.contains(p)) {
                        File temp = new File(p);
                        if (temp.exists())
                            temp.delete();
                    }
                }
            }
            if (oldVideos != null && oldVideos.length > 0) {
                for (String v : oldVideos) {
                    if (!videoMap.containsValue(v)) {
                        File temp = new File(v);
                        if (temp.exists())
                            temp.delete();
                    }
                }
            }
        }

        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File photo = new File(path);
                String origin = videoMap.get(path);
                File video = origin != null ? new File(origin) : null;
                if (photo.exists())
                    photo.delete();
                if (video != null && video.exists())
                    video.delete();
            }
        }
    }

    /**
     * 删除截取的视频
     *
     * @param data
     */
    private void removeCutVideo(Intent data) {
        // cut_video_path is the thumbnail key that openMedia sent to the player. The thumbnail and
        // its video are deleted only outside edit mode, and the type resets to none once no items
        // remain.
        String selectedVideo = data.getStringExtra("cut_video_path");
        if (selectedVideo != null && mediaPaths.contains(selectedVideo)) {
            mediaPaths.remove(selectedVideo);
            if (!editMode) {
                File temp = new File(selectedVideo);
                File videoTemp = new File(videoMap.get(selectedVideo));
                if (videoTemp.exists())
                    videoTemp.delete();
                if (temp.exists())
                    temp.delete();
            }
            notifyAdapter();
        }
        if (mediaPaths.isEmpty()) {
            mediaType = typeNone;
        }
    }

    /**
     * 删除编辑时的照片
     * 1. 删除编辑时的照片（如果有）
     * 2. 删除拍照时的照片
     *
     * @param draft
     */
    private void cleanupPhotoRecord(ReportedEntity draft) {
        // Photo counterpart of cleanupMediaRecord: in edit mode it removes stored photos the user
        // dropped, then it deletes every current photo.
        if (editMode) {
            String[] oldPhotos = new String[0];
            if (draft.getImagePaths() != null) {
                oldPhotos = StringUtils.splitByHash(draft.getImagePaths());
            }
            if (oldPhotos != null && oldPhotos.length > 0) {
                for (String p : oldPhotos) {
                    if (!mediaPaths.contains(p)) {
                        File temp = new File(p);
                        if (temp.exists())
                            temp.delete();
                    }
                }
            }
        }

        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File temp = new File(path);
                if (temp.exists())
                    temp.delete();
            }
        }
    }

    /**
     * 选择部门名字时刷新责任人数据
     *
     * @param picker
     * @param data
     * @param position
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Picking a different department reloads its users and resets the user to 0; reselecting
        // the same department is ignored, so the user choice survives.
        switch (picker.getId()) {
            case R.id.wheel_left:
                if (selectedDepart != position) {
                    selectDepart(position, 0);
                }
                break;
            case R.id.wheel_right:
                selectedUser = position;
                break;
        }
    }

    /***
     * 选择要求上传类型
     */
    @Override
    public void onCallback(int selectionId) {
        // Maps option index 0, 1 or 2 to requireUpload 1, 2 or 3; any other id leaves the value
        // unchanged.
        switch (selectionId) {
            case 0:
                requireUpload = 1;
                break;
            case 1:
                requireUpload = 2;
                break;
            case 2:
                requireUpload = 3;
                break;
        }
    }

    @Override
    public void onPhotoAdded(String path) {
    }

    @Override
    public void onPhotosAdded(ArrayList<String> paths) {
    }

    @Override
    public void onPhotoRemoved(String path) {
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> paths) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 过滤选项
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed non-empty text filters the lists, and empty or whitespace-only text restores
        // them; both paths end with the wheels back at item 0.
        if (s.toString().trim().length() > 0) {
            filterDepartments(s.toString().trim());
        } else {
            resetDepartments();
        }
        refreshPickers();
    }

    /**
     * 过滤部门选项
     *
     * @param query
     */
    private void filterDepartments(String query) {
        // A department is kept with all its users when its name contains the query; otherwise it
        // is kept only with the users whose names contain the query, and dropped when none do.
        // Example: query "ab" keeps department "Lab" with every user, and keeps department "X"
        // with users "abc" and "d" showing only "abc". Matching is case-sensitive, and departIdMap
        // is not cleared.
        userListMap.clear();
        departNames.clear();
        if (departments == null || departments.isEmpty()) {
            return;
        }
        for (ShowDepartmentListEntity deparment : departments) {
            List<DepartmentListEntity> users = deparment.getUser_list();
            if (deparment.getName().contains(query)) {
                departNames.add(deparment.getName());
                departIdMap.put(deparment.getName(), deparment.getId());
                if (users == null) {
                    users = new ArrayList<>();
                }
                userListMap.put(deparment.getName(), users);
            } else {
                List<DepartmentListEntity> list = new ArrayList<>();
                if (users != null) {
                    for (DepartmentListEntity user : users) {
                        if (user.getName().contains(query)) {
                            list.add(user);
                        }
                    }
                }
                if (!list.isEmpty()) {
                    if (!departNames.contains(deparment.getName())) {
                        departNames.add(deparment.getName());
                    }
                    if (!departIdMap.containsKey(deparment.getName())) {
                        departIdMap.put(deparment.getName(), deparment.getId());
                    }
                    userListMap.put(deparment.getName(), list);
                }
            }
        }

        arrangeStatuses.clear();
        userNames.clear();
        // departNames and userListMap grow together above, so a non-empty map means
        // departNames.get(0) exists; the right wheel shows that first department's users.
        if (userListMap.size() > 0 && userListMap.containsKey(departNames.get(0))) {
            for (DepartmentListEntity entity : userListMap.get(departNames.get(0))) {
                userNames.add(entity.getName());
                arrangeStatuses.add(entity.getArrange_status());
            }
        }
        // The indexes become 0 or -1 to match what refreshPickers will select.
        selectedDepart = departNames.isEmpty() ? -1 : 0;
        selectedUser = userNames.isEmpty() ? -1 : 0;
    }

    private int position = -1;

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        // A "reported" extra means a stored draft is being edited; fillFromReported sets editMode
        // and must run before initAdapter so the adapter sees the draft's media type.
        reported = (ReportedEntity) intent.getSerializableExtra("reported");
        position = intent.getIntExtra("position", -1);
        if (reported != null) {
            fillFromReported();
        } else {
            eid = UserSession.getEid();
            userType = UserSession.getUserType();
        }
        initAdapter();
        ipvTaskPv.setAdapter(photoAdapter);
        // Item clicks go to openMedia with the adapter position.
        ipvTaskPv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMedia(position);
            }
        });
        // Task fields come from the intent only for new tasks, since edit mode already took them
        // from the draft; taskType stays null in edit mode.
        if (!editMode) {
            taskId = intent.getStringExtra("taskid");
            taskType = intent.getStringExtra("tasktype");
            marks = intent.getStringExtra("marks");
            rateNum = intent.getStringExtra("ratenum");
        }
        // Requests the responsible-person list at startup with tag 55; onSuccess routes the reply
        // to handleUserList.
        sendRequest(this, ApiConstants.GET_USER_LIST, true, false, 55, buildParams(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytaskrectify_detail;
    }

    @Override
    public void initView() {
        setTitleText(R.string.abarbeitung_detail_title);
        setupFields();
        itvCompleteTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        itvDuty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the list has not arrived yet, the click sends the request again instead of
                // opening an empty picker, and the user has to tap once more after it loads.
                if (departments != null && !departments.isEmpty()) {
                    resetDepartments();
                    showPickerDialog();
                } else {
                    sendRequest(MyTaskRectifyDetailActivity.this, ApiConstants.GET_USER_LIST, true, false, 55, buildParams(), MyTaskRectifyDetailActivity.this);
                }
            }
        });
    }

    /**
     * 打开文件
     */
    private void openMedia(int position) {
        // A position equal to the number of paths is the add action. With media present, the
        // capture screen for the current type is opened, so photos and videos stay separate; with
        // none, TakePhotoActivity opens. All three return under request code 11, and nothing opens
        // without the media permissions.
        if (position == mediaPaths.size()) {
            Intent intent = new Intent();
            if (PermissionUtils.checkMediaPermissions(activity)) {
                if (mediaPaths.size() > 0) {
                    switch (mediaType) {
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
        } else {
            // For an existing item, a video thumbnail opens the player with its video and its key
            // (request 66, handled by removeCutVideo); photos go to previewPhotos.
            if (mediaType == typeVideo) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("video", videoMap.get(mediaPaths.get(position)));
                intent.putExtra("cut_video_path", mediaPaths.get(position));
                startActivityForResult(intent, 66);
            } else {
                previewPhotos(mediaPaths, position);
            }
        }
    }

    /**
     * 详情页的刷新
     */
    private void setDetailRefresh(int type) {
        // Reuses the launching intent as result data under code 88.
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", type);
        setResult(88, intent);
    }

    /***
     * 1:有无照片都是 更改  ---》  修改 没有 新建 有 ---》无
     * 2:有无视频都是 更改  ---》  修改   新建 有 没有 ---》无
     */
    private void cleanupEditedFiles() {
        // Runs only when a draft is being edited. It must run before saveDraft overwrites
        // reported's paths, because it compares those stored paths with the current list to find
        // removed files. A stored type other than "0" or "1" deletes nothing.
        if (!editMode || reported == null) {
            return;
        }
        switch (reported.getFileType()) {
            case "0": //草稿图片上传的类型  照片
                cleanupUnusedPhotos();
                break;
            case "1"://草稿图片上传的类型   视频
                cleanupVideoRecord();
                break;
        }
    }

    /**
     * 删除编辑照片时未用到的文件
     */
    private void cleanupUnusedPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> list = StringUtils.splitToList(reported.getImagePaths());
            if (list != null && !list.isEmpty()) {
                for (String path : list) {
                    if (!mediaPaths.contains(path)) {
                        File file = new File(path);
                        if (file.exists())
                            file.delete();
                    }
                }
            }
        }
    }

    /**
     * 当未提交更改 or 新建未提交的文件时清空本地未用到的文件
     */
    private void cleanupVideoRecord() {
        // Uses initialVideoMap, filled when the draft was opened, to find the video that belongs
        // to each removed thumbnail.
        if (reported.getVideoPaths() != null && reported.getImagePaths() != null) {
            ArrayList<String> list = StringUtils.splitToList(reported.getImagePaths());
            ArrayList<String> video = StringUtils.splitToList(reported.getVideoPaths());
            if (list != null && !list.isEmpty() && video != null && !video.isEmpty()) {
                for (String path : list) {
                    if (!mediaPaths.contains(path)) {
                        File file = new File(path);
                        File cutVideo = new File(initialVideoMap.get(path));
                        if (file.exists())
                            file.delete();
                        if (cutVideo.exists())
                            cutVideo.delete();
                    }
                }
            }
        }
    }

    /**
     * 提交图片或者视频时候的api
     */
    private void submit() {
        // validate returns true on failure, after its toast has been shown, so submission stops
        // here.
        if (validate()) {
            return;
        }
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(UserSession.getUserId()));
        params.put("eid", UserSession.getEid());
        params.put("taskid", taskId);
        // file_type uses the same 0, 1 and 2 codes that drafts store.
        params.put("file_type", String.valueOf(mediaType));
        params.put("usertype", userType);
        params.put("requireupload", String.valueOf(requireUpload));
        if (endTime != null) {
            params.put("endtime", endTime);
        }
        // Optional values are added only when set, so a missing end time, empty description or
        // null ids leave their keys out.
        if (!itwTaskdesReason.getContent().toString().isEmpty()) {
            params.put("title", itwTaskdesReason.getContent().toString());
        }
        if (departId != null) {
            params.put("departid", String.valueOf(departId));
        }
        if (receiverId != null) {
            params.put("receiverid", receiverId);
        }
        if (rateNum != null) {
            params.put("ratenum", rateNum);
        }
        attachFiles(params);
        sendRequest(this, ApiConstants.RECTIFY_SUBMIT, true, false, 3, params, this);
    }

    /**
     * 图片或者视频添加到请求参数中去
     *
     * @param params
     */
    private void attachFiles(RequestParams params) {
        int length;
        String key;
        // Photo mode sends each photo under "video" plus its index; video mode sends the thumbnail
        // as "thumb" plus index and the clip as "video" plus index. Indexes follow list positions,
        // so a missing file leaves a gap, e.g. video0 and video2. typeNone attaches nothing.
        switch (mediaType) {
            case typePhoto:
                length = mediaPaths.size();
                for (int i = 0; i < length; i++) {
                    key = mediaPaths.get(i);
                    File file = new File(key);
                    if (file.exists()) {
                        params.put("video" + i, file);
                    }
                }
                break;
            case typeVideo:
                length = mediaPaths.size();
                for (int i = 0; i < length; i++) {
                    key = mediaPaths.get(i);
                    File file = new File(key);
                    File video = new File(videoMap.get(key));
                    if (file.exists()) {
                        params.put("thumb" + i, file);
                    }
                    if (video.exists()) {
                        params.put("video" + i, video);
                    }
                }
                break;
        }
    }

    /**
     * 获取从相册或者摄像机返回的结果
     *
     * @param data
     */
    private void handleCaptureResult(Intent data) {
        // A "photo_path" extra marks a photo result. Otherwise the extras carry a cut video's
        // thumbnail key ("cut_video_path") and its source video ("video"), stored as a pair in
        // videoMap. Only the first item sets mediaType and the adapter mode; later items are
        // appended under the existing type.
        String path = data.getStringExtra("photo_path");
        if (path != null) {
            if (mediaPaths.size() == 0) {
                mediaType = typePhoto;
                photoAdapter.setVideoMode(false);
            }
            mediaPaths.add(path);
        } else {
            String origin = data.getStringExtra("video");
            String video = data.getStringExtra("cut_video_path");
            videoMap.put(video, origin);
            if (mediaPaths.size() == 0) {
                mediaType = typeVideo;
                photoAdapter.setVideoMode(true);
            }
            mediaPaths.add(video);
        }
        notifyAdapter();
    }

    /**
     * 清理本任务草稿的文件，delete为true时同时删除草稿记录
     *
     * @param delete
     */
    private void cleanupDrafts(boolean delete) {
        // Finds every stored draft with this taskId, returning early when there are none. Each
        // draft's files are cleaned through cleanupRecord against the current mediaPaths, and the
        // row is deleted when delete is true.
        QueryBuilder<ReportedEntity> builder = DbHelper.getInstance(this).queryReported().where(ReportedDao.Properties.TaskId.eq(taskId));
        if (builder.count() <= 0) {
            return;
        }
        List<ReportedEntity> list = builder.list();
        for (ReportedEntity draft : list) {
            cleanupRecord(draft);
            if (delete) {
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(draft);
            }
        }
    }

    /**
     * Dispatches on the stored file type; drafts saved here hold 0, 1 or 2, so type "2" drafts,
     * which have no media, are not matched.
     */
    private void cleanupRecord(ReportedEntity draft) {
        switch (draft.getFileType()) {
            case "0":
                cleanupPhotoRecord(draft);
                break;
            case "1":
                cleanupMediaRecord(draft);
                break;
        }
    }

    /**
     * 删除图片清空
     */
    private void deletePhotoFiles() {
        // Deletes each captured photo and then empties the list.
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                if (file.exists())
                    file.delete();
            }
        }
        mediaPaths.clear();
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // Must run before reported's fields are overwritten below, because it reads the old stored
        // paths to find files the user removed.
        cleanupEditedFiles();
        // Setting saved makes onExit keep this session's files when finish runs below.
        saved = true;
        if (!editMode) {
            reported = new ReportedEntity();
        }

        String photo = "";
        String video = "";
        // Paths are joined with "#" in list order, and in video mode the paired videos are joined
        // in the same order; e.g. thumbnails a and b with videos va and vb give "a#b" and "va#vb",
        // which fillMediaFromReported splits back by index. With no media, both columns are
        // cleared.
        if (!mediaPaths.isEmpty()) {
            for (String path : mediaPaths) {
                if (photo.length() == 0) {
                    photo = path;
                    if (mediaType == typeVideo) {
                        video = videoMap.get(path);
                    }
                } else {
                    photo = photo + "#" + path;
                    if (mediaType == typeVideo) {
                        video = video + "#" + videoMap.get(path);
                    }
                }
            }
        } else {
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
        }
        if (photo.length() > 0) {
            reported.setImagePaths(photo);
        }
        if (video.length() > 0) {
            reported.setVideoPaths(video);
        }
        reported.setUserId(Long.valueOf(UserSession.getUserId()));
        reported.setEid(eid);
        reported.setMarks(marks);
        reported.setFileType(String.valueOf(mediaType)); //上传到图片类型
        reported.setRequireUpload(String.valueOf(requireUpload));
        reported.setEndTime(endTime);
        reported.setDutyName(itvDuty.getContent());
        reported.setDescription(itwTaskdesReason.getContent().toString());
        reported.setDepartId(departId);
        reported.setReceiverId(receiverId);
        reported.setTaskId(taskId);
        reported.setFileType(mediaType + "");
        if (rateNum != null) {
            reported.setRateNum(rateNum);
        }
        reported.setTaskType("6");
        reported.setUserType(userType);

        // insertOrReplace writes a new row for a new entity, or overwrites the edited draft's row
        // with the same key.
        DbHelper.getReportedDao().insertOrReplace(reported);

        // An edited draft returns the updated entity under code 77; a new draft returns code 1
        // with no data.
        if (editMode) {
            setReportedResult();
            finish();
        } else {
            setResult(1);
            finish();
        }
    }

    /**
     * Returns true at the first failed check after showing its toast, and false when all pass;
     * callers treat true as "stop". The checks run in this order: completion time, responsible
     * person (blank or still the department prompt), description present, then
     * StringUtils.isChineseOnly on the description.
     */
    private boolean validate() {
        if (StringUtils.isBlank(endTime)) {
            ToastUtils.showToast(activity, R.string.please_select_a_completion_time);
            return true;
        }
        String defaultDepart = getString(R.string.please_choose_department);
        String duty = itvDuty.getContent();
        if (StringUtils.isBlank(duty) || duty.equals(defaultDepart)) {
            ToastUtils.showToast(activity, defaultDepart);
            return true;
        }
        String reminder = getString(R.string.please_import_describeReason);
        if (StringUtils.isBlank(itwTaskdesReason.getContent()) || duty.equals(reminder)) {
            ToastUtils.showToast(activity, reminder);
            return true;
        }
        if (!StringUtils.isChineseOnly(itwTaskdesReason.getContent().toString())) {
            ToastUtils.showToast(this, R.string.limit_number_character);
            return true;
        }

        return false;
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String tag) {
        // Tag 3 is the submit request and tag 55 is the user list.
        switch (apiRequest.getTag()) {
            case 3:
                ToastUtils.showToast(activity, R.string.data_request_fail);
                break;
            case 55:
                ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String content) {
        switch (apiRequest.getTag()) {
            case 3:
                // Exceptions from parsing or handling are printed and dropped, leaving the screen
                // as it was.
                try {
                    handleSubmitResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 55:
                try {
                    handleUserList(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 处理提交修改的json
     *
     * @param content
     */
    private void handleSubmitResponse(String content) throws Exception {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(content, InfoResponseEntity.class);
        if (result == null) {
            ToastUtils.showToast(MyTaskRectifyDetailActivity.this, "参数错误");
        } else {
            // On status 200, the media is handed to MediaSaver before the cleanup deletes the
            // files. In edit mode the draft's files and row are removed and the list position is
            // returned; otherwise all drafts for this task are cleaned and deleted and RESULT_OK
            // is set. finish then runs onExit too, and any other status shows the server message
            // and keeps the screen open.
            if (result != null && result.getStatus() == 200) {
                deleteMediaFiles();
                if (editMode) {
                    cleanupRecord(reported);
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(reported);
                    setResultPosition();
                } else {
                    cleanupDraftsOnBack();
                    setDetailRefresh(1);
                    setResult(RESULT_OK);
                }
                finish();
            } else {
                ToastUtils.showToast(MyTaskRectifyDetailActivity.this, result.getMsg());
            }
        }
    }

    /**
     * 提交成功后交给MediaSaver处理本地的图片或视频
     */
    private void deleteMediaFiles() {
        // Each photo, or in video mode each thumbnail's paired video, is passed to
        // MediaSaver.saveToGallery; the third argument is false for photos and true for videos.
        if (mediaPaths.size() > 0) {
            switch (mediaType) {
                case typePhoto:
                    for (String p : mediaPaths) {
                        MediaSaver.saveToGallery(activity, p, false);
                    }
                    break;
                case typeVideo:
                    for (String v : mediaPaths) {
                        MediaSaver.saveToGallery(activity, videoMap.get(v), true);
                    }
                    break;
            }
        }
    }

    @NonNull
    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", "" + UserSession.getUserId());
        params.put("usertype", userType);
        params.put("eid", eid);
        // For the two userType values listed, departid is left out; every other type sends the
        // session's department id.
        if (!"747b1c45".equals(userType) && !"b4bbf9e6".equals(userType)) {
            params.put("departid", UserSession.getDepartId());
        }
        return params;
    }

    /**
     * 处理责任人数据
     *
     * @param content
     */
    private void handleUserList(String content) {
        GetUserListEntity result = null;
        result = (GetUserListEntity) JsonUtils.fromJson(content, GetUserListEntity.class);
        // A null parse result throws here, and the exception ends in onSuccess's catch.
        if (result.getStatus() == 200) {
            itvDuty.setVisibility(View.VISIBLE); //显示责任人
            // Two user types get a department list for the picker. The other two get one fixed
            // responsible person, whose name is shown and whose id becomes receiverId without the
            // picker. Any other value sets neither.
            switch (userType) {
                case "0ff6b12f":
                    departments = result.getDepartment_list();
                    break;
                case "0a8cb348":
                    departments = result.getDepartment_list();
                    break;
                case "b4bbf9e6":
                case "747b1c45":
                    itvDuty.setContentWithColor(result.getName(), R.color.common_text_gray_dark);
                    receiverId = String.valueOf(result.getReceiverid());
                    break;
            }
            // 现场描述
            itwTaskdesReason.setFrequentHintType(3);
            itwTaskdesReason.setTipOpen(true);
        } else {
            itvDuty.setVisibility(View.GONE);
            ToastUtils.showToast(this, result.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code only; resultCode is not checked, and results without data
        // are ignored. Code 4 removes items, 11 adds a capture and 66 removes a cut video.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    removeMediaResult(data);
                    break;
                case 11:
                    handleCaptureResult(data);
                    break;
                case 66:
                    removeCutVideo(data);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and the button listeners through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the soft keyboard when back is pressed, then continues with the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput((Activity) this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
