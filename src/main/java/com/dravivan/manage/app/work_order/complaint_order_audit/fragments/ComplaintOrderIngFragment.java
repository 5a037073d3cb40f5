/*
 * Shows the pending list of complaint work orders in a pull-to-refresh ListView, paging through
 * COMPLAINT_ORDER_PENDING_LIST. onCreateView binds the views and builds the list and its adapter.
 * lazyLoad starts the first request through loadData, while pull-to-refresh, load-more and the
 * "com.workorder.detail" broadcast go through requestPage. Every request uses tag 0, so onSuccess
 * passes the JSON to parseResponse, which fills approveList, the list the adapter draws from. The
 * page field is shared: buildParams reads it when a request is built, and parseResponse advances
 * it after each page that adds rows.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit.fragments;


import app.session.UserSession;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.network.ApiRequest;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import app.util.DateUtil;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.work_order.complaint_order_audit.AlreadyStartDetailActivity;
import com.dravivan.manage.app.work_order.entity.WorkOrderApproveListEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉工单-待处理
 */
@SuppressLint("ValidFragment")
public class ComplaintOrderIngFragment extends BaseLazyFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {
    private Activity activity;
    /**
     * Next page number to request, starting at 1. It is reset to 1 before a reload and incremented
     * only when a response adds rows.
     */
    private int page = 1;
    private ListView listView;
    private CommonAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared and appended in place and never replaced, so the
     * adapter keeps drawing from the same list.
     */
    private List<WorkOrderApproveListEntity> approveList = new ArrayList<WorkOrderApproveListEntity>();
    /**
     * Set from UserSession in loadData and sent as userid by each later buildParams call.
     */
    private int userId;

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Wires item clicks, the empty view, the row adapter and the load-more footer onto the
     * refreshable ListView. pullToRefreshListView and activity must already be set, which
     * onCreateView does before calling this.
     */
    private void initListView(final LayoutInflater inflater) {
        registerBroadcast(this, new String[]{"com.workorder.detail"});
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(activity, AlreadyStartDetailActivity.class);
                // The click position is one ahead of the index in approveList, so position 1 opens
                // approveList.get(0).
                intent.putExtra("taskid", approveList.get(position - 1).getTaskid());
                intent.putExtra("taskstatus", approveList.get(position - 1).getEvaluate_status());
                // The type extra is "2" here and "3" in the done-list fragment, so the detail
                // screen receives a different value from each list.
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
        adapter = new CommonAdapter<WorkOrderApproveListEntity>(activity,
                approveList, R.layout.adapter_item_complaint_order) {

            // Fills one row from an entity: labelled text fields, the status icon and a row of
            // keyword tags.
            @Override
            public void convert(ViewHolder holder, int position, WorkOrderApproveListEntity t) {
                TextView title = holder.getView(R.id.tv_title);
                MultipleTextViewGroup keywordView = holder.getView(R.id.tv_multiauto);
                TextView dutyName = holder.getView(R.id.tv_duty_people);
                TextView assignTime = holder.getView(R.id.tv_assign_time);//发布时间
                TextView applyTime = holder.getView(R.id.tv_apply_time);//申请时间
                TextView area = holder.getView(R.id.tv_area);//所属区域
                TextView resource = holder.getView(R.id.tv_resource);//任务来源

                title.setText(t.getComplain_des());
                assignTime.setText("发布时间：" + DateUtil.formatTimestamp(t.getStarttime()));
                applyTime.setText("申请时间：" + DateUtil.formatTimestamp(t.getCreatetime()));
                area.setText("所属区域：" + t.getRange_type());
                resource.setText("任务来源：" + t.getTask_from());
                dutyName.setText("责任人：" + t.getUser_name());


                ImageView iv_status = holder.getView(R.id.iv_status);
                // Status "1" picks the approving icon, "2" and "4" the pass icon and "3" the
                // refuse icon. Any other value leaves the image unchanged.
                switch (t.getEvaluate_status()) {
                    case "1":
                        iv_status.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_complain_approving));
                        break;
                    case "2":
                        iv_status.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_complain_pass));
                        break;
                    case "3":
                        iv_status.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_complain_refuse));
                        break;
                    case "4":
                        iv_status.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_complain_pass));
                        break;
                }
                // Whichever icon was chosen, the image is then hidden in this list; the done-list
                // fragment runs the same switch and shows it.
                iv_status.setVisibility(View.GONE);

                // 流式布局关键字
                List<String> keywordList = new ArrayList<String>();
                // Tags are added in this order: cate, task_from, then the two flag labels. For
                // example, cate "A" with a blank task_from and is_replace "2" gives ["A", "代班"].
                if (!StringUtils.isBlank(t.getCate())) {
                    keywordList.add(t.getCate());
                }
                if (!StringUtils.isBlank(t.getTask_from())) {
                    keywordList.add(t.getTask_from());
                }
                // The literal is the receiver, so a null is_replace or is_expires from the server
                // adds no keyword.
                if ("2".equals(t.getIs_replace())) {
                    keywordList.add("代班");
                }
                if ("2".equals(t.getIs_expires())) {
                    keywordList.add("过期");
                }
                // Earlier tags are removed before the new list is set, so the group shows only
                // this entity's keywords.
                keywordView.removeAllTextViews();
                keywordView.setTextViews(keywordList);
            }
        };
        listView.setAdapter(adapter);
        // Passes this fragment as the LoadMoreListener, whose onLoadMore requests the next page.
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * Maps a JSON page into approveList. Any exception raised here is caught and printed in
     * onSuccess.
     */
    private void parseResponse(String response) throws Exception {
        InfoResponseEntityBase<List<WorkOrderApproveListEntity>> responseEntity;
        // The TypeToken keeps the nested generic type so the JSON maps to a list of entities
        // inside InfoResponseEntityBase.
        Type type = new TypeToken<InfoResponseEntityBase<List<WorkOrderApproveListEntity>>>() {
        }.getType();
        responseEntity = (InfoResponseEntityBase<List<WorkOrderApproveListEntity>>) JsonUtils.fromJson(response, type);

        // Runs before any branch, so the load-more footer is finished whether or not the response
        // is usable.
        finishLoadMore();
        // A null result leaves the list and page unchanged and shows data_abnormal, but only while
        // the fragment is visible to the user.
        if (responseEntity == null) {
            if (getUserVisibleHint()) {
                ToastUtils.showToast(activity, R.string.data_abnormal);
            }
            return;
        }

        switch (responseEntity.getStatus()) {
            case 200: // 数据请求成功

                if (approveList != null) {
                    // On page 1 the old rows are cleared first, so a refresh replaces the list
                    // instead of appending to it.
                    if (page == 1) {
                        approveList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                List<WorkOrderApproveListEntity> resultList = responseEntity.getData();
                // Example: page 1 returns 10 rows, they are appended and page becomes 2, so the
                // next load-more asks for page 2. An empty or null page keeps page as it is and
                // shows the server message.
                if (resultList != null && resultList.size() > 0) {
                    approveList.addAll(resultList);
                    adapter.notifyDataSetChanged();
                    page++;
                } else {
                    if (getUserVisibleHint()) {
                        ToastUtils.showToast(activity, responseEntity.getMsg());
                    }
                }
                break;
            // 401 and every other status only show the server message while visible; the list and
            // page stay as they were.
            case 401:
                if (getUserVisibleHint()) {
                    ToastUtils.showToast(activity, responseEntity.getMsg());
                }
                break;
            default:
                if (getUserVisibleHint()) {
                    ToastUtils.showToast(activity, responseEntity.getMsg());
                }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Refreshes userId from the session before buildParams reads it; this is the only
        // assignment of userId.
        userId = UserSession.getUserId();
        requestDataWithRefresh(getActivity(), ApiConstants.COMPLAINT_ORDER_PENDING_LIST, true,
                pullToRefreshListView, this, 0, buildParams(), this);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        params.put("position_id", UserSession.getPositionId());
        return params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);

        // Binding must come before initListView, which reads pullToRefreshListView. activity is
        // also stored first because the adapter and the click intents use it.
        ButterKnife.bind(this, view);
        activity = getActivity();

        // initListView separately registers "com.workorder.detail", and that is the only action
        // onReceive acts on.
        registerBroadcast(this, new String[]{"com.allocation.refresh"});
        initListView(inflater);
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreashView) {
        // Resets to page 1 so parseResponse clears the list when the reload arrives.
        page = 1;
        requestPage();
    }

    @Override
    public void onClick(View v) {
        // No view id is handled, so every click falls through to default.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A "com.workorder.detail" broadcast reloads from page 1; any other action is ignored.
        switch (intent.getAction()) {
            case "com.workorder.detail":
                page = 1;
                requestPage();
                break;
            default:
                break;
        }
    }

    /**
     * Requests whatever page currently holds, using tag 0 so onSuccess routes the response to
     * parseResponse.
     */
    private void requestPage() {
        requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_PENDING_LIST, false, 0, buildParams(), this);
    }


    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only tag 0 is handled. On a parse exception the stack trace is printed and the list
        // stays as it was.
        switch (request.getTag()) {
            case 0:
                try {
                    parseResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String response) {

        // A failed request shows data_request_fail only while visible, and still finishes the
        // load-more footer.
        if (getUserVisibleHint()) {
            ToastUtils.showToast(activity, R.string.data_request_fail);
        }
        finishLoadMore();
    }

    @Override
    public void lazyLoad() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Load-more is skipped while a pull-to-refresh is running, so a next-page request does not
        // overlap the page-1 reload.
        if (!pullToRefreshListView.isRefreshing()) {
            requestPage();
        }
    }

    public void loadFirstPage() {
        loadData();
    }
}
