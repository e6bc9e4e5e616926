/*
 * Draws a rounded rectangle in a base color and sweeps a horizontal highlight gradient across it
 * in an endless loop, for use as a view's background. attachToView must be called first with the
 * view that will hold this drawable as its background. The first valid draw takes the canvas size,
 * allocates two offscreen bitmaps and starts an animator whose updates store the offset and
 * invalidate. Each later draw uses that offset, and a release makes the next draw start everything
 * again.
 */
package cn.belvivo.customer.product.confirm.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.lang.ref.WeakReference;

public class ShimmerDrawable extends ShapeDrawable {
  
  /**
   * Held weakly so the drawable does not keep the view alive; draw treats a cleared reference as a
   * signal to stop and release.
   */
  private WeakReference<View> targetView;
  private Bitmap maskBitmap;
  private Canvas maskCanvas;
  private ValueAnimator animator;
  
  private int width, height;
  /**
   * Horizontal shift of the gradient in pixels, written by the animator and read by draw; it runs
   * from -width to width.
   */
  private int offset;
  private float gradientStart, gradientEnd;
  private int[] colors;
  private int highlightColor;
  private int baseColor;
  private int duration;
  private TimeInterpolator interpolator;
  private Bitmap contentBitmap;
  private Canvas contentCanvas;
  
  public ShimmerDrawable(int baseColor, int highlightColor, float roundCorner, int duration, TimeInterpolator interpolator) {
    setShape(createRoundRectShape(roundCorner));
    setup(baseColor, highlightColor, duration, interpolator);
  }
  
  private RoundRectShape createRoundRectShape(float roundCorner) {
    return new RoundRectShape(new float[]{roundCorner, roundCorner, roundCorner, roundCorner,
        roundCorner, roundCorner, roundCorner, roundCorner}, null, null);
  }
  
  private void setup(int baseColor, int highlightColor, int duration, TimeInterpolator interpolator) {
    this.duration = duration;
    this.interpolator = interpolator;
    this.baseColor = baseColor;
    this.highlightColor = highlightColor;
    // Base-highlight-base, so the bright band is bounded by base color on both sides.
    this.colors = new int[]{baseColor, highlightColor, baseColor};
  }
  
  // Creates the drawing buffers and sweeps the highlight from -width to width forever
  private void startAnimation() {
    // Cancels any earlier animator and frees old buffers, so a restart never leaves two animators
    // running or stale bitmaps behind.
    releaseBitmaps();
    if (width == 0 || height == 0) {
      return;
    }
    maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
    maskCanvas = new Canvas(maskBitmap);
    
    contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    contentCanvas = new Canvas(contentBitmap);
    
    gradientStart = -width;
    
    animator = ValueAnimator.ofInt(-width, width);
    animator.setDuration(duration);
    animator.setInterpolator(interpolator);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        offset = (int) animation.getAnimatedValue();
        invalidateSelf();
      }
    });
    animator.start();
  }
  
  protected void attachToView(View target) {
    targetView = new WeakReference<View>(target);
    target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {

      }
  
      @Override
      public void onViewDetachedFromWindow(View v) {
        // Frees the buffers and nulls the animator, so if the view is attached and drawn again,
        // draw allocates new ones and restarts the sweep.
        releaseBitmaps();
      }
    });
  }
  
  public void releaseBitmaps() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    if (maskBitmap != null) {
      if (!maskBitmap.isRecycled())
        maskBitmap.recycle();
      maskBitmap = null;
    }
    if (contentBitmap != null) {
      if (!contentBitmap.isRecycled())
        contentBitmap.recycle();
      contentBitmap = null;
    }
  }
  
  // 画圆角遮罩的背景
  @Override
  public void draw(Canvas canvas) {
    // An empty canvas or a missing shape falls back to plain ShapeDrawable drawing with no
    // shimmer.
    if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0 || getShape() == null) {
      super.draw(canvas);
      return;
    }
    // If the view is gone or now has another background, the drawable stops animating and draws
    // nothing.
    if (targetView.get() == null || targetView.get().getBackground() != this) {
      releaseBitmaps();
      return;
    }
    // A null animator means this is the first draw or the first after a release; this canvas size
    // fixes the buffer and sweep sizes until the next release.
    if (animator == null) {
      width = canvas.getWidth();
      height = canvas.getHeight();
      startAnimation();
    }
    
    // Clears the last frame's gradient so the base layer is a solid fill.
    getPaint().setShader(null);
    getPaint().setColor(baseColor);
    getShape().draw(contentCanvas, getPaint());
    canvas.drawBitmap(contentBitmap, 0, 0, getPaint());
    
    gradientStart = offset;
    gradientEnd = offset + width;
    // Example with width 300: at offset 0 the gradient spans x 0 to 300 with the highlight at x
    // 120, and CLAMP keeps base color outside it. Over one cycle the highlight moves from x -180
    // to 420, so it starts and ends off screen.
    getPaint().setShader(new LinearGradient(gradientStart, 0, gradientEnd, 0, colors,
        new float[]{0.0f, 0.4f, 0.8f}, Shader.TileMode.CLAMP));
    // The ALPHA_8 mask keeps only the shape's coverage, and drawing an alpha bitmap with this
    // paint fills that area with the gradient over the base layer.
    getShape().draw(maskCanvas, getPaint());
    canvas.drawBitmap(maskBitmap, 0, 0, getPaint());
  }
}
