/*
 * Shows a paged, pull-to-refreshable list of task entries, fetched from the task-list endpoint
 * with type 2 for the current user. onCreateView binds the views, sets up the list and its empty
 * view, reads the arguments and registers for a refresh broadcast; lazyLoad then makes the first
 * request. Every request carries tag 0 and builds its parameters from userId and pageIndex, so
 * onSuccess routes the JSON to onDataLoaded, which appends a page, advances pageIndex and creates
 * or refreshes the adapter. Pull-to-refresh and the broadcast reset pageIndex to 1 before
 * requesting, while load-more reuses the current page number.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ArrangeStatusText;
import app.util.DateUtil;

import app.config.ApiConstants;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.google.gson.reflect.TypeToken;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.spcial_project_tasks.AlreadyAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.NeedModificationTaskEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已合格 02
 */
@SuppressLint("ValidFragment")
public class AlreadyQualifiedFragment extends BaseLazyFragment implements RequestCallback,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.ReceiverCallback,
		BaseFragment.LoadMoreListener {
	private ListView listView;
	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	private List<NeedModificationTaskEntity> entities;
	private CommonAdapter adapter;

	private String taskType = "4";
	/*已合格  02*/
	private final String type = "2";
	/**
	 * Next page to request, starting at 1. It advances only after a page with data arrives, so
	 * after page 1 loads, a load-more sends page=2.
	 */
	private int pageIndex = 1;

	private int userId;

	private void initListView(LayoutInflater inflater) {
		listView = pullToRefreshListView.getRefreshableView();

		// The empty-view text depends on the permission flag, so users without it see a
		// no-permission message instead of an empty-list one.
		if (PermissionEntity.getInstance().isAlreadyQualified()) {
			//已合格权限
			listView.setEmptyView(createEmptyView(R.string.no_already_assign_task));
		} else {
			listView.setEmptyView(createEmptyView(R.string.no_this_permission));
		}

		pullToRefreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		setupLoadMore(listView, R.string.foot_refresh, inflater, this);
	}

	private void onDataLoaded(String json) {
		InfoResponseListEntityBase<NeedModificationTaskEntity> response = (InfoResponseListEntityBase<NeedModificationTaskEntity>) JsonUtils.fromJson(json,
				new TypeToken<InfoResponseListEntityBase<NeedModificationTaskEntity>>() {
				}.getType());
		// Runs before any early return, so every response, good or bad, ends the load-more state.
		finishLoadMore();

		if (response == null || response.getStatus() != 200) {
			if (response != null) {
				showToast(1, response.getMsg());
			}
			// On a failed first-page response (a refresh), the shown list is emptied; a failed
			// later page keeps what is already shown. A non-null adapter implies entities is
			// non-null here.
			if (adapter!= null && pageIndex == 1) {
				entities.clear();
				adapter.notifyDataSetChanged();
			}
			return;
		}

		if (entities == null) {
			entities = new ArrayList<>();
		} else {
			if (pageIndex == 1) {
				entities.clear();
			}
		}

		// An empty page leaves pageIndex unchanged, so the next load-more asks for the same page
		// again.
		if (response.getData() == null || response.getData().isEmpty()) {
			// the list may have just been cleared on a refresh
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			showToast(1, response.getMsg());
			return;
		}

		entities.addAll(response.getData());
		pageIndex++;

		if (adapter == null) {
			// The adapter is created once over the entities list and afterwards only notified, so
			// entities must stay the same list object; it is cleared and refilled, never replaced.
			adapter = new CommonAdapter<NeedModificationTaskEntity>(activity, entities, R.layout.adapter_item_already_allocation) {
				@Override
				public void convert(ViewHolder helper, int position, NeedModificationTaskEntity item) {
					helper
							.setText(R.id.tv_title, AlreadyQualifiedFragment.this.getString(R.string.title) + item.getDes())
							.setText(R.id.tv_name, "责任人：" + item.getReceiver())
							.setText(R.id.tv_time, "核查时间：" + DateUtil.formatTimestamp(item.getChecktime(), "yyyy-MM-dd HH:mm"));
					TextView tvTaskStatus = (TextView) helper.getView(R.id.tv_task_status);
					ImageView ivPastdue = (ImageView) helper.getView(R.id.iv_pastdue);
					tvTaskStatus.setVisibility(View.VISIBLE);
					// Comparing against the literal keeps a null overtime flag from throwing; only
					// "1" shows the overdue icon.
					if ("1".equals(item.getIs_overtime())) {
						ivPastdue.setVisibility(View.VISIBLE);
					} else {
						ivPastdue.setVisibility(View.GONE);
					}
					String status = item.getStatus();
					tvTaskStatus.setText(ArrangeStatusText.getStatusText("2", status));
					// Status 4 is shown orange, 7 green, and 6 or 11 red; any other status leaves
					// the text color as it was.
					switch (status) {
						case "4":
							tvTaskStatus.setTextColor(ContextCompat.getColor(AlreadyQualifiedFragment.this.activity, R.color.common_orange));
							break;
						case "7":
							tvTaskStatus.setTextColor(ContextCompat.getColor(AlreadyQualifiedFragment.this.activity, R.color.text_green));
							break;
						case "6":
						case "11":
							tvTaskStatus.setTextColor(ContextCompat.getColor(AlreadyQualifiedFragment.this.activity, R.color.red));
							break;
					}
				}
			};
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private RequestParams buildRequestParams() {
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid", String.valueOf(userId));//当前用户id
		params.put("type", "2");
		params.put("page", String.valueOf(pageIndex));
		return params;
	}

	@Override
	public void lazyLoad() {
		// Runs the first load with the pull-to-refresh indicator shown. It relies on
		// initArguments having already set userId and pageIndex.
		requestDataWithRefresh(activity, ApiConstants.TASK_LIST, true, pullToRefreshListView, this, 0, buildRequestParams(), this);
	}

	@Override
	public void onFailure(ApiRequest request, String error) {
		showToast(1, R.string.data_request_fail);
		finishLoadMore();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcast refresh restarts from page 1 without the pull indicator; the list is cleared
		// when the response arrives, not here.
		pageIndex = 1;
		requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), this);
	}

	public void initArguments() {
		userId = UserSession.getUserId();
		pageIndex = 1;
		if (getArguments() != null) {
			// getString returns null when the key is absent, and that null then replaces the
			// default taskType.
			taskType = getArguments().getString("tasktype");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_already_allocation, container, false);
		// Binding must come before initListView, which reads pullToRefreshListView.
		ButterKnife.bind(this, view);

		initListView(inflater);
		initArguments();

		registerBroadcast(this, new String[]{"com.already.eualified.refresh"});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//传递数据到详情中
		Intent intent = new Intent(activity, AlreadyAllocationDetailActivity.class);
		// The clicked position is reduced by one to index entities, so position 1 opens
		// entities.get(0).
		NeedModificationTaskEntity needModificationTaskEntity = entities.get(position-1);
		intent.putExtra("taskid", needModificationTaskEntity.getId());
		intent.putExtra("status", needModificationTaskEntity.getStatus());
		intent.putExtra("type", "2");
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), this);
	}

	@Override
	public void onSuccess(ApiRequest request, String result) {
		// Only tag 0, which every request here uses, is handled; other tags are ignored.
		switch (request.getTag()) {
			case 0:
				onDataLoaded(result);
				break;
			default:
				break;
		}
	}

	@Override
	public void onLoadMore() {
		// Skips load-more while a pull-to-refresh is running, so a page-1 request and a next-page
		// request do not overlap.
		if (!pullToRefreshListView.isRefreshing()) {
			requestData(activity, ApiConstants.TASK_LIST, false, 0, buildRequestParams(), this);
		}
	}
}
