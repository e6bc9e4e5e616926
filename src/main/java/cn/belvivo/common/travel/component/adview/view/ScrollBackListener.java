/*
 * Second step of the scroll hint: after the 12dp nudge ends, it scrolls back to 0 over 300ms and
 * hands off to ScrollToEndListener.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.animation.Animator;

class ScrollBackListener extends AdCouponListView.SimpleAnimatorListener {
    final AdCouponListView listView;

    ScrollBackListener(AdCouponListView listView) {
        listView.super();
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listView.animateScrollTo(0, 300, new ScrollToEndListener(this));
    }
}
