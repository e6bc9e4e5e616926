/*
 * Applies each frame of the growth animator to processBar's width, and keeps lightView's left edge
 * trailing the bar's tip.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final ProgressRunnable runnable;

  ProgressUpdateListener(ProgressRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    ViewGroup.LayoutParams layoutParams = runnable.view.processBar.getLayoutParams();
    int processW = (Integer) valueAnimator.getAnimatedValue();
    layoutParams.width = processW;
    runnable.view.processBar.setLayoutParams(layoutParams);

    ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) runnable.view.lightView.getLayoutParams();
    // The glow sits lightMargin px behind the tip: a width of 200 with a margin of 24 puts it at
    // 176, and at width 0 the margin is negative. The cast above needs lightView's parent to
    // supply MarginLayoutParams.
    params.leftMargin = processW - runnable.lightMargin;
    runnable.view.lightView.setLayoutParams(params);
  }
}
