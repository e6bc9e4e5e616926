/*
 * A RelativeLayout that shows its children, a three-dot loading animation, or a centred error
 * message, chosen by state (0, 1 or 2). showLoading, showError and showContent set state, show or
 * hide the direct children, and start or stop the self-reposting animRunnable that cycles the dark
 * dot. onMeasure caches the dot centres that onDraw uses. In the error state the view is
 * clickable, and a tap switches back to loading and then calls the RetryListener if one is set.
 */
package belvivo.sdk.dynamic.widget;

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
import belvivo.sdk.dynamic.R;

/**
 * 三个圆点的加载视图，加载失败时显示可点击重试的提示文字
 */
public class DynamicPointsLoadingView extends RelativeLayout {
    private int   frame    = 0;            //0 第一个点为深色，1第二个点为深色，2第三个点为深色
    private int   textSize;                //文字大小
    private int   textColor   = 0xff9b9ba5;         //文字颜色
    private int   backgroundRes     = 0;            //背景图片或颜色
    private Paint textPaint;               //用于画字
    private Paint darkDotPaint;            //用于画点
    private Paint lightDotPaint;

    /**
     * Per instance, so each view keeps the spacing and radius from its own attributes.
     */
    private int   spacing;          //点之间的间距
    /**
     * A delay in milliseconds between frames, so a larger value animates more slowly.
     */
    private int   speed = 200;           //动画播放速度
    private int   radius;                 //点的半径

    private float point1X;                   //第一个点的坐标
    private float pointY;                    //三个点的Y坐标都是一样的
    private float point2X;
    private float point3X;

    private int state = 0;         //0, 空闲状态(显示真实内容),1,加载状态(显示加载圆点)，2，加载失败状态（显示提示信息）

    private String   errorMessage; //加载失败的文本提示信息

    private RetryListener retryListener;

    /**
     * Advances frame 0→1→2→0, redraws and reposts itself, so it runs until removeCallbacks. Each
     * state method removes it first so that two chains never run at once.
     */
    Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            frame += 1;
            if (frame > 2) {
                frame = 0;
            }
            invalidate();
            scheduleAnimation(speed);
        }
    };

    public DynamicPointsLoadingView(Context context) {
        this(context, null);
    }

    public DynamicPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicPointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PointsLoadingView, defStyleAttr, 0);
        // Density-based defaults are set first; the loop below overrides only the attributes the
        // XML actually sets.
        textSize = SizeUtil.dpToPx(14f);
        radius = SizeUtil.dpToPx(4f);
        spacing = SizeUtil.dpToPx(6f);
        backgroundRes = ta.getResourceId(R.styleable.PointsLoadingView_drawable, 0);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.PointsLoadingView_textSize) {
                textSize = ta.getDimensionPixelSize(index, 14);
            } else if (index == R.styleable.PointsLoadingView_radius) {
                radius = ta.getDimensionPixelOffset(index, 4);
            } else if (index == R.styleable.PointsLoadingView_space) {
                spacing = ta.getDimensionPixelOffset(index, 6);
            } else if (index == R.styleable.PointsLoadingView_speed) {
                speed = ta.getInt(index, 200);
            } else if (index == R.styleable.PointsLoadingView_textColor) {
                textColor = ta.getInt(index, 0xff9b9ba5);
            } else if (index == R.styleable.PointsLoadingView_errorMessage) {
                errorMessage = ta.getString(index);
            }
        }
        ta.recycle();


        // Both branches give the layout a background, which keeps ViewGroup's onDraw running so
        // the dots and text get drawn.
        if (backgroundRes == 0) {
            setBackgroundColor(0xFFFFFFFF);
        } else {
            setBackgroundResource(backgroundRes);
        }
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        darkDotPaint = new Paint();
        darkDotPaint.setStrokeWidth(1);
        darkDotPaint.setColor(Color.parseColor("#9B9BA5"));
        darkDotPaint.setAntiAlias(true);

        lightDotPaint = new Paint();
        lightDotPaint.setStrokeWidth(1);
        lightDotPaint.setColor(Color.parseColor("#e1e1e4"));
        lightDotPaint.setAntiAlias(true);

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "加载失败，点击重新加载";
        }
        Rect rect = getTextRect(textPaint, errorMessage);
        if (getMinimumHeight() == 0) {
            // Tall enough for the error text or one dot's diameter, whichever is larger.
            setMinimumHeight(Math.max(rect.height(), radius << 1));
        }
        if (getMinimumWidth() == 0) {
            // The shift binds after the addition, giving ((radius*6)+spacing)*2. With radius 4 px
            // and spacing 6 px that is 60 px.
            setMinimumWidth(Math.max(rect.width(), (radius * 3 * 2) + spacing << 1));
        }

        // setOnClickListener makes the view clickable, so setClickable(false) below turns taps off
        // until showError. showLoading turns them off again on the first tap, so further taps
        // during loading don't retry again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if(retryListener == null){
                     return;
                }
                retryListener.reTry();
            }
        });
        setClickable(false);

    }

    private void drawErrorText(Canvas canvas) {
        Rect rect = getTextRect(textPaint, errorMessage);
        canvas.drawText(errorMessage, getTextX(rect), getTextY(rect), textPaint);
    }


    /**
     * The centre minus one gap and one diameter. With a width of 300, spacing 6 and radius 4, the
     * centres are 136, 150 and 164, leaving a 6 px gap between dot edges. The integer halving
     * rounds odd widths down.
     */
    private float getP1X() {
        return (getMeasuredWidth() / 2) - spacing - (radius << 1);
    }

    private float getP2X() {
        return (getMeasuredWidth() / 2);
    }

    private float getP3X() {
        return (getMeasuredWidth() / 2) + spacing + (radius << 1);
    }

    private float getPY() {
        return (getMeasuredHeight() / 2);
    }


    /**
     * A frame outside 0..2 would draw nothing; animRunnable keeps it in range.
     */
    private void drawDots(Canvas canvas) {
        switch (frame) {
            case 0:
                canvas.drawCircle(point1X, pointY, radius, darkDotPaint);
                canvas.drawCircle(point2X, pointY, radius, lightDotPaint);
                canvas.drawCircle(point3X, pointY, radius, lightDotPaint);
                break;
            case 1:
                canvas.drawCircle(point1X, pointY, radius, lightDotPaint);
                canvas.drawCircle(point2X, pointY, radius, darkDotPaint);
                canvas.drawCircle(point3X, pointY, radius, lightDotPaint);
                break;
            case 2:
                canvas.drawCircle(point1X, pointY, radius, lightDotPaint);
                canvas.drawCircle(point2X, pointY, radius, lightDotPaint);
                canvas.drawCircle(point3X, pointY, radius, darkDotPaint);
                break;
        }
    }


    /**
     * 获取文本的x坐标，X坐标为中心
     *
     * @param rect 文本范围
     */
    private float getTextX(Rect rect) {
        return (getWidth() - rect.width()) / 2;
    }

    /**
     * Y坐标也为中心
     */
    private float getTextY(Rect rect) {
        // drawText takes the baseline, so placing it half the text height below the middle centres
        // the text roughly. A height of 100 and text height 20 give 60.
        return (getHeight() + rect.height()) / 2;
    }

    private void scheduleAnimation(int speed) {
        postDelayed(animRunnable, speed);
    }

    /**
     * Affects direct children only; deeper views follow their parent's visibility.
     */
    private void setChildrenVisibility(int visibility) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * 获取文本范围
     */
    public Rect getTextRect(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return new Rect();
        } else {
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            return rect;
        }
    }

    /**
     * 显示加载失败状态
     */
    public void showError() {
        // invalidate is needed because only onDraw paints the text; taps are enabled last for
        // retry.
        state = 2;
        removeCallbacks(animRunnable);
        setChildrenVisibility(GONE);
        invalidate();
        setClickable(true);
    }

    /**
     * 显示真实内容
     */
    public void showContent() {
        state = 0;
        removeCallbacks(animRunnable);
        setChildrenVisibility(VISIBLE);
        setClickable(false);
    }

    /**
     * 显示加载状态
     */
    public void showLoading() {
        // A delay of 0 runs the first frame on the next loop pass. That pass advances frame, so
        // the first dark dot is the one after the current frame. requestLayout makes onMeasure
        // refresh the dot centres.
        removeCallbacks(animRunnable);
        setClickable(false);
        state = 1;
        setChildrenVisibility(GONE);
        scheduleAnimation(0);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 1:
                drawDots(canvas);
                break;
            case 2:
                drawErrorText(canvas);
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot centres are cached here from the measured size so onDraw does no arithmetic.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pointY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }

    public interface RetryListener{
        void reTry();
    }

    /**
     * A null listener is allowed; a tap still switches to loading.
     */
    public void setRetryListener(RetryListener retryListener){
        this.retryListener = retryListener;
    }

}
