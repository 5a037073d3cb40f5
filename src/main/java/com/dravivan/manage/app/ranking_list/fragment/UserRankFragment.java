/*
 * Shows a paged, searchable ranking of users fetched from USER_RANK_URL, with pull-to-refresh and
 * load-more. The arguments cycle, ratetype, range and eid, plus a filter that depends on the
 * logged-in user's type, go into every request. Every request uses tag 0. The response is parsed
 * into rankList, which backs a RankAdapter. pageNum holds the next page to fetch: it is reset to 1
 * before first loads, refreshes and searches, so that prepareListView clears the old rows when the
 * reply arrives. After each non-empty page it advances, so load-more appends.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import app.ranking.adapter.RankAdapter;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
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

public class UserRankFragment extends BaseFragment implements RequestCallback,
        PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.department)
    TextView department;
    @Bind(R.id.ptr_listview)
    PullToRefreshListView ptrListview;
    @Bind(R.id.set_search)
    SearchEditText setSearch;
    @Bind(R.id.ranking)
    TextView ranking;
    @Bind(R.id.rectify)
    TextView rectify;
    @Bind(R.id.getXLayout)
    LinearLayout getXLayout;
    private ListView listView;
    private List<RankEntity> rankList = new ArrayList<>();
    private RankAdapter adapter;
    /**
     * Next page to request, starting at 1. It rises only after a non-empty page arrives, and
     * refresh and search reset it to 1 so the next reply replaces the rows.
     */
    private int pageNum = 1;
    /**
     * An empty string means no search. A non-empty value makes refresh and load-more send the name
     * filter.
     */
    private String searchName = "";
    private int cycle;
    private int rateType;
    private int range;
    /**
     * Starts as the argument value, but buildParams may overwrite it with the logged-in user's own
     * eid.
     */
    private String eid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_rank, container, false);
        ButterKnife.bind(this, view);
        listView = ptrListview.getRefreshableView();
        // Looks up the header cells inside getXLayout, so the column positions measured below come
        // from that header row.
        ranking = (TextView) findView(getXLayout, R.id.ranking);
        name = (TextView) findView(getXLayout, R.id.name);
        department = (TextView) findView(getXLayout, R.id.department);
        rectify = (TextView) findView(getXLayout, R.id.rectify);

        Bundle arguments = getArguments();
        // getInt returns 0 for a missing key, and eid may be null.
        cycle = arguments.getInt("cycle");
        rateType = arguments.getInt("ratetype");
        range = arguments.getInt("range");
        eid = arguments.getString("eid");

        setupLoadMore(listView, R.string.foot_refresh, inflater, this);
        adapter = new RankAdapter(getActivity(), rankList);
        listView.setAdapter(adapter);
        // View X positions are valid only after layout. So the header's column edges are passed to
        // the adapter on the first global layout, and the listener then removes itself so this
        // runs once.
        getXLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adapter.setColumnStart(ranking.getX());
                adapter.setRankColumnEnd(name.getX());
                adapter.setNameColumnEnd(department.getX());
                adapter.setDepartmentColumnEnd(rectify.getX());
                // The last column extends to the display width reported by helper.
                adapter.setRateColumnEnd(helper.getDisplayWidth());
                adapter.notifyDataSetChanged();
                getXLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        setSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Unlike pull-to-refresh, search clears the visible rows at once, then requests
                // page 1 with the typed name.
                pageNum = 1;
                rankList.clear();
                adapter.notifyDataSetChanged();
                searchName = setSearch.getText().toString();
                requestDataWithRefresh(getActivity(), ApiConstants.USER_RANK_URL, false,
                        ptrListview, UserRankFragment.this, 0,
                        buildSearchParams(), UserRankFragment.this);
            }
        });
        requestDataWithRefresh(getActivity(), ApiConstants.USER_RANK_URL, false, ptrListview,
                this, 0, buildParams(), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        // Numbers are sent as strings; for example, cycle 3 becomes "3".
        params.put("cycle", "" + cycle);
        params.put("ratetype", "" + rateType);
        params.put("range", "" + range);
        // which filter is sent depends on the logged-in user's type
        if ("747b1c45".equals(helper.getUserType())) {
            if (eid != null) {
                params.put("eid", eid);
            }

        } else if ("b4bbf9e6".equals(helper.getUserType())) {
            // For this user type a given eid wins; without one, the request falls back to the
            // logged-in user's company id.
            if (eid != null) {
                params.put("eid", eid);
            } else {
                params.put("company_id", helper.getCompanyId());
            }

        } else if ("0a8cb348".equals(helper.getUserType()) || "0ff6b12f".equals(helper.getUserType())
                ||"e6bf2d91".equals(helper.getUserType())) {
            // These three user types always rank by their own eid. The field is overwritten here,
            // so later requests reuse that eid.
            eid = helper.getEid();
            params.put("eid", eid);
        }

        // User types matched by no branch send neither eid nor company_id. page carries pageNum,
        // so load-more asks for the page after the last non-empty one.
        params.put("page", "" + pageNum);
        params.put("sort", "1");
        return params;
    }

    private RequestParams buildSearchParams() {
        RequestParams extraParams = buildParams();
        // Adds the name filter on top of all the normal parameters, so a search keeps the same
        // cycle, range, user filter and page.
        extraParams.put("name", searchName);
        return extraParams;
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only tag 0 is handled. Parse exceptions are printed and swallowed, which leaves the
        // current rows as they were.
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

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The rows are not cleared here; with pageNum back at 1, prepareListView clears them when
        // the response arrives, so the list is replaced rather than extended.
        pageNum = 1;
        if (searchName.length() > 0) {
            requestData(activity, ApiConstants.USER_RANK_URL, false, 0,
                    buildSearchParams(), this);
        } else {
            requestData(activity, ApiConstants.USER_RANK_URL, false, 0,
                    buildParams(), this);
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a pull-to-refresh is running, so a later page is not requested alongside
        // the page-1 reload.
        if (!ptrListview.isRefreshing()) {
            if (searchName.length() > 0) {
                requestData(activity, ApiConstants.USER_RANK_URL, false,
                        0, buildSearchParams(), this);
            } else {
                requestData(activity, ApiConstants.USER_RANK_URL, false,
                        0, buildParams(), this);
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // On failure, rows are cleared only if pageNum is 1. The load-more footer is finished
        // either way, so the empty view can appear.
        prepareListView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(getActivity(), R.string.error_internet);
    }

    private void handleResponse(String response) {
        RankResponseEntity mei = (RankResponseEntity) JsonUtils.fromJson(response, RankResponseEntity.class);
        // Runs before the status is checked, so a page-1 reply replaces the old rows even when it
        // carries an error status.
        prepareListView();
        if (mei != null) {
            switch (mei.getStatus()) {
                case 200:
                    List<RankEntity> list = mei.getList();
                    // Example: if the first page returns 20 rows, rankList holds 20 and pageNum
                    // becomes 2, so the next load-more asks for page 2.
                    if (list != null && !list.isEmpty()) {
                        rankList.addAll(list);
                        pageNum++;
                    } else {
                        // An empty later page means there is no more data: the server message is
                        // shown and the method returns without notifying the adapter. An empty
                        // first page falls through, so the empty view shows.
                        if (pageNum != 1) {
                            ToastUtils.showToast(activity, mei.getMsg());
                            return;
                        }
                    }
                    break;
                // 401, 402, 403 and all other statuses only show the server's message; no rows are
                // added.
                case 401:
                    ToastUtils.showToast(activity, mei.getMsg());
                    break;
                case 402:
                    ToastUtils.showToast(activity, mei.getMsg());
                    break;
                case 403:
                    ToastUtils.showToast(activity, mei.getMsg());
                    break;
                default:
                    ToastUtils.showToast(activity, mei.getMsg());
                    break;
            }
            adapter.notifyDataSetChanged();
        } else {
            // A reply that parses to null shows a generic data error instead of a server message.
            ToastUtils.showToast(activity, R.string.data_abnormal);
        }
    }

    private void prepareListView() {
        // Clears only when pageNum is 1, which covers first loads, refresh and search; load-more
        // pages are appended.
        if (rankList != null && pageNum == 1) {
            rankList.clear();
        }
        // The empty view is created once and then reused by later calls.
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(createEmptyView(R.string.not_date));
        }
        finishLoadMore();
    }

}
