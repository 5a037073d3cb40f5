/*
 * Shows the department list that starts the standards drill-down and filters it by the search box
 * text. onCreateView binds the views, wires the search watcher and item click, then requests the
 * list. A tag 0 reply goes to handleBranchResponse, which stores the full list, copies it into the
 * displayed list and builds the adapter. Typing refilters the displayed list in place, and tapping
 * a department pushes FragmentKindStandard with that department's id.
 */
package com.dravivan.manage.app.scan_code.fragment;

import app.util.ToastUtils;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.request.RequestUtil;
import app.util.JsonUtils;
import adapter.CommonAdapter;
import adapter.ViewHolder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.scan_code.entity.GetBranchResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.SearchEditText;

import java.util.ArrayList;

/**
 * @Description: 任务标准科室展示界面
 * @ClassName: FragmentBranchStandard
 */
public class FragmentBranchStandard extends BaseFragment implements RequestCallback, TextWatcher {


    private ListView listView;
    /**
     * Full list from the last successful reply; null until one arrives, and the filter methods do
     * nothing while it is null.
     */
    private ArrayList<DepartmentListEntity> departmentList;
    private BaseAdapter departmentAdapter;
    /**
     * List shown by the adapter; filtering and resets clear and refill this same object, then
     * notify the adapter, instead of making a new adapter.
     */
    private ArrayList<DepartmentListEntity> filteredDepartments = new ArrayList<>();

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.set_search)
    SearchEditText setSearch;

    /**
     * @Description:加载科室列表数据
     */
    private void loadData() {
        // The string argument is "1" with no ids here, "2" with a department id in
        // FragmentKindStandard and "3" with both ids in FragmentItemStandard.
        RequestUtil.loadCategories(getActivity(), 0, true, "1", null, null, this);
    }

    /**
     * @param response 科室列表返回响应
     * @Description:科室列表返回解析
     */
    private void handleBranchResponse(final String response) {
        GetBranchResponseEntity entity = (GetBranchResponseEntity) JsonUtils.fromJson(response, GetBranchResponseEntity.class);
        if (entity != null) {
            switch (entity.getStatus()) {
                case 200:
                    departmentList = entity.getDepartment_list();
                    // An absent list becomes empty, so the filters run over zero items and the
                    // empty view shows.
                    if (departmentList == null) {
                        departmentList = new ArrayList<>();
                    }
                    filteredDepartments.clear();
                    filteredDepartments.addAll(departmentList);
                    departmentAdapter = new CommonAdapter<DepartmentListEntity>(getActivity(), filteredDepartments, R.layout.standard_list_item) {
                        @Override
                        public void convert(ViewHolder holder, int position, DepartmentListEntity item) {
                            ((TextView) holder.getView(R.id.tv_content)).setText(item.getName());
                        }
                    };
                    listView.setAdapter(departmentAdapter);
                    listView.setEmptyView(createEmptyView(R.string.no_standard));
                    break;
                // Status 401 and any other non-200 status both just toast the server's message,
                // leaving the list as it was.
                case 401:
                    ToastUtils.showToast(activity, entity.getMsg());
                    break;
                default:
                    ToastUtils.showToast(activity, entity.getMsg());
                    break;
            }
        }
    }

    /**
     * @Description:监听Fragment界面上的监听器
     */
    private void initListeners() {


        // Set once, but it reads filteredDepartments at click time, so it follows the current
        // filter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment fragment = new FragmentKindStandard();
                Bundle bundle = new Bundle();
                // position counts the pull-to-refresh header row at 0, so tapping the first
                // department arrives as 1 and reads index 0 of the filtered list.
                bundle.putString("departid", filteredDepartments.get(position - 1).getId());
                fragment.setArguments(bundle);
                // add keeps this list under the new screen, and back stack entry "2" makes Back
                // pop to it; FragmentKindStandard reads the "departid" key.
                transaction.add(R.id.fragment_container, fragment, "2");
                transaction.addToBackStack("2");
                transaction.commit();
            }
        });

    }

    /**
     * @Description:初始化列表和搜索框监听
     */
    private void initListView() {
        // Must run before initListeners, which sets the click listener on listView.
        listView = pullToRefreshListView.getRefreshableView();
        setSearch.addTextChangedListener(this);
    }

    /**
     * Keeps departments whose name contains the keyword, case-sensitively; for keyword "ab", "Lab"
     * matches and "AB" does not.
     */
    private void filterDepartments(String keyword) {
        // 数据尚未加载成功
        if (departmentList == null) {
            return;
        }
        filteredDepartments.clear();
        for (DepartmentListEntity departmentListEntity : departmentList) {
            if (departmentListEntity.getName().contains(keyword)) {
                filteredDepartments.add(departmentListEntity);
            }
        }
        departmentAdapter.notifyDataSetChanged();

    }

    /**
     * Restores every department to the displayed list after the search text is cleared.
     */
    private void showAllDepartments() {
        if (departmentList == null) {
            return;
        }
        filteredDepartments.clear();
        filteredDepartments.addAll(departmentList);
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiRequest request, String responseString) {
        // Any network failure shows the same connection error toast; the list is left unchanged.
        ToastUtils.showToast(activity, R.string.error_internet);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a box holding only spaces shows the full list, while " ab " filters by
        // "ab".
        String keyword = s.toString().trim();
        if (keyword.length() > 0) {
            filterDepartments(keyword);
        } else {
            showAllDepartments();
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String responseString) {
        // Only tag 0 is parsed; replies with any other tag are ignored.
        switch (request.getTag()) {
            case 0:
                handleBranchResponse(responseString);
                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragment_search_standard must contain pullToRefreshListView and set_search, or binding
        // fails.
        View view = inflater.inflate(R.layout.fragment_search_standard, container, false);
        ButterKnife.bind(this, view);

        // Views and listeners are in place before the request is sent, so the reply finds listView
        // set.
        initListView();
        initListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
