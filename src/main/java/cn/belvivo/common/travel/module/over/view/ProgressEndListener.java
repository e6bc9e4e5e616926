/*
 * Listens to the bar-growth animator. When it ends, the listener reveals the multiplier text and
 * starts the glow fade-out, which begins the pulse loop.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.Animator;

class ProgressEndListener implements Animator.AnimatorListener {

  final ProgressRunnable runnable;

  ProgressEndListener(ProgressRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    runnable.view.showServiceTextAnimated();
    runnable.view.startFadeOutAnimation();
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
