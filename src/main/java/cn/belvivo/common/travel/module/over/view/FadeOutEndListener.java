/*
 * Continues the glow pulse: once the fade-out ends, this listener starts the fade-in again.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.Animator;

class FadeOutEndListener extends OverVipBarView.EmptyAnimatorListener {

  final OverVipBarView view;

  FadeOutEndListener(OverVipBarView view) {
    // The qualified super call binds the inner EmptyAnimatorListener superclass to view, as in
    // FadeInEndListener.
    view.super();
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.startFadeInAnimation();
  }
}
