/*
 * Shows problem categories as tabs, with an expandable list of items under each, and returns the
 * user's pick to the caller. initData reads the intent extras and posts one request with tag 0,
 * whose complain parameter depends on is_complain. onSuccess hands the JSON to loadCategories.
 * That method builds the tabs, the adapter and the tab listener, and can preselect the tab whose
 * id matches category_id. When the adapter reports a selection through onCategorySelected, the
 * chosen tab and the adapter's current item are written into the launching intent and returned
 * with result code 12.
 */
package com.dravivan.manage.app.multipurpose;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.standard.ProblemListAdapter;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.multipurpose.entity.ProblemCategoryEntity;
import com.dravivan.manage.app.multipurpose.entity.ProblemCategoryListEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

import java.lang.reflect.Method;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import app.listener.OnCategorySelectedListener;

/**
 * 问题分类
 */
public class ProblemCategoryActivity extends BaseActivity implements RequestCallback, OnCategorySelectedListener {

    /**
     * Optional id from the "eid" extra; it is sent as the eid request parameter only when present.
     */
    private String eid;
    /**
     * True only when the caller passed is_complain as true. It makes the request send complain=2
     * instead of 1.
     */
    private boolean isComplain = false;
    private boolean hasComplainFlag = false;

    private ProblemListAdapter adapter;
    /**
     * Index of the tab whose groups the adapter currently shows; selectCategory updates it.
     */
    private int selectedIndex = 0;
    /**
     * Same list as categoryList.getList(). It stays null until a status-200 response has been
     * parsed, so the tab-based lookups in onCategorySelected depend on data having loaded.
     */
    private List<ProblemCategoryEntity> categories;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.horizontialListView_title)
    TabLayout tabLayoutTitle;

    InfoResponseEntityBase<ProblemCategoryListEntity> listResponse;
    ProblemCategoryListEntity categoryList;
    private String categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_category;
    }

    @Override
    public void initView() {
        setTitleText(R.string.problem_category);
    }

    @Override
    public void initListeners() {
    }

    /**
     * Reuses the launching intent as the result, so extras passed in, such as eid and category_id,
     * go back alongside the new ones. is_complain is overwritten with the adapter's value. Tab
     * fields come from the currently selected tab position, and item fields come from whatever the
     * adapter holds as its current choice.
     */
    @Override
    public void onCategorySelected() {
        Intent intent = getIntent();
        intent.putExtra("title_category", categories.get(tabLayoutTitle.getSelectedTabPosition()).getId());
        intent.putExtra("category_name", categories.get(tabLayoutTitle.getSelectedTabPosition()).getName());
        intent.putExtra("category_id_syid", categories.get(tabLayoutTitle.getSelectedTabPosition()).getSyid());
        intent.putExtra("list_id_category", adapter.getCoid());
        intent.putExtra("coid_syid", adapter.getSyid());
        intent.putExtra("list_name_category", adapter.getName());
        intent.putExtra("is_complain", adapter.getIsComplain());
        intent.putExtra("finishtime", adapter.getFinishTime());
        setResult(12, intent);
        finish();
    }

    /**
     * Swaps the adapter's groups to those of the category at index and redraws. index must be a
     * valid position in the category list. When that list is null nothing is refreshed, but
     * selectedIndex still changes.
     */
    private void selectCategory(int index) {
        selectedIndex = index;
        if (categoryList.getList() != null) {
            adapter.refreshGroups(categoryList.getList().get(index).getList(), index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the response into a status/data envelope. Only status 200 builds the screen; any
     * other status shows the server's message. Parse exceptions propagate to onSuccess, which only
     * prints them.
     */
    private void loadCategories(String json) throws Exception {
        listResponse = (InfoResponseEntityBase<ProblemCategoryListEntity>) JsonUtils.fromJson(json,
                new TypeToken<InfoResponseEntityBase<ProblemCategoryListEntity>>() {
                }.getType());
        if (listResponse.getStatus() == 200) {
            categoryList = listResponse.getData();
            categories = categoryList.getList();
            // Creates one tab per category in list order, so tab position i maps to
            // categories.get(i) in selectCategory and onCategorySelected.
            for (int i = 0; i < categories.size(); i++) {
                tabLayoutTitle.addTab(tabLayoutTitle.newTab().setText(categories.get(i).getName()));
            }
            // The listener is added after the tabs, so the automatic selection of the first added
            // tab does not call selectCategory while adapter is still null.
            tabLayoutTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectCategory(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The adapter starts with the first category's groups, so at least one category is
            // required. selectCategory(0) then refreshes with the same groups and sets
            // selectedIndex.
            adapter = new ProblemListAdapter(categoryList.getList().get(0).getList(), this,
                    expandableListView, this);
            expandableListView.setAdapter(adapter);
            selectCategory(0);

            // A selection is posted for every tab whose id equals category_id. Posted runnables
            // run in order, so with duplicate ids the last match ends up selected.
            if (categoryId != null) {
                for (int i = 0; i < categories.size(); i++) {
                    if (categoryId.equals(categories.get(i).getId())) {
                        // i is copied into a final local because the anonymous Runnable can only
                        // capture final values.
                        final int index = i;
                        // Posting defers the selection until after loadCategories returns.
                        // Selecting the tab fires onTabSelected, which loads that category's
                        // groups through selectCategory.
                        tabLayoutTitle.post(new Runnable () {
                            @Override
                            public void run () {
                                // selectTab 不是公开方法，通过反射调用
                                Class<?> tabLayout = tabLayoutTitle.getClass();
                                try {
                                    // If reflection fails, the error is only printed and the first
                                    // tab stays selected.
                                    Method selectTab = tabLayout.getDeclaredMethod("selectTab",TabLayout.Tab.class);
                                    selectTab.setAccessible(true);
                                    selectTab.invoke(tabLayoutTitle,tabLayoutTitle.getTabAt(index));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            ToastUtils.showToast(ProblemCategoryActivity.this, listResponse.getMsg());
        }
    }

    /**
     * Starts from the shared common parameters, then adds eid when it is present. It also adds
     * complain as "2" for complaints and "1" otherwise.
     */
    private RequestParams buildRequest() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (eid != null) {
            params.put("eid", eid);
        }
        if (isComplain) {
            params.put("complain", "2");
        } else {
            params.put("complain", "1");
        }
        return params;
    }

    /**
     * Every request failure shows the generic network-error toast; errorMsg is not displayed.
     */
    @Override
    public void onFailure(ApiRequest request, String errorMsg) {
        ToastUtils.showToast(context, R.string.error_internet);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        eid = intent.getStringExtra("eid");
        if (intent.hasExtra("is_complain")) {
            hasComplainFlag = true;
            isComplain = intent.getBooleanExtra("is_complain", false);
        }
        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id");
        }
        // This must run after category_id is read, because loadCategories uses categoryId. Tag 0
        // is the value onSuccess dispatches on.
        sendRequest(this, ApiConstants.PROBLEM_CATEGORY, true, false, 0, buildRequest(), this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only tag 0 is handled. If parsing throws, the trace is printed and the screen stays
        // without tabs.
        switch (request.getTag()) {
            case 0:
                try {
                    loadCategories(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
