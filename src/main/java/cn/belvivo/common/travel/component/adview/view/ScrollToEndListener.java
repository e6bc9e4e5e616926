/*
 * Third step of the scroll hint: after the return to 0, it scrolls toward an offset of one screen
 * width over 600ms and then hands off to ScrollResetListener.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.animation.Animator;

import belvivo.sdk.ui.common.utils.ScreenUtils;

class ScrollToEndListener extends AdCouponListView.SimpleAnimatorListener {
    final ScrollBackListener parent;

    ScrollToEndListener(ScrollBackListener parent) {
        parent.listView.super();
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.listView.animateScrollTo(ScreenUtils.getScreenWidth(), 600, new ScrollResetListener(this));
    }
}
