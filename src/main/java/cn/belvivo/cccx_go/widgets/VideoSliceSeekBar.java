/*
 * Draws a trim range over a track as wide as the screen: two handle bitmaps at leftX and rightX,
 * border strips between them, an optional playhead and half-transparent masks outside the handles.
 * Dragging a handle moves its x within the padding, rightMaxX and minSliceGap limits. Unclamped
 * touch handling ends in updateSlice, which redraws and, if a listener is set, turns the positions
 * into start and end fractions of sliceRange and reports which handle moved. setProgress goes the
 * other way, mapping 0..maxValue values to x positions, and all geometry is fixed in init from the
 * screen width rather than the view's measured width.
 */
package cn.belvivo.cccx_go.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class VideoSliceSeekBar extends View {
    private static String TAG = "VideoSliceSeekBar";
    private static int DEFAULT_VALUE = 20;
    private static final int BORDER_WIDTH = ViewUtil.dp(8);// 边框宽度
    public static final int THUMB_WIDTH = ViewUtil.dp(25);// 截图宽度
    public static final int THUMB_HEIGHT = ViewUtil.dp(65);// 截图高度
    private static final int THUMB_OVERLAP = ViewUtil.dp(12);//重叠部分

    private int screenWidth;// 屏幕宽度
    private int thumbPadding = ViewUtil.dp(16);// 进度条左右空余宽度
    private int leftX, rightX; // 图片x坐标

    private int leftThumbRes = R.drawable.go_105_img3;
    private int rightThumbRes = R.drawable.go_105_img3;
    private int playheadRes = R.drawable.go_105_img2;

    private int maskColor = R.color.white;
    private int borderColor = R.color.go_brand_primary;

    private Paint paint;
    private SelectThumb defaultThumb = SelectThumb.SELECT_THUMB_NONE;
    private SelectThumb selectedThumb;
    /**
     * minSliceGap is the smallest pixel distance kept between the handles (sliceRange times
     * progressMinDiff); rightMaxX is the farthest x the right handle may reach.
     */
    private int minSliceGap, rightMaxX;
    private int thumbWidth;

    private Bitmap leftThumb, rightThumb, playheadBitmap;
    /**
     * sliceRange is the track width left after both paddings and both handle widths; trackStart is
     * the x where that track begins, one handle width in from the padding.
     */
    private int sliceRange, trackStart;
    private float progressMinDiff = 0.25f;
    private float maxValue = 100f;
    private float startProgress, endProgress;
    private SliceChangeListener sliceListener;
    private boolean frameVisible;
    private float frameProgress;// 指示标签显示位置
    private boolean layoutAdjusted;// 调整为与Thumb同样高度
    private boolean sliceBlocked;

    public VideoSliceSeekBar(Context context) {
        super(context);
        paint = new Paint();
        init(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        init(context);
    }

    private void getStyleParam() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus change: if the view is shorter than the handle bitmap, its
        // layout height is raised to the bitmap's height.
        if (!layoutAdjusted) {
            layoutAdjusted = true;
            if (leftThumb.getHeight() > getHeight()) {
                getLayoutParams().height = leftThumb.getHeight();
            }
        }
    }

    /**
     * 初始化页面
     */
    private void init(Context context) {
        getStyleParam();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = ViewUtil.dp(THUMB_WIDTH);
        options.outHeight = ViewUtil.dp(THUMB_HEIGHT);
        leftThumb = BitmapFactory.decodeResource(getResources(), leftThumbRes, options);
        rightThumb = BitmapFactory.decodeResource(getResources(), rightThumbRes, options);

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.outWidth = ViewUtil.dp(4);
        options2.outHeight = ViewUtil.dp(51);
        playheadBitmap = BitmapFactory.decodeResource(getResources(), playheadRes, options2);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        thumbWidth = leftThumb.getWidth();

        // With a 1080 px screen, 75 px handles and 48 px padding, trackStart is 123 and sliceRange
        // is 1080 - 150 - 96 = 834.
        trackStart = thumbPadding + thumbWidth;
        sliceRange = screenWidth - thumbWidth * 2 - thumbPadding * 2;

        // Re-derives minSliceGap now that sliceRange is known; at the default 0.25 and a
        // sliceRange of 834, it is 208 px.
        setProgressMinDiff(progressMinDiff);
        if (this.minSliceGap < 0) {
            this.minSliceGap = 0;
        }

        selectedThumb = SelectThumb.SELECT_THUMB_NONE;
        // Handles start fully apart, the left one at the padding and the right one at its maximum
        // x.
        rightMaxX = screenWidth - thumbPadding - rightThumb.getWidth();
        leftX = thumbPadding;
        rightX = rightMaxX;

        updateSlice();
        invalidate();
    }

    public void setSeekBarChangeListener(SliceChangeListener listener) {
        sliceListener = listener;
    }

    public void setFrameProgress(float progress) {
        frameProgress = progress;
        invalidate();
    }

    public void setFrameVisible(boolean visible) {
        frameVisible = visible;
    }

    /**
     * 画页面
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(borderColor));
        paint.setAlpha(255);
        // Top and bottom border strips span the gap between the handles and reach THUMB_OVERLAP
        // under each one, so they meet the handle bitmaps without a gap.
        canvas.drawRect(leftX + leftThumb.getWidth() - THUMB_OVERLAP, 0, rightX + THUMB_OVERLAP, BORDER_WIDTH, paint);
        canvas.drawRect(leftX + leftThumb.getWidth() - THUMB_OVERLAP, leftThumb.getHeight() - BORDER_WIDTH, rightX + THUMB_OVERLAP, leftThumb.getHeight(), paint);

        canvas.drawBitmap(leftThumb, leftX, 0, paint);
        canvas.drawBitmap(rightThumb, rightX, 0, paint);

        if (frameVisible) {
            // frameProgress is a 0..1 fraction of the track; with the figures above, 0.5 puts the
            // playhead at 123 + 417 = 540.
            float frameX = this.trackStart + frameProgress * sliceRange;
            canvas.drawBitmap(playheadBitmap, frameX, BORDER_WIDTH, paint);
        }

        // Masks are drawn last at alpha 127, about half of 255, dimming everything left of the
        // left handle and right of the right handle's end.
        paint.setColor(getResources().getColor(maskColor));
        paint.setAlpha(127);
        canvas.drawRect(0, 0, leftX, getHeight(), paint);
        canvas.drawRect(rightX + rightThumb.getWidth(), 0, screenWidth, getHeight(), paint);
    }

    /**
     * event for press and move
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While blocked, returning false leaves the whole gesture unconsumed.
        if (sliceBlocked) {
            return false;
        }
        int x = (int) event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchOnThumb(x)) {
                    if (x <= leftX + THUMB_WIDTH && x >= leftX) {
                        selectedThumb = SelectThumb.SELECT_THUMB_LEFT;
                    } else if (x >= rightX && x <= rightX + THUMB_WIDTH) {
                        selectedThumb = SelectThumb.SELECT_THUMB_RIGHT;
                    }
                    if (sliceListener != null) {
                        sliceListener.onThumbTouchDown();
                    }
                } else {
                    // Not consuming a down that misses both handles means this view gets no
                    // further events from that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == SelectThumb.SELECT_THUMB_LEFT) {
                    // The held handle is placed so the finger sits at its right edge. Each clamp
                    // below returns before updateSlice, so a clamped move is neither redrawn nor
                    // reported.
                    leftX = x - thumbWidth;
                    if (leftX < thumbPadding) {
                        leftX = thumbPadding;
                        return true;
                    } else if (leftX > rightX - minSliceGap - THUMB_WIDTH) {
                        leftX = rightX - minSliceGap - THUMB_WIDTH;
                        return true;
                    }
                } else if (selectedThumb == SelectThumb.SELECT_THUMB_RIGHT) {
                    rightX = x - thumbWidth;
                    if (rightX > rightMaxX) {
                        rightX = rightMaxX;
                        return true;
                    } else if (rightX < leftX + THUMB_WIDTH + minSliceGap) {
                        rightX = leftX + THUMB_WIDTH + minSliceGap;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection is cleared before updateSlice, so the release is reported with
                // changedPos 2.
                selectedThumb = SelectThumb.SELECT_THUMB_NONE;
                if (sliceListener != null) {
                    sliceListener.onThumbTouchUp();
                }
                break;
        }
        updateSlice();
        return true;
    }

    /**
     * 判断是否按在左右滑块上
     */
    private boolean isTouchOnThumb(int x) {
        return (x >= leftX
                && x <= leftX + thumbWidth)
                || (x >= rightX
                && x <= rightX + thumbWidth);
    }

    /**
     * Always redraws, but fractions are recomputed and reported only when a listener is set.
     * changedPos is 0 for the left handle, 1 for the right and 2 when neither is held.
     */
    private void updateSlice() {
        invalidate();
        if (sliceListener != null) {
            updateSliceRatios();

            if (selectedThumb == SelectThumb.SELECT_THUMB_LEFT) {
                sliceListener.onSliceChanged(startProgress, endProgress, 0);
            } else if (selectedThumb == SelectThumb.SELECT_THUMB_RIGHT) {
                sliceListener.onSliceChanged(startProgress, endProgress, 1);
            } else {
                sliceListener.onSliceChanged(startProgress, endProgress, 2);
            }
        }
    }

    private void updateSliceRatios() {
        // When DeviceUtil.getWidth() returns 0, the previous fractions are kept. Otherwise the
        // left handle at the padding gives 0 and the right handle at rightMaxX gives 1; with
        // sliceRange 834, leftX at padding + 417 gives 0.5.
        if (DeviceUtil.getWidth() != 0) {
            float s = (leftX - thumbPadding) * 1.0f / (sliceRange);
            startProgress = s;
            float e = (sliceRange + rightX - rightMaxX) * 1.0f / sliceRange;
            endProgress = e;
        }
    }

    private int progressToX(int progress) {
        // Scales progress from 0..maxValue onto sliceRange and offsets it by trackStart: progress
        // 50 of 100 on 834 px gives 417 + 123 = 540.
        float progressWidth = sliceRange / maxValue * progress;
        return (int) progressWidth + trackStart;
    }

    public void setProgress(int leftProgress, int rightProgress) {
        // Positions change only if the gap is at least progressMinDiff, but the slice is reported
        // either way.
        if (rightProgress - leftProgress >= progressMinDiff) {
            leftX = progressToX(leftProgress);
            rightX = progressToX(rightProgress);
        }
        updateSlice();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
        invalidate();
    }

    public void setMaxValue(int max) {
        // Affects only the mapping in setProgress, not the fractions reported to the listener.
        maxValue = max;
    }

    public void setProgressMinDiff(float progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
        // Truncated to whole pixels and based on the sliceRange computed in init.
        minSliceGap = (int) (sliceRange * progressMinDiff);
    }

    public void setThumbPadding(int padding) {
        // Only the padding and a redraw change here; trackStart, sliceRange and rightMaxX keep the
        // values derived in init.
        this.thumbPadding = padding;
        invalidate();
    }

    public void setThumbMaxSliceRightx(int rightMaxX) {
        // Moves the right handle's clamp and the base of the end fraction, but does not move
        // rightX itself.
        this.rightMaxX = rightMaxX;
    }

    enum SelectThumb {
        SELECT_THUMB_NONE, SELECT_THUMB_LEFT, SELECT_THUMB_RIGHT
    }

    public interface SliceChangeListener {
        void onSliceChanged(float leftProgress, float rightProgress, int changedPos);

        void onThumbTouchDown();

        void onThumbTouchUp();
    }
}
