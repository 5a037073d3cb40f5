/*
 * Shows a paged list of grab orders loaded from the MILAREX_LIST endpoint. The first load,
 * pull-to-refresh, load-more and the "com.milarex.refresh" broadcast all send the same request
 * with tag 0 and parameters built from the current page. onSuccess passes tag 0 responses to
 * parseOrderList, which fills the shared grabOrders list and moves page forward. Refresh and
 * broadcast set page to 1 before sending, so the reply replaces the list instead of adding to it.
 * A complete-button click opens the detail screen for the order at the clicked row.
 */
package com.dravivan.manage.app.work_order.milarex;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.config.ApiConstants;
import app.milarex.adapters.GrabOrderAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.work_order.milarex.entity.GrabOrderBaseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GrabOrderActivity extends BaseActivity implements RequestCallback, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener, BaseActivity.OnBroadcastListener, BaseFragment.LoadMoreListener {
	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	private ListView listView;

	/**
	 * Next page to request. It starts at 1 and goes up only after a non-empty page is added.
	 */
	private int page = 1;
	private GrabOrderAdapter adapter;
	/**
	 * The adapter gets this same list, so rows change by clear or addAll followed by
	 * notifyDataSetChanged.
	 */
	private List<GrabOrderBaseEntity> grabOrders;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_milarex;
	}

	@Override
	public void initView() {
		setTitleText(R.string.await_milarex);
		listView = pullToRefreshListView.getRefreshableView();
		View emptyView = createEmptyView(R.string.no_grab_task);
		listView.setEmptyView(emptyView);
		setupLoadMore(listView, R.string.foot_refresh, this);
		registerBroadcast(this, "com.milarex.refresh");
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold the Integer row position, or this cast fails.
		int pos = (Integer) v.getTag();
		switch (v.getId()) {
			case R.id.button_complete:
				Intent intent = new Intent(GrabOrderActivity.this, GrabOrderDetailActivity.class);
				intent.putExtra("id", grabOrders.get(pos).getId());
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		page = 1;
		requestDataWithRefresh(this, ApiConstants.MILAREX_LIST, false, pullToRefreshListView, this, 0,
				buildParams(), this);
	}

	@Override
	public void onSuccess(ApiRequest request, String response) {
		// Every request here uses tag 0, so other tags are ignored.
		switch (request.getTag()) {
			case 0:
				try {
					parseOrderList(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void onFailure(ApiRequest request, String error) {
		ToastUtils.showToast(this, R.string.error_internet);
	}

	@Override
	public void onLoadMore() {
		// Skips load-more during a pull-to-refresh so two requests don't fetch the same page.
		if (!pullToRefreshListView.isRefreshing()) {
			requestDataWithRefresh(this, ApiConstants.MILAREX_LIST, false, pullToRefreshListView, this, 0,
					buildParams(), this);
		}
	}

	@Override
	public void initData() {
		requestDataWithRefresh(this, ApiConstants.MILAREX_LIST, true, pullToRefreshListView, this, 0,
				buildParams(), this);
	}

	//接口返回服务单
	@SuppressWarnings("unchecked")
	private void parseOrderList(String response) throws Exception {
		InfoResponseListEntityBase<GrabOrderBaseEntity> result;
		Type type = new TypeToken<InfoResponseListEntityBase<GrabOrderBaseEntity>>() {
		}.getType();
		result = (InfoResponseListEntityBase<GrabOrderBaseEntity>) JsonUtils.fromJson(response, type);

		finishLoadMore();

		if (result != null && result.getStatus() == 200) {
			if (grabOrders == null) {
				grabOrders = new ArrayList<GrabOrderBaseEntity>();
			} else if (page == 1) {
				grabOrders.clear();
			}
			List<GrabOrderBaseEntity> infoList = result.getData();
			if (infoList != null && !infoList.isEmpty()) {
				grabOrders.addAll(infoList);
				// Example: page 1 returns rows, page becomes 2, and the next load-more asks for
				// page 2. An empty reply leaves page unchanged.
				page++;
				if (adapter == null) {
					// The adapter is created once. Later replies only notify it.
					adapter = new GrabOrderAdapter(this, this, grabOrders);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// An empty first page relies on the list's empty view. An empty later page shows
				// the server's message.
				if (page != 1) {
					ToastUtils.showToast(this, result.getMsg());
				}
			}
		} else {
			if (result == null) {
				ToastUtils.showToast(this, R.string.data_request_fail);
			} else {
				ToastUtils.showToast(this, result.getMsg());
			}
			// A failed refresh empties the list, while a failed later page keeps the rows already
			// loaded.
			if (grabOrders != null && page == 1) {
				grabOrders.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	//请求抢单参数
	private RequestParams buildParams() {
		RequestParams params = HttpUtils.buildCommonParams(this);
		params.put("eid", userSession.getEid());
		params.put("page", String.valueOf(page));
		return params;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast reloads the whole list from the first page.
		page = 1;
		requestDataWithRefresh(this, ApiConstants.MILAREX_LIST, false, pullToRefreshListView, this, 0,
				buildParams(), this);
	}
}
