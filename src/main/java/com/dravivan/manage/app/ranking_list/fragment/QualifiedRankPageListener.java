/*
 * ViewPager listener that records the selected page in TabQualifiedRankFragment's rankType and
 * currentFragment fields, so other code there reads the current rank type and page fragment.
 * Scroll callbacks do nothing.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Keeps TabQualifiedRankFragment's current page: its rank type (1 day, 2 week, 3 month, 4 total)
 * and the page's fragment.
 */
public class QualifiedRankPageListener implements ViewPager.OnPageChangeListener {
    private TabQualifiedRankFragment tabFragment;
    private List<Fragment> fragments;

    public QualifiedRankPageListener(TabQualifiedRankFragment tabFragment, List<Fragment> fragments) {
        this.tabFragment = tabFragment;
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index plus one is the rank type, e.g. the third page (index 2) gives type 3, the
        // month ranking. The fragments list must follow the pager's page order.
        tabFragment.rankType = position + 1;
        tabFragment.currentFragment = fragments.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
