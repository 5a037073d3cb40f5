/*
 * Supplies pager pages from a fragment list: the list's size is the page count, and each position
 * returns the fragment stored at that index.
 */
package com.dravivan.manage.app.my_tasks.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyTasksFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected MyTasksFragmentAdapter() {
        super(null);
    }
}
