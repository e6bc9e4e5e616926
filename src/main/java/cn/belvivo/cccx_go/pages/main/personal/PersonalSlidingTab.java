package cn.belvivo.cccx_go.pages.main.personal;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabLayout;

/**
 * The tab bar of the user's own lists (the footprints' tabs extend it): the Go pages' sliding tabs.
 */
public class PersonalSlidingTab extends SlidingTabLayout {

    public PersonalSlidingTab(Context context) {
        super(context);
    }

    public PersonalSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
