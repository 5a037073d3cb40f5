/*
 * Shows the sub-tasks for one department and category, filtered by the search box, and opens a
 * standard's detail screen on tap. onCreateView binds views, reads departid and cateid from the
 * arguments, sets the click listener and sends the request with both ids. A tag 0 reply fills the
 * full list, copies it into the displayed list and builds the adapter. Search text refilters the
 * displayed list in place.
 */
package com.dravivan.manage.app.scan_code.fragment;

import app.util.ToastUtils;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.request.RequestUtil;
import app.util.JsonUtils;
import adapter.CommonAdapter;
import adapter.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dravivan.manage.app.multipurpose.ExamineStandardActivity;
import com.dravivan.manage.app.scan_code.entity.CategoryDesResponseEntity;
import com.dravivan.manage.app.scan_code.entity.RegularTaskListEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.SearchEditText;

import java.util.ArrayList;

/**
 * @Description: 展示子任务列表
 * @ClassName: FragmentItemStandard
 */
public class FragmentItemStandard extends BaseFragment implements RequestCallback, TextWatcher {

    private ListView listView;
    /**
     * Full list from the last successful reply; stays null until then, so searching earlier does
     * nothing.
     */
    private ArrayList<RegularTaskListEntity> regularTaskList;
    private BaseAdapter itemAdapter;
    /**
     * Backing list for the adapter, edited in place by filtering and reset, then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<RegularTaskListEntity> filteredTasks = new ArrayList<>();

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.set_search)
    SearchEditText setSearch;

    /**
     * Both ids come from the "cateid" and "departid" arguments set by FragmentKindStandard.
     */
    private String cateId;
    private String departId;

    /**
     * @Description:加载子任务列表数据
     */
    private void loadData() {
        // Sends string "3" with the department and category ids read from the arguments.
        RequestUtil.loadCategories(getActivity(), 0, true, "3", departId, cateId, this);

    }

    /**
     * @param response 子任务列表返回响应
     * @Description:子任务列表返回数据响应解析
     */
    private void handleItemResponse(final String response) {
        CategoryDesResponseEntity entity = (CategoryDesResponseEntity) JsonUtils.fromJson(response, CategoryDesResponseEntity.class);
        if (entity != null) {
            switch (entity.getStatus()) {
                case 200:
                    regularTaskList = entity.getRegular_task_list();
                    // A missing list is treated as empty, which leaves the empty view showing.
                    if (regularTaskList == null) {
                        regularTaskList = new ArrayList<>();
                    }
                    filteredTasks.clear();
                    filteredTasks.addAll(regularTaskList);
                    itemAdapter = new CommonAdapter<RegularTaskListEntity>(getActivity(), filteredTasks, R.layout.standard_list_item) {
                        @Override
                        public void convert(ViewHolder holder, int position, RegularTaskListEntity item) {
                            ((TextView) holder.getView(R.id.tv_content)).setText(item.getName());
                        }
                    };
                    listView.setEmptyView(createEmptyView(R.string.no_category_standard));
                    listView.setAdapter(itemAdapter);
                    break;
                // 401 and every other non-200 status toast the server message and keep the old
                // list.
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
     * @Description:监听Fragment上的监听器
     */
    private void readArgumentsAndInitListeners() {

        // The ids must be read here, before loadData sends the request. Without arguments,
        // both ids stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            departId = bundle.getString("departid");
            cateId = bundle.getString("cateid");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the pull-to-refresh header row at position 0; the first sub-task
                // arrives as position 1 and maps to index 0.
                int i = position - 1;
                Intent detailStandard = new Intent();
                detailStandard.setClass(getActivity(), ExamineStandardActivity.class);
                // ExamineStandardActivity receives the sub-task's id and name as the "id" and
                // "name" extras.
                detailStandard.putExtra("id", filteredTasks.get(i).getId());
                detailStandard.putExtra("name", filteredTasks.get(i).getName());
                // Started from the host activity with request code 1, so the result returns to
                // that activity rather than this fragment.
                activity.startActivityForResult(detailStandard, 1);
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
     * Case-sensitive substring match on the name; with keyword "ins", "Daily inspection" is kept
     * and "Inspect" is dropped.
     */
    private void filterItems(String keyword) {
        // 数据尚未加载成功
        if (regularTaskList == null) {
            return;
        }
        filteredTasks.clear();
        for (RegularTaskListEntity taskListEntity : regularTaskList) {
            if (taskListEntity.getName().contains(keyword)) {
                filteredTasks.add(taskListEntity);
            }
        }
        itemAdapter.notifyDataSetChanged();

    }

    /**
     * Puts every loaded sub-task back after the search text is cleared.
     */
    private void showAllItems() {
        if (regularTaskList == null) {
            return;
        }
        filteredTasks.clear();
        filteredTasks.addAll(regularTaskList);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiRequest request, String responseString) {
        // Network failures only show the connection error toast.
        ToastUtils.showToast(activity, R.string.error_internet);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty and restores the full list.
        String keyword = s.toString().trim();
        if (keyword.length() > 0) {
            filterItems(keyword);
        } else {
            showAllItems();
        }

    }

    @Override
    public void onSuccess(ApiRequest request, String responseString) {
        // Replies with a tag other than 0 are ignored.
        switch (request.getTag()) {
            case 0:
                handleItemResponse(responseString);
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
        View view = inflater.inflate(R.layout.fragment_search_standard, container, false);
        ButterKnife.bind(this, view);

        // Binding comes first because every later step uses listView or setSearch.
        initListView();
        readArgumentsAndInitListeners();
        loadData();
        return view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
