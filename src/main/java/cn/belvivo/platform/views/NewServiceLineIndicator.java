/*
 * Draws a horizontal strip of tab titles, each with an optional small badge, and lets the user
 * scroll it by dragging or flinging and pick a tab by tapping. setBizData turns Biz records into
 * titles and badge texts keyed by index. bindTabs then measures and places each TabItem,
 * updateLayout derives the content width, maximum scroll and centering offset, and
 * setSelectedIndex marks the chosen tab, animates toward it and tells the listener. With fewer
 * than four tabs the width is split into equal slots and maxScroll is 0, so dragging and flinging
 * are ignored. Touch goes through GestureListener, and computeScroll applies the shared Scroller's
 * position on each frame.
 */
package cn.belvivo.platform.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Scroller;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import belvivo.sdk.module.dto.Biz;
import cn.belvivo.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewServiceLineIndicator extends View {

    /**
     * 滚动时间(毫秒)
     */
    public static final int scrollDuration = 300;

    /**
     * 越界滚动距离
     */
    public static final int overScrollDistance = 150;

    /**
     * 点击间隔时间(毫秒)
     */
    private static final long tapInterval = 500l;
    /**
     * tab间隔
     */
    private static final int tabSpacing = 30;

    /**
     * 边间距
     */
    private static final int edgePadding = 16;


    /**
     * Static and shared by all instances; each binding sets it back to 45, or to 80 when the last
     * tab has a badge.
     */
    private static int trailingPadding = 45;

    /**
     * Set while a bounce-back animation runs, so computeScroll lets the position stay outside
     * 0..maxScroll until it settles; cleared on touch-down or when the Scroller stops.
     */
    private boolean autoScrolling;
    /**
     * Set by onScroll when a drag pushes past either end; onTouchEvent checks it on finger-up to
     * start the bounce back.
     */
    private boolean overScrolling;
    /**
     * True when fewer than four tabs are bound; tabs then share the width equally and hit-testing
     * uses slots instead of measured spans.
     */
    private boolean fewTabs;
    /**
     * Largest scrollX reachable by dragging or flinging; 0 means drags and flings are ignored.
     */
    private int maxScroll;
    private int targetScroll;
    private int textSizeDefault;
    private int textSizeSelected;
    private int defaultSelectColor;
    private int defaultUnselectColor;
    private int selectColor;
    private int unselectColor;
    private int selectedIndex;
    /**
     * Taken once from DeviceUtil at construction; all layout and hit-testing use it in place of
     * the view's measured width.
     */
    private int screenWidth;
    private int barHeight;
    private int contentWidth;
    /**
     * Added to every drawn x and every hit-test boundary to centre content narrower than the
     * screen in scroll mode.
     */
    private int centerOffset;
    private int touchSlop;
    /**
     * 是否手动选中
     */
    private boolean manualSelect;
    private OnSelectChangeListener listener;
    private Rect labelTextBounds;
    private Rect labelRect;
    /**
     * Badge text per tab index; only tabs whose Biz asked for a non-empty label have an entry.
     */
    private HashMap<Integer, String> labelTexts;
    /**
     * Time of the last accepted selection, used to drop taps that arrive within tapInterval of it.
     */
    private long lastSelectTime;
    private ArrayList<String> titles;
    private ArrayList<TabItem> tabs = new ArrayList<>();
    private List<String> items;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint textPaint;
    private Paint labelPaint;
    /**
     * Extra dp that lift the badge and its text above the title; labelRatio is a further
     * fractional dp nudge applied to the text only.
     */
    private int labelOffset = 3;
    private float labelRatio = 0.5f;

    public NewServiceLineIndicator(Context context) {
        this(context, null);
    }

    public NewServiceLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Being clickable makes View.onTouchEvent return true, so the view keeps getting the move
        // and up events the gesture detector needs.
        setClickable(true);
        this.screenWidth = DeviceUtil.getWidth();

        barHeight = SizeUtil.dpToPx(36, getContext());

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textSizeDefault = SizeUtil.dpToPx(14, getContext());
        textSizeSelected = SizeUtil.dpToPx(14, getContext());
        // Fallbacks that setTableBizColor restores when a colour string is empty or cannot be
        // parsed.
        defaultSelectColor = Color.parseColor("#FF22C655");
        defaultUnselectColor = Color.parseColor("#FF696970");
        selectColor = defaultSelectColor;
        unselectColor = defaultUnselectColor;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(SizeUtil.dpToPx(8, getContext()));
        labelPaint.setColor(Color.WHITE);

        labelTextBounds = new Rect();
        labelRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; the bounce-back below only runs once the gesture
        // ends.
        gestureDetector.onTouchEvent(event);

        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (overScrolling) {
                overScrolling = false;
                // fixTarget is a distance, not a position: at scrollX -60 it is 60, so the
                // animation moves back to 0 over scrollDuration ms.
                int fixTarget = 0;
                if (getScrollX() < 0) {
                    fixTarget = -getScrollX();
                } else if (getScrollX() > maxScroll) {
                    fixTarget = maxScroll - getScrollX();
                }

                if (getScrollX() != fixTarget) {
                    // Marks the animation as a bounce so computeScroll does not snap the
                    // out-of-range start position straight to the edge.
                    autoScrolling = true;
                    scroller.startScroll(getScrollX(), 0, fixTarget, 0, scrollDuration);
                    postInvalidate();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setSelectedIndex(int index, boolean scroll) {
        // Taps within tapInterval ms of the previous accepted selection are dropped; calls with
        // scroll false skip this check but still restart the window.
        if (scroll && System.currentTimeMillis() - lastSelectTime < tapInterval) {
            manualSelect = false;
            return;
        } else {
            lastSelectTime = System.currentTimeMillis();
        }

        // Rejects -1 from indexAt and anything past the last tab, after the time has already been
        // recorded.
        if (index < 0 || index > tabs.size() - 1) {
            // error
            return;
        }

        for (TabItem item : tabs) {
            item.selected = false;
        }
        tabs.get(index).selected = true;

        this.targetScroll = scrollForIndex(index);

        if (getScrollX() != targetScroll) {
            // Uses the Scroller's default duration; autoScrolling stays false, so computeScroll
            // keeps this animation within 0..maxScroll.
            scroller.startScroll(getScrollX(), 0, targetScroll - getScrollX(), 0);
        }

        postInvalidate();

        // The listener fires only on a real change, so reselecting the current tab reports
        // nothing.
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            if (listener != null) {
                boolean labelEmpty = false;
                // If setBizData has never run, labelTexts is null, the lookup throws, and
                // labelEmpty is reported as false.
                try {
                    if (TextUtils.isEmpty(labelTexts.get(index))) {
                        labelEmpty = true;
                    }
                } catch (Exception e) {
                    labelEmpty = false;
                }
                listener.onSelect(index, manualSelect, labelEmpty);
            }
            // Reset so the next programmatic selection is not reported as a user tap.
            manualSelect = false;
        }
    }

    /**
     * Aims to put the tab's centre mid-screen, capped at maxScroll. With a 1080 px screen,
     * contentWidth 1500 and maxScroll 420: centre 800 gives 260; centre 1200 gives 660, which
     * exceeds 420, so contentWidth minus half the screen (960) is taken and then capped to 420.
     * Centres left of mid-screen give 0.
     */
    private int scrollForIndex(int index) {
        int scroll = 0;
        int offset = tabCenterX(index);
        if (offset - screenWidth / 2 > 0) {
            // 往右滚
            if ((offset - screenWidth / 2) - (contentWidth - screenWidth) > 0) {
                scroll = contentWidth - screenWidth / 2;
            } else {
                scroll = offset - screenWidth / 2;
            }
        } else if (offset - screenWidth / 2 < 0) {
            // 往左滚
            scroll = 0;
        }

        if (scroll > maxScroll) {
            scroll = maxScroll;
        }
        return scroll;
    }

    /**
     * Walks from the first tab, adding half of each width plus tabSpacing between neighbours;
     * widths 40 and 60 give 20 for index 0 and 20 + 20 + spacing + 30 for index 1. Edge padding
     * and centerOffset are not included.
     */
    private int tabCenterX(int index) {
        int xPos = 0;
        for (int i = 0; i <= index; i++) {
            if (i != 0) {
                xPos = xPos + tabs.get(i - 1).textBounds.width() / 2
                        + SizeUtil.dpToPx(tabSpacing);
            }
            xPos += tabs.get(i).textBounds.width() / 2;
        }
        return xPos;
    }


    /**
     * 设置业务数据。
     *
     * @param bizs
     * @param currIndex
     */
    public void setBizData(List<Biz> bizs, int currIndex) {

        // A null or empty list leaves the current tabs and labels untouched.
        if (bizs == null || bizs.size() == 0) {
            return;
        }
        titles = new ArrayList<>();

        if (labelTexts == null) {
            labelTexts = new HashMap<>();
        } else {
            labelTexts.clear();
        }
        int index = 0;
        for (Biz biz : bizs) {

            titles.add(biz.getBizName());
            // Keys use the Biz's position so bindTabs and setSelectedIndex can look badges up by
            // tab index.
            if (biz.isLabelDisplay() && !TextUtils.isEmpty(biz.getLabelText())) {
                labelTexts.put(index, biz.getLabelText());
            }
            index++;
        }
        // clearLabel false keeps the labels just collected.
        bindTabs(titles, currIndex, false);
    }

    /**
     * 绑定tab数据
     *
     * @param data
     * @param currIndex
     */
    private void bindTabs(List<String> data, int currIndex, boolean clearLabel) {
        if (data.size() < 1) {
            setVisibility(View.GONE);
            return;
        }

        // Reset on every bind because the value is static and an earlier bind may have raised it.
        trailingPadding = 45;
        if (clearLabel) {
            if (labelTexts != null) {
                labelTexts.clear();
            }
        } else {
            // 如果有badge，scrollview padding dp容不下，需要增加大小
            if (!TextUtils.isEmpty(labelTexts.get(data.size() - 1))) {
                trailingPadding = 80;
            }
        }

        setVisibility(View.VISIBLE);
        this.items = data;

        int perItemWidth = 0;
        // Example: three tabs on a 1080 px screen give 360 px slots, each title centred in its
        // slot.
        if (data.size() < 4) {
            // 如果跟tabcount小于4,自动 滚动条居中显示
            fewTabs = true;
            perItemWidth = screenWidth / data.size();
        } else {
            fewTabs = false;
        }

        tabs.clear();
        int baseline;
        int tabHorizontalPos = 0;
        for (int i = 0; i < data.size(); ++i) {
            TabItem item = new TabItem();

            tabs.add(item);
            item.title = data.get(i);
            item.selectedColor = selectColor;
            item.unselectedColor = unselectColor;
            item.selectedTextSize = textSizeSelected;
            item.unselectedTextSize = textSizeDefault;
            if (labelTexts != null) {
                item.label = labelTexts.get(i);
            }

            // The selected flag is set before measuring so this title is measured at the selected
            // text size.
            if (i == currIndex) {
                item.selected = true;
            }

            item.textBounds = measureTextBounds(item);
            item.textWidth = item.textBounds.width();
            item.textHeight = item.textBounds.height();

            Point p = new Point();
            if (fewTabs) {
                p.x = perItemWidth * i + (perItemWidth - item.textWidth) / 2;
                // Centres the text height in the bar and then raises the baseline 4 dp; a 108 px
                // bar with 42 px text gives 108 - 33 - 4 dp.
                baseline = barHeight - (barHeight - item.textBounds.height()) / 2 - SizeUtil.dpToPx(4, getContext());
                p.y = baseline;
            } else {
                // Left edge is edgePadding plus i spacings plus the widths of all earlier titles.
                p.x = SizeUtil.dpToPx(tabSpacing, getContext()) * i + SizeUtil.dpToPx(edgePadding, getContext()) + tabHorizontalPos;
                baseline = barHeight - (barHeight - item.textBounds.height()) / 2 - SizeUtil.dpToPx(4, getContext());
                p.y = baseline;
                tabHorizontalPos += item.textBounds.width();
            }
            item.position = p;
        }

        // Must run after positions are set because it reads each TabItem's textBounds.
        updateLayout();
        // A negative currIndex skips selection; otherwise the scroll target is set and the
        // listener may fire if the index differs from the previous one.
        if (currIndex > -1) {
            setSelectedIndex(currIndex, false);
        }
        // Assigned again so selectedIndex follows currIndex even when setSelectedIndex was skipped
        // or returned early.
        this.selectedIndex = currIndex;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TabItem item : tabs) {
            // Unselected tabs use the current textSizeDefault, and both colours come from the
            // fields, so setTableBizColor shows on the next draw without rebinding.
            textPaint.setTextSize(item.selected ? item.selectedTextSize : textSizeDefault);
            textPaint.setColor(item.selected ? selectColor : unselectColor);
            textPaint.setFakeBoldText(item.selected);
            // The canvas is already shifted by scrollX, so only centerOffset is added to the
            // stored content x.
            canvas.drawText(item.title, item.position.x + centerOffset, item.position.y,
                    textPaint);
        }

        // 绘制badge图标
        for (TabItem item : tabs) {
            if (!TextUtils.isEmpty(item.label)) {
                labelPaint.getTextBounds(item.label, 0, item.label.length(), labelTextBounds);
                // The badge box starts 1 dp right of the title, is the label width plus 8 dp wide
                // and 11 dp tall, sits above the title's top by 5.5 dp plus labelOffset, and is
                // then moved 2 px down.
                labelRect.left = item.position.x + item.textWidth + SizeUtil.dpToPx(1, getContext()) + centerOffset;
                labelRect.right = labelRect.left + labelTextBounds.width() + SizeUtil.dpToPx(8, getContext());
                labelRect.top = item.position.y - item.textHeight - SizeUtil.dpToPx(5.5f + labelOffset, getContext());
                labelRect.bottom = labelRect.top + SizeUtil.dpToPx(11, getContext());
                labelRect.offset(0, 2);

                //角标主背景圆角影响内容展示，需要裁剪
                canvas.save();
                canvas.clipRect(labelRect);
                Drawable drawable = getResources().getDrawable(R.drawable.platform_service_indicator_new_bg);
                drawable.setBounds(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom);
                drawable.draw(canvas);
                canvas.restore();

                // Text starts 5 dp past the title, 4 dp inside the box's left edge, leaving 4 dp
                // on each side of the 8 dp extra width.
                canvas.drawText(item.label, item.position.x + item.textWidth + SizeUtil.dpToPx(5, getContext()) + centerOffset, item.position.y - item.textHeight + SizeUtil.dpToPx(4, getContext()) - SizeUtil.dpToPx(labelOffset, getContext()) - SizeUtil.dpToPx(labelRatio, getContext()), labelPaint);
            }
        }
    }

    /**
     * 设置业务明文颜色
     *
     * @param selectBizColor
     * @param unSelectBizColor
     */
    public void setTableBizColor(String selectBizColor, String unSelectBizColor) {
        // Empty or unparsable colour strings fall back to the defaults; Color.parseColor throws
        // IllegalArgumentException on a bad format.
        if (TextUtils.isEmpty(selectBizColor)) {
            selectColor = defaultSelectColor;
        } else {
            try {
                selectColor = Color.parseColor(selectBizColor);
            } catch (Exception e) {
                selectColor = defaultSelectColor;
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(unSelectBizColor)) {
            unselectColor = defaultUnselectColor;
        } else {
            try {
                unselectColor = Color.parseColor(unSelectBizColor);
            } catch (Exception e) {
                unselectColor = defaultUnselectColor;
                e.printStackTrace();
            }
        }

        // TabItem colour fields are not updated; onDraw reads selectColor and unselectColor
        // directly.
        postInvalidate();

    }

    /**
     * Leaves textPaint at the measured size; onDraw sets the size again for each tab before
     * drawing.
     */
    private Rect measureTextBounds(TabItem item) {
        if (item.selected) {
            textPaint.setTextSize(item.selectedTextSize);
        } else {
            textPaint.setTextSize(item.unselectedTextSize);
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(item.title, 0, item.title.length(), bounds);
        return bounds;
    }

    /**
     * Per-tab state built by bindTabs; position holds the title's left x and baseline y in content
     * coordinates, before centerOffset.
     */
    public class TabItem {
        String title;
        int unselectedColor;
        int selectedColor;
        int unselectedTextSize;
        int selectedTextSize;
        boolean selected = false;
        int textWidth;
        int textHeight;
        Rect textBounds;
        Point position;
        private String label;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Example in scroll mode with 48 px edge padding, 90 px spacing, 135 px trailing padding and
     * five 100 px titles: 48 + 5 × 190 − 90 + 135 = 1043, so on a 1080 px screen maxScroll is 0
     * and centerOffset is 18.
     */
    public void updateLayout() {
        if (fewTabs) {
            // 处于居中显示, contentWidth不需要赋值
            maxScroll = 0;
            contentWidth = 0;
            centerOffset = 0;
        } else {
            contentWidth = SizeUtil.dpToPx(edgePadding, getContext());
            for (TabItem item : tabs) {
                contentWidth += SizeUtil.dpToPx(tabSpacing, getContext()) + item.textBounds.width();
            }
            // The loop adds a spacing after the last tab too; it is taken off here before the
            // trailing padding is added.
            contentWidth = contentWidth - SizeUtil.dpToPx(tabSpacing, getContext()) + SizeUtil.dpToPx(trailingPadding, getContext());
            maxScroll = contentWidth - screenWidth > 0 ? contentWidth - screenWidth : 0;
            if (contentWidth < screenWidth) {
                centerOffset = (screenWidth - contentWidth) / 2;
            } else {
                centerOffset = 0;
            }
        }
    }

    /**
     * 返回产品数量
     *
     * @return
     */
    public int getProductSize() {
        // Counts the titles from the last bind; 0 before any bind.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 获取产品的数量
     *
     * @return
     */
    public int getCount() {
        if (null == items) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * 设置字体尺寸
     *
     * @param textSizeDefault
     */
    public void setTextSizeDefault(int textSizeDefault) {
        // Only stored: measured bounds change on the next bind, and drawing picks it up at the
        // next redraw since nothing is invalidated here.
        this.textSizeDefault = textSizeDefault;
    }

    /**
     * 设置字体尺寸
     *
     * @param textSizeSelected
     */
    public void setTextSizeSelected(int textSizeSelected) {
        this.textSizeSelected = textSizeSelected;
    }


    /**
     * Returns the tab under the touch, or -1 when none matches.
     */
    private int indexAt(MotionEvent event) {
        int index = 0;
        float eventX = event.getX();
        if (fewTabs) {
            // Equal slots with strict bounds, so a touch exactly on a slot edge matches nothing.
            int perItemWidth = screenWidth / tabs.size();
            for (int i = 0; i < 4; i++) {
                if (eventX > i * perItemWidth && eventX < (i + 1) * perItemWidth) {
                    index = i;
                    return index;
                }
            }
        } else {
            // 普通模式
            eventX = eventX + getScrollX();
            int tabContent = 0;
            for (int i = 0; i < tabs.size(); i++) {
                // Tab i's span starts half the edge padding before its title and ends where tab
                // i+1's span starts, so spans tile without overlap and exclude both ends.
                if (eventX > SizeUtil.dpToPx(tabSpacing, getContext()) * i + tabContent + SizeUtil.dpToPx(edgePadding, getContext()) / 2 + centerOffset) {
                    if (eventX < SizeUtil.dpToPx(tabSpacing, getContext()) * (i + 1) + tabContent + tabs.get(i).textWidth + SizeUtil.dpToPx(edgePadding, getContext()) / 2 +
                            centerOffset) {
                        index = i;
                        return index;
                    }
                }
                tabContent = tabContent + tabs.get(i).textWidth;
            }

        }

        return -1;
    }

    public interface OnSelectChangeListener {
        void onSelect(int position, boolean manualSelect, boolean labelEmpty);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touch-down stops any fling or animation so the finger takes over at the current
            // position.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }

            if (autoScrolling) {
                autoScrolling = false;
            }

            return super.onDown(e);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (maxScroll > 0) {
                if ((getScrollX() + distanceX >= maxScroll) || (getScrollX() + distanceX <=
                        0)) {
                    // Past either end the drag moves at half speed and sets overScrolling for the
                    // finger-up bounce.
                    distanceX = 0.5f * distanceX;
                    overScrolling = true;
                    // Movement applies while within overScrollDistance px of the edge, or when
                    // heading back toward the range; at maxScroll + 150 a further positive drag is
                    // dropped.
                    if ((getScrollX() > 0 && getScrollX() < maxScroll + overScrollDistance)
                            || (getScrollX() <= 0 && getScrollX() > -overScrollDistance) ||
                            (getScrollX() < 0 && distanceX > 0) || (getScrollX() > 0 && distanceX < 0)) {
                        scrollBy((int) distanceX, 0);
                    }
                } else {
                    overScrolling = false;
                    scrollBy((int) distanceX, 0);
                }

                postInvalidate();
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float
                velocityY) {
            if (maxScroll > 0) {
                // A fling pushing outward from an edge the strip already rests on is ignored; a
                // negative velocityX raises scrollX.
                if ((getScrollX() == 0 && -velocityX < 0) || (getScrollX() == maxScroll && -
                        velocityX > 0)) {
                    return true;
                }

                // Only flings faster than 1000 px per second start the Scroller; bounds are
                // unlimited here because computeScroll clamps scrolls that are not bounce-backs.
                if (Math.abs(velocityX) > 1000.0f) {
                    scroller.fling(getScrollX(), 0, (int) -velocityX, 0, Integer.MIN_VALUE,
                            Integer.MAX_VALUE, 0, 0);

                }
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = indexAt(e);
            // 手动选中
            manualSelect = true;
            NewServiceLineIndicator.this.setSelectedIndex(index, true);
            return true;
        }
    }

    @Override
    public void computeScroll() {

        if (null != scroller && !scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int scrollX = scroller.getCurrX();
                // Fling and selection animations are clamped to 0..maxScroll; a bounce-back may
                // start outside that range.
                if (!autoScrolling) {
                    if (scrollX <= 0) {
                        scrollX = 0;
                    } else if (scrollX >= maxScroll) {
                        scrollX = maxScroll;
                    }
                }

                scrollTo(scrollX, 0);

                postInvalidate();
            } else if (autoScrolling) {
                autoScrolling = false;
            }
        }

        super.computeScroll();
    }
}
