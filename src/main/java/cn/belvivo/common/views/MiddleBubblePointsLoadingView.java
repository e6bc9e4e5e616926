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

import belvivo.sdk.ui.common.util.DimenUtils;

import cn.belvivo.common.R;

/**
 * Shows three pulsing dots while RUNNING and a centered error text while ERROR; a click restarts
 * loading and then asks the retry listener to retry.
 */
public class MiddleBubblePointsLoadingView extends RelativeLayout {

    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int ERROR = 2;

    private int state = IDLE;
    private float point1X;
    private float point2X;
    private float point3X;
    private float centerY;

    private Paint pointPaint;
    private Paint textPaint;

    private long startTime;
    private int speed = 200;

    private int textSize;
    private int textColor = 0xff9b9ba5;
    private int radius;
    private int space;
    private String errorMessage;


    private int backgroundRes;
    private PointsLoadingView.RetryListener retryListener;

    public MiddleBubblePointsLoadingView(Context context) {
        this(context, null);
    }

    public MiddleBubblePointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleBubblePointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The themed lookup honours defStyleAttr, so style defaults apply as well as XML
        // attributes.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MiddleBubblePointsLoadingView, defStyleAttr, 0);

        textSize = DimenUtils.dpToPx(14);
        radius = DimenUtils.dpToPx(4.5f);
        space = DimenUtils.dpToPx(7);

        // A resource id of 0 means no drawable was given; a white background is used instead
        // further down.
        backgroundRes = typedArray.getResourceId(R.styleable.MiddleBubblePointsLoadingView_uxuiLoadDrawable, 0);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(1);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(typedArray.getColor(R.styleable.MiddleBubblePointsLoadingView_uxuiLoadPointColor, 0x5AAAAAB3));

        // Only attributes actually present are visited, so the dp defaults set above stay unless
        // overridden.
        int m = typedArray.getIndexCount();

        for (int i = 0; i < m; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.MiddleBubblePointsLoadingView_uxuiLoadTextSize) {
                // The fallback 14 here is raw pixels, not dp; it only applies if the attribute has
                // no value.
                textSize = typedArray.getDimensionPixelSize(index, 14);
            } else if (index == R.styleable.MiddleBubblePointsLoadingView_uxuiLoadRadius) {
                radius = typedArray.getDimensionPixelOffset(index, radius);
            } else if (index == R.styleable.MiddleBubblePointsLoadingView_uxuiLoadSpace) {
                space = typedArray.getDimensionPixelOffset(index, 7);
            } else if (index == R.styleable.MiddleBubblePointsLoadingView_uxuiLoadSpeed) {
                speed = typedArray.getInt(index, 200);
            } else if (index == R.styleable.MiddleBubblePointsLoadingView_uxuiLoadTextColor) {
                // Read as an int rather than a color, so it only works when the attribute is given
                // as a literal color value.
                textColor = typedArray.getInt(index, 0xff9b9ba5);
            } else if (index == R.styleable.MiddleBubblePointsLoadingView_uxuiLoadErrorMessage) {
                errorMessage = typedArray.getString(index);
            }
        }
        typedArray.recycle();
        if (backgroundRes == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundResource(backgroundRes);
        }
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        // Both a null and an empty message fall back to the string resource, so the text below is
        // never null.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.ux_ui_loading_failed_click_to_reload);
        }
        Rect rect = DimenUtils.getTextBounds(textPaint, errorMessage);
        // The minimum size is only set when none came from XML. The height covers the text or one
        // dot diameter. For example, radius 9 px gives a minimum height of at least 18.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(rect.height(), radius << 1));
        }

        if (getMinimumWidth() == 0) {
            // For example, with radius 9 and space 14 the minimum width is at least (9*3*2+14)*2 =
            // 136 px.
            setMinimumWidth(Math.max(rect.width(), (radius * 3 * 2 + space) << 1));
        }


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading starts before the listener runs, so the dots show even when no listener
                // is set.
                startLoading();
                if (retryListener == null)
                    return;
                retryListener.reTry();
            }
        });
    }

    private void drawErrorText(Canvas canvas) {
        Rect errorRect = DimenUtils.getTextBounds(textPaint, errorMessage);
        canvas.drawText(errorMessage, getTextX(errorRect), getTextY(errorRect), textPaint);
    }

    // the fading highlight moves across the three points, one step per speed interval
    private void drawLoadingPoints(Canvas canvas) {
        // Each speed interval moves the highlight to the next dot. For example, with speed 200 and
        // 450 ms elapsed: current = (450/200)%3 = 2, circleTime = 50, alpha = 50*0.65/200*255 =
        // 41.
        long intervalTime = System.currentTimeMillis() - startTime;
        long circleTime = intervalTime % speed;
        int current = (int) ((intervalTime / speed) % 3);
        int alpha = (int) (((circleTime * 0.65) / speed) * 255);
        switch (current) {
            case 0: {
                // The leading dot fades from 255 toward about 89, the next one rises from about
                // 89, and the third stays at 89. So the values meet when the highlight hands over.
                pointPaint.setAlpha(255 - alpha);
                canvas.drawCircle(point1X, centerY, radius, pointPaint);
                pointPaint.setAlpha((int) (alpha + 89.25));
                canvas.drawCircle(point2X, centerY, radius, pointPaint);
                pointPaint.setAlpha(89);
                canvas.drawCircle(point3X, centerY, radius, pointPaint);
                break;
            }
            case 1: {
                pointPaint.setAlpha(89);
                canvas.drawCircle(point1X, centerY, radius, pointPaint);
                pointPaint.setAlpha(255 - alpha);
                canvas.drawCircle(point2X, centerY, radius, pointPaint);
                pointPaint.setAlpha((int) (alpha + 89.25));
                canvas.drawCircle(point3X, centerY, radius, pointPaint);
                break;
            }
            case 2: {
                pointPaint.setAlpha((int) (alpha + 89.25));
                canvas.drawCircle(point1X, centerY, radius, pointPaint);
                pointPaint.setAlpha(89);
                canvas.drawCircle(point2X, centerY, radius, pointPaint);
                pointPaint.setAlpha(255 - alpha);
                canvas.drawCircle(point3X, centerY, radius, pointPaint);
                break;
            }
            default:
                break;
        }
        // Redraws itself every 100 ms for as long as the state is RUNNING; any other state stops
        // the loop because this method is no longer called. While detached nothing is drawn, so
        // the loop pauses and resumes once the view is attached again.
        postInvalidateDelayed(100);
    }

    private float getTextX(Rect rect) {
        // Integer division happens before the float conversion, so odd leftover widths round down
        // by half a pixel.
        return (getWidth() - rect.width()) / 2;
    }

    private float getTextY(Rect rect) {
        // Text is drawn from its baseline, so adding the height moves the text down to roughly the
        // vertical center.
        return (getHeight() + rect.height()) / 2;
    }

    private float getP1X() {
        // The dots sit two diameters apart centre to centre, with space between their edges,
        // mirrored around the middle dot.
        return getMeasuredWidth() / 2 - space - (radius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + space + (radius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    private void setChildrenVisibility(int visibility) {
        final int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * Makes the children visible again and leaves the view idle and not clickable.
     */
    public void reset() {
        setChildrenVisibility(VISIBLE);
        setClickable(false);
        this.state = IDLE;
    }

    /**
     * Children are hidden so only the drawn dots show. requestLayout causes a remeasure, which
     * refreshes the dot positions before drawing.
     */
    public void startLoading() {
        setClickable(false);
        state = RUNNING;
        setChildrenVisibility(GONE);
        startTime = System.currentTimeMillis();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case RUNNING:
                drawLoadingPoints(canvas);
                break;
            case ERROR:
                drawErrorText(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dot positions depend on the measured size, so they are recomputed on every measure
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }

    public void setRetryListener(PointsLoadingView.RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
