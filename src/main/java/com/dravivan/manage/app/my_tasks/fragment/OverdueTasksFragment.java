/*
 * Shows the user's overdue tasks in a paged pull-to-refresh list and lets the user pick tasks to
 * store in the local cache database. A page counter drives loading: buildParams sends the current
 * page, onSuccess appends rows and advances it, and refresh or pull-down reset it to 1 so
 * onDataLoaded wipes the list before new rows arrive. A broadcast toggles select mode, which shows
 * the cache bar and makes item taps add or remove tasks in selectedEntities instead of opening
 * details. The cache button writes each selected task as a CacheEntity, opens the cache screen and
 * leaves select mode.
 */
package com.dravivan.manage.app.my_tasks.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import app.util.ArrangeStatusText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.MyTasksActivity;
import com.dravivan.manage.app.my_tasks.adapter.OverdueTasksAdapter;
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

public class OverdueTasksFragment extends BaseFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    @Bind(R.id.layout_cache_choice)
    LinearLayout layoutCacheChoice;
    /**
     * page is the next page to request; it starts at 1 and only onSuccess advances it. taskKind is
     * sent as the request type and also saved on cache rows and detail intents.
     */
    private int page = 1, taskKind = 3;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, and it is null until initListView runs.
     */
    private List<MyTasksListEntity> entities;
    private OverdueTasksAdapter adapter;
    /**
     * While true the cache bar is shown and item taps toggle selection instead of opening the
     * detail screen.
     */
    private boolean selectMode = false;
    //保存选中的已缓存对象
    private List<MyTasksListEntity> selectedEntities = new ArrayList<>();

// ==================================Android==================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        ButterKnife.bind(this, view);

        // The registered action is the one onReceive handles to flip select mode.
        registerBroadcast(this, new String[]{"com.cache.tools.pustdue"});
        // Must run before requestList, because onSuccess and onDataLoaded use entities and
        // adapter.
        initListView(inflater);

        requestList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

// ==================================NetWork==================================

    private void requestList() {
        // Initial load at page 1 through the variant that also takes the pull-to-refresh list; the
        // reply comes back to onSuccess or onFailure.
        requestDataWithRefresh(activity, ApiConstants.TASK_LIST, true, ptrLv, this, 0, buildParams(), this);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", "" + UserSession.getUserId());
        // transmit is 1 when the user holds the assign-order permission, otherwise 0.
        params.put("transmit", PermissionEntity.getInstance().isAssignOrder() ? "1" : "0");
        params.put("type", taskKind + "");
        // page is read at call time, so callers that reload must reset page before building
        // params.
        params.put("page", page + "");
        return params;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String s) {
        try {
            MyTasksResponseEntity response = (MyTasksResponseEntity) JsonUtils.fromJson(s, MyTasksResponseEntity.class);
            //无论成功或失败, 都要判断是否清空全部数据
            onDataLoaded();
            // A reply that parses to null still clears the list on page 1, because onDataLoaded
            // has already run.
            if (response == null) return;
            switch (response.getStatus()) {
                case 200:
                    List<MyTasksListEntity> objects = response.getList();
                    if (objects == null) {//没有下一页
                        // On a later page a null list means no more data, so only the server
                        // message is shown; on page 1 the just-emptied list is redrawn.
                        if (page != 1){
                            showToast(2, response.getMsg());
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    // Rows are appended; page 1 data lands in a list that onDataLoaded already
                    // emptied, so a refresh never duplicates rows. The cnt of the last row is then
                    // passed to the activity's task filter under index 2.
                    entities.addAll(objects);
                    //更新任务数量
                    if (entities.size() > 0)
                        ((MyTasksActivity) getActivity()).updateTaskFilter(2, entities.get(entities.size() -1).getCnt());
                    adapter.notifyDataSetChanged();
                    // page advances only after a non-null list, so an empty or failed reply
                    // retries the same page on the next load-more; after pages 1 and 2 load, page
                    // is 3.
                    page++;
                    break;
                // For 401 to 403 the page 1 list is redrawn empty before the server message is
                // shown.
                case 403:
                case 402:
                case 401:
                    if (page == 1) adapter.notifyDataSetChanged();
                    showToast(2, response.getMsg());
                    break;
                default:
                    showToast(2, response.getMsg());
            }
        } catch (Exception e) {
            // Any parse or cast failure, such as a host activity that is not a MyTasksActivity, is
            // only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // No load-more request is sent while a pull-down refresh is still running.
        if (!ptrLv.isRefreshing())
            requestData(activity, ApiConstants.TASK_LIST, false, 0, buildParams(), this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reset first because buildParams reads page; onDataLoaded then clears the list when the
        // reply arrives.
        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildParams(), this);
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String s) {
        // On failure the list is still cleared on page 1 and the footer load state ended, and page
        // stays unchanged.
        onDataLoaded();
        showToast(2, R.string.error_internet);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast of the registered action flips select mode.
        switch (intent.getAction()) {
            case "com.cache.tools.pustdue":
                if (selectMode)
                    exitSelectMode();
                else enterSelectMode();
                break;
        }
    }

    /**
     * Public entry that reloads from page 1, the same way as a pull-down.
     */
    public void refresh() {
        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildParams(), this);
    }

    private void startDownload(String taskId) {
        // Configures the download task with type 4 and this task id, then starts it.
        DownloadTask downloadTask = DownloadService.getDownloadTask(activity);
        downloadTask.setType("4");
        downloadTask.setTaskId(taskId);
        downloadTask.start();
    }

    @OnClick({R.id.btn_all_select, R.id.btn_check_cache})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_all_select:
                try {
                    // Errors while toggling the selection are only logged and the click still
                    // completes.
                    toggleSelectAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.btn_check_cache:
                //缓存选中的工单
                //进行非空检验
                if (selectedEntities.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.please_select_work_order_cache);
                    return;
                }

                // Each selected task becomes one cache row keyed by its task id.
                for (MyTasksListEntity selectedEntity : selectedEntities) {

                    //保存至数据库的实体对象
                    CacheEntity cacheEntity;
                    //如果id已存在,则采用修改方式,否则为新增
                    QueryBuilder<CacheEntity> queryBuilder = DbHelper.getInstance(activity)
                            .queryCache().where(CacheDao.Properties.TaskId.eq(selectedEntity.getId()));
                    // A new row is made when no row has this task id; otherwise the first match is
                    // reused and a download is started, so only tasks already cached trigger a
                    // download here.
                    if (queryBuilder.count() == 0) {
                        cacheEntity = new CacheEntity();
                    } else {
                        cacheEntity = queryBuilder.list().get(0);
                        startDownload(selectedEntity.getId());
                    }
                    //将工单列表参数传递给缓存实体对象
                    cacheEntity.setUserId(Long.valueOf(UserSession.getUserId()));
                    cacheEntity.setTaskId(selectedEntity.getId());
                    // Status 1, cache type 4, the detail URL and request code 107 are the same for
                    // every row saved from this screen.
                    cacheEntity.setCacheStatus("1");
                    cacheEntity.setCacheType("4");
                    cacheEntity.setApiUrl(ApiConstants.TASK_DETAIL);
                    cacheEntity.setRequestCode(107);

                    cacheEntity.setTaskType(selectedEntity.getTask_type());
                    cacheEntity.setDescription(selectedEntity.getDes());
                    // 获取流量类型
                    if (selectedEntity.getSendinfo() != null) {
                        // 流量类型存在则保存
                        if (selectedEntity.getSendinfo().getRatetype() != null) {
                            cacheEntity.setRateType(selectedEntity.getSendinfo().getRatetype());
                        }
                        // 保存流量
                        cacheEntity.setRate(selectedEntity.getSendinfo().getRate());
                    }
                    cacheEntity.setDealNum(selectedEntity.getDeal_num());
                    cacheEntity.setEndTime(selectedEntity.getEndtime());
                    cacheEntity.setStatus(selectedEntity.getStatus());
                    // The stored params are the common params plus taskid from buildIdParams,
                    // turned into one string.
                    cacheEntity.setParams(ArrangeStatusText.buildParamString(buildIdParams(cacheEntity)));
                    cacheEntity.setTaskKind(taskKind);
                    cacheEntity.setStartTime(selectedEntity.getStarttime());
                    // A reused row keeps its key and is overwritten in place rather than added
                    // twice.
                    DbHelper.getInstance(activity).getCacheDao().insertOrReplace(cacheEntity);
                }

                // After saving, opens the cache screen with is_pustdue set, then resets the
                // activity's filter and leaves select mode, which also clears selectedEntities.
                intent.setClass(activity, MyTaskCacheActivity.class);
                intent.putExtra("is_pustdue", true);
                startActivity(intent);


                ((MyTasksActivity) activity).resetFilterMode();
                exitSelectMode();
                break;
        }

    }

    /**
     * Common params plus the task id, used only to build the params string stored on each cache
     * row.
     */
    private RequestParams buildIdParams(CacheEntity cacheEntity) {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("taskid", cacheEntity.getTaskId());
        return params;
    }

// ==================================UI Operate==================================

    private void initListView(LayoutInflater inflater) {
        // The adapter is given this list; later code changes it in place and then calls
        // notifyDataSetChanged.
        entities = new ArrayList<>();
        adapter = new OverdueTasksAdapter(getActivity(), entities);
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //若为选择模式,则改变选中列,否则跳转详情
                if (selectMode) {
                    //获取点击的对象
                    MyTasksListEntity entity = entities.get(position - 1);
                    // Click positions count one leading row, so position 1 maps to index 0. Tasks
                    // of type 1 can never be selected.
                    if ("1".equals(entity.getTask_type()))
                        return;
                    //更新选中集合 需要考虑去重
                    if (!selectedEntities.contains(entity)) {
                        // contains and remove use MyTasksListEntity equality, so a second tap on
                        // the same task unselects it.
                        selectedEntities.add(entity);
                    } else selectedEntities.remove(entity);

                    // The adapter keeps its own set of checked ids, so it is toggled together with
                    // selectedEntities to keep both in step.
                    adapter.toggleSelection(entity.getId());
                    adapter.notifyDataSetChanged();

                    return;
                }

                // Outside select mode the tap opens the task detail; its result comes back under
                // request code 1.
                MyTasksListEntity entity = adapter.getEntity(position - 1);
                Intent intent = new Intent(activity, MyTaskDescriptionActivity.class);
                intent.putExtra("taskkind", taskKind);
                intent.putExtra("tasktype", entity.getTask_type());
                intent.putExtra("taskid", entity.getId());
                intent.putExtra("taskstatus", entity.getStatus());
                startActivityForResult(intent, 1);

            }
        });

        // Attaches the load-more footer to the inner ListView, with this fragment as the listener.
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, inflater, this);
    }

    private void exitSelectMode() {
        // Clears both the fragment's selection and the adapter's ids, so no checks are left over
        // the next time select mode starts.
        selectedEntities.clear();
        layoutCacheChoice.setVisibility(View.GONE);
        selectMode = false;
        adapter.setSelectMode(false);
        adapter.clearSelection();
    }

    private void enterSelectMode() {
        // Leaves any earlier selection as it is; only exitSelectMode and toggleSelectAll clear it.
        layoutCacheChoice.setVisibility(View.VISIBLE);
        selectMode = true;
        adapter.setSelectMode(true);
    }

    private void onDataLoaded() {
        // Runs on every reply. On page 1 the old rows are dropped and the count under filter index
        // 2 is reset to 0 before new rows are added.
        if (entities != null && page == 1) {
            entities.clear();
            adapter.notifyDataSetChanged();
            ((MyTasksActivity) getActivity()).updateTaskFilter(2, 0);
        }
        // The empty view is created only once and then reused.
        if (ptrLv.getRefreshableView().getEmptyView() == null)
            ptrLv.setEmptyView(createEmptyView(R.string.no_overdue_tasks));
        // Ends the footer load state whatever the reply was.
        finishLoadMore();
    }

    private void toggleSelectAll() throws Exception {

        // With nothing selected, selects every task except those of type 1; with any selection,
        // clears it all. For example, tasks of types 1, 2 and 2 give two selected.
        if (selectedEntities.isEmpty()){
            for (MyTasksListEntity entity : entities) {
                if ("1".equals(entity.getTask_type()))
                    continue;
                selectedEntities.add(entity);
            }
        }else
            selectedEntities.clear();
        // The adapter's ids are rebuilt from selectedEntities so the two stay in sync; after a
        // clear nothing is toggled back on.
        adapter.clearSelection();

        for (MyTasksListEntity entity : selectedEntities) {
            if("1".equals(entity.getTask_type()))
                continue;
            adapter.toggleSelection(entity.getId());
        }

        adapter.notifyDataSetChanged();


    }
}
