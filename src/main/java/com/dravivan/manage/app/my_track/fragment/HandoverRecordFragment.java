/*
 * Shows a paged, pull-to-refresh list of handover records requested with type 1, each row giving
 * the recName person, a status label and a time. lazyLoad starts the first request; pull-down
 * refresh and footer load-more send the same request, and onSuccess hands tag-0 replies to
 * handleResponse. handleResponse parses the reply, resets the list state, and on status 200
 * appends rows and moves page forward. onRefresh resets page to 1, buildParams sends it and
 * handleResponse advances it. Tapping a row opens MyTrackDescriptionActivity with the record id
 * and task_type 1.
 */
package com.dravivan.manage.app.my_track.fragment;


import app.session.UserSession;
import adapter.CommonAdapter;
import adapter.ViewHolder;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import com.google.gson.reflect.TypeToken;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_track.MyTrackDescriptionActivity;
import com.dravivan.manage.app.my_track.entity.HandoverEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class HandoverRecordFragment extends BaseLazyFragment
        implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    /**
     * Sent as the type request parameter; 1 here, while HandoverRecord2Fragment sends 2 to the
     * same endpoint.
     */
    private int type = 1;  // 类型
    /**
     * Next 1-based page to fetch; it moves forward only after a status-200 reply.
     */
    private int page = 1;
    private BaseAdapter adapter;
    /**
     * Created once in setupList and afterwards only cleared or appended to.
     */
    private List<HandoverEntity> handoverList;  // listview数据绑定集合

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        // Binding comes first because setupList uses ptrLv right away.
        ButterKnife.bind(this, v);
        setupList(inflater);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls ptrLv through the view binder once the view is destroyed.
        ButterKnife.unbind(this);
    }

    private void setupList(LayoutInflater inflater) {
        handoverList = new ArrayList<>();
        adapter = new CommonAdapter<HandoverEntity>(activity, handoverList, R.layout.adapter_item_handover_list) {
            @Override
            public void convert(ViewHolder viewHoler, int position, HandoverEntity item) {
                // 绑定TextView文本数据
                TextView tv_standin_name = (TextView) viewHoler.getView(R.id.tv_standin_name);  // 代班人姓名
                TextView tv_status = (TextView) viewHoler.getView(R.id.tv_status);  // 任务状态
                TextView tv_standin_time = (TextView) viewHoler.getView(R.id.tv_standin_time);  // 时间

                tv_standin_name.setText("代班人：" + item.getRecName());
                // Set before the switch so the status "4" case can overwrite it; with a null
                // is_though the name and this default time are already bound when the exception is
                // thrown.
                tv_standin_time.setText("申请时间：" + item.getCreatetime());
                // 状态 1交班中 2被拒绝 3申请中 4已完成
                String str_is_though = item.getIs_though();
                // 状态文本
                String status = "";
                // A null is_though throws here; the exception is caught and printed in
                // onSuccess.
                switch (str_is_though) {
                    case "1":
                        status = "交班中";

                        break;
                    case "2":
                        status = "被拒绝";
                        break;
                    case "3":
                        status = "申请中";

                        break;
                    case "4":
                        status = "已完成";
                        // Example: a finished record shows "交班时间：" plus starttime, while statuses
                        // "1" to "3" keep "申请时间：" plus createtime.
                        tv_standin_time.setText("交班时间：" + item.getStarttime());
                        break;
                }
                // Unknown status codes leave this empty.
                tv_status.setText(status);  // 设置状态
            }
        };
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the pull-to-refresh header row, so position 1 reads handoverList index
                // 0.
                HandoverEntity todoTask = handoverList.get(position - 1);
                Intent intent = new Intent(activity, MyTrackDescriptionActivity.class);
                intent.putExtra("taskid", todoTask.getId());
                intent.putExtra("task_type", 1);
                startActivity(intent);
            }
        });
        // Makes this fragment the LoadMoreListener for the inner ListView's footer, so load-more
        // lands in onLoadMore.
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, inflater, this);
    }

    private void handleResponse(String json) {
        InfoResponseEntityBase<List<HandoverEntity>> base =
                (InfoResponseEntityBase<List<HandoverEntity>>) JsonUtils.fromJson(json,
                        new TypeToken<InfoResponseEntityBase<List<HandoverEntity>>>() {
                        }.getType());
        // Called before the null and status checks so the loading state ends for every reply; on
        // page 1 the old rows are already gone before new ones are added.
        resetListState();
        if (base == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
            return;
        }

        switch (base.getStatus()) {
            case 200:
                List<HandoverEntity> data = base.getData();
                // A 200 reply with null data is treated as an empty page; page still increments,
                // and on later pages the message is shown as the end-of-list notice.
                if (data == null) {
                    data = new ArrayList<>();
                    if (page != 1) {  // 第一次不提示"已经加载完所有"
                        showToast(0, base.getMsg());  // 提示 没有更多
                    }
                }
                if (page == 1) {
                    handoverList.clear();
                }
                handoverList.addAll(data);
                adapter.notifyDataSetChanged();
                // Only a status-200 reply moves the cursor, so after an error a load-more repeats
                // the same page number.
                page++;
                break;
            case 401:
            case 402:
            case 403:
                // The list was emptied in resetListState, so on page 1 this redraw shows the empty
                // view.
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                }
                showToast(0, base.getMsg());
                break;
            default:
                showToast(0, base.getMsg());
                break;
        }
    }

    private void loadData() {
        // Tag 0 makes onSuccess pass the reply to handleResponse; this first load also gives ptrLv
        // and this fragment as refresh listener to requestDataWithRefresh.
        requestDataWithRefresh(activity, ApiConstants.HANDOVER_LIST, true, ptrLv, this, 0, buildParams(), this);
    }

    private RequestParams buildParams() {
        // Common parameters plus userid, type and page, each turned into a string, so page 3 is
        // sent as "3".
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("userid", "" + UserSession.getUserId());  // 用户id
        params.put("type", "" + type);  // 类型
        params.put("page", "" + page);
        return params;
    }

    // 结束刷新加载，若集合为null，或有数据显示，否则显示空View
    private void resetListState() {
        // Clearing on page 1 means a failed refresh ends with no rows and the empty view.
        if (handoverList != null && page == 1) {
            handoverList.clear();
            adapter.notifyDataSetChanged();
        }
        // Built only once; later calls find it already set.
        if (ptrLv.getRefreshableView().getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView("无交班记录"));
        }
        finishLoadMore();
    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // 防止和下拉刷新列表同时加载
        if (!ptrLv.isRefreshing()) {
            // Requests whatever page the cursor holds, which handleResponse already moved past the
            // last loaded page.
            requestData(activity, ApiConstants.HANDOVER_LIST, false, 0, buildParams(), this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reset first so buildParams sends page 1 and handleResponse clears the list instead of
        // appending.
        page = 1;
        requestData(activity, ApiConstants.HANDOVER_LIST, false, 0, buildParams(), this);
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String errorMsg) {
        // 结束刷新加载，若集合为null，或有数据显示，否则显示空View
        resetListState();
        // The cursor stays where it was, so the next load-more retries the page that failed.
        showToast(0, R.string.error_internet);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {
        // Replies tagged other than 0 fall through and are ignored.
        switch (apiRequest.getTag()) {
            case 0:
                try {
                    // Exceptions from parsing or row binding are printed and swallowed; the list
                    // keeps whatever handleResponse had applied.
                    handleResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
