/*
 * Shows a paged, pull-to-refreshable list of tasks of kind 2, which the request comment lists as
 * "my handling tasks". Each request carries tag 0 and the current page, and its reply reaches
 * onSuccess, which calls handleResponse. The page field is the state all methods share: refreshes
 * reset it to 1, and it moves ahead only after a page arrives with a non-null list. prepareList
 * runs on every reply, including failures; when page is 1 it first clears the rows. Tapping a row
 * opens MyTaskDescriptionActivity with the task's kind, type, id and status.
 */
package com.dravivan.manage.app.my_tasks.fragment;


import app.session.UserSession;
import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.adapter.HasDoTasksAdapter;
import com.dravivan.manage.app.my_tasks.entity.MyTasksListEntity;
import com.dravivan.manage.app.my_tasks.entity.MyTasksResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HasdoTasksFragment extends BaseFragment implements RequestCallback, PullToRefreshBase.OnRefreshListener,
        BaseFragment.LoadMoreListener{
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;

    private HasDoTasksAdapter adapter;
    private List<MyTasksListEntity> tasks;

    /**
     * Sent as the request's "type" parameter and passed to the detail activity as "taskkind".
     */
    private int taskKind=2;//任务种类
    /**
     * This is the page number to request next, counted from 1.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        // Binding must happen before setupList, which uses ptrLv.
        ButterKnife.bind(this,root);
        setupList(inflater);
        requestInitialData();
        return  root;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * 加载任务列表
     *
     */
    private void setupList(final LayoutInflater inflater){
        // The adapter shares this list. handleResponse and prepareList change it in place and then
        // notify the adapter, so the list must not be replaced by a new one.
        tasks=new ArrayList<>();
        adapter=new HasDoTasksAdapter(getActivity(),tasks);
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count one header row ahead of the data, so position 1 maps to
                // entity 0.
                MyTasksListEntity bean=adapter.getEntity(position-1);
                Intent intent=new Intent(activity, MyTaskDescriptionActivity.class);
                intent.putExtra("taskkind",taskKind);
                intent.putExtra("tasktype",bean.getTask_type()); //0:专项任务；1：处理任务；2：监督任务
                intent.putExtra("taskid",bean.getId());
                intent.putExtra("taskstatus",bean.getStatus());
                startActivity(intent);
            }
        });
        // Adds a load-more footer and registers this fragment, so onLoadMore is called when more
        // rows are wanted.
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, inflater, this);
    }



    private void handleResponse(String response) {
        MyTasksResponseEntity responseEntity=(MyTasksResponseEntity) JsonUtils.fromJson(response,MyTasksResponseEntity.class);
        // This runs before the status check, so a page-1 reply clears the old rows even when it is
        // an error. For example, a refresh answered with 401 leaves an empty list and a message.
        prepareList();
        if(null!=responseEntity){
            switch (responseEntity.getStatus()){
                case 200:
                    List<MyTasksListEntity> list=responseEntity.getList();
                    // A null list on page 1 leaves the list empty, which shows the empty view. On
                    // a later page it shows the server message instead.
                    if(null==list){
                        if(page==1){
                            adapter.notifyDataSetChanged();
                        }else{
                            showToast(1,responseEntity.getMsg());
                        }
                    }else{
                        tasks.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The only place page advances. After page 1 loads, page becomes 2, and
                        // the next onLoadMore asks for page 2.
                        page++;
                    }
                    break;
                case 401:
                case 402:
                case 403:
                    if(page==1){
                        adapter.notifyDataSetChanged();
                    }
                    showToast(1, responseEntity.getMsg());
                    break;
                default:
                    showToast(1, responseEntity.getMsg());
                    break;
            }
        }
    }

    private void requestInitialData() {
        requestDataWithRefresh(activity, ApiConstants.MY_TASKS_LIST, true, ptrLv, this, 0, buildRequest(),this);
    }
    private RequestParams buildRequest() {
        RequestParams requestParams = HttpUtils.buildCommonParams(activity);
        requestParams.put("userid", UserSession.getUserId() + "");
        requestParams.put("type", taskKind+"");//1:我的上报任务列表；2:我的处理任务列表；3:我的监督任务列表
        // Sends "1" when the user has the assign-order permission, otherwise "0".
        requestParams.put("transmit", PermissionEntity.getInstance().isAssignOrder()?"1":"0");
        requestParams.put("page", page+"");
        return requestParams;
    }

    private void prepareList(){
        if(null!=tasks){
            if(page==1){
                tasks.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // The empty view is created only once, the first time any reply or failure is handled.
        if(null==ptrLv.getRefreshableView().getEmptyView()){
            ptrLv.setEmptyView(createEmptyView(R.string.no_has_do_tasks));
        }
        finishLoadMore();
    }

    public void refresh() {
        page=1;
        requestData(activity, ApiConstants.MY_TASKS_LIST, false, 0, buildRequest(),this);
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        // On page 1 a network failure also clears the existing rows.
        prepareList();
        showToast(1, R.string.error_internet);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()){
            case 0:
                // Exceptions are printed and not rethrown, so a bad reply leaves the list in
                // whatever state it reached.
                try {
                    handleResponse(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Skips load-more while a pull-to-refresh is running, so the two cannot request at the
        // same time.
        if (!ptrLv.isRefreshing())
            requestData(activity, ApiConstants.MY_TASKS_LIST, false, 0, buildRequest(), this);
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Page must be reset before buildRequest runs, so the request asks for page 1 and the
        // reply replaces the old rows.
        page=1;
        requestData(activity, ApiConstants.MY_TASKS_LIST, false, 0, buildRequest(), this);
    }
}
