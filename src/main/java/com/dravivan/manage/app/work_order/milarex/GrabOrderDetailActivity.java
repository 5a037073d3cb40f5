/*
 * Loads one grab-pool order by its "id" extra with tag 0 and fills the rows and media header. The
 * button posts a grab request with tag 1 carrying the same id and the current user's id. onSuccess
 * switches on the tag, and the fields id and detail are shared by the load, the button and the
 * media taps. A failed or empty detail reply hides the button, but a tap made before any reply
 * arrives still sends the grab.
 */
package com.dravivan.manage.app.work_order.milarex;

import app.adapter2.PictureAdapter;
import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.ArrangeStatusText;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.milarex.entity.GrabOrderDetailEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemAllTextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 抢单详情: one order open for grabbing (from the grab list, or push state 108 with its "id"); the
 * button grabs it for the current user, then the list is told to reload and the screen closes.
 */
public class GrabOrderDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    /**
     * Package-private because the binder assigns these fields directly; they cannot be made
     * private.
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
    @Bind(R.id.iTextView_complaint_people)
    ItemAllTextView iTextViewComplaintPeople;
    @Bind(R.id.iTextView_subscribe_time)
    ItemAllTextView iTextViewSubscribeTime;
    @Bind(R.id.iTextView_end_time)
    ItemAllTextView iTextViewEndTime;
    @Bind(R.id.iTextView_requite_uploading)
    ItemAllTextView iTextViewRequiteUploading;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;

    /**
     * Read from the intent in initData and passed unchanged to both the detail and the grab
     * request.
     */
    private String id;
    /**
     * Set only on a successful load; the media click listener that reads it is installed in that
     * same step.
     */
    private GrabOrderDetailEntity detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grab_order_detail;
    }

    @Override
    public void initView() {
        setTitleText(R.string.task_detail);
        initTitleBar();
        iTextViewSender.setTag("发布人");
        iTextViewSendTime.setTag("发布时间");
        iTextViewTaskType.setTag("工单类型");
        iTextViewQuestionClassify.setTag("问题分类");
        iTextViewBelongToArea.setTag("所属区域");
        iTextViewOwnerName.setTag("业主姓名");
        iTextViewOwnerPhone.setTag("业主电话");
        iTextViewComplaintPeople.setTag("被投诉人");
        iTextViewSubscribeTime.setTag("预约上门时间");
        iTextViewEndTime.setTag("截止时间");
        iTextViewRequiteUploading.setTag("要求上传");
        buttonConfirm.setText(R.string.milarex);
        buttonConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("id", id);
        sendRequest(this, ApiConstants.MILAREX_DETAIL, true, false, 0, params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // Each tap sends its own grab request with tag 1, which is answered in the case 1
                // branch of onSuccess.
                RequestParams params = HttpUtils.buildCommonParams(this);
                params.put("id", id);
                params.put("userid", String.valueOf(userSession.getUserId()));
                sendRequest(this, ApiConstants.MILAREX_GRAB, true, false, 1, params, this);
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 0:
                showDetail(response);
                break;
            case 1:
                InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
                if (result == null) {
                    ToastUtils.showToast(this, R.string.data_abnormal);
                    return;
                }
                ToastUtils.showToast(this, result.getMsg());
                // A grabbed order leaves the grab list; any other status keeps this screen open.
                if (result.getStatus() == 200) {
                    sendBroadcast(new Intent("com.milarex.refresh"));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // Either request's failure shows the same toast; the rows and the button stay as they
        // were.
        ToastUtils.showToast(this, R.string.data_request_fail);
    }

    @SuppressWarnings("unchecked")
    private void showDetail(String response) {
        InfoResponseEntityBase<GrabOrderDetailEntity> result = (InfoResponseEntityBase<GrabOrderDetailEntity>)
                JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<GrabOrderDetailEntity>>() {
                }.getType());
        if (result == null) {
            ToastUtils.showToast(this, R.string.data_abnormal);
            return;
        }
        if (result.getStatus() != 200 || result.getData() == null) {
            ToastUtils.showToast(this, result.getMsg());
            // Hiding the button means an order whose detail the server refused, or returned empty,
            // cannot be grabbed from this screen.
            buttonConfirm.setVisibility(View.GONE);
            return;
        }
        detail = result.getData();
        iapAddressPhoto.setTextViewTitle(detail.getDes());
        // join skips null parts: plot "P", build null and house "3" give "P3".
        iapAddressPhoto.setTextViewAddress(join(detail.getPlot(), detail.getBuild(), detail.getHouse()));
        iTextViewSender.setContent(detail.getOrisender());
        iTextViewSendTime.setContent(detail.getCreatetime());
        iTextViewTaskType.setContent(detail.getTask_from());
        iTextViewQuestionClassify.setContent(detail.getCategory());
        iTextViewBelongToArea.setContent(detail.getRange_type());
        iTextViewOwnerName.setContent(detail.getAuthor_name());
        iTextViewOwnerPhone.setContent(detail.getAuthor_phone());
        // The complainant row is made visible only for a non-empty name; otherwise it keeps the
        // layout's visibility and gets no content.
        if (detail.getBy_the_complainant() != null && !detail.getBy_the_complainant().isEmpty()) {
            iTextViewComplaintPeople.setVisibility(View.VISIBLE);
            iTextViewComplaintPeople.setContent(detail.getBy_the_complainant());
        }
        iTextViewSubscribeTime.setContent(detail.getHandle_time());
        iTextViewEndTime.setContent(detail.getEndtime());
        // The raw upload flag is turned into display text by ArrangeStatusText before it is shown.
        iTextViewRequiteUploading.setContent(ArrangeStatusText.getText(detail.getIs_require_upload()));
        if (detail.getAssign_pic() != null) {
            iapAddressPhoto.setPictureAdapter(new PictureAdapter(this, detail.getAssign_file_type(), detail.getAssign_pic()));
            iapAddressPhoto.setPictureOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    showMedia(position);
                }
            });
        }
    }

    /** Video ("2") plays the tapped item; photos open the viewer at the tapped one. */
    private void showMedia(int position) {
        // Same media split as the other detail screens, but prefixed with MEDIA_BASE_URL. Type "2"
        // sends the tapped item's thumb and src to the player; any other type sends every src,
        // plus the tapped index, to the viewer.
        if ("2".equals(detail.getAssign_file_type())) {
            Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
            intent.putExtra("cut_video_path", ApiConstants.MEDIA_BASE_URL + detail.getAssign_pic().get(position).getThumb());
            intent.putExtra("video", ApiConstants.MEDIA_BASE_URL + detail.getAssign_pic().get(position).getSrc());
            startActivity(intent);
        } else {
            ArrayList<String> urls = new ArrayList<String>();
            for (MediaEntity media : detail.getAssign_pic()) {
                urls.add(ApiConstants.MEDIA_BASE_URL + media.getSrc());
            }
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }

    /**
     * Concatenates the parts in order and skips nulls. Empty strings add nothing, and all-null
     * input gives an empty string, never null.
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
