/*
 * Fourth step of the scroll hint: after the scroll toward the screen width ends, it returns to 0
 * over 600ms and then lets ResetFlagListener clear the flag.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.animation.Animator;

class ScrollResetListener extends AdCouponListView.SimpleAnimatorListener {
    final ScrollToEndListener parent;

    ScrollResetListener(ScrollToEndListener parent) {
        parent.parent.listView.super();
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.listView.animateScrollTo(0, 600, new ResetFlagListener(this));
    }
}
