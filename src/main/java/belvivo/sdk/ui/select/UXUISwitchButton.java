/*
 * Draws a pill-shaped on/off switch: a rounded background whose color marks the state, and a round
 * knob that sits at one end. A tap calls toggle, which flips the state at once. It then animates
 * the knob position and the background color together, and tells the listener the new state only
 * when the animation ends. setState instead jumps to a state with no animation and no listener
 * call. onSizeChanged derives all geometry from the view size.
 */
package belvivo.sdk.ui.select;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.color.ThemeColors;

public class UXUISwitchButton extends View implements View.OnClickListener {

    private Paint backgroundPaint;
    private Paint ballPaint;

    private float ballX;
    private int viewHeight;
    private int viewWidth;

    private int defaultDuration = 300;

    private int duration;

    private State state;

    /**
     * Color drawn on the next frame; animations blend it between closeColor and openColor.
     */
    private int backgroundColor;

    private RectF backgroundRect;

    private CheckedChangeListener listener;
    private int openColor;
    private int closeColor;
    /**
     * Half the view height: the knob's y, the background corner radius and, because it equals
     * closeX, the closed knob x.
     */
    private int centerY;
    private int closeX;
    private int openX;
    /**
     * One eighteenth of the width; the knob keeps this gap from the top and bottom edges.
     */
    private float unit;
    private int ballColor;
    private float ballRadius;

    public enum State {
        OPEN,
        CLOSE
    }

    /**
     * Jumps straight to the state and posts a redraw; an unchanged state does nothing, no listener
     * is called, and this is returned for chaining.
     */
    public UXUISwitchButton setState(State state){
        if(state != this.state) {
            this.state = state;
            if(this.state == State.CLOSE) {
                backgroundColor = closeColor;
                ballX = closeX;
            } else {
                backgroundColor = openColor;
                ballX = openX;
            }
            postInvalidate();
        }
        return this;
    }

    /**
     * Only stores the color for later state changes and animations; the current background is left
     * as it is.
     */
    public UXUISwitchButton setOpenColor(int openColor) {
        this.openColor = openColor;
        return this;
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(UXUISwitchButton button, boolean isOpen);
    }


    public UXUISwitchButton(Context context) {
        this(context, null);
    }

    public UXUISwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUISwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UXUISwitchButton);
        closeColor = array.getColor(R.styleable.UXUISwitchButton_uxui_switch_close_bg_color, ThemeColors.colorGray200);
        openColor = array.getColor(R.styleable.UXUISwitchButton_uxui_switch_open_bg_color, ThemeColors.colorGreen);
        ballColor = array.getColor(R.styleable.UXUISwitchButton_uxui_switch_ball_color, ThemeColors.colorGray50);
        duration = array.getInt(R.styleable.UXUISwitchButton_uxui_check_box_duration, defaultDuration);
        // The state attribute is read as an int; 0 or absent means closed, anything else means
        // open.
        int stateValue = array.getColor(R.styleable.UXUISwitchButton_uxui_switch_state, 0);

        array.recycle();

        if(stateValue == 0){
            state = State.CLOSE;
            backgroundColor = closeColor;
        } else {
            state = State.OPEN;
            backgroundColor = openColor;
        }

        initPaints();
    }


    /**
     * Runs the knob movement and the color blend together for the configured duration, with clicks
     * disabled meanwhile. At the end the listener gets whether the state is now open, so callers
     * must set the state before calling.
     */
    private void animateSwitch(int start, int end, int fromColor, int toColor){

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ballX = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        ValueAnimator argbEvaluator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        argbEvaluator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundColor = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(valueAnimator, argbEvaluator);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                setClickable(true);
                if(listener != null) {
                    if (state == State.OPEN) {
                        listener.onCheckedChanged(UXUISwitchButton.this, true);
                    } else {
                        listener.onCheckedChanged(UXUISwitchButton.this, false);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setClickable(false);
            }

        });
        set.start();
    }

    private Paint createPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setDither(true);
        mPaint.setTextSize(textSize);
        mPaint.setStyle(style);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        return mPaint;
    }

    private void drawBall(Canvas canvas) {
        canvas.drawCircle(ballX, centerY, ballRadius, ballPaint);
    }

    private void drawBackground(Canvas canvas) {
        // Refreshed on each draw because the animation changes backgroundColor, not the paint.
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, centerY, centerY, backgroundPaint);
    }

    private void initPaints() {
        ballPaint = createPaint(ballColor, 0, Paint.Style.FILL, 0);
        backgroundPaint = createPaint(backgroundColor, 0, Paint.Style.FILL, 0);
        // The view is its own click listener, so a tap toggles it.
        this.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * The state flips before animating so the end callback reports the new one. Closing slides
     * from openX to centerY, which equals closeX, and fades openColor to closeColor; opening
     * reverses both.
     */
    public void toggle(){
        state = state != State.CLOSE ? State.CLOSE : State.OPEN;
        if(state == State.CLOSE){
            animateSwitch(openX, centerY, openColor, closeColor);
        } else {
            animateSwitch(centerY, openX, closeColor, openColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBall(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A width that is not exact becomes exactly 54 dp, which is 108 px at a density of 2; the
        // height likewise becomes 30 dp, or 60 px.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewHeight = h;
        viewWidth = w;
        // For a 108 x 60 px view: unit 6, centerY 30, ballRadius (60 - 12) / 2 = 24, closeX 30 and
        // openX 78, so at either end the knob sits 6 px inside the edges.
        unit = w * 1.0f / 18;
        centerY = h / 2;
        ballRadius = (h - unit * 2) / 2;
        closeX = h / 2;

        openX = w - h / 2;


        backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
        if(state == State.CLOSE){
            ballX = closeX;
        } else {
            ballX = openX;
        }

    }

    /**
     * Replaces any earlier listener; null stops notifications because the end callback checks for
     * it.
     */
    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }
}
