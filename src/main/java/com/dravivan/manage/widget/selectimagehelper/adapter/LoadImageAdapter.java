/*
 * Serves a fixed list of LoadImageFragment pages to a ViewPager by returning the list's size and
 * elements by position. With forceRefresh set, getItemPosition reports every page as
 * POSITION_NONE, so a data-set change rebuilds all pages; otherwise the base class decides.
 */
package com.dravivan.manage.widget.selectimagehelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravivan.manage.widget.selectimagehelper.fragment.LoadImageFragment;

import java.util.ArrayList;

public class LoadImageAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept as passed, so later changes to it show up in getCount and getItem.
     */
    private ArrayList<LoadImageFragment> fragments;

    private boolean forceRefresh;

    public LoadImageAdapter(FragmentManager fm, ArrayList<LoadImageFragment> fragments, boolean forceRefresh) {
        super(fm);
        this.forceRefresh = forceRefresh;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if (forceRefresh)
            return POSITION_NONE;
        return super.getItemPosition(object);
    }

}
