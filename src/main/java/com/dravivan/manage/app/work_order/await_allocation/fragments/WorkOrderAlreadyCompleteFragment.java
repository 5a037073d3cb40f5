/*
 * Shows one paged list of work orders for a single status, fetched from the WORK_ORDER_LIST
 * endpoint. First loads, pull refreshes, load-more and filter broadcasts all build their
 * parameters through buildParams and send a request tagged 0. onSuccess routes that tag to
 * handleListResponse, which merges the page into orderList and the shared adapter. The page field
 * is the shared cursor: refreshes and broadcasts reset it to 1, and each non-empty response
 * advances it.
 */
package com.dravivan.manage.app.work_order.await_allocation.fragments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.config.ApiConstants;
import app.util.AppLogger;
import app.util.HttpUtils;
import app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import app.adapter2.WorkOrderCompleteAdapter;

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
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.CompleteDetailActivity;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderCompleteDetailActivity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneListEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**已完成/已关闭工单*/
@SuppressLint("ValidFragment")
public class WorkOrderAlreadyCompleteFragment extends BaseLazyFragment   implements RequestCallback,View.OnClickListener,PullToRefreshBase.OnRefreshListener,
		BaseFragment.LoadMoreListener,BaseFragment.ReceiverCallback{

	/**
	 * Host activity captured in onCreateView and used for intents, the adapter and the
	 * BacklogActivity cast, so it is null until the view exists.
	 */
	private Activity activity4;

	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;

	/** 适配器 */
	private WorkOrderCompleteAdapter adapter;
	/** 任务集合 */
	private List<WorkOrderUndoneBaseEntity> orderList;
	/**
	 * Next page to request; while it is 1, the next response replaces the list instead of
	 * appending to it.
	 */
	private int page = 1;

	private int userId;

	/**
	 * Becomes true only after a response with status 200, so loadIfNeeded tries again after a
	 * failed first load.
	 */
	private boolean loaded2;

	/**是否回访*/
	private boolean returnVisit = true;

	/**类型*/
	private String status;

	/**排序类型*/
	private String sort = "6";

	/**
	 * Filter values taken from the sort broadcast; each one that is null is left out of the
	 * request.
	 */
	private String taskFrom,rangeType,categoryId,isReplace,workStatus,gridId,buildId;
	private ListView listView;
	private String isExpires = "1";
	public WorkOrderAlreadyCompleteFragment() {
		}
	/**
	 * status sets the request's status parameter and which broadcasts are registered; the tab host
	 * passes 2 or 3.
	 */
	public WorkOrderAlreadyCompleteFragment(String status) {
		this.status = status;
	}

	private void setupListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// Adapter positions are treated as one ahead of orderList, so tapping position 1
				// opens orderList[0].
				WorkOrderUndoneBaseEntity entity = orderList.get(position - 1);
				Intent intent = new Intent(activity4,WorkOrderCompleteDetailActivity.class);
				intent.putExtra("taskid", entity.getId());
				intent.putExtra("status", entity.getStatus());
				intent.putExtra("receiverid", entity.getReceiverid());
				intent.putExtra("is_hreceiver", entity.getIs_hreceiver());
				intent.putExtra("type", status);
				// Only the status 3 list adds the return-visit flag, and that flag is always true
				// here.
				if ("3".equals(status)){
					intent.putExtra("is_return_visit", returnVisit);
				}
				startActivity(intent);
			}
		});

		listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	/**
	 * 处理任务列表的返回结果
	 * @param response
	 * @throws Exception
	 */
	private void handleListResponse(String response) throws Exception {
		InfoResponseEntityBase<WorkOrderUndoneListEntity> base = (InfoResponseEntityBase<WorkOrderUndoneListEntity>) JsonUtils.fromJson(response,
				new TypeToken<InfoResponseEntityBase<WorkOrderUndoneListEntity>>() {}.getType());
		// Runs once parsing succeeds, before every later branch, so the footer stops loading
		// whether the page is empty, full or rejected.
		finishLoadMore();
		if (base != null && base.getStatus() == 200) {
			WorkOrderUndoneListEntity data = (WorkOrderUndoneListEntity) base.getData();
			// For an empty page, page 1 clears the list. On later pages the earlier rows stay and
			// page is not advanced, so the next load-more asks for the same page again.
			if (data.getList() == null || data.getList().isEmpty()) {
				if (page == 1 && orderList != null) {
					orderList.clear();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				showToast(0, base.getMsg());
			} else {
				if (orderList == null) {
					orderList = new ArrayList<WorkOrderUndoneBaseEntity>();
				}
				if (page == 1) {
					orderList.clear();
				}
				orderList.addAll(data.getList());
				// Advanced only after rows arrive: page 1 with ten rows leaves ten rows in the
				// list and page 2 for the next load-more.
				page++;
				// The adapter is created once around orderList itself, so later changes to that
				// list only need notifyDataSetChanged.
				if (adapter == null) {
					adapter = new WorkOrderCompleteAdapter(activity4, this,orderList,status);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			loaded2 = true;
		} else {
			if (base == null) {
				showToast(1, R.string.data_request_fail);
			}else{
				showToast(1, base.getMsg());
			}
			// A failed first page clears the stale list; a failed later page keeps the rows
			// already shown.
			if (orderList != null && page == 1) {
				orderList.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		userId = UserSession.getUserId();
		requestDataWithRefresh(getActivity(), ApiConstants.WORK_ORDER_LIST, true,
				pullToRefreshListView, this, 0, buildParams(), this);
	}

	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity4);
		params.put("userid", String.valueOf(userId));
		params.put("is_expires", isExpires);
		params.put("page", String.valueOf(page));
		// Optional filters are sent only when set, while work_status and status are put even when
		// null.
		if(sort != null)
			params.put("sort", sort);
		if(taskFrom != null)
			params.put("task_from",taskFrom);
		if(rangeType != null)
			params.put("range_type",rangeType);
		if(categoryId != null)
			params.put("category_id",categoryId);
		if(isReplace != null)
			params.put("is_replace",isReplace);
		params.put("work_status",workStatus);
		params.put("status",status);
		if(gridId != null)
			params.put("gridId",gridId);
		if(buildId != null)
			params.put("build_id",buildId);
		return params;
	}

	/**
	 * 请求成功
	 * @param request
	 * @param response
	 * */
	@Override
	public void onSuccess(ApiRequest request, String response) {
		// Every request here uses tag 0. Any exception while handling the list is printed and
		// dropped, and the current list stays in place.
		switch (request.getTag()) {
			case 0:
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

	/**
	 * 请求失败
	 * @param request
	 * @param response
	 * */
	@Override
	public void onFailure(ApiRequest request, String response) {
		showToast(1, R.string.data_request_fail);
		finishLoadMore();
	}

	/**
	 * Loads only until the first success, then tells the host, which must be a BacklogActivity,
	 * which status this list shows.
	 */
	@Override
	public void lazyLoad() {
		loadIfNeeded();
		((BacklogActivity)activity4).setSortType(status);
	}

	@Override
	public void onVisible() {
		((BacklogActivity)activity4).setSortType(status);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Buttons carry their orderList index as the tag, with no offset, unlike row clicks.
		int position = (int) v.getTag();
		String taskId = orderList.get(position).getId();
		switch (v.getId()) {
			case R.id.button_allocation:
				intent.setClass(activity4,AwaitAllocationDetailActivity.class);
				intent.putExtra("taskid",taskId);
				startActivityForResult(intent,88);
				break;
			case R.id.button_complete:
				intent.setClass(activity4, CompleteDetailActivity.class);
				intent.putExtra("taskid",taskId);
				startActivityForResult(intent,88);
				break;
			default:
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);
		ButterKnife.bind(this,view);
		activity4 = getActivity();
		// The status 2 and status 3 lists each listen for the shared allocation refresh plus their
		// own sort action; any other status registers nothing.
		switch (status) {
			case "2":
				registerBroadcast(this,"com.allocation.refresh","com.sort.already.refresh");
				break;
			case "3":
				registerBroadcast(this,"com.allocation.refresh","com.sort.already.close.refresh");
				break;
		}
		setupListView(inflater);
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resetting page makes the response replace the list rather than append to it.
		page = 1;
		requestData(getActivity(), ApiConstants.WORK_ORDER_LIST, false, 0,buildParams(), this);
	}

	@Override
	public void onLoadMore() {
		// Skipped while a pull refresh is running, so a second request for the same page is not
		// sent.
		if(!pullToRefreshListView.isRefreshing())
			requestData(getActivity(), ApiConstants.WORK_ORDER_LIST, false, 0,buildParams(), this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A sort action replaces every filter, and any missing extra becomes null. Other actions
		// keep the filters and just reload from page 1.
		switch(intent.getAction()) {
			case "com.sort.already.refresh":
			case "com.sort.already.close.refresh":
				sort = intent.getStringExtra("sort");
				taskFrom = intent.getStringExtra("task_from");
				rangeType = intent.getStringExtra("range_type");
				categoryId = intent.getStringExtra("category_id");
				isReplace = intent.getStringExtra("is_replace");
				gridId = intent.getStringExtra("gridId");
				buildId = intent.getStringExtra("build_id");
				workStatus = intent.getStringExtra("work_status");
				break;
		}
		page = 1;
		requestData(getActivity(), ApiConstants.WORK_ORDER_LIST, false, 0,buildParams(), this);
	}

	public void loadIfNeeded() {
		if(!loaded2){
			AppLogger.getInstance().log("加载数据 。。。。。。。。。 ");
			loadData();
		}
	}
}
