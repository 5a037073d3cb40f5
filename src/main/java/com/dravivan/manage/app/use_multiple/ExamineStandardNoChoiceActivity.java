/*
 * Read-only screen that shows a task's reference standard: a picture list, a text standard and a
 * verification method. initView reads the task id from the intent and hides the confirm button.
 * initData attaches a PicturesAdapter over the shared videos list and then starts the request. The
 * reply comes back through onRequestComplete, and handleResponse parses it and fills the two text
 * items. It then refills videos in place and notifies the adapter. getImageUrl indexes the same
 * list, so the list is never reassigned.
 */
package com.dravivan.manage.app.use_multiple;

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
import adapter.PicturesAdapter;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.util.JsonUtils;
import app.network.RequestFactory;
import app.util.ToastUtils;

public class ExamineStandardNoChoiceActivity extends BaseActivity implements ItemPhotoView.ItemListener,OnRequestListener {

    /**
     * Stays null when the launching intent has no "taskid" extra; createParams then sends the
     * request without that parameter.
     */
    private String taskId;   //任务id

    @Bind(R.id.ipv_pic_standard)
    ItemPhotoView ipvPicStandard;//图片标准
    @Bind(R.id.itv_word_standard)
    ItemAllTextView itvWordStandard;//文字标准
    @Bind(R.id.itv_verify_method)
    ItemAllTextView itvVerifyMethod;//验证方法
    @Bind(R.id.button_confirm)
    Button buttonConfirm;


    private PicturesAdapter adapter;
    /**
     * The adapter and getImageUrl both use this same instance, so new pictures must go into it
     * rather than into a new list.
     */
    private ArrayList<VideosEntity> videos=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
       return  R.layout.activity_examine_standard;
    }


    @Override
    public void initView() {
        setBarTitle(R.string.reference_standard);
        showBackButton();
        itvWordStandard.setTag("文字标准");
        itvVerifyMethod.setTag("验证方法");
        ipvPicStandard.setTag("图片标准");
        taskId = getIntent().getStringExtra("taskid");  //获得任务id
        // The confirm button is hidden because this screen only displays the standard.
        buttonConfirm.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The adapter must exist before loadStandard runs, because a successful response ends in
        // refreshAdapter, which calls notifyDataSetChanged on it.
        adapter = new PicturesAdapter(this, videos);
        ipvPicStandard.setAdapter(adapter);//设置适配器
        ipvPicStandard.setItemListener(this);
        loadStandard(true);
    }

    @Override
    public int getBarType() {
        return -1;
    }

    @Override
    public String getImageUrl(AdapterView<?> adapterView, View view, int position, long l) {
        // position is used as an index into videos, and the thumb path is appended to the image
        // base URL; a thumb of "a/b.jpg" becomes IMAGE_BASE_URL + "a/b.jpg".
        return ApiConstants.IMAGE_BASE_URL + videos.get(position).getThumb();
    }
    /**
     * ***********************************************************
     * 加載數據
     * ***********************************************************
     */
    private void loadStandard(boolean hasDialog) {

        // This activity is passed as the listener, so the reply arrives in onRequestComplete
        // below.
        sendRequest(this, ApiConstants.EXAMINE_STANDARD_URL, hasDialog, false, 0, createParams(), this);

    }
    private RequestParams createParams() {
        RequestParams params = RequestFactory.createParams(this);
        // The base parameters from RequestFactory are always sent, and "taskid" is added only when
        // an id was supplied.
        if (taskId != null) {
            params.put("taskid", taskId);
        }
        return params;
    }


    /**
     * ***********************************************************
     * 數據回調
     * ***********************************************************
     */
    @Override
    public void onRequestStart(HttpResponse response, String url) {

    }
    @Override
    public void onRequestComplete(HttpResponse response, String url) { //数据回调
        // Only request code 0 is handled, and any other code is ignored.
        switch (response.getRequestCode()) {
            case 0:
                // Any exception thrown while parsing or filling the views is caught and printed,
                // so the screen keeps whatever it showed before.
                try {
                    handleResponse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }


    /**
     * ***********************************************************
     * 解析服务器端返回的数据
     * ***********************************************************
     */
    private void handleResponse(String url) throws Exception {
        ExamineEntity entity = JsonUtils.fromJson(url, ExamineEntity.class);    //获得已生成的内容实体
        // The string handed in as url is what gets parsed as JSON; if it yields no entity, a
        // data-error toast is shown.
        if (entity == null) {
            ToastUtils.show(this, R.string.data_abnormal);
        } else if ("200".equals(entity.getStatus())) {
            itvWordStandard.setContent(entity.getCheckstandard());   //文字标准赋值
            itvVerifyMethod.setContent(entity.getCheck_require());   //验证方法的赋值
            // The list is cleared and refilled so a repeated response replaces the old pictures
            // instead of appending to them.
            videos.clear();
            videos.addAll(entity.getPictures());
            refreshAdapter();//刷新adapter
        }
    }


    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
