/*
 * Shows the categories of one department, filtered by the search box, as the middle step between
 * the department list and the sub-task list. onCreateView binds views, reads departid from the
 * arguments, sets the click listener and requests the list. A tag 0 reply stores the full list,
 * copies it into the displayed list and builds the adapter. Tapping a category pushes
 * FragmentItemStandard with the department id and that category's id.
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
import com.dravivan.manage.app.scan_code.entity.CategoryListEntity;
import com.dravivan.manage.app.scan_code.entity.GetVarietyResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.SearchEditText;

import java.util.ArrayList;

/**
 * @Description: 任务标准品种展示界面
 * @ClassName: FragmentKindStandard
 */
public class FragmentKindStandard extends BaseFragment implements RequestCallback, TextWatcher {

    private ListView listView;
    /**
     * Full category list from the last successful reply; null before it, which makes filtering a
     * no-op.
     */
    private ArrayList<CategoryListEntity> categoryList;
    private BaseAdapter kindAdapter;
    /**
     * Adapter's backing list; filter and reset refill this one object and then call
     * notifyDataSetChanged.
     */
    private ArrayList<CategoryListEntity> filteredCategories = new ArrayList<>();

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.set_search)
    SearchEditText setSearch;

    /**
     * Null if the fragment was created without arguments, in which case the request is sent with a
     * null id.
     */
    private String departId;

    /**
     * @Description:加载品种列表数据
     */
    private void loadData() {
        // Sends string "2" with the department id and no category id.
        RequestUtil.loadCategories(getActivity(), 0, true, "2", departId, null, this);
    }

    /**
     * @param response 品种列表响应
     * @Description:品种返回数据响应解析
     */
    private void handleCategoryResponse(final String response) {
        GetVarietyResponseEntity entity = (GetVarietyResponseEntity) JsonUtils.fromJson(response, GetVarietyResponseEntity.class);
        if (entity != null) {
            switch (entity.getStatus()) {
                case 200:
                    categoryList = entity.getCategory_list();
                    // An absent list becomes empty, leaving the empty view visible.
                    if (categoryList == null) {
                        categoryList = new ArrayList<>();
                    }
                    filteredCategories.clear();
                    filteredCategories.addAll(categoryList);
                    kindAdapter = new CommonAdapter<CategoryListEntity>(getActivity(), filteredCategories, R.layout.standard_list_item) {
                        @Override
                        public void convert(ViewHolder holder, int position, CategoryListEntity item) {
                            ((TextView) holder.getView(R.id.tv_content)).setText(item.getName());
                        }
                    };
                    listView.setEmptyView(createEmptyView(R.string.no_department_standard));
                    listView.setAdapter(kindAdapter);
                    break;
                // 401 and all other non-200 statuses toast the server message; the shown list is
                // not touched.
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
     * @Description:监听Fragment监听器
     */
    private void readArgumentsAndInitListeners() {
        // departId must be set before loadData runs, and it is passed on to
        // FragmentItemStandard as well.
        Bundle bundle = getArguments();
        if (bundle != null) {
            departId = bundle.getString("departid");
        }

        // Reads filteredCategories at click time, so it follows the current filter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = new FragmentItemStandard();
                Bundle bundle = new Bundle();
                bundle.putString("departid", departId);
                // position includes the pull-to-refresh header at 0, so the first visible
                // category, position 1, reads index 0.
                bundle.putString("cateid", filteredCategories.get(position - 1).getId());
                fragment.setArguments(bundle);
                // Added over this screen under tag and back stack name "3", so Back returns here.
                fragmentTransaction.add(R.id.fragment_container, fragment, "3");
                fragmentTransaction.addToBackStack("3");
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * @Description:初始化列表和搜索框监听
     */
    private void initListView() {
        listView = pullToRefreshListView.getRefreshableView();
        setSearch.addTextChangedListener(this);
    }

    /**
     * Keeps categories whose name contains the keyword, matching case exactly; keyword "tea" keeps
     * "Green tea" but not "Tea".
     */
    private void filterCategories(String keyword) {
        // 数据尚未加载成功
        if (categoryList == null) {
            return;
        }
        filteredCategories.clear();
        for (CategoryListEntity categoryListEntity : categoryList) {
            if (categoryListEntity.getName().contains(keyword)) {
                filteredCategories.add(categoryListEntity);
            }
        }
        kindAdapter.notifyDataSetChanged();

    }

    /**
     * Restores all loaded categories once the search text is empty.
     */
    private void showAllCategories() {
        if (categoryList == null) {
            return;
        }
        filteredCategories.clear();
        filteredCategories.addAll(categoryList);
        kindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiRequest request, String responseString) {
        // Every failure shows the same connection error toast.
        ToastUtils.showToast(activity, R.string.error_internet);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed input decides the branch: "  " restores all, " tea " filters by "tea".
        String keyword = s.toString().trim();
        if (keyword.length() > 0) {
            filterCategories(keyword);
        } else {
            showAllCategories();
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String responseString) {
        // Only tag 0 replies are parsed; others are ignored.
        switch (request.getTag()) {
            case 0:
                handleCategoryResponse(responseString);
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
        // The layout must contain pullToRefreshListView and set_search for binding to succeed.
        View view = inflater.inflate(R.layout.fragment_search_standard, container, false);
        ButterKnife.bind(this, view);
        initListView();
        readArgumentsAndInitListeners();
        loadData();
        return view;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
