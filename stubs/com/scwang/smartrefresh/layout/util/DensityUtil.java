// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members the app calls.
package com.scwang.smartrefresh.layout.util;

/** The library's older unit helper: dp to pixels at the screen's density, as SmartUtil. */
public class DensityUtil {

    public int dip2px(float dpValue) {
        return SmartUtil.dp2px(dpValue);
    }
}
