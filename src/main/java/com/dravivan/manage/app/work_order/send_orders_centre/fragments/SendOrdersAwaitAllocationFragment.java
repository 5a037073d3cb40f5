/*
 * Shows one page at a time of dispatch-centre orders for its type and appends later pages as the
 * user scrolls to the footer. page holds the next page to ask for. The first load, a
 * pull-to-refresh or a broadcast asks for page 1, and handleListResponse then clears tasks before
 * adding; load-more keeps the rows. Filters arrive only through the sort broadcasts and stay in
 * fields that buildParams turns into optional form fields. Every list request uses tag 0 and ends
 * in handleListResponse, which also pushes the count into the host SendOrdersCentreActivity's tab.
 */
package com.dravivan.manage.app.work_order.send_orders_centre.fragments;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.workorder.list.WorkOrderAwaitAllocationAdapter;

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
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneListEntity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersCentreActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 派单中心 orders not yet dispatched: type "1" the 待分派 tab, type "5" the 已过期 tab. A row or its
 * 派单 button opens the dispatch detail; a dispatch, or a filter chosen in the centre's popup, reloads
 * the list from page 1.
 */
@SuppressLint("ValidFragment")
public class SendOrdersAwaitAllocationFragment extends BaseFragment implements RequestCallback,
	View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {

	/** "1" awaiting dispatch, "5" overdue; sent as the list's type. */
	private String type;

	/**
	 * Used when the system recreates the fragment; type is then restored from the saved state in
	 * onCreateView.
	 */
	public SendOrdersAwaitAllocationFragment() {
	}

	public SendOrdersAwaitAllocationFragment(String type) {
		this.type = type;
	}

	/**
	 * type must be saved because recreation goes through the empty constructor, which leaves it
	 * null.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
	}

	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;

	private ListView listView;
	/**
	 * Backs the adapter; rows are appended in page order and cleared only when a page-1 answer
	 * arrives.
	 */
	private List<WorkOrderUndoneBaseEntity> tasks = new ArrayList<WorkOrderUndoneBaseEntity>();
	private WorkOrderAwaitAllocationAdapter adapter;

	private Activity activity;
	/**
	 * Starts at 1 and rises by one after each non-empty page.
	 */
	private int page = 1;
	/**
	 * Read only in loadFirstPage; later refreshes and load-more reuse it.
	 */
	private int userId;
	/**
	 * Filter fields: null leaves a filter out of the request. Only the sort broadcasts set them,
	 * and they persist across refresh and load-more.
	 */
	private String taskFrom;
	private String categoryId;
	private String isReplace;
	private String gridId;
	private String buildId;
	private String workStatus;
	private String sort;
	private String rangeType;

	/**
	 * Any type other than "5" is treated as the awaiting-dispatch tab.
	 */
	private boolean isPastDue() {
		return "5".equals(type);
	}

	private void initListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh header is row 0.
				openDetail(tasks.get(position - 1));
			}
		});
		listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
		// The adapter gets this fragment as listener, which is how each row's button reaches
		// onClick.
		adapter = new WorkOrderAwaitAllocationAdapter(activity, this, tasks, type);
		listView.setAdapter(adapter);
	}

	private void openDetail(WorkOrderUndoneBaseEntity task) {
		Intent intent = new Intent(activity, SendOrdersAwaitAllocationDetailActivity.class);
		intent.putExtra("taskid", task.getId());
		intent.putExtra("status", task.getStatus());
		intent.putExtra("receiverid", task.getReceiverid());
		intent.putExtra("is_hreceiver", task.getIs_hreceiver());
		// is_pustdue tells the detail screen which refresh action to broadcast after dispatching.
		intent.putExtra("is_pustdue", isPastDue());
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	private void handleListResponse(String content) {
		InfoResponseEntityBase<WorkOrderUndoneListEntity> response = (InfoResponseEntityBase<WorkOrderUndoneListEntity>) JsonUtils.fromJson(content, new TypeToken<InfoResponseEntityBase<WorkOrderUndoneListEntity>>(){}.getType());
		// The footer is reset first so another page can be requested even after an error.
		finishLoadMore();
		if (response == null || response.getStatus() != 200) {
			showToast(1, response == null ? getString(R.string.data_request_fail) : response.getMsg());
			// On a failed first page the old rows are dropped, so a failed filter change shows the
			// empty view rather than rows from the old filter. A failed later page keeps what is
			// loaded.
			if (page == 1) {
				tasks.clear();
			}
		} else {
			if (page == 1) {
				tasks.clear();
			}
			// An empty page leaves page unchanged, so load-more asks for the same page again.
			if (response.getData().getList() != null && !response.getData().getList().isEmpty()) {
				tasks.addAll(response.getData().getList());
				// Example: page 1 answers 10 rows, so tasks holds 10 and page becomes 2, which the
				// next load-more asks for; a refresh sets page back to 1.
				page++;
			}
		}
		adapter.notifyDataSetChanged();
		// The tab shows the total count the server puts in every row's cnt.
		((SendOrdersCentreActivity) activity).refreshMyTaskTop(isPastDue() ? "已过期" : "待分派",
				tasks.isEmpty() ? 0 : tasks.get(0).getCnt());
	}

	private void loadFirstPage() {
		userId = helper.getUserId();
		// This fragment is passed as the refresh listener, so pulls reach onRefresh. page is still
		// 1 here on creation.
		requestDataWithRefresh(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}

	/**
	 * Built fresh for every request, so it always carries the current page and filters. Example:
	 * with only sort set, the form holds the common fields plus userid, page, type and sort.
	 */
	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid", String.valueOf(userId));
		params.put("page", String.valueOf(page));
		params.put("type", type);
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
		return params;
	}

	@Override
	public void onSuccess(ApiRequest request, String content) {
		switch (request.getTag()) {
		case 0:
			handleListResponse(content);
			break;
		}
	}

	@Override
	public void onFailure(ApiRequest request, String message) {
		showToast(1, R.string.data_request_fail);
		finishLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Skipped while a pull-to-refresh is running, so no next-page request goes out while page
		// 1 is being reloaded.
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, false, 0, buildParams(), this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_complete: // 派单; the adapter tags the button with its row index
			// The tag is already an index into tasks, so no header offset is subtracted as in the
			// row click.
			openDetail(tasks.get((Integer) v.getTag()));
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_send_orders_await_allocation, container, false);
		ButterKnife.bind(this, view);
		activity = getActivity();
		// type is null here only when the system recreated the fragment through the empty
		// constructor.
		if (type == null && savedInstanceState != null) {
			type = savedInstanceState.getString("type");
		}
		// Each tab listens to its own filter action and to the action the detail screen sends
		// after dispatching from that tab.
		if (isPastDue()) {
			registerBroadcast(this, "com.sort.past.due.refresh", "com.pastdue.refresh");
		} else {
			registerBroadcast(this, "com.sort.refresh", "com.allocation.refresh");
		}
		initListView(inflater);
		loadFirstPage();
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting page makes handleListResponse clear the list before adding the new first page.
		page = 1;
		requestData(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, false, 0, buildParams(), this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The sort actions replace every filter with the broadcast's extras, and a missing extra
		// clears that filter. The dispatch-refresh actions fall to default and keep the filters.
		switch (intent.getAction()) {
			case "com.sort.refresh":
			case "com.sort.past.due.refresh":
				sort = intent.getStringExtra("sort");
				taskFrom = intent.getStringExtra("task_from");
				rangeType = intent.getStringExtra("range_type");
				categoryId = intent.getStringExtra("category_id");
				isReplace = intent.getStringExtra("is_replace");
				workStatus = intent.getStringExtra("work_status");
				gridId = intent.getStringExtra("gridId");
				buildId = intent.getStringExtra("build_id");
				break;
			default:
				break;
		}
		page = 1;
		requestData(getActivity(), ApiConstants.SEND_ORDER_TASK_LIST, false, 0, buildParams(), this);
	}
}
