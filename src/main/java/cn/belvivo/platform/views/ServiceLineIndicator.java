/*
 * Draws a horizontal row of text tabs straight onto the canvas, and each tab can carry a small
 * badge label. setBizData turns the Biz entries into names and a position-keyed label map, then
 * setItems measures each name and places it. With fewer than four names the tabs sit in equal
 * columns; otherwise they form a scrolling strip with 30dp gaps. recalculateLayout then derives
 * the content width, the scroll limit and the centering offset. A GestureDetector turns drags and
 * flings into scrollX changes and turns a tap into a setSelectedIndex call, which animates the
 * Scroller to center the chosen tab and notifies the listener. computeScroll advances that
 * animation each frame, and onTouchEvent springs the strip back after it was dragged past an end.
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
import android.view.WindowManager;
import android.widget.Scroller;

import app.res.R;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.module.dto.Biz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceLineIndicator extends View {
    /**
     * Laid-out tabs in display order, rebuilt by setItems; an index into this list is the position
     * reported to the listener.
     */
    private ArrayList<LineItem> items = new ArrayList<>();

    /**
     * Width used for all layout and scroll limits, filled in init from DeviceUtil.
     */
    private int screenWidth;

    /**
     * Row height (36dp), used to center each text baseline vertically.
     */
    private int rowHeight;

    private Paint textPaint;

    private int defaultUnselectedColor;
    private int defaultSelectedColor;

    /**
     * Copied into each LineItem when setItems builds it, so a change shows only after the next
     * setBizData; onDraw also reads this field directly for unselected tabs.
     */
    private int textSizeDefault;

    private int textSizeSelected;

    // 末尾留白（dp）
    private int tailPadding = 45;

    private Scroller scroller;

    private GestureDetector gestureDetector;

    /**
     * Set by a tap just before setSelectedIndex so the listener receives tap=true; cleared after
     * notifying or when the tap is debounced.
     */
    private boolean tapped;

    /**
     * Total strip width in pixels, from the 16dp lead through the tailPadding tail; 0 in fixed
     * layout.
     */
    private int contentWidth;

    /**
     * Added to every x when drawing and hit-testing, so a strip narrower than the screen is drawn
     * centered.
     */
    private int centerOffset;

    /**
     * Largest in-bounds scrollX; when it is 0, drags and flings do nothing.
     */
    private int maxScrollX;

    /**
     * True when there are fewer than four names, so tabs share the screen width equally and
     * nothing scrolls.
     */
    private boolean fixedLayout;

    private ArrayList<String> bizNameList;

    private OnSelectChangeListener selectListener;

    /**
     * Last selected position; the listener fires only when a new selection differs from it.
     */
    private int selectedIndex;

    /**
     * overscrolled marks a drag that crossed an end, so ACTION_UP springs back; springingBack lets
     * computeScroll follow the Scroller outside [0, maxScrollX] during that return.
     */
    private boolean overscrolled, springingBack;

    /**
     * dp amounts that lift the badge box and its text above the tab text.
     */
    private int label_y_offset = 3;

    private float label_y_label_offset = 0.5f;

    private Paint labelPaint;
    private int selectedColor;
    private int unselectedColor;
    private HashMap<Integer, String> labelTexts;//标签显示判断map
    private Rect labelTextBounds;
    private Rect labelRect;
    /**
     * Time of the last selection that passed the debounce, whether it came from a tap or from
     * code.
     */
    private long lastSelectTime;
    private int targetScrollX;
    /**
     * Names from the last non-empty setItems call; getCount and getProductSize read their size.
     */
    private List<String> currentNames;

    public interface OnSelectChangeListener {
        /**
         * labelEmpty is true when no label text exists for pos, and false if the label lookup
         * throws.
         */
        void onSelected(int pos, boolean tap, boolean labelEmpty);
    }

    public ServiceLineIndicator(Context context) {
        this(context, null);
    }

    public ServiceLineIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context, attributeSet);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch-down stops a running fling or snap so the finger takes over at once, and
            // clears springingBack so computeScroll clamps again.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            if (springingBack) {
                springingBack = false;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // With maxScrollX at 0 (fixed layout, or content narrower than the screen), flings are
            // consumed without moving.
            if (maxScrollX > 0) {
                // velocityX is negated because scrollX moves opposite to the finger; a fling
                // pushing further into an end already reached is ignored.
                if (getScrollX() == 0 && -velocityX < 0) {
                    return true;
                }
                if (getScrollX() == maxScrollX && -velocityX > 0) {
                    return true;
                }
                // Flings at or below 1000 px/s are dropped; the fling range is unbounded because
                // computeScroll clamps each step to [0, maxScrollX].
                if (Math.abs(velocityX) > 1000)
                    scroller.fling(getScrollX(), 0, (int) -velocityX, 0,
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (maxScrollX > 0) {
                // A step that would reach or cross an end is halved for drag resistance and sets
                // overscrolled for the spring-back.
                if (getScrollX() + distanceX >= maxScrollX || getScrollX() + distanceX <= 0) {
                    distanceX /= 2;
                    overscrolled = true;
                    //拖动中回弹（超出边界150）
                    if ((getScrollX() > 0 && getScrollX() < maxScrollX + 150) || (getScrollX() <= 0 && getScrollX() > -150) || (getScrollX() < 0 && distanceX > 0) || (getScrollX() > 0 && distanceX < 0)) {
                        // Applied only within 150px beyond an end, or when the step points back
                        // toward the content; e.g. at scrollX -160 a further leftward step
                        // (negative distanceX) is dropped.
                        scrollBy((int) distanceX, 0);
                    }
                } else {
                    //滑动中
                    overscrolled = false;
                    scrollBy((int) distanceX, 0);
                }
                postInvalidate();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Gives -1 when the tap falls outside every tab, and setSelectedIndex then leaves the
            // selection unchanged.
            int itemIndex = indexAt(e);
            tapped = true;
            setSelectedIndex(itemIndex, true);
            return true;
        }
    }

    /**
     * Picks the scrollX that puts the tab's center at the screen center, e.g. center 1000 on a
     * 1080px screen gives 460. A negative result becomes 0, and anything beyond maxScrollX is
     * capped by the last check.
     */
    private int computeScrollTarget(int indexAt) {
        int result = itemCenterX(indexAt) - screenWidth / 2;
        if (result <= 0) {
            result = 0;
        } else if (result - (contentWidth - screenWidth) > 0) {
            result = contentWidth - screenWidth / 2;
        } else {
            result = itemCenterX(indexAt) - screenWidth / 2;
        }
        if (result > maxScrollX) result = maxScrollX;

        return result;
    }

    /**
     * Hit-test used by taps. Fixed layout maps x to equal columns of screenWidth/size. Because the
     * comparisons are strict, a tap exactly on a column edge gives -1.
     */
    private int indexAt(MotionEvent e) {
        int indexAt = -1;

        float x = e.getX();

        if (fixedLayout) {
            int areaWidth = screenWidth / items.size();
            for (int i = 0; i < 4; i++) {
                if (x > i * (areaWidth) && x < (i + 1) * (areaWidth)) {
                    indexAt = i;
                    break;
                }
            }
        } else {
            int width = 0;

            // Converts the touch to content coordinates. Tab i then spans from 8dp left of its
            // text to 22dp right of its text end, which covers its badge.
            x += getScrollX();

            for (int i = 0; i < items.size(); i++) {
                if (x > width + i * SizeUtil.dpToPx(30, getContext()) + SizeUtil
                        .dpToPx(16, getContext()) / 2 + centerOffset && x < (i + 1) * SizeUtil
                        .dpToPx(30, getContext()) + width + items.get(i).width + SizeUtil.dpToPx(
                        16, getContext()) / 2 + centerOffset) {
                    indexAt = i;
                    break;
                }
                width += items.get(i).width;
            }
        }

        return indexAt;
    }

    // 第 index 项中心点在内容中的横坐标
    private int itemCenterX(int index) {
        int centerX = 0;
        // Adds half of the previous tab, a 30dp gap, then half of the current tab, measured from
        // the first tab's left edge without the 16dp lead or centerOffset. With widths 100 and 60
        // and 30dp = 90px, index 1 gives 50 + 50 + 90 + 30 = 220.
        for (int i = 0; i <= index; i++) {
            if (i != 0) {
                centerX += items.get(i - 1).bounds.width() / 2 + SizeUtil.dpToPx(30.0F);
            }
            centerX += items.get(i).bounds.width() / 2;
        }
        return centerX;
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.setClickable(true);

        // Sizes and colors below are defaults; the setters and setTableBizColor may replace them
        // later.
        screenWidth = DeviceUtil.getWidth();

        rowHeight = SizeUtil.dpToPx(36, getContext());

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textSizeDefault = SizeUtil.dpToPx(14, getContext());
        textSizeSelected = SizeUtil.dpToPx(14, getContext());
        defaultSelectedColor = Color.parseColor("#FF22C655");
        defaultUnselectedColor = Color.parseColor("#FF696970");

        selectedColor = defaultSelectedColor;
        unselectedColor = defaultUnselectedColor;

        scroller = new Scroller(getContext());

        gestureDetector = new GestureDetector(getContext(),
                new TouchGestureListener());

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(SizeUtil.dpToPx(8, getContext()));
        labelPaint.setColor(Color.WHITE);
        labelTextBounds = new Rect();
        labelRect = new Rect();
    }


    /**
     * An empty list hides the view and keeps the old tabs. With isAddName false, tailPadding
     * becomes 80dp when the last tab has a label so its badge fits inside contentWidth. That path
     * relies on labelTexts being non-null, which setBizData ensures before calling.
     */
    private void setItems(List<String> bizNames, int selectedIndex, boolean isAddName) {
        if (bizNames.size() < 1) {
            this.setVisibility(View.GONE);
            return;
        } else {
            if (isAddName) {
                if (labelTexts != null) {
                    labelTexts.clear();
                }
            } else {
                // 业务线标签
                if (!TextUtils.isEmpty(labelTexts.get(bizNames.size() - 1))) {
                    // A label on the last item needs the larger tail margin for this instance.
                    tailPadding = 80;
                } else {
                    tailPadding = 45;
                }
            }

            this.setVisibility(View.VISIBLE);
        }

        currentNames = bizNames;

        int itemWidth = 0;

        // Assigns and tests in one step, e.g. 3 names on a 1080px screen give 360px columns.
        if (fixedLayout = bizNames.size() < 4) {
            itemWidth = screenWidth / bizNames.size();
        } else {
            fixedLayout = false;
        }

        items.clear();

        LineItem item;
        int itemX = 0;
        for (int i = 0; i < bizNames.size(); i++) {
            item = new LineItem();
            items.add(item);
            item.text = bizNames.get(i);
            item.textSizeSelected = textSizeSelected;
            item.textSizeDefault = textSizeDefault;
            if (labelTexts != null) {
                item.label = labelTexts.get(i);
            }


            if (i == selectedIndex) {
                item.selected = true;
            }

            // Measured at the selected or default size, depending on whether this tab starts
            // selected.
            item.bounds = measureItem(item);
            item.width = item.bounds.width();
            item.height = item.bounds.height();

            Point itemPoint = new Point();
            if (fixedLayout) {
                // Centers the text in its column: column 360 and text 120 give x = 360*i + 120; y
                // is a baseline 4dp above the vertical center.
                itemPoint.x = (itemWidth) * i + (itemWidth - item.width) / 2;
                itemPoint.y = rowHeight - (rowHeight - item.bounds.height()) / 2 - SizeUtil.dpToPx(4, getContext());
            } else {
                //30dp
                itemPoint.x = SizeUtil.dpToPx(30, getContext()) * i + SizeUtil.dpToPx(16, getContext())
                        + itemX;
                itemPoint.y = rowHeight - (rowHeight - item.bounds.height()) / 2 - SizeUtil.dpToPx(4, getContext());
                // The running width makes tab i start at 16dp + i*30dp + the widths of the earlier
                // tabs.
                itemX += item.bounds.width();
            }

            item.position = itemPoint;
        }


        // Must run before setSelectedIndex, because computeScrollTarget clamps against maxScrollX.
        recalculateLayout();

        if (selectedIndex > -1)
            setSelectedIndex(selectedIndex, false);

        // setSelectedIndex compares against the previous value of this field, so the listener
        // fires only when the new index differs from the old selection; the field is then set.
        this.selectedIndex = selectedIndex;

        this.postInvalidate();
    }

    /**
     * The returned bounds are relative to the baseline, so top is negative; only width and height
     * are used.
     */
    private Rect measureItem(LineItem item) {
        if (item.selected) {
            textPaint.setTextSize(item.textSizeSelected);
        } else {
            textPaint.setTextSize(item.textSizeDefault);
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(item.text, 0, item.text.length(), rect);
        return rect;
    }

    @Override
    public void computeScroll() {
        // Runs every frame while the Scroller is active. Outside a spring-back each step is
        // clamped to [0, maxScrollX], and springingBack is cleared once the animation ends.
        if (scroller != null && !scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int scrollTo = scroller.getCurrX();

                // 回弹时不限制在滑动边界内
                if (!springingBack) {
                    if (scroller.getCurrX() <= 0) {
                        scrollTo = 0;
                    } else if (scroller.getCurrX() >= maxScrollX) {
                        scrollTo = maxScrollX;
                    }
                }
                scrollTo(scrollTo, 0);
                this.postInvalidate();
            } else {
                if (springingBack) {
                    springingBack = false;
                }
            }
        }
        super.computeScroll();

    }

    public int getCount() {
        return currentNames == null ? 0 : currentNames.size();
    }

    public int getProductSize() {
        return currentNames == null ? 0 : currentNames.size();
    }

    /**
     * Example at 3x density with tabs 100 and 60 wide: 48 + (100+90) + (60+90) - 90 + 135 (45dp
     * tail) = 433. On a 1080px screen this gives maxScrollX 0 and centerOffset 323.
     */
    public void recalculateLayout() {
        if (fixedLayout) {
            contentWidth = 0;
            maxScrollX = 0;
            centerOffset = 0;
            return;
        }
        contentWidth = SizeUtil.dpToPx(16, getContext());
        for (LineItem item : items) {
            contentWidth += (item.bounds.width() + SizeUtil.dpToPx(30, getContext()));
        }
        contentWidth = (contentWidth - SizeUtil.dpToPx(30, getContext()) + SizeUtil.dpToPx(tailPadding, getContext()));

        maxScrollX = contentWidth - screenWidth > 0 ? contentWidth - screenWidth : 0;

        if (contentWidth < screenWidth) {
            centerOffset = (screenWidth - contentWidth) / 2;
        } else {
            centerOffset = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Texts are drawn first so badges paint over them; the position plus centerOffset turns
        // content coordinates into view coordinates.
        for (LineItem item : items) {
            textPaint.setTextSize(item.selected ? item.textSizeSelected
                    : textSizeDefault);
            textPaint.setColor(item.selected ? selectedColor : unselectedColor);
            textPaint.setFakeBoldText(item.selected);
            canvas.drawText(item.text, item.position.x + centerOffset, item.position.y, textPaint);
        }

        //绘制标签
        for (LineItem item : items) {
            if (!TextUtils.isEmpty(item.label)) {
                // Box: 1dp right of the text, label width plus 8dp wide, 11dp tall, raised by
                // label_y_offset + 5.5dp above the text top, then nudged down 2px.
                labelPaint.getTextBounds(item.label, 0, item.label.length(), labelTextBounds);

                // 信号边缘与业务线文字间隔1dp
                labelRect.left = item.position.x + item.width + SizeUtil.dpToPx(1f, getContext()) + centerOffset;
                // 边框宽度为标签宽度+8dp
                labelRect.right = labelRect.left + labelTextBounds.width() + SizeUtil.dpToPx(8f, getContext());
                labelRect.top = item.position.y - item.height - SizeUtil.dpToPx(label_y_offset + 5.5f, getContext());
                // 边框高度11dp
                labelRect.bottom = labelRect.top + SizeUtil.dpToPx(11f, getContext());
                labelRect.offset(0, 2);


                // 画边框
                canvas.save();
                // The clip keeps the drawable inside the box; restore removes the clip before the
                // label text is drawn.
                canvas.clipRect(labelRect);
                Drawable drawable = getResources().getDrawable(R.drawable.platform_service_indicator_new_bg);
                drawable.setBounds(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom);
                drawable.draw(canvas);
                canvas.restore();

                // 画文字
                canvas.drawText(item.label, item.position.x + item.width + SizeUtil.dpToPx(5f, getContext()) + centerOffset, item.position.y - item.height + SizeUtil.dpToPx(4f, getContext()) - SizeUtil.dpToPx(label_y_offset, getContext()) - SizeUtil.dpToPx(label_y_label_offset, getContext()), labelPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; spring-back is decided only after it has applied
        // any drag.
        gestureDetector.onTouchEvent(event);
        if (MotionEvent.ACTION_UP == event.getAction() && overscrolled) {
            overscrolled = false;
            int diff = 0;
            // diff is the distance back to the nearest bound, e.g. -scrollX when left of 0 or
            // maxScrollX - scrollX when past the end; it is animated over 300ms.
            if (getScrollX() < 0) {
                diff = -getScrollX();
            } else if (getScrollX() > maxScrollX) {
                diff = maxScrollX - getScrollX();
            }
            if (getScrollX() != diff) {
                springingBack = true;
                scroller.startScroll(getScrollX(), 0, diff, 0, 300);
                postInvalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setBizData(List<Biz> packages, int selectedItem) {
        // A null or empty list is ignored and the current tabs stay.
        if (packages == null || packages.size() == 0) {
            return;
        }

        bizNameList = new ArrayList<>();

        // 判断业务线是否有标签显示
        if (labelTexts == null) {
            labelTexts = new HashMap<>();
        } else {
            labelTexts.clear();
        }

        // Labels are keyed by position and stored only when isLabelDisplay is true and the text is
        // non-empty.
        int key = 0;
        for (Biz bizPackage : packages) {
            bizNameList.add(bizPackage.getBizName());

            // 判断业务线是否有标签显示
            if (bizPackage.isLabelDisplay()) {
                if (!TextUtils.isEmpty(bizPackage.getLabelText())) {
                    labelTexts.put(key, bizPackage.getLabelText());
                }
            }

            key++;
        }

        setItems(bizNameList, selectedItem, false);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener selectIndexlistener) {
        selectListener = selectIndexlistener;
    }

    public void setSelectedIndex(int index, boolean triggerByTap) {
        // 500ms 内的重复点击忽略
        if (triggerByTap && System.currentTimeMillis() - lastSelectTime < 500) {
            tapped = false;
            return;
        }

        lastSelectTime = System.currentTimeMillis();

        // An out-of-range index returns here, after lastSelectTime has already been updated.
        if (index < 0 || index > items.size() - 1)
            return;

        for (LineItem item : items) {
            item.selected = false;
        }

        items.get(index).selected = true;

        targetScrollX = computeScrollTarget(index);
        if (getScrollX() != targetScrollX) {
            // Uses the Scroller's default duration; no animation starts when the target is already
            // reached.
            scroller.startScroll(getScrollX(), 0, targetScrollX - getScrollX(), 0);
        }
        this.postInvalidate();

        if (selectedIndex != index) {
            selectedIndex = index;
            if (selectListener != null) {
                boolean noLabel;
                try {
                    noLabel = TextUtils.isEmpty(labelTexts.get(index));
                } catch (Exception e) {
                    noLabel = false;
                }
                selectListener.onSelected(index, tapped, noLabel);
            }
            tapped = false;
        }
    }

    /**
     * 自定义业务线颜色
     *
     * @param tableBizColor
     */
    public void setTableBizColor(String tableBizColor, String tableBizUnselectedColor) {
        // An empty or unparseable color string falls back to the default color, and each color is
        // handled separately.
        if (TextUtils.isEmpty(tableBizColor)) {
            selectedColor = defaultSelectedColor;
        } else {
            try {
                selectedColor = Color.parseColor(tableBizColor);
            } catch (Exception e) {
                selectedColor = defaultSelectedColor;
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(tableBizUnselectedColor)) {
            unselectedColor = defaultUnselectedColor;
        } else {
            try {
                unselectedColor = Color.parseColor(tableBizUnselectedColor);
            } catch (Exception e) {
                unselectedColor = defaultUnselectedColor;
                e.printStackTrace();
            }
        }
        postInvalidate();
    }

    /**
     * position is the text baseline start in content coordinates before centerOffset; width and
     * height come from bounds.
     */
    public class LineItem {
        String text;
        int width;
        int height;
        Rect bounds;
        Point position;
        boolean selected = false;
        int textSizeDefault;
        int textSizeSelected;
        private String label;  //标签
    }

    public void setTextSizeDefault(int textSizeDefault) {
        this.textSizeDefault = textSizeDefault;
    }

    public void setTextSizeSelected(int textSizeSelected) {
        this.textSizeSelected = textSizeSelected;
    }
}
