/*
 * Uses the personal-page tab strip with one change: every tab is set to a fixed share of the
 * screen width.
 */
package cn.belvivo.cccx_go.pages.myplace;

import android.content.Context;
import android.util.AttributeSet;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.pages.main.personal.PersonalSlidingTab;

public class MyPlaceSlidingTab extends PersonalSlidingTab {

    public MyPlaceSlidingTab(Context context) {
        super(context);
    }

    public MyPlaceSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPlaceSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSingleTabWidth(int width) {
        // The width argument is ignored; each tab is 30% of the device width, truncated, so a
        // 1080-pixel screen gives 324.
        singleTabWidth = (int) (DeviceUtil.getWidth() * 0.3);
    }
}
