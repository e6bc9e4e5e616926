/*
 * A flat horizontal progress bar that fills its whole area with a background colour, then paints a
 * progress rectangle from the left edge. The progress width in pixels is width × progress / total,
 * computed in long arithmetic; for example width 300, total 200, progress 50 gives 300 × 50 / 200
 * = 75 pixels. setProgress keeps total and progress so onSizeChanged can rescale the bar when the
 * view changes size. Colours come from colour resources, either the library defaults or those
 * passed to the setters.
 */
package belvivo.cccx.ui.ui.views.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.R;

public class UpdateProgressBar extends View {

    /**
     * Colour resource ids, not colour values; 0 means use the library default resource.
     */
    private int mProgressColor;
    private int mBgColor;
    private Paint mBgPaint;
    private Paint mProgressPaint;
    private long mProgressWidth;
    private long mTotal;
    private long mProgress;
    /**
     * Set to true by init, which the three-argument constructor calls and the other two reach
     * through it, so the setters then update the paints directly.
     */
    private boolean isInit;

    public UpdateProgressBar(Context context) {
        this(context,null);
    }

    public UpdateProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UpdateProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        isInit = true;
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mBgColor != 0) {
            // getColor here resolves a resource id, so mBgColor must hold an id such as R.color.x
            // rather than an ARGB value.
            mBgPaint.setColor(getResources().getColor(mBgColor));
        } else {
            mBgPaint.setColor(getResources().getColor(R.color.updateProgressbar_bg_color));
        }

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mProgressColor != 0) {
            mProgressPaint.setColor(getResources().getColor(mProgressColor));
        } else {
            mProgressPaint.setColor(getResources().getColor(R.color.updateProgressbar_progess_color));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);

        // The width is in pixels, worked out in setProgress and again in onSizeChanged from the
        // current width of the view.
        canvas.drawRect(0, 0, mProgressWidth, getHeight(), mProgressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When progress is 0 the division is skipped, which also avoids dividing by mTotal while
        // it is still 0 before any setProgress call.
        mProgressWidth = mProgress == 0 ? 0 : w * mProgress / mTotal;
    }

    /**
     * 设置背景颜色
     *
     * @param bgColor
     */
    public void setBgColor(@ColorRes int bgColor) {
        // Takes a colour resource id and redraws immediately with invalidate so the new colour
        // shows without waiting for other changes.
        if (isInit) {
            mBgPaint.setColor(getResources().getColor(bgColor));
            invalidate();
        } else {
            mBgColor = bgColor;
        }
    }

    /**
     * 设置进度
     *
     * @param total
     * @param progress
     */
    public void setProgress(long total, long progress) {
        // Reads getWidth() at call time; before layout it is 0, and onSizeChanged recomputes the
        // bar once the view has a size.
        if (isInit) {
            int width = getWidth();

            if (progress == 0) {
                mProgressWidth = 0;
            } else {
                // width is an int but progress is a long, so the product is computed as long;
                // progress values in the billions, such as byte counts, do not overflow int here.
                mProgressWidth = width * progress / total;
            }
            mTotal = total;
            mProgress = progress;

            invalidate();
        } else {
            mProgressWidth = 0;
        }
    }

    /**
     * 设置进度颜色
     *
     * @param progressColor
     */
    public void setProgressColor(@ColorRes int progressColor) {
        if (isInit) {
            mProgressPaint.setColor(getResources().getColor(progressColor));
            invalidate();
        } else {
            mProgressColor = progressColor;
        }
    }
}
