/*
 * Shows a paged, pull-to-refresh list of check records fetched from CHECK_LIST_URL with type 1,
 * each row showing category names, creation time and a coloured status label, and tapping a row
 * opens the detail screen. onCreateView binds the list, builds the adapter, reads the data key and
 * subscribes to the refresh event and broadcast, while lazyLoad sends the first request. Every
 * request uses tag 0 and is built from the shared pageIndex: each refresh path resets it to 1, and
 * each page with data advances it. handleListResponse and updateListState clear rows on page 1,
 * append later pages and finish the load-more footer.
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

import app.util.RxBus;

import app.config.ApiConstants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_verification.MyVerificationDetailAcitity;
import com.dravivan.manage.app.my_verification.entity.ItemCheckListEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;
import com.dravivan.manage.entity.event.RefreshHasCheckFragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class HasCheckFragment extends BaseLazyFragment implements RequestCallback,
        PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    private List<ItemCheckListEntity> items;
    /**
     * Next page to request; every refresh path resets it to 1, and it advances only after a page
     * with data is appended. Example: page 1 brings 10 rows, pageIndex becomes 2, and the next
     * load-more asks for page 2.
     */
    private int pageIndex = 1;
    private CommonAdapter<ItemCheckListEntity> adapter;
    /**
     * Sent as checkid in every request, so it must be read from the arguments before the first
     * request is built.
     */
    private String dataKey;
    /**
     * Kept so onDestroyView can unsubscribe from the RxBus refresh event.
     */
    private Disposable eventSubscription;

    /**
     * The data key goes into the arguments so it is still there when the fragment is recreated; it
     * is read back in initArgsAndEvents.
     */
    public static HasCheckFragment newInstance(String dataKey) {
        HasCheckFragment instance = new HasCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_key", dataKey);
        instance.setArguments(bundle);
        return instance;
    }

    private void initList(LayoutInflater inflater) {
        items = new ArrayList<>();
        // The adapter wraps the same items list that responses fill, so calling
        // notifyDataSetChanged after items changes is enough.
        adapter = new CommonAdapter<ItemCheckListEntity>(getActivity(), items, R.layout.adapter_item_todo_check) {
            @Override
            public void convert(ViewHolder holder, int i, ItemCheckListEntity itemCheckListEntity) {
                //操作按钮
                LinearLayout ll_btn_container = holder.getView(R.id.ll_btn_container);
                // The shared row layout has an action-button row, which this list always hides.
                ll_btn_container.setVisibility(View.GONE);
                //基本信息
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_major = holder.getView(R.id.tv_major);
                tv_title.setText(itemCheckListEntity.getCateName());
                tv_time.setText(DateUtil.formatTimestamp(itemCheckListEntity.getCreatetime()));
                tv_major.setText(itemCheckListEntity.getParCateName());
                //验证状态
                String str_right = "";
                TextView tv_right = holder.getView(R.id.tv_status);
                // State codes 0 to 3 each get their own label. Only 1, 2 and 3 also set a text
                // colour and rounded background, and any other code gets a generic label.
                switch (itemCheckListEntity.getState()) {
                    case "0":
                        str_right = "待验证";
                        break;
                    case "1":
                        str_right = "验证无误";
                        tv_right.setTextColor(ContextCompat.getColor(activity, R.color.common_green));
                        tv_right.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_green_semicircle));
                        break;
                    case "2":
                        str_right = "有亮点";
                        tv_right.setTextColor(ContextCompat.getColor(activity, R.color.common_orange));
                        tv_right.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_orange_semicircle));
                        break;
                    case "3":
                        str_right = "发现异常";
                        tv_right.setTextColor(ContextCompat.getColor(activity, R.color.common_red));
                        tv_right.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_red_semicircle));
                        break;
                    default:
                        str_right = "验证状态";
                        break;
                }
                tv_right.setText(str_right);
                tv_right.setVisibility(View.VISIBLE);
            }
        };
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the pull-to-refresh list puts a header row before the data
                // rows, so row 1 is items.get(0).
                ItemCheckListEntity item = items.get(position - 1);
                Intent intent = new Intent(HasCheckFragment.this.activity, MyVerificationDetailAcitity.class);
                intent.putExtra("checkid", item.getId());
                // This list sends type 2 to the detail screen, while the overdue list sends 3.
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // Registers this fragment as the LoadMoreListener for the inner ListView, and its
        // onLoadMore requests the next page.
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, inflater, this);
    }

    private void initArgsAndEvents() {
        // Throws if the fragment was created without arguments, so instances should come from
        // newInstance.
        dataKey = getArguments().getString("data_key");
        eventSubscription = RxBus.getDefault().toObservable(RefreshHasCheckFragmentEvent.class).subscribe(new Consumer<RefreshHasCheckFragmentEvent>() {

            @Override
            public void accept(RefreshHasCheckFragmentEvent event) throws Exception {
                // A posted RefreshHasCheckFragmentEvent reloads from page 1. The old rows stay
                // until updateListState clears them when the reply arrives.
                pageIndex = 1;
                requestData(activity, ApiConstants.CHECK_LIST_URL, false, 0, buildRequestParams(), HasCheckFragment.this);
            }
        });
    }

    private void handleListResponse(String response) {
        InfoResponseEntityBase<List<ItemCheckListEntity>> base = (InfoResponseEntityBase<List<ItemCheckListEntity>>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<List<ItemCheckListEntity>>>() {
        }.getType());
        // A null parse result only shows a toast; the rows, the empty view and the footer are left
        // as they were.
        if (base == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
        } else {
            // Runs before the status check, so a page 1 reply clears old rows and the footer is
            // finished whatever the status.
            updateListState();
            switch (base.getStatus()) {
                case 200:
                    List<ItemCheckListEntity> list = base.getData();
                    // A missing data list ends paging. On a later page it reports that there is no
                    // more data and keeps pageIndex; on page 1 it redraws the list, which is
                    // already cleared and therefore empty.
                    if (list == null) {
                        if (pageIndex != 1) {
                            ToastUtils.showToast(activity, R.string.no_more_data);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                    break;
                // Statuses 401, 402 and 403 redraw the list (emptied if on page 1) and then fall
                // through to show the server message, as any other status does.
                case 401:
                case 402:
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

    /**
     * Type 1 selects this list on the shared endpoint, and page with pageSize 10 selects the
     * slice; for example, page 3 covers rows 21 to 30.
     */
    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("type", "1");
        params.put("checkid", dataKey);
        params.put("page", pageIndex + "");
        // UserSession is used as a static accessor here.
        params.put("eid", UserSession.getEid());
        params.put("pageSize", "10");
        return params;
    }

    /**
     * 根据是否刷新初始化总类
     */
    private void updateListState() {
        // Only a first-page reply replaces the rows; later pages append to them.
        if (items != null && pageIndex == 1) {
            items.clear();
        }
        //根据是否是刷新 判断空数据的情况
        if (ptrLv.getRefreshableView().getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView(R.string.no_has_do_tasks));
        }
        // finishLoadMore is reached after failures and after every parsed reply, whatever its
        // status.
        finishLoadMore();
    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    @Override
    public void onFailure(ApiRequest request, String errorMessage) {
        // A failure on page 1 also clears the rows, so a failed refresh leaves the empty view
        // showing.
        updateListState();
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the com.check.return.refresh action registered in onCreateView reloads, and it
        // starts from page 1; any other action is ignored.
        switch (intent.getAction()) {
            case "com.check.return.refresh":
                pageIndex = 1;
                requestData(activity, ApiConstants.CHECK_LIST_URL, false, 0, buildRequestParams(), this);
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Every list request uses tag 0. Any exception while parsing or updating is printed and
        // dropped, which leaves the list in whatever state it reached.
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
        // Skipped while a pull refresh is running, so an append for the next page cannot
        // interleave with a reload that has reset pageIndex to 1.
        if (!ptrLv.isRefreshing()) {
            requestData(activity, ApiConstants.CHECK_LIST_URL, false, 0, buildRequestParams(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        // Binding must come before initList, which uses ptrLv.
        ButterKnife.bind(this, view);
        initList(inflater);
        initArgsAndEvents();
        registerBroadcast(this, new String[]{"com.check.return.refresh"});
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The RxBus subscription is dropped here as well, so later refresh events do not reach a
        // fragment that has no view.
        if (eventSubscription != null) {
            RxBus.getDefault().unsubscribe(eventSubscription);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-to-refresh restarts at page 1, and the reply clears the old rows before adding the
        // new ones.
        pageIndex = 1;
        requestData(activity, ApiConstants.CHECK_LIST_URL, true, 0, buildRequestParams(), this);
    }
}
