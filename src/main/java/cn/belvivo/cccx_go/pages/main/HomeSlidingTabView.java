/*
 * Tab view for the home strip that sets tabsReady itself before the base markTabsReady runs, and
 * that measures every title with size 2 in place of the size it is passed.
 */
package cn.belvivo.cccx_go.pages.main;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabView;

public class HomeSlidingTabView extends SlidingTabView {
    public HomeSlidingTabView(Context context) {
        super(context);
    }

    public HomeSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean markTabsReady() {
        tabsReady = true;
        return super.markTabsReady();
    }

    @Override
    public int measureText(String text, int size) {
        return super.measureText(text, 2);
    }
}
