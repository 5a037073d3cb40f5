/*
 * Shows a paged, sortable ranking table of FormItem rows in a pull-to-refresh list, loaded from
 * the task list endpoint. Every load builds its parameters in buildRequestParams from the shared
 * page, order and filter fields, and the reply arrives in onSuccess or onFailure. A refresh, a
 * sort toggle or a filter broadcast resets page to 1, so parseResponse clears rankList before
 * adding rows. Each successful page then moves page forward for the next load-more. After layout,
 * the x positions of the header columns are passed to the adapter so the rows line up under the
 * header.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.adapter.FormItemAdapter;
import com.dravivan.manage.app.data_statistics.entity.DataFormDetailEntity;
import com.dravivan.manage.app.data_statistics.entity.FormItem;
import com.dravivan.manage.app.data_statistics.project_statistics.ProjectStatisticsActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends BaseFragment implements RequestCallback,
		 View.OnClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener,
		BaseFragment.LoadMoreListener,
		BaseFragment.ReceiverCallback{
	@Bind(R.id.textView_department)
	TextView textView_department;
	@Bind(R.id.textView_normal_number)
	TextView textViewNormalNumber;
	@Bind(R.id.textView_abnormal_number)
	TextView textViewAbnormalNumber;
	@Bind(R.id.textView_problem_discovery_rate)
	TextView textViewProblemDiscovery_rate;
	@Bind(R.id.getXLayout)
	RelativeLayout getXLayout;
	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private FormItemAdapter adapter;
	/**
	 * Handed to the adapter and changed in place; refreshAdapter is called after each change so
	 * the list redraws.
	 */
	private List<FormItem> rankList = new ArrayList<>();
	private boolean isMain;
	/**
	 * Tracks setUserVisibleHint and decides whether server messages are shown as toasts, so a page
	 * the user can't see stays silent.
	 */
	private boolean userVisible;
	// 正序0;1逆序
	protected String order = "0";
	// 分页，请求数据来自此页。1：第一页
	protected int page = 1;
	// 类型，用于任务筛选
	protected String taskType;
	protected String rateType;
	// 起止时间段
	protected String startTime;
	protected String endTime;
	// 部门id
	protected String professId;
	// 搜索
	protected String searchId;
	protected String companyIds;
	 protected String eids;
	/**
	 * judge and id come from the fragment arguments in setupViews. Both must be nonzero to be sent
	 * to the server.
	 */
	protected int judge;
	protected int id;

	public TaskListFragment(){
	}
	/**
	 * Non-default constructor: taskType and department are not in the arguments Bundle, so they
	 * are kept in the saved state and restored in onCreateView when the system recreates the
	 * fragment through the empty constructor.
	 */
	@SuppressLint("ValidFragment")
	public TaskListFragment(String type,String department){
		this.taskType = type;
		this.department = department;
	}

	protected String department;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("taskType", taskType);
		outState.putString("department", department);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data_statistics_bellow, container, false);
		ButterKnife.bind(this, view);
		// Values passed to the constructor take priority; saved state fills them in only when the
		// fragment was rebuilt through the empty constructor.
		if (taskType == null && savedInstanceState != null) {
			taskType = savedInstanceState.getString("taskType");
		}
		if (department == null && savedInstanceState != null) {
			department = savedInstanceState.getString("department");
		}
		textView_department.setText(department);
		// Must run after ButterKnife.bind, because setupViews uses the bound list and header
		// views.
		setupViews(inflater);
		return view;
	}

	private void setupViews(LayoutInflater inflater) {
		Bundle arg = getArguments();
		if (arg != null) {
			judge = arg.getInt("judge", 0);
			id = arg.getInt("id", 0);
			isMain = arg.getBoolean("is_main", false);
		}
		// The refresh broadcast delivers new filter values to onReceive.
		registerBroadcast(this, new String[]{"com.data.statistics.refresh"});
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
		listView = pullToRefreshListView.getRefreshableView();

		adapter = new FormItemAdapter(activity, rankList, judge);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
		// 布局完成后，把表头各列的x坐标和表宽传给适配器
		getXLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						adapter.setColumn4X(textViewProblemDiscovery_rate.getX());
						adapter.setColumn2X(textViewNormalNumber.getX());
						adapter.setColumn3X(textViewAbnormalNumber.getX());
						adapter.setColumn1X(textView_department.getX());
						adapter.setTableWidth(helper.getDisplayWidth());
						refreshAdapter();
						textViewProblemDiscovery_rate.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		// Tag 0 ties the response to the case in onSuccess; a different tag would skip
		// parsing.
		requestDataWithRefresh(activity, getRequestUrl(), true,
				pullToRefreshListView, this, 0, buildRequestParams(), this);
	}

	/**
	 * Switches between "0" (ascending) and "1" (descending) and shows the matching arrow. A value
	 * other than these two keeps its icon but still reloads. Paging restarts at 1 so the re-sorted
	 * list replaces the old rows instead of being appended to them.
	 */
	@SuppressLint("NewApi")
	private void toggleOrder() {
		 if("0".equals(order)){
			order = "1";
			textViewProblemDiscovery_rate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_descending_order, 0);
		}else if ("1".equals(order)) {
			order = "0";
			textViewProblemDiscovery_rate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_ascending_order, 0);
		}
		page = 1;
		loadData(true);
	}

	private void loadData(boolean showLoadingDialog) {
		requestData(activity, getRequestUrl(), showLoadingDialog,
				0, buildRequestParams(), this);
	}

	protected String getRequestUrl() {
		return ApiConstants.TASK_LIST_URL;
	}

	protected RequestParams buildRequestParams() {
		RequestParams rp = HttpUtils.buildCommonParams(activity);
		// id and judge are sent together or not at all; for example, id 5 with judge 0 sends
		// neither.
		if (id != 0 && judge != 0) {
			rp.put("id", id + "");
			rp.put("judge", judge + "");
		}
		rp.put("page", String.valueOf(page));

		// Blank or null filters are left out of the request rather than sent empty.
		if(!StringUtils.isBlank(taskType)){rp.put("task_type", String.valueOf(taskType));}
		if(!StringUtils.isBlank(startTime)){rp.put("start", String.valueOf(startTime));}
		if(!StringUtils.isBlank(endTime)){rp.put("end", String.valueOf(endTime));}
		if(!StringUtils.isBlank(professId)){rp.put("professid", professId);}
		if(!StringUtils.isBlank(searchId)){rp.put("searchId", searchId);}

		// ratetype is sent only for task types "0" and "1"; with taskType "2", a set rateType is
		// ignored.
		if("0".equals(taskType)||"1".equals(taskType)) {
			if (!StringUtils.isBlank(rateType)) {
				rp.put("ratetype", rateType);
			}
		}
		if(!StringUtils.isBlank(order)) {
			rp.put("order", order);
		}

		return rp;
	}

	@Override
	@OnClick(R.id.textView_problem_discovery_rate)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textView_problem_discovery_rate:
				toggleOrder();
				break;
		}
	}

	@Override
	public void onSuccess(ApiRequest request, String responseBody) {
		// Only tag 0 is parsed. Parse errors are printed and swallowed, and finishLoadMore still
		// runs afterwards.
		switch (request.getTag()) {
			case 0:
				try {
					parseResponse(responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		finishLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// rankList is read at position-1, so each tapped row is taken to sit one place after its
		// entry. Rows whose judge is 4, or any row when this fragment's judge is 4, open nothing.
		if (rankList.get(position-1).getJudge()==4 || judge==4) {
			return;
		}
		Intent intent = new Intent(activity, ProjectStatisticsActivity.class);
		// The next screen gets the row's own judge and find id, not the fragment's.
		intent.putExtra("judge",rankList.get(position-1).getJudge());
		intent.putExtra("id",rankList.get(position-1).getFindId());
		intent.putExtra("is_main", false);
		activity.startActivity(intent);
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	private void parseResponse(String responseBody) throws Exception {
		DataFormDetailEntity obj = (DataFormDetailEntity) JsonUtils.fromJson(responseBody,
				DataFormDetailEntity.class);
		// A body that fails to parse into an entity only shows the data-abnormal toast, whether or
		// not the page is visible, and leaves the list and page unchanged.
		if (obj != null) {
			if (listView.getEmptyView() == null) {
				listView.setEmptyView(createEmptyView(R.string.no_data_statistics));
			}
			// On page 1 the old rows are cleared before the reply is read, so even an error reply
			// leaves an empty list showing the empty view.
			if (page == 1)
				rankList.clear();
			switch (obj.getStatus()) {
				case 200:
					try {
						if (obj.getData().getRankList() != null) {
							rankList.addAll(obj.getData().getRankList());
							// page moves only when rows arrive. For example, a refresh sets page
							// to 1, the reply adds the first rows and page becomes 2, so the next
							// load-more asks for page 2.
							page++;
						} else {
							if (userVisible)
								ToastUtils.showToast(activity, obj
										.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 401:
				case 402:
				case 403:
					if (userVisible)
						ToastUtils.showToast(activity,obj
								.getMsg());
					break;
				default:
					if (userVisible)
						ToastUtils.showToast(activity, obj.getMsg());
					break;
			}
			refreshAdapter();
		} else {
			ToastUtils.showToast(activity, R.string.data_abnormal);
		}
	}

	@Override
	public void onFailure(ApiRequest request, String errorMessage) {
		if (listView.getEmptyView() == null) {
			listView.setEmptyView(createEmptyView(R.string.no_data_statistics));
		}
		// A failed first page clears stale rows. page is not advanced, so a later load-more asks
		// for the same page again.
		if (page == 1)
			rankList.clear();
		refreshAdapter();
		finishLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Skipped while a pull refresh is running, so a next-page request doesn't overlap the
		// reload of page 1.
		if (!pullToRefreshListView.isRefreshing()) {
			loadData(false);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		page = 1;
		loadData(false);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page = 1;
		// A missing extra comes back null and clears the old filter. For example, a broadcast
		// without searchId drops any earlier search from the next request.
		startTime = intent.getStringExtra("starttime");
		endTime = intent.getStringExtra("endtime");
		professId = intent.getStringExtra("professid");
		searchId = intent.getStringExtra("searchId");
		rateType = intent.getStringExtra("ratetype");
		companyIds = intent.getStringExtra("company_ids");
		eids = intent.getStringExtra("eids");
		loadData(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			this.userVisible = isVisibleToUser;
		} else {
			this.userVisible = isVisibleToUser;
		}
	}
}
