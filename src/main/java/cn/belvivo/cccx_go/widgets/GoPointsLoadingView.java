/*
 * A RelativeLayout that draws over its own children. In the loading state it draws three dots with
 * one large dot stepping left to right. In the error state it draws a message and an optional
 * image. In the normal state it draws nothing and shows its children. showLoading, showError and
 * showContent set the state field, start or stop the animationRunnable loop, and toggle child
 * visibility and clickability. onMeasure caches the dot positions that onDraw reads. In the error
 * state a tap switches back to loading and calls the RetryListener.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.ui.common.util.DimenUtils;

import cn.belvivo.cccx_go.R;

public class GoPointsLoadingView extends RelativeLayout {

    /**
     * 正常状态下的点之间的间隔
     */
    private int dotSpace;

    /**
     * 正常状态的点的半径
     */
    private int dotRadius;

    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF9B9BA5");

    /**
     * 文本颜色
     */
    private int textColor = DEFAULT_TEXT_COLOR;

    /**
     * 加载动画是三个点，这个是当前大点的半径，其他的半径是由dotRadius决定的
     */
    private int curRadius;

    /**
     * 错误状态下，显示的文本内容
     */
    private String errorMessage;

    /**
     * 错误状态下，显示的图片内容
     */
    private Drawable errorImage;

    private Paint textPaint;

    private Paint dotPaint;

    private Paint dimDotPaint;

    private Paint imagePaint;

    private RetryListener retryListener;

    /**
     * 第一个点的位置
     */
    private float leftDotX;

    /**
     * 第二个点的位置
     */
    private float centerDotX;

    /**
     * 第三个点的位置
     */
    private float rightDotX;

    /**
     * 点的y坐标
     */
    private float centerY;

    /**
     * 显示的文本内容的字体大小
     */
    private int textSize;

    /**
     * 两个大点间的跳动间隔
     */
    private int speed = 200;

    /**
     * 当前显示内容状态
     */
    private int state = 0;

    private static final int STATE_NORMAL = 0;

    private static final int STATE_LOADING = 1;

    private static final int STATE_ERROR = 2;

    /**
     * Highest frame index. Frames 0, 1 and 2 each enlarge one dot, so a full cycle takes three
     * steps.
     */
    private static final int LOADING_MAX_FRAME = 2;

    /**
     * 错误状态下，图片的顶部相对于view顶部的偏移量
     */
    private float errorImageTop = DimenUtils.dpToPx(50.0F);

    /**
     * 错误状态下，文字的顶部相对于view顶部的偏移量
     */
    private float errorTextTop = DimenUtils.dpToPx(92.0F);

    /**
     * Index of the large dot: 0 is left, 1 is center, 2 is right. It advances only inside
     * animationRunnable.
     */
    private int animFrame = 0;

    public GoPointsLoadingView(Context context) {
        this(context, null);
    }

    public GoPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoPointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoPointsLoadingView, defStyleAttr, 0);

        // The dp defaults are set first. The loop below visits only the attributes that hold a
        // value, so each default is replaced only when the layout supplies that attribute.
        textSize = DimenUtils.dpToPx(14.0F);
        dotRadius = DimenUtils.dpToPx(4.0F);
        curRadius = DimenUtils.dpToPx(6.0F);
        dotSpace = DimenUtils.dpToPx(6.0F);

        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.GoPointsLoadingView_textSize) {
                textSize = typedArray.getDimensionPixelSize(attr, 14);
            } else if (attr == R.styleable.GoPointsLoadingView_normalRadius) {
                dotRadius = typedArray.getDimensionPixelOffset(attr, 4);
            } else if (attr == R.styleable.GoPointsLoadingView_space) {
                dotSpace = typedArray.getDimensionPixelOffset(attr, 6);
            } else if (attr == R.styleable.GoPointsLoadingView_speed) {
                speed = typedArray.getInt(attr, 200);
            } else if (attr == R.styleable.GoPointsLoadingView_textColor) {
                textColor = typedArray.getInt(attr, DEFAULT_TEXT_COLOR);
            } else if (attr == R.styleable.GoPointsLoadingView_errorMessage) {
                errorMessage = typedArray.getString(attr);
            } else if (attr == R.styleable.GoPointsLoadingView_curRadius) {
                curRadius = typedArray.getDimensionPixelOffset(attr, 6);
            } else if (attr == R.styleable.GoPointsLoadingView_errorImg) {
                errorImage = typedArray.getDrawable(attr);
            }
        }
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setStrokeWidth(1);
        dotPaint.setColor(Color.parseColor("#9B9BA5"));
        dotPaint.setAntiAlias(true);


        dimDotPaint = new Paint();
        dimDotPaint.setStrokeWidth(1);
        dimDotPaint.setColor(Color.parseColor("#4D9B9BA5"));
        dimDotPaint.setAntiAlias(true);

        imagePaint = new Paint();

        // Falls back to a string resource when the attribute is missing or empty. The text is
        // needed for the minimum size and for drawing.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.sdk_pay_ui_loading_failed_click_to_reload);
        }

        Rect tr = DimenUtils.getTextBounds(textPaint, errorMessage);

        // A minimum set elsewhere is kept. Otherwise the larger of the text height and one dot
        // diameter is used.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(tr.height(), dotRadius << 1));
        }

        // Example at density 2: dotRadius 8 px and dotSpace 12 px give (48 + 12) << 1 = 120 px, or
        // the text width if that is larger.
        if (getMinimumWidth() == 0) {
            setMinimumWidth(Math.max(tr.width(), (dotRadius * 6 + dotSpace) << 1));
        }

        // setOnClickListener makes the view clickable. The setClickable(false) below undoes that,
        // so taps arrive only after showError turns clicking back on.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        setClickable(false);
        // A layout skips onDraw unless told otherwise, and the dots and error content are drawn there.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: measured width 300, dotRadius 8, dotSpace 12 put the dots at 150 - 28 = 122,
        // 150 and 178, with centerY at half the measured height. Integer division drops odd
        // halves.
        centerY = getPY();
        leftDotX = getP1X();
        centerDotX = getP2X();
        rightDotX = getP3X();
    }

    private void setChildrenVisibility(int visibility) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // STATE_NORMAL draws nothing over the children.
        switch (state) {
            case STATE_NORMAL:
                break;
            case STATE_LOADING:
                drawLoadingDots(canvas);
                break;
            case STATE_ERROR:
                drawErrorContent(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * Values are pixel offsets from the view top and apply only when an error image exists.
     * Nothing is invalidated, so they show on the next draw.
     */
    public void setErrorImgAndTextTop(float imgTop, float textTop) {
        this.errorImageTop = imgTop;
        this.errorTextTop = textTop;
    }

    private void drawErrorContent(Canvas canvas) {
        Rect tr = DimenUtils.getTextBounds(textPaint, errorMessage);
        float textY;

        // With an image, the bitmap is centered horizontally at errorImageTop and the text
        // baseline sits at errorTextTop plus the text height. The errorImg attribute must resolve
        // to a BitmapDrawable, because the cast fails for any other drawable type.
        if (errorImage != null) {
            Bitmap bitmap = ((BitmapDrawable) errorImage).getBitmap();
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (int) errorImageTop, imagePaint);
            textY = errorTextTop + tr.height();
        } else {
            textY = getTextY(tr);
        }

        canvas.drawText(errorMessage, getTextX(tr), textY, textPaint);
    }

    private float getTextX(Rect tr) {
        return (getWidth() - tr.width()) / 2;
    }

    private float getTextY(Rect tr) {
        // Example: a height of 100 and a text height of 20 put the baseline at 60, which roughly
        // centers the text box between 40 and 60.
        return (getHeight() + tr.height()) / 2;
    }

    private void drawLoadingDots(Canvas canvas) {
        // The dot at animFrame is drawn with curRadius and the solid paint. The other two use
        // dotRadius and the translucent paint.
        switch (animFrame) {
            case 0:
                canvas.drawCircle(leftDotX, centerY, curRadius, dotPaint);
                canvas.drawCircle(centerDotX, centerY, dotRadius, dimDotPaint);
                canvas.drawCircle(rightDotX, centerY, dotRadius, dimDotPaint);
                break;
            case 1:
                canvas.drawCircle(leftDotX, centerY, dotRadius, dimDotPaint);
                canvas.drawCircle(centerDotX, centerY, curRadius, dotPaint);
                canvas.drawCircle(rightDotX, centerY, dotRadius, dimDotPaint);
                break;
            case 2:
                canvas.drawCircle(leftDotX, centerY, dotRadius, dimDotPaint);
                canvas.drawCircle(centerDotX, centerY, dotRadius, dimDotPaint);
                canvas.drawCircle(rightDotX, centerY, curRadius, dotPaint);
                break;
            default:
                break;
        }
    }

    private float getP1X() {
        return getMeasuredWidth() / 2 - (dotSpace + (dotRadius << 1));
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + (dotSpace + (dotRadius << 1));
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // Removing any pending run first keeps repeated calls from starting two loops, which would
        // double the step rate.
        removeCallbacks(animationRunnable);
        setClickable(false);
        state = STATE_LOADING;
        setChildrenVisibility(GONE);
        // The first run fires at once and advances from whatever frame was last shown.
        // requestLayout re-measures so the cached dot positions match the current size.
        scheduleAnimation(0);
        requestLayout();
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    private void scheduleAnimation(int delay) {
        postDelayed(animationRunnable, delay);
    }

    public void showError() {
        // Stops the dot loop, hides the children, redraws the error content, and makes the view
        // clickable so a tap retries.
        state = STATE_ERROR;
        setVisibility(VISIBLE);
        removeCallbacks(animationRunnable);
        setChildrenVisibility(GONE);
        invalidate();
        setClickable(true);
    }

    /**
     * Leaves this view's own visibility unchanged. With STATE_NORMAL, onDraw adds nothing over the
     * now visible children.
     */
    public void showContent() {
        state = STATE_NORMAL;
        removeCallbacks(animationRunnable);
        setChildrenVisibility(VISIBLE);
        setClickable(false);
    }


    /**
     * Each run steps the frame 0, 1, 2, 0, redraws, and reposts itself after speed ms. With the
     * default 200 a full cycle takes 600 ms. Only removeCallbacks in the state methods ends the
     * loop.
     */
    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            animFrame++;
            if (animFrame > LOADING_MAX_FRAME) {
                animFrame = 0;
            }
            invalidate();
            scheduleAnimation(speed);
        }
    };

    public interface RetryListener {
        void onRetry();
    }

}
