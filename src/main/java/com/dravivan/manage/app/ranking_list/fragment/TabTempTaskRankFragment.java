/*
 * Shows a four-tab ranking screen (day, week, month, total) for the fragment_qualified_rank_tab
 * layout. Its pages are paged by a ViewPager and labelled by a linked TabLayout. The "type"
 * argument selects estate rank pages (1) or user rank pages (2), and each page receives its own
 * Bundle with a cycle value, a range and the filters handed down from the parent. RankPagerAdapter
 * holds the pages under the child fragment manager, and a listener tracks the selected page and
 * fragment.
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

public class TabTempTaskRankFragment extends BaseFragment {
    @Bind(R.id.tab_rank_title)
    TabLayout tabRankTitle;
    @Bind(R.id.vp_rank_content)
    ViewPager vpRankContent;

    /**
     * Holds the page fragment last reported by onPageSelected; it is null until the first reported
     * page change.
     */
    private Fragment selectedFragment;
    /**
     * Page number from the most recent selection, 0 until one occurs.
     */
    private int selectedPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qualified_rank_tab, container, false);
        ButterKnife.bind(this, view);

        // The four titles in display order. The fragments list below must be filled in the same
        // order, because title i labels fragment i.
        List<String> titles = new ArrayList<>();
        titles.add("日榜");
        titles.add("周榜");
        titles.add("月榜");
        titles.add("总榜");
        List<Fragment> fragments = new ArrayList<>();
        // Requires arguments from the creator, since getArguments is null otherwise. Absent int
        // keys read as 0 and absent strings as null.
        Bundle arguments = getArguments();
        int type = arguments.getInt("type", 0);
        int rateType = arguments.getInt("ratetype", 0);
        String companyId = arguments.getString("company_id");
        String eid = arguments.getString("eid");
        // 1 gives estate pages, 2 gives user pages, and any other value leaves the fragment list
        // empty.
        switch (type) {
            case 1:
                // Estate pages share range 1, ratetype and company_id, even when company_id is
                // null. Only cycle differs: 2, 3, 4 and 5 for day, week, month and total.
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
                // User pages share range 2 and ratetype, and add eid only when it is non-null, so
                // without it the child's Bundle has no eid key.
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
        // The child fragment manager keeps the page fragments owned by this fragment.
        RankPagerAdapter mAdapter = new RankPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpRankContent.setAdapter(mAdapter);
        // With the limit at the page count (4), no rank page is destroyed when off screen, so each
        // keeps its loaded list.
        vpRankContent.setOffscreenPageLimit(titles.size());
        vpRankContent.setCurrentItem(0);
        tabRankTitle.setTabsFromPagerAdapter(mAdapter);
        // Two-way link between the tabs and the pager, so selecting either one moves the other.
        tabRankTitle.setupWithViewPager(vpRankContent);
        // Four titles use fixed, evenly spaced tabs; a fifth title would make the strip
        // scrollable.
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
                // Converted to 1-based, for example week at position 1 is stored as 2.
                selectedPage = position + 1;
                // Uses the same fragments list the adapter received, so index and page agree.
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
        // Drops the TabLayout and ViewPager references after the view is destroyed.
        ButterKnife.unbind(this);

    }
}
