/*
 * Continues the glow pulse: once the fade-in ends, this listener starts the fade-out again.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.Animator;

class FadeInEndListener extends OverVipBarView.EmptyAnimatorListener {

  final OverVipBarView view;

  FadeInEndListener(OverVipBarView view) {
    // The qualified super call gives the inner superclass its enclosing view instance.
    view.super();
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.startFadeOutAnimation();
  }
}
