/*
 * Shows the paged list of tasks not yet dispatched (task type "6") for the current user, and drops
 * a task once its detail screen returns it. onCreateView registers for the
 * "com.allocation.refresh" broadcast, wires the list, and loads the first page only if no
 * successful reply has arrived yet. The broadcast, pull-to-refresh and load-more then reuse
 * buildRequestParams with the shared pageIndex. onRequestSuccess passes code-0 replies to
 * handleResponse, which merges pages into tasks. onClick opens the detail screen with request code
 * 88.
 */
package com.dravivan.manage.app.send_work_order.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.send_work_order.entity.AwaitAllocationTaskEntity;
import com.dravivan.manage.app.send_work_order.entity.AwaitAllocationTaskParseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.util2.Logger;
import app.config.ApiConstants;
import adapter.AwaitTaskAdapter;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.util.JsonUtils;
import app.network.RequestFactory;

/**
 * 未派工列表
 */
@SuppressLint("ValidFragment")
public class AwaitAllocationFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.BroadcastListener, BaseFragment.ResultListener, OnRequestListener {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    //用户id
    private int userId;
    /**
     * Next page to request. It starts at 0 and handleResponse advances it after each non-empty
     * page.
     */
    private int pageIndex = 0;
    private ListView listView;
    private AwaitTaskAdapter adapter;
    List<AwaitAllocationTaskEntity> tasks;
    /**
     * Set from getActivity in onCreateView. It is used for the request params, the adapter and the
     * detail intent.
     */
    Activity activity;
    /**
     * Set by any reply with status "200", even an empty one. After that, loadDataIfNeeded stops
     * requesting.
     */
    private boolean loaded;

    private void initListView(LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AwaitItemClickListener(this));
        setupFooter(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * On status "200", a page-0 reply replaces the list and later pages extend it. pageIndex only
     * grows when a page holds items, so after an empty page the next load-more asks for the same
     * page again. The empty view is attached when the adapter is first built or in the error
     * branch, so no placeholder appears before the first reply. An unparsable reply shows the
     * generic failure text instead of the server message.
     */
    private void handleResponse(String data) throws Exception {
        Logger.log("AwaitAllocationFragment:  " + data);

        AwaitAllocationTaskParseEntity parseEntity = (AwaitAllocationTaskParseEntity) JsonUtils.parse(data, AwaitAllocationTaskParseEntity.class);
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
                    // This fragment and the shared list are passed to the adapter. onClick expects
                    // the clicked view's tag to hold the row index.
                    adapter = new AwaitTaskAdapter(activity, this, tasks);
                    listView.setAdapter(adapter);
                    View emptyView = createEmptyView(R.string.no_backlog_task);
                    listView.setEmptyView(emptyView);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showMessage(0, parseEntity.getMsg());
            }
            loaded = true;
        } else {
            if (parseEntity == null) {
                showMessage(0, R.string.data_request_fail);
            } else {
                showMessage(0, parseEntity.getMsg());
            }
            if(tasks != null && pageIndex == 0){
                tasks.clear();
            }
            View emptyView = createEmptyView(R.string.no_backlog_task);
            listView.setEmptyView(emptyView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        userId = userManager.getUserId();
        //构造请求参数
        RequestParams params = buildRequestParams();

        // Uses the current pageIndex, which is 0 unless a page has already been appended. Unlike
        // the other requests, it passes true and the list view.
        sendRequest(getActivity(), ApiConstants.taskList, true, pullToRefreshListView, this, 0, params, this);

    }

    /**
     * 构造请求参数
     *
     * @return 请求参数
     */
    private RequestParams buildRequestParams() {
        RequestParams params = RequestFactory.create(activity);
        params.put("userid", String.valueOf(userId));
        //任务状态未派工
        params.put("tasktype", "6");
        params.put("page", String.valueOf(pageIndex));
        return params;
    }


    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 尚未加载过数据时加载数据
     */
    public void loadDataIfNeeded() {
        // loaded is set only by a successful reply, so after a failed or non-200 reply the next
        // call requests again.
        if (!loaded) {
            Logger.log("加载数据 。。。。。。。。。 ");
            this.loadData();
        }
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        // A "com.allocation.refresh" broadcast reloads from the first page, so the reply replaces
        // the list.
        pageIndex = 0;
        RequestParams params = buildRequestParams();
        sendRequest(getActivity(), ApiConstants.taskList, false, 0, params, this);
    }

    @Override
    public void onRequestFailed(HttpResponse response, String data) {
        showMessage(0, R.string.data_request_fail);
        View emptyView = createEmptyView(R.string.no_backlog_task);
        listView.setEmptyView(emptyView);
        hideLoading();
    }

    @Override
    public void onRequestSuccess(HttpResponse response, String data) {
        // Only code 0 is handled. Any exception from parsing or from updating the list is caught
        // and printed so that it does not leave this callback.
        int code = response.getCode();
        switch (code) {
            case 0:
                try {
                    handleResponse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        RequestParams params = buildRequestParams();
        sendRequest(getActivity(), ApiConstants.taskList,
                false, 0, params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 88 matches the one used in onClick. The detail screen returns the row index
        // it was given as "position", and that row is removed and the list refreshed. A result
        // with no data or with -1 leaves the list unchanged.
        if(data != null){
            if(requestCode == 88){
                int position = data.getIntExtra("position", -1);
                if(position != -1){
                    if(tasks.contains(tasks.get(position))){
                        tasks.remove(tasks.get(position));
                        refreshAdapter();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AwaitAllocationDetailActivity.class);
        // The row index comes from the view's tag and is sent along so that it can be returned in
        // the result.
        int position = (Integer) v.getTag();
        intent.putExtra("taskid", tasks.get(position).getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, 88);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_await_allocation,
                container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        registerBroadcast(this, new String[]{"com.allocation.refresh"});
        initListView(inflater);
        loadDataIfNeeded();
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageIndex = 0;
        RequestParams params = buildRequestParams();
        sendRequest(getActivity(), ApiConstants.taskList,
                false, 0, params, this);
    }
}
