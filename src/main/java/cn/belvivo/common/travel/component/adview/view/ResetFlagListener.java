/*
 * Ends the scroll hint: when the final scroll back to 0 finishes, it clears the view's animating
 * flag so autoScrollOnce accepts a new run.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.animation.Animator;

class ResetFlagListener extends AdCouponListView.SimpleAnimatorListener {
    final ScrollResetListener parent;

    ResetFlagListener(ScrollResetListener parent) {
        parent.parent.parent.listView.super();
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.parent.listView.animating = false;
    }
}
