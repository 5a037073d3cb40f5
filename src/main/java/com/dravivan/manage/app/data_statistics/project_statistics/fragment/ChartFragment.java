/*
 * Hosts four period tabs (today, this week, this month and the last three months), each paging to
 * its own detail fragment. onCreateView binds the views, copies the arguments and builds one child
 * per tab. Each child gets the tab's position as type 1 to 4, along with judge, id and is_main
 * from this fragment's arguments. A type argument of 1 selects the employee detail fragment for
 * every page; any other value selects ChartDetailFragment.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.adapter.TaskFragmentAdapter;
import com.dravivan.manage.app.data_statistics.employee_statistics.fragment.EmployeeChartDetailFragment;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;

public class ChartFragment extends BaseFragment {

    @Bind(R.id.tb_topic)
    TabLayout tbTopic;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    // 定义tab页面用来显示数据的fragment
    private ArrayList<Fragment> fragments;
    /**
     * Cleared before filling because the field outlives the view and setupViewPager runs on each
     * onCreateView.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private int taskType;
    private int judge;
    private int targetId;
    private Bundle arguments;
    private boolean isMain;

    private void initData() {
        arguments = getArguments();
        // A missing judge or id reads as 0, the same default the detail fragments use, so leaving
        // them out of a child's bundle has the same effect.
        judge = arguments.getInt("judge");
        targetId = arguments.getInt("id");
        isMain = arguments.getBoolean("is_main",false);
        taskType = arguments.getInt("type", 0);
    }

    private void setupViewPager(LayoutInflater inflater) {
        // 添加tab标题
        tabTitles.clear();
        tabTitles.add("本日");
        tabTitles.add("本周");
        tabTitles.add("本月");
        tabTitles.add("近3个月");
        for (int i = 0; i < tabTitles.size(); i++) {
            tbTopic.addTab(tbTopic.newTab().setText(tabTitles.get(i)));
        }
        tbTopic.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();
        // taskType only chooses the child class here; each child's own type is its tab position,
        // so the first tab gets 1 and the last gets 4.
        switch (taskType) {
            case 1:
                for (int i = 1; i <= 4; i++) {
                    EmployeeChartDetailFragment chartDetailFragment = new EmployeeChartDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", i);
                    // judge and id are copied only when non-zero; a child that finds neither reads
                    // them as 0.
                    if (judge != 0) {
                        bundle.putInt("judge", judge);
                    }
                    if (targetId != 0) {
                        bundle.putInt("id", targetId);
                    }
                    bundle.putBoolean("is_main",isMain);
                    chartDetailFragment.setArguments(bundle);
                    fragments.add(chartDetailFragment);
                }
                break;
            default:
                for (int i = 1; i <= 4; i++) {
                    ChartDetailFragment chartDetailFragment = new ChartDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", i);
                    if (judge != 0) {
                        bundle.putInt("judge", judge);
                    }
                    if (targetId != 0) {
                        bundle.putInt("id", targetId);
                    }
                    bundle.putInt("id", targetId);
                    bundle.putBoolean("is_main",isMain);
                    chartDetailFragment.setArguments(bundle);
                    fragments.add(chartDetailFragment);
                }
                break;
        }

        // 设置 viewpager 适配器
        vpContent.setAdapter(new TaskFragmentAdapter(getChildFragmentManager(), fragments, tabTitles));
        // 将 viewpager 和 tab绑定
        tbTopic.setupWithViewPager(vpContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tablayout_vp, container, false);
        ButterKnife.bind(this, view);
        // initData must run before setupViewPager, which reads the copied arguments.
        initData();
        setupViewPager(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound tab strip and pager; the fragment list is rebuilt on the next
        // onCreateView.
        ButterKnife.unbind(this);
    }
}
