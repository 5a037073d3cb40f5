/*
 * Shows one standard fetched from the server and offers a path to EmployeeSuggestionActivity.
 * initData reads standard_id and task_type, loadStandard sends them with tag 0, and onSuccess
 * passes the body to parseStandardResponse, which fills the text rows and the image grid.
 * examineInfo is set only on status 200, and onClick copies it into extras for the suggestion
 * screen. Tapping an image opens PhotoViewActivity with the full image URLs.
 */
package com.dravivan.manage.app.scan_code;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.config.ApiConstants;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;

import app.task.adapter.MediaGridAdapter;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.entity.ExamineEntity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReferenceStandardActivity extends BaseActivity implements RequestCallback, AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.itv_profession)
    ItemAllTextView itvProfession;
    @Bind(R.id.itv_category)
    ItemAllTextView itvCategory;
    @Bind(R.id.ipv_pic_standard)
    ItemPhotoView ipvPicStandard;
    @Bind(R.id.itv_word_standard)
    ItemAllTextView itvWordStandard;
    @Bind(R.id.itv_chech_standard)
    ItemAllTextView itvChechStandard;


    /**
     * Stays null until a status-200 reply arrives; onClick adds extras only once it is set.
     */
    private ExamineEntity examineInfo;
    /**
     * Handed to the grid adapter, and cleared and refilled on every successful load.
     */
    private ArrayList<MediaEntity> mediaList = new ArrayList<>();
    private MediaGridAdapter adapter;

    private String standardId;
    private String taskType;

    /**
     * The TypeToken subclass keeps the generic type, so the payload parses as ExamineEntity
     * instead of a raw map.
     */
    private void parseStandardResponse(String responseBody) throws Exception {
        InfoResponseEntityBase<ExamineEntity> bodyEntity;
        Type type = new TypeToken<InfoResponseEntityBase<ExamineEntity>>() {
        }.getType();
        bodyEntity = (InfoResponseEntityBase<ExamineEntity>) JsonUtils.fromJson(responseBody, type);
        // An unparseable body gives null, which shows the data-abnormal toast.
        if (bodyEntity == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
        } else {
            switch (bodyEntity.getStatus()) {
                case 200:
                    examineInfo = bodyEntity.getData();
                    itvProfession.setContent(examineInfo.getDepartment());
                    itvCategory.setContent(examineInfo.getCategory());
                    itvWordStandard.setContent(examineInfo.getCheckstandard());
                    itvChechStandard.setContent(examineInfo.getCheck_require());
                    mediaList.clear();
                    // Throws if the payload has no image list. onSuccess catches this and only
                    // logs it.
                    mediaList.addAll(examineInfo.getPic());
                    // When there are no images the picture row is hidden, but an empty adapter is
                    // still attached.
                    if (mediaList.size() == 0) {
                        ipvPicStandard.setVisibility(View.GONE);
                    }
                    adapter = new MediaGridAdapter(this, mediaList);
                    ipvPicStandard.setAdapter(adapter);
                    ipvPicStandard.setOnItemClickListener(this);
                    break;
                case 401:
                    ToastUtils.showToast(context, bodyEntity.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, bodyEntity.getMsg());
                    break;
            }
        }
    }

    /**
     * The tag 0 passed here is the only tag onSuccess handles.
     */
    private void loadStandard(boolean showLoading) {
        sendRequest(this, ApiConstants.STANDARD_DETAIL_URL, showLoading, false, 0, buildRequestParams(), this);
    }

    /**
     * Each key is sent only when its extra was present, so a bare launch sends just the common
     * params.
     */
    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (standardId != null) {
            params.put("id", standardId);
        }
        if (taskType != null) {
            params.put("task_type", taskType);
        }
        return params;
    }

    @Override
    public void onFailure(ApiRequest request, String responseBody) {
        ToastUtils.showToast(context, getString(R.string.error_internet));

    }

    /**
     * The extras must be read before loadStandard, because buildRequestParams reads these fields.
     */
    @Override
    public void initData() {
        standardId = getIntent().getStringExtra("standard_id");
        taskType = getIntent().getStringExtra("task_type");
        loadStandard(true);
    }

    /**
     * Exceptions from parsing or from filling the views are logged only, so the screen can stay
     * blank without a message.
     */
    @Override
    public void onSuccess(ApiRequest request, String responseBody) {
        switch (request.getTag()) {
            case 0:
                try {
                    parseStandardResponse(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference_standard;
    }

    @Override
    public void initView() {
        setTitleText(R.string.reference_standard);
        initTitleBar();
        setTitleRight(R.string.employee_suggestion);
        setRightClickListener(this);

        itvProfession.setTag("专业");
        itvCategory.setTag("类别");
        itvWordStandard.setTag("文字标准");
        ipvPicStandard.setTag("图片标准");
        itvChechStandard.setTag("验证要求");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The extra keys match what EmployeeSuggestionActivity.initData reads. If the load
            // failed, the suggestion screen opens with no category prefilled.
            case R.id.textView_titleBarRight://员工建议
                Intent intent = new Intent(this, EmployeeSuggestionActivity.class);
                if(examineInfo != null) {
                    intent.putExtra("departid",examineInfo.getDepartment_id());
                    intent.putExtra("cateid",examineInfo.getCategory_id());

                    intent.putExtra("department",examineInfo.getDepartment());
                    intent.putExtra("catedes",examineInfo.getCategory());
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each URL is IMAGE_BASE_URL followed by the entity's src. The tapped position indexes this
     * list directly because the adapter was built from mediaList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (MediaEntity entity : mediaList) {
            imageUrls.add(ApiConstants.IMAGE_BASE_URL + entity.getSrc());
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


}
