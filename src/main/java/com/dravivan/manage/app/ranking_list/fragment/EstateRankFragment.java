/*
 * Shows a paged ranking list fetched from RANK_LIST_URL, with keyword search, pull-to-refresh and
 * load-more. Every request uses tag 0, so all responses go through onSuccess into handleResponse,
 * which appends rows to rankList, the list the adapter displays. The shared page counter starts at
 * 1, rises by one after each non-empty page, and is reset to 1 by a refresh or a search. searchKey
 * decides whether buildSearchParams adds the name filter.
 */
package com.dravivan.manage.app.ranking_list.fragment;


import app.session.UserSession;
import app.config.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.ranking.adapter.EstateRankAdapter;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.ranking_list.entity.RankEntity;
import com.dravivan.manage.app.ranking_list.entity.RankResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class EstateRankFragment extends BaseFragment implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {

    private List<RankEntity> rankList = new ArrayList<>();
    private EstateRankAdapter adapter;
    /**
     * Next page to request, raised only when a page returns rows: page 1 returns rows, page
     * becomes 2, and the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Empty means no search; it is set from the search box on each search click and kept across
     * refresh and load-more.
     */
    private String searchKey = "";
    private String companyId;
    private int cycle;
    private int rateType;
    private int range;
    @Bind(R.id.ptr_listview)
    PullToRefreshListView ptrListview;
    @Bind(R.id.set_search)
    SearchEditText setSearch;
    @Bind(R.id.tv_problem)
    TextView tvProblem;

    //加载更多
    @Override
    public void onLoadMore() {
        // Skips load-more while a pull-to-refresh request is running, so that request and a
        // load-more are not sent at the same time.
        if (!ptrListview.isRefreshing()) {
            //有搜索关键字时带上搜索参数
            if (searchKey.length() > 0) {

                requestData(activity, ApiConstants.RANK_LIST_URL, false, 0, buildSearchParams(), this);
            } else {
                requestData(activity, ApiConstants.RANK_LIST_URL, false, 0, buildParams(), this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estate_rank, container, false);
        ButterKnife.bind(this, view);
        ListView listView = ptrListview.getRefreshableView();
        setSearch = findView(view, R.id.set_search);
        setSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Resets paging and clears the shown rows before reading the new keyword, so the
                // search results start at page 1 instead of being appended.
                page = 1;
                rankList.clear();
                adapter.notifyDataSetChanged();
                searchKey = setSearch.getText().toString();
                requestDataWithRefresh(getActivity(), ApiConstants.RANK_LIST_URL, false, ptrListview, EstateRankFragment.this, 0, buildSearchParams(), EstateRankFragment.this);
            }
        });
        adapter = new EstateRankAdapter(getActivity(), rankList);
        ptrListview.setAdapter(adapter);
        // These arguments must be set before the first request, because buildParams reads
        // them and the request below is made right after.
        cycle = getArguments().getInt("cycle");
        // Each of these getInt calls yields 0 when its key is missing, and buildParams then sends
        // that 0 as it is.
        rateType =getArguments().getInt("ratetype");
        range = getArguments().getInt("range");
        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
        listView.setEmptyView(createEmptyView(R.string.not_date));
        requestDataWithRefresh(getActivity(), ApiConstants.RANK_LIST_URL, false, ptrListview, this, 0, buildParams(), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Tag 0 is the only tag this fragment uses; exceptions thrown while handling the response
        // are printed and otherwise ignored, so no toast is shown for them.
        switch (request.getTag()) {
            case 0:
                try {
                    handleResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 请求响应
     */
    private void handleResponse(String response) {
        RankResponseEntity data = (RankResponseEntity) JsonUtils.fromJson(response, RankResponseEntity.class);
        finishLoadMore();
        if (data == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
            return;
        }
        switch (data.getStatus()) {
            case 200:
                List<RankEntity> list = data.getList();
                if (list == null || list.size() == 0) {
                    // An empty first page only refreshes the list, which lets the empty view show.
                    // An empty later page means no more rows came back, so the server message is
                    // toasted and page stays unchanged.
                    if (page == 1) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    ToastUtils.showToast(activity, data.getMsg());
                    return;
                }
                rankList.addAll(list);
                page++;
                break;
            // Statuses 401 to 403 and every other non-200 status are handled the same way: the
            // server message is toasted and rankList is left as it was.
            case 401:
            case 402:
            case 403:
                ToastUtils.showToast(activity, data.getMsg());
                break;
            default:
                ToastUtils.showToast(activity, data.getMsg());
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiRequest request, String errorMessage) {
        // finishLoadMore is called only after at least one page has arrived; a failed first load
        // or refresh only shows the network error toast.
        if (page != 1) {
            finishLoadMore();
        }
        ToastUtils.showToast(getActivity(), R.string.error_internet);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        page = 1;
        // The cleared list is not redrawn here; the adapter is notified only when the new response
        // arrives in handleResponse.
        rankList.clear();
        if (searchKey.length() > 0) {
            requestData(activity, ApiConstants.RANK_LIST_URL, false, 0, buildSearchParams(), this);
        } else {
            requestData(activity, ApiConstants.RANK_LIST_URL, false, 0, buildParams(), this);
        }
    }

    /**
     * 初始化排行请求的参数
     */
    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("cycle", cycle + "");
        params.put("ratetype", rateType + "");
        params.put("range", range + "");
        // company_id is sent only for the user type matched by the second comparison. It comes
        // from the fragment arguments, falls back to the session's company id when none was
        // passed, and is kept in the companyId field.
        if (!"747b1c45".equals(UserSession.getUserType()) && "b4bbf9e6".equals(UserSession.getUserType())) {
            companyId = getArguments().getString("company_id");
            if (companyId == null) {
                companyId = UserSession.getCompanyId();
            }
            params.put("company_id", companyId);
        }
        params.put("page", page + "");
        params.put("sort", "1");
        return params;
    }

    /**
     * 初始化带搜索关键字的请求参数
     */
    private RequestParams buildSearchParams() {
        // Reuses every parameter of buildParams, including the current page, and only adds the
        // keyword under name.
        RequestParams params = buildParams();
        params.put("name", searchKey);
        return params;
    }
}
