/*
 * Shows a reference standard fetched from the server: a text standard, a verification method and a
 * row of thumbnail images. initView reads the intent extras, and initData attaches the adapter and
 * sends one request tagged 0. A successful reply fills the two text views, the shared image list
 * and professId. The confirm button returns professId with result code 1; when the is_main extra
 * is true the button is hidden and the screen only displays.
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

import com.google.gson.reflect.TypeToken;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.entity.ExamineEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.util.ArrayList;

public class ExamineStandardActivity extends BaseActivity implements RequestCallback, ItemPhotoView.ImageItemListener, View.OnClickListener {

    @Bind(R.id.ipv_pic_standard)
    ItemPhotoView ipvPicStandard;
    @Bind(R.id.itv_word_standard)
    ItemAllTextView itvWordStandard;
    @Bind(R.id.itv_verify_method)
    ItemAllTextView itvVerifyMethod;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    private String taskId;
    private String taskType;
    private MediaAdapter adapter;
    /**
     * The adapter holds this same list, so parseResponse refills it in place and then notifies
     * rather than replacing it.
     */
    private ArrayList<MediaEntity> mediaList = new ArrayList<MediaEntity>();
    /**
     * When true, the confirm button is hidden and no result can be returned.
     */
    private boolean isMain =false ;//是否是查看标准
    private String standardId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine_standard;
    }

    @Override
    public void initView() {
        setTitleText(R.string.reference_standard);
        initTitleBar();
        buttonConfirm.setText(R.string.confirm);
        itvWordStandard.setTag("文字标准");
        itvVerifyMethod.setTag("验证方法");
        ipvPicStandard.setTag("图片标准");
        taskId = getIntent().getStringExtra("id");
        taskType = getIntent().getStringExtra("task_type");
        standardId = getIntent().getStringExtra("standard_id");
        isMain = getIntent().getBooleanExtra("is_main",false);
        if(isMain){
            buttonConfirm.setVisibility(View.GONE);
        }

        buttonConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new MediaAdapter(this, mediaList);
        ipvPicStandard.setAdapter(adapter);
        ipvPicStandard.setItemListener(this);
        requestData(true);
    }

    /**
     * 请求参考标准数据
     */
    private void requestData(boolean showProgress) {
        // Tag 0 is the only tag that onSuccess handles.
        sendRequest(
                this, ApiConstants.EXAMINE_STANDARD, showProgress, false,
                0, buildParams(), this);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils
                .buildCommonParams(this);
        // Missing extras are left out of the request instead of being sent as null.
        if (standardId != null) {
            params.put("id", standardId);
        }
        if (taskType != null) {
            params.put("task_type", taskType);
        }
        return params;
    }

    /**
     * Failures are ignored, so the views simply stay empty.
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
                    // Parse errors, such as a missing data object, are only printed.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Stays empty until a successful reply, and is returned as is if confirm is pressed before one
     * arrives.
     */
    private String professId ="";

    /**
     * 解析接口返回的数据
     */
    private void parseResponse(String data) throws Exception {
        InfoResponseEntityBase<ExamineEntity> response = (InfoResponseEntityBase<ExamineEntity>) JsonUtils
                .fromJson(
                        data,
                        new TypeToken<InfoResponseEntityBase<ExamineEntity>>() {
                        }.getType());
        // A null parse result shows a generic toast. Otherwise the status is compared as an int:
        // 200 fills the views, and any other value shows the server's message as a toast.
        if (response == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
        } else if (response.getStatus() == 200) {
            ExamineEntity entity = response.getData();

            itvWordStandard.setContent(entity.getCheckstandard());
            itvVerifyMethod.setContent(entity.getCheck_require());
             professId = entity.getProfessid();
            mediaList.clear();
            // A null picture list throws here after the clear, and onSuccess catches it.
            mediaList.addAll(entity.getPic());
            refreshAdapter();
        } else {
            ToastUtils.showToast(this, response.getMsg());
        }
    }

    private void returnResult(){
        Intent intent = getIntent();
        if(intent != null){
            intent.putExtra("professid",professId);
            // The launching intent itself carries professid back, with result code 1 rather than
            // RESULT_OK.
            setResult(1,intent);
        }
        finish();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                returnResult();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
