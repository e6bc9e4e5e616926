/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size of that
 * ratio fitting the space its parent offers. setAspectRatio stores the ratio and requests a new
 * layout; onMeasure then keeps either the offered width or the offered height and derives the
 * other side.
 */
package com.lorritor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.lorritor.util.LogUtil;

public class AutoFitTextureView extends TextureView {

    private static final String TAG = AutoFitTextureView.class.getSimpleName();

    private int ratioWidth = 0;

    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the ratio matters, so 3,4 and 300,400 give the same size; zero on either side turns
     * fitting off, and negatives throw.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
        LogUtil.info(TAG, "mRatioWidth: " + ratioWidth);
        LogUtil.info(TAG, "mRatioHeight: " + ratioHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.debug(TAG, "screen size: " + width + "x" + height);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Example: an offered 1080x1920 with ratio 3:4 would need width 1920*3/4=1440, more
            // than 1080, so the width is kept and the height becomes 1080*4/3=1440, giving
            // 1080x1440. Integer division rounds down.
            if (width < height * ratioWidth / ratioHeight) {
                LogUtil.info(TAG, "change height:" + width * ratioHeight / ratioWidth);
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                LogUtil.info(TAG, "change width:" + height * ratioWidth / ratioHeight);
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }

}
