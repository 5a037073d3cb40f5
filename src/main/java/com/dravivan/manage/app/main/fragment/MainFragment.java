/*
 * Runs the app's home screen: it requests the main-info payload (request tag 0), caches the raw
 * JSON, and applies either the fresh payload or the cached copy to the header, the daily counters,
 * the module grid and the `PermissionEntity` flags. Those flags are cleared and rebuilt on each
 * apply, and they later gate what the clicks in `onClick` are allowed to open. The same payload
 * may carry an app version, which triggers a one-time update dialog, an APK download (tag 101), a
 * package-and-signature check and an install, with progress shown in the update panel. Broadcasts,
 * pull-to-refresh and `onStart` trigger new requests. A shared scheduler animates three ellipse
 * images while the user has related positions.
 */
package com.dravivan.manage.app.main.fragment;

import app.adapter.grid.ModuleGridAdapter;
import app.adapter.grid.PositionListAdapter;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import app.util.DialogHelper;
import com.dravivan.manage.download_file.DownloadTask;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import io.reactivex.functions.Consumer;
import app.util.AlertDialogBuilder;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravivan.manage.R;
import com.dravivan.manage.app.DialogAlertMytrackActivity;
import com.dravivan.manage.app.data_statistics.employee_statistics.EmployeeStatisticsActivity;
import com.dravivan.manage.app.data_statistics.project_statistics.ProjectStatisticsActivity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.entity.NotificaitonTrackMsg;
import com.dravivan.manage.app.knowledge_base.KnowledgeCategoryListActivity;
import com.dravivan.manage.app.main.CityListActivity;
import com.dravivan.manage.app.main.entity.InfoEntity;
import com.dravivan.manage.app.main.entity.MainEntity;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.main.entity.PositionEntity;
import com.dravivan.manage.app.main.entity.UpDateVersionEntity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.my_publication.MyPublicationActivity;
import com.dravivan.manage.app.my_tasks.MyTasksActivity;
import com.dravivan.manage.app.my_verification.MyCompanyVerificationAcitity;
import com.dravivan.manage.app.personage_centre.PersonageCentreActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.dravivan.manage.app.spcial_project_tasks.WorkOrderActivity;
import com.dravivan.manage.app.work_order.WorkOrdersActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.NotificationMsg;
import com.dravivan.manage.db.entity.DbSettings;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.jpush.JPushAliasTagManager;
import com.dravivan.manage.permissions.PermissionUtils;
import com.dravivan.manage.permissions.PermissionsApplyActivity;
import com.dravivan.manage.permissions.PermissionsInfoEntiy;
import com.dravivan.manage.shortcutbadger.ShortcutBadgeUtils;
import com.dravivan.manage.widget.MyGridView;
import com.dravivan.manage.widget.circleImage.CircularImage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The request callbacks below dispatch on the request tag: 0 is the main-info request, and 101 is
 * the update download started in `downloadUpdate`. `ReceiverCallback` delivers the broadcasts
 * registered in `initData`.
 */
public class MainFragment extends BaseFragment implements RequestCallback.ProgressCallback, DialogInterface.OnKeyListener, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.ReceiverCallback {

    /**
     * Static, so it is shared by every instance of this fragment. `startTimer` replaces it with a
     * new scheduler, `stopTimer` shuts it down and sets it to null, and `onDestroy` only shuts it
     * down.
     */
    public static ScheduledExecutorService scheduler2;

    /**
     * The bound view fields below are filled by the view binder in `onCreateView` and set back to
     * null by its unbind.
     */
    @Bind(R.id.myGridView_main)
    MyGridView myGridViewMain;
    @Bind(R.id.circularImage_head)
    CircularImage imageHead;
    @Bind(R.id.textView_title)
    AppCompatTextView textViewTitle;
    @Bind(R.id.relativeLayout_progressbar)
    RelativeLayout relativeLayoutProgressbar;
    @Bind(R.id.textView_name)
    AppCompatTextView textViewName;
    @Bind(R.id.textView_position)
    AppCompatTextView textViewPosition;
    @Bind(R.id.textView_photoNum)
    AppCompatTextView textViewPhotoNum;
    @Bind(R.id.textView_already_complete)
    AppCompatTextView textViewAlreadyComplete;
    @Bind(R.id.textView_no_already_complete)
    AppCompatTextView textViewNoAlreadyComplete;
    @Bind(R.id.textView_photo)
    AppCompatTextView textViewPhoto;
    @Bind(R.id.my_progress)
    ProgressBar myProgress;
    @Bind(R.id.imageView_small_ellipse)
    ImageView imageViewSmallEllipse;
    @Bind(R.id.imageView_middle_ellipse)
    ImageView imageViewMiddleEllipse;
    @Bind(R.id.imageView_big_ellipse)
    ImageView imageViewBigEllipse;
    @Bind(R.id.layout_update_progress)
    RelativeLayout layoutUpdateProgress;
    @Bind(R.id.download_progress)
    ProgressBar downloadProgress;
    @Bind(R.id.textView_length)
    TextView textViewLength;


    /**
     * Rebuilt on every `applyMainData` and on a 410 response. It is null before the first of
     * these, which is why `refreshUnreadCount` checks for null before using it.
     */
    ModuleGridAdapter gridAdapter;
    private String apkPath;
    /**
     * Set to true only in the `isupdate == "1"` branch of `checkVersionUpdate`. `onKey` reads it
     * to finish the activity when Back is pressed in the update dialog.
     */
    public boolean forceUpdate = false;// 是否强制更新

    private View rootView;
    private AlertDialogBuilder pictureDialog;
    private Map<String, Integer> indexMap = new Hashtable<String, Integer>();

    private ArrayList<String> titleList = new ArrayList<String>();
    private ArrayList<Integer> iconList = new ArrayList<Integer>();
    /**
     * These three counts are copied from the module list in `applyTaskPermissions` and summed in
     * `applyMainData` for the badge. A count whose module is missing from a response keeps the
     * value it had from the previous one.
     */
    private int myTaskNum = 0;
    private int specialTaskNum = 0;
    /**
     * Index of the next ellipse image the animation handler reveals. It runs 0, 1, 2 and is reset
     * once it reaches 3.
     */
    private int ellipseIndex = 0;
    private boolean equipmentEnabled = false;
    /**
     * Filled from the payload's related users in `applyMainData`. `onClick` opens the position
     * dialog only when this list is non-null and non-empty.
     */
    private ArrayList<PositionEntity> positions;
    /**
     * Becomes true the first time a payload carries an app version. It also gates whether
     * `onProgress` shows the update panel.
     */
    private boolean versionChecked = false;
    /**
     * Set to true in `downloadUpdate`. In this class only `cancelDownloadIfRunning` sets it back
     * to false.
     */
    private boolean updateDownloading = false;
    /**
     * Reset to false at the start of each `applyMainData`. It becomes true only when the page list
     * contains a `"progressBar"` entry, and it then decides the progress layout's visibility.
     */
    private boolean progressBarVisible = false;
    private ImageView[] ellipseImages;
    private String updateUrl;
    /**
     * Taken from the payload's info on every apply. The `"ProjectTotal"` module passes `judgeTotal
     * - 1` to the statistics screen.
     */
    private int judgeTotal;

    private Handler messageHandler;
    /**
     * Reused across calls: `checkPermissions` creates it once and clears it on later calls before
     * refilling it.
     */
    private ArrayList<PermissionsInfoEntiy> permissionsInfos;
    /**
     * Set when a main-info request fails. While it is true, `onStart` and a refresh-all broadcast
     * request the main info again.
     */
    private boolean networkError = false;
    private int dispatchTaskNum;

    /**
     * The handler-taking constructor is needed by the "Raftbox" module, which posts what=1 to it;
     * an instance built with the no-arg constructor has a null messageHandler and ignores that
     * click.
     */
    @SuppressLint("ValidFragment")
    public MainFragment(Handler handler) {
        messageHandler = handler;
    }

    public MainFragment() {
    }

    /**
     * Obtained from `DownloadService` in `initData`. It is started there and started again
     * whenever a Wi-Fi or mobile connection broadcast arrives.
     */
    DownloadTask downloader;

    /**
     * The no-arg `Handler` is bound to the looper of the thread that creates the fragment, so
     * ticks posted from the scheduler thread touch the views on that thread. Trace from index 0:
     * tick 1 shows image 0, tick 2 shows image 1, tick 3 shows image 2. On tick 4 the index is 3,
     * so images 1 and 2 are hidden and image 0 is shown again. Image 0 stays visible, and a cycle
     * lasts three ticks (1.5 s at the 500 ms rate).
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (ellipseIndex == 3) {
                ellipseIndex = 0;
                for (int i = 0; i < ellipseImages.length; i++) {
                    if (i != 0) {
                        ellipseImages[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
            ellipseImages[ellipseIndex].setVisibility(View.VISIBLE);
            ellipseIndex++;
        }
    };

    /**
     * The pattern has no digit before the point, so it always keeps two decimals but can drop the
     * leading zero. Example: 0.5 becomes ".50", and 1.0 becomes "1.00". `onProgress` parses the
     * result back into a double.
     */
    private String formatPrice(double dinoCoin) {
        DecimalFormat format = new DecimalFormat("######.00");
        return String.valueOf(format.format(dinoCoin));
    }


    /**
     * 检查工单提醒
     */
    private void checkTrackNotifications(final Activity activity) {
        // Sends only the common parameters and handles the reply in its own anonymous callback.
        // Its results therefore never reach this fragment's `onSuccess` or `onFailure`, and a
        // failed request is ignored.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        ApiRequest trackRequest = new ApiRequest(ApiConstants.URL_TRACK_MSG, params, false);
        trackRequest.setTag(0);
        RequestController requestController = new RequestController(activity, new RequestCallback() {
            @Override
            public void onFailure(ApiRequest request, String errorMessage) {

            }

            @Override
            public void onSuccess(ApiRequest request, String json) {
                Type type = new com.google.gson.reflect.TypeToken<InfoResponseEntityBase<List<NotificaitonTrackMsg>>>() {
                }.getType();
                InfoResponseEntityBase<List<NotificaitonTrackMsg>> baseEntity = (InfoResponseEntityBase<List<NotificaitonTrackMsg>>) JsonUtils.fromJson(json, type);
                if (baseEntity != null) {
                    List<NotificaitonTrackMsg> msgs = baseEntity.getData();
                    if (msgs != null) {
                        DbHelper.getInstance(activity);
                        // The stored track messages are replaced as a whole: the table is emptied,
                        // then each entry is inserted. Each row uses the numeric `id` as its time,
                        // the `info` as its content and the current helper user id. An id that
                        // `Long.parseLong` cannot read throws out of this callback.
                        if (DbHelper.getTrackMsgDao() != null) {
                            DbHelper.getInstance(activity);
                            DbHelper.getTrackMsgDao().deleteAll();
                            if (msgs != null && msgs.size() > 0) {
                                for (int j = 0; j < msgs.size(); j++) {
                                    NotificationMsg messageDb = new NotificationMsg();
                                    messageDb.setTime(Long.parseLong((msgs.get(j).getId())));
                                    messageDb.setContent(msgs.get(j).getInfo());
                                    messageDb.setUserId(Long.valueOf(helper.getUserId()));
                                    DbHelper.getInstance(activity);
                                    DbHelper.getTrackMsgDao().insertOrReplace(messageDb);
                                }
                            }
                            // The rows are read back from the database, not taken from `msgs`. The
                            // alert screen opens only when at least one stored row exists.
                            // `CLEAR_TOP` together with `SINGLE_TOP` reuses an instance that is
                            // already on top instead of stacking a second one.
                            List<NotificationMsg> messageDbs = DbHelper.getInstance(activity).getTrackMsgs();
                            if (messageDbs != null && messageDbs.size() > 0) {
                                Intent intent = new Intent(activity, DialogAlertMytrackActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        requestController.post(trackRequest);
    }

    /**
     * 安装APK文件.
     */
    private void installApk(Uri uri) {
        // `setType` clears the data and `setData` clears the type, so `setDataAndType` is what
        // actually sets both. `NEW_TASK` lets the installer start from this context.
        // `GRANT_READ_URI_PERMISSION` lets it read the `FileProvider` content URI.
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_VIEW);
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.setType("application/vnd.android.package-archive");
        localIntent.setData(uri);
        localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(localIntent);
    }

    /**
     * 在主界面显示,并且程序持久化数据
     */
    private void applyMainData(@Nullable MainEntity result) {
        // A null result is ignored. Any exception during the apply shows a data-error toast, and
        // whatever was set before that point stays on screen. Example: a non-numeric `finished`
        // value stops the apply at the progress bar, before the grid is rebuilt.
        if (result != null) {
            try {
                InfoEntity info = result.getInfo();
                // The permission flags are cleared before both apply methods run, because those
                // methods only ever set flags to true. Without the clear, rights from a previous
                // user or position would remain in effect.
                PermissionEntity.getInstance().clearAllTag();
                progressBarVisible = false;
                applyTaskPermissions(result.getAuth().getModulelist()); // 应用与任务权限相关的数据
                applyFunctionPermissions(result.getAuth().getPagelist()); // 【照片】、【扫码】等功能性权限
                // With related positions, the ellipses start invisible and the timer reveals them
                // one by one. Without any, they are set to `GONE` so they take no space, and the
                // timer is stopped.
                if (result.getRelateUser() != null && !result.getRelateUser().isEmpty()) {
                    // 有包括自己在内的多个职位
                    positions = result.getRelateUser();
                    startTimer();
                    for (int i = 0; i < ellipseImages.length; i++) {
                        ellipseImages[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    for (int i = 0; i < ellipseImages.length; i++) {
                        ellipseImages[i].setVisibility(View.GONE);
                    }
                    stopTimer();
                }
                helper.setUserType(info.getUsertype());
                helper.setEname(info.getE_name()); // 项目名称
                helper.setEstateId(info.getE_uid()); // 项目id
                textViewTitle.setText(info.getEstate()); // 公司名
                // An `is_in_estate` value of "0" marks a company-level position. It sets the flag
                // that `onClick` checks before letting the title open the city list, and it adds
                // the selection arrow beside the title.
                if ("0".equals(info.getIs_in_estate())) { // 0表示公司级职位，可切换项目
                    PermissionEntity.getInstance().setCompanyPosition(true);
                    // 设置右侧图标
                    Drawable rightDrawable = activity.getResources().getDrawable(R.drawable.select_estate);
                    textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                } else {
                    PermissionEntity.getInstance().setCompanyPosition(false);
                    textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                textViewName.setText(info.getName()); // 我的名字
                // A blank eid or an eid of "0" sends the user to the city list. In that case the
                // stored eid and company id are left unchanged.
                if (StringUtils.isBlank(info.getEid()) | "0".equals(info.getEid())) {
                    startActivity(new Intent(activity, CityListActivity.class));
                } else {
                    helper.setEid(info.getEid());
                    helper.setCompanyId(info.getCompany_id());
                }
                helper.setDepartId(info.getDepartid()); // 部门id
                helper.setUsername(info.getName()); // 名字
                helper.setPositionId(info.getPosition_id());
                // 只有当前位置的名称不为空，才显示，优先显示位置，其次的部门
                if (!StringUtils.isBlank(info.getPosition_name())) {
                    textViewPosition.setText(info.getPosition_name());
                    textViewPosition.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isBlank(info.getDepart())) {
                    textViewPosition.setText(info.getDepart());
                    textViewPosition.setVisibility(View.VISIBLE);
                } else {
                    textViewPosition.setVisibility(View.INVISIBLE);
                }
                // 只有当前电话号码不为空，才显示
                if (StringUtils.isBlank(info.getPhone())) {
                    textViewPhoto.setVisibility(View.INVISIBLE);
                } else {
                    textViewPhotoNum.setText(info.getPhone());
                    textViewPhoto.setVisibility(View.VISIBLE);
                }
                // 判断当前任务列表中已完成的数量是否为空，若为空，则设置为0
                if (StringUtils.isBlank(result.getFinish().getFinished())) {
                    textViewAlreadyComplete.setText("已完成" + "0");
                    myProgress.setProgress(0);
                } else {
                    textViewAlreadyComplete.setText("已完成" + result.getFinish().getFinished());
                    // Example: with `finished` "3" and `total` "10", the labels read 已完成3 and
                    // 今日共10. The bar then gets a progress of 3 and a maximum of 10. A blank total
                    // leaves the previous label and maximum in place.
                    myProgress.setProgress(Integer.parseInt(result.getFinish().getFinished()));
                }
                // 判断当前任务列表中的总数是否为空
                if (!StringUtils.isBlank(result.getFinish().getTotal())) {
                    textViewNoAlreadyComplete.setText("今日共" + result.getFinish().getTotal());
                    myProgress.setMax(Integer.parseInt(result.getFinish().getTotal())); // 最大值总数
                }
                // 加载头像信息
                if ("".equals(info.getHead_pic()) || !StringUtils.isBlank(info.getHead_pic())) {
                    String headPic = info.getHead_pic();
                    imageLoader.displayImage(headPic, imageHead, imageOptions);
                }
                if (progressBarVisible) {
                    relativeLayoutProgressbar.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutProgressbar.setVisibility(View.INVISIBLE);
                }
                // The grid is rebuilt from the module list with the current unread count. Example:
                // with counts of 2 for my tasks, 1 for special tasks and 4 for dispatch tasks, 7
                // is stored as the unread number and shown as the launcher badge.
                iconList.clear();
                titleList.clear();
                ArrayList<ModuleEntity> modulelist = result.getAuth().getModulelist();
                gridAdapter = new ModuleGridAdapter(activity, modulelist, getUnreadCount());
                int nums = myTaskNum + specialTaskNum + dispatchTaskNum;
                helper.setUnreadNum(nums);
                ShortcutBadgeUtils.setBadgeCount(activity, nums);
                myGridViewMain.setAdapter(gridAdapter);
            } catch (Exception e) {
                ToastUtils.showToast(activity, "数据异常");
            }
        }
    }


    /**
     * 检查版本是否需要进行更新
     *
     * @param version
     */
    private void checkVersionUpdate(UpDateVersionEntity version) {
        // Runs at most once per fragment instance. A later payload with a newer version shows no
        // dialog until the fragment is recreated. If the installed version cannot be read (-1) or
        // the server version is not higher, nothing happens.
        if (!versionChecked) {
            versionChecked = true;
            int currentCode = installedVersionCode();
            if (currentCode != -1 && version.getVersion() > currentCode && !StringUtils.isBlank(version.getIsupdate())) {
                // For "2", a two-button dialog is shown, and it downloads only when its callback
                // receives `which == 2`. For "1", `forceUpdate` is set and a single-button dialog
                // is shown, where Back finishes the activity. Any other value shows nothing.
                if ("2".equals(version.getIsupdate())) {// 可选更新
                    showForceUpdateDialog(version);
                } else if ("1".equals(version.getIsupdate())) { // 强制更新
                    forceUpdate = true;
                    showOptionalUpdateDialog(version);
                }
            }
        }
    }

    /**
     * 解析主界面信息
     *
     * @param json
     */
    private void loadMainInfo(String json) throws Exception {
        // Parses the envelope and picks a path. Status 200 caches and applies the payload. Status
        // 410 clears the permissions and the grid. Any other status shows the server message and
        // applies the cached copy. Any exception, including a null parse result failing at
        // `getStatus()`, falls back to the cached copy.
        Type type = new com.google.gson.reflect.TypeToken<InfoResponseEntityBase<MainEntity>>() {
        }.getType();
        try {
            InfoResponseEntityBase<MainEntity> baseEntity = (InfoResponseEntityBase<MainEntity>) JsonUtils.fromJson(json, type);
            if (baseEntity != null && baseEntity.getStatus() == 200) {
                // The raw JSON is cached before it is applied, so later failures in this method,
                // in `onFailure` and in `onComplete` can rebuild the screen from it.
                helper.setMainData(json);
                if (baseEntity.getData().getAppVersion() != null) {
                    checkVersionUpdate(baseEntity.getData().getAppVersion());
                }
                applyMainData(baseEntity.getData());
                judgeTotal = baseEntity.getData().getInfo().getJudgeTotal();
                // Sent after every successful load, then the track notifications are re-checked
                // for the current user.
                Intent intent = new Intent();
                intent.setAction("com.dravivan.manage.app.DialogAlertMytrackActivity");
                activity.sendBroadcast(intent);
                checkTrackNotifications(activity);
            } else if (baseEntity.getStatus() == 410) {
                PermissionEntity.getInstance().clearAllTag();
                ArrayList<ModuleEntity> emptyList = new ArrayList<>();
                gridAdapter = new ModuleGridAdapter(activity, emptyList, getUnreadCount());
                myGridViewMain.setAdapter(gridAdapter);
                startActivity(new Intent(activity, CityListActivity.class));
            } else {
                // If the cached copy cannot be parsed, the exception lands in the catch below,
                // which tries the same cache again.
                ToastUtils.showToast(activity, baseEntity.getMsg());
                baseEntity = (InfoResponseEntityBase<MainEntity>) JsonUtils.fromJson(helper.getMainData(), type);
                applyMainData(baseEntity.getData());
                judgeTotal = baseEntity.getData().getInfo().getJudgeTotal();
            }
        } catch (Exception e) {
            // If the cache is also unusable, the apply is skipped and only the error toast
            // appears.
            InfoResponseEntityBase<MainEntity> baseEntity = (InfoResponseEntityBase<MainEntity>) JsonUtils.fromJson(helper.getMainData(), type);
            if (baseEntity != null) {
                applyMainData(baseEntity.getData());
                judgeTotal = baseEntity.getData().getInfo().getJudgeTotal();
            }
            ToastUtils.showToast(activity, R.string.error_data);
        }
    }

    /**
     * 应用与任务权限相关的数据
     *
     * @param mainList
     */
    private void applyTaskPermissions(ArrayList<ModuleEntity> mainList) {
        // Module and page names are matched exactly, and names not listed here are ignored.
        // `"SpecialTask"` stores its count and sets order flags from its pages. `"Mytask"` stores
        // only its count. `"DispatchAppTask"` stores its count and page list, and reads three
        // nested groups whose pages set work-order flags.
        if (mainList != null) {
            for (ModuleEntity moduleList : mainList) {
                switch (moduleList.getName()) {
                    case "SpecialTask":
                        // 专项任务
                        specialTaskNum = moduleList.getNum();
                        for (ModuleEntity moduleEntity : moduleList.getPagelist()) {
                            switch (moduleEntity.getName()) {
                                case "TransmitTask":
                                    PermissionEntity.getInstance().setAssignOrder(true);
                                    break;
                                case "BeenDispatched":
                                    PermissionEntity.getInstance().setAlreadySendOrder(true);
                                    break;
                                case "OutOfDate":
                                    PermissionEntity.getInstance().setPastDueSendOrder(true);
                                    break;
                                case "ToDispatch":
                                    PermissionEntity.getInstance().setAwaitSendOrder(true);
                                    break;
                                case "ReportSpecialTask":
                                    PermissionEntity.getInstance().setReportedOrder(true);
                                    break;
                            }
                        }
                        break;
                    case "Mytask":
                        // 我的任务
                        myTaskNum = moduleList.getNum();
                        break;
                    case "DispatchAppTask":
                        // 工单相关权限
                        dispatchTaskNum = moduleList.getNum();
                        // The whole page list is handed to `PermissionEntity` before its groups
                        // are scanned for individual flags.
                        PermissionEntity.getInstance().setProjectList(moduleList.getPagelist());
                        for (ModuleEntity deletailEntity : moduleList.getPagelist()) {
                            switch (deletailEntity.getName()) {
                                case "DispatchComplainChexk":
                                    for (ModuleEntity powerEntity : deletailEntity.getPagelist()) {
                                        switch (powerEntity.getName()) {
                                            case "PrevComplain":
                                                PermissionEntity.getInstance().setWorkOrderSponsor(true);
                                                break;
                                            case "unCheck":
                                                PermissionEntity.getInstance().setWorkOrderAwaitExamine(true);
                                                break;
                                            case "PrevCheck":
                                                PermissionEntity.getInstance().setWorkOrderExamine(true);
                                                break;
                                        }
                                    }
                                    break;
                                case "DispatchAssignCenter":
                                    for (ModuleEntity powerEntity : deletailEntity.getPagelist()) {
                                        switch (powerEntity.getName()) {
                                            case "unassign":
                                                PermissionEntity.getInstance().setWorkOrderUnassign(true);
                                                break;
                                            case "assign":
                                                PermissionEntity.getInstance().setWorkOrderAssign(true);
                                                break;
                                            case "overtime":
                                                PermissionEntity.getInstance().setWorkOrderOvertime(true);
                                                break;
                                        }
                                    }
                                    break;
                                case "DispatchEstateTask": // 项目权限
                                    for (ModuleEntity powerEntity : deletailEntity.getPagelist()) {
                                        switch (powerEntity.getName()) {
                                            case "getComplainTask":
                                                PermissionEntity.getInstance().setGetComplainTask(true);
                                                break;
                                            case "getUnfinishTask":
                                                PermissionEntity.getInstance().setGetUnfinishTask(true);
                                                break;
                                            case "getFinishTask":
                                                PermissionEntity.getInstance().setGetFinishTask(true);
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    }


    /**
     * 显示带取消按钮的更新对话框
     *
     * @param versionEntity
     */
    private void showForceUpdateDialog(final UpDateVersionEntity versionEntity) {
        // Shows a dialog with a cancel button and a confirm button. The back-key listener is not
        // attached here, so `forceUpdate` plays no part.
        DialogHelper.getInstance().showConfirmDialog(activity
                , "更新提示"
                , versionEntity.getUpdate_info()
                , getResources().getString(R.string.cancel)
                , getResources().getString(R.string.sure)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only `which == 2` starts the download. Any exception it throws is
                        // printed and the dialog simply closes.
                        if (which == 2) {
                            try {
                                downloadUpdate(versionEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 安装获取到的Apk文件
     *
     * @param apkFile
     */
    private void installApkFile(File apkFile) {
        // The authority comes from a string resource and must match the provider declared for the
        // app. `getUriForFile` throws `IllegalArgumentException` for a file outside the provider's
        // configured paths.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_data_provider), apkFile);
        installApk(contentUri);
    }

    /**
     * 校验升级包的包名和签名是否与当前应用一致
     *
     * @param apkFile
     * @return true表示一致
     */
    private boolean matchesInstalledPackage(File apkFile) {
        // Returns true only when the archive can be parsed, both packages have signatures, the
        // archive's package name equals this app's, and both signature arrays are equal in length
        // and order. Any exception counts as a mismatch.
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo archiveInfo = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || installedInfo == null
                    || archiveInfo.signatures == null || installedInfo.signatures == null
                    || archiveInfo.signatures.length == 0) {
                return false;
            }
            if (!activity.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 应用功能性权限，如【照片】、【扫码】等权限
     *
     * @param figureList
     */
    private void applyFunctionPermissions(ArrayList<ModuleEntity> figureList) {
        // Sets the function flags from the top-level page names. `"progressBar"` only sets the
        // local visibility flag. `"Photo"` also scans its sub-pages for the two assign rights that
        // `onClick` needs before allowing an upload.
        if (figureList != null) {
            for (ModuleEntity figure : figureList) {
                switch (figure.getName()) {
                    case "progressBar":
                        progressBarVisible = true;
                        break;
                    case "Photo":
                        PermissionEntity.getInstance().setHaveTakePicture(true);
                        ArrayList<ModuleEntity> photo = figure.getPagelist();
                        if (photo != null) {
                            for (ModuleEntity moduleEntity : photo) {
                                switch (moduleEntity.getName()) {
                                    case "AssignDispatchTask":
                                        PermissionEntity.getInstance().setAssignDispatchTask(true);
                                        break;
                                    case "AssignSpecialTask":
                                        PermissionEntity.getInstance().setAssignSpecialTask(true);
                                        break;
                                }
                            }
                        }
                        break;
                    case "ScanCode":
                        PermissionEntity.getInstance().setIshaveScanCode(true);
                        break;
                    case "PersonCenter":
                        PermissionEntity.getInstance().setPersonageCentre(true);
                        break;
                    case "ChangePosition":
                        PermissionEntity.getInstance().setHandoverPosition(true);
                        break;
                    case "TaskReportSpecial":
                        PermissionEntity.getInstance().setReportedOrder(true);
                        break;
                    case "TaskClose":
                        PermissionEntity.getInstance().setCloseTask(true);
                        break;
                }
            }
        }
    }

    /**
     * 显示只有确定按钮的更新对话框，返回键关闭Activity
     *
     * @param versionEntity
     */
    private void showOptionalUpdateDialog(final UpDateVersionEntity versionEntity) {
        // Re-checks the version before showing. `this` is passed as the key listener, so `onKey`
        // handles Back. The single button downloads on any `which` value.
        int currentCode = installedVersionCode();
        if (currentCode != -1 && versionEntity.getVersion() > currentCode) {
            DialogHelper.getInstance().showConfirmDialog(activity
                    , "更新提示"
                    , versionEntity.getUpdate_info()
                    , getResources().getString(R.string.sure)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                downloadUpdate(versionEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    , this);
        }
    }

    /**
     * 根据版本信息下载更新文件(升级包)
     *
     * @param versionEntity
     */
    private void downloadUpdate(UpDateVersionEntity versionEntity) {
        // The download URL is `BASE_URL` plus the relative `file_url`. The file always goes to
        // `update_jzyManage.apk` in the `DownLoad` folder of external storage, the same path
        // `deleteOldApk` removes.
        updateDownloading = true;
        String downloadUrl = versionEntity.getFile_url();
        updateUrl = ApiConstants.BASE_URL + downloadUrl;
        //下载路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DownLoad";
        apkPath = path + File.separator + "update_jzyManage.apk";
        //如果目标文件已经存在，则删除。产生覆盖旧文件的效果
        File apkFile = new File(apkPath);
        // Deleting any earlier file makes the download produce a fresh copy instead of finding a
        // stale one.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        RequestParams params = HttpUtils.buildCommonParams(activity);
        ApiRequest updateRequest = new ApiRequest(updateUrl, apkPath, params, false);
        // Tag 101 routes a failure to the upgrade-package branch of `onFailure`.
        updateRequest.setTag(101);
        requestTask.download(updateRequest);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // On API 23 and above, collects camera, storage and audio permissions that are not yet
        // granted, each with its hint and denial texts. It starts `PermissionsApplyActivity` even
        // when the list is empty. Below API 23 it does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionsInfos == null) {
                permissionsInfos = new ArrayList<>();
            } else {
                permissionsInfos.clear();
            }
            if (!PermissionUtils.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})) {
                PermissionsInfoEntiy enitiy = new PermissionsInfoEntiy(Manifest.permission.CAMERA, R.string.request_permissions_camera_hint, R.string.request_permissions_camera_denied_hint);
                permissionsInfos.add(enitiy);
            }
            if (!PermissionUtils.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                PermissionsInfoEntiy enitiy = new PermissionsInfoEntiy(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.request_permissions_write_external_storage_hint, R.string.request_permissions_write_external_storage_denied_hint);
                permissionsInfos.add(enitiy);
            }
            if (!PermissionUtils.hasPermissions(getContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
                PermissionsInfoEntiy enitiy = new PermissionsInfoEntiy(Manifest.permission.RECORD_AUDIO, R.string.request_permissions_record_audio_hint, R.string.request_permissions_record_audio_denied_hint);
                permissionsInfos.add(enitiy);
            }
            PermissionsApplyActivity.start(activity, true, false, permissionsInfos);
        }
    }

    /**
     * 构造请求参数
     *
     * @return 请求参数
     */
    private RequestParams buildRequestParams() {
        // Adds the current user id and `phonetype` "1" to the common parameters. Every main-info
        // request in this class uses this builder.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(helper.getUserId()));
        params.put("phonetype", "1");
        return params;
    }

    /**
     * 获取未读消息的数量
     */
    private String getUnreadCount() {
        // Any database failure yields "0", so the grid badge and `ModuleGridAdapter` always
        // receive a numeric string.
        String unreadCount = "0";
        try {
            int count = DbHelper.getInstance(activity).getUnreadCount();
            unreadCount = String.valueOf(count);
        } catch (Exception e) {

        }
        return unreadCount;
    }

    /**
     * 刷新未读消息的展示
     */
    private void refreshUnreadCount() {
        // gridAdapter is null until the first applyMainData, so a refresh broadcast that arrives
        // earlier is skipped here.
        if (gridAdapter != null) {
            gridAdapter.setBadgeCount(String.valueOf(getUnreadCount()));
        }
    }

    /**
     * 显示职位点击弹出框
     */
    private void showPositionDialog() throws Exception {
        // The dialog is built and shown before its list is filled, so the adapter set below
        // appears in a window that is already open.
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_change_id, null);
        final Dialog dialog = new Dialog(activity, R.style.changeIdDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        ListView listView = (ListView) findView(layout, R.id.listView_id);
        ImageView imageClose = (ImageView) findView(layout, R.id.image_close);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The selected row is the last position whose id equals the current user id. Example: with
        // ids "12" and "15" and user 15, row 1 is selected. A user id of 0 or no match leaves -1.
        // A non-numeric id throws to the caller's catch.
        int _id = helper.getUserId();
        int selectdPosition = -1;
        if (helper.getUserId() != 0) {
            for (int i = 0; i < positions.size(); i++) {
                if (Integer.parseInt(positions.get(i).getId()) == _id) {
                    selectdPosition = i; // 选中的位置存起来
                }
            }
        }
        final PositionListAdapter adapter = new PositionListAdapter(activity, positions, selectdPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The helper ids are updated first, because `DbHelper.switchUser` and the push
                    // alias read the new user. Downloads are then reset, push is resumed if it was
                    // stopped, the main info is requested and the dialog is closed. An exception
                    // is swallowed and leaves the dialog open.
                    adapter.setSelectedPosition(position);
                    PositionEntity entity = positions.get(position);
                    helper.setUserId(Integer.parseInt(entity.getId()));
                    helper.setPositionId(entity.getPosition_id());
                    helper.setEid(entity.getEid());
                    helper.setUserType(entity.getUsertype());
                    helper.setDepartId(entity.getDepartid());
                    DbHelper.switchUser(activity, helper.getUserId());
                    DownloadService.getDownloadTask(activity).reset();
                    if (JPushInterface.isPushStopped(activity.getApplicationContext())) {
                        JPushInterface.resumePush(activity.getApplicationContext());
                    }
                    JPushAliasTagManager.getInstance(activity).setAliasForCurrentUser();
                    requestData(activity, ApiConstants.URL_MAIN_INFO, false, 0, buildRequestParams(), MainFragment.this);
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * 每500毫秒刷新一次椭圆动画
     */
    private void startTimer() throws Exception {
        // Stops any earlier scheduler first, so only one ticker runs. A single-thread scheduler
        // then posts an empty message every 500 ms, starting after 500 ms. The handler does the
        // view work, not the scheduler thread.
        stopTimer();
        scheduler2 = Executors.newScheduledThreadPool(1);
        scheduler2.scheduleAtFixedRate(new Thread() {
            @Override
            public void run() {
                animationHandler.sendEmptyMessage(0);
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * 关闭定时器
     */
    private void stopTimer() {
        // Nulling the field lets the next `startTimer` build a new scheduler. A scheduler that is
        // already shut down is left as it is.
        if (scheduler2 != null && !scheduler2.isShutdown()) {
            scheduler2.shutdown();
            scheduler2 = null;
        }
    }

    /**
     * 删除之前下载的文件
     */
    private void deleteOldApk() {
        // Uses the same path as `downloadUpdate`, so the two must be changed together.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DownLoad";
        String apkPath = path + File.separator + "update_jzyManage.apk";
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * 获取当前网络类型。WiFi or Mobile
     *
     * @param context
     * @return -1：没有网络  1：无线（WIFI） 0：移动网络
     */
    public int getNetworkType(Context context) {

        // Returns -1 when there is no active network or when the connection is neither Wi-Fi nor
        // mobile, for example Ethernet. It also returns -1 when the network is present but not
        // connected.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        if (networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = 0;
            }
        }
        return netType;
    }


    public void initData() {

        // Called from `onCreateView` after the views are bound. It starts the download task,
        // registers the receiver, prepares the ellipse array, sends the first main-info request,
        // switches the database user after an upgrade, and wires throttled grid clicks.
        downloader = DownloadService.getDownloadTask(activity);
        //取得是否在下载的缓存
        downloader.start();
        // 10,000,000 matches the scale that `onProgress` multiplies the fraction by, which gives
        // the bar fine steps.
        downloadProgress.setMax(10000000);
        // Both registered actions are the ones `onReceive` handles.
        registerBroadcast(this, "com.return.refresh", "android.net.conn.CONNECTIVITY_CHANGE");
        // The array must exist before any response arrives, because `applyMainData` loops over it.
        ellipseImages = new ImageView[]{imageViewSmallEllipse, imageViewMiddleEllipse, imageViewBigEllipse};
        requestDataWithRefresh(activity, ApiConstants.URL_MAIN_INFO, true, refreshScrollView, this, 0, buildRequestParams(), this);
        DbHelper.getInstance(activity);
        DbHelper.getInstance(activity);
        // After a database upgrade, the current user's database is switched to again.
        if (DbSettings.upgraded) {
            DbHelper.getInstance(activity);
            DbHelper.switchUser(activity, helper.getUserId());
        }
        // Only the first grid click in each one-second window is delivered. The subscription ends
        // with the fragment's lifecycle. The emitted value is the clicked position, which is
        // passed to `onItemClick` with a null parent and a null view.
        RxAdapterView.itemClicks(myGridViewMain).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MainFragment.this.onItemClick(null, null, (int) o, 0);
            }
        });
    }

    /**
     * 下载进度回调
     *
     * @param progress   现在下载的进度
     * @param contentLen 总长度
     */
    @Override
    public void onProgress(float progress, int contentLen) {
        // The progress is a fraction of the whole file. Example: 0.5 sets the bar to 5,000,000 of
        // 10,000,000; `formatPrice` gives ".50`, and 0.5 × 100 gives the label "50%". The panel is
        // shown only once a version has been checked.
        if (versionChecked) {
            layoutUpdateProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress((int) (progress * 10000000));
            String len = formatPrice(progress);
            int lastLen = ((int) (Double.parseDouble(len) * 100));
            String proce = String.valueOf(lastLen);
            textViewLength.setText(proce + "%");
        }
        // A finished download hides the panel whether or not it was shown.
        if (progress == 1) {
            layoutUpdateProgress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onContentLength(long contentLength) {

    }

    @Override
    public void onStart(ApiRequest request) {

    }

    /**
     * 请求失败
     *
     * @param errorMessage 请求错误
     */
    @Override
    public void onFailure(ApiRequest request, String errorMessage) {
        // Tag 0 falls back to the cached main data. Tag 101 cleans up the failed upgrade download.
        // Other tags are ignored.
        switch (request.getTag()) {
            case 0: // 主界面信息请求
                try {
                    // Marks the failure so `onStart` and refresh-all broadcasts retry. A missing
                    // or unparsable cache throws inside the try and is only printed.
                    networkError = true;
                    ToastUtils.showToast(activity, R.string.error_internet);
                    String json = helper.getMainData();
                    Type type = new com.google.gson.reflect.TypeToken<InfoResponseEntityBase<MainEntity>>() {
                    }.getType();
                    InfoResponseEntityBase<MainEntity> baseEntity = (InfoResponseEntityBase<MainEntity>) JsonUtils.fromJson(json, type);
                    applyMainData(baseEntity.getData());
                    judgeTotal = baseEntity.getData().getInfo().getJudgeTotal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 101: // 下载升级包回调函数
                // The partial file is removed, so a later download starts from nothing.
                deleteOldApk();
                layoutUpdateProgress.setVisibility(View.GONE);
                ToastUtils.showToast(activity, "下载升级包失败");
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both extras default to false, so a refresh broadcast without extras requests the main
        // info again.
        boolean isDbRefresh = intent.getBooleanExtra("isDbRefresh", false);
        boolean isRefreshAll = intent.getBooleanExtra("isRefreshAll", false);
        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // 先取得当前的网络连接情况
                int type = getNetworkType(context);
                // Only a connected Wi-Fi or mobile network restarts the download task. A lost
                // connection (-1) is ignored.
                if (type == 0 || type == 1) {
                    downloader.start();
                }
                break;
            case "com.return.refresh":
                // With `isRefreshAll`, the badge is updated and the main info is re-requested only
                // after a network failure. Otherwise `isDbRefresh` updates only the badge, and
                // without either flag the main info is requested.
                if (isRefreshAll) {
                    refreshUnreadCount();
                    if (networkError) {
                        requestData(activity, ApiConstants.URL_MAIN_INFO, false, 0, buildRequestParams(), this);
                    }
                } else {
                    if (isDbRefresh) {
                        refreshUnreadCount();
                    } else {
                        requestData(activity, ApiConstants.URL_MAIN_INFO, false, 0, buildRequestParams(), this);
                    }
                }
                break;
        }
    }

    @Override
    public void onDownloaded(File file) {
        // The panel is hidden and the bar reset before checking. A file that matches the installed
        // package and signature is installed. Any other file is deleted with a failure toast. A
        // missing file does nothing.
        layoutUpdateProgress.setVisibility(View.GONE);
        downloadProgress.setProgress(0);
        if (file.exists()) {
            if (matchesInstalledPackage(file)) {
                installApkFile(file); // 最终要安装的文件
            } else {
                file.delete();
                ToastUtils.showToast(activity, "下载升级包失败");
            }
        }
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int installedVersionCode() {
        // Returns -1 if the package info cannot be read. Callers treat -1 as "do not offer an
        // update".
        int code = -1;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public void onFinish(ApiRequest request) {

    }

    /**
     * 请求完成
     *
     * @param json 加载成功的回调
     */
    @Override
    public void onSuccess(ApiRequest request, String json) {
        // Only tag 0 is handled. `loadMainInfo` does its own fallback, so anything it still throws
        // is only printed.
        switch (request.getTag()) { // 0表示主界面加载的请求
            case 0:
                try {
                    networkError = true;
                    loadMainInfo(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        // Re-applies the cached main data whenever it exists, without touching `judgeTotal`. A
        // null cache is skipped, and parse or apply failures are printed.
        try {
            String json = helper.getMainData();
            if (json != null) {
                Type type = new com.google.gson.reflect.TypeToken<InfoResponseEntityBase<MainEntity>>() {
                }.getType();
                InfoResponseEntityBase<MainEntity> baseEntity = (InfoResponseEntityBase<MainEntity>) JsonUtils.fromJson(json, type);
                applyMainData(baseEntity.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 如果正在下载版本升级包，则取消该请求，并关闭下载对话框
     *
     * @return true表示有取消的动作，false表示没动作
     */
    public boolean cancelDownloadIfRunning() {
        // Hides the panel and cancels using the stored download URL, then clears the flag. A
        // second call therefore returns false.
        if (updateDownloading) {
            layoutUpdateProgress.setVisibility(View.GONE);
            requestTask.cancelTag(updateUrl);
            updateDownloading = false;
            return true;
        }
        return false;
    }

    @Override
    @OnClick(value = {R.id.circularImage_head, R.id.textView_title, R.id.textView_position, R.id.relativeLayout_scan_code, R.id.relativeLayout_photo, R.id.imageView_arrows_right, R.id.relativeLayout_point, R.id.textView_standard_in})
    public void onClick(View v) {
        // One shared intent is given a target class per clicked id. Ids not listed do nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.textView_title: // 点击地址替换地址
                // Without the company-position flag set by `applyMainData`, a title click does
                // nothing and shows no message.
                if (PermissionEntity.getInstance().isCompanyPosition()) {
                    intent.setClass(activity, CityListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativeLayout_scan_code: // 扫码
                if (PermissionEntity.getInstance().ishaveScanCode()) {
                    intent.setClass(activity, ScanCodeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, R.string.function_no_dispark);
                }
                break;
            case R.id.relativeLayout_photo: // 拍照上传
                if (PermissionEntity.getInstance().isHaveTakePicture()) {
                    // A photo upload needs the take-picture right and at least one of the two
                    // assign rights. Even then, a non-blank release message is shown instead of
                    // the chooser. Missing rights show the insufficient-permission toast.
                    boolean manger = (PermissionEntity.getInstance().isAssignDispatchTask() || PermissionEntity.getInstance().isAssignSpecialTask());
                    if (manger) {
                        if (!StringUtils.isBlank(PermissionEntity.getInstance().getReleaseMsg())) {
                            ToastUtils.showToast(activity, PermissionEntity.getInstance().getReleaseMsg());
                        } else {
                            pictureDialog = new AlertDialogBuilder(activity);
                            pictureDialog.setItems(R.string.shoot_picture, R.string.character_describe, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == AlertDialogBuilder.ITEM_FIRST) {  // 拍照上传
                                        // `RxPermissions` emits a single true only when all three
                                        // permissions are granted. `checkMediaPermissions` is then
                                        // checked again before the camera screen opens with the
                                        // take-photo-first flag.
                                        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
                                        ).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    boolean hasPermission = PermissionUtils.checkMediaPermissions(activity);
                                                    if (hasPermission) {
                                                        Intent intent = new Intent(activity, TakePhotoActivity.class);
                                                        intent.putExtra("is_take_photo_first", true);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    ToastUtils.showToast(activity, "拍照、录音权限未开启，请前往手机-设置-开启");
                                                }
                                            }
                                        });
                                    } else if (which == AlertDialogBuilder.ITEM_SECOND) { // 文字上传问题
                                        Intent intent = new Intent(activity, UpLoadingProblemActivity.class);
                                        intent.putExtra("is_main", true);
                                        startActivity(intent);
                                    }
                                }
                            });
                            pictureDialog.create().show();
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.limit_insufficient);
                    }

                } else {
                    ToastUtils.showToast(activity, R.string.limit_insufficient);
                }
                break;
            // The avatar and the right arrow both open the personal centre.
            case R.id.circularImage_head: // 头像
            case R.id.imageView_arrows_right: // 箭头跳转
                intent.setClass(activity, PersonageCentreActivity.class);
                startActivity(intent);
                break;
            case R.id.textView_standard_in: // 标准进场
                intent.setClass(activity, RelateStandardScreenActivity.class);
                intent.putExtra("is_main", true);
                startActivity(intent);
                break;
            case R.id.textView_position: // 头部地址切换
            // Opens the position switcher only when related positions exist. Its exceptions are
            // printed and the click is dropped.
            case R.id.relativeLayout_point:
                try {
                    if (positions != null && !positions.isEmpty()) {
                        showPositionDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused. When the fragment's view is recreated, binding,
        // `initData` and the permission check do not run again, so the existing receivers and
        // subscriptions are kept.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // The refresh layout is set up first because `initData` passes `refreshScrollView` to the
        // first request. The binding must come before `initData`, which uses the bound views.
        setupRefreshScrollView(rootView, R.layout.refresh_main, (PullToRefreshBase.OnRefreshListener) this); // 添加刷新布局并设置刷新监听
        ButterKnife.bind(this, rootView);
        initData();
        checkPermissions();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Shuts the shared scheduler down but leaves the field set. A later `stopTimer` sees it is
        // shut down and skips it.
        if (scheduler2 != null && !scheduler2.isShutdown()) {
            scheduler2.shutdown();
        }
        super.onDestroy();
    }

    /**
     * GridView模块集合点击监听事件
     *
     * @param parent   AdapterView
     * @param view     点击的View
     * @param position 角标
     * @param id       ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // Looks the module up by grid position and branches on its name. `"Raftbox"` posts what=1
        // to the handler that was passed in. The statistics modules pass a `judge` value and the
        // `is_main` flag. Unknown names and `"设备设施"` show the not-open toast unless
        // `equipmentEnabled` is set.
        ModuleEntity modulelDetailsEntity = (ModuleEntity) gridAdapter.getItem(position);
        switch (modulelDetailsEntity.getName()) {
            case "Mytask": // 我的任务
                intent.setClass(activity, MyTasksActivity.class);
                startActivity(intent);
                break;
            case "SpecialTask": // 专项任务
                intent.setClass(activity, WorkOrderActivity.class);
                startActivity(intent);
                break;
            case "MyPublish": // 我的发布
                intent.setClass(activity, MyPublicationActivity.class);
                startActivity(intent);
                break;
            case "DispatchAppTask": // 工单管理
                intent.setClass(activity, WorkOrdersActivity.class);
                startActivity(intent);
                break;
            case "Raftbox": // 消息系统
                Message message = new Message();
                message.what = 1;
                if (messageHandler != null) {
                    messageHandler.sendMessage(message);
                }
                break;
            case "设备设施":
                if (!equipmentEnabled) {
                    ToastUtils.showToast(activity, R.string.function_no_dispark);
                }
                break;
            case "QualityCompanyCheck":
                intent.setClass(activity, MyCompanyVerificationAcitity.class);
                startActivity(intent);
                break;
            case "QualityFrequentDes":
                intent.setClass(activity, KnowledgeCategoryListActivity.class);
                startActivity(intent);
                break;
            case "ProjectTotal":
                intent.setClass(activity, ProjectStatisticsActivity.class);
                // Project statistics get `judgeTotal - 1` from the last payload. Employee
                // statistics always get 4.
                intent.putExtra("judge", judgeTotal - 1);
                intent.putExtra("is_main", true);
                startActivity(intent);
                break;
            case "Persontotal":
                intent.setClass(activity, EmployeeStatisticsActivity.class);
                intent.putExtra("judge", 4);
                intent.putExtra("is_main", true);
                startActivity(intent);
                break;
            default:
                if (!equipmentEnabled) {
                    ToastUtils.showToast(activity, R.string.function_no_dispark);
                }
                break;
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Attached only to the single-button update dialog. When `forceUpdate` is set, Back on
        // key-down finishes the activity and consumes the event. Any other key or action falls
        // through with false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (forceUpdate) { // 按返回键时关闭Activity
                    activity.finish();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull gesture re-sends the main-info request with tag 0, so its result goes through
        // `onSuccess` or `onFailure` like any other.
        requestData(activity, ApiConstants.URL_MAIN_INFO, false, 0, buildRequestParams(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Retries the main-info request on each start while a network failure is recorded.
        if (networkError) {
            requestData(activity, ApiConstants.URL_MAIN_INFO, false, 0, buildRequestParams(), this);
        }
    }
}
