/*
 * Builds a four-tab ranking screen: a TabLayout over a ViewPager whose pages are day, week, month
 * and total rank lists. The fragment's arguments choose the kind of list (type 1 for
 * EstateRankFragment, type 2 for UserRankFragment) and supply the filters that are copied into
 * each child's own Bundle. A RankPagerAdapter on the child fragment manager pairs titles and
 * fragments by index. A page-change listener records which page and fragment are currently
 * selected.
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

public class TabDailyTaskRankFragment extends BaseFragment {
    @Bind(R.id.tab_rank_title)
    TabLayout tabRankTitle;
    @Bind(R.id.vp_rank_content)
    ViewPager vpRankContent;

    /**
     * Set by the page-change listener to the fragment at the selected position; it stays null
     * until a selection is reported after the listener is added.
     */
    private Fragment selectedFragment;
    /**
     * Last page number reported by the listener below; it is 0 before any selection.
     */
    private int selectedPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_problem_rank_tab, container, false);
        ButterKnife.bind(this, view);

        // Tab titles for day, week, month and total. Their order must match the order in which
        // fragments are added below, because the adapter pairs them by index.
        List<String> titles = new ArrayList<>();
        titles.add("日榜");
        titles.add("周榜");
        titles.add("月榜");
        titles.add("总榜");
        List<Fragment> fragments = new ArrayList<>();
        // The creator of this fragment must have set arguments, because getArguments returns null
        // otherwise. A missing int key reads as 0 and a missing string as null.
        Bundle arguments = getArguments();
        int type = arguments.getInt("type", 0);
        int rateType = arguments.getInt("ratetype", 0);
        String companyId = arguments.getString("company_id");
        String eid = arguments.getString("eid");
        // Type 1 builds estate rankings and type 2 builds user rankings; any other value adds no
        // fragments.
        switch (type) {
            case 1:
                // Each child gets its own Bundle. Cycle 2 to 5 follows the title order (day, week,
                // month, total), and range 1 goes with the estate lists. ratetype and company_id
                // pass through unchanged, even when company_id is null.
                EstateRankFragment mEstateDayRecFragment = new EstateRankFragment();
                Bundle dayRecAargument = new Bundle();
                dayRecAargument.putInt("cycle", 2);
                dayRecAargument.putInt("ratetype", rateType);
                dayRecAargument.putInt("range", 1);
                dayRecAargument.putString("company_id", companyId);
                mEstateDayRecFragment.setArguments(dayRecAargument);

                EstateRankFragment mEstateWeekRecFragment = new EstateRankFragment();
                Bundle weekRecAargument = new Bundle();
                weekRecAargument.putInt("cycle", 3);
                weekRecAargument.putInt("ratetype", rateType);
                weekRecAargument.putInt("range", 1);
                weekRecAargument.putString("company_id", companyId);
                mEstateWeekRecFragment.setArguments(weekRecAargument);

                EstateRankFragment mEstatemMonthRecFragment = new EstateRankFragment();
                Bundle monthRecAargument = new Bundle();
                monthRecAargument.putInt("cycle", 4);
                monthRecAargument.putInt("ratetype", rateType);
                monthRecAargument.putInt("range", 1);
                monthRecAargument.putString("company_id", companyId);
                mEstatemMonthRecFragment.setArguments(monthRecAargument);

                EstateRankFragment mEstateAllRecFragment = new EstateRankFragment();
                Bundle allRecAargument = new Bundle();
                allRecAargument.putInt("cycle", 5);
                allRecAargument.putInt("ratetype", rateType);
                allRecAargument.putInt("range", 1);
                allRecAargument.putString("company_id", companyId);
                mEstateAllRecFragment.setArguments(allRecAargument);

                fragments.add(mEstateDayRecFragment);
                fragments.add(mEstateWeekRecFragment);
                fragments.add(mEstatemMonthRecFragment);
                fragments.add(mEstateAllRecFragment);
                break;

            case 2:
                // User pages use range 2 and receive eid only when the parent was given one, so in
                // that case the child finds no eid key at all rather than a null value.
                UserRankFragment mUserDayRecFragment = new UserRankFragment();
                Bundle userDayRecAargument = new Bundle();
                userDayRecAargument.putInt("cycle", 2);
                userDayRecAargument.putInt("ratetype", rateType);
                userDayRecAargument.putInt("range", 2);
                if (eid!=null){
                    userDayRecAargument.putString("eid", eid);
                }
                mUserDayRecFragment.setArguments(userDayRecAargument);

                UserRankFragment mUserWeekRecFragment = new UserRankFragment();
                Bundle userWeekRecAargument = new Bundle();
                userWeekRecAargument.putInt("cycle", 3);
                userWeekRecAargument.putInt("ratetype", rateType);
                userWeekRecAargument.putInt("range", 2);
                if (eid!=null){
                    userWeekRecAargument.putString("eid", eid);
                }
                mUserWeekRecFragment.setArguments(userWeekRecAargument);

                UserRankFragment mUserMonthRecFragment = new UserRankFragment();
                Bundle userMonthRecAargument = new Bundle();
                userMonthRecAargument.putInt("cycle", 4);
                userMonthRecAargument.putInt("ratetype", rateType);
                userMonthRecAargument.putInt("range", 2);
                if (eid!=null){
                    userMonthRecAargument.putString("eid", eid);
                }
                mUserMonthRecFragment.setArguments(userMonthRecAargument);

                UserRankFragment mUserAllRecFragment = new UserRankFragment();
                Bundle userAllRecAargument = new Bundle();
                userAllRecAargument.putInt("cycle", 5);
                userAllRecAargument.putInt("ratetype", rateType);
                userAllRecAargument.putInt("range", 2);
                if (eid!=null){
                    userAllRecAargument.putString("eid", eid);
                }
                mUserAllRecFragment.setArguments(userAllRecAargument);

                fragments.add(mUserDayRecFragment);
                fragments.add(mUserWeekRecFragment);
                fragments.add(mUserMonthRecFragment);
                fragments.add(mUserAllRecFragment);
                break;
        }
        // Uses the child fragment manager here, as the temporary-task tabs do.
        RankPagerAdapter mAdapter = new RankPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpRankContent.setAdapter(mAdapter);
        // The limit equals the page count (4), so every rank page stays alive when swiped off
        // screen and keeps the rows it has already loaded.
        vpRankContent.setOffscreenPageLimit(titles.size());
        vpRankContent.setCurrentItem(0);
        tabRankTitle.setTabsFromPagerAdapter(mAdapter);
        // Links tabs and pager both ways: tapping a tab changes the page, and swiping selects the
        // tab.
        tabRankTitle.setupWithViewPager(vpRankContent);
        // The four titles fit side by side, so fixed mode applies; more than four titles would
        // switch to scrollable tabs.
        if (titles.size() <= 4) {
            tabRankTitle.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabRankTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        vpRankContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored 1-based: position 0 (day) gives 1 and position 3 (total) gives 4.
                selectedPage = position + 1;
                // The listener captures fragments from onCreateView, so the position indexes the
                // same list the adapter was built with.
                selectedFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound TabLayout and ViewPager fields once the view hierarchy is destroyed.
        ButterKnife.unbind(this);

    }
}
