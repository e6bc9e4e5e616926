/*
 * Draws a single green filled circle with a fixed 50-pixel radius, centred in the view. Every
 * constructor runs init, so the paint and radius exist before the first draw.
 */
package belvivo.sdk.recovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleProcess extends View {
    private int radius;
    private Paint fillPaint;
    private int strokeWidth = 18;

    public CircleProcess(Context context) {
        super(context);
        init();
    }

    private void init() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.GREEN);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);

        // The radius is in raw pixels, not converted from dp, so its on-screen size varies with
        // screen density.
        radius = 50;
    }

    public CircleProcess(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProcess(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Centres use integer halving, so a width of 101 gives a centre of 50.
        int centerX = width / 2;
        int centerY = height / 2;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
    }
}
