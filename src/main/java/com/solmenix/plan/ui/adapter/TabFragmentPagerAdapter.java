/*
 * Pager adapter that serves Fragments from a list: the page count is the list size and each
 * position returns that list element.
 */
package com.solmenix.plan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 页面适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mlist = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // The list is kept by reference and must not be null, since getCount calls size() on it.
        this.mlist = list;
    }

    public void setMlist(List<Fragment> list) {
        this.mlist = list;
        // Notifying makes the pager read getCount again after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
}
