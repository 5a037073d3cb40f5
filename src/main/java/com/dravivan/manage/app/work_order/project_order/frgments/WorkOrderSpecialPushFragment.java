/*
 * Shows a paged, pull-to-refresh list of project tasks fetched from the task-list endpoint with
 * task_type 6 and the current filter fields, and lets each row open a detail screen, open the
 * processing screen or allocate the task in one step. Requests carry tag 0 for list pages and tag
 * 1 for allocation, and onSuccess routes replies by that tag. The page counter is shared by every
 * list request: refresh, a sort broadcast and a successful allocation reset it to 1, and each
 * non-empty page advances it. buildParams reads the filter fields on every request, and the
 * "com.sort.refresh" broadcast replaces them all.
 */
package com.dravivan.manage.app.work_order.project_order.frgments;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.workorder.schedule.SpecialPushAdapter;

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
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.spcial_project_tasks.entity.ProjectOrderTaskEntity;
import com.dravivan.manage.app.work_order.project_order.NeedAbarbeitungActivity;
import com.dravivan.manage.app.work_order.project_order.SpecialPushDetailActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目工单-待分配界面
 */
@SuppressLint("ValidFragment")
public class WorkOrderSpecialPushFragment extends BaseFragment implements RequestCallback,
	View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {


	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;

	private ListView listView;
	private SpecialPushAdapter adapter;
	/**
	 * Backing list given to the adapter; handleListResponse clears or appends to it in place and
	 * then notifies the adapter.
	 */
	private List<ProjectOrderTaskEntity> tasks = new ArrayList<>();

	private Activity activity;
	/**
	 * Next page to request; starts at 1, is set back to 1 before any reload, and advances only
	 * after a page that returned rows.
	 */
	private int page = 1;
	private boolean loaded;
	private int userId;
	private String taskFrom;
	private String categoryId;
	private String isReplace;
	private String gridId;
	private String buildId;
	/**
	 * Default sort sent until a sort broadcast overwrites it, possibly with null, which drops the
	 * parameter.
	 */
	private String sort = "12";             // 排序标识
	private String rangeType;             // 范围类型
	
	/**
	 * Must run after binding because it reads the bound pull-to-refresh view; it also installs the
	 * empty view and the load-more footer that calls onLoadMore.
	 */
	private void initListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}
	
	/**
	 * 处理一键分配回调
	 */
	private void handleAllocateResponse(String content) {
		InfoResponseEntity response = (InfoResponseEntity) JsonUtils.fromJson(content, InfoResponseEntity.class);
		if (response == null) {
			ToastUtils.showToast(activity, "数据异常");
		} else {
			// On status 200 the list reloads from page 1; the server message is shown whatever the
			// status.
			if (response.getStatus() == 200) {
				onRefresh(null);
			}
			ToastUtils.showToast(activity, response.getMsg());
		}
	}

	private void loadData() {
		// Refreshes userId from the session before buildParams reads it, then requests the current
		// page with the refresh indicator under tag 0.
		userId = helper.getUserId();
		requestDataWithRefresh(getActivity(), ApiConstants.PROJECT_TASK_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
	}
	
	/**
	 * 解析listView并刷新数据回调
	 */
	private void handleListResponse(String content) throws Exception {
		InfoResponseEntityBase<List<ProjectOrderTaskEntity>> response = (InfoResponseEntityBase<List<ProjectOrderTaskEntity>>) JsonUtils.fromJson(content, new TypeToken<InfoResponseEntityBase<List<ProjectOrderTaskEntity>>>(){}.getType());
		// Ends the refresh or load-more indicator before looking at the reply, so it stops even
		// when the reply is null or not 200.
		finishLoadMore(); //取消刷新或加载
		if (response == null) {
			ToastUtils.showToast(activity, R.string.data_abnormal);
		} else {
			switch (response.getStatus()) {
			case 200:
				try {
					List<ProjectOrderTaskEntity> taskList = response.getData();
					// Page 1 replaces the list and later pages append. Example: page 1 returns 20
					// rows, so tasks holds 20 and page becomes 2; if page 2 comes back empty, page
					// stays 2 and the next load-more asks for page 2 again.
					if (page == 1) {
						tasks.clear();
					}
					if (taskList == null || taskList.size() <= 0) {
						showToast(0, response.getMsg());
					} else {
						tasks.addAll(taskList);
						page++;
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 401:
				ToastUtils.showToast(activity, response.getMsg());
				break;
			default:
				ToastUtils.showToast(activity, response.getMsg());
				break;
			}
		}
	}
	
	/**
	 * Starts from the common params and adds page, eid, userid and a fixed task_type of 6; each
	 * filter is added only when non-null, so a cleared filter is left out rather than sent empty.
	 */
	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("page", String.valueOf(page));
		params.put("eid", helper.getEid());
		params.put("userid", String.valueOf(userId));
		params.put("task_type","6");
		if (sort != null) {
			params.put("sort", sort);
		}
		if (taskFrom != null) {
			params.put("task_from", taskFrom);
		}
		if (rangeType != null) {
			params.put("range_type", rangeType);
		}
		if (buildId != null) {
			params.put("build_id", buildId);
		}
		if (categoryId != null) {
			params.put("category_id", categoryId);
		}
		if (isReplace != null) {
			params.put("is_replace", isReplace);
		}
		if (gridId != null) {
			params.put("gridId", gridId);
		}
		return params;
	}
	
	public void loadFirstPage() {
		loadData();
	}

	@Override
	public void onSuccess(ApiRequest request, String content) {
		// Parsing exceptions are caught and printed here, so a malformed reply ends in a stack
		// trace instead of escaping the callback.
		switch (request.getTag()) {
		case 0:
			try {
				handleListResponse(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1:
			try {
				handleAllocateResponse(content);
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
		// page is left unchanged on failure, so the next load requests the same page again.
		showToast(0, R.string.data_request_fail);
		finishLoadMore();  //取消刷新或加载
	}

	@Override
	public void onLoadMore() {
		// Skips load-more while a pull refresh runs, so no page request is sent next to the
		// refresh that reset page to 1.
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(getActivity(), ApiConstants.PROJECT_TASK_LIST, false, 0, buildParams(), this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		RequestParams params;
		switch (v.getId()) {
		case R.id.ll_list_container:
			// Each branch takes the task from the clicked view's tag; every screen opened here
			// uses request code 88.
			ProjectOrderTaskEntity task = (ProjectOrderTaskEntity) v.getTag();
			intent.setClass(activity, SpecialPushDetailActivity.class);
			intent.putExtra("taskid", task.getTaskid());
			intent.putExtra("is_return_visit", true);
			startActivityForResult(intent, 88);
			break;
		case R.id.button_allocation: //一键分配
			task = (ProjectOrderTaskEntity) v.getTag();
			params = HttpUtils.buildCommonParams(activity);
			// userId is whatever loadData last read from the session; it stays 0 until
			// that has run.
			params.put("userid", String.valueOf(userId));
			params.put("taskid", task.getTaskid());
			params.put("deal_num", task.getDeal_num());
			params.put("receiverid",task.getReceiverid());
			params.put("receiver_name", task.getUser_name());
			// Tag 1 makes onSuccess pass the reply to handleAllocateResponse.
			requestData(activity, ApiConstants.PROJECT_TASK_ALLOCATE, true, 1, params, this);
			break;
		case R.id.button_complete: //交给我处理
			task = (ProjectOrderTaskEntity) v.getTag();
			intent.setClass(activity, NeedAbarbeitungActivity.class);
			intent.putExtra("receiverid", task.getReceiverid());
			intent.putExtra("taskid", task.getTaskid());
			intent.putExtra("deal_num", task.getDeal_num());
			intent.putExtra("is_return_visit", true);
			startActivityForResult(intent, 88);
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);
		// Binding must come before initListView, and activity must be set before loadFirstPage
		// builds params from it.
		ButterKnife.bind(this, view);
		activity = getActivity();
		registerBroadcast(this, new String[]{"com.sort.refresh"});
		initListView(inflater);
		loadFirstPage();
		adapter = new SpecialPushAdapter(activity, this, tasks,loaded);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets to page 1 so handleListResponse clears the list before adding the new rows.
		page = 1;
		requestData(getActivity(), ApiConstants.PROJECT_TASK_LIST, false, 0, buildParams(), this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every filter is overwritten from the extras, so an absent extra becomes null and that
		// filter is dropped from later requests; the list then reloads from page 1.
		switch (intent.getAction()) {
			case "com.sort.refresh":
				sort = intent.getStringExtra("sort");
				taskFrom = intent.getStringExtra("task_from");
				rangeType = intent.getStringExtra("range_type");
				categoryId = intent.getStringExtra("category_id");
				isReplace = intent.getStringExtra("is_replace");
				gridId = intent.getStringExtra("gridId");
				buildId = intent.getStringExtra("build_id");
				page = 1;
				requestData(getActivity(), ApiConstants.PROJECT_TASK_LIST, false, 0, buildParams(), this);
				break;
			default:
				break;
		}
	}
}
