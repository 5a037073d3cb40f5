/*
 * Shows the paged list of qualified tasks (task type "4") for the current user and opens a task's
 * detail screen when a row is tapped. loadData, onRefresh and onLoadMore all build the same
 * request from userId and pageIndex and send it to the task list endpoint, with this fragment as
 * listener. onRequestSuccess passes code-0 replies to handleResponse, which merges each page into
 * tasks and advances pageIndex. A pageIndex of 0 means the next reply replaces the list; otherwise
 * the reply is appended. AlreadySendFragment calls loadData to reload this tab.
 */
package com.dravivan.manage.app.send_work_order.fragments;

import android.annotation.SuppressLint;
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
import com.dravivan.manage.app.send_work_order.entity.AlreadyQualifiedTaskEntity;
import com.dravivan.manage.app.send_work_order.entity.AlreadyQualifiedTaskParseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;
import app.config.ApiConstants;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.util.JsonUtils;
import app.network.RequestFactory;

/**
 * 已派工 - 已合格子tab
 */
@SuppressLint("ValidFragment")
public class AlreadyQualifiedFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        BaseFragment.BroadcastListener, OnRequestListener {
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    //用户id
    private int userId;
    /**
     * Next page number to request. When it is 0, the next successful reply replaces the list
     * instead of extending it.
     */
    private int pageIndex;
    private ListView listView;
    private BaseListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AlreadyQualifiedTaskEntity> tasks;

    private void initListView(LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        View emptyView = createEmptyView(R.string.no_already_assign_task);
        listView.setEmptyView(emptyView);
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        setupFooter(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * Only a status of "200" counts as success. A non-empty page is appended and pageIndex moves
     * on by one: after a first-page reply pageIndex is 1, so onLoadMore asks for page 1. An empty
     * page leaves pageIndex unchanged and only shows the server message. When pageIndex is 0, the
     * old rows are cleared first, in both the success and the error branch.
     */
    private void handleResponse(String data) {
        AlreadyQualifiedTaskParseEntity parseEntity = (AlreadyQualifiedTaskParseEntity)
                JsonUtils.parse(data, AlreadyQualifiedTaskParseEntity.class);
        hideLoading();
        if (parseEntity != null && parseEntity.getStatus().equals("200")) {
            if (tasks == null) {
                tasks = new ArrayList<>();
            } else if (pageIndex == 0) {
                tasks.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (parseEntity.getList() != null && parseEntity.getList().size() > 0) {
                tasks.addAll(parseEntity.getList());
                pageIndex += 1;
                // The adapter is built on the first non-empty page and bound to the list at that
                // point. Later pages only notify it.
                if (adapter == null) {
                    adapter = new AlreadyQualifiedAdapter(this, activity, tasks,
                            R.layout.adapter_item_already_allocation);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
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
        //任务状态已合格
        params.put("tasktype", "4");
        params.put("page", String.valueOf(pageIndex));
        return params;
    }

    /**
     * 从第一页加载列表数据
     */
    public void loadData() {
        // Re-reads the user id and resets to the first page. Unlike onRefresh and onLoadMore, it
        // passes true and the list view to sendRequest.
        userId = userManager.getUserId();
        pageIndex = 0;
        //构造请求参数
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList, true, pullToRefreshListView,
                this, 0, params, this);
    }


    @Override
    public void onRequestFailed(HttpResponse response, String data) {
        showMessage(1, R.string.data_request_fail);
        hideLoading();
    }

    @Override
    public void onRequestSuccess(HttpResponse response, String data) {
        int code = response.getCode();
        // Only code 0 is handled. Other codes reach no branch, so the list and the loading state
        // stay as they are.
        switch (code) {
            case 0:
                handleResponse(data);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page at the current pageIndex, which handleResponse has already advanced
        // past the last page it appended.
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList,
                false, 0, params, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_allocation,
                container, false);
        ButterKnife.bind(this, view);
        initListView(inflater);
        //加载数据
        loadData();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AlreadyAllocationDetailActivity.class);
        // The clicked position is one past the index in tasks, because the list view counts one
        // row ahead of the first task.
        intent.putExtra("taskid", tasks.get(position - 1).getId());
        //任务状态已合格
        intent.putExtra("status", "4");
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageIndex = 0;
        RequestParams params = buildRequestParams();
        sendRequest(activity, ApiConstants.taskList,
                false, 0, params, this);
    }
}
