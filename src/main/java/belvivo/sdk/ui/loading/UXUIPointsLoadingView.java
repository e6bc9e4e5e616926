/*
 * View that draws either three pulsing dots or an error message straight onto its canvas, chosen
 * by a state field: 0 draws nothing extra, 1 draws the dots, 2 draws the message. startLoading
 * hides the children, records a start time and starts a runnable that invalidates the view every
 * 50 ms. onDraw then works out each dot's alpha from the elapsed time. onMeasure caches the dot
 * centres, and reset or stopAnimation removes the runnable. A tap on the view starts loading and
 * then calls the RetryListener.
 */
package belvivo.sdk.ui.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.util.DimenUtils;

/**
 * 说明:动态省略号loading
 *
 */
public class UXUIPointsLoadingView extends RelativeLayout {
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF9B9BA5");
    private float pointY;


    private long startTime;

    private int textSize;//文字大小

    private RetryListener retryListener;

    private Paint textPaint;

    private Paint pointPaint;
    private int radius;
    private int space;
    private float point1X;
    private float point2X;
    private float point3X;

    private int drawableRes;
    //动画速率
    private int speed = 200;
    private int textColor = DEFAULT_TEXT_COLOR;


    // 0: 普通, 1: 加载中, 2: 错误
    private int state = 0;

    /**
     * Text drawn in state 2; when the attribute is empty, the constructor fills it from a string
     * resource.
     */
    private String errorMessage;

    public UXUIPointsLoadingView(Context context) {
        this(context, null);
    }


    private void drawErrorText(Canvas canvas) {
        // Centres the text horizontally and puts its baseline half the text height below the
        // view's middle.
        Rect bounds = DimenUtils.getTextBounds(textPaint, errorMessage);
        float x = getTextX(bounds);
        float y = getTextY(bounds);
        canvas.drawText(errorMessage, x, y, textPaint);
    }

    private void drawLoading(Canvas canvas) {
        long currentTime = System.currentTimeMillis();
        long goneTime = currentTime - startTime;
        // Each step lasts speed ms: turn picks which dot is fading (0, 1, 2 in a loop), and remain
        // is how far into the step the clock is. alpha grows from 0 to about 165, so the fading
        // dot drops from 255 toward 90 while the next dot rises from 89 toward 254 and the third
        // stays at 89. For example, speed 200 with 450 ms gone gives turn 2, remain 50 and alpha
        // 41, so the dots get 130, 89 and 214. speed must be above 0, or the modulo throws.
        long remain = goneTime % speed;
        int turn = (int) (goneTime / speed % 3);
        int alpha = (int) (remain * 0.65 / speed * 255);
        switch (turn) {
            case 0:
                pointPaint.setAlpha(255 - alpha);
                canvas.drawCircle(point1X, pointY, radius, pointPaint);
                pointPaint.setAlpha((int) (89.25 + alpha));
                canvas.drawCircle(point2X, pointY, radius, pointPaint);
                pointPaint.setAlpha(89);
                canvas.drawCircle(point3X, pointY, radius, pointPaint);
                break;
            case 1:
                pointPaint.setAlpha(89);
                canvas.drawCircle(point1X, pointY, radius, pointPaint);
                pointPaint.setAlpha(255 - alpha);
                canvas.drawCircle(point2X, pointY, radius, pointPaint);
                pointPaint.setAlpha((int) (89.25 + alpha));
                canvas.drawCircle(point3X, pointY, radius, pointPaint);

                break;
            case 2:
                pointPaint.setAlpha((int) (89.25 + alpha));
                canvas.drawCircle(point1X, pointY, radius, pointPaint);
                pointPaint.setAlpha(89);
                canvas.drawCircle(point2X, pointY, radius, pointPaint);
                pointPaint.setAlpha(255 - alpha);
                canvas.drawCircle(point3X, pointY, radius, pointPaint);
                break;
            default:
                break;
        }

    }

    private float getTextX(Rect bounds) {
        int viewWidth = getWidth();
        return (viewWidth - bounds.width()) / 2;
    }



    private float getTextY(Rect bounds) {
        return (getHeight() + bounds.height()) / 2;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private float getP1X() {
        float p2Center = getMeasuredWidth() / 2;
        // Outer dots sit one diameter plus space from the middle one, leaving a gap of space
        // between dot edges. For example, width 300, radius 9 and space 14 give centres at 118,
        // 150 and 182.
        return p2Center - space - radius * 2;
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private float getP3X() {
        float p2Center = getMeasuredWidth() / 2;
        return p2Center + space + radius * 2;
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }


    private void scheduleRefresh(int deltaTime) {
        postDelayed(refreshRunnable, deltaTime);
    }

    /**
     * Invalidates and reposts itself every 50 ms until removeCallbacks stops it; this sets the
     * redraw rate, while speed only sets the pace of the pulse.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            scheduleRefresh(50);
        }
    };

    @SuppressWarnings("AccessStaticViaInstance")
    private void setChildrenVisibility(int visibility) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public void stopAnimation() {
        // Stops redrawing only; state stays as it was, so the last frame remains until something
        // else invalidates the view.
        removeCallbacks(refreshRunnable);
    }

    public void reset() {
        // Back to state 0: no dots or text are drawn, and any children show again.
        state = 0;
        removeCallbacks(refreshRunnable);
        setChildrenVisibility(VISIBLE);
        setClickable(false);
    }

    public void startLoading() {
        // Removing first keeps repeated calls from stacking a second 50 ms loop.
        removeCallbacks(refreshRunnable);
        setClickable(false);
        state = 1;
        // Children are hidden so only the drawn dots and the background show.
        setChildrenVisibility(GONE);
        startTime = System.currentTimeMillis();
        scheduleRefresh(0);
        // A new layout pass runs onMeasure, which refreshes the cached dot centres.
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 1:
                drawLoading(canvas);
                break;
            case 2:
                drawErrorText(canvas);
                break;
            case 0:
            default:
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pointY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }


    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }


    public UXUIPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public UXUIPointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        @SuppressLint("Recycle")
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UXUIPointsLoadingView, defStyleAttr, 0);
        textSize = DimenUtils.dpToPx(14);
        radius = DimenUtils.dpToPx(4.5f);
        space = DimenUtils.dpToPx(7);
        drawableRes = typedArray.getResourceId(R.styleable.UXUIPointsLoadingView_uxuiLoadDrawable, 0);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(1);
        pointPaint.setAntiAlias(true);
        int pointColor = typedArray.getColor(R.styleable.UXUIPointsLoadingView_uxuiLoadPointColor, Color.parseColor("#5AAAAAB3"));
        pointPaint.setColor(pointColor);


        // Only attributes present in the attribute set or style are visited, so the defaults
        // passed to the getters below are not the real fallbacks; absent attributes keep the
        // values assigned above.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.UXUIPointsLoadingView_uxuiLoadTextSize) {
                textSize = typedArray.getDimensionPixelSize(index, 14);
            } else if (index == R.styleable.UXUIPointsLoadingView_uxuiLoadRadius) {
                radius = typedArray.getDimensionPixelOffset(index, radius);
            } else if (index == R.styleable.UXUIPointsLoadingView_uxuiLoadSpace) {
                space = typedArray.getDimensionPixelOffset(index, 7);
            } else if (index == R.styleable.UXUIPointsLoadingView_uxuiLoadSpeed) {
                speed = typedArray.getInt(index, 200);
            } else if (index == R.styleable.UXUIPointsLoadingView_uxuiLoadTextColor) {
                textColor = typedArray.getInt(index, DEFAULT_TEXT_COLOR);
            } else if (index == R.styleable.UXUIPointsLoadingView_uxuiLoadErrorMessage) {
                errorMessage = typedArray.getString(index);
            }
        }
        typedArray.recycle();

        // A background is always set; on a ViewGroup this also lets onDraw run.
        if (drawableRes == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundResource(drawableRes);
        }

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        // Must be resolved before the bounds below, which measure this text.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.ux_ui_loading_failed_click_to_reload);
        }

        //设置最小值以显示文字也能接收点击事件
        Rect outRect = DimenUtils.getTextBounds(textPaint, errorMessage);
        // A minHeight or minWidth from XML is kept; otherwise the minimum fits the message or the
        // dots. For example, radius 9 and space 14 give a minimum width of (54 + 14) × 2 = 136
        // when the text is narrower.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(outRect.height(), radius << 1));
        }
        if (getMinimumWidth() == 0) {
            setMinimumWidth(Math.max(outRect.width(), (radius * 6 + space) << 1));
        }

        // Setting a click listener makes the view clickable; startLoading and reset both clear
        // that, so taps are ignored once loading has started.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading starts before the callback, so a listener that calls reset or
                // stopAnimation synchronously takes effect.
                startLoading();
                if (retryListener == null) {
                    return;
                }
                retryListener.reTry();
            }
        });
    }

}
