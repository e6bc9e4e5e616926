/*
 * Draws a three-dot loading animation or a centered error message inside a RelativeLayout, and
 * hides the layout's own children while the dots run. The constructor reads the attributes that
 * set the text and dot sizes, the colors and the frame delay. onMeasure caches the dot centers,
 * and onDraw chooses what to paint from the state field. show() starts a self-reposting Runnable
 * that advances dotIndex and invalidates every frameDelay ms, and hide() or a later show() removes
 * it. A tap calls show() and then the optional RetryListener.
 */
package belvivo.sdk.prepay.views;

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

import belvivo.sdk.prepay.R;
import belvivo.sdk.ui.common.util.DimenUtils;

/**
 * 加载中的小点点
 */
public class PointsLoadingView extends RelativeLayout {
    private Paint textPaint;
    private Paint dimDotPaint;
    private Paint lightDotPaint;

    /**
     * 0 draws nothing, 1 draws the dots and 2 draws errorMessage; hide sets 0 and show sets 1.
     */
    private int state = 0;//默认

    /**
     * pointRadius and pointSpacing are per instance, so each view keeps the dot size and gap from
     * its own attributes.
     */
    private int pointRadius;
    private int pointSpacing;

    /**
     * Picks which of the three dots is painted with dimDotPaint; frameRunnable wraps it so it
     * stays in 0..2.
     */
    private int dotIndex = 0;

    private int textSize;

    /**
     * Milliseconds between animation frames; the speed attribute can override it.
     */
    private int frameDelay = 200;

    private int textColor = DEFAULT_TEXT_COLOR;

    private String errorMessage;

    private RetryListener retryListener;

    /**
     * Dot centers are cached by onMeasure so onDraw does no layout math; they stay 0 until the
     * first measure pass.
     */
    private float pointY;
    private float point1X;
    private float point2X;
    private float point3X;

    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF88888E");

    /**
     * Each run moves the highlighted dot, redraws and posts itself again, so the loop continues
     * until hide or show calls removeCallbacks. Example: with frameDelay 200 the index goes
     * 0→1→2→0, one step every 200 ms, a full cycle in 600 ms.
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            //刷新小点点
            dotIndex++;
            if (dotIndex > 2) {
                dotIndex = 0;
            }
            invalidate();
            postFrame(frameDelay);
        }
    };

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually present in XML or the default style override the dp defaults
        // set next, because the loop visits only the indexes that getIndexCount reports.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SdkPayUiPointsLoadingView, defStyleAttr, 0);

        textSize = DimenUtils.dpToPx(14F);
        pointRadius = DimenUtils.dpToPx(4f);
        pointSpacing = DimenUtils.dpToPx(6f);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.SdkPayUiPointsLoadingView_textSize) {
                textSize = typedArray.getDimensionPixelSize(index, 14);
            } else if (index == R.styleable.SdkPayUiPointsLoadingView_radius) {
                pointRadius = typedArray.getDimensionPixelOffset(index, 4);
            } else if (index == R.styleable.SdkPayUiPointsLoadingView_space) {
                pointSpacing = typedArray.getDimensionPixelOffset(index, 6);
            } else if (index == R.styleable.SdkPayUiPointsLoadingView_speed) {
                frameDelay = typedArray.getInt(index, 200);
            } else if (index == R.styleable.SdkPayUiPointsLoadingView_textColor) {
                textColor = typedArray.getInt(index, DEFAULT_TEXT_COLOR);
            } else if (index == R.styleable.SdkPayUiPointsLoadingView_errorMessage) {
                errorMessage = typedArray.getString(index);
            }
        }
        // The TypedArray must be recycled once read, and it is not used after this.
        typedArray.recycle();

        // A non-null background also clears the ViewGroup's will-not-draw flag, which is what lets
        // onDraw run at all.
        setBackgroundColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        dimDotPaint = new Paint();
        dimDotPaint.setStrokeWidth(1F);
        dimDotPaint.setColor(Color.parseColor("#88888E"));
        dimDotPaint.setAntiAlias(true);

        lightDotPaint = new Paint();
        lightDotPaint.setStrokeWidth(1F);
        lightDotPaint.setColor(Color.parseColor("#e1e1e4"));
        lightDotPaint.setAntiAlias(true);

        // A missing or empty errorMessage attribute falls back to the built-in text, so measuring
        // and drawing never see null.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "加载失败，点击重试...";
        }

        Rect textBounds = DimenUtils.getTextBounds(textPaint, errorMessage);
        // Applied only when no minimum was given, so the view can fit either the error text or the
        // dot row. Example: radius 4 px and spacing 6 px give a minimum width of (4*6+6)<<1 = 60
        // px and a minimum height of 8 px, unless the text bounds are larger.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(textBounds.height(), pointRadius << 1));
        }
        if (getMinimumWidth() == 0) {
            setMinimumWidth(Math.max(textBounds.width(), (pointRadius * 6 + pointSpacing) << 1));
        }

        // A tap restarts the dots before telling the listener; show() then makes the view
        // unclickable, so further taps are ignored while loading.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                if (retryListener == null) {
                    return;
                }
                retryListener.reTry();
            }
        });
    }

    /**
     * The left dot sits one gap plus one diameter left of center. Example: width 300, spacing 6
     * and radius 4 give 150 - 6 - 8 = 136, and getP3X gives 164. The halving is integer division,
     * so an odd width of 301 also centers at 150.
     */
    private float getP1X() {
        return (getMeasuredWidth() / 2) - pointSpacing - (pointRadius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return (getMeasuredWidth() / 2) + pointSpacing + (pointRadius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    private void drawErrorMessage(Canvas canvas) {
        Rect textBounds = DimenUtils.getTextBounds(textPaint, errorMessage);
        canvas.drawText(errorMessage, calcTextX(textBounds), calcTextY(textBounds), textPaint);
    }

    /**
     * The dot chosen by dotIndex gets dimDotPaint and the other two get lightDotPaint; any other
     * index draws nothing.
     */
    private void drawDots(Canvas canvas) {
        switch (dotIndex) {
            case 0:
                canvas.drawCircle(point1X, pointY, pointRadius, dimDotPaint);
                canvas.drawCircle(point2X, pointY, pointRadius, lightDotPaint);
                canvas.drawCircle(point3X, pointY, pointRadius, lightDotPaint);
                break;
            case 1:
                canvas.drawCircle(point1X, pointY, pointRadius, lightDotPaint);
                canvas.drawCircle(point2X, pointY, pointRadius, dimDotPaint);
                canvas.drawCircle(point3X, pointY, pointRadius, lightDotPaint);
                break;
            case 2:
                canvas.drawCircle(point1X, pointY, pointRadius, lightDotPaint);
                canvas.drawCircle(point2X, pointY, pointRadius, lightDotPaint);
                canvas.drawCircle(point3X, pointY, pointRadius, dimDotPaint);
                break;
        }
    }

    /**
     * Left edge that centers the text horizontally; the division is done in ints before the float
     * return.
     */
    private float calcTextX(Rect rect) {
        return (getWidth() - rect.width()) / 2;
    }

    /**
     * drawText takes a baseline, so halving the view height plus the text height puts the baseline
     * below center and roughly centers the glyphs. Example: height 100 and text height 20 give y =
     * 60.
     */
    private float calcTextY(Rect rect) {
        return (getHeight() + rect.height()) / 2;
    }

    /**
     * Nothing is removed here, so callers must clear pending frames first; otherwise two chains
     * would advance dotIndex twice per delay.
     */
    private void postFrame(int after) {
        postDelayed(frameRunnable, after);
    }

    private void setChildrenVisibility(int visibility) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * Stops the animation and hides the view and its children; because state is 0, onDraw paints
     * nothing if only setVisibility later shows the view.
     */
    public void hide() {
        state = 0;
        setVisibility(View.INVISIBLE);
        setChildrenVisibility(View.INVISIBLE);
        removeCallbacks(frameRunnable);
        setClickable(false);
    }

    /**
     * Removing callbacks before postFrame(0) keeps a single animation chain even if show is called
     * repeatedly. Children become GONE and drop out of layout, and requestLayout triggers the
     * measure pass that caches the dot centers.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        removeCallbacks(frameRunnable);
        setClickable(false);
        state = 1;
        setChildrenVisibility(View.GONE);
        postFrame(0);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background has already been drawn by this point; this only adds the dots or the
        // message on top.
        switch (state) {
            case 1://加载中显示小圆点
                drawDots(canvas);
                break;
            case 2://失败方法
                drawErrorMessage(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot positions are recomputed on every measure, so a resize moves the dots with the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pointY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }

    /**
     * Optional; when it is null, a tap still restarts the dots but nothing else happens.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        void reTry();
    }
}
