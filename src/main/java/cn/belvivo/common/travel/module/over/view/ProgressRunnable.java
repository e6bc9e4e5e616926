/*
 * Runs 400 ms after bindData and starts two animators with the same duration. One grows processBar
 * through ProgressUpdateListener and ends into ProgressEndListener; the other counts from 0 up to
 * orderValue in addMileText.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.ValueAnimator;

class ProgressRunnable implements Runnable {


  final OverVipBarView view;
  final int processWidth;
  final int lightMargin;
  final float ratio;
  final int orderValue;

  ProgressRunnable(OverVipBarView view, int processWidth, int lightMargin, float ratio,
      int orderValue) {
    this.view = view;
    this.processWidth = processWidth;
    this.lightMargin = lightMargin;
    this.ratio = ratio;
    this.orderValue = orderValue;
  }

  @Override
  public void run() {
    ValueAnimator animator = ValueAnimator.ofInt(0, processWidth);
    animator.addUpdateListener(new ProgressUpdateListener(this));

    //比例不足1时按比例计算时长，否则2s
    int duration = ratio < 1 ? (int) (100 * ratio * 20) : 2000;
    animator.setDuration(duration);
    animator.addListener(new ProgressEndListener(this));
    animator.start();

    ValueAnimator animator1 = ValueAnimator.ofInt(0, orderValue);
    animator1.setDuration(duration);
    animator1.addUpdateListener(new MileCountUpdateListener(this));
    animator1.start();
  }


}
