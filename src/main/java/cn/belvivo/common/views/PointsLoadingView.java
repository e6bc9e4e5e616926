/*
 * A container that shows one of three things: its own children while loading, three pulsing dots
 * while animating, or a centred error text that can be clicked to retry. Attributes set sizes,
 * colours, frame interval, message and background, and the constructor derives minimum sizes from
 * them. onMeasure caches the dot centres that onDraw uses, and a posted Runnable advances the
 * active dot and redraws once per frame interval. The public state methods stop any pending frame,
 * switch the state and child visibility, and enable clicks only in the error state. There a click
 * restarts the animation and calls the retry listener.
 */
package cn.belvivo.common.views;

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

import cn.belvivo.common.R;
import cn.belvivo.common.utils.DensityUtil;

/**
 * Description: 加载失败时显示的view
 */

public class PointsLoadingView extends RelativeLayout {

    private Paint textPaint;

    private Paint activeDotPaint;

    private Paint inactiveDotPaint;

    /**
     * Per instance, so each view keeps the spacing and radius from its own attributes.
     */
    private int spacing;

    private int radius;

    /**
     * Dot centres are cached by onMeasure from the measured size, so they follow size changes
     * without being recomputed on each frame.
     */
    private float dotCenterY;

    private float firstDotX;

    private float secondDotX;

    private float thirdDotX;

    private int backgroundResId;

    private int textSize;

    /**
     * Milliseconds between animation frames; the speed attribute overrides it.
     */
    private int frameInterval = 200;

    private int textColor = 0xFF9B9BA5;

    private String errorMessage;

    /**
     * One of the STATE_ constants; onDraw picks what to paint from it.
     */
    private int state = STATE_LOADING;

    private static final int STATE_LOADING = 0;

    private static final int STATE_ANIMATION = 1;

    private static final int STATE_FAIL = 2;

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PointsLoadingView, defStyleAttr, 0);
        // Defaults in dp are converted to px; each is replaced only if the matching attribute is
        // present in the loop below.
        textSize = DensityUtil.dpToPx(14.0F);
        radius = DensityUtil.dpToPx(4.0F);
        spacing = DensityUtil.dpToPx(6.0F);
        backgroundResId = ta.getResourceId(R.styleable.PointsLoadingView_drawable, 0);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);


            if (index == R.styleable.PointsLoadingView_textSize) {
                textSize = ta.getDimensionPixelSize(index, 14);

            } else if (index == R.styleable.PointsLoadingView_radius) {
                radius = ta.getDimensionPixelOffset(index, 4);

            } else if (index == R.styleable.PointsLoadingView_space) {
                spacing = ta.getDimensionPixelOffset(index, 6);

            } else if (index == R.styleable.PointsLoadingView_speed) {
                frameInterval = ta.getInt(index, 200);

            } else if (index == R.styleable.PointsLoadingView_textColor) {
                textColor = ta.getInt(index, 0xFF9B9BA5);

            } else if (index == R.styleable.PointsLoadingView_errorMessage) {
                errorMessage = ta.getString(index);
            }
        }
        ta.recycle();

        // Either branch gives the layout a background, which also lets Android call onDraw for
        // this ViewGroup.
        if (backgroundResId == 0) {
            setBackgroundColor(0xffffffff);
        } else {
            setBackgroundResource(backgroundResId);
        }

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        activeDotPaint = new Paint();
        activeDotPaint.setStrokeWidth(1f);
        activeDotPaint.setColor(Color.parseColor("#9B9BA5"));
        activeDotPaint.setAntiAlias(true);

        inactiveDotPaint = new Paint();
        inactiveDotPaint.setStrokeWidth(1f);
        inactiveDotPaint.setColor(Color.parseColor("#e1e1e4"));
        inactiveDotPaint.setAntiAlias(true);

        // An empty or absent errorMessage attribute falls back to the string resource, so
        // drawErrorText always has text.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.loading_failed_click_to_reload);
        }
        Rect textRect = DensityUtil.getTextRect(textPaint, errorMessage);
        if (getMinimumHeight() == 0) {
            // Minimums are set only when none is given, large enough for the message or the dots.
            // For the default 4 dp radius and 6 dp spacing at density 2 (radius 8, spacing 12),
            // the width floor is (8*6+12)*2 = 120 px, while the three dots span 2*12+6*8 = 72 px.
            setMinimumHeight(Math.max(textRect.height(), radius << 1));
        }
        if (getMinimumWidth() == 0) {
            setMinimumWidth(Math.max(textRect.width(), (radius * 6 + spacing) << 1));
        }


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
                if (retryListener == null) return;
                retryListener.reTry();
            }
        });
        // Clicks start disabled and only showErrorState enables them, so a retry cannot fire while
        // loading or animating.
        setClickable(false);

    }

    private void drawErrorText(Canvas canvas) {
        Rect textRect = DensityUtil.getTextRect(textPaint, errorMessage);
        canvas.drawText(errorMessage, getTextStartX(textRect), getTextBaselineY(textRect), textPaint);
    }

    private void drawDots(Canvas canvas) {
        switch (dotIndex) {
            case 0:
                canvas.drawCircle(firstDotX, dotCenterY, radius, activeDotPaint);
                canvas.drawCircle(secondDotX, dotCenterY, radius, inactiveDotPaint);
                canvas.drawCircle(thirdDotX, dotCenterY, radius, inactiveDotPaint);
                break;
            case 1:
                canvas.drawCircle(firstDotX, dotCenterY, radius, inactiveDotPaint);
                canvas.drawCircle(secondDotX, dotCenterY, radius, activeDotPaint);
                canvas.drawCircle(thirdDotX, dotCenterY, radius, inactiveDotPaint);
                break;
            case 2:
                canvas.drawCircle(firstDotX, dotCenterY, radius, inactiveDotPaint);
                canvas.drawCircle(secondDotX, dotCenterY, radius, inactiveDotPaint);
                canvas.drawCircle(thirdDotX, dotCenterY, radius, activeDotPaint);
                break;
        }
    }

    private float getTextStartX(Rect textRect) {
        // Integer division centres the text horizontally; e.g. width 300 and text width 101 give
        // 99.
        return (getWidth() - textRect.width()) / 2;
    }

    private float getTextBaselineY(Rect textRect) {
        // The baseline sits half the text rect height below the vertical centre.
        return (getHeight() + textRect.height()) / 2;
    }

    private float getP1X() {
        // Neighbouring centres are spacing + 2*radius apart, so the gap between dot edges equals
        // spacing; e.g. measured width 200, radius 8 and spacing 12 put the dots at 72, 100 and
        // 128.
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

    private int dotIndex = 0;

    Runnable animationTask = new Runnable() {

        @Override
        public void run() {
            // Cycles 0, 1, 2, 0 and so on; the task reposts itself, so the chain runs until
            // removeCallbacks stops it.
            dotIndex++;
            if (dotIndex > 2) {
                dotIndex = 0;
            }
            invalidate();
            scheduleNextFrame(frameInterval);
        }
    };

    private void scheduleNextFrame(int interval) {
        postDelayed(animationTask, interval);
    }

    private void setChildrenVisibility(int v) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(v);
        }
    }


    public void showErrorState() {
        state = STATE_FAIL;
        removeCallbacks(animationTask);
        setChildrenVisibility(View.GONE);
        invalidate();
        setClickable(true);
    }

    public void showLoadingState() {
        state = STATE_LOADING;
        removeCallbacks(animationTask);
        setChildrenVisibility(View.VISIBLE);
        setClickable(false);
    }

    public PointsLoadingView setErrorMessage(String message) {
        errorMessage = message;
        return this;
    }

    public void startAnimation() {
        // Removing the pending task first keeps a single frame chain even when this is called
        // repeatedly, e.g. by the retry click.
        removeCallbacks(animationTask);
        setClickable(false);
        state = STATE_ANIMATION;
        setChildrenVisibility(View.GONE);
        // Delay 0 runs the first frame on the next message loop pass, which moves the active dot
        // one step on from where dotIndex last stood.
        scheduleNextFrame(0);

        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (state) {
            case STATE_ANIMATION:
                drawDots(canvas);
                break;
            case STATE_FAIL:
                drawErrorText(canvas);
            case STATE_LOADING:
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recorded after super.onMeasure so the measured size is current.
        dotCenterY = getPY();

        firstDotX = getP1X();
        secondDotX = getP2X();
        thirdDotX = getP3X();
    }

    private RetryListener retryListener;

    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    public interface RetryListener {
        void reTry();
    }
}
