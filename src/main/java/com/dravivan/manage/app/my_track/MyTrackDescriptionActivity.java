/*
 * Shows the details of one shift handover record. initData reads the record id and the detail kind
 * from the launching intent and posts one request tagged 0. onSuccess hands that response to
 * renderDetail, which parses it, fills the header rows and builds a one- or two-row timeline in
 * taskSchedules for the list adapter. The intent's task_type decides which party and time labels
 * appear, and whether a refused record shows the rectify button, whose click opens
 * MyTrackApplyActivity.
 */
package com.dravivan.manage.app.my_track;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_track.entity.HandoverDetailEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Description:交接班详情
 */

public class MyTrackDescriptionActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    @Bind(R.id.itv_time)
    ItemAllTextView itvTime;
    @Bind(R.id.itv_status)
    ItemAllTextView itvStatus;
    @Bind(R.id.itv_track_name)
    ItemAllTextView itvTrackName;
    @Bind(R.id.itv_track_time)
    ItemAllTextView itvTrackTime;
    @Bind(R.id.lv_task_schedule)
    ListView lvTaskSchedule;
    @Bind(R.id.btn_rectify)
    Button btnRectify;

    /**
     * Record id from the intent extra taskid, sent as the id parameter by createRequest; it is
     * null when the extra is absent.
     */
    private String taskId;
    private int taskType; // 判断是哪一种交班详情     1：代班详情     2：交班详情  （0：没有意义）
    /**
     * Timeline rows for the list: the application first, then the audit result when there is one.
     * The adapter built in renderDetail reads this same list.
     */
    private ArrayList<ItemTaskScheduleEntity> taskSchedules = new ArrayList<>();


    @Override
    public void initView() {
        initTitleBar();
        setTitleText("记录详情");
    }

    @Override
    public void initData() {

        taskId = getIntent().getStringExtra("taskid");
        // A missing task_type extra gives 0, which leaves the party and time labels as the layout
        // sets them and never shows the rectify button.
        taskType = getIntent().getIntExtra("task_type", 0);

        // Tag 0 is what onSuccess switches on to route the response to renderDetail; any
        // other tag is ignored there.
        sendRequest(this, ApiConstants.HANDOVER_DETAIL_URL, true, false, 0, createRequest(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytrack_detail;
    }

    @Override
    public void onSuccess(ApiRequest req, String response) {

        switch (req.getTag()) {
            case 0: {
                // Any exception from parsing or rendering is printed and swallowed, so a bad
                // response leaves the screen partly filled instead of ending the activity.
                try {
                    renderDetail(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onFailure(ApiRequest req, String msg) {


        // Every failed request gets the same generic toast, whatever its tag or message.
        ToastUtils.showToast(context, R.string.data_request_fail);
    }


    private void renderDetail(String response) {

        // The TypeToken captures the full generic type, so the parser knows to build a
        // HandoverDetailEntity for the wrapper's data field.
        Type tpe = new TypeToken<InfoResponseEntityBase<HandoverDetailEntity>>() {
        }.getType();
        InfoResponseEntityBase<HandoverDetailEntity> baseEntity = (InfoResponseEntityBase<HandoverDetailEntity>) JsonUtils.fromJson(response, tpe);
        // A null parse result is reported as abnormal data, and nothing on screen changes.
        if (baseEntity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
        } else {
            // Only status 200 renders the detail; 401 to 403 and any other status just toast the
            // server's msg.
            switch (baseEntity.getStatus()) {
                case 200: {

                    // Assumed non-null on status 200; a null here throws, and the exception is
                    // caught in onSuccess.
                    HandoverDetailEntity entity = baseEntity.getData();

                    // createtime fills both the header time and the application row's time.
                    itvTime.setContent(entity.getCreatetime());

                    // 添加申请
                    ItemTaskScheduleEntity createApplication = new ItemTaskScheduleEntity();
                    createApplication.setSender(entity.getSenderName());
                    createApplication.setReceiver(entity.getReceiverName());
                    createApplication.setCreatetime(entity.getCreatetime());
                    createApplication.setDes(entity.getDes());

                    // 后台审核结果
                    ItemTaskScheduleEntity audit = new ItemTaskScheduleEntity();
                    // The audit row reuses the same sender and receiver but takes its time from
                    // checktime and its text from remarks; it is only added when is_though is 1, 2
                    // or 4.
                    audit.setSender(entity.getSenderName());
                    audit.setReceiver(entity.getReceiverName());
                    audit.setCreatetime(entity.getChecktime());
                    audit.setDes(entity.getRemarks());

                    String status = "";  // 当前事件的状态
                    String auditStatus = "";  // 后台审核人的操作
                    // is_though picks the header status text, the audit verb and the number of
                    // timeline rows. For example, 2 gives 被拒绝 with an application row and an audit
                    // row, while 3 gives only the application row. Any other value adds no rows
                    // and leaves both status strings empty.
                    switch (entity.getIs_though()) {
                        case "1": {
                            // 同意
                            status = "交班中";
                            auditStatus = "同意";
                            taskSchedules.add(createApplication);
                            taskSchedules.add(audit);
                        }
                        break;
                        case "2": {
                            // 不同意，需要整改
                            status = "被拒绝";
                            auditStatus = "拒绝";
                            taskSchedules.add(createApplication);
                            taskSchedules.add(audit);

                            if (taskType == 1) { // 只有代班详情需要整改
                                btnRectify.setVisibility(View.VISIBLE);
                            }

                        }
                        break;
                        case "3": {
                            // 申请中
                            status = "申请中";
                            auditStatus = "申请";
                            taskSchedules.add(createApplication);
                        }
                        break;
                        case "4": {
                            // 已完成
                            status = "已完成";
                            auditStatus = "同意";
                            taskSchedules.add(createApplication);
                            taskSchedules.add(audit);
                        }
                        break;
                        default:
                            break;
                    }

                    // The audit status is set after the object is already in the list; it still
                    // shows because the adapter reads each row only when it draws it.
                    audit.setStatus(auditStatus);
                    itvStatus.setContent(status);

                    // Type 1 names the receiver as 代班人 and type 2 names the sender as 交班人. The
                    // time row's label changes with the type, while its content is always
                    // starttime ~ endtime.
                    switch (taskType) {
                        case 1:
                            itvTrackName.setTag("代班人");
                            itvTrackName.setContent(entity.getReceiverName());
                            itvTrackTime.setTag("交班时间");
                            break;
                        case 2:
                            itvTrackName.setTag("交班人");
                            itvTrackName.setContent(entity.getSenderName());
                            itvTrackTime.setTag("代班时间");
                            break;
                    }
                    itvTrackTime.setContent(entity.getStarttime() + " ~ " + entity.getEndtime());

                    // A new adapter is built on each successful render, over the shared
                    // taskSchedules list.
                    CommonAdapter<ItemTaskScheduleEntity> adapter = new CommonAdapter<ItemTaskScheduleEntity>(context, taskSchedules, R.layout.item_task_schedule) {
                        @Override
                        public void convert(ViewHolder holder, int position, ItemTaskScheduleEntity entity) {
                            View lineAbove = holder.getView(R.id.line_above);
                            View lineBelow = holder.getView(R.id.line_below);
                            TextView tvTaskEvent = holder.getView(R.id.tv_task_event);
                            TextView tvTaskTime = holder.getView(R.id.tv_task_time);
                            TextView tvTaskStatus = holder.getView(R.id.tv_task_status);
                            TextView tvTaskDes = holder.getView(R.id.tv_task_des);


                            tvTaskTime.setText(entity.getCreatetime());
                            tvTaskDes.setText(entity.getDes());
                            tvTaskDes.setVisibility(View.VISIBLE);


                            // Row 0 is always the application, so it gets the fixed 申请 wording and
                            // always shows its description. Later rows are the audit and are
                            // worded from its status; with is_though 2, for example, the event
                            // reads receiver name plus 拒绝.
                            if (position == 0) {
                                lineAbove.setVisibility(View.INVISIBLE);
                                tvTaskStatus.setText("申请");
                                tvTaskEvent.setText(entity.getSender() + "申请交班至" + entity.getReceiver());
                                tvTaskDes.setText("申请描述：" + entity.getDes());
                                tvTaskDes.setVisibility(View.VISIBLE);
                            } else {
                                tvTaskEvent.setText(entity.getReceiver() + entity.getStatus());
                                tvTaskStatus.setText(entity.getStatus());
                                lineAbove.setVisibility(View.VISIBLE);

                                // A blank audit remark hides the description line instead of
                                // showing an empty 描述 prefix.
                                if (!StringUtils.isBlank(entity.getDes())) {
                                    tvTaskDes.setText(entity.getStatus() + "描述：" + entity.getDes());
                                    tvTaskDes.setVisibility(View.VISIBLE);
                                } else
                                    tvTaskDes.setVisibility(View.GONE);

                            }

                            // 不显示状态
                            tvTaskStatus.setVisibility(View.GONE);

                            // The connector lines are hidden above the first row and below the
                            // last one. In the single-row timeline of is_though 3, both are hidden
                            // on that one row.
                            if (position == getCount() - 1) {
                                lineBelow.setVisibility(View.INVISIBLE);
                            } else
                                lineBelow.setVisibility(View.VISIBLE);
                        }
                    };

                    lvTaskSchedule.setAdapter(adapter);
                }
                break;


                case 401:
                case 402:
                case 403: {
                    ToastUtils.showToast(context, baseEntity.getMsg());
                }
                break;
                default:
                    ToastUtils.showToast(context, baseEntity.getMsg());
                    break;

            }
        }

    }

    private RequestParams createRequest() {

        // Starts from the shared common parameters and adds only the record id.
        RequestParams pms = HttpUtils.buildCommonParams(context);
        pms.put("id", taskId);
        return pms;
    }

    @Override
    @OnClick({R.id.btn_rectify})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.btn_rectify: {
                // The apply screen is opened with no extras, so it receives nothing from this
                // record.
                intent = new Intent(context, MyTrackApplyActivity.class);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

}
