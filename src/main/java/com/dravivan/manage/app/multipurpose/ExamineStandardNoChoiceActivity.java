/*
 * Displays the reference standard for one task id, read-only: the confirm button is hidden and no
 * result is returned. initData attaches the adapter and requests the task standard with tag 0. A
 * reply whose status is "200" fills the text views and the image list shared with the adapter.
 * Unlike ExamineStandardActivity, the reply is parsed straight into ExamineEntity with a string
 * status, and any other status shows nothing.
 */
package com.dravivan.manage.app.multipurpose;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.standard.MediaAdapter;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.entity.ExamineEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.util.ArrayList;

public class ExamineStandardNoChoiceActivity extends BaseActivity implements RequestCallback, ItemPhotoView.ImageItemListener {


    @Bind(R.id.ipv_pic_standard)
    ItemPhotoView ipvPicStandard;
    @Bind(R.id.itv_word_standard)
    ItemAllTextView itvWordStandard;
    @Bind(R.id.itv_verify_method)
    ItemAllTextView itvVerifyMethod;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    private String taskId;
    private MediaAdapter adapter;
    private ArrayList<MediaEntity> mediaList = new ArrayList<MediaEntity>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine_standard;
    }

    @Override
    public void initView() {
        setTitleText(R.string.reference_standard);
        initTitleBar();
        itvWordStandard.setTag("文字标准");
        itvVerifyMethod.setTag("验证方法");
        ipvPicStandard.setTag("图片标准");
        // The extra key here is "taskid", not the "id" key that ExamineStandardActivity reads.
        taskId = getIntent().getStringExtra("taskid");
        // No listener is ever set on the button, so nothing here returns a result.
        buttonConfirm.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        adapter = new MediaAdapter(this, mediaList);
        ipvPicStandard.setAdapter(adapter);
        ipvPicStandard.setItemListener(this);
        requestData(true);
    }

    /**
     * 请求任务的参考标准数据
     */
    private void requestData(boolean showProgress) {
        // Tag 0 matches the only case in onSuccess.
        sendRequest(
                this, ApiConstants.TASK_STANDARD, showProgress, false,
                0, buildParams(), this);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils
                .buildCommonParams(this);
        // A missing task id is left out of the request.
        if (taskId != null) {
            params.put("taskid", taskId);
        }
        return params;
    }

    /**
     * Failures are ignored, so the views stay empty.
     */
    @Override
    public void onFailure(ApiRequest request, String msg) {

    }

    @Override
    public void onSuccess(ApiRequest request, String data) {
        switch (request.getTag()) {
            case 0:
                try {
                    parseResponse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 解析接口返回的数据
     */
    private void parseResponse(String data) throws Exception {
        // The body is mapped straight onto ExamineEntity with no wrapper, so the status and the
        // content come from the same object.
        ExamineEntity response = (ExamineEntity) JsonUtils
                .fromJson(
                        data,
                        ExamineEntity.class);
        // A null parse result shows a generic toast. Comparing from the "200" literal treats a
        // null status as a mismatch, and any non-200 status leaves the views unchanged with no
        // toast.
        if (response == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
        } else if ("200".equals(response.getStatus())) {
            itvWordStandard.setContent(response.getCheckstandard());
            itvVerifyMethod.setContent(response.getCheck_require());

            mediaList.clear();
            // The adapter holds this list, so it is refilled in place before the adapter is
            // notified.
            mediaList.addAll(response.getPic());
            refreshAdapter();
        }
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
        // Each thumbnail URL is BASE_URL followed by the entity's relative thumb path.
        String url = ApiConstants.BASE_URL
                + mediaList.get(position).getThumb();
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
