/*
 * Shows one paged, pull-to-refresh list of dispatched work orders for the status given by type,
 * fetched from the send-order task-list endpoint. type comes from the constructor, is saved in
 * onSaveInstanceState and read back in onCreateView when the fragment comes back without it. The
 * first page loads only until some 200 reply has arrived. Every list request uses tag 0 and
 * onSuccess hands its reply to handleListResponse, which clears or appends rows and advances page.
 * Both registered broadcasts reset page to 1 and reload, but only the sort broadcast also replaces
 * the filters.
 */
package com.dravivan.manage.app.work_order.send_orders_centre.fragments;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.workorder.list.WorkOrderCompleteAdapter;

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

import app.util.AppLogger;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.CompleteDetailActivity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneListEntity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderCompleteDetailActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SendOrdersAlreadyCompleteFragment extends BaseFragment implements RequestCallback,
	View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {

	/**
	 * Status code sent as the type parameter and passed to the adapter and the detail screen; "4"
	 * also suppresses every filter parameter in buildParams.
	 */
	private String type;

	public SendOrdersAlreadyCompleteFragment() {
	}

	public SendOrdersAlreadyCompleteFragment(String type) {
		this.type = type;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps type so onCreateView can restore it when the fragment is recreated through the
		// no-argument constructor.
		outState.putString("type", type);
	}


	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;

	private ListView listView;
	/**
	 * Null until the first 200 reply; handleListResponse creates it then, and the adapter is built
	 * around it once rows arrive.
	 */
	private List<WorkOrderUndoneBaseEntity> tasks;
	private WorkOrderCompleteAdapter adapter;

	private Activity activity;
	private int page = 1;
	private int userId;
	private boolean loaded;
	private String taskFrom;
	private String categoryId;
	private String isReplace;
	private String gridId;
	private String buildId;
	private String workStatus;
	private String sort = "16";             // 排序标识
	private String rangeType;             // 范围类型

	private void initListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one so that position 1 maps to tasks index 0, skipping the view placed
				// ahead of the first row.
				WorkOrderUndoneBaseEntity task = tasks.get(position - 1);
				Intent intent = new Intent(activity,WorkOrderCompleteDetailActivity.class);
				intent.putExtra("taskid", task.getId());
				intent.putExtra("status", task.getStatus());
				intent.putExtra("receiverid",task.getReceiverid());
				intent.putExtra("is_hreceiver", task.getIs_hreceiver());
				intent.putExtra("type",type);
				startActivity(intent);
			}
		});
		listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	/**
	 * 解析listView并刷新数据回调
	 */
	private void handleListResponse(String content) throws Exception {
		InfoResponseEntityBase<WorkOrderUndoneListEntity> response = (InfoResponseEntityBase<WorkOrderUndoneListEntity>) JsonUtils.fromJson(content, new TypeToken<InfoResponseEntityBase<WorkOrderUndoneListEntity>>(){}.getType());
		finishLoadMore(); //取消刷新或加载
		// A null or non-200 reply shows a toast and, on page 1, empties the list so rows from
		// before the reload disappear; page does not advance.
		if (response == null || response.getStatus() != 200) {
			if (response == null) {
				showToast(1, R.string.data_request_fail);
			} else {
				showToast(1, response.getMsg());
			}
			if (tasks != null && page == 1) {
				tasks.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (tasks == null) {
				tasks = new ArrayList<>();
			} else if (page == 1) {
				tasks.clear();
			}
			// An empty 200 page leaves page unchanged; the adapter is created only when the first
			// non-empty page arrives, and until then the list shows its empty view.
			if (response.getData().getList() == null || response.getData().getList().isEmpty()) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				tasks.addAll(response.getData().getList());
				page++;
				if (adapter == null) {
					adapter = new WorkOrderCompleteAdapter(activity, this, tasks,type);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			// Set after any 200 reply, even an empty one, so loadIfNeeded will not load again.
			loaded = true;
		}

	}

	private void loadFirstPage() {
		// Reads userId from the session before building params, then requests with the refresh
		// indicator.
		userId = helper.getUserId();
		requestDataWithRefresh(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}

	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid", String.valueOf(userId));
		params.put("page", String.valueOf(page));
		params.put("type",type);//完工类型 2是处理中 3是已完工 4是已关闭
		// For type "4" only the common params, userid, page and type are sent; every other type
		// also gets each non-null filter.
		if(!"4".equals(type)){
			if (sort != null) {
				params.put("sort", sort);
			}
			if (taskFrom != null) {
				params.put("task_from", taskFrom);
			}
			if (rangeType != null) {
				params.put("range_type", rangeType);
			}
			if (categoryId != null) {
				params.put("category_id", categoryId);
			}
			if (isReplace != null) {
				params.put("is_replace", isReplace);
			}
			if (workStatus != null) {
				params.put("work_status", workStatus);
			}
			if (gridId != null) {
				params.put("gridId", gridId);
			}
			if (buildId != null) {
				params.put("build_id", buildId);
			}
		}
		return params;
	}

	public void loadIfNeeded() {
		// Once any 200 reply has set loaded, this does nothing, so a recreated view does not
		// request page 1 again.
		if (!loaded) {
			AppLogger.getInstance().log("加载数据 。。。。。。。。。 ");
			loadFirstPage();
		}
	}

	@Override
	public void onSuccess(ApiRequest request, String content) {
		switch (request.getTag()) {
		case 0:
			try {
				handleListResponse(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onFailure(ApiRequest request, String message) {
		showToast(1, R.string.data_request_fail);
		finishLoadMore();  //取消刷新或加载
	}

	@Override
	public void onLoadMore() {
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, false, 0, buildParams(), this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The clicked button's tag holds its row index into tasks, so that row must already be
		// loaded; complete opens the completion screen and allocation opens the allocation screen,
		// both under request code 88.
		int position = (int) v.getTag();
		String taskid = tasks.get(position).getId();
		switch (v.getId()) {

		case R.id.button_complete: //完工
			intent.setClass(activity, CompleteDetailActivity.class);
			intent.putExtra("taskid", taskid);
			startActivityForResult(intent, 88);
			break;
		case R.id.button_allocation: //分配
			intent.setClass(activity, AwaitAllocationDetailActivity.class);
			intent.putExtra("taskid", taskid);
			startActivityForResult(intent, 88);
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_send_orders_await_allocation, container, false);
		ButterKnife.bind(this, view);
		activity = getActivity();
		// Restores type only when the constructor did not supply it and saved state exists; this
		// must happen before loadIfNeeded builds params.
		if (type == null && savedInstanceState != null) {
			type = savedInstanceState.getString("type");
		}
		registerBroadcast(this, new String[]{"com.sort.already.refresh", "com.complete.refresh"});
		initListView(inflater);
		loadIfNeeded();
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		requestData(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, false, 0, buildParams(), this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Absent extras become null, which drops that filter from later requests.
		switch (intent.getAction()) {
			case "com.sort.already.refresh":
				sort = intent.getStringExtra("sort");
				taskFrom = intent.getStringExtra("task_from");
				rangeType = intent.getStringExtra("range_type");
				categoryId = intent.getStringExtra("category_id");
				isReplace = intent.getStringExtra("is_replace");
				gridId = intent.getStringExtra("gridId");
				buildId = intent.getStringExtra("build_id");
				break;
			default:
				break;
		}
		// Runs for every delivered action, so "com.complete.refresh" reloads page 1 with the
		// filters unchanged.
		page = 1;
		requestData(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, false, 0, buildParams(), this);

	}
}
