/*
 * Shows a paged list of overdue tasks fetched from ApiConstants.PAST_DUE_TASKS and lets the user
 * open the allocation screen for one of them. onCreateView binds the views, wires refresh and
 * load-more, then calls lazyLoad, which keeps requesting page 0 until a non-empty page has
 * arrived. Every request is built by buildParams from the shared pageIndex. parseResult appends
 * each non-empty page to taskList and advances pageIndex, while a pull to refresh resets it to 0
 * so the next result replaces the list. Failed requests go through showEmptyState before a message
 * is shown.
 */
package com.dravivan.manage.app.send_work_order.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.send_work_order.entity.PastDueTaskEntity;
import com.dravivan.manage.app.send_work_order.entity.PastDueTaskParseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;
import app.config.ApiConstants;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;
import app.util.JsonUtils;
import app.network.RequestFactory;

/**
 * 逾期任务
 */
@SuppressLint("ValidFragment")
public class PastDueFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener,
        BaseFragment.LazyLoadCallback, OnRequestListener {
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    private ListView listView;

    /**
     * Created on the first non-empty page and reused afterwards. It reads the same taskList
     * object, which is only assigned while null and is otherwise changed in place.
     */
    private BaseListAdapter adapter;
    List<PastDueTaskEntity> taskList;

    /**
     * Next page to request, sent as the page parameter. For example, page 0 returns 10 rows, so
     * pageIndex becomes 1 and loadMore asks for page 1; a refresh sets it back to 0.
     */
    private int pageIndex = 0;
    private int userId;
    /**
     * Set only after a non-empty page is shown; while it is false, lazyLoad requests data again.
     */
    private boolean loaded;

    private void initView(LayoutInflater inflater) {
        // The inner ListView, not the pull-to-refresh wrapper, receives the empty view, the item
        // listener and the load-more footer.
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(createEmptyView(R.string.no_due_task));//设置空view
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            }
        });

        pullToRefreshListView.setOnRefreshListener(this);//设置刷新监听
        // The fragment itself is passed as the footer's callback argument.
        addLoadMoreFooter(listView, R.string.foot_refresh, inflater, this);//设置加载数据时加载的view
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_due, container, false);
        // Binding must come before initView, which reads pullToRefreshListView.
        ButterKnife.bind(this, view);
        initView(inflater);
        // Triggers the first request as soon as the view exists.
        lazyLoad();
        return view;
    }

    public void lazyLoad() {
        if (!loaded) {//页面没有加载时 调用加载数据的方法
            loadData();
        }
    }

    private void parseResult(String body) throws Exception {
        // A null parse result takes the outer else branch, which skips the message and only clears
        // first-page rows.
        PastDueTaskParseEntity parseEntity = (PastDueTaskParseEntity) JsonUtils.parse(body, PastDueTaskParseEntity.class);
        hideLoading();//取消全屏加载视图动画 和数据加载的list视图动画
        if (parseEntity != null && parseEntity.getStatus().equals("200")) {//状态码为200的情况下
            // taskList is created on the first success. After that, a result while pageIndex is 0
            // (first load or refresh) clears it before the new rows are added, while later pages
            // append.
            if (taskList == null)
                taskList = new ArrayList<>();
            else if (pageIndex == 0)
                taskList.clear();
            if (parseEntity != null && parseEntity.getList() != null && parseEntity.getList().size() > 0) {//数据不为空
                taskList.addAll(parseEntity.getList());
                // Advances only when rows arrive, so an empty page leaves the same index for the
                // next request.
                pageIndex++;
                if (adapter == null) {
                    // The row renderer reads the fragment's taskList field by position, the same
                    // list the adapter was given.
                    adapter = new BaseListAdapter<PastDueTaskEntity>(context, taskList, R.layout.adapter_item_past_due) {
                        @Override
                        public View getView(int position, View view, ViewGroup parent) {
                            // Recycled rows are reused, and the fields below are rewritten on each
                            // call. The exception is the type badge when indent_type matches none
                            // of the five codes.
                            if (view == null) {
                                view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.adapter_item_past_due, parent, false);
                            }
                            final PastDueTaskEntity entity = taskList.get(position);
                            LinearLayout typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
                            TextView typeText = (TextView) view.findViewById(R.id.tv_type);
                            String indentType = entity.getIndent_type();
                            // Maps the indent_type codes r, m, w, p and q to a background and a
                            // label. m and p share the blue background, and w and q share the
                            // orange one.
                            if ("r".equals(indentType)) {
                                typeLayout.setBackgroundResource(R.drawable.rectangle_green_small_radius);
                                typeText.setText("巡检");
                            } else if ("m".equals(indentType)) {
                                typeLayout.setBackgroundResource(R.drawable.rectangle_blue_small_radius);
                                typeText.setText("保养");
                            } else if ("w".equals(indentType)) {
                                typeLayout.setBackgroundResource(R.drawable.rectangle_orange_small_radius);
                                typeText.setText("维修");
                            } else if ("p".equals(indentType)) {
                                typeLayout.setBackgroundResource(R.drawable.rectangle_blue_small_radius);
                                typeText.setText("ABCD巡检");
                            } else if ("q".equals(indentType)) {
                                typeLayout.setBackgroundResource(R.drawable.rectangle_orange_small_radius);
                                typeText.setText("ABCD保养");
                            }
                            ((TextView) view.findViewById(R.id.tv_task_id)).setText("任务编号：" + entity.getTaskid());
                            ((TextView) view.findViewById(R.id.tv_task_desc)).setText("任务描述：" + entity.getText_context());
                            ((TextView) view.findViewById(R.id.tv_overdue_time)).setText("逾期时间：" + entity.getOvertime());
                            Button btnAllocation = (Button) view.findViewById(R.id.btn_allocation);
                            // The row's entity rides on the button's tag, so onClick knows which
                            // task was pressed without needing the position.
                            btnAllocation.setTag(entity);
                            // All row buttons share the fragment as their listener; onClick tells
                            // them apart by view id and tag.
                            btnAllocation.setOnClickListener(PastDueFragment.this);
                            return view;
                        }
                    };
                    listView.setAdapter(adapter);
                } else
                    adapter.notifyDataSetChanged();

                loaded = true;//列表加载完成标识
            } else {
                // An empty page still notifies the adapter, so a refresh that has just cleared
                // taskList shows the empty view.
                if (adapter != null) adapter.notifyDataSetChanged();
                showMessage(2, parseEntity.getMsg());
            }
        } else {
            if (parseEntity != null)
                showMessage(2, parseEntity.getMsg());
            // On a failed status, only first-page rows are dropped; when later pages fail, the
            // rows already listed stay.
            if (adapter != null && pageIndex == 0) {
                taskList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadData() {
        // userId is reread from userManager on each full load, and buildParams then uses it for
        // all later pages.
        userId = userManager.getUserId();
        sendRequest(getActivity(), ApiConstants.PAST_DUE_TASKS, true, pullToRefreshListView, this, 0, buildParams(), this);
    }

    private RequestParams buildParams() {
        // Page, user and task type go to the server as strings. The page is read from pageIndex
        // when the params are built, so onRefresh must reset pageIndex before calling this.
        RequestParams params = RequestFactory.create(context);
        params.put("userid", String.valueOf(userId));
        params.put("tasktype", "7");
        params.put("page", String.valueOf(pageIndex));
        return params;
    }

    private void showEmptyState() {
        // Clears rows only on the first page; a failed load-more keeps what is already listed. The
        // adapter is notified of the change.
        if (taskList != null && pageIndex == 0) {
            taskList.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        // initView normally sets the empty view already; this restores it only when getEmptyView()
        // returns null.
        if (listView.getEmptyView() == null)
            listView.setEmptyView(createEmptyView(R.string.no_due_task));
        hideLoading();
    }

    /* 提交自定义的 onRequestFailure() */

    @Override
    public void onRequestFailure(HttpResponse response, String body) {
        // A failure leaves pageIndex unchanged, so the next load-more asks for the same page
        // again.
        showEmptyState();
        showMessage(2, R.string.data_request_fail);
    }

    @Override
    public void onRequestSuccess(HttpResponse response, String body) {
        // Only a value of 0 from response.b() is parsed, and other values are ignored. Exceptions
        // from parseResult are printed and not rethrown.
        switch (response.b()) {
            case 0:
                try {
                    parseResult(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /* 加载下一页 */

    @Override
    public void loadMore() {
        // Requests the page in pageIndex, which already points one past the last page received.
        sendRequest(getActivity(), ApiConstants.PAST_DUE_TASKS, false, 0, buildParams(), this);
    }

    /* 提交 onClick() */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_allocation://点击分配按钮 跳转到分配页面
                // getView set the tag to the row's entity, so this cast matches the tag set on
                // each allocation button.
                PastDueTaskEntity dueTaskEntity = (PastDueTaskEntity) v.getTag();
                // The entity's id field, not the task number shown in the row, is passed as the
                // "taskid" extra.
                String id = dueTaskEntity.getId();
                Intent intent = new Intent(context, AwaitAllocationDetailActivity.class);
                intent.putExtra("taskid", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting first makes buildParams request page 0 and makes parseResult clear the old
        // rows when the reply arrives.
        pageIndex = 0;
        sendRequest(getActivity(), ApiConstants.PAST_DUE_TASKS, false, 0, buildParams(), this);
    }

}
