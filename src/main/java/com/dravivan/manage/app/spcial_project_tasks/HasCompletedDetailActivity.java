/*
 * Shows the details of a finished task whose id comes from the starting intent. initData sends a
 * single detail request with tag 0, carrying the session user id and type and the task id.
 * onSuccess passes the response to parseResponse, which decodes the status-wrapped JSON and, on
 * status 200, calls renderDetails to fill the bound rows, the media grid and the schedule list.
 * Any other status and any network failure only show a toast. renderDetails sets mediaList and
 * isVideo, and the grid click handlers read them later to open a photo viewer or a video player.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import app.util.DateUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.config.ApiConstants;

import app.task.adapter.MediaGridAdapter;
import app.task.adapter.ScheduleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.scan_code.ReferenceStandardActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemOrderScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.TaskDetailsParseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ScrollViewWithListView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemOneLineSelectTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * It implements RequestCallback for the detail request and ImageItemListener so the media grid can
 * call getImageUrls back when it shows video.
 */
public class HasCompletedDetailActivity extends BaseActivity implements RequestCallback, ItemPhotoView.ImageItemListener {

    @Bind(R.id.itv_task_source)
    ItemAllTextView        itvTaskSource;
    @Bind(R.id.itv_task_person)
    ItemAllTextView        itvTaskPerson;
    @Bind(R.id.itv_task_describe)
    ItemAllTextView        itvTaskDescribe;
    @Bind(R.id.itv_task_standard)
    ItemOneLineSelectTextView itvTaskStandard;
    @Bind(R.id.itv_task_upload_time)
    ItemAllTextView        itvTaskUploadTime;
    @Bind(R.id.ipv_pic_live)
    ItemPhotoView          ipvPicLive;
    @Bind(R.id.itv_task_end_time)
    ItemAllTextView        itvTaskEndTime;
    @Bind(R.id.itv_task_requireupload)
    ItemAllTextView        itvTaskRequireupload;
    @Bind(R.id.lv_task_schedule)
    ScrollViewWithListView lvTaskSchedule;

    /**
     * taskId is set in initData and read by buildRequestParams, so initData must run first.
     */
    private String      taskId;//任务id
    private boolean     isVideo;
    /**
     * mediaList is null until renderDetails runs, and both click paths index into it.
     */
    private List<MediaEntity> mediaList;
    private ScheduleAdapter   scheduleAdapter;
    private TaskDetailsEntity task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder, so renderDetails can use them once data
        // arrives.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_has_completed_detail;
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.task_description));
        initTitleBar();
    }

    @Override
    public void initData() {
        // A missing extra leaves taskId null, and the request is still sent with it; request tag 0
        // is the only one onSuccess handles.
        taskId = getIntent().getStringExtra("taskid");
        sendRequest(this, ApiConstants.TASK_DETAIL_URL, true, false, 0, buildRequestParams(), this);
    }

    public RequestParams buildRequestParams() {
        // Starts from the shared common parameters and adds the user and task keys, so taskId is
        // sent as it stands, even when null.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("usertype", userSession.getUserType());
        params.put("taskid", taskId);
        return params;
    }

    /**
     * 渲染任务详情界面
     */

    private void renderDetails(final TaskDetailsParseEntity entity) throws Exception {
        // taskFrom is the text for the source row, and it falls back to the default label for any
        // code outside 1 to 4.
        String taskFrom = "";
        task = entity.getTask();
        // When the response carries no task, only the data-error toast is shown and no row is
        // filled.
        if (task == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        // parseInt throws on a null or non-numeric code, and parseResponse catches the error, so
        // the screen stays empty. For example, a code of "3" picks the third label and makes the
        // require-upload and end-time rows visible. Codes 1 and other values leave those rows as
        // the layout sets them.
        switch (Integer.parseInt(task.getTask_from())) {
            case 1:
                taskFrom = "任务上报";
                break;
            case 2:
                taskFrom = "总部核查";
                itvTaskRequireupload.setVisibility(View.VISIBLE);
                itvTaskEndTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                taskFrom = "公司核查";
                itvTaskRequireupload.setVisibility(View.VISIBLE);
                itvTaskEndTime.setVisibility(View.VISIBLE);
                break;
            case 4:
                taskFrom = "项目核查";
                itvTaskRequireupload.setVisibility(View.VISIBLE);
                itvTaskEndTime.setVisibility(View.VISIBLE);
                break;
            default:
                taskFrom = "其他";
                break;
        }
        // The start time is in seconds, as the other task detail screens read it, formatted to a
        // date and time string; a blank value leaves the row empty.
        if (!StringUtils.isBlank(task.getStarttime())) {
            itvTaskUploadTime.setContent(DateUtil.formatTimestamp(task.getStarttime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // The person and time rows receive resource strings through setTag before their content is
        // set.
        itvTaskPerson.setTag(getResources().getString(R.string.assign_people));
        itvTaskUploadTime.setTag(getResources().getString(R.string.assign_time));
        itvTaskSource.setContent(taskFrom);
        itvTaskPerson.setContent(task.getOrisenderName());
        itvTaskDescribe.setContent(task.getDes());
        itvTaskStandard.setContent(task.getCheckstandard());
        // The standard row is clickable only when a standard is present and not the literal "无".
        // Otherwise its arrow is hidden.
        if (task.getCheckstandard() != null && !task.getCheckstandard().equals("无")) {

            itvTaskStandard.setContentOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click reads the task field when it happens, and it does nothing when
                    // that task has no regid.
                    if (task.getRegid() != null) {
                        Intent intent = new Intent(context, ReferenceStandardActivity.class);

                        intent.putExtra("standard_id", task.getRegid());
                        intent.putExtra("task_type", "2");
                        startActivity(intent);

                    }

                }
            });
        } else {
            itvTaskStandard.setContentArrows(false);
        }

        // An end time of "0" or a blank one hides the row, even after a source code of 2 to 4 made
        // it visible. Any other value is formatted like the start time.
        if ("0".equals(task.getEndtime()) || StringUtils.isBlank(task.getEndtime())) {
            itvTaskEndTime.setVisibility(View.GONE);
        } else {
            itvTaskEndTime.setContent(DateUtil.formatTimestamp(task.getEndtime(), "yyyy-MM-dd HH:mm:ss"));
        }

        if (task.getRequireupload() != null) {
            // Codes 1, 2 and 3 set one of three labels. Any other number leaves the row as it is,
            // and non-numeric text throws like the source code does.
            switch (Integer.parseInt(task.getRequireupload())) {
                case 1:
                    itvTaskRequireupload.setContent("照片");
                    break;
                case 2:
                    itvTaskRequireupload.setContent("视频");
                    break;
                case 3:
                    itvTaskRequireupload.setContent("均不");
                    break;
            }
        } else {
            itvTaskRequireupload.setVisibility(View.GONE);

        }

        /**
         * 判断是图片还是视频
         */
        mediaList = new ArrayList<MediaEntity>();
        isVideo = false;
        if (entity.getTaskPic() != null && !entity.getTaskPic().isEmpty()) {
            if (!StringUtils.isBlank(entity.getTaskPic().get(0).getThumb())) {
                isVideo = true;
                ipvPicLive.setTag("现场视频");
            } else if (!StringUtils.isBlank(entity.getTaskPic().get(0).getSrc())) {
                isVideo = false;
                ipvPicLive.setTag("现场照片");
            } else {
                ipvPicLive.setTag("现场照片");
                ipvPicLive.setContent("无");
            }
            // mediaList holds the response's own list here. When no media came, it stays the empty
            // list created above.
            mediaList = entity.getTaskPic();
        } else {
            ipvPicLive.setTag("现场照片");
            ipvPicLive.setContent("无");
        }
        MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(this, mediaList);

        ipvPicLive.setAdapter(mediaGridAdapter);
        // Video items go through getImageUrls. Photo items use a plain item-click listener that
        // opens the full gallery.
        if (isVideo) {
            ipvPicLive.setItemListener(this);
        } else {
            ipvPicLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every src is prefixed with BASE_URL. For example, "a.jpg" and "b.jpg"
                    // clicked at position 1 open both URLs with index 1 selected.
                    ArrayList<String> urls = new ArrayList<>();
                    for (MediaEntity src : mediaList) {
                        urls.add(ApiConstants.BASE_URL + src.getSrc());
                    }
                    openPhotoView(urls, position);
                }
            });
        }
        ipvPicLive.setVideo(isVideo);
        ipvPicLive.setVisibility(View.VISIBLE);
        // The header row is built from a shared text layout and labelled "详情描述". It is added
        // before setAdapter, which older ListView versions require.
        View inflate = layoutInflater.inflate(R.layout.base_item_text_noline, null);
        TextView textViewTag = (TextView) findView(inflate, R.id.textView_tag);
        textViewTag.setVisibility(View.VISIBLE);
        textViewTag.setText("详情描述");
        lvTaskSchedule.addHeaderView(inflate);
        List<ItemOrderScheduleEntity> itemDetailScheduleEntities = new ArrayList<ItemOrderScheduleEntity>();
        // A null detail list becomes an empty list, so the adapter always gets a non-null list.
        if (entity.getDetail() != null) {
            itemDetailScheduleEntities.addAll(entity.getDetail());
        }


        scheduleAdapter = new ScheduleAdapter(this, itemDetailScheduleEntities);
        lvTaskSchedule.setAdapter(scheduleAdapter);
        lvTaskSchedule.addFooterView(new TextView(this));
        // The schedule list is made visible only when there are entries, and an empty schedule
        // keeps the layout's visibility.
        if (!itemDetailScheduleEntities.isEmpty()) {
            lvTaskSchedule.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 解析任务详情数据
     */
    private void parseResponse(String response) {
        // The TypeToken keeps the generic type so Gson can build the nested
        // TaskDetailsParseEntity. A result of null means the text could not be parsed.
        InfoResponseEntityBase<TaskDetailsParseEntity> base = (InfoResponseEntityBase<TaskDetailsParseEntity>) JsonUtils.fromJson(
                response, new TypeToken<InfoResponseEntityBase<TaskDetailsParseEntity>>() {
                }.getType());
        if (base == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
        } else {
            switch (base.getStatus()) {
                case 200: {
                    // Any exception while rendering is only printed, so rows filled before the
                    // failure stay on screen.
                    try {
                        renderDetails(base.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                // Status 401 shows the server message, as every status other than 200 does.
                case 401:
                    ToastUtils.showToast(context, base.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, base.getMsg());
                    break;
            }

        }
    }

    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mediaList, which the grid adapter received.
        MediaEntity item = mediaList.get(position);
        String url = null;
        // For video, this launches the player with the full thumb and video URLs and returns null.
        // For photos, it returns the full image URL for the caller to use.
        if (isVideo) {//视频
            Intent video = new Intent(this, DownloadVideoPlayActivity.class);
            video.putExtra("cut_video_path", ApiConstants.BASE_URL + item.getThumb());
            video.putExtra("video", ApiConstants.BASE_URL + item.getSrc());
            startActivity(video);
        } else {
            url = ApiConstants.BASE_URL + item.getSrc();
        }
        return url;
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only tag 0 is handled, and a response with any other tag is dropped.
        switch (request.getTag()) {
            case 0:
                parseResponse(response);
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        // Every failure shows the same network-error toast, and the error text is not shown.
        ToastUtils.showToast(context, R.string.error_internet);
    }

    /**
     * The photo viewer receives the whole URL list and the index of the image to show first.
     */
    protected void openPhotoView(ArrayList<String> photoUrl, int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("image_urls", photoUrl);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
