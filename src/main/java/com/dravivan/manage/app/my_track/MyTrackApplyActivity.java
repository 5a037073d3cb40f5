/*
 * Collects a shift-handover request. The user picks a receiver from a department and person
 * two-wheel dialog, then a start date, an end date and an optional description, and submits. The
 * department list is fetched on a tap of the receiver field (tag 55) and kept in
 * responsibleDepartments, and later taps reuse it while it has entries. departmentNames,
 * departmentUsers, departmentIds, userNames and arrangeStatuses are shared lists and maps.
 * Filtering, resetting and wheel selection rewrite them in place, and the two selected indices
 * point into them. A successful submit (tag 5, status 200) sets result 88 and finishes.
 */
package com.dravivan.manage.app.my_track;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.util.DateUtil;

import com.dravivan.manage.widget.DatePickerDialog;

import app.config.ApiConstants;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ResponsibleDepartmentEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ResponsibleDepartmentParseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 交班申请
 */
public class MyTrackApplyActivity extends BaseActivity implements RequestCallback, TextWatcher, WheelPicker.OnItemSelectedListener, View.OnClickListener {

    @Bind(R.id.itv_track_name)
    ItemOneLineSelectTextView itvTrackName;
    @Bind(R.id.itv_track_starttime)
    ItemOneLineSelectTextView itvTrackStarttime;
    @Bind(R.id.itv_track_endtime)
    ItemOneLineSelectTextView itvTrackEndtime;
    @Bind(R.id.itv_track_des)
    ItemTextWriteDescribeView itvTrackDes;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    //部门信息及人员信息缓存
    private Map<String, List<DepartmentListEntity>> departmentUsers = new HashMap<>();
    /**
     * Full department list from the server. It is null until tag 55 succeeds, and filtering and
     * resetting rebuild the wheel lists from it.
     */
    private List<ResponsibleDepartmentEntity> responsibleDepartments;
    /**
     * Maps a department name to its id. Entries are added but never cleared, so ids stay available
     * by name after a filter hides their department.
     */
    private Map<String, String> departmentIds = new HashMap<>();
    /**
     * Names shown in the left wheel, in filtered or full order. selectedDepartmentIndex indexes
     * this list.
     */
    private List<String> departmentNames = new ArrayList<>();
    /**
     * userNames and arrangeStatuses are parallel lists for the right wheel, with one entry per
     * user of the department shown.
     */
    private List<String> userNames = new ArrayList<>();
    private ArrayList<String> arrangeStatuses = new ArrayList<>();

    /**
     * Created together with dialog and searchEditText on the first showPickerDialog call, then
     * reused.
     */
    private WheelPicker leftPicker;
    private WheelPicker rightPicker;
    private Dialog dialog;
    private SearchEditText searchEditText;

    /**
     * Set only when the picker dialog is confirmed on a valid user. While it is blank, submission
     * is blocked.
     */
    private String receiverId;
    private String departmentId;
    /**
     * Epoch millis of the accepted dates. 0 means not chosen, and it also turns off the
     * cross-check against the other bound.
     */
    private long startTime;
    private long endTime;

    private DatePickerDialog datePicker;

    /**
     * -1 means nothing is selected. Resetting, syncing and wheel callbacks move these indices.
     */
    private int selectedDepartmentIndex = -1;
    private int selectedUserIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytrack_apply;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText("交班申请");
        itvTrackName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuse the cached list when it has entries. Otherwise fetch it, and
                // handleDepartmentResult opens the dialog when the reply arrives.
                if (null != responsibleDepartments && !responsibleDepartments.isEmpty()) {
                    resetDepartmentList();

                    showPickerDialog();
                } else {
                    RequestParams params = HttpUtils.buildCommonParams(context);
                    params.put("eid", userSession.getEid()); // 企业id
                    params.put("position_id", userSession.getPositionId()); // 职位id
                    // Tag 55 routes the reply to handleDepartmentResult in onSuccess, or to the
                    // error toast in onFailure.
                    sendRequest(MyTrackApplyActivity.this, ApiConstants.RESPONSIBLE_DEPARTMENT_URL, true, false, 55, params, MyTrackApplyActivity.this);
                }
            }
        });
        itvTrackStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(1);
            }
        });
        itvTrackEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(2);
            }
        });
        itvTrackDes.setTag("交班描述");
        itvTrackDes.setHintContent("可不填，最多200字");
    }

    /**
     * 显示时间选择控件
     *
     * @param pickerType 1 开始时间，2 结束时间
     */
    private void showDatePicker(final int pickerType) {
        datePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.YEAR_MONTH_DAY);
        long currentMills = System.currentTimeMillis();
        // The wheel starts on tomorrow, the earliest date the listener accepts.
        datePicker.setDate(new Date(currentMills + 24 * 60 * 60 * 1000));
        datePicker.setCyclic(true);
        datePicker.setCancelable(true);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                //今天零点，再推到今天的最后一毫秒
                long startTime = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000) - TimeZone.getDefault()
                        .getRawOffset();
                // minTime is today at 23:59:59.999 local time, and any picked instant before it is
                // rejected.
                long minTime = startTime + (24 * 60 * 60 * 1000) - 1;
                switch (pickerType) {
                    //点击开始时间
                    case 1:
                        long time = date.getTime();
                        // The old value is cleared before validation, so a rejected pick leaves
                        // the start unset instead of keeping the earlier choice.
                        itvTrackStarttime.setContent("");
                        MyTrackApplyActivity.this.startTime = 0;

                        // A start equal to the end passes. The end check applies only once an end
                        // has been accepted.
                        if (time < minTime) {
                            ToastUtils.showToast(MyTrackApplyActivity.this.context, "交班的时间只能从明天开始");
                        } else if (MyTrackApplyActivity.this.endTime != 0 && time > MyTrackApplyActivity.this.endTime) {
                            ToastUtils.showToast(MyTrackApplyActivity.this.context, "选择开始时间要小于结束时间");
                        } else {
                            MyTrackApplyActivity.this.startTime = time;
                            itvTrackStarttime.setContentWithColor(DateUtil.formatDate(date), R.color.common_text_gray_dark);//显示选择的时间,并把颜色改为深色
                        }
                        break;
                    //点击结束时间
                    case 2:
                        long time1 = date.getTime();
                        // As with the start, the end is cleared first. The start check applies
                        // only when a start is set, and equal times pass.
                        itvTrackEndtime.setContent("");
                        MyTrackApplyActivity.this.endTime = 0;
                        if (time1 < minTime) {
                            ToastUtils.showToast(MyTrackApplyActivity.this.context, "交班的时间只能从明天开始");
                        } else if (MyTrackApplyActivity.this.startTime != 0 && MyTrackApplyActivity.this.startTime > time1) {
                            ToastUtils.showToast(MyTrackApplyActivity.this.context, "选择结束时间要大于开始时间");
                        } else {
                            MyTrackApplyActivity.this.endTime = time1;
                            itvTrackEndtime.setContentWithColor(DateUtil.formatDate(date), R.color.common_text_gray_dark);//显示选择的时间,并把颜色改为深色
                        }
                        break;
                }
            }
        });
        datePicker.show();
    }

    @OnClick({R.id.btn_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Checks run in the order receiver, start, end, and only the first missing item is
                // reported.
                if (StringUtils.isBlank(receiverId)) {
                    ToastUtils.showToast(context, "请选择交班人");
                } else if (itvTrackStarttime.isUsingDefault()) {
                    ToastUtils.showToast(context, "请选择交班开始时间");
                } else if (itvTrackEndtime.isUsingDefault()) {
                    ToastUtils.showToast(context, "请选择交班结束时间");
                } else {
                    // Tag 5 routes the reply to handleCommitResult.
                    sendRequest(this, ApiConstants.HANDOVER_APPLY, true, false, 5, buildApplyParams(), this);
                }
                break;
            // Confirm and cancel are the picker dialog's buttons, which showPickerDialog wires to
            // this same listener.
            case R.id.button_confirm:
                // A null label means the indices do not point at a real user, so the earlier
                // choice is kept. The dialog closes either way.
                if (getSelectedUserLabel() != null) {
                    departmentId = getSelectedDepartmentId();
                    // Reached only after the label check has bounded selectedUserIndex against the
                    // department's user list.
                    receiverId = getSelectedUserId();
                    itvTrackName.setContentWithColor(getSelectedUserLabel(), R.color.common_text_gray_dark);
                }
                dialog.dismiss();
                break;
            case R.id.button_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    private RequestParams buildApplyParams() {
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("receiverid", receiverId); // 接收方用户id
        // Start and end are sent as the text shown in the fields, formatted by
        // DateUtil.formatDate, not as the millisecond values.
        params.put("starttime", itvTrackStarttime.getContent()); // 交班开始时间
        params.put("endtime", itvTrackEndtime.getContent()); // 交班结束时间
        params.put("des", itvTrackDes.getContent()); // 交班描述
        return params;
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onFailure(ApiRequest request, String result) {
        // Only the department fetch reports a failure here. A failed submission (tag 5) falls to
        // default and shows nothing.
        switch (request.getTag()) {
            case 55:
                ToastUtils.showToast(context, R.string.failed_to_get_those_responsible_for_data_please_try_again);
                break;
            default:
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        switch (request.getTag()) {
            case 55:
                // Parsing errors are caught and printed, so a malformed reply changes no state and
                // shows no message.
                try {
                    handleDepartmentResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    handleCommitResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    private void handleCommitResult(String json) {
        InfoResponseEntityBase responseEntityBase = (InfoResponseEntityBase) JsonUtils.fromJson(json, new TypeToken<InfoResponseEntityBase>() {
        }.getType());
        // Every status shows the server's message. Only 200 also sets result 88, which
        // MyTrackActivity checks to refresh its first tab, and closes the screen.
        switch (responseEntityBase.getStatus()) {
            case 200:
                try {
                    setResult(88);
                    ToastUtils.showToast(context, responseEntityBase.getMsg());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 401:
                ToastUtils.showToast(context, responseEntityBase.getMsg());
                break;
            default:
                ToastUtils.showToast(context, responseEntityBase.getMsg());
                break;
        }
    }

    private void handleDepartmentResult(String json) throws Exception {
        InfoResponseEntityBase<ResponsibleDepartmentParseEntity> responseEntityBase = (InfoResponseEntityBase<ResponsibleDepartmentParseEntity>) JsonUtils.fromJson(json, new TypeToken<InfoResponseEntityBase<ResponsibleDepartmentParseEntity>>() {
        }.getType());
        if (responseEntityBase != null && responseEntityBase.getStatus() == 200) {
            responsibleDepartments = responseEntityBase.getData().getList();
            resetDepartmentList();
            // From its starting -1, selectedUserIndex becomes 0 in resetDepartmentList only when
            // some department has users. So on that path the dialog opens only if there is someone
            // to pick.
            if (selectedUserIndex != -1) {
                showPickerDialog();
            }
        } else if (responseEntityBase == null) {
            ToastUtils.showToast(context, R.string.failed_to_get_those_responsible_for_data_please_try_again);
        } else {
            ToastUtils.showToast(context, responseEntityBase.getMsg());
        }
    }

    /**
     * 过滤部门
     *
     * @param fileterCondition 部门名或人员名中包含的文字
     */
    private void filterDepartments(String fileterCondition) {
        departmentUsers.clear();
        departmentNames.clear();

        if (null != responsibleDepartments && !responsibleDepartments.isEmpty()) {

            for (ResponsibleDepartmentEntity department : responsibleDepartments) {
                List<DepartmentListEntity> users = department.getUser();
                // A department whose name contains the text keeps all its users. Otherwise it is
                // kept only with its matching users: the text "Li" turns Sales [Li Ming, Wang]
                // into Sales [Li Ming] and drops a department with no match. Matching is
                // case-sensitive.
                if (department.getName().contains(fileterCondition)) {
                    departmentNames.add(department.getName());
                    departmentIds.put(department.getName(), department.getId());
                    if (null == users) {
                        users = new ArrayList<>();
                    }
                    departmentUsers.put(department.getName(), users);
                } else {
                    ArrayList<DepartmentListEntity> filteredUsers = new ArrayList<>();
                    if (null != users) {
                        for (DepartmentListEntity user : users) {
                            if (user.getName().contains(fileterCondition)) {
                                filteredUsers.add(user);
                            }
                        }
                    }
                    if (!filteredUsers.isEmpty()) {
                        if (!departmentNames.contains(department.getName())) {
                            departmentNames.add(department.getName());
                        }
                        if (!departmentIds.containsKey(department.getName())) {
                            departmentIds.put(department.getName(), department.getId());
                        }
                        departmentUsers.put(department.getName(), filteredUsers);
                    }
                }
            }
            arrangeStatuses.clear();
            userNames.clear();
            // Every put into departmentUsers is paired with that name in departmentNames, so a
            // non-empty map means index 0 exists. The right wheel shows the first listed
            // department's users.
            if (departmentUsers.size() > 0) {
                if (departmentUsers.containsKey(departmentNames.get(0))) {
                    for (DepartmentListEntity userEntity : departmentUsers.get(departmentNames.get(0))) {
                        userNames.add(userEntity.getName());
                        arrangeStatuses.add(userEntity.getArrange_status());
                    }
                }
            }
        }
    }

    private void showPickerDialog() {
        // Built once; later calls only clear the search text and show the existing dialog.
        if (leftPicker == null || rightPicker == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_two_wheel, null);

            dialog = new Dialog(context, R.style.myFullDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            findView(view, R.id.button_confirm).setOnClickListener(this);
            findView(view, R.id.button_cancel).setOnClickListener(this);
            searchEditText = (SearchEditText) findView(view, R.id.et_search);
            searchEditText.setShowDeleteIcon(false);
            searchEditText.addTextChangedListener(this);
            leftPicker = (WheelPicker) findView(view, R.id.wheel_left);
            rightPicker = (WheelPicker) findView(view, R.id.wheel_right);

            leftPicker.setCyclic(false);
            rightPicker.setCyclic(false);

            // The wheels receive the shared lists. syncPickers and selectDepartment call setData
            // again after the lists change.
            leftPicker.setData(departmentNames);

            rightPicker.setArrangeStatus(arrangeStatuses);
            rightPicker.setData(userNames);

            leftPicker.setOnItemSelectedListener(this);
            rightPicker.setOnItemSelectedListener(this);
        }
        // setText notifies the watcher added above, so afterTextChanged resets the lists and
        // resyncs both wheels on each opening.
        searchEditText.setText("");
        dialog.show();
    }

    /**
     * Rebuilds the unfiltered lists from responsibleDepartments, putting every department on the
     * left. The right wheel gets the users of the first department with a non-empty user list,
     * which need not be department 0. selectedDepartmentIndex becomes 0 when any department
     * exists, and selectedUserIndex becomes 0 when users were added. With no data, both keep their
     * old values.
     */
    private void resetDepartmentList() {
        departmentUsers.clear();
        departmentNames.clear();
        userNames.clear();
        arrangeStatuses.clear();
        if (null != responsibleDepartments && !responsibleDepartments.isEmpty()) {
            for (ResponsibleDepartmentEntity department : responsibleDepartments) {
                selectedDepartmentIndex = 0;
                String departmentName = department.getName();
                String departmentId = department.getId();
                departmentNames.add(departmentName);
                departmentIds.put(departmentName, departmentId);
                List<DepartmentListEntity> users = department.getUser();
                if (null != users && !users.isEmpty()) {
                    departmentUsers.put(departmentName, users);
                    if (userNames.isEmpty()) {
                        for (DepartmentListEntity user : users) {
                            selectedUserIndex = 0;
                            userNames.add(user.getName());
                            arrangeStatuses.add(user.getArrange_status());
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes the current lists into both wheels and moves each to its first item, because old
     * positions may be out of range after filtering. An index is reset only when its list is
     * non-empty.
     */
    private void syncPickers() {
        leftPicker.setData(departmentNames);
        if (!departmentNames.isEmpty()) {
            leftPicker.setSelectedItemPosition(0);
            selectedDepartmentIndex = 0;
        }
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(userNames);
        if (!userNames.isEmpty()) {
            rightPicker.setSelectedItemPosition(0);
            selectedUserIndex = 0;
        }
    }

    /**
     * Looks up the id of the selected name in departmentIds. Returns null when no department is
     * selected or its name is unknown.
     */
    private String getSelectedDepartmentId() {
        if (!departmentNames.isEmpty() && selectedDepartmentIndex != -1 && departmentIds.containsKey(departmentNames.get(selectedDepartmentIndex))) {
            return departmentIds.get(departmentNames.get(selectedDepartmentIndex));
        } else {
            return null;
        }
    }

    private String getSelectedUserId() {
        if (!userNames.isEmpty() && selectedDepartmentIndex != -1 && selectedUserIndex != -1 && departmentUsers.containsKey(departmentNames.get(selectedDepartmentIndex))) {
            return departmentUsers.get(departmentNames.get(selectedDepartmentIndex)).get(selectedUserIndex).getId();
        } else {
            return null;
        }
    }

    /**
     * Returns "department user", for example "Sales Li Ming", or null when the indices name no
     * existing user. It is the only getter that checks selectedUserIndex against the list size.
     */
    private String getSelectedUserLabel() {
        if (!departmentNames.isEmpty() && selectedDepartmentIndex != -1 && departmentUsers.containsKey(departmentNames.get(selectedDepartmentIndex))
                && selectedUserIndex >= 0 && selectedUserIndex < departmentUsers.get(departmentNames.get(selectedDepartmentIndex)).size()) {
            DepartmentListEntity user = departmentUsers.get(departmentNames.get(selectedDepartmentIndex)).get(selectedUserIndex);
            if (null != user) {
                return departmentNames.get(selectedDepartmentIndex) + " " + departmentUsers.get(departmentNames.get(selectedDepartmentIndex)).get(selectedUserIndex).getName();
            }
        }
        return null;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-blank trimmed query filters the lists, and an empty one restores the full list.
        // Either way, both wheels are then resynced.
        if (s.toString().trim().length() > 0) {
            filterDepartments(s.toString().trim());
        } else {
            resetDepartmentList();
        }
        syncPickers();
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.wheel_left:
                // Rebuild the user wheel only when the department actually changes, starting it at
                // the first user.
                if (selectedDepartmentIndex != position) {
                    selectDepartment(position, 0);
                }
                break;
            case R.id.wheel_right:
                selectedUserIndex = position;
                break;
            default:

        }
    }

    /**
     * Refills the right wheel with the users cached in departmentUsers for the department at
     * departmentIndex, then moves it to userIndex. The list stays empty when no data is loaded or
     * that name has no cached users.
     */
    private void selectDepartment(int departmentIndex, int userIndex) {
        selectedDepartmentIndex = departmentIndex;
        userNames.clear();
        arrangeStatuses.clear();
        if (null != responsibleDepartments && !responsibleDepartments.isEmpty() && departmentUsers.containsKey(departmentNames.get(departmentIndex))) {

            for (DepartmentListEntity user : departmentUsers.get(departmentNames.get(departmentIndex))) {
                userNames.add(user.getName());
                arrangeStatuses.add(user.getArrange_status());
            }
        }
        rightPicker.setArrangeStatus(arrangeStatuses);
        rightPicker.setData(userNames);
        rightPicker.setSelectedItemPosition(userIndex);

        selectedUserIndex = userIndex;
    }
}
