/*
 * Draws a scale from 0 to maxValue with labels, a rounded track, ticks, a filled progress part and
 * a round thumb, and lets the user pick a whole value by dragging or tapping. All geometry comes
 * from a few dp sizes and from unit, the track width divided by maxValue, so value i sits at
 * padding + i * unit. onTouchEvent snaps to the nearest value and reports through
 * OnRulerSelectListener.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerSeekBar extends View {

    /** 0-max 整数取值 */
    private int maxValue = 10;
    /**
     * -1 means nothing is chosen yet: no progress is drawn and the thumb rests at maxValue / 2.
     */
    private int currentValue = -1;

    private int trackHeight;
    private int tickWidth;
    private int textWidth, textHeight;
    private int textGap;
    private int thumbInnerRadius;
    private int padding;

    private Paint textPaint;
    private Paint tickPaint;//刻度
    private Paint trackPaint;//背景

    private Paint progressPaint;//进度
    private Paint thumbInnerPaint;//指示器中间的点
    private Paint thumbPaint;//指示器

    private boolean dragging;
    private float downX;

    private OnRulerSelectListener listener;

    public RulerSeekBar(Context context) {
        super(context);
        initPaints();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackHeight = dp2px(6);
        tickWidth = dp2px(2);
        textGap = dp2px(4);
        thumbInnerRadius = dp2px(7);
        // padding is both the track's side inset and the outer thumb radius, so a thumb at 0 or
        // maxValue stays inside the view.
        padding = dp2px(9);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#43434A"));
        textPaint.setTextSize(dp2px(12));
        textPaint.setAntiAlias(true);

        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor("#B6EAC5"));
        tickPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#D7F6E0"));
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#22C655"));
        progressPaint.setAntiAlias(true);

        thumbInnerPaint = new Paint();
        thumbInnerPaint.setColor(Color.WHITE);
        thumbInnerPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.parseColor("#22C655"));
        thumbPaint.setAntiAlias(true);

        Rect rect = new Rect();
        textPaint.getTextBounds("0", 0, 1, rect);
        textWidth = rect.width();
        textHeight = rect.height();
    }

    public int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density and rounds half up: 9 dp at density 3 gives (int) 27.5 =
        // 27 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawTrack(Canvas canvas) {
        int top = getBgTop();
        float left = padding;
        float right = getWidth() - padding;
        canvas.drawRoundRect(left, top, right, top + trackHeight, trackHeight, trackHeight, trackPaint);
    }

    private void drawProgress(Canvas canvas) {
        if (currentValue <= 0) {
            return;
        }
        float left = padding;
        int top = getBgTop();
        // Integer division drops the remainder. Width 1080 and padding 27 give a 1026 px track and
        // unit 102, so the last value lands at 1047, a few pixels short of the track's right end.
        int unit = getBgWidth() / maxValue;
        int width = unit * currentValue;
        float right = left + width;
        canvas.drawRoundRect(left, top, right, top + trackHeight, trackHeight, trackHeight, progressPaint);
    }

    private void drawTicks(Canvas canvas) {
        int unit = getBgWidth() / maxValue;
        int tickTop = getBgTop();
        for (int i = 1; i < maxValue; i++) {
            // Each tick starts at its value position and extends tickWidth to the right; only the
            // inner values 1 to maxValue - 1 get one.
            int tickLeft0 = unit * i + padding;
            canvas.drawRect(tickLeft0, tickTop, tickLeft0 + tickWidth, tickTop + trackHeight, tickPaint);
        }
    }

    private void drawLabels(Canvas canvas) {
        int unit = getBgWidth() / maxValue;

        canvas.drawText("0", padding, textHeight + textGap, textPaint);
        for (int i = 1; i < maxValue; i++) {
            // Inner labels are centred using the width of the digit 0. The baseline sits one
            // textGap below the text height.
            canvas.drawText(String.valueOf(i), unit * i - textWidth / 2f + padding, textHeight + textGap, textPaint);
        }
        // The last label is placed against the right inset, leaving room for two digit widths.
        canvas.drawText(String.valueOf(maxValue), getWidth() - padding - textWidth * 2, textHeight + textGap, textPaint);
    }

    private void drawThumb(Canvas canvas) {
        int unit = getBgWidth() / maxValue;
        int value = currentValue < 0 ? maxValue / 2 : currentValue;
        int thumbTop = getThumbTop();

        float thumbLeft = unit * value + padding;
        // The outer circle's radius is padding, so the thumb spans from thumbTop to thumbTop + 2 *
        // padding.
        float thumbCenterY = thumbTop + padding;
        canvas.drawCircle(thumbLeft, thumbCenterY, padding, thumbPaint);
        canvas.drawCircle(thumbLeft, thumbCenterY, thumbInnerRadius, thumbInnerPaint);
    }

    private int nearestValue(float x) {
        int unit = getBgWidth() / maxValue;
        // Scans every value. The strict comparison keeps the lower value on a tie, and a finger
        // past either end snaps to 0 or maxValue.
        int nearestV = currentValue;
        int mindist = Integer.MAX_VALUE;
        for (int i = 0; i <= maxValue; i++) {
            int dist = (int) Math.abs(x - (i * unit + padding));
            if (dist < mindist) {
                nearestV = i;
                mindist = dist;
            }
        }
        return nearestV;
    }

    /**
     * 背景条在指示器高度范围内垂直居中
     */
    private int getBgTop() {
        // Centres the track within the thumb's height: with padding 27 and trackHeight 18, the
        // track starts (54 - 18) / 2 = 18 px below thumbTop.
        int center = getThumbTop() + (padding * 2 - trackHeight) / 2;
        return center;
    }

    private int getBgWidth() {
        return getWidth() - padding * 2;
    }

    private int getThumbTop() {
        // Leaves room for the label row (text height plus one gap) and one more gap above the
        // thumb.
        return textHeight + textGap * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0) {
            return;
        }
        drawTrack(canvas);
        drawProgress(canvas);
        drawTicks(canvas);
        drawLabels(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            hSize = MeasureSpec.makeMeasureSpec(getThumbTop() + dp2px(6) + padding * 2, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), hSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();

                break;
            case MotionEvent.ACTION_MOVE:
                int nearestV = nearestValue(ev.getX());
                int unit = getBgWidth() / maxValue;
                // A move takes effect only after the finger has gone more than one unit from its
                // down point. From then on dragging stays set, so each new nearest value is
                // applied, sent to onValueSelected and marked by a 1 ms vibration.
                if (currentValue != nearestV && (Math.abs(downX - ev.getX()) > unit || dragging)) {
                    dragging = true;
                    currentValue = nearestV;
                    invalidate();
                    if (listener != null) {
                        listener.onValueSelected(currentValue);
                    }
                    // Any failure, such as a missing VIBRATE permission, is printed and otherwise
                    // ignored, so selection still works.
                    try {
                        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without dragging still snaps to the nearest value; onSelectFinished fires
                // on every up, whether or not the value changed.
                nearestV = nearestValue(ev.getX());
                if (currentValue != nearestV) {
                    currentValue = nearestV;
                    invalidate();
                    if (listener != null) {
                        listener.onValueSelected(currentValue);
                    }
                }
                if (listener != null) {
                    listener.onSelectFinished();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports finished only if a drag had started.
                if (dragging){
                    if (listener != null) {
                        listener.onSelectFinished();
                    }
                }
                dragging = false;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setMaxValue(int maxValue) {
        // Must stay positive, because drawing and touch handling divide by it; this setter
        // requests no redraw.
        this.maxValue = maxValue;
    }

    public void setOnRulerSelectListener(OnRulerSelectListener onRulerSelectListener) {
        this.listener = onRulerSelectListener;
    }

    public interface OnRulerSelectListener {

        void onValueSelected(int value);

        void onSelectFinished();
    }
}
