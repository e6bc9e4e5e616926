/*
 * Draws a scrolling picker wheel of strings, marks the row in the centre band as selected and
 * reports it to an OnSelectListener on the UI thread. Drags in onTouchEvent change the shared
 * scrollOffset, and updateItems turns that offset into the visibleItems window, wrapping around
 * when cyclic scrolling is possible and clamping otherwise. Flings and settling run on a
 * HandlerThread that exists only while the view is attached: ScrollHandler steps a decelerating
 * fling every 10 ms, settleScroll walks the offset to the nearest row, and snapToItem aligns and
 * reports it. visibleItems doubles as the lock between the UI and scroll threads. After setData,
 * rows appear once updateItems runs, which updateData, setDefault and a height change in onMeasure
 * each do.
 */
package cn.belvivo.cccx_rent.widget.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.belvivo.cccx_rent.R;

/**
 * Rows sit at fixed multiples of unitHeight, scrollOffset shifts them all, and the row whose top
 * lands in the middle band of the view counts as selected.
 */
public class WheelView extends View {

    private static final String TAG = "WheelView";

    /**
     * 惯性系数
     */
    private static final int VELOCITY_DIVISOR = 10;

    /**
     * 滚动状态
     */
    private static final int STATE_IDLE = 0x001;
    private static final int STATE_SCROLLING = 0x002;

    /**
     * 惯性滚动时，发送msg的动画参数
     */
    private static final int ANIMATION_FRAMES = 200;
    /**
     * Messages handled by ScrollHandler on the scroll thread: MSG_SCROLL advances one fling frame,
     * MSG_FINISH ends a fling and starts settling, and MSG_STOP halts a fling after a new touch or
     * a boundary clamp.
     */
    private static final int MSG_SCROLL = 10010;
    private static final int MSG_FINISH = 10011;
    private static final int MSG_STOP = 10012;

    /**
     * Passed to Thread.setPriority for the scroll thread; 1 equals Thread.MIN_PRIORITY.
     */
    private static final int THREAD_PRIORITY = 1;


    // 是否被触摸
    private boolean touching = false;
    // item列表
    private ArrayList<WheelItem> itemList = new ArrayList<WheelItem>();
    // text列表
    private ArrayList<String> dataList = new ArrayList<String>();

    // 按下的时间，用于判断点击
    private long downTime = 0;

    /**
     * attrs （float）
     */
    //  屏幕像素密度
    private float density = 1;

    //   最小滚动距离
    private int minStep = 1;
    //最小拖动距离

    private int touchSlop = 2;
    //   点击Touch要求的时间上限
    private int tapTimeout = 100;
    //   最大和最小滑动速度
    private int minFlingVelocity;
    /**
     * Fling limits in pixels per second from ViewConfiguration; only readAttributes sets them, so
     * a view built with the one-argument constructor keeps both at 0.
     */
    private int maxFlingVelocity;

    // 分割线颜色
    private int lineColor = Color.BLACK;
    //   分割线高度
    private float lineHeight = 1;
    //    普通文字大小
    private float normalTextSize = 14;
    //   选中文字大小
    private float selectedTextSize = 22;
    //    每一单元的高度
    private float unitHeight = 50;
    //     可见条目数量
    private int itemNumber = 7;

    //    普通文字颜色
    private int normalTextColor = Color.BLACK;
    //    选中文字颜色
    private int selectedTextColor = Color.RED;

    // 是否可用
    private boolean enabled = true;
    //  是否强制选中,默认true
    private boolean noEmpty = true;
    // 是否循环
    private boolean cyclic = true;

    //    数值变化的时候重新绘制
    private boolean rebuilding = false;


    /**
     * Full view height in pixels; starts as unitHeight * itemNumber and is replaced by the
     * measured height in onMeasure.
     */
    private float contentHeight;
    private float viewWidth;
    private Paint linePaint;

    /**
     * Last index passed to setDefault, reapplied by onMeasure when no row is selected after a
     * height change.
     */
    private int defaultIndex;

    /**
     * Background thread and its handler for flings and settling; both are created in
     * onAttachedToWindow, scrollHandler is cleared on detach, and every caller checks it for null.
     */
    private HandlerThread scrollThread;
    private Handler scrollHandler;
    /**
     * Window of itemNumber + DEFAULT_SHADOW_COUNT rows for the current frame; slot j is drawn at j
     * * unitHeight minus the sub-row remainder, so slot itemNumber / 2 holds the centre row. The
     * array is also the lock shared by the UI and scroll threads.
     */
    private WheelItem[] visibleItems;
    /**
     * Posts listener callbacks to the UI thread, since window updates and snapping also run on the
     * scroll thread.
     */
    private Handler mainHandler;

    // 滑动的距离
    private int scrollOffset;
    //惯性旋转信息
    int flingDistance;
    /**
     * Direction of the last fling, stored as the finger's vertical displacement (y - downY) rather
     * than a speed; only its sign is read.
     */
    private int flingVelocity;
    /**
     * Interpolated distance reached at the previous fling frame; each frame scrolls by the
     * difference to the new value.
     */
    private int lastOffset;

    //    Item选中回调
    private OnSelectListener listener;
    // 用于判断点击和计算滑动距离
    private int downY;
    /**
     * Y of the previous move event, so each ACTION_MOVE scrolls by the delta since then.
     */
    private int lastY;
    private VelocityTracker velocityTracker;
    //   循环滚动
    private boolean cyclicEnabled = true;
    /**
     * Extra slots beyond itemNumber so rows partly scrolled into view at the top and bottom edges
     * still have items to draw.
     */
    private static final int DEFAULT_SHADOW_COUNT = 2;
    /**
     * contentHeight seen by the last rebuild in onMeasure; starting at 0 makes the first measure
     * with a non-zero height rebuild.
     */
    private float lastHeight;

    /**
     * Without attributes readAttributes is skipped, so density, touch slop, tap timeout and fling
     * limits keep their field defaults; the window array and main handler are created here
     * instead.
     */
    public WheelView(Context context) {
        super(context);
        visibleItems = new WheelItem[itemNumber + DEFAULT_SHADOW_COUNT];
        mainHandler = new Handler(Looper.getMainLooper());
        rebuildItems();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        rebuildItems();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        rebuildItems();
    }

    /**
     * Reads the styled attributes, then derives pixel thresholds and sizes the row window; both
     * attribute constructors call it before rebuildItems.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.WheelView);
        //每一个单元的高度

        unitHeight = (int) a.getDimension(R.styleable.WheelView_unitHeight, unitHeight);

        //  每一大条目可见数量
        itemNumber = a.getInt(R.styleable.WheelView_itemNumber, itemNumber);
        // 普通文字大小
        normalTextSize = a.getDimension(R.styleable.WheelView_normalTextSize, normalTextSize);
        //选中文字大小
        selectedTextSize = a.getDimension(R.styleable.WheelView_selectedTextSize, selectedTextSize);

        normalTextColor = a.getColor(R.styleable.WheelView_normalTextColor, normalTextColor);

        selectedTextColor = a.getColor(R.styleable.WheelView_selectedTextColor, selectedTextColor);

        lineColor = a.getColor(R.styleable.WheelView_lineColor, lineColor);

        lineHeight = a.getDimension(R.styleable.WheelView_lineHeight, lineHeight);

        // noEmpty lets snapToItem align and report a row after scrolling; when false, snapping
        // does nothing.
        noEmpty = a.getBoolean(R.styleable.WheelView_noEmpty, true);
        //      是否可用
        enabled = a.getBoolean(R.styleable.WheelView_isEnable, true);
        //    是否循环
        cyclic = a.getBoolean(R.styleable.WheelView_isCyclic, true);
        a.recycle();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;


        // 最小可滑动距离
        minStep = Math.max(1, (int) (1 * density));


        // The settle step is one density pixel but at least 1, so settling always advances; touch
        // slop is two density pixels, e.g. 6 px at density 3.
        touchSlop = (int) (2 * density);

        // Provisional height until onMeasure sees a height spec; the window array is resized here
        // because itemNumber may have changed.
        contentHeight = unitHeight * itemNumber;
        visibleItems = new WheelItem[itemNumber + DEFAULT_SHADOW_COUNT];

        ViewConfiguration configuration = ViewConfiguration.get(context);
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Scaled to the screen in pixels per second, matching VelocityTracker output.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each attach starts a new scroll thread; flings and settling need it, so they do nothing
     * before the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scrollThread = new HandlerThread("goOnHandlerThread");
        scrollThread.setPriority(THREAD_PRIORITY);
        scrollThread.start();
        scrollHandler = new ScrollHandler(scrollThread.getLooper());

    }

    @Override
    protected void onDetachedFromWindow() {
        // Quitting drops queued fling frames, and clearing scrollHandler turns later fling and
        // settle requests into no-ops.
        if (scrollThread != null && scrollThread.isAlive()) {
            scrollThread.quit();
            scrollHandler = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 根据数据数量决定是否可循环
     *
     * @param cycle
     */
    private void updateCyclic(boolean cycle) {

        // Wrapping needs at least as many rows as window slots, so no row appears twice in the
        // window; with itemNumber 7 that is 9 rows.
        if (dataList.size() < itemNumber + DEFAULT_SHADOW_COUNT) {
            cyclicEnabled = false;
        } else {
            cyclicEnabled = cycle;
        }

    }

    /**
     * 开始惯性滑动
     *
     * @param velocity
     */
    private synchronized void fling(int velocity, long direction) {
        // Restarts the frame count; e.g. a 3000 px/s fling covers 3000 / VELOCITY_DIVISOR = 300
        // px, and a fling in the same direction as the last one adds its distance to flingDistance
        // instead of replacing it.
        frame = 0;

        int distance = Math.abs(velocity / VELOCITY_DIVISOR);
        //  如果累加和velocity同向，累加distance，逆向则不累加
        if (flingVelocity * direction > 0) {
            flingDistance += distance;
        } else {
            flingDistance = distance;
        }
        flingVelocity = (int) direction;
        // Touches and boundary stops clear animating, which ends the fling at its next frame.
        animating = true;

        if (scrollHandler != null) {
            scrollHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (enabled) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(event);

            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 停止滚动
                    //是否为触摸状态
                    if (touching) {
                        // touching is still true while a fling runs, so a new press halts it:
                        // pending frames are removed and MSG_STOP resets the fling state.
                        animating = false;
                        if (scrollHandler != null) {
                            scrollHandler.removeMessages(MSG_SCROLL);
                            scrollHandler.sendEmptyMessage(MSG_STOP);
                        }
                    }
                    touching = true;
                    downY = (int) event.getY();
                    lastY = (int) event.getY();

                    // Press time, compared with tapTimeout on release to tell a tap from a slow
                    // drag.
                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    // 通过时间和位移判断是否需要惯性滑动
                    long time = System.currentTimeMillis() - downTime;

                    VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int yVelocity = (int) velocityTracker.getYVelocity();

                    // Fast releases fling, with the finger displacement giving the direction.
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        // 开始滑动
                        fling(yVelocity, y - downY);
                    } else {

                        // A release that moved more than touchSlop or lasted longer than
                        // tapTimeout settles to the nearest row; otherwise it is a tap, handled by
                        // where it landed.
                        if (Math.abs(y - downY) > touchSlop || time > tapTimeout) {
                            // 抬起操作
                            settleScroll(y - downY);
                        } else {
                            // 点击操作

                            if ((downY < ((unitHeight * (itemNumber / 2)) + ((unitHeight * 1.0f) / 3.0F))) && downY > 0) {
                                // Tap above the centre row, e.g. y from 0 to about 166.7 with
                                // unitHeight 50 and itemNumber 7: rows move down 16 px, and with
                                // 20 px text the centre row at 166 leaves the band 135 to 165, so
                                // settling from the top centres the row above, now at 116.
                                scrollBy((int) ((unitHeight) / 3.0F));
                                settleScroll((int) (unitHeight) / 3);
                            } else if (downY > (contentHeight - (unitHeight * (itemNumber / 2)) - ((unitHeight * 1.0f) / 3.0F)) && downY < contentHeight) {
                                // Tap below the centre row (y above about 183.3 in the same
                                // example): the mirror case, moving rows up and settling from the
                                // bottom.
                                scrollBy(-((int) ((unitHeight) / 3.0F)));
                                settleScroll((-(int) (unitHeight) / 3));
                            } else {
                                // Tap on the centre row: align it without moving to another row.
                                snapToItem(y - downY);
                            }
                        }
                        // Only the non-fling path clears touching here; after a fling it stays
                        // true until ScrollHandler finishes or stops it.
                        touching = false;
                    }
                    // Recycle the tracker for now that we are starting a fresh motion
                    this.velocityTracker.recycle();
                    // Cleared so the next ACTION_DOWN obtains a new tracker.
                    this.velocityTracker = null;
                    break;

                case MotionEvent.ACTION_MOVE:
                    animating = false;
                    // Dragging cancels a running fling, which ScrollHandler sees as !animating on
                    // its next frame.
                    touching = true;
                    scrollBy(y - lastY);
                    lastY = y;

                    break;
            }
        }

        // Events are consumed even while disabled.
        return true;
    }

    /**
     * Row positions are fixed at index * unitHeight and scrolling only changes each row's offset;
     * visibleItems is not refilled here, so updateItems must run before the new rows show.
     */
    private void rebuildItems() {
        rebuilding = true;
        itemList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            WheelItem item = new WheelItem();
            item.index = i;


            item.setText(dataList.get(i));
            item.xOffset = 0;
            item.position = (int) (i * unitHeight);

            itemList.add(item);
        }
        rebuilding = false;
        updateCyclic(cyclic);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST only shrinks: e.g. 7 rows of 50 px in at most 300 px gives contentHeight 300 and
        // unitHeight 42.
        if (mode == View.MeasureSpec.AT_MOST) {
            int size;
            size = View.MeasureSpec.getSize(heightMeasureSpec);
            if (size < contentHeight && size != 0) {
                contentHeight = size;
                unitHeight = (int) (contentHeight / itemNumber);
            }
        } else if (mode == View.MeasureSpec.EXACTLY) {
            // EXACTLY takes the given height; UNSPECIFIED keeps the current contentHeight.
            contentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            unitHeight = (int) (contentHeight / itemNumber);
        }

        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (int) contentHeight);

         // A height change moves every row position, so rows are rebuilt and the selection
         // restored: the currently selected index if one exists, otherwise defaultIndex.
         if (Math.abs(lastHeight - contentHeight) > 0.1) {

             int selected = getSelected();
             rebuildItems();
             if (selected != -1) {
                 setDefault(selected);
             } else {
                 setDefault(defaultIndex);
             }

            lastHeight = contentHeight;

         }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取宽度
        viewWidth = getWidth();
        // Order matters: rows paint over the lines and the shadow bands paint over the rows.
        drawLines(canvas);
        drawItems(canvas);
        drawShadows(canvas);
    }

    /**
     * 绘制分割线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineHeight);
        }
        // The lines bound the centre row, each inset by lineHeight; e.g. contentHeight 350,
        // unitHeight 50 and lineHeight 1 give y = 151 and y = 199.
        canvas.drawLine(0, contentHeight / 2.0f - unitHeight / 2.0f + lineHeight, viewWidth,
                contentHeight / 2.0f - unitHeight / 2.0f + lineHeight, linePaint);
        canvas.drawLine(0, contentHeight / 2.0f + unitHeight / 2.0f - lineHeight, viewWidth,
                contentHeight / 2.0f + unitHeight / 2.0f - lineHeight, linePaint);
    }

    /**
     * 绘制条目
     *
     * @param canvas
     */
    private synchronized void drawItems(Canvas canvas) {
        // Skips the frame while rebuildItems is replacing rows.
        if (rebuilding) {
            return;
        }

        synchronized (visibleItems) {
            for (int i = 0; i < visibleItems.length; i++) {
                WheelItem item = visibleItems[i];
                if (item != null) {
                    item.drawItem(canvas, getMeasuredWidth(), i);
                }
            }
        }

    }

    /**
     * 绘制上下阴影
     *
     * @param canvas
     */
    private void drawShadows(Canvas canvas) {
        // 上面的阴影
        LinearGradient lg = new LinearGradient(0, 0, 0, unitHeight, 0xd8ffffff, 0xc0ffffff, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(lg);
        // The top band covers the itemNumber / 2 rows above centre, e.g. 150 px for 7 rows of 50;
        // the bottom band mirrors it, leaving the centre row uncovered.
        canvas.drawRect(0, 0, viewWidth, (unitHeight) * (itemNumber / 2), paint);

        // 下面的阴影
        LinearGradient el = new LinearGradient(0, contentHeight - unitHeight, 0, contentHeight, 0xc0ffffff, 0xd8ffffff, Shader.TileMode.MIRROR);
        Paint eg = new Paint();
        eg.setShader(el);
        canvas.drawRect(0, contentHeight - (itemNumber / 2) * unitHeight, viewWidth, contentHeight, eg);
    }

    /**
     * 计算停止滚动时要调整的距离
     *
     * @param direction
     */
    private void snapToItem(int direction) {
        // Runs on the UI thread for taps and on the scroll thread after settleScroll, which is why
        // adjustScroll redraws with postInvalidate.
        int offset = 0;
        if (noEmpty) {
            synchronized (visibleItems) {
                // Refreshes the window first so isSelected sees current positions.
                updateItems();
                for (WheelItem item : visibleItems) {
                    if (item != null && item.isSelected()) {
                        offset = (int) item.getCenterOffset();
                        // 通知选中
                        notifySelected(item);
                        // 调整滚动
                        adjustScroll(offset);
                        return;
                    }
                }

                // No row in the selection band: take the first row within one unitHeight of
                // centre, scanning from the top when moving down and from the bottom otherwise.
                if (direction > 0) {
                    for (int i = 0; i < visibleItems.length; i++) {
                        if (visibleItems[i] != null && visibleItems[i].isNearCenter()) {
                            offset = (int) visibleItems[i].getCenterOffset();
                            // 通知选中
                            notifySelected(visibleItems[i]);
                            adjustScroll(offset);
                            return;
                        }
                    }
                } else {
                    for (int i = visibleItems.length - 1; i >= 0; i--) {
                        if (visibleItems[i] != null && visibleItems[i].isNearCenter()) {
                            offset = (int) visibleItems[i].getCenterOffset();
                            // 通知选中
                            notifySelected(visibleItems[i]);
                            adjustScroll(offset);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 在主线程通知选中
     *
     * @param item
     */
    private void notifySelected(final WheelItem item) {
        if (listener != null) {
            // The listener is captured now, so a later setOnSelectListener does not redirect an
            // already posted callback.
            final OnSelectListener selectedListener = listener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    selectedListener.onItemSelected(item.index, item.getText());
                }
            });
        }
    }

    /**
     * 滑动指定距离
     *
     * @param offset
     */
    private void scrollBy(int offset) {
        synchronized (visibleItems) {
            // A positive offset (finger moving down) lowers scrollOffset, which shifts every row
            // down.
            scrollOffset -= offset;
            updateItems();
        }
        invalidate();
    }

    /**
     * Scroll-thread variant: updateItems takes the window lock itself, and postInvalidate
     * schedules the redraw on the UI thread.
     */
    private void postScrollBy(int offset) {
        scrollOffset -= offset;
        updateItems();
        postInvalidate();
    }

    // 更新显示的Item
    private void updateItems() {
        if (itemList != null && !itemList.isEmpty()) {
            int offset;
            int position;
            // 如果cyclic=false，则需要判断边界
            if (cyclicEnabled) {
                // 最顶端
                if (scrollOffset > unitHeight * itemList.size()) {
                    // Keeps scrollOffset within one full turn of unitHeight * size; e.g. with 10
                    // rows of 50 px, 530 becomes 30 and -30 becomes 470.
                    scrollOffset = scrollOffset % ((int) unitHeight * itemList.size());
                }
                // 最底端
                else if (scrollOffset < 0) {
                    scrollOffset = (int) unitHeight * itemList.size() + scrollOffset % ((int) unitHeight * itemList.size());
                }

                offset = scrollOffset;
                int startPos = itemList.get(0).position + offset;
                // startIndex is the first row in the window and position the part of a row already
                // scrolled past; e.g. unitHeight 50 and scrollOffset 130 give startIndex 2 and
                // position 30, so slot 3 shows row 5 at y 120.
                int startIndex = (int) Math.abs((startPos / unitHeight));
                position = (int) (startPos - unitHeight * startIndex);
                synchronized (visibleItems) {
                    for (int j = 0; j < visibleItems.length; j++) {
                        int index = j + startIndex;
                        // Indexes past either end wrap once, which suffices because the window
                        // never holds more slots than the list has rows.
                        if (index < 0) {
                            index += itemList.size();
                        } else if (index >= itemList.size()) {
                            index -= itemList.size();
                        }
                        visibleItems[j] = itemList.get(index);
                        // Gives each slot a top of j * unitHeight - position whether or not its
                        // index wrapped.
                        visibleItems[j].setOffset((int) (((j - index) % itemList.size()) * unitHeight) - position);
                    }
                }
            } else {
                // 最底端
                if (scrollHandler != null) {
                    // Clamps so the first or last row can reach the centre slot but no further;
                    // e.g. 10 rows of 50 px with itemNumber 7 allow -150 to 300. MSG_STOP clears
                    // animating, so a running fling ends on its next frame and settles.
                    if (scrollOffset > unitHeight * itemList.size() - (itemNumber / 2) * unitHeight - unitHeight) {
                        scrollOffset = (int) (unitHeight * itemList.size() - (itemNumber / 2) * unitHeight - unitHeight);
                        scrollHandler.removeMessages(MSG_SCROLL);
                        scrollHandler.sendEmptyMessage(MSG_STOP);
                    }
                    // 最顶端
                    else if (scrollOffset < -(itemNumber / 2) * unitHeight) {
                        scrollOffset = (int) (-(itemNumber / 2) * unitHeight);
                        scrollHandler.removeMessages(MSG_SCROLL);
                        scrollHandler.sendEmptyMessage(MSG_STOP);
                    }

                    offset = scrollOffset;
                    int startPos = itemList.get(0).position + offset;
                    // The cast truncates toward zero, so a negative startPos gives a negative
                    // position; e.g. -130 gives startIndex -2 and position -30.
                    int startIndex = (int) (startPos / unitHeight);
                    position = (int) (startPos - unitHeight * startIndex);
                    synchronized (visibleItems) {
                        for (int j = 0; j < visibleItems.length; j++) {
                            int index = j + startIndex;
                            if (index < 0) {
                                // Slots before the first row or after the last are left empty.
                                index = -1;
                            } else if (index >= itemList.size()) {
                                index = -1;
                            }
                            if (index == -1) {
                                visibleItems[j] = null;
                            } else {
                                visibleItems[j] = itemList.get(index);
                                visibleItems[j].setOffset((int) (((j - index)) * unitHeight) - position);
                            }
                        }
                    }

                }
            }

            // 通知正在滑动
            if (listener != null && visibleItems[itemNumber / 2] != null) {
                // Reported on every window update, including setDefault and settling steps, on the
                // UI thread.
                final OnSelectListener scrolledListener = listener;
                final WheelItem centerItem = visibleItems[itemNumber / 2];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrolledListener.onItemScrolled(centerItem.index,
                                centerItem.getText());
                    }
                });
            }
        }
    }

    /**
     * scroll to selected item
     *
     * @param direction
     */
    private synchronized void settleScroll(final int direction) {
        // Settling is queued behind any pending messages on the scroll thread, so it can sleep
        // between steps without blocking the UI.
        if (scrollHandler != null) {
            scrollHandler.post(new Runnable() {
                @Override
                public void run() {
                    int offsetToCenter = 0;
                    updateItems();
                    // Prefer the row already in the selection band; otherwise the nearest row,
                    // scanning from the top when direction is positive and from the bottom
                    // otherwise.
                    int selected = getSelected();
                    if (selected != -1) {
                        offsetToCenter = (int) itemList.get(selected).getCenterOffset();
                    } else {
                        synchronized (visibleItems) {
                            if (direction > 0) {
                                for (int i = 0; i < visibleItems.length; i++) {
                                    if (visibleItems[i] != null && visibleItems[i].isNearCenter()) {
                                        offsetToCenter = (int) visibleItems[i].getCenterOffset();
                                        break;
                                    }
                                }
                            } else {
                                for (int i = visibleItems.length - 1; i >= 0; i--) {
                                    if (visibleItems[i] != null && visibleItems[i].isNearCenter()) {
                                        offsetToCenter = (int) visibleItems[i].getCenterOffset();
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Moves toward centre by minStep pixels every 10 ms; e.g. offsetToCenter 34
                    // with minStep 1 takes 34 steps, about 340 ms.
                    int offsetAbs = offsetToCenter > 0 ? offsetToCenter : offsetToCenter * -1;
                    int absdirection = offsetToCenter > 0 ? 1 : -1;
                    int delt = minStep;
                    while (offsetAbs != 0) {
                        offsetAbs -= delt;
                        if (offsetAbs >= 0) {
                            synchronized (visibleItems) {
                                scrollOffset = scrollOffset - delt * absdirection;
                                updateItems();
                            }
                            postInvalidate();
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            synchronized (visibleItems) {
                                scrollOffset = scrollOffset - absdirection * offsetAbs;
                                updateItems();
                            }
                            postInvalidate();
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    // snapToItem then aligns the row exactly and reports it as selected.
                    snapToItem(direction);
                }
            });
        }
    }

    /**
     * 调整自己滚移到中心
     *
     * @param offset
     */
    private void adjustScroll(int offset) {
        // A positive offset means the row sits above centre; lowering scrollOffset by it moves the
        // row down onto centre.
        scrollOffset -= offset;
        updateItems();
        postInvalidate();
    }

    /**
     * 命令式刷新数据
     *
     * @param data
     */
    public void setData(ArrayList<String> data) {
        // The list is stored as given and rows are rebuilt, but the window is refilled only by a
        // later updateItems, such as in updateData or setDefault.
        this.dataList = data;
        rebuildItems();
    }

    public void updateData(ArrayList<String> data) {
        setData(data);
        // Refills the window from the current scrollOffset so the new rows draw on the next frame.
        updateItems();
        invalidate();
    }

    /**
     * 获取选中条目INDEX
     *
     * @return
     */
    public int getSelected() {
        // isSelected depends on drawn text bounds, so before rows have been drawn this returns -1.
        synchronized (visibleItems) {
            for (WheelItem item : visibleItems) {
                if (item != null && item.isSelected()) {
                    return item.index;
                }
            }
        }
        return -1;
    }

    /**
     * 获取选中条目TEXT
     *
     * @return
     */
    public String getSelectedText() {
        synchronized (visibleItems) {
            for (WheelItem item : visibleItems) {
                if (item != null && item.isSelected()) {
                    return item.getText();
                }
            }
        }
        // Empty string when no row is in the selection band.
        return "";
    }


    /**
     * Wheel is touching
     *
     * @return
     */
    public boolean isTouching() {
        return touching;
    }

    /**
     * Whether wheel scrolling is enabled
     *
     * @return
     */
    public boolean isScrollEnabled() {
        return enabled;
    }

    /**
     * Set wheel scroll enabled
     *
     * @param enabled
     */
    public void setEnable(boolean enabled) {
        // Gates only touch handling; setDefault and setData still move the wheel.
        this.enabled = enabled;
    }

    /**
     * 设置默认选中
     *
     * @param index
     */
    public void setDefault(int index) {
        // Does nothing for an empty list; defaultIndex is kept even when out of range, but only a
        // valid index moves the wheel.
        if (itemList != null && !itemList.isEmpty()) {
            this.defaultIndex = index;
            if (index <= itemList.size() - 1 && index >= 0) {
                // Resetting scrollOffset and every row offset puts row i at i * unitHeight, so
                // getCenterOffset is right even for a row outside the window; e.g. index 5 with 7
                // rows of 50 gives offset -100 and scrollOffset 100, centring row 5.
                scrollOffset = 0;
                for (WheelItem item : itemList) {
                    item.offset = 0;
                }
                updateItems();
                adjustScroll((int) itemList.get(index).getCenterOffset());
            }

        }
    }

    public int getListSize() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * 获取Index处指定文字
     *
     * @param index
     * @return
     */
    public String getItemText(int index) {
        // Empty string for an empty list; an index outside a non-empty list throws
        // IndexOutOfBoundsException from ArrayList.get.
        return itemList == null || itemList.isEmpty() ? "" : itemList.get(index).getText();

    }

    /**
     * Listener for item selection
     */
    public interface OnSelectListener {
        /**
         * Called on the UI thread after the wheel settles on a row or a tapped row is aligned.
         */
        void onItemSelected(int index, String text);

        /**
         * Called on the UI thread on each window update, with the row in the centre slot.
         */
        void onItemScrolled(int index, String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 用于绘制,表示条目的内部类
     */
    private class WheelItem {
        /**
         * Paint and bounds are created on first draw; textBounds also feeds isSelected, so an
         * undrawn row is never selected.
         */
        private TextPaint textPaint;
        private Rect textBounds;
        int index = 0;
        private String text = "";
        int xOffset = 0;
        // 相对于列表(itemList[])的位置
        int position = 0;
        /**
         * Shift set by updateItems; position + offset is the row's top in view coordinates.
         */
        int offset = 0;
        // 标示是Rebuild数据还是
        private boolean dirty = true;

        /**
         * Draws only when part of the row is inside the view; selection changes only the color.
         */
        public void drawItem(Canvas canvas, int width, int i) {
            if (isVisible()) {
                if (textPaint == null) {
                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                }

                if (textBounds == null) {
                    textBounds = new Rect();
                }

                if (isSelected()) {
                    textPaint.setColor(selectedTextColor);
                } else {
                    textPaint.setColor(normalTextColor);
                }
                // Both branches use normalTextSize - 3 * density + 0.5 with fake bold; e.g. 42 px
                // at density 3 gives 33.5 px.
                if (unitHeight < Math.max(selectedTextSize, normalTextSize)) {
                    float itemHeightPx = unitHeight - lineHeight * 2;
                    textPaint.setTextSize(normalTextSize - density * 3 + 0.5f);
                    textPaint.setFakeBoldText(true);
                } else {
                    textPaint.setTextSize(normalTextSize - density * 3 + 0.5f);
                    textPaint.setFakeBoldText(true);
                }
                // Only the drawn copy is ellipsized, so getText and the callbacks keep the full
                // text.
                String shown = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END).toString();
                // Bounds are measured on the shortened text so centring matches what is drawn.
                textPaint.getTextBounds(shown, 0, shown.length(), textBounds);

                if (selectedTextSize == normalTextSize) {
                    this.dirty = false;
                }
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                if (!isVisible()) {
                    textPaint.setTextSize(normalTextSize - density * 7 + 0.5f);
                }
                // Text made only of digits is centred on its bounds alone; other text is raised by
                // the gap between the font's top and ascent.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher matcher = pattern.matcher(shown);
                // Centred on the glyph bounds; e.g. width 300 and text 60 px wide give x 120 with
                // no padding or xOffset.
                float tx = (WheelView.this.getPaddingLeft() - WheelView.this.getPaddingRight()) + xOffset + (viewWidth / 2.0f) - (textBounds.width() / 2.0f);
                // The baseline sits half a row plus half the text height below the row top,
                // centring the glyphs in the row.
                float baseline = position + offset + (unitHeight / 2.0f) + ((textBounds.height()) / 2.0f) - (matcher.matches() ? 0f : (Math.abs(fm.top) - Math.abs(fm.ascent)));
                canvas.drawText(shown, tx, baseline, textPaint);
            }
        }

        // Whether item is within the visible area
        public synchronized boolean isVisible() {
            if (position + offset > contentHeight) {
                return false;
            } else if (position + offset + unitHeight < 0) {
                return false;
            } else {
                return true;
            }
        }

        // Set the offset of the item
        public synchronized void setOffset(int offset) {
            this.offset = offset;
        }

        // Whether item is near to the center of wheel
        public synchronized boolean isNearCenter() {
            // True when the row top is strictly within one unitHeight of the centre row top; e.g.
            // 7 rows of 50 px: between 100 and 200, exclusive.
            if ((position + offset <= (itemNumber / 2) * unitHeight - (unitHeight))
                    || (position + offset >= (itemNumber / 2) * unitHeight + (unitHeight))) {
                return false;
            } else {
                return true;
            }
        }

        // Whether Item is selected
        public synchronized boolean isSelected() {
            // The band is the centre row top plus or minus half a row less half the text height;
            // e.g. unitHeight 50, 7 rows and 20 px text give 135 to 165.
            if (textBounds != null
                    && (position + offset >= ((itemNumber / 2) * unitHeight - (unitHeight / 2.0f) + ((textBounds.height()) / 2.0f))
                    && position + offset <= ((itemNumber / 2) * unitHeight + (unitHeight / 2.0f) - ((textBounds.height()) / 2.0f)))) {
                return true;
            }
            return false;
        }

        // Return the text of the item
        public String getText() {
            return text;
        }

        // Set the text of the item
        public void setText(String text) {
            dirty = true;
            this.text = text;
        }

        // Return the offset between the center of item and the center of wheel
        public synchronized float getCenterOffset() {
            // Pixels the row must move down to be centred; e.g. contentHeight 350 and unitHeight
            // 50 put the centre row top at 150, so a row at 120 returns 30.
            return (contentHeight / 2.0f) - (unitHeight / 2.0f) - (position + offset);
        }
    }

    // scrollThread线程EventHandler
    private class ScrollHandler extends Handler {
        ScrollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Previous interpolated distance, read before any case changes lastOffset.
            int oOffset = lastOffset;
            switch (msg.what) {
                case MSG_SCROLL:
                    frame++;
                    // Frame t = frame / 200 goes through 1 - (1 - t)^4 and is scaled by
                    // flingDistance; e.g. a 300 px fling reaches about 205 px by frame 50.
                    lastOffset = (int) (interpolator.getInterpolation(frame / (float) ANIMATION_FRAMES) * flingDistance);
                    // The step follows the fling direction the same way a drag would.
                    int offset = flingVelocity > 0 ? (lastOffset - oOffset) : (lastOffset - oOffset) * -1;
                    postScrollBy(offset);
                    // 若未滑动到低，则继续滑动
                    if (scrollHandler != null) {
                        // The fling ends after 200 frames, when animating is cleared, or once,
                        // after the first 40 frames, a frame moves less than minStep.
                        if ((frame >= ANIMATION_FRAMES || !animating) || (frame >= ANIMATION_FRAMES / 5 && Math.abs(oOffset - lastOffset) < minStep)) {
                            animating = false;
                            scrollHandler.sendEmptyMessage(MSG_FINISH);
                        } else {
                            // Frames are 10 ms apart, so a full fling lasts about 2 s.
                            scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, 10);
                        }
                    }
                    break;

                case MSG_FINISH:
                    // 滑动完成后，匹配最近的节点
                    settleScroll(flingVelocity > 0 ? minStep : -minStep);
                    touching = false;
                    animating = false;
                    lastOffset = 0;
                    flingDistance = 0;
                    break;

                case MSG_STOP:
                    scrollOffset += flingVelocity > 0 ? (lastOffset - oOffset) : (lastOffset - oOffset) * -1;
                    // Resets the fling state so the next fling starts from zero and the wheel no
                    // longer counts as touched.
                    lastOffset = 0;
                    touching = false;
                    animating = false;
                    updateItems();
                    postInvalidate();
                    break;
            }
        }
    }

    Interpolator interpolator = new DecelerateInterpolator(2.0F);
    /**
     * frame counts steps of the current fling; animating is cleared by touches and stops to end
     * it.
     */
    private int frame = 0;
    private boolean animating = false;

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        // Resizes the window and provisional height; requestLayout lets onMeasure recompute
        // unitHeight and rebuild rows when the height changes.
        this.itemNumber = itemNumber;
        contentHeight = unitHeight * itemNumber;
        visibleItems = new WheelItem[itemNumber + DEFAULT_SHADOW_COUNT];
        requestLayout();
    }

    public boolean isCyclic() {
        return this.cyclic;
    }

    public void setCyclic(boolean cyclic) {
        // Wrapping takes effect only when the data has enough rows.
        this.cyclic = cyclic;
        updateCyclic(cyclic);
    }


}
