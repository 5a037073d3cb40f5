/*
 * Shows the paged list of not-checked tasks for the current user. Every request posts userid, type
 * "2", the current page and an optional eid filter to PUBLICATION_TASK_LIST with tag 0, so each
 * response reaches handleResponse through onSuccess. page is shared state: onRefresh and search
 * reset it to 1, and each status-200 response advances it. resetListState clears the rows only
 * while page is 1, so a first-page response replaces the list and later pages append to it.
 * Tapping a row opens PublicationDetailActivity with that task's id.
 */
package com.dravivan.manage.app.my_publication.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.publication.NotCheckTaskAdapter;

import app.config.ApiConstants;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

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
import com.dravivan.manage.app.my_publication.PublicationDetailActivity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTaskEntity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTasksResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我分配的任务------未验收列表 Fragment
 * 
 */
public class NotCheckedFragment extends BaseFragment
		implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {

	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	private ListView listView;

	private NotCheckTaskAdapter adapter;

	private List<NotCheckTaskEntity> tasks;
	private int page = 1;

	/**
	 * Once search sets it, the filter stays for later pages and refreshes, because a null argument
	 * never clears it.
	 */
	private String eid;//搜索条件的id

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_await_allocation, container, false);
		ButterKnife.bind(this, view);
		initListView(inflater);
		// The order matters: initListView needs the field bound above, initAdapter needs listView,
		// and loadData's response needs tasks and adapter.
		initAdapter();
		loadData();
		return view;
	}

	private void loadData() {
         // The first load goes through requestDataWithRefresh with the list widget, but it still
         // uses tag 0 and page 1.
         requestDataWithRefresh(getActivity(), ApiConstants.PUBLICATION_TASK_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}

	private void initListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setEmptyView(createEmptyView(R.string.no_notchecked_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	private void initAdapter() {
		tasks = new ArrayList<>();
		adapter = new NotCheckTaskAdapter(activity, tasks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one from the clicked position before asking the adapter, so clicking
				// position 1 opens task 0.
				NotCheckTaskEntity task = adapter.getTask(position-1);
				Intent intent = new Intent(activity, PublicationDetailActivity.class);
				intent.putExtra("taskid", task.getId());
				startActivityForResult(intent, 1);
			}
		});
	}


	/**
	 *  请求未验收任务列表，搜索的时候传入eid
	 */
	public void search(String eid) {
		page = 1;
		if (null != eid) {
			this.eid = eid;
		}
		requestData(getActivity(), ApiConstants.PUBLICATION_TASK_LIST, false,
				0, buildParams(), this);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		page = 1;
		requestData(getActivity(), ApiConstants.PUBLICATION_TASK_LIST, false,
				0, buildParams(), this);
	}

	@Override
	public void onLoadMore() {
		// Sends no next-page request while a pull-to-refresh is running.
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(getActivity(), ApiConstants.PUBLICATION_TASK_LIST, false,
					0, buildParams(), this);
		}
	}

	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid", UserSession.getUserId() + "");
		// "2" selects this list; NotPublishFragment sends "1" to the same endpoint.
		params.put("type", "2");
		params.put("page", page + "");
		if (null != eid) {
			params.put("eid", eid);
		}
		return params;
	}

	@Override
	public void onSuccess(ApiRequest request, String response) {
		switch (request.getTag()) {
			case 0:
				try {
					handleResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onFailure(ApiRequest request, String response) {
		resetListState();
		ToastUtils.showToast(activity, R.string.data_request_fail);
	}

	private void handleResponse(String response) {
		NotCheckTasksResponseEntity entity = (NotCheckTasksResponseEntity) JsonUtils.fromJson(response, NotCheckTasksResponseEntity.class);
		// Runs before the status check, so the first-page clear and finishLoadMore happen whatever
		// status the server returns.
		resetListState();
		if (null != entity) {
			switch (entity.getStatus()) {
				case 200:
					List<NotCheckTaskEntity> dataList = entity.getList();
					if (dataList == null) {
						// An empty first page shows no toast and leaves the empty view visible; on
						// later pages the server message is shown instead.
						if (page != 1) {
							ToastUtils.showToast(activity, entity.getMsg());
						}
					} else {
						tasks.addAll(dataList);
					}
					adapter.notifyDataSetChanged();
					// page advances even when no rows came back. For example, after pages 1 and 2
					// load, page is 3.
					page++;
					break;
				// Any status other than 200 shows the server message and leaves page unchanged, so
				// the next request asks for the same page again.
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

	private void resetListState() {
		if (null != tasks && page == 1) {
			tasks.clear();
			adapter.notifyDataSetChanged();
		}
		if (listView.getEmptyView() == null) {
			listView.setEmptyView(createEmptyView(R.string.no_notchecked_task));
		}
		finishLoadMore();
	}
}
