/*
 * Sliding tab bar styled for search results. initTab installs a SearchResultTabView with bold
 * 16-size text, green for the selected tab and grey for the others. Single tab width is pinned to
 * a fifth of the device width, so five tabs span the screen.
 */
package cn.belvivo.cccx_go.pages.search.result;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabLayout;

public class SearchResultSlidingTab extends SlidingTabLayout {
    public SearchResultSlidingTab(Context context) {
        super(context);
    }

    public SearchResultSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTab(Context context) {
        // tabView must be created here before the style setters, which may apply to it.
        tabView = new SearchResultTabView(context);
        setSelectTextColor(R.color.go_color_00BB2C);
        setNormalTextColor(R.color.go_color_AAAAB3);
        setTabTextSize(16f);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void setTabWidth(int tabWidth) {
        super.setTabWidth(tabWidth);
    }

    @Override
    public void setSingleTabWidth(int singleTabWidth) {
        // The argument is replaced by device width / 5, e.g. 1080 px gives 216 px per tab,
        // whatever width the caller passes.
        super.setSingleTabWidth(DeviceUtil.getWidth() / 5);
    }
}
