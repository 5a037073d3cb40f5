/*
 * Shows the done list of complaint work orders in a pull-to-refresh ListView, paging through
 * COMPLAINT_ORDER_DONE_LIST. onCreateView binds the views and sets up the list and adapter.
 * lazyLoad fetches the first page through loadData; refresh, load-more and the
 * "com.workorder.detail" broadcast call requestData directly, each with tag 0. onSuccess forwards
 * the body to parseResponse, which fills approveList, the list the adapter draws from. The page
 * counter is shared across these paths: it is read by buildParams and advanced by parseResponse
 * only when rows arrive.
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
 * 投诉工单-已办
 */
@SuppressLint("ValidFragment")
public class ComplaintOrderOverFragment extends BaseLazyFragment implements RequestCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.ReceiverCallback, BaseFragment.LoadMoreListener {
    private Activity activity;
    /**
     * Page number sent by the next request. Refresh and the broadcast set it back to 1, and a page
     * that adds rows increments it.
     */
    private int page = 1;
    private ListView listView;
    private CommonAdapter adapter;
    /**
     * Kept as the same list object for the adapter's lifetime; parseResponse clears it and appends
     * to it in place.
     */
    private List<WorkOrderApproveListEntity> approveList = new ArrayList<WorkOrderApproveListEntity>();
    /**
     * Stays at its int default of 0 until loadData reads it from UserSession; buildParams sends it
     * as userid.
     */
    private int userId;

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Sets up row clicks, the empty view, the adapter and the load-more footer. It relies on
     * onCreateView having already bound pullToRefreshListView and stored activity.
     */
    private void initListView(final LayoutInflater inflater) {
        registerBroadcast(this, new String[]{"com.workorder.detail"});
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(activity, AlreadyStartDetailActivity.class);
                // Subtracts one from the click position to get the approveList index; for example,
                // position 3 opens the third entity, approveList.get(2).
                intent.putExtra("taskid", approveList.get(position - 1).getTaskid());
                intent.putExtra("taskstatus", approveList.get(position - 1).getEvaluate_status());
                // This list sends type "3" to the detail screen, while the pending-list fragment
                // sends "2".
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
        adapter = new CommonAdapter<WorkOrderApproveListEntity>(activity,
                approveList, R.layout.adapter_item_complaint_order) {

            // Binds one entity to a row: labelled texts, a status icon shown in this list, and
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
                // String.valueOf turns a null status into "null", which matches no case, so the
                // image keeps whatever drawable it had.
                switch (String.valueOf(t.getEvaluate_status())) {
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
                // The icon is made visible here; the pending-list fragment runs the same switch
                // but hides it.
                iv_status.setVisibility(View.VISIBLE);

                // 流式布局关键字
                List<String> keywordList = new ArrayList<String>();
                // Keywords go in this order: cate, task_from, "代班", "过期". A blank cate or
                // task_from is skipped, so an entity with only is_expires "2" shows just ["过期"].
                if (!StringUtils.isBlank(t.getCate())) {
                    keywordList.add(t.getCate());
                }
                if (!StringUtils.isBlank(t.getTask_from())) {
                    keywordList.add(t.getTask_from());
                }
                // equals is called on the literal, so a null is_replace or is_expires adds no
                // keyword.
                if ("2".equals(t.getIs_replace())) {
                    keywordList.add("代班");
                }
                if ("2".equals(t.getIs_expires())) {
                    keywordList.add("过期");
                }
                // The old tags are cleared first so this row shows only its own keywords.
                keywordView.removeAllTextViews();
                keywordView.setTextViews(keywordList);
            }
        };
        listView.setAdapter(adapter);
        // This fragment is the LoadMoreListener, so reaching the footer leads to onLoadMore.
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    /**
     * Turns one JSON response into rows. Exceptions propagate to onSuccess, which prints them and
     * leaves the list untouched.
     */
    private void parseResponse(String response) throws Exception {
        InfoResponseEntityBase<List<WorkOrderApproveListEntity>> responseEntity;
        // The anonymous TypeToken subclass captures the full generic type for JsonUtils.fromJson.
        Type type = new TypeToken<InfoResponseEntityBase<List<WorkOrderApproveListEntity>>>() {
        }.getType();
        responseEntity = (InfoResponseEntityBase<List<WorkOrderApproveListEntity>>) JsonUtils.fromJson(response, type);

        // Finishing the footer before the status checks means it also stops on a null or error
        // response.
        finishLoadMore();
        // An unparseable response shows data_abnormal while visible and returns with page and list
        // unchanged.
        if (responseEntity == null) {
            if (getUserVisibleHint()) {
                ToastUtils.showToast(activity, R.string.data_abnormal);
            }
            return;
        }

        switch (responseEntity.getStatus()) {
            case 200: // 数据请求成功

                if (approveList != null) {
                    // A page-1 response replaces the previous rows instead of adding to them.
                    if (page == 1) {
                        approveList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                List<WorkOrderApproveListEntity> resultList = responseEntity.getData();
                // Rows are appended and page advances only for a non-empty page. For example, page
                // 2 returning 5 rows leads to page 3, while an empty page keeps page at 2 and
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
            // Both 401 and any other status only display the server message when visible.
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
        // The only place userId is assigned, so it is refreshed here before buildParams runs.
        userId = UserSession.getUserId();
        // The first page uses requestDataWithRefresh with the list view and this fragment; the
        // other paths use requestData.
        requestDataWithRefresh(getActivity(), ApiConstants.COMPLAINT_ORDER_DONE_LIST, true,
                pullToRefreshListView, this, 0, buildParams(), this);
    }

    /**
     * Adds userid, page and position_id to the common parameters, reading page at call time, so it
     * must be set before this is called.
     */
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

        // Bound before initListView reads pullToRefreshListView, and activity is stored because
        // the adapter and click intents use it.
        ButterKnife.bind(this, view);
        activity = getActivity();

        // onReceive acts only on "com.workorder.detail", registered in initListView, so this
        // action reaches its default branch.
        registerBroadcast(this, new String[]{"com.allocation.refresh"});
        initListView(inflater);
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreashView) {
        // Setting page to 1 before buildParams makes the refresh fetch the first page and makes
        // parseResponse replace the rows.
        page = 1;
        requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_DONE_LIST, false, 0, buildParams(), this);
    }

    @Override
    public void onClick(View v) {
        // No view id has a case, so every click falls to default.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only "com.workorder.detail" triggers a reload from page 1; other actions do nothing.
        switch (intent.getAction()) {
            case "com.workorder.detail":
                page = 1;
                requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_DONE_LIST, false, 0, buildParams(), this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Responses tagged 0 go to parseResponse; no other tag is handled.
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

        // A failed request toasts only while visible and still finishes the load-more footer.
        if (getUserVisibleHint()) {
            ToastUtils.showToast(activity, R.string.data_request_fail);
        }
        finishLoadMore();
    }

    @Override
    public void lazyLoad() {
        // Delegates to the public loadFirstPage, which runs loadData.
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // A load-more while a pull-to-refresh is running is dropped, so the next page does not
        // overlap the page-1 reload.
        if (!pullToRefreshListView.isRefreshing()) {
            requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_DONE_LIST, false, 0, buildParams(), this);
        }
    }

    public void loadFirstPage() {
        loadData();
    }

    /**
     * The empty body means activity results delivered to this fragment are not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
