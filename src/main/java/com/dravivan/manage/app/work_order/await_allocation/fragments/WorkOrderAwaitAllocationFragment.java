/*
 * Shows a paged, pull-to-refresh list of pending work orders fetched from WORK_ORDER_UNDONE_LIST,
 * in one of two modes chosen by the constructor's status: "4" switches to a past-due variant with
 * its own broadcast actions, expire flag and cache type. Loading starts in lazyLoad, continues
 * through onLoadMore, and restarts at page 1 on a pull refresh or a broadcast. Every response
 * returns through onSuccess or onFailure, and handleListResponse merges it into workOrders, the
 * list the adapter displays. Other broadcasts toggle a selection mode in which taps collect orders
 * into selectedOrders, and the cache button writes those orders to the local cache table and opens
 * the cache list. The host activity must be a BacklogActivity, because it is cast to one to set
 * the sort type and update the tab title count.
 */
package com.dravivan.manage.app.work_order.await_allocation.fragments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravivan.manage.download_file.DownloadTask;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import app.util.ArrangeStatusText;
import app.util.AppLogger;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.CompleteDetailActivity;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneListEntity;
import com.dravivan.manage.app.work_order.cache.WorkOrderCacheActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.download_file.DownloadService;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.query.QueryBuilder;

import app.adapter2.WorkOrderAllocationAdapter;

/**
 * Acts as the request callback, click listener, refresh listener, broadcast receiver and load-more
 * listener for its own list, so every network reply, tap and broadcast is routed back into the
 * methods below.
 */
@SuppressLint("ValidFragment")
public class WorkOrderAwaitAllocationFragment extends BaseLazyFragment implements RequestCallback, View.OnClickListener
        , PullToRefreshBase.OnRefreshListener, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {

    /**
     * Tag given to every list request; onSuccess dispatches on it.
     */
    private final static int GET_DATA = 0;

    private int userId;
    private String status;
    /**
     * Number of the next page to request. It is reset to 1 before any reload and advanced only
     * when a response actually brings rows.
     */
    private int page = 1;
    /**
     * Set only after a response with status 200, so a failed first load is retried the next time
     * lazyLoad runs.
     */
    private boolean loaded;

    /**
     * Passed to showToast with every error message; the past-due constructor sets it to 2.
     */
    private int requestType = 0;
    private WorkOrderAllocationAdapter adapter;
    private ListView listView;

    /**
     * Filter values sent with the list request; a null value leaves its key out of the request.
     */
    private String sort = "12";
    private String taskFrom;
    private String rangeType;
    private String categoryId;
    private String isReplace;
    /**
     * Sent as is_expires: "1" for the normal list, "2" for the past-due list.
     */
    private String isExpires = "1";
    private String addressId;
    private String addressType;
    private String gridId;
    private String buildId;

    private List<WorkOrderUndoneBaseEntity> workOrders;
    private Activity activity;
    private boolean selectMode = false;
    /**
     * Orders picked in selection mode, matched by equals when a row is toggled; the adapter keeps
     * its own set of selected ids, which the code here keeps in step.
     */
    private List<WorkOrderUndoneBaseEntity> selectedOrders = new ArrayList<WorkOrderUndoneBaseEntity>();
    private boolean pastDue;
    private int loadCount;


    @Bind(R.id.pullToRefreshListView) PullToRefreshListView pullToRefreshListView;//跟新ListView
    @Bind(R.id.btn_all_select) Button btnAllSelect;//全选
    @Bind(R.id.btn_check_cache) Button btnCheckCache;//检查缓存
    @Bind(R.id.layout_cache_choice) LinearLayout layoutCacheChoice;

    public WorkOrderAwaitAllocationFragment() {
    }

    /**
     * Only status "4" changes the defaults. Any other value keeps is_expires "1", cache type "3"
     * and the normal broadcast actions.
     */
    public WorkOrderAwaitAllocationFragment(String status) {
        this.status = status;
        if ("4".equals(status)) {
            pastDue = true;
            isExpires = "2";
            requestType = 2;
        }
    }

    /**点击全选的计算事件*/
    private void toggleSelectAll() throws Exception {
        // Toggles all or nothing rather than filling in a partial selection. For example, with 3
        // loaded orders and none selected, a press selects all 3; with 1 of 3 selected, a press
        // clears all of them.
        if (selectedOrders.isEmpty()) {
            selectedOrders.addAll(workOrders);
        } else {
            selectedOrders.clear();
        }
        if (adapter != null) {
            // The adapter is cleared first and then re-marked from selectedOrders, so its
            // highlighted ids always match the list just computed.
            adapter.clearSelection();
            for (WorkOrderUndoneBaseEntity order : selectedOrders) {
                adapter.toggleSelection(order.getId());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisible() {
        // Each time the fragment becomes visible, it passes its own status to the activity as the
        // sort type so the sort controls apply to this tab.
        BacklogActivity backlogActivity = (BacklogActivity) activity;
        backlogActivity.setSortType(this.status);
    }

    private void initListView(LayoutInflater layoutInflater) {

        btnAllSelect.setOnClickListener(this);
        btnCheckCache.setOnClickListener(this);
        // The inner ListView receives item clicks, the empty view and the load-more footer, which
        // the pull-to-refresh wrapper does not take directly.
        listView = pullToRefreshListView.getRefreshableView();
        // click event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Subtracts one so that list position 1 maps to workOrders index 0, because the
                // first row of the list is not a data row.
                WorkOrderUndoneBaseEntity entity = workOrders.get(position - 1);
                if (!selectMode) {
                    Intent intent = new Intent(activity, WorkOrderAwaitAllocationDetailActivity.class);
                    intent.putExtra("taskid", entity.getId());
                    intent.putExtra("status", entity.getStatus());
                    intent.putExtra("receiverid", entity.getReceiverid());
                    intent.putExtra("is_hreceiver", entity.getIs_hreceiver());
                    intent.putExtra("is_pustdue", pastDue);//是否过期
                    startActivity(intent);
                } else {
                    // In selection mode a tap adds or removes the order, and the same id is
                    // toggled in the adapter so the row's highlight follows.
                    if (!selectedOrders.contains(entity)) {
                        selectedOrders.add(entity);
                    } else {
                        selectedOrders.remove(entity);
                    }
                    adapter.toggleSelection(entity.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // set the empty view
        listView.setEmptyView(createEmptyView(R.string.no_backlog_task));

        /*listView设置footview */
        setupLoadMore(listView, R.string.foot_refresh, layoutInflater, this);
    }


    private RequestParams buildCacheParams(CacheEntity entity) {
        // Builds the cache request from the stored entity's own fields, so the entity must be
        // filled in before this is called.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(entity.getUserId()));
        params.put("taskid", entity.getTaskId());
        params.put("receiverid", entity.getReceiverId());
        params.put("is_hreceiver", entity.getIsHreceiver());
        params.put("type", entity.getCacheType());
        params.put("status", entity.getCacheStatus());
        return params;
    }


    /**退出选择模式*/
    private void exitSelectMode() {
        selectedOrders.clear();
        // Hides the cache action bar and clears the selection in both the list here and the
        // adapter, so the next time selection mode opens it starts empty.
        layoutCacheChoice.setVisibility(View.GONE);
        selectMode = false;
        if (adapter != null) {
            adapter.setSelectMode(false);
            adapter.clearSelection();
        }
    }

    /**进入选中模式的*/
    private void enterSelectMode() {
        layoutCacheChoice.setVisibility(View.VISIBLE);
        selectMode = true;
        if (adapter != null) {
            adapter.setSelectMode(true);
        }
    }

    /**下载缓存文件的*/
    private void startDownload(String taskid) {
        //下载数据包
        DownloadTask task = DownloadService.getDownloadTask(activity);
        // The download type follows the same rule as the cache type: "3" for normal orders, "6"
        // for past-due ones.
        if (!pastDue) {
            task.setType("3");
        } else {
            task.setType("6");
        }
        task.setTaskId(taskid);
        task.start();
    }


    /**初始加载数据*/
    private void initData() {
        //  首次刷新
        BacklogActivity backlogActivity = (BacklogActivity) activity;
        // Sets the sort type on the activity; the first data request itself is made later in
        // lazyLoad.
        backlogActivity.setSortType(this.status);
    }


    public void doNothing() {

    }

    private void requestFirstPage() {
        // userId is read from the session just before the first request because buildListParams
        // reads the field rather than the session.
        userId = UserSession.getUserId();
        requestDataWithRefresh(getActivity(), ApiConstants.WORK_ORDER_UNDONE_LIST, true, pullToRefreshListView, this,
                GET_DATA, buildListParams(), this);
    }

    /* 待办工单的列表的参数 */
    private RequestParams buildListParams() {

        // userid, is_expires, page and status are always sent, and the filters only when non-null.
        // For example, after two pages have loaded, page is 3 and the request asks for page 3.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(userId));
        params.put("is_expires", isExpires);
        params.put("page", String.valueOf(page));

        if (sort != null) {
            params.put("sort", sort);
        }

        if (taskFrom != null) {
            params.put("task_from", taskFrom);
        }

        if (rangeType != null) {
            params.put("range_type", rangeType);
        }

        if (categoryId != null) {
            params.put("category_id", categoryId);
        }

        if (isReplace != null) {
            params.put("is_replace", isReplace);
        }
        params.put("status", status);

        if (addressId != null) {
            params.put("addressid", addressId);
        }

        if (addressType != null) {
            params.put("address_type", addressType);
        }


        if (gridId != null) {
            params.put("gridId", gridId);
        }

        if (buildId != null) {
            params.put("build_id", buildId);
        }

        return params;
    }

    @Override
    public void onFailure(ApiRequest apiRequest, final String s) {
        // page is left unchanged, so the next load-more or refresh asks for the same page again.
        showToast(requestType, R.string.data_request_fail);
        finishLoadMore();
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String s) {
        // Errors thrown while parsing or handling the reply are printed and then dropped, so a
        // malformed response leaves the list as it was.
        try {
            switch (apiRequest.getTag()) {
                case GET_DATA:
                    handleListResponse(s);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理请求回来的待办的数据的
     */
    @SuppressWarnings("unchecked")
    private void handleListResponse(String s) throws Exception {
        // Parses the reply into a typed wrapper whose data holds the page of orders; the title
        // counts are reset to 0 before the result is checked.
        InfoResponseEntityBase<WorkOrderUndoneListEntity> responseBase =
                (InfoResponseEntityBase<WorkOrderUndoneListEntity>) JsonUtils.fromJson(s,
                        new TypeToken<InfoResponseEntityBase<WorkOrderUndoneListEntity>>() {
                        }.getType());
        resetBacklogCount();
        finishLoadMore();

        if (responseBase != null && responseBase.getStatus() == 200) {
            // A page-1 reply replaces the list, while a later page is appended to it. The same
            // list object is kept so the adapter built on it sees the changes.
            if (workOrders == null) {
                workOrders = new ArrayList<WorkOrderUndoneBaseEntity>();
            } else if (page == 1) {
                workOrders.clear();
            }
            WorkOrderUndoneListEntity liste = responseBase.getData();
            // page advances only when rows arrive. An empty page leaves it unchanged, so load-more
            // keeps asking for that page.
            if (liste.getList() != null && !liste.getList().isEmpty()) {
                workOrders.addAll(liste.getList());
                page++;
                if (adapter == null) {
                    // The adapter is created on the first non-empty reply and gets the same
                    // workOrders list, so later replies only need notifyDataSetChanged.
                    adapter = new WorkOrderAllocationAdapter(activity, this, workOrders, pastDue);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadCount++;

            // The count shown in the tab title is read from the first order's cnt field, for
            // status "1" and "4" only; an empty list leaves the title count at the 0 set by
            // resetBacklogCount.
            if (workOrders.size() > 0) {
                switch (status) {
                    case "1":
                        ((BacklogActivity) getActivity()).updateMyTaskTitle("待办", workOrders.get(0).getCnt());
                        break;
                    case "4":
                        ((BacklogActivity) getActivity()).updateMyTaskTitle("已过期", workOrders.get(0).getCnt());
                        break;
                }
            }
            loaded = true;
        } else {
            if (responseBase == null) {
                showToast(requestType, R.string.data_request_fail);
            } else {
                showToast(requestType, responseBase.getMsg());
            }

            // A failed page-1 reply empties the list, but a failed later page keeps the rows
            // already shown.
            if (workOrders != null && page == 1) {
                workOrders.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void resetBacklogCount() {
        //重置待办任务数目
        switch (this.status) {
            case "1":
                ((BacklogActivity) getActivity()).updateMyTaskTitle("待办", 0);
                break;
            case "4":
                ((BacklogActivity) getActivity()).updateMyTaskTitle("已过期", 0);
                break;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // The sort actions replace every filter with the intent's extras. An extra missing from
        // the intent sets its field to null, so that key, including the default sort, is then left
        // out of the request.
        switch (intent.getAction()) {
            case "com.sort.refresh":
            case "com.sort.past.due.refresh":
                sort = intent.getStringExtra("sort");
                taskFrom = intent.getStringExtra("task_from");
                rangeType = intent.getStringExtra("range_type");
                categoryId = intent.getStringExtra("category_id");
                isReplace = intent.getStringExtra("is_replace");
                gridId = intent.getStringExtra("gridId");
                buildId = intent.getStringExtra("build_id");
                break;
            //切换选择模式
            case "com.cache.tools":
            case "com.cache.tools.pustdue":
                // The cache-tools actions only switch selection mode on or off and do not reload
                // the list.
                if (selectMode) {
                    exitSelectMode();
                } else {
                    enterSelectMode();
                }
                break;
        }

        // 选择模式切换之外的广播重新加载第一页
        if (!"com.cache.tools".equals(intent.getAction()) &&
                !"com.cache.tools.pustdue".equals(intent.getAction())) {
            page = 1;
            requestData(getActivity(), ApiConstants.WORK_ORDER_UNDONE_LIST, false, GET_DATA, buildListParams(), this);
        }
    }

    @Override
    public void lazyLoad() {
        // Makes the first request only until one succeeds, so switching back to this tab does not
        // reload data that is already shown.
        if (!loaded) {
            AppLogger.getInstance().log("加载数据 。。。。。。。。。 ");
            requestFirstPage();
        }
    }

    @Override
    public void onLoadMore() {
        // Skips a load-more while a pull refresh is running. Otherwise it requests the current
        // page, which already points past the last page loaded.
        if (!pullToRefreshListView.isRefreshing()) {
            requestData(getActivity(), ApiConstants.WORK_ORDER_UNDONE_LIST, false, GET_DATA,
                    buildListParams(), this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {

            //跳转到完成工单的
            case R.id.button_complete: {
                // The tag on the tapped button holds the row's index into workOrders.
                int index = (Integer) v.getTag();
                WorkOrderUndoneBaseEntity entity = workOrders.get(index);
                String taskid = entity.getId();
                intent.setClass(activity, CompleteDetailActivity.class);
                intent.putExtra("taskid", taskid);
                // Both order actions start their activity with request code 88.
                startActivityForResult(intent, 88);
                break;
            }
            //跳转到派单页面
            case R.id.button_allocation: {
                int index = (Integer) v.getTag();
                WorkOrderUndoneBaseEntity entity = workOrders.get(index);
                String taskid = entity.getId();
                intent.setClass(activity, AwaitAllocationDetailActivity.class);
                intent.putExtra("taskid", taskid);
                startActivityForResult(intent, 88);
                break;
            }
            case R.id.btn_all_select:
                try {
                    toggleSelectAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_check_cache:
                // With nothing selected it only shows a toast and stays in selection mode.
                if (selectedOrders.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.please_select_work_order_cache);
                    return;
                }

                // 添加缓存
                for (WorkOrderUndoneBaseEntity order : selectedOrders) {

                    //更具工单的 taskid ，task从数据库中找到
                    CacheEntity entity = null;
                    QueryBuilder<CacheEntity> query = DbHelper.getInstance(activity).queryCache().
                            where(CacheDao.Properties.TaskId.eq(order.getId()));
                    // Looks up an existing cache row by task id. A new order gets a fresh entity,
                    // while an order already cached reuses its row and starts its download right
                    // away.
                    if (query.count() == 0) {
                        entity = new CacheEntity();
                    } else {
                        entity = query.list().get(0);
                        startDownload(order.getId());
                    }
                    entity.setUserId(Long.valueOf(UserSession.getUserId()));
                    entity.setTaskId(order.getId());
                    // Cache type and expire flag follow pastDue: "3" and "1" for normal orders,
                    // "6" and "2" for past-due ones.
                    entity.setCacheStatus("1");
                    if (!pastDue) {
                        entity.setCacheType("3");
                    } else {
                        entity.setCacheType("6");
                    }
                    entity.setApiUrl(ApiConstants.WORK_ORDER_CACHE);
                    entity.setRequestCode(107);
                    if (!pastDue) {
                        entity.setExpireFlag("1");
                    } else {
                        entity.setExpireFlag("2");
                    }
                    entity.setRangeType(order.getRange_type());
                    entity.setDes(order.getDes());
                    entity.setHouseName(order.getHouseName());
                    entity.setStartTime(order.getS_time());
                    entity.setTaskFrom(order.getTask_from());
                    entity.setEndTime(order.getE_time());
                    entity.setCategoryName(order.getCategortName());
                    entity.setIsHreceiver(order.getIs_hreceiver());
                    entity.setIsReplace(order.getIs_replace());
                    entity.setIsExpires(order.getIs_expires());
                    entity.setStatus(order.getStatus());
                    entity.setReceiverId(order.getReceiverid());
                    entity.setPastDue(pastDue);
                    // Must come after all the setters above, because buildCacheParams reads
                    // userId, taskId, receiverId, is_hreceiver, type and status from this entity.
                    entity.setParams(ArrangeStatusText.buildParamString(buildCacheParams(entity)));

                    DbHelper.getInstance(activity);
                    // insertOrReplace overwrites the row when the entity came from the query
                    // above, so one order is never cached twice.
                    DbHelper.getCacheDao().insertOrReplace(entity);
                }
                // 跳转到缓存列表
                intent.setClass(activity, WorkOrderCacheActivity.class);
                intent.putExtra("is_pustdue", pastDue);
                startActivity(intent);
                ((BacklogActivity) activity).hideCloseMode();
                exitSelectMode();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);

        // The views must be bound before initListView uses them.
        ButterKnife.bind(this, view);
        activity = getActivity();
        // 注册广播
        if (pastDue) {
            // The past-due and normal fragments listen for different action names, so a broadcast
            // reaches only the matching tab.
            registerBroadcast(this, "com.pastdue.refresh",
                    "com.sort.past.due.refresh",
                    "com.cache.tools.pustdue");
        } else {
            registerBroadcast(this, "com.allocation.refresh",
                    "com.sort.refresh",
                    "com.cache.tools");
        }

        //初始化显示控件的操作
        initListView(inflater);
        //初始页面数据的
        initData();
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull refresh restarts at page 1, so handleListResponse replaces the list instead of
        // appending to it.
        page = 1;
        requestData(getActivity(), ApiConstants.WORK_ORDER_UNDONE_LIST, false, GET_DATA, buildListParams(), this);
    }
}
