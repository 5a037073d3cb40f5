/*
 * Builds the process qualified-rate ranking tab with the same day, week, month and total pages as
 * the problem tab, but with tag 7. The type argument picks estate pages (1) or user pages (2).
 * company_id is read once and only passed to estate pages when it is present. The RankPagerAdapter
 * and a QualifiedRankPageListener receive one shared fragment list, so their indexes line up with
 * the titles.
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
 * 制程合格率
 */
public class TabQualifiedRankFragment extends BaseFragment {
    int rankType;
    Fragment currentFragment;
    /**
     * Bound in onCreateView and reset to null in onDestroyView, so these fields are only usable
     * between those two calls.
     */
    @Bind(R.id.tab_rank_title)
    TabLayout tabRankTitle;
    @Bind(R.id.vp_rank_content)
    ViewPager vpRankContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qualified_rank_tab, container, false);
        ButterKnife.bind(this, view);
        // The position of each title has to match the position of its page in fragmentList,
        // because the adapter pairs them by index.
        List<String> stringList = new ArrayList<>();
        stringList.add("日榜");
        stringList.add("周榜");
        stringList.add("月榜");
        stringList.add("总榜");
        List<Fragment> fragmentList = new ArrayList<>();
        // Defaults to 0 when absent. Only 1 and 2 add pages, so any other value leaves the pager
        // with no fragments.
        int type = getArguments().getInt("type", 0);
        // Read once for all four estate bundles; it may be null if the caller did not supply it.
        String companyId = getArguments().getString("company_id");
        switch (type) {
            case 1://项目排行榜
                final EstateRankFragment fragment = new EstateRankFragment();
                Bundle dateBundle = new Bundle();
                // Period codes run 2, 3, 4, 5 for day, week, month and total. Tag 7 is shared by
                // every page of this tab.
                dateBundle.putInt("type", 2);
                dateBundle.putInt("tag", 7);
                // When company_id is null the key is left out of the bundle entirely, so the page
                // sees it as absent rather than stored as null.
                if (companyId != null) {
                    dateBundle.putString("company_id", companyId);
                }
                fragment.setArguments(dateBundle);

                EstateRankFragment fragment1 = new EstateRankFragment();
                Bundle weekBundle = new Bundle();
                weekBundle.putInt("type", 3);
                weekBundle.putInt("tag", 7);
                if (companyId != null) {
                    weekBundle.putString("company_id", companyId);
                }
                fragment1.setArguments(weekBundle);

                EstateRankFragment fragment2 = new EstateRankFragment();
                Bundle monthBundle = new Bundle();
                monthBundle.putInt("type", 4);
                monthBundle.putInt("tag", 7);
                if (companyId != null) {
                    monthBundle.putString("company_id", companyId);
                }
                fragment2.setArguments(monthBundle);

                EstateRankFragment fragment3 = new EstateRankFragment();
                Bundle totalBundle = new Bundle();
                totalBundle.putInt("type", 5);
                totalBundle.putInt("tag", 7);
                if (companyId != null) {
                    totalBundle.putString("company_id", companyId);
                }
                fragment3.setArguments(totalBundle);

                fragmentList.add(fragment);
                fragmentList.add(fragment1);
                fragmentList.add(fragment2);
                fragmentList.add(fragment3);
                break;
            // User pages carry only the period code and tag, with no company_id.
            case 2://人员排行榜
                final UserRankFragment fragment4 = new UserRankFragment();
                Bundle dateBundle1 = new Bundle();
                dateBundle1.putInt("type", 2);
                dateBundle1.putInt("tag", 7);
                fragment4.setArguments(dateBundle1);

                UserRankFragment fragment5 = new UserRankFragment();
                Bundle weekBundle1 = new Bundle();
                weekBundle1.putInt("type", 3);
                weekBundle1.putInt("tag", 7);
                fragment5.setArguments(weekBundle1);

                UserRankFragment fragment6 = new UserRankFragment();
                Bundle monthBundle1 = new Bundle();
                monthBundle1.putInt("type", 4);
                monthBundle1.putInt("tag", 7);
                fragment6.setArguments(monthBundle1);

                UserRankFragment fragment7 = new UserRankFragment();
                Bundle totalBundle1 = new Bundle();
                totalBundle1.putInt("type", 5);
                totalBundle1.putInt("tag", 7);
                fragment7.setArguments(totalBundle1);

                fragmentList.add(fragment4);
                fragmentList.add(fragment5);
                fragmentList.add(fragment6);
                fragmentList.add(fragment7);

                break;
        }
        // Pages go to this fragment's child manager, so they are owned by and torn down with this
        // tab.
        RankPagerAdapter pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), stringList
                , fragmentList);
        vpRankContent.setAdapter(pagerAdapter);
        // With four pages, a limit of four keeps every page alive once it has been created.
        vpRankContent.setOffscreenPageLimit(stringList.size());
        vpRankContent.setCurrentItem(0);
        tabRankTitle.setTabsFromPagerAdapter(pagerAdapter);
        tabRankTitle.setupWithViewPager(vpRankContent);
        // The list always holds four titles here, so fixed tabs are used; scrollable mode only
        // applies beyond four.
        if (stringList.size() <= 4) {
            tabRankTitle.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabRankTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The listener shares fragmentList with the adapter, so a selected position maps straight
        // to its fragment.
        vpRankContent.addOnPageChangeListener(new QualifiedRankPageListener(this, fragmentList));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tabRankTitle and vpRankContent so no references to the destroyed view remain.
        ButterKnife.unbind(this);
    }

}
