/*
 * Sets equal left and right margins on every tab view of a TabLayout, converting dp to pixels by
 * the screen density.
 */
package com.solmenix.plan.ui.tool;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 工具
 */
public class TabLayoutTool {

    /**
     * 设置每个 tab 左右的间距（dp）
     */
    public static void setTabWidth(TabLayout tabLayout, int marginDp) {
        // Assumes the first child is the strip holding the tab views and that their params are
        // LinearLayout ones; tabs added later keep their default margins.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int margin = (int) (marginDp * tabLayout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
        }
        tabLayout.invalidate();
    }
}
