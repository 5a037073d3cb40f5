/*
 * Builds the problem ranking tab. It inflates the layout, binds the TabLayout and ViewPager, and
 * then fills the pager with four ranking pages titled day, week, month and total. The type
 * argument picks estate pages (1) or user pages (2). Each page gets its own Bundle holding a
 * period code and tag 6. The adapter and a ProblemRankPageListener share one fragment list, so
 * their page indexes match the titles.
 */
package com.dravivan.manage.app.ranking_list.fragment;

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
import com.dravivan.manage.app.ranking_list.RankPagerAdapter;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 存在问题
 */
public class TabProblemRankFragment extends BaseFragment {
    int rankType;
    Fragment currentFragment;
    /**
     * Set by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so these
     * fields are only usable while the view exists.
     */
    @Bind(R.id.tab_rank_title)
    TabLayout tabRankTitle;
    @Bind(R.id.vp_rank_content)
    ViewPager vpRankContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_problem_rank_tab, container, false);
        ButterKnife.bind(this, view);

        // Title order must follow the order in which pages are added to fragmentList, because the
        // adapter pairs titles and pages by index.
        List<String> stringList = new ArrayList<>();
        stringList.add("日榜");
        stringList.add("周榜");
        stringList.add("月榜");
        stringList.add("总榜");
        List<Fragment> fragmentList = new ArrayList<>();
        // A missing type reads as 0. Any value other than 1 or 2 matches no case and leaves
        // fragmentList empty while the four titles stay.
        int type = getArguments().getInt("type", 0);
        switch (type) {
            case 1://项目排行榜
                final EstateRankFragment fragment = new EstateRankFragment();
                Bundle dateBundle = new Bundle();
                // The day page uses period code 2, and the week, month and total pages use 3, 4
                // and 5. Tag 6 is the same on every page here; the qualified tab uses 7.
                dateBundle.putInt("type", 2);
                dateBundle.putInt("tag", 6);
                // company_id is copied as read, so a null argument is stored as null in each
                // estate bundle.
                dateBundle.putString("company_id", getArguments().getString("company_id"));
                fragment.setArguments(dateBundle);

                EstateRankFragment fragment1 = new EstateRankFragment();
                Bundle weekBundle = new Bundle();
                weekBundle.putInt("type", 3);
                weekBundle.putInt("tag", 6);
                weekBundle.putString("company_id", getArguments().getString("company_id"));
                fragment1.setArguments(weekBundle);

                EstateRankFragment fragment2 = new EstateRankFragment();
                Bundle monthBundle = new Bundle();
                monthBundle.putInt("type", 4);
                monthBundle.putInt("tag", 6);
                monthBundle.putString("company_id", getArguments().getString("company_id"));
                fragment2.setArguments(monthBundle);

                EstateRankFragment fragment3 = new EstateRankFragment();
                Bundle totalBundle = new Bundle();
                totalBundle.putInt("type", 5);
                totalBundle.putInt("tag", 6);
                totalBundle.putString("company_id", getArguments().getString("company_id"));
                fragment3.setArguments(totalBundle);

                fragmentList.add(fragment);
                fragmentList.add(fragment1);
                fragmentList.add(fragment2);
                fragmentList.add(fragment3);
                break;
            case 2://人员排行榜
                // User pages receive only the period code and tag, with no company_id.
                final UserRankFragment fragment4 = new UserRankFragment();
                Bundle dateBundle1 = new Bundle();
                dateBundle1.putInt("type", 2);
                dateBundle1.putInt("tag", 6);
                fragment4.setArguments(dateBundle1);

                UserRankFragment fragment5 = new UserRankFragment();
                Bundle weekBundle1 = new Bundle();
                weekBundle1.putInt("type", 3);
                weekBundle1.putInt("tag", 6);
                fragment5.setArguments(weekBundle1);

                UserRankFragment fragment6 = new UserRankFragment();
                Bundle monthBundle1 = new Bundle();
                monthBundle1.putInt("type", 4);
                monthBundle1.putInt("tag", 6);
                fragment6.setArguments(monthBundle1);

                UserRankFragment fragment7 = new UserRankFragment();
                Bundle totalBundle1 = new Bundle();
                totalBundle1.putInt("type", 5);
                totalBundle1.putInt("tag", 6);
                fragment7.setArguments(totalBundle1);

                fragmentList.add(fragment4);
                fragmentList.add(fragment5);
                fragmentList.add(fragment6);
                fragmentList.add(fragment7);
                break;
        }

        // Pages are handed to this fragment's child manager, like the qualified-rate tab.
        RankPagerAdapter pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), stringList
                , fragmentList);
        vpRankContent.setAdapter(pagerAdapter);
        // A limit of four with four pages keeps every page alive once created, so switching tabs
        // does not rebuild them.
        vpRankContent.setOffscreenPageLimit(stringList.size());
        vpRankContent.setCurrentItem(0);
        tabRankTitle.setTabsFromPagerAdapter(pagerAdapter);
        tabRankTitle.setupWithViewPager(vpRankContent);
        // Four titles always give fixed tabs; scrolling mode is only reached if more than four
        // titles are added.
        if (stringList.size() <= 4) {
            tabRankTitle.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabRankTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The listener gets the same list the adapter uses, so a page index from the pager maps to
        // the matching fragment.
        vpRankContent.addOnPageChangeListener(new ProblemRankPageListener(this, fragmentList));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound fields so the fragment keeps no references to the discarded view
        // hierarchy.
        ButterKnife.unbind(this);
    }

}
