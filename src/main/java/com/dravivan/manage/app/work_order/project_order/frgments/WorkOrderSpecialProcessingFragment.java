/*
 * Shows a paged, pull-to-refresh list of tasks from the processing-task endpoint, and the
 * isReturnVisit flag selects which of two lists the server returns. List loading follows one path:
 * refresh, load-more and sort or filter broadcasts build their request from the shared page
 * counter and filter fields, and tag 0 responses fill taskList. A "complete" button on a row opens
 * a confirm dialog and then sends a remind-complete request with tag 7, whose reply is only shown
 * as a toast. When the detail screen returns for request 88 with a position, that row is taken out
 * of the list.
 */
package com.dravivan.manage.app.work_order.project_order.frgments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import adapter.ProcessingTaskAdapter;

import app.util.DialogHelper;

import app.config.ApiConstants;

import com.google.gson.reflect.TypeToken;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
 *专项任务处理中/已过期
 */
@SuppressLint("ValidFragment")
public class WorkOrderSpecialProcessingFragment extends BaseFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {

	private ListView listView;
	private Activity activity10;
	private ProcessingTaskAdapter adapter;
	/**
	 * page is the next page to request. Pull refresh and filter broadcasts reset it to 1, and it
	 * moves forward only after a non-empty page arrives.
	 */
	private int page = 1, userId;
	@Bind(R.id.pullToRefreshListView) PullToRefreshListView pullToRefreshListView;
	private List<ProjectOrderTaskEntity> taskList = new ArrayList<>();
	/**
	 * A filter is sent only when it is non-null. The broadcast overwrites seven of these fields at
	 * once, and a missing extra reads as null, so a filter left out of a broadcast is cleared.
	 */
	private String sort = "12", rangeType, categoryId, isReplace, addressId, addressType, taskFrom, gridId, buildId; // 排序
	/**
	 * Set only by the constructor. It is sent as is_expires 2 when true and 1 when false, and it
	 * is passed to the adapter and to the detail screen.
	 */
	private boolean isReturnVisit;// 是否回访

	public WorkOrderSpecialProcessingFragment() {
	}

	public WorkOrderSpecialProcessingFragment(boolean isReturnVisit) {
		this.isReturnVisit = isReturnVisit;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);
		ButterKnife.bind(this, rootView);

		activity10 = getActivity();
		registerBroadcast(this, new String[]{"com.sort.already.refresh"});
		setupListView(inflater);
		loadFirstPage();

		// The adapter wraps this same taskList instance, and it gets this fragment as its click
		// listener for the row container and the complete button.
		adapter = new ProcessingTaskAdapter(activity10, this, taskList, isReturnVisit);
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			/* 列表条目点击事件 */
			case R.id.ll_list_container:
				// The adapter must put the row's ProjectOrderTaskEntity in the clicked view's tag.
				// Both the detail launch and requestComplete read it from there.
				ProjectOrderTaskEntity item = (ProjectOrderTaskEntity) view.getTag();
				intent.setClass(activity10, SpecialPushDetailActivity.class);
				intent.putExtra("taskid", item.getTaskid());//工单ID
				startActivityForResult(intent, 88);
				break;
			/* 提醒完成点击事件 */
			case R.id.button_complete:
				// Nothing is sent until the user confirms.
				DialogHelper.getInstance().showConfirmDialog(activity10, "提示", "提醒完成任务", "取消", "确定", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						switch (which) {// 分辨选项
							// Only the dialog button reported as 2 sends the request. Any other
							// choice just closes the dialog.
							case 2:
								// view is the clicked button, captured by the listener, so its tag
								// still identifies the row when the dialog is confirmed.
								requestComplete(view);
								break;
							default:
								break;
						}
					}
				});
				break;
			default:
				break;
		}
	}

	/* 设置ListView */
	private void setupListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity10, SpecialPushDetailActivity.class);
				intent.putExtra("is_return_visit", isReturnVisit);
				// Row taps start the detail screen with startActivity, so they never reach
				// onActivityResult with code 88. Only container clicks do.
				startActivity(intent);
			}

		});
		listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	@Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Going back to page 1 makes handleListResponse clear taskList before it adds the fresh
		// first page.
		page = 1;
		requestData(getActivity(), ApiConstants.SPECIAL_TASK_PROCESSING_LIST, false, 0, buildParams(), this);
	}

	@Override public void onLoadMore() {
		// Load-more is skipped while a pull refresh is running, so a page-1 reload and a later
		// page do not both use the page counter.
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(getActivity(), ApiConstants.SPECIAL_TASK_PROCESSING_LIST, false, 0, buildParams(), this);
		}
	}

	/* 请求返回的数据处理 */
	private void handleListResponse(String response) throws Exception {
		InfoResponseEntityBase<List<ProjectOrderTaskEntity>> data = (InfoResponseEntityBase<List<ProjectOrderTaskEntity>>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<List<ProjectOrderTaskEntity>>>() {
		}.getType());
		// The load-more footer is closed before the status is checked, so it stops even for a null
		// or failed response.
		finishLoadMore();
		if (data == null) {ToastUtils.showToast(activity10, R.string.data_abnormal);} else {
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
						} else this.showToast(1, data.getMsg());
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// For 401 and every other non-200 status the server message is shown and the list
				// stays as it is.
				case 401:
					ToastUtils.showToast(activity10, data.getMsg());
					break;
				default:
					ToastUtils.showToast(activity10, data.getMsg());
					break;
			}
		}
	}

	/* 首次加载列表 */ public void loadFirstPage() {loadData();}

	/* ---------------------------------------------------- 完成任务 */
	private void requestComplete(View view) {
		ProjectOrderTaskEntity item = (ProjectOrderTaskEntity) view.getTag();
		// Tag 7 sends the reply to handleCompleteResponse. The list is not reloaded afterwards, so
		// the row stays until the next refresh.
		requestData(activity10, ApiConstants.SPECIAL_TASK_REMIND_COMPLETE, true, 7, buildStatusParams(item), this);
	}

	/* 任务完成参数 */
	private RequestParams buildStatusParams(ProjectOrderTaskEntity entity) {
		RequestParams params = HttpUtils.buildCommonParams(activity10);
		params.put("user_name", UserSession.getUserName());
		params.put("receiverid", entity.getReceiverid());//被指派人ID
		params.put("taskid", entity.getTaskid());//工单ID
		params.put("status", entity.getStatus());//任务状态
		return params;
	}

	/* 任务完成请求返回 */
	private void handleCompleteResponse(String response) {
		InfoResponseEntityBase data = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase>() {
		}.getType());
		// Every status, including 200, only shows the server message. The parsed body carries no
		// list, so the screen does not change.
		switch (data.getStatus()) {
			case 200:// 状态码  200
				try {
					ToastUtils.showToast(activity10, data.getMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 401:
				ToastUtils.showToast(activity10, data.getMsg());
				break;
			default:
				ToastUtils.showToast(activity10, data.getMsg());
				break;
		}
	}

	/* 带下拉刷新控件的列表请求 */
	private void loadData() {
		userId = UserSession.getUserId();
		// Tag 0 sends the response to handleListResponse. This first load also hands over the
		// pull-to-refresh view.
		requestDataWithRefresh(getActivity(), ApiConstants.SPECIAL_TASK_PROCESSING_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}

	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity10);
		params.put("eid", UserSession.getEid());
		params.put("page", String.valueOf(page));
		// The flag is sent as is_expires. The parent tab fragment builds its second tab with true.
		params.put("is_expires", "" + (isReturnVisit ? 2 : 1));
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

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(ApiRequest request, String error) {
		showToast(0, R.string.data_request_fail);
		// Closing the footer after a failure keeps it from spinning with no request in flight.
		finishLoadMore();
	}

	@Override public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
			/* 排序/筛选 */
			case "com.sort.already.refresh":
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
				requestData(getActivity(), ApiConstants.SPECIAL_TASK_PROCESSING_LIST, false, 0, buildParams(), this);
				break;
		}
	}

	@Override
	public void onSuccess(ApiRequest request, String response) {
		// This fragment issues only tags 0 and 7. Other tags are ignored.
		switch (request.getTag()) {// 分辨请求的来源
			case 0:
				try {
					handleListResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 7:// 标为已完成任务
				try {
					handleCompleteResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 88:
				if (data != null) {
					// -1 is the fallback when the result has no position extra. In that case
					// nothing is removed.
					int position = data.getIntExtra("position", -1);
					if (position != -1 && taskList.contains(taskList.get(position))) {
						// Removing the entry and notifying the adapter drops the row without a new
						// request. The page counter is left as it is.
						taskList.remove(taskList.get(position));
						refreshAdapter();
					}
				}
				break;
		}
	}
}
