/*
 * Shows a paged, pull-to-refresh list of complaint approval orders for the signed-in user and
 * opens a detail screen when a row is tapped. Every request path (lazyLoad, pull refresh,
 * load-more and the refresh broadcast) posts the same list request with tag 0, built from userId,
 * pageIndex and the session position id. Every parsed reply goes through handleListResponse.
 * pageIndex is the shared paging state: refresh paths set it to 1 so the reply replaces orders,
 * and each non-empty reply appends to orders and advances it. onCreateView must run first, since
 * it binds the list, caches the activity and installs the adapter that the reply handler notifies.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit.fragments;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import app.util.DateUtil;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.google.gson.reflect.TypeToken;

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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ComplaintOrderStartFragment extends BaseLazyFragment implements RequestCallback,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.ReceiverCallback,
        BaseFragment.LoadMoreListener {
    /**
     * Filled by the generated ViewBinder in onCreateView and set to null again on unbind, so it is
     * only usable between those two calls.
     */
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Next page number to request. buildRequestParams reads it at call time, onRefresh and
     * onReceive reset it to 1, and it is raised by one only after a page that returned rows.
     */
    private int pageIndex = 1;
    private Activity activity;
    private ListView listView;
    /**
     * Rows shown by the adapter. handleListResponse clears it for page 1 and appends later pages,
     * and item clicks index into it.
     */
    private List<WorkOrderApproveListEntity> orders = new ArrayList<>();
    /**
     * Read from UserSession only in requestOrders; the other request paths send whatever value
     * that call last stored, or 0 before it has run.
     */
    private int userId;
    private CommonAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_await_allocation, container, false);
        ButterKnife.bind(this, view);
        // Kept for later use by the adapter, the toasts, the click intents and the request params.
        activity = getActivity();
        // Registers this fragment as the receiver callback for the refresh action, so onReceive
        // reloads page 1 when that broadcast arrives.
        registerBroadcast(this, new String[]{"com.allocation.refresh"});
        initListView(inflater);
        return view;
    }

    private void initListView(LayoutInflater inflater) {
        // Item clicks, the empty view, the adapter and the load-more footer are all set on this
        // inner ListView rather than on the wrapper.
        listView = pullToRefreshListView.getRefreshableView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, AlreadyStartDetailActivity.class);
                // The click position is one more than the row's index in orders, so position 1
                // opens orders.get(0). The task id and evaluation status go to the detail screen
                // as string extras.
                intent.putExtra("taskid", orders.get(position - 1).getTaskid());
                intent.putExtra("taskstatus", orders.get(position - 1).getEvaluate_status());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        listView.setEmptyView(createEmptyView(R.string.no_backlog_task));
        // Renders each WorkOrderApproveListEntity in orders with the complaint item layout.
        adapter = new CommonAdapter<WorkOrderApproveListEntity>(activity, orders, R.layout.adapter_item_complaint_order) {
            @Override
            public void convert(ViewHolder h, int position, WorkOrderApproveListEntity data) {
                TextView title = (TextView) h.getView(R.id.tv_title);
                MultipleTextViewGroup multiauto = (MultipleTextViewGroup) h.getView(R.id.tv_multiauto);
                TextView duty_people = (TextView) h.getView(R.id.tv_duty_people);
                TextView assign_time = (TextView) h.getView(R.id.tv_assign_time);
                TextView apply_time = (TextView) h.getView(R.id.tv_apply_time);
                TextView tv_area = (TextView) h.getView(R.id.tv_area);
                TextView tv_resource = (TextView) h.getView(R.id.tv_resource);


                title.setText(data.getComplain_des());
                assign_time.setText("完成时间："+ DateUtil.formatTimestamp(data.getStarttime()));
                apply_time.setText("申请时间："+DateUtil.formatTimestamp(data.getCreatetime()));
                tv_area.setText("所属区域：" + data.getRange_type());
                tv_resource.setText("任务来源：" + data.getTask_from());
                duty_people.setText("责任人：" + data.getUser_name());
                ImageView iv_status = (ImageView) h.getView(R.id.iv_status);
                // Status "2" and "4" share the pass icon; any other value leaves whatever icon the
                // recycled row already had, a null status included.
                switch (String.valueOf(data.getEvaluate_status())){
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
                // Made visible for every row, whatever the status value.
                iv_status.setVisibility(View.VISIBLE);
                // 类别、来源和代班/过期标签显示在标签组中
                List<String> items = new ArrayList<>();
                // A blank cate or task_from adds no tag. For example, cate "A", a blank task_from,
                // is_replace "2" and is_expires "1" give the tags [A, 代班].
                if(!StringUtils.isBlank(data.getCate())){
                    items.add(data.getCate());
                }
                if (!StringUtils.isBlank(data.getTask_from())) {
                    items.add(data.getTask_from());
                }
                // equals is called on the literal, so a null is_replace or is_expires from the
                // server simply adds no tag.
                if ("2".equals(data.getIs_replace())) {
                    items.add("代班");
                }
                if ("2".equals(data.getIs_expires())) {
                    items.add("过期");
                }
                // Old tags are removed before the new list is set, because the row view may be
                // reused from another item.
                multiauto.removeAllTextViews();
                multiauto.setTextViews(items);
            }
        };
        listView.setAdapter(adapter);
        // Passing this as the LoadMoreListener makes the footer call onLoadMore.
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Page 1 makes handleListResponse clear orders before adding the reply, so the list is
        // replaced rather than extended.
        pageIndex = 1;
        requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_START_LIST, false, 0, buildRequestParams(), this);
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        // Tag 0 is the only tag this fragment sends; a reply with any other tag is ignored.
        switch (request.getTag()) {
            case 0:
                // An exception from parsing or handling is printed and not rethrown, so the
                // request callback returns normally.
                try {
                    handleListResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // While a pull refresh is running, load-more sends nothing. The refresh has already reset
        // pageIndex to 1, so a second request would ask for the same page.
        if (!pullToRefreshListView.isRefreshing())
            requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_START_LIST, false, 0, buildRequestParams(), this);
    }

    private void handleListResponse(String result) throws Exception {
        InfoResponseEntityBase<List<WorkOrderApproveListEntity>> response =
                (InfoResponseEntityBase<List<WorkOrderApproveListEntity>>) JsonUtils.fromJson(result,
                        new TypeToken<InfoResponseEntityBase<List<WorkOrderApproveListEntity>>>() {
                }.getType());
        // Called before the status is checked, so the load-more footer is finished for null and
        // error replies as well as for replies with rows.
        finishLoadMore();
        if (response == null) {
            // getUserVisibleHint suppresses the toast while this fragment is not visible to the
            // user.
            if(getUserVisibleHint())
            ToastUtils.showToast(activity, R.string.data_abnormal);
        } else {
            switch (response.getStatus()) {
                case 200:
                    // Example: on page 1, a reply with 10 rows clears orders, adds the 10 rows and
                    // sets pageIndex to 2. The next load-more then asks for page 2 and appends its
                    // rows.
                    if (orders != null && pageIndex == 1) {
                        orders.clear();
                        adapter.notifyDataSetChanged();
                    }
                    List<WorkOrderApproveListEntity> data = response.getData();
                    if (data != null && data.size() > 0) {
                        orders.addAll(data);
                        // Notified again when rows are added; an empty page 1 was already
                        // notified after the clear.
                        adapter.notifyDataSetChanged();
                        // An empty or null page does not advance pageIndex, so the next load-more
                        // asks for the same page again.
                        pageIndex++;
                    } else {
                        if(getUserVisibleHint())
                        ToastUtils.showToast(activity, response.getMsg());
                    }
                    break;
                // 401 is handled exactly like the default branch: only the server message is
                // shown.
                case 401:
                    if(getUserVisibleHint())
                    ToastUtils.showToast(activity, response.getMsg());
                    break;
                default:
                    if(getUserVisibleHint())
                    ToastUtils.showToast(activity, response.getMsg());
                    break;
            }
        }
    }

    private void requestOrders() {
        // Stored before the params are built, because buildRequestParams reads this field.
        userId = UserSession.getUserId();
        requestDataWithRefresh(getActivity(), ApiConstants.COMPLAINT_ORDER_START_LIST, true, pullToRefreshListView, this, 0, buildRequestParams(), this);
    }

    private RequestParams buildRequestParams() {
        // page is read from pageIndex when the params are built, so callers must set pageIndex
        // first, as onRefresh and onReceive do.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", String.valueOf(userId));
        params.put("page", String.valueOf(pageIndex));
        params.put("position_id", UserSession.getPositionId());
        return params;
    }

    @Override
    public void lazyLoad() {
        // pageIndex is not reset on this path; it sends the current value, which stays 1 until a
        // page has been loaded.
        loadFirstPage();
    }

    @Override
    public void onFailure(ApiRequest request, String result) {
        // pageIndex is left unchanged on failure, so the next load-more retries the same page.
        if(getUserVisibleHint())
        ToastUtils.showToast(activity, R.string.data_request_fail);
        finishLoadMore();
    }

    //刷新当前列表任务
    @Override
    public void onReceive(Context context, Intent intent) {
        // The same page-1 reload as onRefresh, triggered by the broadcast registered in
        // onCreateView.
        pageIndex = 1;
        requestData(getActivity(), ApiConstants.COMPLAINT_ORDER_START_LIST, false, 0, buildRequestParams(), this);
    }

    public void loadFirstPage() {
        requestOrders();
    }
}
