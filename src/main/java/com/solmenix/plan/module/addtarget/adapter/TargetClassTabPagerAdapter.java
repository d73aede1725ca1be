/*
 * FragmentPagerAdapter that serves tabs from two parallel lists. The fragment list supplies the
 * pages and the count, and the title list supplies the tab labels. getPageTitle indexes titles by
 * the same position, so the title list needs an entry for every fragment.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划库主题分类的选项卡页面适配器
 */
public class TargetClassTabPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * This list sets the page count, and setFragmentList replaces the reference outright.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    public TargetClassTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        // Only fragment changes trigger a refresh; setting the titles before the fragments lets
        // this notify pick them up as well.
        notifyDataSetChanged();
    }

    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
    }
}
