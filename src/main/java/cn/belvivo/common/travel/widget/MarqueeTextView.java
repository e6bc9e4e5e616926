/*
 * A single-line text view that scrolls its text horizontally when it is wider than the view,
 * driven by a linear Scroller that TextView advances in computeScroll. startMarquee measures the
 * text after layout, computes distance and duration, and starts the scroll after an initial delay
 * on the first run. computeScroll notices the end, then either stops (single mode) or rewinds and
 * starts again on the handler. isIdle and firstRun are the shared state that keeps runs from
 * overlapping and decides whether the start is delayed.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

import cn.belvivo.R;
import cn.belvivo.common.utils.DensityUtil;

import java.util.Objects;

/**
 * @description: 文本滚动控件
 */
public class MarqueeTextView extends AppCompatTextView {
    private Scroller scroller;

    /**
     * isIdle is false only while a scroll is running or about to finish; firstRun decides whether
     * startMarquee waits scrollFirstDelay first.
     */
    private boolean isIdle = true;
    private boolean firstRun = true;

    /**
     * The last non-empty text set; its painted width decides whether and how far to scroll.
     */
    private CharSequence text;
    /**
     * 滚动间隔
     */
    private int scrollInterval;
    /**
     * 滚动速度
     */
    private int rollingSpeed;
    /**
     * 滚动模式<br>
     * 100：无限滚动<br>
     * 101：单次滚动<br>
     */
    private int scrollMode;
    /**
     * 开始滚动前延迟时间
     */
    private int scrollFirstDelay;

    private boolean started = false;
    private boolean autoStart = false;

    /**
     * Main-thread handler for all timed steps; removeCallbacksAndMessages(null) cancels all of
     * them at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private int measureTextWidth(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Width of the glyph bounds drawn with the view's paint, so it follows the current text
        // size and typeface.
        TextPaint paint = getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(text.toString(), 0, text.length(), rect);
        return rect.width();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);

        this.scrollInterval = t.getInt(R.styleable.MarqueeTextView_scroll_interval, 1000);
        this.rollingSpeed = t.getInt(R.styleable.MarqueeTextView_scroll_speed, 100);
        this.scrollMode = t.getInt(R.styleable.MarqueeTextView_scroll_mode, 100);
        this.scrollFirstDelay = t.getInt(R.styleable.MarqueeTextView_scroll_first_delay, 1000);
        this.autoStart = t.getBoolean(R.styleable.MarqueeTextView_scroll_auto_start, false);
        t.recycle();

        // Single line with no ellipsis, so overflowing text is drawn in full and can be scrolled
        // into view.
        setSingleLine();
        setEllipsize(null);
    }

    @Override
    public void computeScroll() {
        // TextView's computeScroll moves the text along the installed Scroller; the rest only
        // handles the end of a run.
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // A scroll has just finished. In repeat mode the text rewinds after scrollFirstDelay and
        // scrolls again after twice that: with 1000 ms the text rests at its end for 1 s and at
        // its start for 1 s.
        if (scroller.isFinished() && !isIdle) {
            if (scrollMode == 101) {
                stopMarquee();
                return;
            }
            isIdle = true;
            firstRun = false;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroller.startScroll(0, 0, 0, 0, 0);
                    invalidate();
                }
            }, scrollFirstDelay);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMarquee();
                }
            }, scrollFirstDelay * 2);
        }
    }

    public int getRndDuration() {
        return scrollInterval;
    }

    public int getRollingSpeed() {
        return rollingSpeed;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /**
     * Ignored while a run is active, so repeated calls do not start overlapping scrolls.
     */
    public void startMarquee() {
        if (!isIdle) {
            return;
        }
        // Posted so the width is taken after layout; text that fits the view never scrolls.
        post(new Runnable() {
            @Override
            public void run() {
                int myTextViewWidth = measureTextWidth(text);
                if (myTextViewWidth > getWidth()) {

                    setHorizontallyScrolling(true);
                    if (scroller == null) {
                        scroller = new Scroller(getContext(), new LinearInterpolator());
                        setScroller(scroller);
                    }
                    // Scrolls 8 dp past the overflow; duration grows with the distance: with
                    // interval 1000, speed 100 and 300 px the run lasts 3000 ms, so rollingSpeed
                    // pixels pass per scrollInterval.
                    final int scrollingLen = myTextViewWidth - getWidth() + DensityUtil.dpToPx(8);
                    final int duration = (int) (scrollInterval * scrollingLen * 1.0 / rollingSpeed);
                    // Only the first run waits scrollFirstDelay; pending handler tasks are
                    // cancelled first so one delayed start remains.
                    if (firstRun) {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scroller.startScroll(0, 0, scrollingLen, 0, duration);
                                invalidate();
                                // isIdle turns false only when the scroll really begins, which is
                                // what computeScroll waits for.
                                isIdle = false;
                            }
                        }, scrollFirstDelay);
                    } else {
                        scroller.startScroll(0, 0, scrollingLen, 0, duration);
                        invalidate();
                        isIdle = false;
                    }

                }
            }
        });
    }

    /**
     * Resets to a fresh first run so the next start is delayed again.
     */
    public void restartMarquee() {
        isIdle = true;
        firstRun = true;
        startMarquee();
    }

    public void stopMarquee() {
        // Does nothing until a scroll has been set up; otherwise it cancels pending steps and
        // jumps the text back to its start.
        if (scroller == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        isIdle = true;
        scroller.startScroll(0, 0, 0, 0, 0);
        invalidate();
    }

    public void setRndDuration(int rndDuration) {
        this.scrollInterval = rndDuration;
    }

    public void setRollingSpeed(int rollingSpeed) {
        this.rollingSpeed = rollingSpeed;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    @Override
    public void setText(CharSequence newText, BufferType type) {
        super.setText(newText, type);
        // The view always shows the new text, but an empty or unchanged value leaves the tracked
        // text and any running scroll alone.
        if (TextUtils.isEmpty(newText) || Objects.equals(newText, text)) {
            return;
        }
        text = newText;
        // With auto start, scrolling begins only on the first qualifying text; later texts are
        // measured only on the next startMarquee or restartMarquee call.
        if (autoStart && !started) {
            started = true;
            restartMarquee();
        }
    }
}
