/*
 * Shows the completed tasks (type "3") as a paged pull-to-refresh list from the completed-list
 * endpoint. onCreateView only builds the list and registers for "com.complete.refresh"; the first
 * request comes from lazyLoad. Pull refresh, the broadcast and load-more all send tag-0 requests
 * to handleListResponse. That handler clears taskList on page 1, appends later pages and advances
 * page after each non-empty one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ArrangeStatusText;
import app.util.DateUtil;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.spcial_project_tasks.HasCompletedDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.NeedModificationTaskEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;

import app.config.ApiConstants;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CompletedFragment extends BaseLazyFragment implements RequestCallback, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {

    /**
     * Package-private so the generated binder can assign it; null until ButterKnife.bind runs.
     */
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Next 1-based page to request; the constructor, initData and each reload set it to 1, and
     * each non-empty page raises it by one.
     */
    private int page;
    private CommonAdapter adapter;
    private int userId;
    private ListView listView;
    private final String taskType = "3";
    /**
     * Backing list shared with the adapter, so it is cleared and appended in place; null until the
     * first successful response.
     */
    private List<NeedModificationTaskEntity> taskList;

    public CompletedFragment() {
        super();
        page = 1;
    }

    /**
     * Binds the views before initListView reads them. No request is made here; lazyLoad issues the
     * first one, and initData registers the broadcast on each view creation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_allocation, container, false);
        ButterKnife.bind(this, view);
        initListView(inflater);
        initData();
        return view;
    }

    private void initListView(LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        // Without the completed-tasks permission the empty view says so; the list request is still
        // made either way.
        if (PermissionEntity.getInstance().isAlreadyComplete()){
            listView.setEmptyView(createEmptyView(R.string.no_completed_task));
        }else {
            listView.setEmptyView(createEmptyView(R.string.no_this_permission));
        }
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * Caches userId for buildListParams and registers for the broadcast that
     * AwaitAllocationFragment sends after closing a task.
     */
    public void initData() {
        userId = UserSession.getUserId();
        page = 1;
        registerBroadcast(this, "com.complete.refresh");
    }

    @Override
    public void lazyLoad() {
        // Shows the refresh indicator; page is whatever initData or the last reload left.
        requestDataWithRefresh(activity, ApiConstants.COMPLETED_LIST_URL, true, pullToRefreshListView, this, 0, buildListParams(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, HasCompletedDetailActivity.class);
        // position - 1 maps the list view position to a taskList index, so position 1 opens
        // taskList[0].
        intent.putExtra("taskid", taskList.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        requestData(activity, ApiConstants.COMPLETED_LIST_URL, false, 0, buildListParams(), this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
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
     * Example: page 1 returns 10 rows, the adapter is created and page becomes 2; an empty page 2
     * shows the server message and keeps page at 2, so the next load-more asks for page 2 again.
     */
    private void handleListResponse(String response) throws Exception {
        InfoResponseListEntityBase<NeedModificationTaskEntity> data = (InfoResponseListEntityBase<NeedModificationTaskEntity>) JsonUtils.fromJson(response, new TypeToken<InfoResponseListEntityBase<NeedModificationTaskEntity>>() {}.getType());
        finishLoadMore();
        if (data != null && data.getStatus() == 200) {
            if (taskList == null) {
                taskList = new ArrayList<>();
            } else if (page == 1) {
                taskList.clear();
            }
            List<NeedModificationTaskEntity> listData = data.getData();
            if (listData != null && !listData.isEmpty()) {
                taskList.addAll(listData);
                page++;
                if(adapter == null){
                    // An exception inside convert is swallowed, leaving that row only partly
                    // filled.
                    adapter = new CommonAdapter<NeedModificationTaskEntity>(activity,taskList, R.layout.adapter_item_already_allocation) {
                        @Override
                        public void convert(ViewHolder holder, int position, NeedModificationTaskEntity item) {
                            try {
                                holder.setText(R.id.tv_title, getString(R.string.title) + item.getDes())
                                        .setText(R.id.tv_name, "发布人：" + item.getOrisender())
                                        .setText(R.id.tv_time, "整改时间：" + DateUtil.formatTimestamp(item.getFinishtime(), "yyyy-MM-dd HH:mm"));
                                TextView tvStatus = holder.getView(R.id.tv_task_status);
                                ImageView ivPastdue = holder.getView(R.id.iv_pastdue);
                                tvStatus.setVisibility(View.VISIBLE);
                                // Both branches set the icon because row views are reused;
                                // otherwise an icon shown for an overdue task would stay on the
                                // next task drawn in that view.
                                if ("1".equals(item.getIs_overtime())) {
                                    ivPastdue.setVisibility(View.VISIBLE);
                                } else {
                                    ivPastdue.setVisibility(View.GONE);
                                }
                                // Status text is looked up with type "3", the same code this
                                // fragment sends as its task type.
                                tvStatus.setText(ArrangeStatusText.getStatusText("3", item.getStatus()));
                            } catch (Exception e) {}
                        }
                    };
                    listView.setAdapter(adapter);
                }else if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showToast(2, data.getMsg());
            }
        } else {
            // A non-200 reply shows its message and a parse failure shows nothing; on page 1 the
            // rows are cleared only once the adapter exists.
            if (data != null) {
                showToast(2, data.getMsg());
            }
            if (adapter != null) {
                if(page == 1){
                    taskList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Example: with page 2 the request sends userid, type "3" and page "2".
     */
    private RequestParams buildListParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(userId));
        params.put("type", taskType);
        params.put("page", String.valueOf(page));
        return params;
    }

    @Override
    public void onFailure(ApiRequest request, String responseString) {
        // Shows the same toast for any failed request, then ends the load-more footer.
        showToast(2, R.string.data_request_fail);
        finishLoadMore();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only one action is registered, so every broadcast here reloads page 1 without the
        // refresh indicator.
        page = 1;
        requestData(activity, ApiConstants.COMPLETED_LIST_URL, false, 0, buildListParams(), this);
    }

    @Override
    public void onLoadMore() {
        // Skipped while a pull refresh is running, so a later page cannot be appended to rows that
        // a page-1 reply is about to clear.
        if (!pullToRefreshListView.isRefreshing()) {
            requestData(activity, ApiConstants.COMPLETED_LIST_URL, false, 0, buildListParams(), this);
        }
    }
}
