/*
 * Lists the cached verification tasks for one list id and lets the user act on each task.
 * setupAdapter loads the shared DownloadTask with type "7", fills entities from it and binds each
 * CacheEntity to a row. Each row has actions for opening the detail, reporting a problem (resuming
 * a saved draft if one exists) and confirming the check. Confirming as normal posts CHECK_NORMAL
 * with tag 1; onSuccess finds the row again by task id, and handleCheckResult removes it on status
 * 200 or 201. The "com.complete.cache.refresh" broadcast reloads the list, and a SaveReportEvent
 * rebinds the rows so the draft labels stay current.
 */
package com.dravivan.manage.app.my_verification.cache;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import com.google.gson.reflect.TypeToken;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;

import app.util.DialogHelper;

import app.util.RxBus;

import com.dravivan.manage.download_file.DownloadTask;

import adapter.RecyclerAdapter;
import adapter.RecyclerViewHolder;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_verification.LightspotAcitity;
import com.dravivan.manage.app.my_verification.MyVerificationDetailAcitity;
import com.dravivan.manage.app.my_verification.entity.CheckInfoEntity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.entity.event.SaveReportEvent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 功能：核查任务缓存列表页面
 */
public class MyVerificationCacheListActivity extends BaseActivity implements RequestCallback, BaseActivity.OnBroadcastListener {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerview;
    private RecyclerAdapter<CacheEntity> adapter;
    /**
     * Source of the rows and target of removals once a check succeeds; it is created and loaded in
     * setupAdapter.
     */
    private DownloadTask cacheManager;
    /**
     * Handed to the adapter and never reassigned, only cleared, refilled or shrunk in place. Every
     * change is therefore followed by notifyDataSetChanged instead of giving the adapter a new
     * list.
     */
    private List<CacheEntity> entities = new ArrayList<>();
    /**
     * A new controller is created for each "normal" confirmation, so this field holds only the
     * latest one.
     */
    protected RequestController httpTask;
    private Disposable busSubscription;
    /**
     * The intent's "id" extra, used to filter the cached entities both on first load and on every
     * refresh.
     */
    private String listId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_verification_cache_list;
    }

    @Override
    public void initData() {

        initTitleBar();
        setTitleText("项目核查缓存");
        // The same action that broadcastCompleteRefresh sends, so a successful check on this page
        // also reloads this page.
        registerBroadcast(this, "com.complete.cache.refresh");
        // Must be read before setupAdapter, which queries the cache by listId.
        listId = getIntent().getStringExtra("id");
        setupAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(manager);
    }

    /**
     * Loads the cached entities for listId and builds the row binding. initData calls it once, and
     * later reloads go through onReceive.
     */
    private void setupAdapter() {

        cacheManager = DownloadService.getDownloadTask(context);
        cacheManager.setType("7");
        cacheManager.load();
        // The DownloadTask's type is set and load() is called before entities are queried from it.
        entities.addAll(cacheManager.queryEntities(listId));

        adapter = new RecyclerAdapter<CacheEntity>(R.layout.adapter_item_todo_check, entities) {
            @Override
            @SuppressLint("NewApi")
            public void convert(RecyclerViewHolder holder, final CacheEntity entity, final int position) {

                LinearLayout ll_btn_container = holder.getView(R.id.ll_btn_container);
                LinearLayout ll_container = holder.getView(R.id.ll_container);
                ImageView iv_pastdue = holder.getView(R.id.iv_pastdue);

                // The action button row is made visible for every cached item.
                ll_btn_container.setVisibility(View.VISIBLE);

                ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyVerificationDetailAcitity.class);
                        // The detail page receives the whole cached entity plus its task id as
                        // "checkid", with type "1".
                        intent.putExtra("cache_entity", entity);
                        intent.putExtra("checkid", entity.getTaskId());
                        intent.putExtra("type", "1");
                        startActivity(intent);


                    }
                });

                TextView tv_status = holder.getView(R.id.tv_status);
                // The draft label only appears for status "7" when a problem-report draft exists
                // (TaskType "0", SubType "2", IsCheck "1") for this check. For example, a
                // checkId of "123abc" is looked up as detail id "123".
                if ("7".equals(entity.getCacheType())) {
                    // This count query runs on every bind, so the label is re-evaluated whenever a
                    // SaveReportEvent triggers notifyDataSetChanged. Here the detail id is the
                    // task id with its last three characters dropped, whatever those characters
                    // are.
                    if (DbHelper.getInstance(context).queryReported().where(
                            ReportedDao.Properties.CheckDetailId.eq(entity.getTaskId().substring(0, entity.getTaskId().length() - "abc".length())), ReportedDao.Properties.TaskType.eq("0")
                            , ReportedDao.Properties.SubType.eq("2")
                            , ReportedDao.Properties.IsCheck.eq("1")).count() != 0) {
                        tv_status.setText("已存草稿箱");
                        tv_status.setVisibility(View.VISIBLE);
                    } else {
                        tv_status.setVisibility(View.GONE);
                    }
                } else {
                    tv_status.setVisibility(View.GONE);
                }

                Button btnDiscovery = holder.getView(R.id.btn_discovery);
                btnDiscovery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rows whose cache type is not "7" get no action from this button.
                        if ("7".equals(entity.getCacheType())) {
                            // Here the detail id is cut at the first "abc". For "123abc" this
                            // gives "123", the same as the label query.
                            QueryBuilder<ReportedEntity> reportedQB = DbHelper.getInstance(context).queryReported().where(
                                    ReportedDao.Properties.CheckDetailId.eq(entity.getTaskId().substring(0, entity.getTaskId().indexOf(String.valueOf("abc")))), ReportedDao.Properties.TaskType.eq("0")
                                    , ReportedDao.Properties.SubType.eq("2")
                                    , ReportedDao.Properties.IsCheck.eq("1"));
                            if (reportedQB.count() != 0) {
                                Intent intent = new Intent(context, UpLoadingProblemActivity.class);
                                // This local ReportedEntity shadows the row's CacheEntity inside
                                // this branch only. The else branch still uses the CacheEntity.
                                ReportedEntity entity = reportedQB.list().get(0);
                                intent.putExtra("reported", (Serializable) entity);
                                startActivity(intent);
                            } else {

                                // With no draft, a new report is started with flags marking it as
                                // a cached check.
                                Intent intent = new Intent(context, UpLoadingProblemActivity.class);
                                intent.putExtra("cache_entity", entity);
                                intent.putExtra("is_main", true);
                                intent.putExtra("is_check", true);
                                intent.putExtra("is_cache_check", true);
                                intent.putExtra("check_detailid", entity.getTaskId().substring(0, entity.getTaskId().indexOf(String.valueOf("abc"))));
                                Type typeEntity = new TypeToken<InfoResponseEntityBase<CheckInfoEntity>>() {
                                }.getType();

                                // Category extras come from the cached detail JSON. If parsing
                                // yields null or its data is null, standard_id, name and
                                // par_catename are left out and the report opens without them.
                                InfoResponseEntityBase<CheckInfoEntity> cacheEntity = (InfoResponseEntityBase<CheckInfoEntity>) JsonUtils.fromJson(entity.getDetailJson(), typeEntity);
                                CheckInfoEntity checkInfoEntity = null;
                                if (cacheEntity != null) {
                                    checkInfoEntity = cacheEntity.getData();
                                }
                                if (checkInfoEntity != null) {
                                    intent.putExtra("standard_id", checkInfoEntity.getCateid());
                                    intent.putExtra("name", checkInfoEntity.getCateName());
                                    intent.putExtra("par_catename", checkInfoEntity.getParCateName());
                                }

                                startActivity(intent);

                            }

                        }

                    }
                });

                Button btnCheckOk = holder.getView(R.id.btn_checkok);
                btnCheckOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DialogHelper.getInstance().showConfirmDialog(context, "验证信息", "验证时是否存在有亮点，可以记录后续用来优化标准", "有亮点", "验证正常", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 1:
                                        //有亮点
                                        Intent intent = new Intent(context, LightspotAcitity.class);
                                        intent.putExtra("cache_entity", entity);
                                        intent.putExtra("id", entity.getTaskId());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        //验证正常
                                        httpTask = new RequestController(MyVerificationCacheListActivity.this, MyVerificationCacheListActivity.this);
                                        // The row position is deliberately not captured; see
                                        // findPosition.
                                        RequestParams params = buildCheckParams(entity);
                                        Bundle bundle = new Bundle();
                                        // The task id goes along with the request, so the
                                        // matching row can be found and removed when the
                                        // response comes back.
                                        bundle.putString("taskId", entity.getTaskId());
                                        ApiRequest request = new ApiRequest(ApiConstants.CHECK_NORMAL, params, false);
                                        request.setExtras(bundle);
                                        // Tag 1 routes the response in onSuccess to
                                        // handleCheckResult.
                                        request.setTag(1);
                                        httpTask.post(request);
                                        break;
                                }
                            }
                        });
                    }

                });

                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_major = holder.getView(R.id.tv_major);
                tv_title.setText(entity.getCategoryName());
                // The creation timestamp is formatted by DateUtil; the title and major fields show
                // the category and parent category names.
                tv_time.setText(DateUtil.formatTimestamp(entity.getCreateTime()));
                tv_major.setText(entity.getParentCategoryName());
            }
        };
        recyclerview.setAdapter(adapter);
    }

    /**
     * 构造验证提交网络请求参数
     */
    private RequestParams buildCheckParams(CacheEntity entity) {

        RequestParams params = HttpUtils.buildCommonParams(context);
        if (entity.getTaskId() != null) {
            String checkId = entity.getTaskId();
            int end = checkId.lastIndexOf("abc");
            params.put("id", checkId.substring(0, end));
        }
        params.put("type", "0");
        return params;

    }

    /**
     * Linear search of entities for the first row whose task id equals taskId. A null taskId
     * matches a null id. Returns -1 if none matches; for example, ids ["a", "b"] and taskId "b"
     * give 1.
     */
    private int findPosition(String taskId) {
        for (int i = 0; i < entities.size(); i++) {
            String id = entities.get(i).getTaskId();
            if (taskId == null ? id == null : taskId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 处理验证返回结果
     */
    private void handleCheckResult(String result, int position) {
        Type type = new TypeToken<InfoResponseEntityBase>() {
        }.getType();
        InfoResponseEntityBase entity = (InfoResponseEntityBase) JsonUtils.fromJson(result, type);
        if (entity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
        } else {
            switch (entity.getStatus()) {
                case 200:
                case 201:
                    // A position of -1 means the row is no longer in the list, so nothing is
                    // deleted but the list still refreshes.
                    if (position != -1) {
                        cacheManager.setCompleted(false);
                        // The task id is read from entities before entities.remove(position).
                        // Swapping these two steps would remove the cache entry of the row that
                        // slid into this position.
                        cacheManager.remove(entities.get(position).getTaskId());
                        // These broadcasts go out only when a row was actually found. The
                        // complete-refresh broadcast also comes back to onReceive here and reloads
                        // the list from the cache.
                        broadcastCompleteRefresh();
                        broadcastAllocationRefresh();
                        entities.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                    // Sent on every successful status, even when no row was found.
                    Intent intent = new Intent("com.check.return.refresh");
                    context.sendBroadcast(intent);
                    break;
                case 401:
                case 402:
                case 403:
                    ToastUtils.showToast(context, entity.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, entity.getMsg());
                    break;
            }
        }
    }

    private void broadcastCompleteRefresh() {
        Intent intent = new Intent("com.complete.cache.refresh");
        context.sendBroadcast(intent);
    }

    private void broadcastAllocationRefresh() {
        Intent intent = new Intent("com.allocation.refresh");
        context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(ApiRequest request, String response) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {

            case "com.complete.cache.refresh":
                entities.clear();
                cacheManager.setCompleted(false);
                entities.addAll(cacheManager.queryEntities(listId));
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void initView() {
        // Saving a report draft changes the outcome of the "已存草稿箱" query, so rows are rebound on
        // each SaveReportEvent.
        busSubscription = RxBus.getDefault().toObservable(SaveReportEvent.class).subscribe(new Consumer<SaveReportEvent>() {
            @Override
            public void accept(SaveReportEvent o) throws Exception {
                // An event can arrive before setupAdapter has created the adapter, in which case
                // it is ignored.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {

        switch (request.getTag()) {
            case 1:
                try {
                    // The index is looked up when the response arrives, because a refresh
                    // broadcast may have cleared and reloaded entities since the request was sent.
                    int position = findPosition(request.getExtras().getString("taskId"));
                    handleCheckResult(response, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the RxBus subscription is released, so events that arrive after
        // destruction no longer reach the adapter.
        ButterKnife.unbind(this);
        if (busSubscription != null) {
            RxBus.getDefault().unsubscribe(busSubscription);
        }
    }
}
