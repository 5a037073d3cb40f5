/*
 * Shows one completed work order read-only. initData forwards four intent extras to the
 * task-detail request, and onSuccess parses the reply into WorkOrderTaskDetailsEntity and fills
 * the rows, the media header and the handling-record list. The work-plan row opens
 * WorkOrderScheduleActivity. The raw reply and the parsed entity stay in fields so the plan row
 * and media taps can reuse them after the request returns; until then both are null, and the plan
 * screen gets only the task id.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import app.adapter2.PictureAdapter;
import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.workorder.schedule.WorkOrderScheduleAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderTaskDetailsEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineShowRightSideView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Read-only detail of a finished, closed or already dispatched work order, opened from the completed
 * lists of the backlog and of the dispatch centre ("taskid", "status", "receiverid",
 * "is_hreceiver"). It shows the order, its handling records and, on tap, its work plan.
 */
public class WorkOrderCompleteDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    /**
     * Package-private rather than private because the binder in this package assigns these fields
     * directly; making them private would break binding.
     */
    @Bind(R.id.ipa_address_photo)
    ItemAddressPhotoView iapAddressPhoto;
    @Bind(R.id.iTextView_sender)
    ItemAllTextView iTextViewSender;
    @Bind(R.id.iTextView_send_time)
    ItemAllTextView iTextViewSendTime;
    @Bind(R.id.iTextView_task_type)
    ItemAllTextView iTextViewTaskType;
    @Bind(R.id.iTextView_question_classify)
    ItemAllTextView iTextViewQuestionClassify;
    @Bind(R.id.iTextView_belong_to_area)
    ItemAllTextView iTextViewBelongToArea;
    @Bind(R.id.iTextView_owner_name)
    ItemAllTextView iTextViewOwnerName;
    @Bind(R.id.iTextView_owner_phone)
    ItemAllTextView iTextViewOwnerPhone;
    @Bind(R.id.iTextView_end_time)
    ItemAllTextView iTextViewEndTime;
    @Bind(R.id.iTextView_finish_time)
    ItemAllTextView iTextViewFinishTime;
    @Bind(R.id.itv_duty_person)
    ItemAllTextView itvDutyPerson;
    @Bind(R.id.itv_assist_people)
    ItemAllTextView itvAssistPeople;
    @Bind(R.id.iTextView_work_plan)
    ItemOneLineShowRightSideView iTextViewWorkPlan;
    @Bind(R.id.swlv_schedue)
    ScrollViewWithListView swlvSchedue;

    /**
     * Read once from the intent in initData and passed on to the work-plan screen.
     */
    private String taskId;
    /**
     * Raw JSON of the last successful detail reply; null until one arrives, then handed whole to
     * the plan screen.
     */
    private String planString;
    /**
     * Set only in onSuccess. showMedia reads it, and that is safe only because the picture click
     * listener that calls showMedia is installed in the same step.
     */
    private WorkOrderTaskDetailsEntity taskDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_complete_detail;
    }

    @Override
    public void initView() {
        setTitleText(R.string.task_detail);
        initTitleBar();
        // Each row gets a fixed Chinese string naming its field as its view tag; the row contents
        // come later, from onSuccess.
        iTextViewSender.setTag("发布人");
        iTextViewSendTime.setTag("发布时间");
        iTextViewTaskType.setTag("工单类型");
        iTextViewQuestionClassify.setTag("问题分类");
        iTextViewBelongToArea.setTag("所属区域");
        iTextViewOwnerName.setTag("业主姓名");
        iTextViewOwnerPhone.setTag("业主电话");
        iTextViewEndTime.setTag("截止时间");
        iTextViewFinishTime.setTag("完成时间");
        itvDutyPerson.setTag("责任人");
        itvAssistPeople.setTag("协助人");
        // The plan row is the only clickable view here, so onClick handles just that id.
        iTextViewWorkPlan.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskid");
        // Common parameters come first, then four extras copied exactly as read from the launching
        // intent.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("taskid", taskId);
        params.put("receiverid", intent.getStringExtra("receiverid"));
        params.put("is_hreceiver", intent.getStringExtra("is_hreceiver"));
        params.put("status", intent.getStringExtra("status"));
        // Uses request tag 0. onSuccess never checks the tag because this screen sends no other
        // request.
        sendRequest(this, ApiConstants.URL_TASK_DETAIL, true, false, 0, params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iTextView_work_plan:
                Intent intent = new Intent(this, WorkOrderScheduleActivity.class);
                intent.putExtra("taskid", taskId);
                // If the row is tapped before the detail loads, the plan screen starts with only
                // the task id.
                if (planString != null) {
                    intent.putExtra("plan_string", planString);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ApiRequest request, String response) {
        // A TypeToken keeps the generic data type for parsing; the cast back is unchecked, which
        // is why onSuccess suppresses the warning.
        InfoResponseEntityBase<WorkOrderTaskDetailsEntity> result = (InfoResponseEntityBase<WorkOrderTaskDetailsEntity>)
                JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<WorkOrderTaskDetailsEntity>>() {
                }.getType());
        // A reply that does not parse gives a generic error toast. A parsed reply with a non-200
        // status or no data shows the server's own message instead, and in both cases the rows
        // stay empty.
        if (result == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
            return;
        }
        if (result.getStatus() != 200 || result.getData() == null) {
            ToastUtils.showToast(this, result.getMsg());
            return;
        }
        // The work plan screen parses the whole reply again, as from the pending-order detail.
        planString = response;
        taskDetails = result.getData();
        iapAddressPhoto.setTextViewTitle(taskDetails.getDes());
        iapAddressPhoto.setTextViewAddress(taskDetails.getHouseName());
        iTextViewSender.setContent(taskDetails.getOrisenderName());
        iTextViewSendTime.setContent(taskDetails.getStarttime());
        iTextViewTaskType.setContent(taskDetails.getTask_from());
        iTextViewQuestionClassify.setContent(taskDetails.getCategortName());
        iTextViewBelongToArea.setContent(taskDetails.getRange_type());
        iTextViewOwnerName.setContent(taskDetails.getHouseer());
        iTextViewOwnerPhone.setContent(taskDetails.getMobile());
        iTextViewEndTime.setContent(taskDetails.getEndtime());
        iTextViewFinishTime.setContent(taskDetails.getFinishtime());
        itvDutyPerson.setContent(taskDetails.getReceiverName());
        itvAssistPeople.setContent(taskDetails.getHreceiverName());
        // With no media the header gets neither an adapter nor a click listener, so showMedia is
        // only ever reached when the media list exists.
        if (taskDetails.getTaskPic() != null) {
            iapAddressPhoto.setPictureAdapter(new PictureAdapter(this, taskDetails.getFile_type(), taskDetails.getTaskPic()));
            iapAddressPhoto.setPictureOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showMedia(position);
                }
            });
        }
        // Without records the list keeps no adapter and stays empty.
        if (taskDetails.getTaskRecordList() != null) {
            swlvSchedue.setAdapter(new WorkOrderScheduleAdapter(this, taskDetails.getTaskRecordList()));
        }
    }

    /** Video ("2") plays the tapped item; photos open the viewer at the tapped one. */
    private void showMedia(int position) {
        // Example: with file type "2" and the third item tapped, the video player gets that item's
        // thumb and src, each prefixed with FILE_HOST. Any other type collects every src, prefixed
        // the same way, and opens the viewer at index 2.
        if ("2".equals(taskDetails.getFile_type())) {
            Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
            intent.putExtra("cut_video_path", ApiConstants.FILE_HOST + taskDetails.getTaskPic().get(position).getThumb());
            intent.putExtra("video", ApiConstants.FILE_HOST + taskDetails.getTaskPic().get(position).getSrc());
            startActivity(intent);
        } else {
            // Builds the full list rather than just the tapped photo, so the viewer can page
            // through all of them.
            ArrayList<String> urls = new ArrayList<String>();
            for (MediaEntity media : taskDetails.getTaskPic()) {
                urls.add(ApiConstants.FILE_HOST + media.getSrc());
            }
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // The detail load is the only request here, so a failure always means the rows stay empty,
        // apart from this toast.
        ToastUtils.showToast(this, R.string.data_request_fail);
    }
}
