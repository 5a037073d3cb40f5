/*
 * Shows a secondary report screen: three task-list pages (all, daily, special) in a sliding pager,
 * plus a filter panel whose tabs depend on the judge level and form id read from the arguments.
 * onCreateView binds the views and calls setupViewPager, which builds the pages and adds or
 * removes the frequency tab as pages change. loadConditions requests the filter conditions once;
 * onSuccess hands the response to parseConditions, which calls initPopupWindow to build the filter
 * tabs and their child pages and then shows the panel. Picking a time runs through the handler
 * into showDatePicker, which keeps startTime and endTime as Unix-second strings.
 * sendRefreshBroadcast gathers the selections from each filter page that was ever shown and
 * broadcasts them together with the time range.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import app.config.ApiConstants;

import com.dravivan.manage.widget.DatePickerDialog;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.multipurpose.entity.SearchConditionEntity;
import com.dravivan.manage.app.data_statistics.multipurpose.entity.SearchListBean;
import com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchContentFragment;
import com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchProjectFragment;
import com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchTimeFragment;
import com.dravivan.manage.app.data_statistics.multipurpose.fragment.TaskListFragment;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.base.BaseSlideFrameView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报表二级页
 */
public class FormDetailFragment extends BaseFragment implements RequestCallback {
    /**
     * 时间筛选项
     */
    private SearchTimeFragment timeFragment;
    /**
     * 专业页面
     */
    private SearchContentFragment professFragment;
    /**
     * 公司页面
     */
    private SearchContentFragment companyFragment;
    /**
     * 频次页面
     */
    private SearchContentFragment rateFragment;
    /**
     * 分公司项目页面
     */
    private SearchProjectFragment projectFragment;
    /**
     * 控件ViewGroup
     */
    @Bind(R.id.bsfv_controlled)
    BaseSlideFrameView bsfvControlled;
    /**
     * 筛选条件
     */
    private SearchConditionEntity searchCondition;
    /**
     * 时间控件设置
     */
    private DatePickerDialog datePicker;
    /**
     * tab头
     */
    @Bind(R.id.tab_select_title)
    TabLayout tabSelectTitle;
    /**
     * 弹出窗口
     */
    @Bind(R.id.popupwindow)
    View popupwindow;
    /**
     * 容器
     */
    @Bind(R.id.fragment_content_search)
    FrameLayout fragmentSearchContent;
    /**
     * 专业筛选
     */
    private String professId;
    /**
     * 公司筛选
     */
    private String searchId;
    /**
     * 频次筛选
     */
    private String rateType;
    /**
     * 系统、项目筛选参数
     */
    private String companyIds;
    /**
     * Ids collected from projectFragment by sendRefreshBroadcast and sent as the "eids" extra.
     */
    private String eids;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * Read from the "judge" argument; judgeType + 1 picks the column title and the filter tabs,
     * and case 5 never gets a frequency tab.
     */
    public int judgeType;
    /**
     * Read from the "id" argument and sent as the "id" request parameter only when it is not 0.
     */
    private int formId;//表单的id
    private boolean isMain;
    /**
     * 条件是否已经加载
     */
    private boolean conditionsLoaded;
    private SearchContentFragment otherFragment;
    /**
     * 当前tab索引
     */
    private int currentTabPosition;


    /**
     * 任务fragment集合
     */
    protected List<Fragment> taskFragments = new ArrayList<>();
    /**
     * Type codes passed to each TaskListFragment, one per task page.
     */
    private final String TYPE_ALL = "0";//全部
    private final String TYPE_DAILY = "1";//日常
    private final String TYPE_SPECIAL = "2";//专项

    /**
     * 时间筛选回调，what为0选开始时间，为1选结束时间
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is given to SearchTimeFragment, so its msg.what tells the dialog which
            // end of the range to edit.
            showDatePicker(msg.what);
        }
    };

    /**
     * 显示datepicker
     *
     * @param type 类型
     */
    private void showDatePicker(final int type) {
        // A new dialog is built on each call and always opens on the current date, not on the
        // stored start or end.
        datePicker = new DatePickerDialog(activity, DatePickerDialog.DatePickerType.YEAR_MONTH_DAY);
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        datePicker.setDate(date);
        datePicker.setCancelable(true);
        datePicker.setShowTitle(true);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                //开始时间
                if (type == 0) {
                    // A start keeps the picked instant in seconds, while an end is stretched to
                    // the last second of its day by adding 86400 - 1.
                    startTime = String.valueOf(date.getTime() / 1000);
                    timeFragment.setStartTime(date);

                    if (endTime == null) {
                        // With no end yet, the end is set one day minus a second after the start:
                        // a start of 1,000,000 gives an end of 1,086,399.
                        endTime = String.valueOf(Long.parseLong(startTime) + 86400 - 1);

                        Date endtime = new Date();
                        endtime.setTime(Long.parseLong(endTime)*1000);
                        timeFragment.setEndTime(endtime);
                    } else if (Long.parseLong(endTime) < Long.parseLong(startTime)) {
                        ToastUtils.showToast(activity, R.string.start_choice_big_than_end);

                        // A start later than the end is pulled back so the range covers one day
                        // that ends at endTime: an end of 1,086,399 gives a start of 1,000,000.
                        startTime = String.valueOf(Long.parseLong(endTime) - 86400 + 1);

                        Date starttime = new Date();
                        starttime.setTime(Long.parseLong(startTime)*1000);
                        timeFragment.setStartTime(starttime);
                    }

                } else if (type == 1) {
                    //结束时间
                    endTime = String.valueOf(date.getTime() / 1000 + 86400 - 1);
                    // The page shows the picked day, while endTime holds that day's last second: a
                    // pick at 1,000,000 stores 1,086,399.
                    timeFragment.setEndTime(date);

                    if (startTime == null) {
                        // With no start yet, the start is set one day minus a second before
                        // endTime, so the range covers exactly the picked day.
                        startTime = String.valueOf(Long.parseLong(endTime) - 86400 + 1);

                        Date starttime = new Date();
                        starttime.setTime(Long.parseLong(startTime)*1000);
                        timeFragment.setStartTime(starttime);
                    } else if (Long.parseLong(endTime) < Long.parseLong(startTime)) {
                        ToastUtils.showToast(activity, R.string.start_big_than_end_choice);

                        // An end before the start is moved to the last second of the day that
                        // begins at startTime.
                        endTime = String.valueOf(Long.parseLong(startTime) + 86400 - 1);

                        Date endtime = new Date();
                        endtime.setTime(Long.parseLong(endTime)*1000);
                        timeFragment.setEndTime(endtime);
                    }
                }
            }
        });
        datePicker.show();
    }

    /**
     * 切换fragment
     *
     * @param toFragment
     */
    private void switchFragment(Fragment toFragment) throws Exception {
        // Each filter page already added is hidden first, so only toFragment is visible
        // afterwards; pages are hidden rather than removed, so their selections survive switching.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (timeFragment != null && timeFragment.isAdded()) {
            transaction.hide(timeFragment);
        }

        if (professFragment != null && professFragment.isAdded()) {
            transaction.hide(professFragment);
        }

        if (companyFragment != null && companyFragment.isAdded()) {
            transaction.hide(companyFragment);
        }

        if (rateFragment != null && rateFragment.isAdded()) {
            transaction.hide(rateFragment);
        }

        if (projectFragment != null && projectFragment.isAdded()) {
            transaction.hide(projectFragment);
        }

        if (!toFragment.isAdded()) {
            // A page is added the first time its tab is selected and only shown on later
            // selections.
            transaction.add(R.id.fragment_content_search, toFragment, toFragment.getClass().getName());
        } else {
            transaction.show(toFragment);
        }

        transaction.commit();
    }

    /**
     * 解析搜索条件
     *
     * @param response
     * @throws Exception
     */
    private void parseConditions(String response) throws Exception {
        // A null parse result is treated as bad data and leaves conditionsLoaded false, so the
        // next loadConditions requests again.
        InfoResponseEntityBase<SearchConditionEntity> result = (InfoResponseEntityBase<SearchConditionEntity>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<SearchConditionEntity>>() {
        }.getType());

        if (result == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
            return;
        } else if (result.getStatus() == 200) {
            // Once this flag is set, loadConditions only reshows the panel and sends no further
            // request.
            conditionsLoaded = true;
            searchCondition = result.getData();
            //初始化popupwindow
            initPopupWindow();
            popupwindow.setVisibility(View.VISIBLE);
        } else {
            if (result.getMsg() != null) {
                ToastUtils.showToast(activity, result.getMsg());
            }
            // On a non-200 status the panel is still built and shown with searchCondition
            // unchanged; if it is null, only the time and frequency tabs appear.
            conditionsLoaded = true;
            initPopupWindow();
            popupwindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加fragment，只添加不删除
     *
     * @param toFragment
     */
    private void addFragment(Fragment toFragment) {
        // Called only for the initial time page; unlike switchFragment, it hides nothing and does
        // not check isAdded.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content_search, toFragment, toFragment.getClass().getName());
        transaction.commit();
    }


    //获取任务频次
    @NonNull
    private ArrayList<SearchListBean> getCycleList() {
        // Fixed frequency options for the rate filter. They are listed in display order from day
        // to year, not by id, and the ids are what sendRefreshBroadcast sends.
        ArrayList<SearchListBean> cycleList = new ArrayList<>();
        SearchListBean bean = new SearchListBean();
        bean.setId("4");
        bean.setName("日");
        cycleList.add(bean);
        bean = new SearchListBean();
        bean.setId("1");
        bean.setName("周");
        cycleList.add(bean);
        bean = new SearchListBean();
        bean.setId("5");
        bean.setName("半月");
        cycleList.add(bean);
        bean = new SearchListBean();
        bean.setId("2");
        bean.setName("月");
        cycleList.add(bean);
        bean = new SearchListBean();
        bean.setId("3");
        bean.setName("季度");
        cycleList.add(bean);
        bean = new SearchListBean();
        bean.setId("6");
        bean.setName("半年");
        cycleList.add(bean);
        bean = new SearchListBean();
        bean.setId("7");
        bean.setName("年");
        cycleList.add(bean);
        return cycleList;
    }


    //筛选条件请求地址
    protected String getRequestUrl() {
        // Protected, like buildRequestParams and initPopupWindow, so a subclass can send the
        // conditions request to another address.
        return ApiConstants.FORM_DETAIL_URL;
    }

    @Override
    public void onFailure(ApiRequest request, String msg) {
        // A failed request only shows a toast; conditionsLoaded stays false, so the next
        // loadConditions tries again.
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    /**
     * Fragments are appended to taskFragments; calling this twice adds duplicate pages. The order
     * must match the tab names in setupViewPager: all, daily, special.
     */
    public void initTaskFragments(Bundle bundle, String title) {
        // The same bundle object is set as the arguments of all three pages; only the type code
        // and the column title differ.
        TaskListFragment fragment = new TaskListFragment(TYPE_ALL, title);
        fragment.setArguments(bundle);
        taskFragments.add(fragment);

        fragment = new TaskListFragment(TYPE_DAILY, title);
        fragment.setArguments(bundle);
        taskFragments.add(fragment);

        fragment = new TaskListFragment(TYPE_SPECIAL, title);
        fragment.setArguments(bundle);
        taskFragments.add(fragment);
    }

    /**
     * The null check covers calls made before the views are bound or after onDestroyView has
     * cleared them.
     */
    public void setPopupVisible(boolean flag) {
        if (popupwindow != null) {
            if (flag) {
                popupwindow.setVisibility(View.VISIBLE);
            } else {
                popupwindow.setVisibility(View.GONE);
            }
        }
    }

    public void setupViewPager() {
        Bundle extra = getArguments();
        String title = "名称";
        if (extra != null) {
            // The defaults apply only when arguments exist but lack a key; with no arguments at
            // all, the fields keep their current values.
            judgeType = extra.getInt("judge", 0);
            formId = extra.getInt("id", 0);
            isMain = extra.getBoolean("is_main", false);
        }

        List<String> typeList = new ArrayList<>();
        typeList.add("全部任务");
        typeList.add("日常任务");
        typeList.add("专项任务");

        // judgeType + 1 chooses the column title for the task lists: judge 0 gives case 1 and
        // "分公司名称", and any value outside 0..4 keeps "名称".
        switch (judgeType + 1) {
            //系统
            case 1:
                title = "分公司名称";
                break;
            //分公司
            case 2:
                title = "项目名称";
                break;
            //项目
            case 3:
                title = "部门名称";
                break;
            //部门
            case 4:
                title = "职位名称";
                break;
            //职位
            case 5:
                title = "姓名";
                break;
            //普通员工
            default:
                break;
        }

        initTaskFragments(extra, title);

        FragmentManager manager = getChildFragmentManager();
        // The pager gets the same taskFragments list, so its page order follows initTaskFragments.
        bsfvControlled.setupPager(typeList, taskFragments, manager, "1");
        bsfvControlled.setOnPageChangeSelectedListener(new BaseSlideFrameView.BaseSlidePageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Recorded so that initPopupWindow, which may run later, knows whether the special
                // page is current.
                currentTabPosition = position;
                // The frequency tab is toggled only after the filter tabs exist and only for
                // levels that have one; case 5 never adds it.
                if (judgeType + 1 != 5 && tabSelectTitle.getTabCount() != 0) {
                    if (position == 2) { //专项任务隐藏频次选择
                        // Only the last tab is checked, because the frequency tab is always added
                        // last in initPopupWindow.
                        if (tabSelectTitle.getTabAt(tabSelectTitle.getTabCount() - 1).getText().toString().equals("任务频次")) {
                            tabSelectTitle.removeTabAt(tabSelectTitle.getTabCount() - 1);
                        }
                    } else {
                        if (!tabSelectTitle.getTabAt(tabSelectTitle.getTabCount() - 1).getText().toString().equals("任务频次")) {
                            // Leaving the special page puts the frequency tab back at the end of
                            // the strip, where initPopupWindow first placed it.
                            tabSelectTitle.addTab(tabSelectTitle.newTab().setText("任务频次"));
                        }
                    }
                }
            }
        });
    }

    //加载数据
    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Tag 0 is the conditions request sent by loadConditions; other tags are ignored, and
        // parse errors are only printed.
        switch (request.getTag()) {
            case 0:
                try {
                    parseConditions(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * isConditionOpen is passed straight to requestData; once conditions are loaded, later calls
     * just show the panel again.
     */
    public void loadConditions(boolean isConditionOpen) {
        if (!conditionsLoaded) {
            //还未加载筛选条件
            requestData(activity, getRequestUrl(), isConditionOpen, 0, buildRequestParams(), this);
        } else {
            //已经加载
            popupwindow.setVisibility(View.VISIBLE);
        }
    }

    //初始化popupwindow
    protected void initPopupWindow() {

        //初始化筛选标题
        List<String> titleList = new ArrayList<>();
        // Time is always the first tab; the other tabs depend on judgeType + 1 and on which lists
        // the server returned.
        titleList.add("时间");

        switch (judgeType + 1) {
            //系统
            case 1:
                // A tab is offered only when its list is non-null, so an empty list still yields a
                // tab.
                if (searchCondition != null && searchCondition.getProfess() != null) {
                    titleList.add("专业");
                }
                if (searchCondition != null && searchCondition.getSearchList() != null) {
                    titleList.add("公司");
                }
                titleList.add("任务频次");
                break;
            //分公司
            case 2:
                if (searchCondition != null && searchCondition.getProfess() != null) {
                    titleList.add("专业");
                }
                if (searchCondition != null && searchCondition.getSearchList() != null) {
                    titleList.add("项目");
                }
                titleList.add("任务频次");
                break;
            //项目
            case 3:
                if (searchCondition != null && searchCondition.getProfess() != null) {
                    titleList.add("专业");
                }
                if (searchCondition != null && searchCondition.getSearchList() != null) {
                    titleList.add("部门");
                }
                titleList.add("任务频次");
                break;
            //部门
            case 4:
                if (searchCondition != null && searchCondition.getProfess() != null) {
                    titleList.add("专业");
                }
                titleList.add("任务频次");
                break;
            //职位
            case 5:
                if (searchCondition != null && searchCondition.getProfess() != null) {
                    titleList.add("专业");
                }
                if (searchCondition != null && searchCondition.getList() != null) {
                    titleList.add("公司/项目");
                }
                // Case 5 adds no frequency tab, which matches the check in the page listener.
                break;
        }

        for (int i = 0; i < titleList.size(); i++) {
            // Tabs are appended to whatever the strip already holds; conditionsLoaded keeps
            // loadConditions from reaching this method a second time.
            tabSelectTitle.addTab(tabSelectTitle.newTab().setText(titleList.get(i)));
        }

        // Pages are created per title, so a page exists only when its tab was added; the titles
        // 公司, 项目 and 部门 all share companyFragment.
        for (int i = 0; i < titleList.size(); i++) {
            switch (titleList.get(i)) {
                case "时间":
                    timeFragment = new SearchTimeFragment(handler);
                    break;
                case "公司":
                case "项目":
                case "部门":
                    companyFragment = new SearchContentFragment(searchCondition.getSearchList(), false);
                    break;
                case "专业":
                    professFragment = new SearchContentFragment(searchCondition.getProfess(), false);
                    break;
                case "任务频次":
                    rateFragment = new SearchContentFragment(getCycleList(), false);
                    break;
                case "公司/项目":
                    // projectFragment stays null when the list is empty; the tab listener then
                    // falls back to otherFragment.
                    if (searchCondition != null && searchCondition.getList() != null && searchCondition.getList().size() > 0) {
                        projectFragment = new SearchProjectFragment(searchCondition.getList());
                    }
                    break;
            }
        }

        // If the special page was already current when the conditions arrived, the newly added
        // frequency tab is dropped, just as the page listener would have done.
        if (currentTabPosition == 2
                && tabSelectTitle.getTabAt(tabSelectTitle.getTabCount() - 1).getText().toString().equals("任务频次")) {
            tabSelectTitle.removeTabAt(tabSelectTitle.getTabCount() - 1);
        }

        // Only the time page is attached now; switchFragment adds the other pages when their tabs
        // are first selected.
        addFragment(timeFragment);

        // Tabs are matched by their text, so these labels must stay identical to the titles added
        // to titleList.
        tabSelectTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getText().toString()) {
                    case "时间":
                        try {
                            switchFragment(timeFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "专业":
                        try {
                            switchFragment(professFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "公司":
                    case "项目":
                    case "部门":
                        try {
                            switchFragment(companyFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "任务频次":
                        try {
                            switchFragment(rateFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "公司/项目":
                        try {
                            if (projectFragment != null) {
                                switchFragment(projectFragment);
                            } else if (otherFragment != null) {
                                switchFragment(otherFragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //初始化请求参数
    protected RequestParams buildRequestParams() {
        // Starts from the common parameters that HttpUtils builds; the form id is added only when
        // a nonzero id came in the arguments.
        RequestParams requestParams = HttpUtils.buildCommonParams(activity);
        if (formId != 0) {
            requestParams.put("id", formId + "");
        }
        return requestParams;
    }

    public void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.data.statistics.refresh");

        // Only pages that were ever shown are read, so filters the user never opened are left out
        // of the intent.
        if (professFragment != null && professFragment.isAdded()) {
            professId = professFragment.getSelectedIds();
            intent.putExtra("professid", professId);
        }

        if (companyFragment != null && companyFragment.isAdded()) {
            searchId = companyFragment.getSelectedIds();
            intent.putExtra("searchId", searchId);
        }

        if (rateFragment != null && rateFragment.isAdded()) {
            // When rateFragment reports all frequencies selected, the fixed value "0" is sent
            // instead of the selected ids.
            boolean isNone = rateFragment.isAllSelected();
            if (isNone) {
                intent.putExtra("ratetype", "0");
            } else {
                rateType = rateFragment.getSelectedIds();
                intent.putExtra("ratetype", rateType);
            }
        }

        if (projectFragment != null && projectFragment.isAdded()) {
            eids = projectFragment.collectSelectedIds();
            companyIds = projectFragment.getSelectedProjectIds();
            intent.putExtra("company_ids", companyIds);
            intent.putExtra("eids", eids);
        }

        // The start and end are always sent, as Unix-second strings, or as null when no date has
        // been picked.
        intent.putExtra("starttime", startTime);
        intent.putExtra("endtime", endTime);
        activity.sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_from_detail, container, false);
        // Binding must come first, because setupViewPager uses bsfvControlled.
        ButterKnife.bind(this, view);

        setupViewPager();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, popupwindow is null, which is the case setPopupVisible checks for.
        ButterKnife.unbind(this);
    }
}
