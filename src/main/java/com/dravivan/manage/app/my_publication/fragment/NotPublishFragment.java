/*
 * Shows the paged list of unpublished tasks and reloads it after an update succeeds. List requests
 * post userid, type "1", the page and an optional eid to PUBLICATION_TASK_LIST with tag 0, and
 * handleResponse appends rows, clearing them first while page is 1. Responses tagged 1 go to
 * handleUpdateResult, which on status 200 resets page to 1, sets needsActivityRefresh and requests
 * the list again. From then on, every status-200 list response calls exitDeleteMode on the hosting
 * MyPublicationActivity.
 */
package com.dravivan.manage.app.my_publication.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.publication.NotPublishTaskAdapter;

import app.config.ApiConstants;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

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
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.my_publication.MyPublicationActivity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTaskEntity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTasksResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我分配的任务------未发布列表 Fragment
 * 
 */
public class NotPublishFragment extends BaseFragment
		implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {

	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	private ListView listView;

	private NotPublishTaskAdapter adapter;

	/**
	 * Uses the same row type as the not-checked list, since both lists come from
	 * PUBLICATION_TASK_LIST.
	 */
	private List<NotCheckTaskEntity> tasks;
	/**
	 * Starts at 1, so the first request asks for page 1, the same first page that a refresh asks for.
	 */
	private int page = 1;
	/**
	 * Set true when a status-200 list response leaves any rows in tasks, and set false when
	 * resetListState first installs the empty view.
	 */
	private boolean hasMore = true;

	private String eid;//搜索条件的id
	/**
	 * 操作成功后重新加载列表时，需要通知 {@link com.dravivan.manage.app.my_publication.MyPublicationActivity}
	 */
	private boolean needsActivityRefresh;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_await_allocation, container, false);
		ButterKnife.bind(this, view);
		initListView(inflater);
		initAdapter();
		loadData();
		return view;
	}

	private void loadData() {
         requestDataWithRefresh(getActivity(), ApiConstants.PUBLICATION_TASK_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}

	private void initListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		// No empty view is set here; resetListState installs it on the first list response or
		// failure.
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	private void initAdapter() {
		tasks = new ArrayList<>();
		adapter = new NotPublishTaskAdapter(activity, tasks);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		page = 1;
		// Clears the adapter's selection before reloading, because the page-1 response replaces
		// the rows.
		adapter.clearSelection();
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
		// "1" selects this list; NotCheckedFragment sends "2" to the same endpoint.
		params.put("type", "1");
		params.put("page", page + "");
		if (null != eid) {
			params.put("eid", eid);
		}
		return params;
	}

	@Override
	public void onSuccess(ApiRequest request, String response) {
		switch (request.getTag()) {
			// Tag 1 results come from an update operation, and tag 0 results are list pages; in
			// both cases an exception is printed and goes no further.
			case 1:
				try {
					handleUpdateResult(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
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
		ToastUtils.showToast(activity, R.string.error_internet);
	}



	// 操作结果，成功后刷新列表
	private void handleUpdateResult(String response) {
		InfoResponseEntity entity = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
		if (entity == null) {
			// A result that cannot be parsed only shows a toast; the list is not reloaded.
			ToastUtils.showToast(activity, R.string.data_abnormal);
		}else{
			switch (entity.getStatus()) {
				case 200:
					// Goes back to page 1 so the reload replaces the rows instead of appending to
					// them.
					page = 1;

					needsActivityRefresh = true;
					requestData(getActivity(), ApiConstants.PUBLICATION_TASK_LIST, false,
							0, buildParams(), this);
					break;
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

	private void handleResponse(String response) {
		NotCheckTasksResponseEntity entity = (NotCheckTasksResponseEntity) JsonUtils.fromJson(response, NotCheckTasksResponseEntity.class);
		resetListState();
		if (null != entity) {
			switch (entity.getStatus()) {
				case 200:
					List<NotCheckTaskEntity> dataList = entity.getList();
					if (dataList == null) {
						if (page != 1) {
							ToastUtils.showToast(activity, entity.getMsg());
						}
					} else {
						tasks.addAll(dataList);
					}
					// Measured after appending, so if page 2 returns nothing while page 1's rows
					// remain, hasMore stays true.
					hasMore = tasks.size() > 0;
					adapter.notifyDataSetChanged();
					// The cast requires the host to be MyPublicationActivity. With any other host,
					// the ClassCastException is caught and printed in onSuccess, and page is not
					// advanced.
					if (needsActivityRefresh) {
						((MyPublicationActivity) getActivity()).exitDeleteMode();
					}
					page++;
					break;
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
		// While page is 1, the old rows are dropped before the new page's rows are added.
		if (null != tasks && page == 1) {
			tasks.clear();
			adapter.notifyDataSetChanged();
		}
		// Installs the empty view only the first time, because the check finds it set afterwards;
		// so hasMore is cleared here only on that pass.
		if (listView.getEmptyView() == null) {
			listView.setEmptyView(createEmptyView(R.string.no_public_task));
			hasMore = false;
		}
		finishLoadMore();
	}

}
