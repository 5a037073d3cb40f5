/*
 * Screen for reporting a reason on a task, either as a new report or as an edit of a draft passed
 * in as a ReportedEntity. initData picks the mode: a draft sets editMode and refills the fields
 * and media, otherwise the task extras fill the form and the receiver list is fetched. The user
 * picks a receiver from a two-wheel dialog built from that list and adds photos or videos, tracked
 * in mediaPaths and videoPathMap. The user then either uploads everything in one request or saves
 * a draft to the local database. Server replies come back through onSuccess by request tag, and
 * finish deletes media files that were neither saved nor kept.
 */
package com.dravivan.manage.app.my_tasks;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import butterknife.Bind;
import butterknife.OnClick;

import app.config.ApiConstants;
import app.util.CacheEntityHolder;

import com.dravivan.manage.db.DbHelper;

import app.util.DialogHelper;

import com.dravivan.manage.download_file.DownloadTask;

import com.google.gson.reflect.TypeToken;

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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyTaskReportedActivity extends BasePhotoActivity implements RequestCallback, TextWatcher, WheelPicker.OnItemSelectedListener, View.OnClickListener {
    @Bind(R.id.itv_task_frequency)
    ItemAllTextView itvTaskFrequency;
    @Bind(R.id.itv_describe)
    ItemAllTextView itvDescribe;
    @Bind(R.id.itv_report_name)
    ItemAllTextView itvReportName;
    @Bind(R.id.itw_describle)
    ItemTextWriteDescribeView itwDescrible;
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayoutTag;
    @Bind(R.id.myGridView_scene)
    ShowAllGridView myGridViewScene;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.textView_wu)
    TextView textViewWu;
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;

    private int fileType = 3;  //1:图片 2:视频 3:无
    /**
     * Maps each video thumbnail path held in mediaPaths to the path of its video file. It is only
     * filled in video mode.
     */
    private Map<String, String> videoPathMap = new HashMap<>();
    /**
     * Holds the thumbnail-to-video pairs as first loaded from a draft, and is only written in
     * loadMediaPaths. deleteRemovedVideoFiles uses it to find the video of a thumbnail the user
     * dropped.
     */
    private Map<String, String> originalVideoMap = new HashMap<>();
    /**
     * In video mode the entries are thumbnail paths, each a key into videoPathMap.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>();//选中的图片的地址
    private PhotoAdapter adapter;
    /**
     * Set only by fillFromReported. It is true while a stored draft is being edited, and it
     * changes how receiver taps, uploads, saves and finish cleanup behave.
     */
    private boolean editMode;
    private String receiverId;
    private String userType;
    /**
     * The draft being edited, or a new entity that saveDraft creates in new-report mode.
     */
    private ReportedEntity reported;
    private List<GetReceiverListEntity> receiverEntities = new ArrayList<>();
    /**
     * Set by saveDraft just before finish, so that cleanupOnFinish keeps the files the new draft
     * now points to.
     */
    private boolean isSaving;
    /**
     * Maps a receiver group name to the group id. getCurrentDepartmentId reads it when a receiver
     * is confirmed.
     */
    private Map<String, String> departmentIdMap = new HashMap<>();
    private String typeView;
    private int position = -1;//将被改项的list索引
    /**
     * Names for the right wheel: the user entries of the selected group. rightStatuses holds their
     * arrange status at the same indexes.
     */
    private ArrayList<String> leftNames = new ArrayList<>();
    /**
     * Group names shown on the left wheel, in the order that selectedLeft indexes.
     */
    private ArrayList<String> rightNames = new ArrayList<>();
    private ArrayList<String> rightStatuses = new ArrayList<>();
    /**
     * Maps a group name to its user list. rebuildReceiverLists adds to it without clearing it,
     * while filterReceivers clears it and refills it with filtered lists.
     */
    private Map<String, ArrayList<DepartmentListEntity>> departmentMap = new HashMap<>();
    /**
     * Wheel indexes of the chosen user and group. Both stay -1 until a list has been built.
     */
    private int selectedRight = -1;
    private int selectedLeft = -1;
    private WheelPicker rightWheel;
    private WheelPicker leftWheel;
    private SearchEditText searchEditText;
    private List<GetReceiverListEntity> receiverList;
    private String taskId;
    private String taskType;
    private String departmentId;
    private String rateNum;
    private CacheEntity cacheEntity;
    private boolean isPastDue = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reported;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The report-name row starts with a gray placeholder text, and onClick compares against that
     * text to tell whether a receiver was chosen. Tapping the row's content routes to this
     * activity's onClick.
     */
    @Override
    public void initView() {
        setTitleText(getString(R.string.report_reason));
        initTitleBar();
        itvTaskFrequency.setTag("任务类型");
        itvDescribe.setTag("任务描述");
        itvReportName.setTag("上报人员");
        itvReportName.setContentWithColor("请选择上级人员", R.color.common_text_gray_thin);
        itvReportName.setContentOnClickListener(this);
        itwDescrible.setTag("描述原因");
        itwDescrible.setFrequentHintType(6);
        itwDescrible.setTipOpen(true);
    }

    @Override
    public void initData() {
        // Reads the launch extras. The presence of a reported draft is what selects edit mode,
        // since fillFromReported is the only place where editMode becomes true.
        Intent intent = getIntent();
        reported = (ReportedEntity) intent.getSerializableExtra("reported");
        position = intent.getIntExtra("position", -1);
        cacheEntity = (CacheEntity) intent.getSerializableExtra("cache_entity");
        // Only a non-null extra is used as a signal. The shared CacheEntityHolder.cacheEntity takes the
        // place of the deserialized copy.
        if (cacheEntity != null) {
            cacheEntity = CacheEntityHolder.cacheEntity;
        }
        // isPastDue later selects download type 4 instead of 1.
        isPastDue = intent.getBooleanExtra("is_pustdue", false);
        if (reported != null) {
            fillFromReported();
        } else {
            userType = userSession.getUserType();
            typeView = intent.getStringExtra("typeview");
        }
        // initAdapter must come after fillFromReported, because the adapter's flag and limit are
        // chosen from fileType, which a draft sets.
        initAdapter();

        myGridViewScene.setAdapter(adapter);
        myGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMediaItemClick(position);
            }
        });
        // For a new report the task fields come from the extras, and the frequency row is hidden.
        // The receiver list is fetched now so that showReceiverDialog can open at once when the
        // name row is tapped.
        if (!editMode) {
            taskId = getIntent().getStringExtra("taskid");
            taskType = getIntent().getStringExtra("tasktype");
            String des = getIntent().getStringExtra("des");
            rateNum = getIntent().getStringExtra("ratenum");
            if ("2".equals(taskType)) {
                itvTaskFrequency.setContent("临时");
            } else {
                itvTaskFrequency.setContent("日常");
            }
            itvTaskFrequency.setVisibility(View.GONE);
            itvDescribe.setContent(des);
            loadReceiverList();
        }
    }

    /**
     * The flag given to PhotoAdapter is false only in photo mode (fileType 1), so both video mode
     * and mode 3 start with true. Video mode also caps the grid at 3 items.
     */
    private void initAdapter() {
        if (fileType == 1) {
            adapter = new PhotoAdapter(this, mediaPaths, false);
        } else {
            adapter = new PhotoAdapter(this, mediaPaths, true);
        }
        if (fileType == 2) {
            adapter.setMaxCount(3);
        }
    }

    /**
     * All three buttons validate the same way: the reason must be non-empty and accepted by
     * StringUtils.isChineseOnly, and the receiver name must differ from the placeholder. Commit
     * and save-and-commit then upload, while save first asks for confirmation.
     */
    @Override
    @OnClick({R.id.btn_commit, R.id.btn_save, R.id.btn_save_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
            case R.id.btn_save_commit:
                if (itwDescrible.getContent().toString().length() <= 0) {
                    ToastUtils.showToast(this, R.string.please_import_describeReason);
                    return;
                }
                if (!StringUtils.isChineseOnly(itwDescrible.getContent().toString())) {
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
                if (itwDescrible.getContent().toString().length() <= 0) {
                    ToastUtils.showToast(this, R.string.please_import_describeReason);
                    return;
                }
                if (!StringUtils.isChineseOnly(itwDescrible.getContent().toString())) {
                    ToastUtils.showToast(this, R.string.limit_number_character);
                    return;
                }
                if ("请选择上级人员".equals(itvReportName.getContent())) {
                    ToastUtils.showToast(this, "请选择上级人员");
                    return;
                }
                DialogHelper dialogHelper = new DialogHelper(this);
                dialogHelper.setCancelable(false);
                dialogHelper.setMessage(R.string.sure_to_save_drafts);
                dialogHelper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // saveDraft runs only when the dialog reports which as 2. Any other button
                        // just closes the dialog.
                        if (which == 2) {
                            saveDraft();
                        }
                    }
                });
                dialogHelper.create().show();
                break;
            //添加责任人
            case R.id.textView_content:
                if (editMode) {
                    loadReceiverList();
                } else {
                    showReceiverDialog();
                }
        }
    }

    /**
     * Puts the refresh flag on the launching intent and returns that intent with result code 88.
     */
    private void setResultWithRefresh(int sign) {
        Intent intent = getIntent();
        intent.putExtra("detail_refresh", sign);
        setResult(88, intent);
    }

    /**
     * Changing the left wheel rebuilds the right wheel from the chosen group's users and selects
     * its first entry. Changing the right wheel only records the index.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.wheel_left:
                selectedLeft = position;
                leftNames.clear();
                rightStatuses.clear();
                // getCurrentDepartments reads selectedLeft, so the index must be set first, as on
                // the line above.
                ArrayList<DepartmentListEntity> currentDepartments = getCurrentDepartments();
                if (currentDepartments != null) {
                    for (int i = 0; i < currentDepartments.size(); i++) {
                        if (i == 0) {
                            selectedRight = i;
                        }
                        leftNames.add(currentDepartments.get(i).getName());
                        rightStatuses.add(currentDepartments.get(i).getArrange_status());
                    }
                } else {//为空值时，把sender_name的信息放入右边的滚轮
                    // Only a name is added here, and rightStatuses stays empty for it.
                    leftNames.add(receiverList.get(selectedLeft).getSender_name());
                    selectedRight = 0;
                }
                rightWheel.setCyclic(false);
                rightWheel.setArrangeStatus(rightStatuses);
                rightWheel.setData(leftNames);
                rightWheel.setSelectedItemPosition(0);
                // Index 0 is forced even when the loop already set it, matching
                // setSelectedItemPosition(0) just above.
                selectedRight = 0;
                break;
            case R.id.wheel_right:
                selectedRight = position;
                break;
        }
    }

    /**
     * Keeps at most 9 paths and skips empty ones. onPhotosAdded below adds a whole batch with no
     * such limit.
     */
    @Override
    public void onPhotoAdded(String path) {
        if (mediaPaths.size() < 9 && !TextUtils.isEmpty(path)) {
            mediaPaths.add(path);
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> paths) {
        mediaPaths.addAll(paths);
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> paths) {
        for (String path : paths) {
            mediaPaths.remove(path);
        }
    }

    /**
     * Replies are told apart by the tag passed to sendRequest: 1 comes from loadReceiverList and 3
     * from submitReport. Parsing errors are printed and otherwise ignored, so the screen stays as
     * it was.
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
            case 3:
                try {
                    handleUploadResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Status 200 and 201 both end the screen and clear local drafts or files. Any other status
     * only shows the server message and leaves the form open for another try. Only 200 deletes
     * stored media through MediaSaver and, in edit mode, starts the download task.
     */
    private void handleUploadResponse(String result) throws Exception {
        InfoResponseEntity responseEntity = (InfoResponseEntity) JsonUtils.fromJson(result, InfoResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.showToast(this, "参数错误");
            return;
        }
        if (responseEntity != null && responseEntity.getStatus() == 200) {
            //修改提交后  删除照片或视频
            removeStoredMedia();
            if (editMode) {   //编辑模式提交时,将原有的外存删除
                deleteReportFiles(reported);
                DbHelper.getInstance(this);
                // Removes the submitted draft's row after its files, then hands back the list
                // position.
                DbHelper.getReportedDao().delete(reported);
                setResultWithPosition();
                //处理下载任务
                enqueueDownload();
            } else {
                //更新缓存状态
                if (cacheEntity != null) {
                    // With a cache entry, the download task is started on that entry and the cache
                    // list is told to refresh by broadcast. enqueueDownload, reached through
                    // flushOfflineCache, then does nothing because cacheEntity is set, so each
                    // new-report success starts the task once.
                    DownloadTask dt = DownloadService.getDownloadTask(context);
                    if (!isPastDue) {
                        dt.setType("1");
                    } else {
                        dt.setType("4");
                    }
                    dt.start(cacheEntity);
                    Intent intent = new Intent("com.complete.cache.list.refresh");
                    sendBroadcast(intent);
                }
                // Deletes every stored draft for this task together with its files, then sets the
                // result. The code set last, RESULT_OK, is the one returned.
                flushOfflineCache();
                setResultWithRefresh(1);
                setResult(RESULT_OK);
            }
            finish();
        } else if (responseEntity.getStatus() == 201) {
            if (editMode) {
                deleteReportFiles(reported);
                DbHelper.getInstance(this);
                DbHelper.getReportedDao().delete(reported);
                setResultWithPosition();
            } else {
                //更新缓存状态
                if (cacheEntity != null) {
                    DownloadTask dt = DownloadService.getDownloadTask(context);
                    if (!isPastDue) {
                        dt.setType("1");
                    } else {
                        dt.setType("4");
                    }
                    dt.start(cacheEntity);
                    Intent intent = new Intent("com.complete.cache.list.refresh");
                    sendBroadcast(intent);
                }
                flushOfflineCache();
                setResultWithRefresh(1);
                setResult(RESULT_OK);
            }
            ToastUtils.showToast(this, responseEntity.getMsg());
            finish();
        } else {
            ToastUtils.showToast(this, responseEntity.getMsg());
        }
    }

    //完成任务的缓存
    private void flushOfflineCache() {
        // Passing true deletes the database rows as well as the files.
        removeCachedReports(true);
        enqueueDownload();
    }

    //处理下载任务
    private void enqueueDownload() {
        if (cacheEntity == null) {
            DownloadTask dt = DownloadService.getDownloadTask(context);
            if (!isPastDue) {
                dt.setType("1");
            } else {
                dt.setType("4");
            }
            dt.start(taskId);
        }
    }

    /**
     * Parses the generic response with a Gson TypeToken, so the data field is typed as
     * GetRecerverEntity. On 200, edit mode stores the list and opens the dialog right away, while
     * new mode only stores it for a later tap. 401 and any other status show the server message.
     */
    private void handleReceiverResponse(String result) {
        Type t = new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {
        }.getType();
        InfoResponseEntityBase<GetRecerverEntity> responseEntity =
                (InfoResponseEntityBase<GetRecerverEntity>) JsonUtils.fromJson(result, t);
        if (responseEntity == null) {
            ToastUtils.showToast(context, getString(R.string.data_abnormal));
        } else {
            GetRecerverEntity data = responseEntity.getData();
            switch (responseEntity.getStatus()) {
                case 200:
                    if (editMode) {
                        receiverList = data.getList();
                        showReceiverDialog();
                    } else {
                        setReceiverList(responseEntity);
                    }
                    break;
                case 401:
                    ToastUtils.showToast(context, responseEntity.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, responseEntity.getMsg());
                    break;
            }
        }
    }
    /**
     * Sends request tag 1. The reply reaches handleReceiverResponse through onSuccess.
     */
    public void loadReceiverList() {
        sendRequest(this, ApiConstants.RECEIVER_LIST_URL, true, false, 1, buildBaseParams(), this);
    }
    /**
     * Builds the common params plus the session's ids and this task. ratenum is sent only when it
     * is known, either from the launch extras or from a draft.
     */
    private RequestParams buildBaseParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("eid", userSession.getEid());
        params.put("usertype", userSession.getUserType());
        params.put("position_id", userSession.getPositionId());
        params.put("userid", "" + userSession.getUserId());
        params.put("taskid", taskId);
        if (rateNum != null) {
            params.put("ratenum", rateNum);
        }
        return params;
    }

    /**
     * Builds a bottom-anchored dialog with a search box and two wheels. The left wheel lists
     * receiver groups (rightNames) and the right wheel lists the selected group's users
     * (leftNames). Confirm copies the choice into receiverId, departmentId and the name row.
     */
    private void showReceiverDialog() {
        // A list exists only after a successful receiver request, so this toast shows if the fetch
        // failed or has not yet returned.
        if (receiverList == null) {
            ToastUtils.showToast(context, "没有可选的人");
            return;
        }

        LinearLayout parentLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_two_wheel, null);
        final Dialog dialog = new Dialog(this, R.style.myFullDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(parentLayout);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        searchEditText = (SearchEditText) findView(parentLayout, R.id.et_search);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setShowDeleteIcon(false);
        // The activity itself is the TextWatcher, so every edit in the search box calls
        // afterTextChanged.
        searchEditText.addTextChangedListener(this);

        leftWheel = (WheelPicker) parentLayout.findViewById(R.id.wheel_left);
        leftWheel.setCyclic(false);

        rightWheel = (WheelPicker) parentLayout.findViewById(R.id.wheel_right);
        rightWheel.setCyclic(false);
        //重新构造数据结构
        if (receiverList != null) {
            // Rebuilds all lists from receiverList and selects the first group and its first user.
            rebuildReceiverLists();
        }
        //初始设置数据
        leftWheel.setData(rightNames);
        rightWheel.setArrangeStatus(rightStatuses);
        rightWheel.setData(leftNames);

        //监听选择事件
        leftWheel.setOnItemSelectedListener(this);
        rightWheel.setOnItemSelectedListener(this);

        //确定按钮
        Button button_confirm = (Button) parentLayout.findViewById(R.id.button_confirm);
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedRight is -1 when no user was selected, and in that case the row returns
                // to its default text. The shown name joins the group and user names with a space:
                // group A and user B give "A B".
                if (selectedRight != -1) {
                    if (getCurrentDepartments() != null && !getCurrentDepartments().isEmpty()) {
                        itvReportName.setContentWithColor(rightNames.get(selectedLeft) + " " + getCurrentDepartments().get(selectedRight).getName(), R.color.common_text_gray_dark);
                        receiverId = getCurrentDepartments().get(selectedRight).getId();//任务负责人的id
                        departmentId = getCurrentDepartmentId();
                    }
                } else {
                    itvReportName.showDefaultContent();
                }


                dialog.dismiss();
            }
        });
        //取消按钮
        Button button_cancel = (Button) parentLayout.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Refills the wheel lists from the full receiverList. Every group name goes to rightNames and
     * departmentIdMap, and groups with a user list also go to departmentMap. Only the first
     * group's users and statuses fill the right wheel. Example: groups A with users x and y, and B
     * with z, give rightNames [A, B], leftNames [x, y], selectedLeft 0 and selectedRight 0.
     */
    private void rebuildReceiverLists() {
        rightNames.clear();
        leftNames.clear();
        rightStatuses.clear();
        for (int i = 0; i < receiverList.size(); i++) {
            ArrayList<DepartmentListEntity> departments = receiverList.get(i).getUserList();
            rightNames.add(receiverList.get(i).getName());
            departmentIdMap.put(receiverList.get(i).getName(), receiverList.get(i).getId());
            if (departments != null) {
                departmentMap.put(receiverList.get(i).getName(), departments);
                if (i == 0) {
                    selectedLeft = i;
                    for (int j = 0; j < departments.size(); j++) {
                        if (j == 0) {
                            selectedRight = j;
                        }
                        leftNames.add(departments.get(j).getName());
                        rightStatuses.add(departments.get(j).getArrange_status());
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty or blank search text restores the full lists, otherwise filterReceivers narrows them.
     * Either way the first group is selected, and the first user too when the group has users.
     * Both wheels are then reloaded.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        if (!key.isEmpty()) {
            //重构过滤的数据结构
            filterReceivers(key);
        } else {
            if (receiverList != null) {
                //重建原始的数据结构
                rebuildReceiverLists();
            }
        }
        selectedLeft = 0;
        if (!leftNames.isEmpty()) {
            selectedRight = 0;
        }
        refreshWheels();
    }

    //刷新滚轮的数据
    private void refreshWheels() {
        leftWheel.setData(rightNames);
        leftWheel.setCyclic(false);
        if (!rightNames.isEmpty()) {
            leftWheel.setSelectedItemPosition(0);
        }
        rightWheel.setCyclic(false);
        rightWheel.setArrangeStatus(rightStatuses);
        rightWheel.setData(leftNames);
        if (!leftNames.isEmpty()) {
            rightWheel.setSelectedItemPosition(0);
        }
    }

    //重构数据结构
    private void filterReceivers(String key) {
        departmentMap.clear();
        rightNames.clear();
        //按第一个滚轮（Name）过滤
        for (GetReceiverListEntity entity : receiverList) {
            ArrayList<DepartmentListEntity> departments = entity.getUserList();
            if (entity.getName().contains(key)) {
                rightNames.add(entity.getName());
                departmentIdMap.put(entity.getName(), entity.getId());
                // A group kept by its name gets an empty list when it has none, so departmentMap
                // has an entry for every kept group.
                if (departments == null) {
                    departments = new ArrayList<>();
                }
                departmentMap.put(entity.getName(), departments);
                continue;
            }

            ArrayList<DepartmentListEntity> filtered = new ArrayList<>();
            if (departments != null) {
                for (DepartmentListEntity department : departments) {
                    if (department.getName().contains(key)) {
                        filtered.add(department);
                    }
                }
            }
            if (!filtered.isEmpty()) {
                if (!rightNames.contains(entity.getName())) {
                    rightNames.add(entity.getName());
                }
                if (!departmentIdMap.containsKey(entity.getName())) {
                    departmentIdMap.put(entity.getName(), entity.getId());
                }
                departmentMap.put(entity.getName(), filtered);
            }

        }
        //将第一个滚轮的所有置存入第二个滚轮
        rightStatuses.clear();
        leftNames.clear();
        // Every departmentMap entry was added together with a name in rightNames, so a non-empty
        // map means rightNames.get(0) exists. The right wheel then shows that first group's users.
        if (departmentMap.size() > 0 && departmentMap.containsKey(rightNames.get(0))) {
            for (DepartmentListEntity entity : departmentMap.get(rightNames.get(0))) {
                leftNames.add(entity.getName());
                rightStatuses.add(entity.getArrange_status());
            }
        }

    }

    //根据选择的滚轮返回存储在 departmentMap 中的对应的值
    private ArrayList<DepartmentListEntity> getCurrentDepartments() {
        // Returns the user list of the group at selectedLeft, or null when departmentMap is empty.
        // A group that is missing from the map also gives null.
        if (departmentMap != null && departmentMap.size() != 0) {
            return departmentMap.get(rightNames.get(selectedLeft));
        }
        return null;
    }

    /**
     * Looks up the id of the group at selectedLeft, returning null when the map lacks that name.
     */
    private String getCurrentDepartmentId() {
        String departmentId = null;
        if (!departmentIdMap.isEmpty() && departmentIdMap.containsKey(rightNames.get(selectedLeft))) {
            departmentId = departmentIdMap.get(rightNames.get(selectedLeft));
        }
        return departmentId;
    }

    private void submitReport() {
        // If buildUploadParams returns null after showing a toast, no request is sent.
        RequestParams params = buildUploadParams();
        if (params == null) {
            return;
        }
        // Tag 3 routes the reply to handleUploadResponse.
        sendRequest(this, ApiConstants.UPLOAD_URL, true, false, 3, params, this);
    }

    /**
     * Any failed request, whether the receiver list or the upload, gets the same toast and leaves
     * state unchanged.
     */
    @Override
    public void onFailure(ApiRequest request, String result) {
        ToastUtils.showToast(context, getString(R.string.data_request_fail));
    }

    /**
     * A position equal to the number of paths lies past the last media item, and the code handles
     * it as the add action. With media already present, the single-photo or single-video screen
     * matching fileType opens, so a report keeps one kind; with none, TakePhotoActivity opens. Its
     * result returns with code 11. Tapping an existing item plays a video (code 66) or previews
     * photos.
     */
    private void onMediaItemClick(int position) {
        if (position == getPhotoCount()) {
            Intent intent = new Intent();
            // Nothing opens unless media permissions are granted.
            if (PermissionUtils.checkMediaPermissions(context)) {
                if (mediaPaths.size() > 0) {
                    switch (fileType) {
                        case 1:
                            intent.setClass(MyTaskReportedActivity.this, SinglePhotoActivity.class);
                            break;
                        case 2:
                            intent.setClass(MyTaskReportedActivity.this, SingleVideoActivity.class);
                            break;
                        default:
                            break;
                    }
                } else {
                    intent.setClass(MyTaskReportedActivity.this, TakePhotoActivity.class);
                }
                startActivityForResult(intent, 11);
            }
        } else {
            if (fileType == 2) {
                String videoPath = videoPathMap.get(mediaPaths.get(position));
                Intent intent = new Intent(MyTaskReportedActivity.this, VideoPlayActivity.class);
                intent.putExtra("video", videoPath);
                intent.putExtra("cut_video_path", mediaPaths.get(position));
                startActivityForResult(intent, 66);
            } else {
                previewPhotos(mediaPaths, position);
            }
        }
    }

    /**
     * The params are filled first and checked afterwards, so a null return drops them. Checks run
     * in order: a receiver is chosen, a description is present, then media is required in photo
     * mode (1) or video mode (2). Mode 3 submits with no files.
     */
    private RequestParams buildUploadParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("taskid", taskId);
        params.put("catedes", itwDescrible.getContent());
        params.put("receiverid", receiverId);
        params.put("file_type", String.valueOf(fileType));
        if (receiverId.isEmpty()) {
            ToastUtils.showToast(context, "请选择责任人");
            return null;
        } else if (itwDescrible.getContent().toString().equals("")) {
            ToastUtils.showToast(context, "请填写描述");
            return null;
        } else {
            if (mediaPaths.size() == 0) {
                switch (fileType) {
                    case 1:
                        ToastUtils.showToast(context, "请上传照片");
                        return null;
                    case 2:
                        ToastUtils.showToast(context, "请上传视频");
                        return null;
                    default:
                        break;
                }
            }
        }
        attachFiles(params);
        return params;
    }

    private void removeStoredMedia() {
        // Runs only after a 200 upload and only when media exist. Mode 3 has nothing to remove.
        if (mediaPaths.size() > 0) {
            switch (fileType) {
                case 1:
                    for (String path : mediaPaths) {
                        MediaSaver.deleteMedia(context, videoPathMap.get(path), true);
                    }
                    break;
                case 2:
                    for (String video : mediaPaths) {
                        MediaSaver.deleteMedia(context, video, false);
                    }
                    break;
            }
        }
    }

    /**
     * Writes the form into a ReportedEntity and stores it with insertOrReplace. Paths are joined
     * with a trailing #, so items [a, b] become "a#b#". In video mode the matching videos form a
     * second string in the same order, which loadMediaPaths later splits back into pairs. In edit
     * mode the entity being edited is reused, and files the user removed are deleted first.
     */
    private void saveDraft() {
        // Set before finish is reached, so that cleanupOnFinish does not delete the files this
        // draft refers to.
        isSaving = true;
        if (!editMode) {
            reported = new ReportedEntity();
        }
        deleteRemovedDraftFiles();
        String photoPaths = "";
        String videoPaths = "";
        if (!mediaPaths.isEmpty()) {
            for (String photoPath : mediaPaths) {
                photoPaths += photoPath + "#";
                if (fileType == 2) {
                    videoPaths += videoPathMap.get(photoPath) + "#";
                }
            }
        } else {
            // With no media, both path fields are cleared instead of keeping the draft's old
            // lists.
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
        }
        //save paths
        if (photoPaths.length() > 0) {
            reported.setImagePaths(photoPaths);
        }
        if (videoPaths.length() > 0) {
            reported.setVideoPaths(videoPaths);
        }
        reported.setTypeView(typeView);
        reported.setUserId(Long.valueOf(userSession.getUserId()));
        reported.setTaskId(taskId);
        reported.setTaskDescription(itvDescribe.getContent());
        reported.setDescription(itwDescrible.getContent());
        reported.setReceiverId(receiverId);
        reported.setType(taskType);
        if (itvReportName.getContent().length() > 0) {
            reported.setReceiverName(itvReportName.getContent());
        }
        if (rateNum != null) {
            reported.setRateNum(rateNum);
        }

        reported.setFileType(fileType + "");
        // Kind "5": the cache centre opens this draft in this screen.
        reported.setTaskType("5");
        reported.setUserType(userType);
        DbHelper.getInstance(this);
        DbHelper.getReportedDao().insertOrReplace(reported);

        // Edit mode returns the updated entity with code 77. A new draft returns code 1 with no
        // data.
        if (editMode) {
            setResultWithReport();//已保存到数据库
        } else {
            setResult(1);
        }
        finish();
    }

    //编辑草稿时，删除已从列表中移除的原有文件
    private void deleteRemovedDraftFiles() {
        // Dispatches on the file type stored with the draft, not the current fileType, because the
        // old paths were written in that type's format.
        if (editMode && reported != null) {
            switch (reported.getFileType()) {
                case "1":
                    deleteRemovedPhotoFiles();
                    break;
                case "2":
                    deleteRemovedVideoFiles();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Deletes each stored thumbnail that is no longer in mediaPaths, together with the video
     * paired to it in originalVideoMap.
     */
    private void deleteRemovedVideoFiles() {
        if (reported.getVideoPaths() != null && reported.getImagePaths() != null) {
            ArrayList<String> photoPaths = StringUtils.splitToList(reported.getImagePaths());
            ArrayList<String> videoPaths = StringUtils.splitToList(reported.getVideoPaths());
            if (photoPaths != null && !photoPaths.isEmpty() && videoPaths != null && !videoPaths.isEmpty()) {
                for (String path : photoPaths) {
                    if (!mediaPaths.contains(path)) {
                        File file = new File(path);
                        File videoFile = new File(originalVideoMap.get(path));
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
    }

    /**
     * Deletes each stored photo that is no longer in mediaPaths. Photos still listed are kept for
     * the saved draft.
     */
    private void deleteRemovedPhotoFiles() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> photoPaths = StringUtils.splitToList(reported.getImagePaths());
            if (photoPaths != null && !photoPaths.isEmpty()) {
                for (String path : photoPaths) {
                    if (!mediaPaths.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the list without opening the dialog.
     */
    private void setReceiverList(InfoResponseEntityBase<GetRecerverEntity> responseEntityBase) {
        receiverList = responseEntityBase.getData().getList();
    }

    private void setResultWithReport() {
        Intent intent = new Intent();
        intent.putExtra("reported", reported);
        setResult(77, intent);
    }

    /**
     * Sends back the list index received at launch with code 77, but only when one was given.
     * Otherwise the result is left as it was.
     */
    private void setResultWithPosition() {
        if (position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(77, intent);
        }
    }

    //未提交前删除照片或视频文件
    @Override
    public void finish() {
        // Cleanup runs on every finish path, whether the user leaves, saves or uploads, before the
        // activity closes.
        cleanupOnFinish();
        super.finish();
    }

    /**
     * A new report that was not saved deletes every captured file, while edit mode deletes only
     * files missing from the stored draft. A new report saved as a draft keeps all its files.
     */
    private void cleanupOnFinish() {
        if (!isSaving && !editMode) {
            switch (fileType) {
                case 1:
                    deleteAllPhotoFiles();
                    break;
                case 2:
                    deleteAllVideoFiles();
                    break;
            }
        } else if (editMode) {
            deleteDiscardedFiles();
        }
    }

    private void deleteDiscardedFiles() {
        switch (fileType) {
            case 1:
                deleteUnsavedPhotos();
                break;
            case 2:
                deleteUnsavedMedia();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes current photos that the stored draft does not list, meaning ones added in this
     * session. After saveDraft the draft lists every current path, so nothing is deleted then.
     */
    private void deleteUnsavedPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> photoPaths = StringUtils.splitToList(reported.getImagePaths());
            if (mediaPaths != null && mediaPaths.size() > 0) {
                for (String path : mediaPaths) {
                    if (!photoPaths.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the same rule in video mode. Thumbnails missing from the stored image list are
     * deleted, and so are videos in videoPathMap missing from the stored video list. Missing
     * stored fields give empty lists, so in that case every current file is deleted.
     */
    private void deleteUnsavedMedia() {
        ArrayList<String> photoPaths = new ArrayList<>();
        ArrayList<String> videoPaths = new ArrayList<>();
        if (reported.getImagePaths() != null) {
            photoPaths = StringUtils.splitToList(reported.getImagePaths());
        }
        if (reported.getVideoPaths() != null) {
            videoPaths = StringUtils.splitToList(reported.getVideoPaths());
        }
        if (mediaPaths != null && mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                if (!photoPaths.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        if (videoPathMap != null && videoPathMap.size() > 0) {
            Iterator<String> iterator = videoPathMap.values().iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                if (!videoPaths.contains(value)) {
                    File file = new File(value);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Deletes every photo file and then clears the list.
     */
    private void deleteAllPhotoFiles() {
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        mediaPaths.clear();
    }

    /**
     * Deletes each thumbnail and the video file paired with it in videoPathMap.
     */
    private void deleteAllVideoFiles() {
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                File thufile = new File(videoPathMap.get(path));
                if (file.exists()) {
                    file.delete();
                }
                if (thufile.exists()) {
                    thufile.delete();
                }
            }
        }
    }


    /**
     * Turns on edit mode and copies the draft into the form. fileType is parsed from the stored
     * string, so a non-numeric value throws NumberFormatException. Media paths are loaded before
     * the adapter exists; initData creates it next. The last steps hide save-and-commit and give
     * the other two buttons new texts.
     */
    private void fillFromReported() {
        editMode = true;
        fileType = Integer.parseInt(reported.getFileType());
        loadMediaPaths(fileType);
        if (reported.getTaskId() != null) {
            taskId = reported.getTaskId();
        }
        if (reported.getTaskDescription() != null) {
            itvDescribe.setContent(reported.getTaskDescription());
        }

        if (reported.getReceiverName() != null) {
            itvReportName.setContentWithColor(reported.getReceiverName(), R.color.common_text_gray_dark);
        }
        if (reported.getDescription() != null) {
            itwDescrible.setEditeContent(reported.getDescription());
        }
        if (reported.getReceiverId() != null) {
            receiverId = reported.getReceiverId();
        }
        if (reported.getRateNum() != null) {
            rateNum = reported.getRateNum();
        }
        if (reported.getTypeView() != null) {
            typeView = reported.getTypeView();
        }
        userType = reported.getUserType();
        taskId = reported.getTaskId();
        taskType = reported.getType();
        if ("2".equals(taskType)) {
            itvTaskFrequency.setContent("临时");
        } else {
            itvTaskFrequency.setContent("日常");
        }
        itwDescrible.setTag("问题描述");
        textViewTag.setText("现场照片\n或视频");
        itvTaskFrequency.setVisibility(View.GONE);
        btnSaveCommit.setVisibility(View.GONE);
        btnSave.setText(R.string.save_draft_only);
        btnCommit.setText(R.string.confirm_uploading);
    }

    /**
     * Picks the delete routine by the entity's stored file type. Type 3 or any other value deletes
     * nothing.
     */
    private void deleteReportFiles(ReportedEntity reported) {
        switch (reported.getFileType()) {
            case "1":
                deleteStalePhotos(reported);
                break;
            case "2":
                deleteStaleFiles(reported);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the files of every stored draft for taskId and, when isCommited is true, its row as
     * well. The only caller here passes true.
     */
    private void removeCachedReports(boolean isCommited) {
        QueryBuilder<ReportedEntity> builder = DbHelper.getInstance(this).queryReported()
                .where(ReportedDao.Properties.TaskId.eq(taskId));
        if (builder.count() > 0) {
            List<ReportedEntity> reporteds = builder.list();
            for (ReportedEntity reported : reporteds) {
                deleteReportFiles(reported);
                if (isCommited) {
                    DbHelper.getInstance(this);
                    DbHelper.getReportedDao().delete(reported);
                }
            }
        }
    }

    /**
     * Hides the keyboard on back, then lets the base class handle the key as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Number of media items. onMediaItemClick treats this count as the position of the add cell.
     */
    private int getPhotoCount() {
        return mediaPaths == null ? 0 : mediaPaths.size();
    }

    //拍照的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. Code 11 comes from the add action, 66 from video
        // playback, and 4 carries a data_key list of paths to drop.
        if (data != null) {
            switch (requestCode) {
                case 11:
                    addCapturedMedia(data);
                    break;
                case 66:
                    removeVideo(data);
                    break;
                case 4:
                    removeSelectedMedia(data);
                    break;
            }
        }
    }

    /**
     * When every current item is selected, the mode switches to photo before removal. Each
     * selected path still in the list is deleted from disk and from mediaPaths, then the adapter
     * limit and grid are refreshed.
     */
    private void removeSelectedMedia(Intent data) {
        ArrayList<String> selectedPaths = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (selectedPaths != null) {
            //当集合中路径的个数等于所有的路径的个数时,直接转换模式
            if (mediaPaths.size() == selectedPaths.size()) {
                fileType = 1;
                adapter.setVideoMode(false);
            }

            for (String path : selectedPaths) {
                if (mediaPaths.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    mediaPaths.remove(path);
                }
            }
            refreshAdapterState();
        }
    }

    /**
     * Reapplies the item limit and redraws the grid each time the screen returns, for example
     * after a capture result added a path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapterState();
    }

    /**
     * Video cleanup after an upload. In edit mode, stored thumbnails not in mediaPaths and stored
     * videos not among videoPathMap values are deleted. Every current thumbnail and its video are
     * then deleted too, and a null videoPathMap entry is skipped rather than opened.
     */
    private void deleteStaleFiles(ReportedEntity reported) {
        if (editMode) {
            String[] photoPaths = new String[0];
            String[] videoPaths = new String[0];
            if (reported.getImagePaths() != null) {
                photoPaths = StringUtils.splitByHash(reported.getImagePaths());
            }
            if (reported.getVideoPaths() != null) {
                videoPaths = StringUtils.splitByHash(reported.getVideoPaths());
            }
            if (photoPaths != null && photoPaths.length > 0) {
                for (String path : photoPaths) {
                    if (!mediaPaths.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            if (videoPaths != null && videoPaths.length > 0) {
                for (String path : videoPaths) {
                    if (!videoPathMap.containsValue(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                String videoPath = videoPathMap.get(path);
                File thufile = videoPath != null ? new File(videoPath) : null;
                if (file.exists()) {
                    file.delete();
                }
                if (thufile != null && thufile.exists()) {
                    thufile.delete();
                }
            }
        }
    }

    /**
     * Rebuilds mediaPaths from the draft's #-joined strings. In video mode the i-th thumbnail is
     * paired with the i-th video in both maps, so the video string needs at least as many entries
     * as the thumbnail string or the index fails. Mode 3 leaves the list empty.
     */
    private void loadMediaPaths(int fileType) {
        mediaPaths.clear();
        videoPathMap.clear();
        switch (fileType) {
            case 2:
                String[] photoPaths = StringUtils.splitByHash(reported.getImagePaths());
                String[] videoPath = StringUtils.splitByHash(reported.getVideoPaths());
                for (int i = 0; i < photoPaths.length; i++) {
                    videoPathMap.put(photoPaths[i], videoPath[i]);
                    originalVideoMap.put(photoPaths[i], videoPath[i]);
                    mediaPaths.add(photoPaths[i]);
                }
                break;
            case 1:
                String[] paths = StringUtils.splitByHash(reported.getImagePaths());
                mediaPaths.clear();
                for (String path : paths) {
                    mediaPaths.add(path);
                }
                break;
        }
    }

    /**
     * Adds each existing file as a request entry. Photo mode sends photos under video0, video1 and
     * so on, while video mode sends thumbN and videoN for each item. The key uses the list index,
     * so a missing file leaves a gap: with paths [a, b, c] and b gone, the keys are video0 and
     * video2.
     */
    private void attachFiles(RequestParams params) {
        File file;
        File videoFile;
        switch (fileType) {
            case 1:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String path = mediaPaths.get(i);
                    file = new File(path);
                    if (file.exists()) {
                        params.put("video" + i, file);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String path = mediaPaths.get(i);
                    file = new File(path);
                    videoFile = new File(videoPathMap.get(path));
                    if (file.exists()) {
                        params.put("thumb" + i, file);
                    }
                    if (videoFile.exists()) {
                        params.put("video" + i, videoFile);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles the result from VideoPlayActivity: the returned thumbnail path picks the item to
     * drop, and both the thumbnail and its video are deleted. Once the list is empty the mode
     * returns to 3, so the next capture may be of either kind.
     */
    private void removeVideo(Intent data) {
        String videoThuPath = data.getStringExtra("cut_video_path");
        if (videoThuPath != null && mediaPaths.contains(videoThuPath)) {
            mediaPaths.remove(videoThuPath);
            File file = new File(videoThuPath);
            File thuFile = new File(videoPathMap.get(videoThuPath));
            if (thuFile.exists()) {
                thuFile.delete();
            }
            if (file.exists()) {
                file.delete();
            }
            refreshAdapterState();
        }
        if (mediaPaths.isEmpty()) {
            fileType = 3;
        }
    }

    //无论是否保存数据库，都将删除
    private void deleteStalePhotos(ReportedEntity reported) {
        if (editMode) {
            String[] photoPaths = new String[0];
            if (reported.getImagePaths() != null) {
                photoPaths = StringUtils.splitByHash(reported.getImagePaths());
            }
            if (photoPaths != null && photoPaths.length > 0) {
                for (String path : photoPaths) {
                    if (!mediaPaths.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * A photo_path extra means a photo, otherwise the result carries a video and its thumbnail
     * path. The first item added sets the mode and the adapter's video flag. Later items are
     * appended without changing either.
     */
    private void addCapturedMedia(Intent data) {
        String simplePath = data.getStringExtra("photo_path");
        if (simplePath != null) {
            if (mediaPaths.size() == 0) {
                fileType = 1;
                adapter.setVideoMode(false);
            }
            mediaPaths.add(simplePath);
        } else {
            String videoPath = data.getStringExtra("video");
            simplePath = data.getStringExtra("cut_video_path");
            videoPathMap.put(simplePath, videoPath);
            if (mediaPaths.size() == 0) {
                fileType = 2;
                adapter.setVideoMode(true);
            }
            mediaPaths.add(simplePath);
        }
    }

    /**
     * Photo mode allows 9 items and video mode 3. Mode 3 keeps the adapter's current limit.
     */
    private void refreshAdapterState() {
        switch (fileType) {
            case 1:
                adapter.setMaxCount(9);
                break;
            case 2:
                adapter.setMaxCount(3);
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoRemoved(String realPath) {

    }
}
