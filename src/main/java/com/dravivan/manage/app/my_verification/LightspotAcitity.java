/*
 * Collects a written description plus attached photos or videos and posts them, with the check id,
 * to the highlight submit endpoint. onClick checks that the description is not empty,
 * getSelectedCount builds the parameters and addFiles attaches files according to displayMode. The
 * reply arrives through onSuccess with tag 0 and goes to handleResponse. On status 200 or 201 it
 * starts a download task for a matching cache entry, broadcasts list refreshes, closes the
 * verification detail screen and finishes itself. The check id is read in initData, so initData
 * must run before a submit.
 */
package com.dravivan.manage.app.my_verification;

import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import com.google.gson.reflect.TypeToken;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.baselibs.widget.swipebacklayout.SwipeBackManager;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeNoTagView;
import com.dravivan.manage.widget.selectimagehelper.BaseTakePhotoActivity;

import java.io.File;

/**
 * 亮点Acitity
 */
public class LightspotAcitity extends BaseTakePhotoActivity implements RequestCallback, View.OnClickListener {

    /**
     * 描述
     */
    @Bind(R.id.itw_describle)
    ItemTextWriteDescribeNoTagView itwDescrible;
    /**
     * 提交
     */
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * 检查id
     */
    private String checkId;
    /**
     * 下载实体
     */
    private CacheEntity cacheEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lightspot;
    }


    @Override
    public void initData() {
        super.initData();
        // The check id comes from the "id" extra; when a cache entity is also passed, the id is
        // cut at its first "abc", so "42abc" becomes "42".
        checkId = getIntent().getStringExtra("id");
        cacheEntity = (CacheEntity) getIntent().getSerializableExtra("cache_entity");
        if (cacheEntity != null) {
            // Precondition: in the cache case checkId must be non-null and contain "abc", because
            // indexOf returns -1 otherwise and substring then throws.
            checkId = checkId.substring(0, checkId.indexOf(String.valueOf("abc")));
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        setTitleText("亮点详情");
    }

    @Override
    @OnClick({R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // An empty description stops here with a toast, so no request is sent.
                if (StringUtils.isEmpty(itwDescrible.getContent())) {
                    ToastUtils.showToast(context, "请填写描述内容");
                    return;
                }
                // Tag 0 is the value onSuccess switches on to route the reply to handleResponse.
                sendRequest(this, ApiConstants.LIGHTSPOT_SUBMIT, true, false, 0, getSelectedCount(), this);
                break;
        }
    }

    /**
     * 请求参数
     *
     * @return
     */
    private RequestParams getSelectedCount() {
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("id", checkId);
        params.put("type", "1");
        params.put("remark", itwDescrible.getContent());
        // file_type sends displayMode as text, the same value that picks the branch in addFiles,
        // e.g. mode 2 sends "2" along with the thumb and video parts.
        params.put("file_type", displayMode + "");
        addFiles(params);
        return params;
    }

    /**
     * 通知刷新已完成缓存
     */
    private void deleteTempFiles() {
        Intent intent = new Intent("com.complete.cache.refresh");
        context.sendBroadcast(intent);
    }

    /**
     * 通知刷新项目分配
     */
    private void deleteVideoFiles() {
        Intent intent = new Intent("com.allocation.refresh");
        context.sendBroadcast(intent);//项目分配
    }

    /**
     * 解析数据
     *
     * @param responseString
     */
    private void handleResponse(String responseString) {
        InfoResponseEntityBase responseEntity = (InfoResponseEntityBase) JsonUtils.fromJson(responseString, new TypeToken<InfoResponseEntityBase>() {
        }.getType());
        // A null result means the body could not be read into the base entity, so the user sees
        // the data-abnormal toast and nothing else changes.
        if (responseEntity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        switch (responseEntity.getStatus()) {
            case 200:
            case 201:
                // Started from the cache: the task is configured with type "7" and the cache
                // id, then started. Both refresh broadcasts are sent as well.
                if (cacheEntity != null) {//下载
                    DownloadTask downloadTask = DownloadService.getDownloadTask(context);
                    downloadTask.setType("7");
                    downloadTask.setNotify(false);
                    downloadTask.setTaskId(cacheEntity.getTaskId());
                    downloadTask.start();
                    deleteTempFiles();
                    deleteVideoFiles();
                } else {
                    // Opened without a cache entity, it still looks for a cache row whose task id
                    // is checkId plus "abc": for checkId "42" it counts rows with "42abc" and
                    // starts a download only when the count is not zero.
                    if (checkId != null && DbHelper.getInstance(context).queryCache().where(CacheDao.Properties.TaskId.eq(checkId + "abc")).count() != 0) {//不是下载进来的，但是缓存里面有
                        startDownload(checkId + "abc");
                    }
                }
                // These refresh and close steps run after either download branch, including when
                // no cache row matched.
                Intent it = new Intent("com.check.return.refresh");
                context.sendBroadcast(it);//更新退回记录详情
                // The verification detail screen is finished through SwipeBackManager before this
                // activity finishes, so the user does not land back on it.
                SwipeBackManager.getInstance().finishActivity(MyVerificationDetailAcitity.class);
                finish();
                break;
            // Status 401 to 403 and every other status are handled the same way: the server
            // message is shown as a toast and the screen stays open.
            case 401:
            case 402:
            case 403:
                ToastUtils.showToast(context, responseEntity.getMsg());
                break;
            default:
                ToastUtils.showToast(context, responseEntity.getMsg());
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String responseString) {
        // Only tag 0 is handled; replies with any other tag are ignored.
        switch (request.getTag()) {
            case 0:
                handleResponse(responseString);
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        // Every failure shows the same generic toast; the error text is not shown.
        ToastUtils.showToast(context, R.string.data_request_fail);
    }

    /**
     * 开始下载
     *
     * @param id
     */
    private void startDownload(String id) {
        // Configures the task in the same way as the cache branch of handleResponse, but with the
        // given task id.
        DownloadTask downloadTask = DownloadService.getDownloadTask(context);
        downloadTask.setType("7");
        downloadTask.setNotify(false);
        downloadTask.setTaskId(id);
        downloadTask.start();
    }

    /**
     * 按文件类型添加上传文件
     */
    private void addFiles(RequestParams params) {
        // Mode 2 attaches thumbnail and video pairs, mode 1 attaches videos only, and any other
        // mode attaches no files.
        switch (displayMode) {
            case 2:
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String path = selectedPaths.get(i);
                    File photoFile = new File(path);
                    // In mode 2 every selected path must have an entry in videoPathMap; a missing
                    // entry gives new File(null), which throws.
                    File videoFile = new File(videoPathMap.get(path));
                    if (photoFile.exists()) {
                        // Part names carry the list index, so the third path gives thumb2 and
                        // video2. A file that does not exist is skipped without closing the gap in
                        // the numbering.
                        params.putFile("thumb" + i, photoFile);
                    }
                    if (videoFile.exists()) {
                        params.putFile("video" + i, videoFile);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String path = selectedPaths.get(i);
                    // In mode 1 each selected path is itself the video file.
                    File videoFile = new File(path);
                    if (videoFile.exists()) {
                        params.putFile("video" + i, videoFile);
                    }
                }
                break;
        }
    }
}
