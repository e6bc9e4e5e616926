/*
 * Draws concentric rings that spread outward from a center point, each a faint green fill with a
 * lighter stroke, as a breathing effect. onMeasure places the center at the middle of the view,
 * sets the outer limit to the half-diagonal and the ring spacing to a fifth of the span above
 * minRadius, and resets the growth radius. While running, each onDraw paints rings from the
 * current radius inward, grows that radius by 3 px and requests the next frame, so nothing appears
 * until start is called and stopBreath ends the loop.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class BreathView extends View {
    private Paint strokePaint;
    private Paint fillPaint;
    private final float outerScale = 1.2F;
    private final float innerScale = 0.6F;
    private float baseScale = 1.0F;
    private float fadeScale = 0.6F;
    private int strokeColor = Color.parseColor("#6BD58C");
    private int strokeWidth = 1;
    private int fillColor = Color.parseColor("#34A853");
    /**
     * Innermost radius, SizeUtil.dpToPx(10); rings smaller than this are not drawn.
     */
    private int minRadius;
    private float radius;
    private int middleX;
    private int middleY;
    /**
     * Zero until the first onMeasure runs.
     */
    private double radiusStep;
    private double maxRadius;
    private boolean running;

    public BreathView(Context context) {
        this(context, null);
    }

    public BreathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(SizeUtil.dpToPx(strokeWidth, getContext()));
        strokePaint.setColor(strokeColor);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(SizeUtil.dpToPx(strokeWidth, getContext()));
        fillPaint.setColor(fillColor);

        minRadius = SizeUtil.dpToPx(10, getContext());
    }

    public void start(){
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running){
            return;
        }

        float r = radius;
        // radiusStep is 0 before measuring and not positive when the half-diagonal is no bigger
        // than minRadius; without this check r would never drop and the loop would not end.
        while (radiusStep > 0 && r >= minRadius){
            // rings beyond the view's half-diagonal are skipped but still step inward
            if (r <= maxRadius) {
                // Inner rings are more opaque: with minRadius 30 and maxRadius 130 px, a ring at
                // 130 gets 25 * 30 / 100 = 7 and one at 30 gets 25 * 130 / 100 = 32.
                int alpha = (int) (25 * ((maxRadius - r) + minRadius) / (maxRadius - minRadius));
                strokePaint.setAlpha(alpha);
                alpha = (int) (25 * ((maxRadius - r) + minRadius) / (maxRadius - minRadius));
                fillPaint.setAlpha(alpha);
                canvas.drawCircle(middleX, middleY, r, strokePaint);
                canvas.drawCircle(middleX, middleY, r, fillPaint);
            }
            r -= radiusStep;
        }
        // Rings move 3 px outward per frame; radius is not capped, rings past maxRadius are only
        // skipped.
        radius += 3;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        middleX = getMeasuredWidth() / 2;
        middleY = getMeasuredHeight() / 2;
        maxRadius = Math.sqrt(middleX * middleX + middleY * middleY);
        radiusStep = (maxRadius - minRadius) / 5;
        // Each measure restarts the rings at the inner radius.
        radius = minRadius;
    }

    /** Ends the rings: the next draw paints nothing and asks for no further frame. */
    public void stopBreath() {
        running = false;
        invalidate();
    }

    public void setInit() {
        // Restarts the rings at the inner radius without waiting for a new measure.
        radius = minRadius;
    }

    /**
     * Overrides the center until the next onMeasure, which sets it back to the view's middle.
     */
    public void setMiddleX(int middleX) {
        this.middleX = middleX;
    }

    public void setMiddleY(int middleY) {
        this.middleY = middleY;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
