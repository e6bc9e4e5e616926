/*
 * Three dots drawn in a row at the centre of the view, one opaque white and the others translucent
 * white, with the opaque one stepping left to right every DEFAULT_SPEED milliseconds and wrapping
 * around. The animation is a Runnable that reposts itself on the view's message queue;
 * startLoading removes any pending post and starts it at once, stopLoading removes it. The dot
 * centres come from the measured size and are cached in onMeasure, which requestLayout in
 * startLoading triggers again.
 */
package belvivo.cccx.ui.ui.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class UXPointsLoadingView extends View {

    /**
     * 圆点间距默认值
     */
    public static final int DEFAULT_POINT_SPACE = 6;

    /**
     * 圆点半径默认值
     */
    public static final int DEFAULT_POINT_RADIUS = 4;
    /**
     * 每个点变动速度，单位毫秒
     */
    public static final int DEFAULT_SPEED = 200;
    /**
     * 画笔，画3个点
     */
    private Paint pointPaint;
    /**
     * Opaque white, used only for the dot chosen by index.
     */
    private Paint currPointPaint;
    /**
     * 点状态
     */
    private int index = 0;
    /**
     * 圆点半径
     */
    private static int mPointRadius;
    /**
     * 圆点间距
     */
    private static int mPointSpace;

    /**
     * Cached in onMeasure so onDraw only reads fields.
     */
    private float pointX1, pointX2, pointX3, pointY;

    public UXPointsLoadingView(Context context) {
        this(context, null);
    }

    public UXPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXPointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPointRadius = dp2px(DEFAULT_POINT_RADIUS);
        mPointSpace = dp2px(DEFAULT_POINT_SPACE);

        currPointPaint = new Paint();
        currPointPaint.setStrokeWidth(1f);
        currPointPaint.setColor(Color.parseColor("#FFFFFF"));
        currPointPaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(1f);
        pointPaint.setColor(Color.parseColor("#5AFFFFFF"));
        pointPaint.setAntiAlias(true);
    }

    private float getP2X() {
        // getMeasuredWidth() / 2 is integer division done before the float conversion, so a width
        // of 101 gives 50, not 50.5.
        return getMeasuredWidth() / 2;
    }

    private float getP1X() {
        // Centres sit mPointSpace + 2 × mPointRadius apart; at density 2 that is 12 + 2 × 8 = 28
        // pixels left of the middle dot.
        return getMeasuredWidth() / 2 - mPointSpace - 2 * mPointRadius;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + mPointSpace + 2 * mPointRadius;
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    private void drawLoading(Canvas canvas) {
        // An index outside 0 to 2 matches no case and draws no dots.
        switch (index) {
            case 0:
                canvas.drawCircle(pointX1, pointY, mPointRadius, currPointPaint);
                canvas.drawCircle(pointX2, pointY, mPointRadius, pointPaint);
                canvas.drawCircle(pointX3, pointY, mPointRadius, pointPaint);
                break;
            case 1:
                canvas.drawCircle(pointX1, pointY, mPointRadius, pointPaint);
                canvas.drawCircle(pointX2, pointY, mPointRadius, currPointPaint);
                canvas.drawCircle(pointX3, pointY, mPointRadius, pointPaint);
                break;
            case 2:
                canvas.drawCircle(pointX1, pointY, mPointRadius, pointPaint);
                canvas.drawCircle(pointX2, pointY, mPointRadius, pointPaint);
                canvas.drawCircle(pointX3, pointY, mPointRadius, currPointPaint);
                break;
        }
    }

    Runnable nextPointRunnable = new Runnable() {
        @Override
        public void run() {
            index++;
            if (index > 2) {
                index = 0;
            }
            invalidate();
            // Reposting from inside run keeps the loop going until removeCallbacks removes the
            // pending post.
            scheduleNextPoint(DEFAULT_SPEED);
        }
    };

    private void scheduleNextPoint(int time) {
        postDelayed(nextPointRunnable, time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLoading(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, since only then does the view have a measured width and
        // height.
        pointY = getPY();
        pointX1 = getP1X();
        pointX2 = getP2X();
        pointX3 = getP3X();
    }

    private int dp2px(float dpValue) {
        // Uses the system display metrics rather than this view's context; the + 0.5f rounds to
        // nearest, so 4 dp at density 2.75 gives 11.5, truncated to 11 pixels.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void startLoading() {
        // Removing first stops repeated startLoading calls from running two chains at once, which
        // would step the dots twice as often.
        removeCallbacks(nextPointRunnable);
        // Runs with no delay, and run increments index before drawing, so a restart highlights the
        // dot after the one shown when stopLoading was called.
        scheduleNextPoint(0);
        requestLayout();
    }

    public void stopLoading() {
        // Leaves index where it is and does not redraw, so the last highlighted dot stays on
        // screen.
        removeCallbacks(nextPointRunnable);
    }
}
