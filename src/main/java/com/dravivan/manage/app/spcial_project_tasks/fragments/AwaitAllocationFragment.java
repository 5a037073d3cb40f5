/*
 * Shows the tasks awaiting allocation as a paged pull-to-refresh list. From it the user can open
 * detail or report screens, close tasks after a confirmation, or pick tasks and save them to the
 * local cache table. Every list request is tagged 0 and handled by handleListResponse, which
 * clears taskList on page 1, appends later pages and advances page after each non-empty one, so
 * each reload path sets page to 1 before buildListParams reads it. The host must be a
 * WorkOrderActivity, because the fragment casts it to set the badge, receive sort and filter
 * choices and leave filter mode.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;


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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.AppLogger;
import app.util.ArrangeStatusText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.CompleteDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.ReportCloseDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.SendReportActivity;
import com.dravivan.manage.app.spcial_project_tasks.WorkOrderActivity;
import com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.AwaitAllocationTaskEntity;
import app.task.adapter.AwaitAllocationAdapter;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.download_file.DownloadService;

import app.util.DialogHelper;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

@SuppressLint("ValidFragment")
public class AwaitAllocationFragment extends BaseFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, WorkOrderActivity.OnSortFilterListener, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {

    /**
     * Package-private so the generated binder in this package can assign it directly; null until
     * ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.layout_cache_choice)
    LinearLayout layoutCacheChoice;

    private AwaitAllocationAdapter adapter;
    private ListView listView;

    /**
     * Backing list handed to the adapter when the adapter is first built, so refreshes and later
     * pages clear and append this same object rather than replacing it; null until the first
     * successful list response.
     */
    private List<AwaitAllocationTaskEntity> taskList;

    private Activity activity3;
    /**
     * Set only after a successful list response; until then loadDataIfNeeded starts a load again.
     */
    private boolean dataLoaded;
    /**
     * Read from UserSession only in loadData; the refresh, sort, filter and load-more paths reuse
     * this cached value through buildListParams.
     */
    private int userId;

    /**
     * Next 1-based page to request. It grows by one after each non-empty page, so once pages 1 and
     * 2 have loaded it is 3, and load-more asks for page 3.
     */
    private int page = 1;

    public void loadDataIfNeeded() {
        if (!dataLoaded) {
            AppLogger.getInstance().log("加载数据 。。。。。。。。。 ");
            loadData();
        }
    }

    private RequestParams buildCacheParams(CacheEntity entity) {
        RequestParams params = HttpUtils.buildCommonParams(activity3);
        params.put("taskid", entity.getTaskId());
        return params;
    }

    /**
     * Installs the row tap handler, the empty view and the load-more footer, then registers with
     * the host as its sort and filter listener; the cast throws ClassCastException if the host is
     * any other activity.
     */
    private void initListView(final LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode) {
                    // position - 1 turns the list view position into a taskList index, so position
                    // 1 is taskList[0]; entries whose taskFrom is "1" can never be picked.
                    AwaitAllocationTaskEntity entity = taskList.get(position - 1);
                    if ("1".equals(entity.getTaskFrom())) {
                        return;
                    }
                    if (!selectedTasks.contains(entity)) {
                        selectedTasks.add(entity);
                    } else {
                        selectedTasks.remove(entity);
                    }
                    adapter.toggleSelection(entity.getId());
                    adapter.notifyDataSetChanged();
                }
                // Runs on every tap, in select mode or not; outside select mode a tap does nothing
                // else here.
                if (!PermissionEntity.getInstance().isCompleteOrder() &&
                        !PermissionEntity.getInstance().isAssignOrder()) {
                    ToastUtils.showToast(activity3, R.string.no_about_permission);
                }
            }
        });
        listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
        ((WorkOrderActivity) activity3).setListener(this);
    }

    /**
     * Shows the refresh indicator and requests the current page; page is not reset here.
     */
    private void loadData() {
        userId = UserSession.getUserId();
        requestDataWithRefresh(getActivity(), ApiConstants.ALLOCATION_LIST_URL, true, pullToRefreshListView, this, 0, buildListParams(), this);
    }

    private void startCacheDownload(String id) {
        DownloadTask task = DownloadService.getDownloadTask(activity3);
        task.setType("2");
        task.setTaskId(id);
        task.start();
    }

    /**
     * Sort code sent as orderNum, and taskFromFilter below is sent as taskFrom; 0 omits the
     * parameter.
     */
    private int orderNum;
    private int taskFromFilter;

    /**
     * Read fresh on every call: with page 2, orderNum 3 and taskFromFilter 0 it sends userid,
     * tasktype "6", page "2" and orderNum "3", with no taskFrom.
     */
    private RequestParams buildListParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity3);
        params.put("userid", String.valueOf(userId));
        params.put("tasktype", "6");
        params.put("page", String.valueOf(page));
        if (orderNum != 0) {
            params.put("orderNum", "" + orderNum);
        }
        if (taskFromFilter != 0) {
            params.put("taskFrom", "" + taskFromFilter);
        }
        return params;
    }

    private RequestParams buildTaskParams(String taskId) {
        RequestParams params = HttpUtils.buildCommonParams(activity3);
        params.put("taskid", taskId);
        params.put("userid", String.valueOf(UserSession.getUserId()));
        return params;
    }

    /**
     * Also handles the row buttons, because the adapter is built with this fragment as its
     * listener. Row views must carry their row index as an Integer tag, which indexes taskList
     * directly, with no -1 offset.
     */
    @OnClick({R.id.btn_all_select, R.id.btn_check_cache})
    @Override
    public void onClick(View v) {
        int position;
        String taskId;
        Intent intent = new Intent();
        switch (v.getId()) {
            // Tasks whose taskFrom is "1" open the report screen only for users with report
            // permission; without it the tap does nothing. Other tasks open the allocation detail.
            case R.id.button_allocation:
                position = (Integer) v.getTag();
                AwaitAllocationTaskEntity allocEntity = taskList.get(position);
                taskId = allocEntity.getId();
                if ("1".equals(allocEntity.getTaskFrom())) {
                    if (PermissionEntity.getInstance().isReportedOrder()) {
                        intent.setClass(activity3, SendReportActivity.class);
                        intent.putExtra("taskid", taskId);
                        intent.putExtra("des",allocEntity.getDes());
                        startActivityForResult(intent, 88);
                    }
                } else {
                    intent.setClass(activity3, AwaitAllocationDetailActivity.class);
                    intent.putExtra("taskid", taskId);
                    startActivityForResult(intent, 88);
                }
                break;
            case R.id.button_complete:
                position = (Integer) v.getTag();
                AwaitAllocationTaskEntity completeEntity = taskList.get(position);
                final String completeTaskId = completeEntity.getId();
                // taskFrom "1" tasks are closed from here after confirmation, and only with close
                // permission; other tasks open the complete detail screen.
                if ("1".equals(completeEntity.getTaskFrom())) {
                    if (PermissionEntity.getInstance().isCloseTask()) {
                        DialogHelper.getInstance().showConfirmDialog(activity3, R.string.title_tip, R.string.task_not_to_solve, R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The close request goes out only when the dialog reports which ==
                                // 2; its reply is tagged CLOSE_TASK and handled by
                                // handleStatusResponse.
                                if (which == 2) {
                                    try {
                                        requestData(getActivity(), ApiConstants.CLOSE_TASK_URL, true, CLOSE_TASK, buildTaskParams(completeTaskId), AwaitAllocationFragment.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    intent.setClass(activity3, CompleteDetailActivity.class);
                    intent.putExtra("taskid", completeTaskId);
                    startActivityForResult(intent, 88);
                }
                break;
            case R.id.ll_item_click:
                int index = (Integer) v.getTag();
                String id = taskList.get(index).getId();
                intent.setClass(activity3, ReportCloseDetailActivity.class);
                intent.putExtra("taskid", id);
                startActivityForResult(intent, 88);
                break;
            case R.id.btn_all_select:
                try {
                    toggleSelectAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_check_cache:
                // Each selected task becomes one cache row keyed by task id. An existing row is
                // reused and its download restarted; otherwise a new entity is made, and no
                // download is started for it here.
                if (selectedTasks.isEmpty()) {
                    ToastUtils.showToast(activity3, R.string.please_select_work_order_cache);
                } else {
                    for (AwaitAllocationTaskEntity entity : selectedTasks) {
                        QueryBuilder<CacheEntity> builder = DbHelper.getInstance(activity3).queryCache().where(CacheDao.Properties.TaskId.eq(entity.getId()));
                        CacheEntity mEntity;
                        if (builder.count() == 0) {
                            mEntity = new CacheEntity();
                        } else {
                            mEntity = builder.list().get(0);
                            startCacheDownload(entity.getId());
                        }
                        // Every field is overwritten from the list entry, so a reused row ends up
                        // like a new one, with cacheStatus "1", cacheType "2" and request code
                        // 107.
                        mEntity.setUserId((long) UserSession.getUserId());
                        mEntity.setTaskId(entity.getId());
                        mEntity.setCacheStatus("1");
                        mEntity.setCacheType("2");
                        mEntity.setApiUrl(ApiConstants.CACHE_DETAIL_URL);
                        mEntity.setRequestCode(107);
                        mEntity.setRead("1");
                        mEntity.setIsOvertime(entity.getIs_overtime());
                        mEntity.setSender(entity.getSender());
                        mEntity.setSendTime(entity.getSendtime());
                        mEntity.setTaskFrom(entity.getTaskFrom());
                        mEntity.setDes(entity.getDes());
                        // The params are built from request params that carry this entity's
                        // id, so setTaskId must come before this line.
                        mEntity.setParams(ArrangeStatusText.buildParamString(buildCacheParams(mEntity)));
                        DbHelper.getInstance(activity3);
                        // insertOrReplace writes a reused row over its stored copy and inserts a
                        // new entity as a new row.
                        DbHelper.getCacheDao().insertOrReplace(mEntity);
                    }
                    // After saving, opens the cache screen, takes the host out of filter mode and
                    // leaves select mode, which clears selectedTasks and the adapter's marks.
                    intent.setClass(activity3, SpicialProjectCacheActivity.class);
                    startActivity(intent);
                    ((WorkOrderActivity) activity3).exitFilterMode();
                    exitSelectMode();
                }
                break;
        }
    }

    private static final int CLOSE_TASK = 4;

    /**
     * The badge is set to 0 first and raised only when taskList has rows, using the first entry's
     * cnt. Example: page 1 brings 20 rows and page becomes 2; an empty page 2 shows the server
     * message and keeps page at 2, so the next load-more asks for page 2 again.
     */
    private void handleListResponse(String response) throws Exception {
        InfoResponseListEntityBase data = (InfoResponseListEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseListEntityBase<AwaitAllocationTaskEntity>>() {
        }.getType());
        finishLoadMore();
        ((WorkOrderActivity) getActivity()).setTaskBadge("待分配", 0);
        if (data != null && data.getStatus() == 200) {
            if (taskList == null) {
                taskList = new ArrayList<>();
            } else if (page == 1) {
                taskList.clear();
            }
            List<AwaitAllocationTaskEntity> listData = data.getData();
            if (listData != null && !listData.isEmpty()) {
                taskList.addAll(listData);
                page++;
                // Built once over taskList; later pages only notify it.
                if (adapter == null) {
                    adapter = new AwaitAllocationAdapter(activity3, this, taskList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showToast(0, data.getMsg());
            }
            if(taskList.size() > 0){
                ((WorkOrderActivity) getActivity()).setTaskBadge("待分配", taskList.get(0).getCnt());//设置角标
            }
            // Set even when the page came back empty, since the request itself succeeded.
            dataLoaded = true;
        } else {
            // On an unparsable or non-200 reply, a page-1 request drops the shown rows while a
            // failed later page keeps them; page is not advanced.
            if (data == null) {
                showToast(0, R.string.data_request_fail);
            } else {
                showToast(0, data.getMsg());
            }
            if (taskList != null && page == 1) {
                taskList.clear();//只有第一页时才清除数据
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the menu position to a taskFrom code and reloads from page 1 without the refresh
     * indicator. Example: position 2 sends taskFrom=3; any position outside 0 to 3 drops the
     * filter.
     */
    @Override
    public void onFilterSelected(int position) {
        switch (position) {
            case 0:
                taskFromFilter = 1;
                break;
            case 1:
                taskFromFilter = 4;
                break;
            case 2:
                taskFromFilter = 3;
                break;
            case 3:
                taskFromFilter = 2;
                break;
            default:
                taskFromFilter = 0;
                break;
        }
        page = 1;
        requestData(getActivity(), ApiConstants.ALLOCATION_LIST_URL, false, 0, buildListParams(), this);
    }

    /**
     * Maps the menu position to orderNum, skipping 4, so position 3 sends 5 and position 4 sends
     * 6; any other position drops the sort parameter.
     */
    @Override
    public void onSortSelected(int position) {
        switch (position) {
            case 0:
                orderNum = 1;
                break;
            case 1:
                orderNum = 2;
                break;
            case 2:
                orderNum = 3;
                break;
            case 3:
                orderNum = 5;
                break;
            case 4:
                orderNum = 6;
                break;
            default:
                orderNum = 0;
                break;
        }
        page = 1;
        requestData(getActivity(), ApiConstants.ALLOCATION_LIST_URL, false, 0, buildListParams(), this);
    }

    private boolean selectMode = false;
    /**
     * Entries picked for caching, kept in step with the adapter's selection, which is tracked by
     * task id.
     */
    private List<AwaitAllocationTaskEntity> selectedTasks = new ArrayList<>();

    private void exitSelectMode() {
        selectedTasks.clear();
        layoutCacheChoice.setVisibility(View.GONE);
        selectMode = false;
        if (adapter != null) {
            adapter.setSelectMode(false);
            adapter.clearSelection();
        }
    }

    private void enterSelectMode() {
        layoutCacheChoice.setVisibility(View.VISIBLE);
        selectMode = true;
        if (adapter != null) {
            adapter.setSelectMode(true);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.allocation.refresh":
                page = 1;
                requestData(getActivity(), ApiConstants.ALLOCATION_LIST_URL, false, 0, buildListParams(), this);
                break;
            case "com.cache.tools":
                if (selectMode) {
                    exitSelectMode();
                } else {
                    enterSelectMode();
                }
                break;
        }
    }

    /**
     * An exception while handling a reply is printed and dropped.
     */
    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 0:
                try {
                    handleListResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CLOSE_TASK:
                try {
                    handleStatusResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * On status 200, reloads page 1 and broadcasts "com.complete.refresh", which CompletedFragment
     * listens for, so both lists update after a close. The server message is shown for any parsed
     * reply.
     */
    private void handleStatusResponse(String response) throws Exception {
        InfoResponseEntity data = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (data == null) {
            ToastUtils.showToast(activity3, "数据异常");
        } else {
            if (data.getStatus() == 200) {
                reloadFirstPage();
                sendRefreshBroadcast();
            }
            ToastUtils.showToast(activity3, data.getMsg());
        }
    }

    /**
     * If nothing is picked, picks every row whose taskFrom is not "1"; otherwise clears all picks,
     * then rebuilds the adapter's marks. Example: 5 rows, 2 from source "1", none picked: a tap
     * picks 3 rows and the next tap picks none.
     */
    private void toggleSelectAll() throws Exception {
        if (selectedTasks.isEmpty()) {
            for (AwaitAllocationTaskEntity task : taskList) {
                if (!"1".equals(task.getTaskFrom())) {
                    selectedTasks.add(task);
                }
            }
        } else {
            selectedTasks.clear();
        }
        adapter.clearSelection();
        for (AwaitAllocationTaskEntity entity : selectedTasks) {
            if (!"1".equals(entity.getTaskFrom())) {
                adapter.toggleSelection(entity.getId());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The tag is not checked, so list and close failures show the same toast.
     */
    @Override
    public void onFailure(ApiRequest request, String responseString) {
        showToast(0, R.string.data_request_fail);
        finishLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * bind fills the view fields. activity3 must be set before initListView casts it and before
     * any params are built. The first load comes last, once the list view can take an adapter.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_await_allocation, container, false);
        ButterKnife.bind(this, view);
        activity3 = getActivity();
        registerBroadcast(this, "com.allocation.refresh", "com.cache.tools");
        initListView(inflater);
        loadDataIfNeeded();
        return view;
    }

    private void reloadFirstPage() {
        page = 1;
        requestData(getActivity(), ApiConstants.ALLOCATION_LIST_URL, false, 0, buildListParams(), this);
    }

    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.complete.refresh");
        activity3.sendBroadcast(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        requestData(getActivity(), ApiConstants.ALLOCATION_LIST_URL, false, 0, buildListParams(), this);
    }

    /**
     * Skipped while a pull refresh is running, so a later page is not appended to rows that a
     * page-1 reply is about to clear.
     */
    @Override
    public void onLoadMore() {
        if (!pullToRefreshListView.isRefreshing()) {
            requestData(getActivity(), ApiConstants.ALLOCATION_LIST_URL, false, 0, buildListParams(), this);
        }
    }
}
