/*
 * A loading footer built on a RelativeLayout that draws its own states. In STATE_LOADING it hides
 * its children and animates three dots, lighting one at a time. In STATE_ERROR it hides its
 * children, draws an error message and becomes clickable to retry. In STATE_NORMAL it shows its
 * children and draws nothing extra. showLoading, showError and showContent move between these
 * states, and a self-reposting Runnable drives the dot animation until one of them removes it.
 */
package cn.belvivo.cccx_rent.widget;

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

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.utils.DensityUtil;

public class RentPointsLoadingView extends RelativeLayout {
    private static final String TAG = "PointLoadingView";
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int DEFAULT_TEXT_SIZE = 14;
    public static final int DEFAULT_RADIUS = 4;
    public static final int DEFAULT_SPACE = 6;
    public static final int DEFAULT_SPEED = 200;//ms
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF9B9BA5");
    private int speed = DEFAULT_SPEED;
    /**
     * radius and spacing are per instance, so each view keeps the size from its own attributes.
     */
    private int radius;
    private int spacing;
    private int textSize;
    private int backgroundRes;
    private int textColor = DEFAULT_TEXT_COLOR;

    private int state = STATE_NORMAL;
    private Paint textPaint, dotPaint, lightPaint;
    private float centerY;
    private float point1X;
    private float point2X;
    private float point3X;
    private String errorMessage;

    private int dotIndex = 0;//0 1 2

    public RentPointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults are converted from dp first, so attributes absent from XML keep density-scaled
        // pixel sizes; the loop below overwrites only the attributes actually set.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RentPointsLoadingView, defStyleAttr, 0);
        textSize = DensityUtil.dip2px((float) DEFAULT_TEXT_SIZE);
        radius = DensityUtil.dip2px((float) DEFAULT_RADIUS);
        spacing = DensityUtil.dip2px((float) DEFAULT_SPACE);

        backgroundRes = typedArray.getResourceId(R.styleable.RentPointsLoadingView_drawable, 0);

        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.RentPointsLoadingView_textSize) {
                textSize = typedArray.getDimensionPixelSize(attr, DEFAULT_TEXT_SIZE);
            } else if (attr == R.styleable.RentPointsLoadingView_radius) {
                radius = typedArray.getDimensionPixelOffset(attr, DEFAULT_RADIUS);
            } else if (attr == R.styleable.RentPointsLoadingView_space) {
                spacing = typedArray.getDimensionPixelOffset(attr, DEFAULT_SPACE);
            } else if (attr == R.styleable.RentPointsLoadingView_speed) {
                // speed is the delay in milliseconds between dot steps.
                speed = typedArray.getInt(attr, DEFAULT_SPEED);
            } else if (attr == R.styleable.RentPointsLoadingView_textColor) {
                textColor = typedArray.getInt(attr, DEFAULT_TEXT_COLOR);
            } else if (attr == R.styleable.RentPointsLoadingView_errorMessage) {
                errorMessage = typedArray.getString(attr);
            }
        }

        typedArray.recycle();

        //init backgroundRes
        if (backgroundRes == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundResource(backgroundRes);
        }

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        dotPaint = new Paint();
        dotPaint.setStrokeWidth(1);
        dotPaint.setColor(Color.parseColor("#9B9BA5"));
        dotPaint.setAntiAlias(true);
        lightPaint = new Paint();
        lightPaint.setStrokeWidth(1);
        lightPaint.setColor(Color.parseColor("#e1e1e4"));
        lightPaint.setAntiAlias(true);

        //init error message
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.rent_common_list_loaded_more_failed);
        }
        Rect bounds = DensityUtil.getTextRect(textPaint, errorMessage);
        // Only fills in a minimum that was left unset; the height covers the text or one dot's
        // diameter, whichever is larger.
        if (this.getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(bounds.height(), radius << 1));
        }
        if (this.getMinimumWidth() == 0) {
            // Shift binds looser than addition, so this is (6 * radius + spacing) * 2. With radius
            // 8 and spacing 12 the minimum is 120 px, wider than the 72 px span of three dots and
            // their two gaps.
            setMinimumWidth(Math.max(bounds.width(), (radius * 6) + spacing << 1));
        }

        //init click
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click first switches to loading and then notifies the listener, so the
                // listener is called while the view is already animating.
                showLoading();
                if (null != retryListener) {
                    retryListener.onRetry();
                }
            }
        });
        // setOnClickListener makes the view clickable, so this turns clicks off again. Only
        // showError enables them, so a tap triggers a retry only from the error state.
        setClickable(false);
    }

    private RetryListener retryListener;

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Does not invalidate or recompute the minimum size, so a new message appears on the next draw
     * and is measured against the minimum set in the constructor.
     */
    public RentPointsLoadingView setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public RentPointsLoadingView(Context context) {
        this(context, null);
    }

    public RentPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Dot positions are cached from the measured size here, so they change only after a
        // measure pass; showLoading requests a layout so they are recomputed.
        centerY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }

    private void setChildrenVisibility(int visibility) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (state) {
            case STATE_LOADING:
                drawLoadingDots(canvas);
                break;
            case STATE_ERROR:
                drawErrorText(canvas);
                break;
            case STATE_NORMAL:
            default:
                break;
        }
    }

    private void drawErrorText(Canvas canvas) {
        Rect bounds = DensityUtil.getTextRect(textPaint, errorMessage);
        canvas.drawText(errorMessage, getTextX(bounds), getTextY(bounds), textPaint);
    }

    private float getTextX(Rect bounds) {

        // Centers the text horizontally: with width 200 and text 80 wide, x is 60. Both helpers
        // divide ints, so half pixels are dropped.
        return (getWidth() - bounds.width()) / 2;
    }

    private float getTextY(Rect bounds) {
        // A baseline at (height + textHeight) / 2 places the text box around the vertical center:
        // with height 60 and text 20 high, the baseline is at 40.
        return (getHeight() + bounds.height()) / 2;
    }

    private void drawLoadingDots(Canvas canvas) {
        // dotIndex picks which of the three circles uses the darker dotPaint; the other two use
        // lightPaint.
        switch (dotIndex) {
            case 0:
                canvas.drawCircle(point1X, centerY, radius, dotPaint);
                canvas.drawCircle(point2X, centerY, radius, lightPaint);
                canvas.drawCircle(point3X, centerY, radius, lightPaint);
                break;
            case 1:
                canvas.drawCircle(point1X, centerY, radius, lightPaint);
                canvas.drawCircle(point2X, centerY, radius, dotPaint);
                canvas.drawCircle(point3X, centerY, radius, lightPaint);
                break;
            case 2:
                canvas.drawCircle(point1X, centerY, radius, lightPaint);
                canvas.drawCircle(point2X, centerY, radius, lightPaint);
                canvas.drawCircle(point3X, centerY, radius, dotPaint);
                break;
            default:
                break;
        }
    }

    private float getP1X() {
        // Centers are 2 * radius + spacing apart, which leaves a gap of exactly spacing between
        // circle edges. With measured width 200, radius 8 and spacing 12, the dots sit at 72, 100
        // and 128.
        return getMeasuredWidth() / 2 - spacing - (radius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + spacing + (radius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    public void showLoading() {
        // Removing pending callbacks first keeps repeated calls from starting parallel animation
        // chains that would step the dots faster.
        removeCallbacks(animationTask);
        setClickable(false);
        state = STATE_LOADING;
        setChildrenVisibility(View.GONE);
        // The first frame runs right away and advances dotIndex before drawing. dotIndex is not
        // reset, so the animation resumes from where it last stopped.
        scheduleNextFrame(0);

        requestLayout();
    }

    /**
     * Steps dotIndex through 0, 1 and 2 and back to 0, redraws, then reposts itself after speed
     * ms. It keeps running until showLoading, showError or showContent removes it.
     */
    Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            dotIndex++;

            if (dotIndex > 2) {
                dotIndex = 0;
            }

            invalidate();
            scheduleNextFrame(speed);
        }
    };

    private void scheduleNextFrame(int delay) {
        postDelayed(animationTask, delay);
    }

    /**
     * invalidate is needed because state alone decides what onDraw paints. Enabling clicks lets a
     * tap call showLoading and the retry listener.
     */
    public void showError() {
        state = STATE_ERROR;
        removeCallbacks(animationTask);
        setChildrenVisibility(View.GONE);
        invalidate();
        setClickable(true);
    }

    public void showContent() {
        state = STATE_NORMAL;
        removeCallbacks(animationTask);
        setChildrenVisibility(View.VISIBLE);
        setClickable(false);
    }

    public interface RetryListener {
        void onRetry();
    }

}
