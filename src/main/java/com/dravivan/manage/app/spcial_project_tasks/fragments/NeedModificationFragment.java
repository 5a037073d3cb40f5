/*
 * Shows a paged list of tasks fetched from the task list endpoint, with pull-to-refresh, load-more
 * and sort choices coming from the host activity. Every request is built by buildParams, which
 * reads the shared page and orderNum fields, and is sent with tag 0, the only tag onSuccess passes
 * on to handleListResponse. Pull-to-refresh, a new sort and the refresh broadcast reset page to 1,
 * so the next reply replaces the rows; load-more keeps the page, so its reply is appended.
 * handleListResponse moves page forward after each non-empty reply and creates the adapter on the
 * first one.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;

import app.config.ApiConstants;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.google.gson.reflect.TypeToken;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.spcial_project_tasks.AlreadyAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.BasicEmployeeWorkOrderActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.NeedModificationTaskEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 待修改任务列表Fragment
 */
@SuppressLint("ValidFragment")
public class NeedModificationFragment extends BaseLazyFragment implements RequestCallback,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        BasicEmployeeWorkOrderActivity.FilterListener, BaseFragment.LoadMoreListener,
        BaseFragment.ReceiverCallback {

    public interface FragmentCallback {

    }

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    //数值
    private int page = 1;
    /**
     * Sort code sent to the server; 0 means no orderNum parameter is sent at all.
     */
    private int orderNum;
    private int userId;
    //集合
    private List<NeedModificationTaskEntity> dataList;
    //自定义对象
    private FragmentCallback callback;
    /**
     * Stays null until the first reply with rows; while it is non-null, dataList is non-null too,
     * because dataList is created earlier in the same branch.
     */
    private CommonAdapter adapter;
    //字符串
    private String taskType = "5";
    //控件
    private ListView listView;

    /**
     * Sent as the request's type, used to pick status texts, and passed on to the detail screen.
     */
    private final String type = "1";

    /**
     * 初始化View
     */
    private void initView(LayoutInflater inflater) {
        listView = pullToRefreshListView.getRefreshableView();
        // The adapter is normally still null here; it is set on the list again once the first rows
        // arrive.
        listView.setAdapter(adapter);
        // The empty view depends on the user's permission, so a user without it sees a permission
        // message rather than an empty-list message.
        listView.setEmptyView(PermissionEntity.getInstance().isNeedModification() ? createEmptyView(R.string.no_already_assign_task) : createEmptyView(R.string.no_this_permission));
        listView.setOnItemClickListener(this);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * 处理列表响应
     */
    private void handleListResponse(String response) {
        InfoResponseListEntityBase<NeedModificationTaskEntity> base = (InfoResponseListEntityBase<NeedModificationTaskEntity>) JsonUtils.fromJson(
                response, new TypeToken<InfoResponseListEntityBase<NeedModificationTaskEntity>>() {
                }.getType());
        // Runs before any check, so the footer stops loading on success, on an empty reply and on
        // a server error alike.
        finishLoadMore();
        if (base != null && base.getStatus() == 200) {
            if (dataList == null) dataList = new ArrayList<>();
            else if (page == 1) dataList.clear();
            if (base.getData() != null && !base.getData().isEmpty()) {
                dataList.addAll(base.getData());
                // Moves on only after rows arrived: page 1 with rows makes page 2, and an empty
                // page 2 leaves it at 2, so the next load-more asks for page 2 again.
                page++;
                if (adapter == null) {
                    adapter = new CommonAdapter<NeedModificationTaskEntity>(activity, dataList, R.layout.adapter_item_need_change) {
                        @Override
                        public void convert(ViewHolder holder, int position, NeedModificationTaskEntity entity) {
                            holder.setText(R.id.tv_title, NeedModificationFragment.this.getString(R.string.title) + entity.getDes())
                                    .setText(R.id.tv_name, "责任人：" + entity.getReceiver())
                                    .setText(R.id.tv_complete_time, "规定完成时间：" + DateUtil.formatTimestamp(entity.getEndtime(), "yyyy-MM-dd HH:mm"));
                            //是否逾期
                            ImageView ivPastDue = ((ImageView) holder.getView(R.id.iv_pastdue));
                            // Each bind sets the icon's visibility both ways, so a row never keeps
                            // the icon state of the item shown in it before.
                            if ("1".equals(entity.getIs_overtime())) ivPastDue.setVisibility(View.VISIBLE);
                            else ivPastDue.setVisibility(View.GONE);
                            //实际完成时间
                            if ("0".equals(entity.getFinishtime()))
                                holder.setText(R.id.tv_reality_time, "实际完成时间：暂无");
                            else
                                holder.setText(R.id.tv_reality_time, "实际完成时间：" + DateUtil.formatTimestamp(entity.getFinishtime(), "yyyy-MM-dd HH:mm"));
                            //任务状态
                            TextView tvTaskStatus = ((TextView) holder.getView(R.id.tv_task_status));
                            String status = entity.getStatus();
                            tvTaskStatus.setText(ArrangeStatusText.getStatusText(type, status));
                            // Statuses 0, 2, 3 and 5 turn orange and 1 turns green; any other
                            // status sets no color.
                            switch (status) {
                                case "0":
                                case "2":
                                case "5":
                                case "3":
                                    tvTaskStatus.setTextColor(ContextCompat.getColor(NeedModificationFragment.this.activity, R.color.common_orange));
                                    break;
                                case "1":
                                    tvTaskStatus.setTextColor(ContextCompat.getColor(NeedModificationFragment.this.activity, R.color.text_green));
                                    break;
                            }
                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A successful reply with no rows shows the server message. On a later page, any
                // rows already loaded stay on screen.
                if (adapter != null) adapter.notifyDataSetChanged();
                showToast(1,  base.getMsg());
            }
        } else {
            if (base != null) showToast(1, base.getMsg());
            // Only a failed first page empties the list; a failed later page keeps rows already
            // shown. The adapter check also ensures dataList exists.
            if (adapter != null && page == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化传递过来的参数
     */
    private void initArguments() {
        // Read again each time the view is created, so requests use the session's current user.
        userId = UserSession.getUserId();
        if (getArguments() != null) {
            // The "tasktype" argument replaces the default "5"; if the key is absent, getString
            // returns null.
            taskType = getArguments().getString("tasktype");

            (((BasicEmployeeWorkOrderActivity) activity)).setFilterListener(this);
        }
    }

    /**
     * 构建请求的参数
     */
    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(userId));
        params.put("type", type);
        params.put("page", String.valueOf(page));
        // Omitted when orderNum is 0, so no sort was chosen or the choice was out of range.
        if (orderNum != 0) params.put("orderNum", "" + orderNum);
        return params;
    }

    /**
     * 清空列表并设置空视图
     */
    private void handleEmptyList() {
        // Like the failure branch of handleListResponse, rows are cleared only for page 1, so a
        // failed load-more keeps what is on screen.
        if (dataList != null && page == 1) dataList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        // Keeps any empty view already set and only supplies one when there is none.
        if (listView.getEmptyView() == null) listView.setEmptyView(createEmptyView(R.string.no_due_task));
        finishLoadMore();
    }

    /**
     * 请求列表数据
     */
    @Override
    public void lazyLoad() {
        // Does not reset page, so it asks for whatever page is current.
        requestDataWithRefresh(activity, ApiConstants.TASK_LIST, true, pullToRefreshListView, this, 0, buildParams(), this);
    }

    @Override
    public void onSortSelected(int sort) {
        // Maps the menu index to the server's code, skipping 4: index 3 sends orderNum=5 and index
        // 4 sends 6; any other index sends none.
        switch (sort) {
            case 0:
                orderNum = 1;
                break;
            case 1:
                orderNum = 2;
                break;
            case 2:
                orderNum = 3;
                break;
            case 3:
                orderNum = 5;
                break;
            case 4:
                orderNum = 6;
                break;
            default:
                orderNum = 0;
                break;
        }
        // A new order starts again from the first page, so the reply replaces the list instead of
        // appending to rows in the old order.
        page = 1;
        requestData(getActivity(), ApiConstants.TASK_LIST, false, 0, buildParams(), this);
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        handleEmptyList();
        showToast(1,  R.string.data_request_fail);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Triggered by the "com.already.allocation.refresh" broadcast registered in onCreateView;
        // it reloads the first page with the current sort.
        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildParams(), this);
    }

    /**
     * 设置Fragment的回调
     */
    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFilterSelected(int filter) {

    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Every request here uses tag 0, so a reply with any other tag is ignored.
        switch (request.getTag()) {
            case 0://列表请求
                handleListResponse(response);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a pull refresh is running, because that refresh has reset page to 1 and a
        // load-more at the same moment would request and append from that reset page.
        if (!pullToRefreshListView.isRefreshing()) {
            requestData(activity, ApiConstants.TASK_LIST, false, 0, buildParams(), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_allocation, container, false);
        // Binding must come before initView, which reads pullToRefreshListView and would otherwise
        // hit a null field.
        ButterKnife.bind(this, view);
        initView(inflater);
        initArguments();
        registerBroadcast(this, new String[]{"com.already.allocation.refresh"});
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AlreadyAllocationDetailActivity.class);
        // The refreshable list counts one header row before the data, so clicked position 1 maps
        // to dataList index 0.
        NeedModificationTaskEntity entity = dataList.get(position - 1);
        intent.putExtra("status", entity.getStatus());
        intent.putExtra("taskid", entity.getId());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting page makes the reply replace the rows and restarts paging for later load-more
        // calls.
        page = 1;
        requestData(activity, ApiConstants.TASK_LIST, false, 0, buildParams(), this);
    }
}
