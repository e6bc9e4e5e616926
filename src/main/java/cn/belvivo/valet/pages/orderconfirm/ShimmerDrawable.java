/*
 * Rounded-rectangle drawable that paints a solid startColor shape and sweeps a gradient highlight
 * across it. The first draw at positive size records the canvas size and starts an endlessly
 * repeating ValueAnimator, whose value in offset moves the highlight and invalidates the drawable
 * each frame. release stops the animator and frees the two off-screen bitmaps; it runs on view
 * detach or when the drawable is no longer its view's background, and the next qualifying draw
 * starts over.
 */
package cn.belvivo.valet.pages.orderconfirm;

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

    private ValueAnimator animator;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Bitmap bufferBitmap;
    private Canvas bufferCanvas;
    private float endX;
    /**
     * startColor, endColor, startColor at positions 0, 0.4 and 0.8 across one width, with CLAMP
     * extending startColor past the ends, so one band peaks in endColor.
     */
    private int[] colors;
    private int width, height;
    private int startColor, endColor;
    private int duration;
    private float startX;
    private TimeInterpolator interpolator;
    private int offset;
    /**
     * Weak, so the drawable does not keep its view alive; attachToView must set it before the
     * first positive-size draw, since draw dereferences it.
     */
    private WeakReference<View> viewRef;

    public ShimmerDrawable(int startColor, int endColor, float rx, int duration,
            TimeInterpolator interpolator) {
        setShape(createRoundRectShape(rx));
        init(startColor, endColor, duration, interpolator);
    }

    private RoundRectShape createRoundRectShape(float rx) {
        // Four corners, each an x and a y radius, all rx; the null inset and inner radii give a
        // filled shape.
        return new RoundRectShape(new float[]{rx, rx, rx, rx, rx, rx, rx, rx}, null, null);
    }

    private void init(int startColor, int endColor, int duration, TimeInterpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;

        this.startColor = startColor;
        this.endColor = endColor;

        colors = new int[]{startColor, endColor, startColor};
    }

    private void startAnimation() {
        // Dropping any earlier animator and bitmaps first keeps a restart from leaking them.
        release();
        if (width == 0 || height == 0) {
            return;
        }

        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(maskBitmap);

        bufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bufferBitmap);

        // 光带从左侧一个宽度之外滑动到右侧一个宽度之外
        startX = -width;
        // Example with width 200: at offset 0 the gradient spans x 0 to 200, peaks at x 80 and
        // returns to startColor by x 160; at -200 the band lies left of the shape, and at 200
        // right of it.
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

    /**
     * 注册View，当View从Window上移除时释放资源
     */
    protected void attachToView(View view) {
        viewRef = new WeakReference<View>(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                release();
            }

        });
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }

            maskBitmap = null;
        }

        if (bufferBitmap != null) {
            if (!bufferBitmap.isRecycled()) {
                bufferBitmap.recycle();
            }

            bufferBitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas.getWidth() > 0 && canvas.getHeight() > 0 && getShape() != null) {
            // Only animates while still the view's background; otherwise it frees its resources
            // and draws nothing, not even the plain shape.
            if (viewRef.get() != null && viewRef.get().getBackground() == this) {

                if (animator == null) {
                    this.width = canvas.getWidth();
                    this.height = canvas.getHeight();
                    startAnimation();
                }

                // draw shape
                getPaint().setShader(null);
                getPaint().setColor(startColor);
                getShape().draw(bufferCanvas, getPaint());
                canvas.drawBitmap(bufferBitmap, 0, 0, getPaint());

                // draw bar
                startX = offset;
                endX = offset + width;

                // The gradient goes into the ALPHA_8 mask, which keeps only coverage; drawing an
                // alpha bitmap with a shader paint colours that coverage from the shader, giving
                // the banded shape.
                getPaint().setShader(new LinearGradient(startX, 0, endX, 0, colors,
                        new float[]{0, 0.4f, 0.8f}, Shader.TileMode.CLAMP));
                getShape().draw(maskCanvas, getPaint());
                canvas.drawBitmap(maskBitmap, 0, 0, getPaint());
                return;
            }
            release();
            return;
        }
        super.draw(canvas);
    }

}
