/*
 * Shows a paged list of past-due tasks and lets the user open, report, close, allocate or complete
 * them, or mark several to save as offline cache records. onCreateView binds the views and sets up
 * the list; until a load succeeds it also registers two broadcasts and asks for page 1. onSuccess
 * sends tag 0 responses to handleListResponse, which appends the page, advances pageIndex and
 * builds the adapter once. Tag 4 responses handle a close result. Refresh, load-more and the
 * refresh broadcast all resend the list request through createListParams, so the current pageIndex
 * decides which page comes back. selectMode, selectedTasks and selectedIds are shared by the
 * adapter's convert, item clicks, the select-all button and the toggle broadcast.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.util.DateUtil;
import app.util.ArrangeStatusText;

import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import app.util.DialogHelper;
import adapter.CommonAdapter;
import adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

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
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.download_file.DownloadService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The fragment implements all its callback interfaces itself, so request results, clicks, refresh,
 * load-more and broadcasts all return to this one instance.
 */
@SuppressLint("ValidFragment")
public class PastDueFragment extends BaseFragment implements RequestCallback, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.layout_cache_choice)
    LinearLayout layoutCacheChoice;
    private ListView listView;//已过期列表
    /**
     * Read from UserSession in initData and sent as userid with every list request.
     */
    private int userId;
    /**
     * Holds the next page to request. handleListResponse raises it only after a non-empty page,
     * and every refresh path resets it to 1; at 1, the next successful response clears the old
     * rows first.
     */
    private int pageIndex = 1;//页码
    private CommonAdapter<AwaitAllocationTaskEntity> adapter;//已过期列表适配器
    private List<AwaitAllocationTaskEntity> taskList;//已过期列表
    private boolean selectMode = false;//是不是选择模式
    /**
     * Holds the task entities chosen for caching; add, contains and remove here depend on the
     * entity's own equality.
     */
    private List<AwaitAllocationTaskEntity> selectedTasks = new ArrayList<>();//已选中的条目
    /**
     * Kept in step with selectedTasks through toggleSelection, because convert checks ids, not
     * entities, to pick the check icon.
     */
    private List<String> selectedIds = new ArrayList<>();// 已选中条目的id，用于判断当前条目是否需要显示已选图标
    /**
     * Set after the first successful list load. initDataIfNeeded uses it to skip initData, so the
     * broadcasts are not registered twice and the first load is not repeated.
     */
    private boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_due, container, false);
        ButterKnife.bind(this, view);
        initListView(inflater);
        initDataIfNeeded();
        return view;
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String json) {
        onLoadFailed();
        showToast(2, R.string.data_request_fail);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String json) {
        switch (apiRequest.getTag()) {
            case 4:
                try {
                    handleCompleteResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                try {
                    handleListResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.pastdue.refresh":
                pageIndex = 1;
                requestData(getActivity(), ApiConstants.PAST_DUE_LIST_URL, false, 0, createListParams(), this);
                break;
            case "com.cache.tools.pustdue":
                if (selectMode) {
                    cancelSelectMode();
                } else {
                    enterSelectMode();//进入选择模式
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        requestData(getActivity(), ApiConstants.PAST_DUE_LIST_URL, false, 0, createListParams(), this);
    }


    @Override
    public void onLoadMore() {
        if (!pullToRefreshListView.isRefreshing()) {
            requestData(getActivity(), ApiConstants.PAST_DUE_LIST_URL, false, 0, createListParams(), this);
        }
    }

    /**
     * dataLoaded is set only by a successful non-empty load, so after a failed or empty first
     * load, a second call registers the broadcasts again and repeats the request.
     */
    public void initDataIfNeeded() {
        if (!dataLoaded) {
            initData();
        }
    }

    /**
     * Registers both actions that onReceive handles, then asks for page 1 through
     * requestDataWithRefresh, passing the pull-to-refresh view along with the tag 0 callback.
     */
    private void initData() {
        userId = UserSession.getUserId();
        registerBroadcast(this, "com.pastdue.refresh", "com.cache.tools.pustdue");
        requestDataWithRefresh(getActivity(), ApiConstants.PAST_DUE_LIST_URL, true, pullToRefreshListView, this, 0, createListParams(), this);
    }

    private void initListView(LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(createEmptyView(R.string.no_due_task));
        // Item clicks change the selection only in select mode. Outside it, the only possible
        // effect is the permission toast below.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectMode) {
                    // PullToRefreshListView adds a header row to its inner ListView, so click
                    // positions are one past the taskList index; position 3 maps to
                    // taskList.get(2).
                    AwaitAllocationTaskEntity temp = taskList.get(i - 1);
                    // Tasks whose taskFrom is "1" can never be selected; toggleSelectAll skips
                    // them by the same rule.
                    if ("1".equals(temp.getTaskFrom())) {
                        return;
                    }
                    // The entity list and the id list are toggled together, then the list is
                    // redrawn so convert shows the new icon.
                    if (!selectedTasks.contains(temp)) {
                        selectedTasks.add(temp);
                    } else {
                        selectedTasks.remove(temp);
                    }
                    toggleSelection(temp.getId());
                    adapter.notifyDataSetChanged();
                }
                // This check runs in both modes: a user with neither complete nor assign
                // permission gets this toast on every item click.
                if (!PermissionEntity.getInstance().isCompleteOrder() && !PermissionEntity.getInstance().isAssignOrder()) {
                    ToastUtils.showToast(activity, R.string.no_about_permission);
                }
            }
        });
        pullToRefreshListView.setOnRefreshListener(this);
        // Passing this as the listener makes the footer call onLoadMore.
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * 处理已过期工单列表的响应内容
     */
    private void handleListResponse(String json) throws Exception {
        InfoResponseListEntityBase data = (InfoResponseListEntityBase) JsonUtils.fromJson(json, new TypeToken<InfoResponseListEntityBase<AwaitAllocationTaskEntity>>() {
        }.getType());
        // The footer is reset and the badge zeroed before the status check, so a failed or empty
        // response still clears both.
        finishLoadMore();
        ((WorkOrderActivity) getActivity()).setTaskBadge("已过期", 0);

        if (data != null && data.getStatus() == 200) {
            // The first response creates the list. A later response for page 1 empties it before
            // adding rows, and a response for any later page appends.
            if (taskList == null) {
                taskList = new ArrayList<>();
            } else {
                if (pageIndex == 1) {//重新加载第一页 清空之前的数据
                    taskList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // An empty page shows the server message and returns before pageIndex++, so the next
            // load-more asks for the same page again, and dataLoaded is left as it was.
            if (data.getData() == null || data.getData().isEmpty()) {
                showToast(2, data.getMsg());
                return;
            }

            taskList.addAll(data.getData());
            // Advances only after rows were added; after pages 1 and 2 have loaded, it is 3 for
            // the next load-more.
            pageIndex++;
            // The adapter is built on the first non-empty page and bound to taskList; later pages
            // only call notifyDataSetChanged.
            if (adapter == null) {
                adapter = new CommonAdapter<AwaitAllocationTaskEntity>(activity, taskList, R.layout.adapter_item_past_due) {
                    @Override
                    public void convert(ViewHolder viewHolder, int position, AwaitAllocationTaskEntity item) {
                        String task_type = null;
                        // Maps taskFrom values 1 to 4 to a label; any other value shows 无.
                        switch (item.getTaskFrom()) {
                            case "1":
                                task_type = getString(R.string.everyday_report);//每日上报
                                break;
                            case "2":
                                task_type = getString(R.string.headquarters_inspect);//总部抽查
                                break;
                            case "3":
                                task_type = getString(R.string.the_company_for_verification);//公司抽验
                                break;
                            case "4":
                                task_type = getString(R.string.project_audits);//项目抽查
                                break;
                            default:
                                task_type = "无";
                                break;
                        }
                        viewHolder.setText(R.id.tv_title, "标题：" + item.getCatedes())//标题
                                .setText(R.id.tv_uploading_human, "上传人：" + item.getSender())//上传人
                                .setText(R.id.tv_task_type, "上传类型：" + task_type) // 上传类型
                                .setText(R.id.tv_due_time, "过期时间：" + DateUtil.formatTimestamp(item.getEndtime(), "yyyy-MM-dd HH:mm"));//过期时间
                        final Button btnAllocation = (Button) viewHolder.getView(R.id.button_allocation);
                        final Button complete = (Button) viewHolder.getView(R.id.button_complete);
                        final RelativeLayout allocation = (RelativeLayout) viewHolder.getView(R.id.relativeLayout_allocation);
                        final RelativeLayout complete_layout = (RelativeLayout) viewHolder.getView(R.id.relativeLayout_complete);
                        final ImageView pastdue = (ImageView) viewHolder.getView(R.id.iv_pastdue);
                        final LinearLayout click = (LinearLayout) viewHolder.getView(R.id.ll_item_click);


                        // Sets the overtime marker from is_overtime. For task types other than
                        // "1", the select-mode branch below may show or hide it again.
                        if ("1".equals(item.getIs_overtime())) {//是否超时
                            pastdue.setVisibility(View.VISIBLE);
                        } else {
                            pastdue.setVisibility(View.GONE);
                        }

                        // Rows with task_type "1" offer report and close, based on permissions.
                        // When neither permission is held, both buttons are hidden, but the whole
                        // row still opens the detail screen through ll_item_click.
                        if ("1".equals(item.getTask_type())) {
                            if (!PermissionEntity.getInstance().isReportedOrder() && !PermissionEntity.getInstance().isCloseTask()) {
                                allocation.setVisibility(View.GONE);
                                complete_layout.setVisibility(View.GONE);
                                click.setTag(item);
                                click.setOnClickListener(PastDueFragment.this);
                            } else {
                                // Each permission shows its own button. The row click is attached
                                // whenever at least one of the two is held.
                                if (PermissionEntity.getInstance().isReportedOrder()) {//上报
                                    allocation.setVisibility(View.VISIBLE);
                                    btnAllocation.setTag(item);
                                    btnAllocation.setOnClickListener(PastDueFragment.this);
                                    btnAllocation.setText(R.string.report);
                                    click.setTag(item);
                                    click.setOnClickListener(PastDueFragment.this);
                                } else {
                                    allocation.setVisibility(View.GONE);
                                }
                                if (PermissionEntity.getInstance().isCloseTask()) {//关闭
                                    complete_layout.setVisibility(View.VISIBLE);
                                    complete.setTag(item);
                                    complete.setOnClickListener(PastDueFragment.this);
                                    complete.setText(R.string.close);
                                    click.setTag(item);
                                    click.setOnClickListener(PastDueFragment.this);
                                } else {
                                    complete_layout.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // All other task types show allocation only with assign permission.
                            // They always set up the complete button with the end_task text, and
                            // they turn off the row click.
                            if (PermissionEntity.getInstance().isAssignOrder()) {//分配
                                allocation.setVisibility(View.VISIBLE);
                                btnAllocation.setTag(item);
                                btnAllocation.setOnClickListener(PastDueFragment.this);
                                btnAllocation.setText(R.string.allocation);
                            } else {
                                allocation.setVisibility(View.GONE);
                            }
                            complete.setTag(item);
                            complete.setOnClickListener(PastDueFragment.this);
                            complete.setText(R.string.end_task);
                            // Clears any row listener the view may still hold from a type-1 item,
                            // so these rows do not open the report detail.
                            click.setOnClickListener(null);
                            click.setClickable(false);
                            // In select mode, both buttons are hidden and the pastdue image serves
                            // as the check mark, chosen from selectedIds. Type-1 rows skip this
                            // branch, in line with their being unselectable.
                            if (selectMode) {
                                allocation.setVisibility(View.GONE);
                                complete_layout.setVisibility(View.GONE);
                                pastdue.setVisibility(View.VISIBLE);//显示选中和非选中图标，隐藏按钮

                                if (selectedIds.contains(item.getId())) {
                                    pastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select));
                                } else {
                                    pastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_no_select));
                                }
                            } else {
                                // Outside select mode, restores everything select mode changed:
                                // button visibility, the pastdue drawable and the overtime-based
                                // visibility.
                                allocation.setVisibility(PermissionEntity.getInstance().isAssignOrder()
                                        ? View.VISIBLE : View.GONE);
                                complete_layout.setVisibility(View.VISIBLE);
                                pastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pastdue));
                                if ("1".equals(item.getIs_overtime())) {//是否超时
                                    pastdue.setVisibility(View.VISIBLE);
                                } else {
                                    pastdue.setVisibility(View.GONE);
                                }
                            }
                        }

                        // A send time of "0" is shown as 暂无 instead of being formatted as a
                        // timestamp.
                        if ("0".equals(item.getSendtime())) {
                            viewHolder.setText(R.id.tv_allocation_time, "分配时间：" + "暂无");//分配时间
                        } else {
                            viewHolder.setText(R.id.tv_allocation_time, "分配时间：" + DateUtil.formatTimestamp(item.getSendtime(), "yyyy-MM-dd HH:mm"));//分配时间
                        }

                    }

                };
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The badge count is taken from the cnt field of the first row.
            if (taskList.size() > 0) {
                ((WorkOrderActivity) getActivity()).setTaskBadge("已过期", taskList.get(0).getCnt());
            }
            // Set only when the status is 200 and the page brought rows, which stops
            // initDataIfNeeded from loading again.
            dataLoaded = true;
        } else {
            // Reached on a non-200 status or an unparsable response. The message is shown when
            // there is one.
            if (data != null) {
                showToast(2, data.getMsg());
            }

            // A non-null adapter means taskList exists, so clearing it here is only done for a
            // page-1 request.
            if (adapter != null && pageIndex == 1) {
                taskList.clear();
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 全选或取消全选
     */
    private void toggleSelectAll() throws Exception {
        //没有选中时全选，否则全部取消
        if (selectedTasks.isEmpty()) {
            // Selects every selectable task when nothing is selected, and clears the selection
            // otherwise. With one task already picked, pressing the button clears it instead of
            // selecting the rest.
            for (AwaitAllocationTaskEntity task : taskList) {
                if (!"1".equals(task.getTaskFrom())) {
                    selectedTasks.add(task);
                }
            }
        } else {
            selectedTasks.clear();
        }
        // selectedIds is emptied first, so toggling each selected task's id adds it, and the id
        // list is rebuilt to match selectedTasks.
        clearSelection();
        for (AwaitAllocationTaskEntity task : selectedTasks) {
            if (!"1".equals(task.getTaskFrom())) {
                toggleSelection(task.getId());
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理任务提交结果的响应内容
     */
    private void handleCompleteResponse(String json) throws Exception {
        // A null parse result shows 数据异常. Otherwise the server message is always shown, and status
        // 200 also reloads page 1 and sends a refresh broadcast.
        InfoResponseEntity taskResponse = (InfoResponseEntity) JsonUtils.fromJson(json, InfoResponseEntity.class);
        if (taskResponse == null) {
            ToastUtils.showToast(activity, "数据异常");
        } else {
            if (taskResponse.getStatus() == 200) {
                reloadFirstPage();//重新加载第一页
                sendRefreshBroadcast();//刷新其他页面
            }
            ToastUtils.showToast(activity, taskResponse.getMsg());//提示服务端返回的信息
        }
    }

    /**
     * 加载失败
     */
    private void onLoadFailed() {
        // The list is cleared only when the failed request was for page 1; a failed later page
        // keeps the rows already shown.
        if (taskList != null && pageIndex == 1) {
            taskList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Puts back the empty view if the list has lost it, so an emptied list still shows the
        // no-task text.
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(createEmptyView(R.string.no_due_task));
        }
        finishLoadMore();
    }

    /**
     * 取消选择模式
     */
    private void cancelSelectMode() {
        // Empties both the entity and id selections, so re-entering select mode starts with
        // nothing picked; setSelectMode redraws the rows with their buttons.
        selectedTasks.clear();
        layoutCacheChoice.setVisibility(View.GONE);
        selectMode = false;
        setSelectMode(false);
        clearSelection();
    }

    /**
     * 进入选择模式
     */
    private void enterSelectMode() {
        // Leaves selectedTasks and selectedIds as they are; only cancelSelectMode empties them.
        layoutCacheChoice.setVisibility(View.VISIBLE);
        selectMode = true;
        setSelectMode(true);
    }

    /**
     * 获取任务列表的请求参数
     */
    private RequestParams createListParams() {
        // Reads userId and pageIndex at call time, so every caller sets pageIndex before building
        // these parameters.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(userId));
        params.put("page", String.valueOf(pageIndex));
        return params;
    }

    /**
     * 开始下载工单缓存的详细信息
     */
    private void startDownload(String taskId) {
        // Starts the download service task for one task id.
        DownloadTask task = DownloadService.getDownloadTask(activity);
        task.setType("5");
        task.setTaskId(taskId);
        task.start();
    }

    /**
     * 缓存任务的请求参数
     */
    private RequestParams createCacheParams(CacheEntity task) {
        // Uses the entity's task id, so the caller must set that id before building these
        // parameters.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("taskid", task.getTaskId());
        return params;
    }

    /**
     * Adds the id if it is absent and removes it if it is present, so calling it twice leaves the
     * list unchanged.
     */
    public void toggleSelection(String id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    /**
     * Redraws the list, because convert reads selectMode to choose between buttons and check
     * icons.
     */
    public void setSelectMode(boolean select) {
        selectMode = select;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.complete.refresh");
        activity.sendBroadcast(intent);
    }

    /**
     * 重新加载第一页
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        requestData(getActivity(), ApiConstants.PAST_DUE_LIST_URL, false, 0, createListParams(), this);
    }

    /**
     * 任务操作的请求参数
     */
    private RequestParams createTaskParams(String taskId) {
        // Reads the user id from UserSession at call time, not from the userId field.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("taskid", taskId);
        params.put("userid", String.valueOf(UserSession.getUserId()));
        return params;
    }

    /**
     * Handles the two buttons bound by ButterKnife, plus the row, allocation and complete views
     * set up in convert. Each of those views carries its task entity as its tag.
     */
    @OnClick({R.id.btn_all_select, R.id.btn_check_cache})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The row click opens the report/close detail screen with request code 88 and marks
            // the task as past due.
            case R.id.ll_item_click: {
                AwaitAllocationTaskEntity entity = (AwaitAllocationTaskEntity) v.getTag();
                String taskid = entity.getId();
                intent.setClass(activity, ReportCloseDetailActivity.class);
                intent.putExtra("taskid", taskid);
                intent.putExtra("is_pustdue", true);//表示是已过期的任务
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
                // With nothing selected, the user is prompted to choose work orders and nothing is
                // saved.
                if (selectedTasks.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.please_select_work_order_cache);
                    break;
                }
                for (AwaitAllocationTaskEntity temp : selectedTasks) {
                    CacheEntity cacheEntity;//缓存实体
                    // Looks up a cache row by task id. If none exists, a new entity is made; if
                    // one does, the first match is reused and its download starts again.
                    QueryBuilder<CacheEntity> queryBuilder = DbHelper.getInstance(activity).queryCache().where(CacheDao.Properties.TaskId.eq(temp.getId()));
                    if (queryBuilder.count() == 0) {
                        //不存在新建
                        cacheEntity = new CacheEntity();
                    } else {
                        //存在更新
                        cacheEntity = queryBuilder.list().get(0);
                        startDownload(temp.getId());
                    }
                    cacheEntity.setUserId(Long.valueOf(UserSession.getUserId()));
                    cacheEntity.setTaskId(temp.getId());//缓存任务的id
                    cacheEntity.setCacheStatus("1");
                    cacheEntity.setCacheType(ApiConstants.CACHE_TYPE_SPECIAL_PROJECT);
                    cacheEntity.setRequestCode(107);
                    cacheEntity.setSaveState("2");
                    cacheEntity.setIsOvertime(temp.getIs_overtime());//任务是否超时
                    cacheEntity.setSender(temp.getSender());//发送者
                    cacheEntity.setSendTime(temp.getSendtime());//发送时间
                    cacheEntity.setTaskFrom(temp.getTaskFrom());//任务的来源
                    cacheEntity.setDes(temp.getDes());
                    // Built after setTaskId, because createCacheParams reads the task id from the
                    // entity.
                    cacheEntity.setParams(ArrangeStatusText.buildParamString(createCacheParams(cacheEntity)));

                    DbHelper.getInstance(activity);
                    // insertOrReplace writes a new entity or overwrites the reused one, so each
                    // task ends up with one cache row.
                    DbHelper.getCacheDao().insertOrReplace(cacheEntity);
                }
                // After saving, opens the cache screen, makes the activity leave filter mode, and
                // leaves select mode, which clears the selections.
                intent.setClass(activity, SpicialProjectCacheActivity.class);
                intent.putExtra("is_pustdue", true);
                startActivity(intent);
                ((WorkOrderActivity) activity).exitFilterMode();
                cancelSelectMode();//取消选择模式
                break;
            case R.id.button_allocation: {//分配按钮
                AwaitAllocationTaskEntity entity1 = (AwaitAllocationTaskEntity) v.getTag();
                String taskid1 = entity1.getId();
                // For task_type "1", the button opens the report screen, and only with report
                // permission. Other types open the allocation detail.
                if ("1".equals(entity1.getTask_type())) {
                    if (PermissionEntity.getInstance().isReportedOrder()) {
                        intent.setClass(activity, SendReportActivity.class);
                        intent.putExtra("taskid", taskid1);
                        intent.putExtra("is_pustdue", true);
                        intent.putExtra("des", entity1.getDes());
                        startActivityForResult(intent, 88);
                    }
                } else {
                    intent.setClass(activity, AwaitAllocationDetailActivity.class);
                    intent.putExtra("taskid", taskid1);//传送任务id获取到任务详情
                    intent.putExtra("is_pustdue", true);//表示是已过期的任务
                    startActivity(intent);
                }
                break;
            }
            case R.id.button_complete: {//完结按钮
                AwaitAllocationTaskEntity entity = (AwaitAllocationTaskEntity) v.getTag();
                final String taskId = entity.getId();

                // For task_type "1" with close permission, a confirm dialog appears first. The
                // close request runs only when the dialog reports which as 2, and its tag 4 result
                // goes to handleCompleteResponse.
                if ("1".equals(entity.getTask_type())) {
                    if (PermissionEntity.getInstance().isCloseTask()) {
                        //弹出对话框
                        DialogHelper.getInstance().showConfirmDialog(activity, R.string.title_tip, R.string.task_not_to_solve,
                                R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 2) {
                                            try {
                                                requestData(getActivity(), ApiConstants.CLOSE_TASK_URL, true, 4, createTaskParams(taskId), PastDueFragment.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                } else {
                    // Other task types open the completion detail screen instead of closing
                    // directly.
                    intent.setClass(activity, CompleteDetailActivity.class);
                    intent.putExtra("taskid", taskId);//传送任务id获取到任务详情
                    intent.putExtra("is_pustdue", true);//表示是已过期的任务
                    startActivity(intent);
                }
                break;
            }
        }
    }
}
