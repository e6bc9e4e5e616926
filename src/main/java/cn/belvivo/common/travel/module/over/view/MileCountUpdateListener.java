/*
 * Writes each frame of the order-value count-up animation into addMileText, with a leading plus
 * sign.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.ValueAnimator;

import java.text.MessageFormat;

class MileCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final ProgressRunnable runnable;

  MileCountUpdateListener(ProgressRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {

    // MessageFormat formats the Integer with locale grouping, so 1500 shows as "+1,500" in an
    // English locale.
    runnable.view.addMileText.setText(MessageFormat.format("+{0}", (Integer) valueAnimator.getAnimatedValue()));
  }
}
