/*
 * Shows the to-do task list page by page. It reloads from page one on a pull, a sort or filter
 * change, or a refresh broadcast, and appends the next page when the list is scrolled to its end.
 * Every request reads page and the filter fields through buildRequestParams. Each reply comes back
 * with tag 0 to onSuccess and then handleTasksResponse, which clears the list on page 1 and
 * advances page after appending rows. A broadcast toggles multi-select mode. The cache button then
 * writes one cache record per selected task, restarts the download where a record already existed,
 * opens the cache screen and leaves select mode.
 */
package com.dravivan.manage.app.my_tasks.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.JsonUtils;
import app.util.HttpUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;

import com.dravivan.manage.download_file.DownloadTask;

import app.util.ArrangeStatusText;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.MyTasksActivity;
import com.dravivan.manage.app.my_tasks.adapter.TodoTasksAdapter;
import com.dravivan.manage.app.my_tasks.cache.MyTaskCacheActivity;
import com.dravivan.manage.app.my_tasks.entity.MyTasksListEntity;
import com.dravivan.manage.app.my_tasks.entity.MyTasksResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.download_file.DownloadService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 代办任务
 */
public class TodoTasksFragment extends BaseFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener, MyTasksActivity.TaskFilterListener, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {

    /**
     * Parameters saved with a cache record are the common params plus the record's task id, so the
     * record's taskId must already be set.
     */
    private RequestParams buildCacheParams(CacheEntity cache) {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("taskid", cache.getTaskId());
        return params;
    }

    /**
     * The same list instance is shared with the adapter and is only cleared or appended in place.
     * Rows change on screen after notifyDataSetChanged.
     */
    private List<MyTasksListEntity> tasks;
    private TodoTasksAdapter adapter;
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    /**
     * Sent as "type" in each request and passed to the detail screen and the cache records;
     * nothing in this class changes it from 1.
     */
    private int taskKind = 1;//任务类型
    /**
     * The next page to request. It is reset to 1 for a fresh load and increased only after a page
     * with a non-null list arrives.
     */
    private int page = 1;

    private void setupList(LayoutInflater inflater) {
        tasks = new ArrayList<>();
        adapter = new TodoTasksAdapter(getActivity(), tasks);
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode) {
                    // Positions are offset by the header row the pull-to-refresh list adds, so
                    // position 1 maps to tasks index 0.
                    MyTasksListEntity entity = tasks.get(position - 1);
                    // A tap toggles the task's membership in selectedTasks, and the adapter's
                    // highlight is toggled by id to match. contains and remove use the entity's
                    // equals.
                    if (!selectedTasks.contains(entity)) {
                        selectedTasks.add(entity);
                    } else {
                        selectedTasks.remove(entity);
                    }
                    adapter.toggleSelection(entity.getId());
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside select mode a tap opens the task's details, passing kind, type, id
                    // and status, with request code 1.
                    MyTasksListEntity entity = adapter.getEntity(position - 1);
                    Intent intent = new Intent(activity, MyTaskDescriptionActivity.class);
                    intent.putExtra("taskkind", taskKind);
                    intent.putExtra("tasktype", entity.getTask_type());
                    intent.putExtra("taskid", entity.getId());
                    intent.putExtra("taskstatus", entity.getStatus());
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Only the pull-from-start gesture refreshes; further pages come from the load-more footer
        // set up next.
        ptrLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, inflater, this);
        ((MyTasksActivity) activity).setFilterListener(this);
    }

    /**
     * 处理返回结果
     */
    private void handleTasksResponse(String response) {
        MyTasksResponseEntity result = (MyTasksResponseEntity) JsonUtils.fromJson(response, MyTasksResponseEntity.class);
        // resetListState runs before the null check, so even an unparseable reply ends the footer
        // loading and empties the list on page 1.
        resetListState();
        if (result == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
            return;
        }

        switch (result.getStatus()) {
            case 200: {
                List<MyTasksListEntity> response_tasks = result.getList();
                // With a null list on page 1 the already-cleared list is redrawn empty. On a later
                // page the server message is shown and page stays unchanged.
                if (response_tasks == null) {
                    if (page != 1) {
                        showToast(0, result.getMsg());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                tasks.addAll(response_tasks);
                // The cnt of the last loaded task is handed to the activity's filter at slot 0.
                if (tasks.size() > 0)
                    ((MyTasksActivity) getActivity()).updateTaskFilter(0, tasks.get(tasks.size() - 1).getCnt());
                adapter.notifyDataSetChanged();
                // For example, once page 1 has loaded, page becomes 2 and the next onLoadMore asks
                // for page 2.
                page++;
                break;
            }
            case 401:
            case 402:
            case 403:
                // For these statuses page 1 is redrawn empty before the message, because
                // resetListState has already cleared it.
                if (page == 1) adapter.notifyDataSetChanged();
                showToast(0, result.getMsg());
                break;
            default:
                showToast(0, result.getMsg());
        }
    }

    private void requestInitialData() {
        // The first load uses the variant that takes the list, and tag 0 is the only tag onSuccess
        // handles.
        requestDataWithRefresh(activity, ApiConstants.TASK_LIST, true, ptrLv, this, 0, buildRequestParams(), this);
    }

    /**
     * 下载任务
     */
    private void startCacheDownload(String url) {
        // The argument is stored as the download's task id, and the caller passes a task id.
        DownloadTask task = DownloadService.getDownloadTask(activity);
        task.setType("1");
        task.setTaskId(url);
        task.start();
    }

    /**
     * 构建网络请求参数
     */
    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", UserSession.getUserId() + "");
        params.put("type", taskKind + "");
        // "1" when the user's permissions allow assigning orders, otherwise "0".
        params.put("transmit", (PermissionEntity.getInstance().isAssignOrder() ? "1" : "0"));
        params.put("page", page + "");
        // Zero means no constraint for these three fields, so the parameter is left out. For
        // example, an unlimited regular filter gives isRegular 0 and no isRegular parameter.
        if (orderNum != 0) params.put("orderNum", orderNum + "");
        if (rateType != 0) params.put("rateType", rateType + "");
        if (isRegular != 0) params.put("isRegular", isRegular + "");
        return params;
    }

    /**
     * 重置列表
     */
    private void resetListState() {
        // Only a page-1 reply clears old rows and zeroes the filter count. Later pages keep the
        // rows already shown.
        if (tasks != null && page == 1) {
            tasks.clear();
            adapter.notifyDataSetChanged();
            ((MyTasksActivity) getActivity()).updateTaskFilter(0, 0);
        }
        // The empty view is attached once, on the first reply or failure.
        if (ptrLv.getRefreshableView().getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView(R.string.no_to_do_tasks));
        }
        // The load-more footer is finished on every outcome, success or not.
        finishLoadMore();
    }

    /**
     * ********************************
     * 以下是多选功能
     *********************************/

    @Bind(R.id.layout_cache_choice)
    LinearLayout layoutCacheChoice;

    /**
     * 已选中的项目
     */
    private List<MyTasksListEntity> selectedTasks = new ArrayList<MyTasksListEntity>();

    /**
     * 全选
     */
    private void selectAll() throws Exception{
        // Works as a toggle. An empty selection takes every loaded task, and any non-empty
        // selection, even a partial one, is cleared. The adapter's highlights are then rebuilt
        // from selectedTasks.
        if (selectedTasks.isEmpty()) {
            this.selectedTasks.addAll(tasks);
        } else {
            selectedTasks.clear();
        }

        adapter.clearSelection();
        for (MyTasksListEntity o : selectedTasks) {
            adapter.toggleSelection(o.getId());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 是否处于多选模式
     */
    private boolean selectMode = false;

    private void exitSelectMode() {
        // Both selectedTasks and the adapter's selection are cleared so they stay in step for the
        // next select session.
        selectedTasks.clear();
        layoutCacheChoice.setVisibility(View.GONE);
        selectMode = false;
        adapter.setSelectMode(false);
        adapter.clearSelection();
    }

    private void enterSelectMode() {
        layoutCacheChoice.setVisibility(View.VISIBLE);
        selectMode = true;
        adapter.setSelectMode(true);
    }

    public void refresh() {
        // Restarts from page 1; the old rows are cleared only when the reply arrives, in
        // resetListState.
        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), TodoTasksFragment.this);
    }

    /**
     * 排序设置
     */
    @Override
    public void onSortChanged(int type) {
        // Menu index 0 to 6 maps to orderNum 1 to 7; for example index 2 gives orderNum 3. Any
        // other index keeps the previous orderNum but still reloads from page 1.
        switch (type) {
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
                orderNum = 4;
                break;
            case 4:
                orderNum = 5;
                break;
            case 5:
                orderNum = 6;
                break;
            case 6:
                orderNum = 7;
                break;
        }

        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), TodoTasksFragment.this);
    }

    /**
     * All three default to 0, which buildRequestParams treats as not set.
     */
    private int isRegular, rateType, orderNum;

    /**
     * 条件设置
     */
    @Override
    public void onFilterChanged(int regular, int rate) {
        // Index 0 gives isRegular 1 and index 1 gives 2; any other index means unlimited and gives
        // 0.
        switch (regular) {
            case 0:
                isRegular = 1;
                break;
            case 1:
                isRegular = 2;
                break;
            default://不限
                isRegular = 0;
                break;
        }

        // Index 0 gives rateType 4, 1 gives 1 and 2 gives 2; any other index gives 0, meaning
        // unlimited.
        switch (rate) {
            case 0:
                rateType = 4;
                break;
            case 1:
                rateType = 1;
                break;
            case 2:
                rateType = 2;
                break;
            default://不限
                rateType = 0;
                break;
        }

        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), TodoTasksFragment.this);
    }

    @Override
    public void onFailure(ApiRequest request, String msg) {
        // On a network failure the list state is still reset, so a failed page-1 load leaves the
        // list empty with its empty view.
        resetListState();
        showToast(0, R.string.error_internet);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            // 分配
            case "com.allocation.refresh":
                refresh();
                break;
            // The cache-tools broadcast toggles multi-select mode, showing or hiding the cache
            // button bar.
            case "com.cache.tools":
                if (selectMode) {
                    exitSelectMode();
                } else {
                    enterSelectMode();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 0:
                // Parsing or UI exceptions are printed and not passed on to the caller.
                try {
                    handleTasksResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // No load-more request is sent while a pull refresh is running, so two requests for the
        // same page cannot overlap.
        if (!ptrLv.isRefreshing()) requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), TodoTasksFragment.this);
    }

    @OnClick({R.id.btn_all_select, R.id.btn_check_cache})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_all_select://全选
                try {
                    selectAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_check_cache://查看工单
                // With nothing selected, only a prompt is shown and select mode stays on.
                if (selectedTasks.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.please_select_work_order_cache);
                    return;
                }
                for (MyTasksListEntity task : selectedTasks) {
                    // Cache rows are looked up by task id. A count of 0 creates a new record;
                    // otherwise the first match is updated in place.
                    QueryBuilder<CacheEntity> builder = DbHelper.getInstance(activity).queryCache().where(CacheDao.Properties.TaskId.eq(task.getId()));
                    CacheEntity cacheInDb;
                    if (builder.count() == 0) {
                        cacheInDb = new CacheEntity();
                    } else {
                        cacheInDb = builder.list().get(0);

                        // 已存在缓存记录时重新下载
                        startCacheDownload(task.getId());
                    }

                    cacheInDb.setUserId(Long.valueOf(UserSession.getUserId()));
                    cacheInDb.setTaskId(task.getId());
                    cacheInDb.setCacheStatus("1");
                    cacheInDb.setCacheType(ApiConstants.CACHE_TYPE);
                    cacheInDb.setRequestCode(107);
                    cacheInDb.setTaskType(task.getTask_type());
                    cacheInDb.setDescription(task.getDes());
                    // Rate fields are copied only when sendinfo exists, and the rate type only
                    // when it is non-null.
                    if (task.getSendinfo() != null) {
                        if (task.getSendinfo().getRatetype() != null)
                            cacheInDb.setRateType(task.getSendinfo().getRatetype());
                        cacheInDb.setRate(task.getSendinfo().getRate());
                    }
                    cacheInDb.setStartTime(task.getStarttime());
                    cacheInDb.setCreateTime(task.getCreatetime());
                    cacheInDb.setDealNum(task.getDeal_num());
                    cacheInDb.setEndTime(task.getEndtime());
                    cacheInDb.setStatus(task.getStatus());
                    // The params are built from request params built from the record's task
                    // id, so setTaskId must run first.
                    cacheInDb.setParams(ArrangeStatusText.buildParamString(buildCacheParams(cacheInDb)));
                    cacheInDb.setTaskKind(taskKind);

                    DbHelper.getInstance(activity);
                    // An existing row is overwritten with the refreshed fields; otherwise a new
                    // row is inserted.
                    DbHelper.getCacheDao().insertOrReplace(cacheInDb);
                }

                // After every record is written, the cache screen opens, the activity's filter is
                // reset and select mode is left, which clears the selection.
                intent.setClass(activity, MyTaskCacheActivity.class);
                startActivity(intent);

                ((MyTasksActivity) activity).resetFilterMode();
                exitSelectMode();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        // Binding must come before setupList, which uses ptrLv.
        ButterKnife.bind(this, view);
        setupList(inflater);
        // The action names here must match the cases in onReceive.
        registerBroadcast(this, "com.allocation.refresh", "com.cache.tools");
        requestInitialData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets ptrLv and layoutCacheChoice to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads page 1; the list is cleared when the reply arrives.
        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), TodoTasksFragment.this);
    }
}
