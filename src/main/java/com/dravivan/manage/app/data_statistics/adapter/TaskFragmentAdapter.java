/*
 * Pager adapter serving a fixed list of fragments with a parallel list of tab titles matched by
 * index; the page count comes from the fragment list, so titles needs at least as many entries or
 * getPageTitle fails for the extra pages.
 */
package com.dravivan.manage.app.data_statistics.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskFragmentAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments;
  private List<String> titles;

    public TaskFragmentAdapter(FragmentManager fm,List<Fragment> fragments,ArrayList<String>titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
