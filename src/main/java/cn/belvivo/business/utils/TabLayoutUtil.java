/*
 * Reaches into a TabLayout's first child, its tab strip, and gives every tab view an equal share
 * of the width plus left and right margins converted from dp, which narrows the indicator under
 * each tab.
 */
package cn.belvivo.business.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import cn.belvivo.common.utils.DensityUtil;

/**
 * Narrows a tab strip's indicator by giving each tab view side margins (in dp).
 */
public final class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    public static void setIndicatorMargin(TabLayout tabLayout, int leftDp, int rightDp) {
        // A layout with no children has no strip yet, so nothing changes.
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) strip;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Width 0 with weight 1 splits the strip's width equally among the tabs, so the
            // margins come out of each tab's share.
            params.width = 0;
            params.weight = 1;
            params.leftMargin = DensityUtil.dpToPx(leftDp);
            params.rightMargin = DensityUtil.dpToPx(rightDp);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
