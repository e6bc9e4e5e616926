/*
 * Draws a horizontal row of evenly spaced filled circles across the view's width, centred
 * vertically, with one anti-aliased paint. The three setters change the fields that onDraw reads
 * and then request a redraw.
 */
package cn.belvivo.menu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class TripDeviderView extends View {
    private static final String DEFAULT_COLOR = "#00ff00";
    /**
     * Kept as a string so it can be parsed again; it must be a format that Color.parseColor
     * accepts.
     */
    private String circleColor = DEFAULT_COLOR;
    private Paint paint;
    /**Spacing between circles, in dp*/
    private float cricleDivide = 4.5f;
    /**Circle radius, in dp*/
    private float cricleRadius = 1.75f;

    private int height;
    private int width;

    public TripDeviderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public TripDeviderView(Context context) {
        this(context, null);
    }

    public TripDeviderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(circleColor));
    }

    public void setCircleColor(String circleColor) {
        this.circleColor = circleColor;
        // Color.parseColor throws IllegalArgumentException on an unrecognised string, and by then
        // the field above has already changed.
        paint.setColor(Color.parseColor(this.circleColor));
        this.postInvalidate();
    }

    /**Spacing between circles, in dp*/
    public void setCircleDevide(float circleDevide) {
        this.cricleDivide = circleDevide;
        this.postInvalidate();
    }

    /**Circle radius, in dp*/
    public void setCircleRadius(float circleRadius) {
        this.cricleRadius = circleRadius;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is cached and refreshed whenever the view's size has changed since the last draw.
        if(height != getHeight() || width != getWidth()) {
            height = getHeight();
            width = getWidth();
        }
        // Step between neighbouring centres is one gap plus one diameter; with the defaults that
        // is 4.5 + 2 × 1.75 = 8 dp before conversion.
        int divideSum = SizeUtil.dpToPx(cricleDivide + cricleRadius * 2f, getContext());
        // Integer division drops any partial slot; for example, a 100 px width with a 16 px step
        // gives 6 circles.
        int circleCount = width / divideSum;
        for(int i=0; i<circleCount; i++) {
            // The first centre is one gap plus one radius from the left edge, so each circle ends
            // exactly where its step slot ends, with the gap on its left.
            int x = SizeUtil.dpToPx(cricleDivide + cricleRadius, getContext()) + SizeUtil.dpToPx(cricleDivide + cricleRadius * 2f, getContext()) * i;
            canvas.drawCircle(x, height / 2, SizeUtil.dpToPx(cricleRadius, getContext()), paint);
        }
    }
}
