/*
 * Adds only an interpolator constructor to SpeedScroller, so each scroll follows the given curve
 * for SpeedScroller's fixed duration.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * 轮播 ViewPager 的 Scroller：按给定插值器、固定时长翻页
 */
public class FixedDurationScroller extends SpeedScroller {

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
