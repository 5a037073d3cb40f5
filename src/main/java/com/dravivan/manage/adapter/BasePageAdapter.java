/*
 * Pager adapter whose pages are exactly the given Fragment list, in order; a null list gives zero
 * pages.
 */
package com.dravivan.manage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面即传入的 Fragment 列表
 */
public class BasePageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public BasePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a page's fragment is not yet in the
        // FragmentManager; the list's own instance is then returned.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
