/*
 * Shows the inspection standard for one task: a text standard, a verification method and reference
 * pictures, loaded from ApiConstants.EXAMINE_STANDARD. initView reads the task "id" extra and
 * wires the confirm button. initData attaches the picture adapter and sends the request, and
 * parseResult writes the reply into the views. Confirm finishes the activity with result code 1,
 * returning the launching intent.
 */
package com.dravivan.manage.app.use_multiple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.send_work_order.entity.VideosEntity;
import com.dravivan.manage.app.multipurpose.entity.ExamineEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.util.ArrayList;

import app.config.ApiConstants;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import adapter.PicturesAdapter;
import app.util.JsonUtils;
import app.network.RequestFactory;
import app.util.ToastUtils;

/**
 * 验查标准界面
 */

public class ExamineStandardActivity extends BaseActivity implements ItemPhotoView.ItemListener, OnRequestListener {
    @Bind(R.id.ipv_pic_standard)
    ItemPhotoView ipvPicStandard;

    @Bind(R.id.itv_word_standard)
    ItemAllTextView itvWordStandard;
    @Bind(R.id.itv_verify_method)
    ItemAllTextView itvVerifyMethod;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;

    private PicturesAdapter picAdapter;
    /**
     * Shared with picAdapter; parseResult refills this list in place, so the adapter keeps seeing
     * the same list.
     */
    private ArrayList<VideosEntity> pictures = new ArrayList<VideosEntity>();
    private String taskId;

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
        Intent intent = getIntent();
        // A missing extra leaves taskId null, and buildParams then sends no taskid.
        taskId = intent.getStringExtra("id");
        //为button添加点击事件
        buttonConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        picAdapter = new PicturesAdapter(this, pictures);
        ipvPicStandard.setAdapter(picAdapter);
        ipvPicStandard.setItemListener(this);
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        // The initial load from initData passes true for showLoading.
        sendRequest(this, ApiConstants.EXAMINE_STANDARD, showLoading, false, 0, buildParams(), this);
    }

    private RequestParams buildParams() {
        RequestParams params = RequestFactory.create(this);
        if (taskId != null)
            params.put("taskid", taskId);
        return params;
    }

    @Override
    public int getBackgroundColor() {
        return -1;
    }

    @Override
    public void onRequestFailure(HttpResponse response, String body) {

    }

    @Override
    public void onRequestSuccess(HttpResponse response, String body) {
        // Only a value of 0 from response.b() is parsed. Exceptions from parseResult are printed
        // and not rethrown.
        switch (response.b()) {
            case 0:
                try {
                    parseResult(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void parseResult(String body) throws Exception {
        ExamineEntity entity = (ExamineEntity) JsonUtils.parse(body, ExamineEntity.class);
        // A null parse result shows a toast; a status other than "200" changes nothing on screen.
        if (entity == null) {
            ToastUtils.show(this, R.string.data_abnormal);
            return;
        }
        if ("200".equals(entity.getStatus())) {
            itvWordStandard.setContent(entity.getCheckstandard());
            itvVerifyMethod.setContent(entity.getCheck_require());
            pictures.clear();
            // A null picture list would throw here after the text is set and the list cleared; the
            // exception is caught in onRequestSuccess.
            pictures.addAll(entity.getPictures());
            refreshAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the confirm button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_confirm:
                finishWithResult();
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        // The launching intent is returned unchanged as result data with result code 1.
        if (intent != null)
            setResult(1, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getImageUrl(AdapterView<?> parent, View view, int position, long id) {
        // Each picture's thumb is appended to ApiConstants.BASE_URL; position indexes the same
        // pictures list that the adapter shows.
        return ApiConstants.BASE_URL + pictures.get(position).getThumb();
    }

    private void refreshAdapter() {
        picAdapter.notifyDataSetChanged();
    }
}
