/*
 * ViewPager listener that writes the selected page into two fields of TabProblemRankFragment, so
 * that fragment always knows the current rank type and page fragment. Only page selection is
 * handled; scrolling callbacks are left empty.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Keeps TabProblemRankFragment's current page: its rank type (1 day, 2 week, 3 month, 4 total)
 * and the page's fragment.
 */
public class ProblemRankPageListener implements ViewPager.OnPageChangeListener {
    private TabProblemRankFragment tabFragment;
    private List<Fragment> fragments;

    public ProblemRankPageListener(TabProblemRankFragment tabFragment, List<Fragment> fragments) {
        this.tabFragment = tabFragment;
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so page 0 gives type 1 and page 3 gives type 4. The fragments
        // list must be in the same order as the pager's pages.
        tabFragment.rankType = position + 1;
        tabFragment.currentFragment = fragments.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
