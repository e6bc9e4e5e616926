/*
 * Draws three dots centred in a row and, after startAnimation, brightens them one at a time every
 * 200 ms through a Runnable that reposts itself on this view. onMeasure fixes the dot centres, the
 * Runnable advances frameIndex and invalidates, and onDraw paints the frameIndex dot with the
 * opaque paint and the other two with the translucent one.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;

/**
 * 正在加载的圆点
 * 在 onMeasure 中获取 p1x p2x p3x
 * 在 onDraw 中根据 p1x p2x p3x, centerY 绘制小圆
 */
public class PointsLoadingChildView extends View {

  /**
   * Static and reassigned by every constructor, so all instances share the latest value.
   */
  private static int dotRadius;
  private float p1X, p2X, p3X, centerY;
  private static int dotSpacing;

  private Paint activePaint;
  private Paint inactivePaint;


  public PointsLoadingChildView(Context context) {
    this(context, null);
  }

  public PointsLoadingChildView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PointsLoadingChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    dotRadius = DensityUtil.dpToPx(4);

    dotSpacing = DensityUtil.dpToPx(6);

    activePaint = new Paint();
    activePaint.setStrokeWidth(1);
    activePaint.setColor(0xffffffff);
    activePaint.setAntiAlias(true);

    inactivePaint = new Paint();
    inactivePaint.setStrokeWidth(1);
    inactivePaint.setColor(0x5affffff);
    inactivePaint.setAntiAlias(true);

  }

  private float getP1X() {
    // Centres sit two radii plus dotSpacing apart, leaving dotSpacing between dot edges. With
    // dotRadius 8 px and dotSpacing 12 px, a width of 100 gives 50 minus 12 minus 16, so 22, and
    // p3X is 78; the halving is integer division.
    return getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1);
  }

  private float getP2X() {
    return getMeasuredWidth() / 2;
  }

  private float getP3X() {
    return getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1);
  }

  private float getPY() {
    return getMeasuredHeight() / 2;
  }

  private int frameIndex = 0;


  /**
   * frameIndex cycles 0, 1, 2, 0, and each run posts the next, so the cycle continues until
   * stopAnimation removes it.
   */
  Runnable frameRunnable = new Runnable() {
    @Override
    public void run() {
      frameIndex++;
      if (frameIndex > 2) {
        frameIndex = 0;
      }

      invalidate();

      scheduleNextFrame(200);

    }
  };

  public void startAnimation() {
    // Removing first keeps repeated calls from stacking two chains, which would double the speed;
    // the first run comes at once and advances frameIndex before it draws.
    removeCallbacks(frameRunnable);
    scheduleNextFrame(0);
    requestLayout();
  }

  public void stopAnimation() {
    removeCallbacks(frameRunnable);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.drawDots(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    centerY = getPY();
    p1X = getP1X();
    p2X = getP2X();
    p3X = getP3X();
  }

  private void drawDots(Canvas canvas) {

    switch (frameIndex) {

      case 0:
        //1亮，2,3暗
        canvas.drawCircle(p1X, centerY, dotRadius, activePaint);
        canvas.drawCircle(p2X, centerY, dotRadius, inactivePaint);
        canvas.drawCircle(p3X, centerY, dotRadius, inactivePaint);
        break;

      case 1:
        //2亮，1，3暗
        canvas.drawCircle(p1X, centerY, dotRadius, inactivePaint);
        canvas.drawCircle(p2X, centerY, dotRadius, activePaint);
        canvas.drawCircle(p3X, centerY, dotRadius, inactivePaint);
        break;

      case 2:
        //3亮，1,2暗

        canvas.drawCircle(p1X, centerY, dotRadius, inactivePaint);
        canvas.drawCircle(p2X, centerY, dotRadius, inactivePaint);
        canvas.drawCircle(p3X, centerY, dotRadius, activePaint);


        break;

    }

  }

  private void scheduleNextFrame(int delayMillis) {

    postDelayed(frameRunnable, delayMillis);
  }
}
