/*
 * Serves a caller-owned list of page views to a ViewPager. The page count is the list size, each
 * page's key object is the view itself, and pages are added to or removed from the container by
 * position.
 */
package com.solmenix.plan.module.guide.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class AppStartGuideVpAdapter extends PagerAdapter {


    List<View> viewLists;

    public AppStartGuideVpAdapter(List<View> views){
        this.viewLists = views;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the right match.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(viewLists.get(position),0);
        return viewLists.get(position);
    }


}
