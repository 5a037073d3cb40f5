/*
 * Shows the paged list of tasks needing modification (task type "5") for the current user, and
 * tells a TaskRemovalListener when a task opened from it comes back from its detail screen.
 * onCreateView wires the list, loads the first page and registers for the
 * "com.already.allocation.refresh" broadcast. The broadcast, pull-to-refresh and load-more all
 * reuse buildRequestParams with the shared pageIndex. onRequestSuccess passes code-0 replies to
 * handleResponse, while onRequestFailed falls back to showEmptyState. onItemClick records the
 * opened task and starts the detail screen with request code 18, which onActivityResult later
 * matches.
 */
package com.dravivan.manage.app.send_work_order.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.send_work_order.AlreadyAllocationDetailActivity;
import com.dravivan.manage.app.send_work_order.entity.NeedModificationTaskEntity;
import com.dravivan.manage.app.send_work_order.entity.NeedModificationTaskParseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiConstants;
import adapter.BaseListAdapter;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.util.JsonUtils;
import app.network.RequestFactory;

/**
 * 需整改任务列表
 */
@SuppressLint("ValidFragment")
public class NeedModificationFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.BroadcastListener, BaseFragment.ResultListener, OnRequestListener {
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    //用户id
    private int userId;
    /**
     * Next page to request. When it is 0, the next successful reply replaces the list.
     */
    private int pageIndex;
    private ListView listView;
    private BaseListAdapter adapter;
    private List<NeedModificationTaskEntity> tasks;
    /**
     * Set by AlreadySendFragment so that the qualified tab reloads after a task is removed here.
     * It may be null.
     */
    private TaskRemovalListener removalListener;
    private NeedModificationTaskEntity openedTask;

    private void initListView(LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        // On first creation the adapter is still null, so nothing is bound until handleResponse
        // builds it. If the view is created again, the existing adapter is bound here.
        listView.setAdapter(adapter);
        View emptyView = createEmptyView(R.string.no_already_assign_task);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        setupFooter(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * On status "200", a page-0 reply replaces the list and each non-empty page is appended, with
     * pageIndex advancing by one. An empty page only refreshes the adapter and shows the server
     * message. On a non-200 reply, the message is shown if the reply parsed, and a page-0 request
     * clears the rows that were shown.
     */
    private void handleResponse(String data) {
        NeedModificationTaskParseEntity parseEntity = (NeedModificationTaskParseEntity) JsonUtils.parse(data, NeedModificationTaskParseEntity.class);
        hideLoading();
        if (parseEntity != null && parseEntity.getStatus().equals("200")) {
            if (tasks == null) {
                tasks = new ArrayList<>();
            } else if (pageIndex == 0) {
                tasks.clear();
            }
            if (parseEntity.getList() != null && parseEntity.getList().size() > 0) {
                tasks.addAll(parseEntity.getList());
                pageIndex += 1;
                if (adapter == null) {
                    // Built on the first non-empty page with this fragment and the shared tasks
                    // list, then attached to the list view.
                    adapter = new NeedModificationAdapter(this, activity, tasks, R.layout.adapter_item_need_change);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showMessage(1, parseEntity.getMsg());
            }

        } else {
            if (parseEntity != null) {
                showMessage(1, parseEntity.getMsg());
            }
            if (adapter != null && pageIndex == 0) {
                tasks.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 构造请求参数
     *
     * @return 请求参数
     */
    private RequestParams buildRequestParams() {
        RequestParams params = RequestFactory.create(activity);
        params.put("userid", String.valueOf(userId));
        //任务状态需整改
        params.put("tasktype", "5");
        params.put("page", String.valueOf(pageIndex));
        return params;
    }

    /**
     * Clears the rows only if the failed request was for page 0, so a failed load-more keeps what
     * is already shown. The empty view is attached only when none is set yet.
     */
    private void showEmptyState() {
        if (tasks != null && pageIndex == 0) {
            tasks.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (listView.getEmptyView() == null) {
            View emptyView = createEmptyView(R.string.no_due_task);
            listView.setEmptyView(emptyView);
        }
        hideLoading();
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // Re-reads the user id but keeps pageIndex, which is 0 on the first call from
        // onCreateView.
        userId = userManager.getUserId();
        //构造请求参数
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList, true, pullToRefreshListView, this, 0, params, this);
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        // A broadcast reloads from page 0, so the reply replaces the list.
        pageIndex = 0;
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList, false, 0, params, this);
    }


    public void setRemovalListener(TaskRemovalListener removalListener) {
        this.removalListener = removalListener;
    }

    @Override
    public void onRequestFailed(HttpResponse response, String data) {
        showEmptyState();
        showMessage(1, R.string.data_request_fail);
    }

    @Override
    public void onRequestSuccess(HttpResponse response, String data) {
        int code = response.getCode();
        switch (code) {
            case 0:
                handleResponse(data);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page at pageIndex, which handleResponse advanced after the last non-empty
        // page.
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList,
                false, 0, params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 pairs with onItemClick. A missing intent or a position of -1 leaves both
        // the list and the listener untouched.
        if (requestCode == 18 && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // remove(Object) removes the opened task only if the list still holds it, so a
                // reload since the item was opened leaves the list untouched.
                if (tasks != null && tasks.remove(openedTask)) {
                    adapter.notifyDataSetChanged();
                }
                // The listener is told whenever a position came back, even if the task was no
                // longer in the list.
                if (removalListener != null) {
                    removalListener.onTaskRemoved();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_allocation,
                container, false);
        ButterKnife.bind(this, view);
        initListView(inflater);
        //加载数据
        loadData();
        registerBroadcast(this, new String[]{"com.already.allocation.refresh"});
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AlreadyAllocationDetailActivity.class);
        // position - 1 skips the list header row. The opened task is kept so
        // onActivityResult can remove this task.
        NeedModificationTaskEntity entity = this.tasks.get(position - 1);
        openedTask = entity;
        // The detail screen gets the task's status, id, list index and status code. The index
        // comes back as "position" and is checked against -1.
        intent.putExtra("status", entity.getStatus());
        intent.putExtra("taskid", entity.getId());
        intent.putExtra("position", position - 1);
        intent.putExtra("taskstatus", entity.getStatuscode());
        startActivityForResult(intent, 18);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageIndex = 0;
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList, false, 0, params, this);
    }

    /**
     * Callback for a task removed through its detail screen. AlreadySendFragment implements it to
     * reload the qualified tab.
     */
    public interface TaskRemovalListener {
        void onTaskRemoved();
    }
}
