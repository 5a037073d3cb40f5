/*
 * Loads pages of the user's type "3" publication tasks into a pull-to-refresh list, appends each
 * page and opens a detail screen when a row is tapped. onCreateView binds the views, adds the
 * load-more footer, builds the adapter and sends the first request. Pull-to-refresh and
 * reloadWithEid reset page to 1, while load-more asks for the current page. Every request uses tag
 * 0 and ends in onSuccess or onFailure, and both go through finishLoading, which empties the
 * shared list on page 1 before new rows are added. page goes up only after a status-200 reply.
 */
package com.dravivan.manage.app.my_publication.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.publication.QualifiedTaskAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.my_publication.PublicationDetailActivity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTaskEntity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTasksResponseEntity;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class QualifiedFragment extends BaseFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Page sent with the next request; 1 means the next reply replaces the rows instead of
     * appending to them.
     */
    private int page = 1;
    private ListView listView;
    private QualifiedTaskAdapter adapter;
    private List<NotCheckTaskEntity> entities;
    /**
     * Optional filter sent as "eid"; once reloadWithEid sets it, it stays for all later requests,
     * because a null argument leaves it unchanged.
     */
    private String eid;

    private void loadData() {
        requestDataWithRefresh(getActivity(), ApiConstants.MY_PUBLICATION_TASKS, true, pullToRefreshListView, this, 0, buildParams(), this);
    }

    private void setupFooter(LayoutInflater inflater) {
        // listView is assigned here, so setupFooter must run before initAdapter, which sets its
        // adapter.
        listView = pullToRefreshListView.getRefreshableView();
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", "" + UserSession.getUserId());
        params.put("type", "3");
        // page is read when the params are built, so callers reset it before calling this.
        params.put("page", "" + page);
        if (eid != null)
            params.put("eid", eid);
        return params;
    }

    private void handleListResponse(String response) {
        NotCheckTasksResponseEntity entity = (NotCheckTasksResponseEntity) JsonUtils.fromJson(response, NotCheckTasksResponseEntity.class);
        // Runs before rows are added, so on page 1 the old rows are cleared first and the new page
        // then fills the list.
        finishLoading();
        if (entity != null) {
            switch (entity.getStatus()) {
                case 200:
                    List<NotCheckTaskEntity> list = entity.getList();
                    // A null list on page 1 just leaves the cleared list empty; on later pages the
                    // server's message is shown.
                    if (list == null) {
                        if (page != 1)
                            ToastUtils.showToast(activity, entity.getMsg());
                    } else {
                        entities.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // Advances even when list is null, so if page 3 comes back without a list, the
                    // next load-more asks for page 4.
                    page++;
                    break;
                // These statuses and the default case are handled the same way: the server's
                // message is shown and page stays unchanged.
                case 401:
                case 402:
                case 403:
                    ToastUtils.showToast(activity, entity.getMsg());
                    break;
                default:
                    ToastUtils.showToast(activity, entity.getMsg());
                    break;
            }
        }
    }


    private void initAdapter() {
        // The adapter gets this same list, so changes made to entities show up after
        // notifyDataSetChanged.
        entities = new ArrayList<>();
        adapter = new QualifiedTaskAdapter(activity, entities, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are shifted by one by the pull-to-refresh header
                NotCheckTaskEntity task = adapter.getTask( position - 1);
                Intent intent = new Intent(activity, PublicationDetailActivity.class);
                intent.putExtra("taskid" , task.getId());
                startActivity(intent);
            }
        });
    }

    private void finishLoading() {
        if (entities != null && page == 1) {
            entities.clear();
            adapter.notifyDataSetChanged();
        }

        // The empty view is created once and then kept for later loads.
        if (listView.getEmptyView() == null)
            listView.setEmptyView(createEmptyView(R.string.no_qualified_task));
        finishLoadMore();
    }

    @Override
    public void onFailure(ApiRequest request, String response) {
        // page is not advanced, so the next load-more asks for the same page again.
        finishLoading();
        ToastUtils.showToast(activity, R.string.error_internet);
    }

    public void reloadWithEid(String eid) {
        page = 1;
        if (eid != null)
            this.eid = eid;
        requestData(getActivity(), ApiConstants.MY_PUBLICATION_TASKS, false, 0, buildParams(), this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 0:
                // Errors from parsing or updating the list are printed instead of being thrown out
                // of the callback.
                try {
                    handleListResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Skips load-more while a pull refresh is running, so a later page is not fetched while
        // page is being reset to 1.
        if (!pullToRefreshListView.isRefreshing())
            requestData(getActivity(), ApiConstants.MY_PUBLICATION_TASKS, false, 0, buildParams(), this);
    }

    @Override
    public void onClick(View v) {
        // Any click passed to this listener by the adapter opens the allocation detail screen,
        // whichever view was clicked.
        startActivity(new Intent(activity , AwaitAllocationDetailActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_await_allocation, container, false);
        ButterKnife.bind(this, view);
        setupFooter(inflater);
        initAdapter();
        loadData();
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Restarting at page 1 makes finishLoading clear the current rows before the fresh first
        // page is added.
        page = 1;
        requestData(getActivity(), ApiConstants.MY_PUBLICATION_TASKS, false, 0, buildParams(), this);
    }
}
