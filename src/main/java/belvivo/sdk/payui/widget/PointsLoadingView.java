/*
 * Draws a three-dot loading animation, or a centred error message, directly on its own canvas
 * instead of through child views. The state field chooses what onDraw paints: 0 nothing, 1 the
 * dots, 2 the error text. While loading, frameRunnable moves the dark dot one place every speed
 * milliseconds and reposts itself until hide or show removes it. onMeasure caches the dot centres,
 * and the constructor reads the sizes, colour, speed and message from XML attributes. A tap calls
 * show and then the retry listener.
 */
package belvivo.sdk.payui.widget;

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

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.payui.R;

public class PointsLoadingView extends RelativeLayout {

    /**
     * Opaque grey in ARGB form; used unless the textColor attribute is set.
     */
    public final static int DEFAULT_TEXT_COLOR = Color.parseColor("#FF9B9BA5");
    private RetryListener retryListener;

    private float centerY;
    private float dot1X;
    private float dot2X;
    private float dot3X;

    /**
     * Delay in milliseconds between animation frames.
     */
    private int speed = 200;
    private int textColor = DEFAULT_TEXT_COLOR;

    /**
     * Per instance, so each view keeps the radius and spacing set by its own constructor; custom
     * attributes affect only that view's dots.
     */
    private int radius;
    private int spaceWidth;

    private int textSize;

    private Paint textPaint;
    private Paint darkDotPaint;
    private Paint lightDotPaint;

    private String errorMessage;

    /**
     * 0 draws nothing, 1 draws the dots, 2 draws the error text.
     */
    private int state = 0;
    /**
     * Which of the three dots (0 to 2) is drawn dark in the current frame.
     */
    private int frame = 0;

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 绘制错误文本
    private void drawErrorText(Canvas canvas) {
        Rect textRect = measureText(textPaint, errorMessage);
        float textX = getTextX(textRect);
        float textY = getTextY(textRect);
        canvas.drawText(errorMessage, textX, textY, textPaint);
    }

    // 第一个点x坐标
    private float getP1X() {
        // Centres sit 2·radius + spaceWidth apart, so the gap between dot edges is spaceWidth. For
        // width 300, radius 10 and space 14, this gives 150 − 14 − 20 = 116.
        return (getMeasuredWidth() / 2) - spaceWidth - (radius << 1);
    }

    // 第二个点x坐标
    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    // 第三个点x坐标
    private float getP3X() {
        return (getMeasuredWidth() / 2) + spaceWidth + (radius << 1);
    }

    // 点的y坐标
    private float getPY() {
        // Integer division first, so an odd height of 41 gives 20.
        return getMeasuredHeight() / 2;
    }

    private void drawDots(Canvas canvas) {

        // Draws all three dots every frame and gives the dark paint to the dot at index frame; any
        // other frame value draws nothing.
        switch (frame) {
            case 0: {
                canvas.drawCircle(dot1X, centerY, radius, darkDotPaint);
                canvas.drawCircle(dot2X, centerY, radius, lightDotPaint);
                canvas.drawCircle(dot3X, centerY, radius, lightDotPaint);
            }
            break;

            case 1: {
                canvas.drawCircle(dot1X, centerY, radius, lightDotPaint);
                canvas.drawCircle(dot2X, centerY, radius, darkDotPaint);
                canvas.drawCircle(dot3X, centerY, radius, lightDotPaint);
            }
            break;

            case 2: {
                canvas.drawCircle(dot1X, centerY, radius, lightDotPaint);
                canvas.drawCircle(dot2X, centerY, radius, lightDotPaint);
                canvas.drawCircle(dot3X, centerY, radius, darkDotPaint);
            }
            break;

            default:
                break;
        }
    }

    public static Rect measureText(Paint paint, String value) {
        // An empty or null value gives a zero-size rect without asking the paint to measure it.
        if (TextUtils.isEmpty(value)) {
            return new Rect();
        } else {
            Rect rect = new Rect();
            paint.getTextBounds(value, 0, value.length(), rect);
            return rect;
        }
    }

    private float getTextX(Rect rect) {
        // Centres the text horizontally; integer division drops half a pixel on odd differences.
        return (getWidth() - rect.width()) / 2;
    }

    private float getTextY(Rect rect) {
        // Puts the baseline half the text height below the view's centre, so the glyphs sit
        // roughly centred vertically.
        return (getHeight() + rect.height()) / 2;
    }

    /**
     * 绘制下一帧
     */
    private void postFrame(int speed) {
        // Posts to the view's own handler, so removeCallbacks(frameRunnable) cancels the pending
        // frame.
        postDelayed(frameRunnable, speed);
    }

    /**
     * 绘制下一帧的runnable
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances 0 → 1 → 2 → 0, moving the dark dot left to right.
            frame = frame + 1;
            if (frame > 2) {
                frame = 0;
            }
            invalidate();
            // Reschedules itself, so the loop continues until hide or show removes the callback.
            postFrame(speed);
        }
    };

    private void setChildrenVisibility(int visibility) {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            childView.setVisibility(visibility);
        }
    }

    /**
     * 隐藏View
     */
    public void hide() {
        // State 0 makes onDraw paint nothing, and removing the callback stops the frame loop.
        state = 0;
        setVisibility(INVISIBLE);
        setChildrenVisibility(INVISIBLE);
        removeCallbacks(frameRunnable);
        setClickable(false);
    }

    /**
     * 显示加载
     */
    public void show() {
        setVisibility(VISIBLE);
        // Cancels any pending frame first, so repeated show calls don't start a second loop
        // running twice as fast.
        removeCallbacks(frameRunnable);
        setClickable(false);
        state = 1;
        // Child views are hidden so that only the dots drawn on the canvas show.
        setChildrenVisibility(GONE);
        // The first run comes at once and advances frame before drawing, so the first frame seen
        // is one past the current value.
        postFrame(0);
        requestLayout(); //请求重新布局
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 0:
                break;
            case 1: {
                drawDots(canvas);
            }
            break;
            case 2: {
                drawErrorText(canvas);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads the measured size after super sets it, then caches the dot positions that drawDots
        // uses.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getPY();
        dot1X = getP1X();
        dot2X = getP2X();
        dot3X = getP3X();
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SdkPayUiPointsLoadingView, defStyleAttr, 0);
        // Pixel defaults from dp; the loop below overrides only the attributes actually set in
        // XML.
        textSize = SizeUtil.dpToPx(14.0F);
        radius = SizeUtil.dpToPx(5.0F);
        spaceWidth = SizeUtil.dpToPx(7.0F);
        //获取自定义属性数量
        final int j = a.getIndexCount();
        for (int i = 0; i < j; i++) {
            final int attrIndex = a.getIndex(i);

            if (attrIndex == R.styleable.SdkPayUiPointsLoadingView_textSize) {
                textSize = a.getDimensionPixelSize(attrIndex, 14);
            } else if (attrIndex == R.styleable.SdkPayUiPointsLoadingView_radius) {
                radius = a.getDimensionPixelOffset(attrIndex, 5);
            } else if (attrIndex == R.styleable.SdkPayUiPointsLoadingView_space) {
                spaceWidth = a.getDimensionPixelOffset(attrIndex, 7);
            } else if (attrIndex == R.styleable.SdkPayUiPointsLoadingView_speed) {
                speed = a.getInt(attrIndex, 200);
            } else if (attrIndex == R.styleable.SdkPayUiPointsLoadingView_textColor) {
                // The colour is read as a raw int, so it only works when the attribute holds a
                // colour value.
                textColor = a.getInt(attrIndex, DEFAULT_TEXT_COLOR);
            } else if (attrIndex == R.styleable.SdkPayUiPointsLoadingView_errorMessage) {
                errorMessage = a.getString(attrIndex);
            }
        }
        // The TypedArray must be returned to the pool after reading; no attribute reads may
        // follow.
        a.recycle();

        //背景色
        setBackgroundColor(Color.WHITE);

        //文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        //抗锯齿
        textPaint.setAntiAlias(true);

        darkDotPaint = new Paint();
        darkDotPaint.setStrokeWidth(1.0f);
        darkDotPaint.setColor(Color.parseColor("#FFAAAAB3"));
        //抗锯齿
        darkDotPaint.setAntiAlias(true);


        lightDotPaint = new Paint();
        lightDotPaint.setStrokeWidth(1.0f);
        lightDotPaint.setColor(Color.parseColor("#5AAAAAB3"));
        //抗锯齿
        lightDotPaint.setAntiAlias(true);

        // With no errorMessage attribute, the built-in "loading failed, tap to reload" text is
        // used.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.sdk_pay_ui_loading_failed_click_to_reload);
        }
        Rect textRect = measureText(textPaint, errorMessage);
        // Sets a minimum only if none is set already. Height is the larger of the text height and
        // one dot diameter.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(textRect.height(), radius << 1));
        }
        if (getMinimumWidth() == 0) {
            // The shift binds after the addition, so this is ((radius·6) + spaceWidth)·2. For
            // radius 10 and space 14 that gives 148, unless the text is wider.
            setMinimumWidth(Math.max(textRect.width(), ((radius * 3 * 2) + spaceWidth << 1)));
        }

        // Setting a listener makes the view clickable, but show and hide both call
        // setClickable(false) afterwards.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the dots before notifying the listener, so the retry runs with the
                // loading state already showing.
                show();
                if (retryListener == null)
                    return;
                retryListener.reTry();
            }
        });
    }

    /**
     * 设置重试监听器
     */
    public void setRetryListener(RetryListener retryListener) {
        // Replaces any earlier listener; null means a tap only restarts the animation.
        this.retryListener = retryListener;
    }

    /**
     * 重试监听器
     */
    public interface RetryListener {
        /**
         * Called after a tap has switched the view back to loading.
         */
        void reTry();
    }
}
