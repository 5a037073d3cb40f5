/*
 * Shows a paged, pull-to-refresh list of overdue check records fetched from CHECK_LIST_URL with
 * type 2, labelling each row with its end time; tapping a row opens the detail screen with type 3.
 * Unlike HasCheckFragment, it loads directly in onCreateView, has no broadcast or event refresh,
 * and reports a count to the host MyVerificationAcitity through setTopFragmentValue. pageIndex is
 * shared by all requests: a refresh resets it to 1, and each page with data appends rows and
 * advances it.
 */
package com.dravivan.manage.app.my_verification.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import app.config.ApiConstants;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.util.DateUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_verification.MyVerificationAcitity;
import com.dravivan.manage.app.my_verification.MyVerificationDetailAcitity;
import com.dravivan.manage.app.my_verification.entity.ItemCheckListEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class OverdueCheckFragment extends BaseLazyFragment implements RequestCallback,
        PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    private List<ItemCheckListEntity> items;
    /**
     * Next page to request: it is 1 after creation or refresh and advances only when a page with
     * data is appended.
     */
    private int pageIndex = 1;
    private CommonAdapter<ItemCheckListEntity> adapter;
    private String dataKey;

    /**
     * Stores the data key in the arguments, and initArgs reads it back for the checkid parameter.
     */
    public static OverdueCheckFragment newInstance(String dataKey) {
        OverdueCheckFragment instance = new OverdueCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_key", dataKey);
        instance.setArguments(bundle);
        return instance;
    }

    private void initList(LayoutInflater inflater) {
        items = new ArrayList<>();
        adapter = new CommonAdapter<ItemCheckListEntity>(getActivity(), items, R.layout.adapter_item_todo_check) {
            @Override
            public void convert(ViewHolder holder, int i, ItemCheckListEntity itemCheckListEntity) {
                //基本信息
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time_mark = holder.getView(R.id.tv_time_mark);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_major = holder.getView(R.id.tv_major);
                // The shared row layout's time label is replaced with an expiry label, and the
                // time shown comes from getEndtime instead of the creation time.
                tv_time_mark.setText("过期时间：");
                tv_title.setText(itemCheckListEntity.getCateName());
                tv_time.setText(DateUtil.formatTimestamp(itemCheckListEntity.getEndtime()));
                tv_major.setText(itemCheckListEntity.getParCateName());
            }
        };
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to skip the header row that the pull-to-refresh list puts before
                // the data rows.
                ItemCheckListEntity item = items.get(position - 1);
                Intent intent = new Intent(OverdueCheckFragment.this.activity, MyVerificationDetailAcitity.class);
                intent.putExtra("checkid", item.getId());
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        // Registers this fragment as the LoadMoreListener for the inner ListView, and its
        // onLoadMore fetches the next page.
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, inflater, this);
    }

    private void initArgs() {
        dataKey = getArguments().getString("data_key");
    }

    private void handleListResponse(String response) {
        InfoResponseEntityBase<List<ItemCheckListEntity>> base = (InfoResponseEntityBase<List<ItemCheckListEntity>>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<List<ItemCheckListEntity>>>() {
        }.getType());
        if (base == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
        } else {
            updateListState();
            switch (base.getStatus()) {
                case 200:
                    List<ItemCheckListEntity> list = base.getData();
                    if (list == null) {
                        if (pageIndex != 1) {
                            ToastUtils.showToast(activity, R.string.no_more_data);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    items.addAll(list);
                    // After appending, the getCnt value of the last loaded item goes to slot 2 of
                    // the host activity; after two pages of 10 rows, for example, it is the value
                    // of row 20. The host must be MyVerificationAcitity, or the cast throws.
                    if (items.size() > 0) {
                        ((MyVerificationAcitity) getActivity()).setTopFragmentValue(2, items.get(items.size() - 1).getCnt());
                    }
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                    break;
                case 401:
                case 402:
                // Statuses 401 to 403 redraw the list and then fall through to the toast with the
                // server message.
                case 403:
                    if (pageIndex == 1) adapter.notifyDataSetChanged();
                default:
                    ToastUtils.showToast(activity, base.getMsg());
                    break;
            }
        }
    }

    private void loadData() {
        requestDataWithRefresh(activity, ApiConstants.CHECK_LIST_URL, true, ptrLv,
                this, 0, buildRequestParams(), this);
    }

    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        // Type 2 selects the overdue list on the same endpoint that HasCheckFragment queries with
        // type 1.
        params.put("type", "2");
        params.put("checkid", dataKey);
        params.put("page", pageIndex + "");
        params.put("eid", UserSession.getEid());
        params.put("pageSize", "10");
        return params;
    }

    /**
     * 根据是否刷新初始化总类
     */
    private void updateListState() {
        // On page 1, both the rows and the host's slot 2 count are reset before new data arrives,
        // so a refresh that returns nothing leaves the count at 0.
        if (items != null && pageIndex == 1) {
            items.clear();
            ((MyVerificationAcitity) getActivity()).setTopFragmentValue(2, 0);
        }
        //根据是否是刷新 判断空数据的情况
        if (ptrLv.getRefreshableView().getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView(R.string.no_overdue_tasks));
        }
        finishLoadMore();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onFailure(ApiRequest request, String errorMessage) {
        // A failure on page 1 also clears the rows and zeroes the host count before the toast is
        // shown.
        updateListState();
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only tag 0 is handled. Any exception from parsing or from the host cast is printed and
        // dropped.
        switch (request.getTag()) {
            case 0:
                try {
                    this.handleListResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a pull refresh is running, so appending the next page cannot mix with a
        // reload from page 1.
        if (!ptrLv.isRefreshing()) {
            requestData(activity, ApiConstants.CHECK_LIST_URL, false, 0, buildRequestParams(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        ButterKnife.bind(this, view);
        initList(inflater);
        // initArgs must run before loadData, because buildRequestParams sends dataKey as checkid.
        initArgs();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-to-refresh restarts at page 1, and the reply clears the old rows and the host
        // count.
        pageIndex = 1;
        requestData(activity, ApiConstants.CHECK_LIST_URL, true, 0, buildRequestParams(), this);
    }

}
