/*
 * Tab strip for the search-before pager that reuses SearchResultSlidingTab and changes only how
 * wide each tab is.
 */
package cn.belvivo.cccx_go.pages.search.before;

import android.content.Context;
import android.util.AttributeSet;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.pages.search.result.SearchResultSlidingTab;

public class SearchBeforeSlidingTab extends SearchResultSlidingTab{
    public SearchBeforeSlidingTab(Context context) {
        super(context);
    }

    public SearchBeforeSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBeforeSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Always fits three tabs into the screen width, whatever the tab count
    @Override
    public void setSingleTabWidth(int tabNums) {
        // Integer division: a 1080-pixel-wide screen gives 360 per tab, and a 1081-pixel one still
        // gives 360.
        singleTabWidth = DeviceUtil.getWidth() / 3;
    }
}
