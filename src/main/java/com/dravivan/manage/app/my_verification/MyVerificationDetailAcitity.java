/*
 * Shows one check item and lets the user record its outcome. Details come either from the server
 * (request tag 0) or, when a CacheEntity is passed in, from its stored JSON. In that second case
 * every media path is rewritten to a file under the cache's local folder. parseCheckInfo fills the
 * text rows, the colored state row and two media grids, and showMedia opens the viewer for an
 * image or a video. The bottom buttons either open the highlights screen, submit a normal result
 * (request tag 1) or open problem reporting. A successful submit starts any pending cache
 * download, broadcasts "com.check.return.refresh" and closes the screen, and receiving that same
 * broadcast also closes it.
 */
package com.dravivan.manage.app.my_verification;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dravivan.manage.R;
import app.config.ApiConstants;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_publication.PublicationDetailActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.my_verification.entity.CheckInfoEntity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import app.task.adapter.MediaGridAdapter;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.download_file.DownloadTask;
import app.util.DialogHelper;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.FragmentFullView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyVerificationDetailAcitity extends BaseActivity implements RequestCallback, BaseActivity.OnBroadcastListener, FragmentFullView.FragmentPageSelectListener, View.OnClickListener {
    /**
     * The view fields below are assigned by the generated binder before initView and initData use
     * them, and are set back to null on unbind.
     */
    @Bind(R.id.itv_major)
    ItemAllTextView itvMajor;
    @Bind(R.id.itv_kind)//种类
            ItemAllTextView itvKind;
    @Bind(R.id.itv_standard)
    ItemAllTextView itvStandard;
    @Bind(R.id.ipv_pic)
    ItemPhotoView ipvPic;
    @Bind(R.id.itv_check)
    ItemTextWriteView itvCheck;
    @Bind(R.id.btn_checkok)
    RelativeLayout btnCheckok;
    @Bind(R.id.btn_discovery)
    RelativeLayout btnDiscovery;
    @Bind(R.id.itv_check_out)
    ItemAllTextView itvCheckOut;
    @Bind(R.id.linearLayout_bottom)
    LinearLayout linearLayoutBottom;
    @Bind(R.id.ll_content)
    LinearLayout llLigtContent;
    @Bind(R.id.tv_light_content)
    TextView tvLightContent;
    @Bind(R.id.gv_light)
    ShowAllGridView gvLight;
    /**
     * Read from the "checkid" extra. In cache mode it may end in "abc", and buildIdTypeParams
     * strips that suffix from this field in place, so later reads see the shortened id.
     */
    private String checkId;
    /**
     * Drives only the bottom button bar in initData: "1" shows it, "2" and "3" hide it, and any
     * other value leaves the layout default. The intent must supply it, because the String switch
     * dereferences it.
     */
    private String checkType;
    /**
     * Stays null until parseCheckInfo gets status 200; the "discovery" tap and the state-3 click
     * handler read it later.
     */
    private CheckInfoEntity checkInfo;
    /**
     * Backing list shared with the adapter built in initData, so appending to it and calling
     * notifyDataSetChanged is how the picture grid refreshes.
     */
    private List<MediaEntity> picList = new ArrayList<>();
    private MediaGridAdapter adapter;
    /**
     * Non-null switches the screen to cache mode: details come from getDetailJson, media paths
     * point at local files, the submitted id loses its suffix and a download starts after a
     * successful submit.
     */
    private CacheEntity cacheEntity;
    /**
     * Created only in cache mode and started only from handleSaveResult, which uses it under the
     * same cacheEntity check.
     */
    private DownloadTask downloader;

    @Override
    public void initData() {
        checkId = getIntent().getStringExtra("checkid");
        checkType = getIntent().getStringExtra("type");
        cacheEntity = (CacheEntity) getIntent().getSerializableExtra("cache_entity");
        registerBroadcast(this, "com.check.return.refresh");
        if (cacheEntity != null) {
            // The task is prepared here but not started; starting it waits until the server
            // accepts the submit.
            downloader = DownloadService.getDownloadTask(context);
            downloader.setType(String.valueOf(7));
        }
        registerBroadcast(this, "com.check.return.refresh");
        // Placeholder text; parseCheckInfo overwrites it with the real state text and color once
        // data arrives.
        itvCheckOut.setContentWithColor("有异常", R.color.common_red);
        // picList is initialised at declaration, so this only guards against building a second
        // adapter. The adapter must exist before the parse below runs, because parseCheckInfo
        // calls notifyDataSetChanged on it.
        if (picList != null && adapter == null) {
            adapter = new MediaGridAdapter(this, picList);
            ipvPic.setAdapter(adapter);
            ipvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes picList, the same list the adapter renders.
                    showMedia(position, picList);
                }
            });
        }
        switch (checkType) {
            case "1":
                linearLayoutBottom.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "3":
                linearLayoutBottom.setVisibility(View.GONE);
                break;
        }
        // Without a cache entity the details are fetched with tag 0, which onSuccess routes to
        // parseCheckInfo. With one, the stored JSON is parsed at once; any exception from the
        // parse is only printed, so the screen may stay partly filled.
        if (cacheEntity == null) {
            sendRequest(this, ApiConstants.CHECK_INFO, true, false, 0, buildIdParams(), this);
        } else {
            try {
                parseCheckInfo(cacheEntity.getDetailJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the tapped entry by its file_type: 1 shows it in the image viewer, 2 plays it as a
     * video, and any other type does nothing.
     */
    private void showMedia(int position, List<MediaEntity> pics) {
        MediaEntity mediaEntity = pics.get(position);
        switch (pics.get(position).getFile_type()) {
            case 1:
                ArrayList<String> image_urls = new ArrayList<>();
                int image_index = 0;
                // Only type-1 entries go into the viewer list, compared by identity to find the
                // tapped one. For example, with [video, image A, image B] and a tap at position 2,
                // image_urls is [A, B] and image_index is 1.
                for (MediaEntity pic : pics) {
                    if (pic.getFile_type() == 1) {
                        if (pic == mediaEntity) {
                            image_index = image_urls.size();
                        }
                        // Server paths are relative and need BASE_URL in front. In cache mode
                        // parseCheckInfo has already turned them into local paths, so they are
                        // passed as they are.
                        if (cacheEntity == null) {
                            image_urls.add(ApiConstants.BASE_URL + pic.getSrc());
                        } else {
                            image_urls.add(pic.getSrc());
                        }
                    }
                }
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("image_urls", image_urls);
                // image_index is the position of the tapped item within image_urls, not in the
                // full mixed list.
                intent.putExtra("image_index", image_index);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(context, DownloadVideoPlayActivity.class);
                if (cacheEntity == null) {
                    intent1.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaEntity.getThumb());
                    intent1.putExtra("video", ApiConstants.BASE_URL + mediaEntity.getSrc());
                } else {
                    intent1.putExtra("cut_video_path", mediaEntity.getThumb());
                    intent1.putExtra("video", mediaEntity.getSrc());
                }
                startActivity(intent1);
                break;

        }
    }

    /**
     * Turns a response body into screen content. When the parse yields null only a toast is shown;
     * status 200 fills the views, and any other status shows the server's message.
     */
    private void parseCheckInfo(String data) {
        InfoResponseEntityBase<CheckInfoEntity> dataObj = (InfoResponseEntityBase<CheckInfoEntity>) JsonUtils.fromJson(data, new TypeToken<InfoResponseEntityBase<CheckInfoEntity>>() {
        }.getType());
        if (dataObj == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
        } else {
            switch (dataObj.getStatus()) {
                case 200:
                    checkInfo = dataObj.getData();
                    itvMajor.setContent(checkInfo.getParCateName());
                    itvKind.setContent(checkInfo.getCateName());
                    itvStandard.setContent(checkInfo.getCheckstandard());
                    itvCheck.setContentText(checkInfo.getCheck_require());
                    // Generic label kept only for state values the switch below does not match.
                    // Those states also hide the row, so the label is set but not seen.
                    String state = "验证状态";
                    switch (checkInfo.getState()) {
                        //待验证
                        case "0":
                            state = "待验证";
                            itvCheckOut.setVisibility(View.GONE);
                            break;
                        //正常
                        case "1":
                            state = "验证正常";
                            itvCheckOut.setVisibility(View.VISIBLE);
                            itvCheckOut.setContentColor(R.color.common_green);
                            break;
                        //有亮点
                        case "2":
                            state = "有亮点";
                            itvCheckOut.setVisibility(View.VISIBLE);
                            itvCheckOut.setContentColor(R.color.common_orange);
                            llLigtContent.setVisibility(View.VISIBLE);
                            tvLightContent.setText(checkInfo.getRemark());
                            List<MediaEntity> lightPics;
                            // Entries are reused and changed in place, so checkInfo's own list
                            // ends up holding the same local paths.
                            if (checkInfo.getPics() != null) {
                                lightPics = new ArrayList<>();
                                List<MediaEntity> pics = checkInfo.getPics();
                                if (cacheEntity != null) {
                                    String cachePath = cacheEntity.getLocalPath();
                                    List<MediaEntity> new_pics = new ArrayList<>();
                                    for (int i = 0; i < pics.size(); i++) {
                                        MediaEntity mediaEntity = pics.get(i);
                                        if (mediaEntity.getFile_type() == 1) {
                                            String image_src = mediaEntity.getSrc();
                                            String[] src_paths = image_src.split("/");
                                            image_src = "file://" + cachePath + src_paths[src_paths.length - 1];
                                            mediaEntity.setSrc(image_src);
                                        } else if (mediaEntity.getFile_type() == 2) {
                                            String image_src = mediaEntity.getThumb();
                                            String[] src_paths = image_src.split("/");
                                            image_src = "file://" + cachePath + src_paths[src_paths.length - 1];
                                            mediaEntity.setThumb(image_src);
                                            image_src = mediaEntity.getSrc();
                                            src_paths = image_src.split("/");
                                            image_src = cachePath + src_paths[src_paths.length - 1];
                                            mediaEntity.setSrc(image_src);
                                        }
                                        new_pics.add(mediaEntity);
                                    }
                                    lightPics.addAll(new_pics);
                                } else {
                                    lightPics.addAll(pics);
                                }
                                MediaGridAdapter adapter1 = new MediaGridAdapter(MyVerificationDetailAcitity.this, lightPics);
                                // -1 is GridView.AUTO_FIT: together with the fixed column width,
                                // the grid fits as many columns as its width allows.
                                gvLight.setNumColumns(-1);
                                gvLight.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.space_68));
                                gvLight.setAdapter(adapter1);
                                // The listener captures lightPics, so taps in this grid index the
                                // highlight media, not picList.
                                gvLight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        showMedia(position, lightPics);
                                    }
                                });
                            }
                            break;
                        //异常
                        case "3":
                            itvCheckOut.setVisibility(View.VISIBLE);
                            itvCheckOut.setContentColor(R.color.common_red);
                            state = "有异常(点此查看处理进度)";
                            // checkInfo is read when the row is tapped, not when the listener is
                            // attached.
                            itvCheckOut.setContentOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PublicationDetailActivity.class);
                                    intent.putExtra("taskid", checkInfo.getTaskid());
                                    startActivity(intent);
                                }
                            });
                            break;
                        default:
                            itvCheckOut.setVisibility(View.GONE);
                            break;
                    }
                    itvCheckOut.setContent(state);
                    // The same local-path rewrite as for the highlight media, applied to the
                    // standard pictures. The result is appended to picList, which the adapter
                    // shares.
                    List<MediaEntity> pics = checkInfo.getPic();
                    if (cacheEntity != null) {
                        String cachePath = cacheEntity.getLocalPath();
                        List<MediaEntity> new_pics = new ArrayList<>();
                        for (int i = 0; i < pics.size(); i++) {
                            MediaEntity mediaEntity = pics.get(i);
                            if (mediaEntity.getFile_type() == 1) {
                                String image_src = mediaEntity.getSrc();
                                String[] src_paths = image_src.split("/");
                                image_src = "file://" + cachePath + src_paths[src_paths.length - 1];
                                mediaEntity.setSrc(image_src);
                            } else if (mediaEntity.getFile_type() == 2) {
                                String image_src = mediaEntity.getThumb();
                                String[] src_paths = image_src.split("/");
                                image_src = "file://" + cachePath + src_paths[src_paths.length - 1];
                                mediaEntity.setThumb(image_src);
                                image_src = mediaEntity.getSrc();
                                src_paths = image_src.split("/");
                                image_src = cachePath + src_paths[src_paths.length - 1];
                                mediaEntity.setSrc(image_src);
                            }
                            new_pics.add(mediaEntity);
                        }
                        picList.addAll(new_pics);
                    } else {
                        picList.addAll(pics);
                    }
                    // An empty list hides the whole picture row; otherwise the shared adapter is
                    // told to redraw.
                    if (picList.size() == 0) {
                        ipvPic.setVisibility(View.GONE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // 401 to 403 currently behave exactly like every other non-200 status: they show
                // the server's message.
                case 401:
                case 402:
                case 403:
                    ToastUtils.showToast(context, dataObj.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, dataObj.getMsg());
                    break;
            }
        }
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText("详情");
        // The label strings are stored as view tags on the two custom item views.
        ipvPic.setTag("图片标准");
        itvCheck.setTag("验证要求");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 88 is the request code used when launching LightspotAcitity. Only the custom result
            // code 200 from that screen closes this one; cancelling or any other code keeps it
            // open.
            case 88:
                if (resultCode == 200) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_verification_detail;
    }

    @Override
    @OnClick({R.id.btn_checkok, R.id.btn_discovery})
    public void onClick(View v) {
        // Reached through both the binder's listeners and @OnClick, and it tells the two buttons
        // apart by view id.
        switch (v.getId()) {
            case R.id.btn_checkok:
                DialogInterface.OnClickListener checkCallback = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which == 1 opens the highlights screen for this check and passes the
                        // cache entity along in cache mode. which == 2 submits a normal result
                        // with tag 1, handled in handleSaveResult.
                        switch (which) {
                            case 1:
                                Intent intent = new Intent(context, LightspotAcitity.class);
                                intent.putExtra("id", checkId);
                                if (cacheEntity != null) {
                                    intent.putExtra("cache_entity", cacheEntity);
                                }
                                startActivityForResult(intent, 88);
                                break;
                            case 2:
                                sendRequest(MyVerificationDetailAcitity.this, ApiConstants.CHECK_SUBMIT, true, false, 1, buildIdTypeParams(), MyVerificationDetailAcitity.this);
                                break;
                        }
                    }
                };
                DialogHelper.getInstance().showConfirmDialog(context, "验证信息", "验证时是否存在有亮点，可以记录后续用来优化标准", "有亮点", "验证正常", checkCallback);
                break;
            case R.id.btn_discovery:
                // If a report is already stored for this check id, the first stored entry is
                // reopened for editing. Otherwise a new report starts, filled in from the loaded
                // category data.
                DbHelper dbHelper = DbHelper.getInstance(context);
                QueryBuilder<ReportedEntity> queryBuilder = dbHelper.queryReported().where(ReportedDao.Properties.CheckDetailId.eq(checkId));
                if (queryBuilder.count() != 0) {
                    List<ReportedEntity> list = queryBuilder.list();
                    Intent intent = new Intent(context, UpLoadingProblemActivity.class);
                    intent.putExtra("reported", (Serializable) list.get(0));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UpLoadingProblemActivity.class);
                    intent.putExtra("is_main", true);
                    intent.putExtra("is_check", true);
                    if (cacheEntity != null) {
                        intent.putExtra("cache_entity", cacheEntity);
                        intent.putExtra("is_cache_check", true);
                    }
                    // checkInfo is only set once parseCheckInfo has succeeded. Tapping before that
                    // does nothing.
                    if (checkInfo == null) {
                        break;
                    }
                    intent.putExtra("standard_id", checkInfo.getCateid());
                    intent.putExtra("name", checkInfo.getCateName());
                    intent.putExtra("par_catename", checkInfo.getParCateName());
                    intent.putExtra("check_detailid", checkId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The refresh action closes this screen whether this activity or another one sent it, so a
     * successful submit here closes any other open detail screens that registered for it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.check.return.refresh":
                finish();
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String errorMsg) {
        ToastUtils.showToast(context, R.string.data_request_fail);
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        // Tags match sendRequest: 0 is the detail load and 1 is the submit. Parse exceptions are
        // printed and otherwise ignored.
        switch (request.getTag()) {
            case 0:
                try {
                    parseCheckInfo(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    handleSaveResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Both 200 and 201 count as success. After success, downloads are started where needed, the
     * refresh broadcast is sent and the screen closes; any other status only shows the server's
     * message and the screen stays open.
     */
    private void handleSaveResult(String result) {
        InfoResponseEntityBase<Object> dataObj = (InfoResponseEntityBase<Object>) JsonUtils.fromJson(result, new TypeToken<InfoResponseEntityBase<Object>>() {
        }.getType());
        if (dataObj == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
        } else {
            switch (dataObj.getStatus()) {
                case 200:
                case 201:
                    // In cache mode the prepared downloader runs for the cache's task id without
                    // notification, and the completed-cache and allocation screens are told to
                    // refresh.
                    if (cacheEntity != null) {
                        downloader.setNotify(false);
                        downloader.setTaskId(cacheEntity.getTaskId());
                        downloader.start();
                        sendCompleteCacheRefresh();
                        sendAllocationRefresh();
                    } else {
                        // Outside cache mode a cached copy is looked up by the id with "abc"
                        // appended; for example, checkId "42" checks task id "42abc" and downloads
                        // it only if that row exists.
                        if (checkId != null) {
                            if (DbHelper.getInstance(context).queryCache().where(CacheDao.Properties.TaskId.eq(checkId + "abc")).count() != 0) {
                                startDownload(checkId + "abc");
                            }
                        }
                    }
                    Intent intent = new Intent("com.check.return.refresh");
                    context.sendBroadcast(intent);
                    finish();
                    break;
                case 401:
                case 402:
                case 403:
                    ToastUtils.showToast(context, dataObj.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, dataObj.getMsg());
                    break;
            }
        }
    }

    /**
     * Builds a fresh task with the same settings as the cache-mode downloader in initData, but for
     * the given cache task id.
     */
    private void startDownload(String rId) {
        DownloadTask downloader2 = DownloadService.getDownloadTask(context);
        downloader2.setType(String.valueOf(7));
        downloader2.setNotify(false);
        downloader2.setTaskId(rId);
        downloader2.start();
    }

    /**
     * Common parameters plus the raw checkId, used for the detail request.
     */
    private RequestParams buildIdParams() {
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("id", checkId);
        return params;
    }

    /**
     * Used for the normal-result submit. type is always "0", and the id has any "abc" suffix
     * removed in cache mode, for example "42abc" becomes "42". A second call finds no suffix and
     * leaves the id unchanged.
     */
    private RequestParams buildIdTypeParams() {
        RequestParams params = HttpUtils.buildCommonParams(context);
        if (cacheEntity != null) {
            // Cached check ids carry an "abc" suffix that the server does not know
            int suffixIndex = checkId.indexOf(String.valueOf("abc"));
            if (suffixIndex >= 0) {
                checkId = checkId.substring(0, suffixIndex);
            }
        }
        params.put("id", checkId);
        params.put("type", "0");
        return params;
    }

    /**
     * Sent only after a successful submit in cache mode, so screens listening for this action can
     * reload.
     */
    private void sendCompleteCacheRefresh() {
        Intent intent = new Intent("com.complete.cache.refresh");
        context.sendBroadcast(intent);
    }

    /**
     * Sent together with the completed-cache refresh, in cache mode only.
     */
    private void sendAllocationRefresh() {
        Intent intent = new Intent("com.allocation.refresh");
        context.sendBroadcast(intent);
    }

    @Override
    public void onPageSelected(int selectPosition) {
        setCurrentPage(selectPosition);
    }
}
