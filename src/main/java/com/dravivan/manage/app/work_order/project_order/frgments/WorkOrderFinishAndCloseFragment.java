/*
 * Shows a paged, pull-to-refresh list of tasks from the finished-task endpoint, and the isCallback
 * flag selects which of two lists the server returns. onCreateView wires up the list, registers
 * for the sort and filter broadcast, and starts the first load. Pull refresh, load-more and filter
 * broadcasts all build their request from the same page counter and filter fields. Every list
 * response comes back through onSuccess with tag 0 and goes to handleListResponse, which fills the
 * shared taskList. Tapping a row, or its container, opens the detail screen for that task with
 * request code 88.
 */
package com.dravivan.manage.app.work_order.project_order.frgments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import adapter.FinishedTaskAdapter;

import app.config.ApiConstants;

import com.google.gson.reflect.TypeToken;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.spcial_project_tasks.entity.ProjectOrderTaskEntity;
import com.dravivan.manage.app.work_order.project_order.SpecialPushDetailActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完工/已关闭
 *
 */
@SuppressLint("ValidFragment")
public class WorkOrderFinishAndCloseFragment extends BaseFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {

	private ListView listView;
	private Activity activity9;
	private FinishedTaskAdapter adapter;
	/**
	 * page is the next page to request. Pull refresh and filter broadcasts reset it to 1, and it
	 * moves forward only after a non-empty page arrives.
	 */
	private int page = 1, userId;
	@Bind(R.id.pullToRefreshListView) PullToRefreshListView pullToRefreshListView;
	private List<ProjectOrderTaskEntity> taskList = new ArrayList<>();
	/**
	 * A filter is sent only when it is non-null. The broadcast overwrites seven of these fields at
	 * once, and getStringExtra gives null for a missing extra, so a filter left out of a broadcast
	 * is cleared.
	 */
	private String sort = "12", rangeType, categoryId, isReplace, addressId, addressType, taskFrom, gridId, buildId; // 排序
	
	/**
	 * Set only by the constructor. It is sent as is_callback 2 when true and 1 when false, and it
	 * is also passed to the adapter.
	 */
	private boolean isCallback;

	public WorkOrderFinishAndCloseFragment() {
	}
  
	/**
	 * The parent tab fragment uses this constructor with true to build its second tab.
	 */
	public WorkOrderFinishAndCloseFragment(boolean isCallback) {
		this.isCallback = isCallback;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);
		ButterKnife.bind(this, rootView);

		activity9 = getActivity();
		registerBroadcast(this, new String[]{"com.sort.past.due.refresh"});
		setupListView(inflater);
		loadFirstPage();

		// The adapter wraps this same taskList instance, so rows that handleListResponse adds show
		// up once it calls notifyDataSetChanged.
		adapter = new FinishedTaskAdapter(activity9, isCallback, this, taskList);
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			/* 列表条目点击事件 */
			case R.id.ll_list_container:
				// The adapter gets this fragment as its click listener, so the container's tag
				// must hold the row's ProjectOrderTaskEntity.
				ProjectOrderTaskEntity item = (ProjectOrderTaskEntity) view.getTag();
				intent.setClass(activity9, SpecialPushDetailActivity.class);
				intent.putExtra("taskid", item.getTaskid());//工单ID
				intent.putExtra("is_pustdue", true);
				startActivityForResult(intent, 88);
				break;
		}
	}

	/* 设置ListView */
	private void setupListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity9, SpecialPushDetailActivity.class);
				// The refreshable ListView has a header at position 0, so list position 1 maps to
				// taskList index 0.
				intent.putExtra("taskid", taskList.get(position - 1).getTaskid());//工单ID
				startActivityForResult(intent, 88);
			}

		});
		listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	@Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Going back to page 1 makes handleListResponse clear taskList before it adds the fresh
		// first page.
		page = 1;
		requestData(getActivity(), ApiConstants.SPECIAL_TASK_FINISHED_LIST, false, 0, buildParams(), this);
	}

	@Override public void onLoadMore() {
		// Load-more is skipped while a pull refresh is running, so a page-1 reload and a later
		// page do not both use the page counter.
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(getActivity(), ApiConstants.SPECIAL_TASK_FINISHED_LIST, false, 0, buildParams(), this);
		}
	}

	/* 请求返回的数据处理 */
	private void handleListResponse(String response) throws Exception {
		InfoResponseEntityBase<List<ProjectOrderTaskEntity>> data = (InfoResponseEntityBase<List<ProjectOrderTaskEntity>>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<List<ProjectOrderTaskEntity>>>() {
		}.getType());
		// The load-more footer is closed before the status is checked, so it stops even for a null
		// or failed response.
		finishLoadMore();
		if (data == null) {ToastUtils.showToast(activity9, R.string.data_abnormal);} else {
			switch (data.getStatus()) {
				case 200:// 状态码  200
					try {
						List<ProjectOrderTaskEntity> msgList = data.getData();
						// Example: page 1 returns 10 rows, so the list is cleared, the 10 rows are
						// added and page becomes 2. A later load-more sends page=2 and adds to the
						// list. An empty or null page leaves page at 2 and shows the server
						// message.
						if (page == 1) taskList.clear();
						if (msgList != null && msgList.size() > 0) {
							taskList.addAll(msgList);
							page++;
						} else this.showToast(2, data.getMsg());
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// For 401 and every other non-200 status the server message is shown and the list
				// stays as it is.
				case 401:
					ToastUtils.showToast(activity9, data.getMsg());
					break;
				default:
					ToastUtils.showToast(activity9, data.getMsg());
					break;
			}
		}
	}

	/* 首次加载列表 */
	public void loadFirstPage() {loadData();}

	/* 带下拉刷新控件的列表请求 */
	private void loadData() {
		userId = UserSession.getUserId();
		// Tag 0 sends the response to handleListResponse. This first load also hands over the
		// pull-to-refresh view.
		requestDataWithRefresh(getActivity(), ApiConstants.SPECIAL_TASK_FINISHED_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}

	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity9);
		params.put("eid", UserSession.getEid());
		params.put("page", String.valueOf(page));
		params.put("is_callback", "" + (isCallback ? 2 : 1));
		// 条件筛选
		if (sort != null) params.put("sort", sort);
		if (taskFrom != null) params.put("task_from", taskFrom);
		if (rangeType != null) params.put("range_type", rangeType);
		if (categoryId != null) params.put("category_id", categoryId);
		if (isReplace != null) params.put("is_replace", isReplace);
		if (addressId != null) params.put("addressid", addressId);
		if (addressType != null) params.put("address_type", addressType);
		if (gridId != null) params.put("gridId", gridId);
		if (buildId != null) params.put("build_id", buildId);
		return params;
	}

	@Override
	public void onFailure(ApiRequest request, String error) {
		showToast(2, R.string.data_request_fail);
		finishLoadMore();
	}

	@Override public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
			/* 排序/筛选 */
			case "com.sort.past.due.refresh":
				sort = intent.getStringExtra("sort");
				taskFrom = intent.getStringExtra("task_from");
				rangeType = intent.getStringExtra("range_type");
				categoryId = intent.getStringExtra("category_id");
				isReplace = intent.getStringExtra("is_replace");
				gridId = intent.getStringExtra("gridId");
				buildId = intent.getStringExtra("build_id");
				// A filter change starts again from page 1, so the filtered results replace the
				// list instead of being added to it.
				page = 1;
				requestData(getActivity(), ApiConstants.SPECIAL_TASK_FINISHED_LIST, false, 0, buildParams(), this);
				break;
		}
	}

	@Override
	public void onSuccess(ApiRequest request, String response) {
		// This fragment issues only tag 0 requests, so other tags fall through and are ignored.
		switch (request.getTag()) {// 分辨请求的来源
			case 0:
				try {
					handleListResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
