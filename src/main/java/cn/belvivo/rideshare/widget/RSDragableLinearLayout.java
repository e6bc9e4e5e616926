/*
 * Implements a panel that the user drags up and down over the screen, moved by calling layout with
 * a computed top offset rather than by changing layout params. Its own top part, with the location
 * and safety buttons and an order tip, is inflated as the first child. onInterceptTouchEvent hands
 * vertical moves to onTouchEvent, which feeds dragTo; dragTo clamps the top between a fully shown
 * position and a lowest position set through the setters. onLayout reapplies that position after
 * each parent layout and returns to the default position on the first layout or when the height
 * changes.
 */
package cn.belvivo.rideshare.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailMapPresenter;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.airbnb.lottie.LottieAnimationView;

public class RSDragableLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Fallback bottom margin in pixels, used by getBottomMargin when no bottomMarginView is set.
     */
    private static final int defaultHeight = DensityUtil.dpToPx(128);
    /**
     * A floor in pixels on the top offset of the default position (unless force collapsed) and on
     * the lowest drag position.
     */
    private static final int minHeight = DensityUtil.dpToPx(250);
    /**
     * When the top moves above this line, topExpanded turns false and the gradient is hidden, and
     * moving back below it does the reverse; it also limits the fitted default top.
     */
    private static final int collapseThreshold = DensityUtil.dpToPx(82);
    private int bottomMargin = defaultHeight;
    /**
     * Height of the window content area, read in initViews and read again on the first layout,
     * when it has its real size.
     */
    private int screenHeight;


    private boolean dragable = true;

    /**
     * Top of the child after the inflated top layout, read on the first layout and added to
     * defaultTopToScreenBottom and minTopToScreenBottom.
     */
    private int safeTopMargin;
    private int defaultTopToScreenBottom;
    private int mostBottomTop;
    private int minTopToScreenBottom;

    private int lastMeasuredHeight;
    private int defaultVisibleMargin;
    private int mostBottomVisibleMargin;
    private int lastTouchY;
    private float touchDownY;
    /**
     * Last top and bottom given to layout; onLayout applies them again so the parent's layout does
     * not snap the panel back.
     */
    private int topOffset;
    private int bottomOffset;
    /**
     * Raised while a touch gesture runs and while this class calls layout itself, so the nested
     * onLayout does not call layout again.
     */
    private boolean dragging;
    /**
     * Once true, layoutToDefault no longer raises the top to minHeight; layoutToDefault sets it
     * when the panel is too tall for the screen, and setForceCollapsed sets it directly.
     */
    private boolean forceCollapsed;

    private boolean firstLayout = true;
    private boolean topExpanded = true;
    private LinearLayout topLayout;
    private View contentView;
    private View defaultVisiableView;
    private View mostBottomVisiableView;
    private View bottomMarginView;
    private LottieAnimationView tipAnimationView;

    private View startLocationButton;
    private View safeCenterView;
    private LinearLayout orderTipLayout;
    private TextView orderTipText;

    private DragCallback callback;
    private TopButtonParams topButtonParams;
    private ViewGroup gradientContainer;
    private View gradientView;

    public RSDragableLinearLayout(Context context) {
        super(context);
        initViews();
    }

    public RSDragableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RSDragableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Returns the bottom of the view measured from the panel's top by adding the view's top, the
     * tops of its ancestors below the panel and its measured height. A view at top 40 inside a
     * child at top 100 with height 60 gives 200, and a null view gives 0.
     */
    private int getViewBottomOffset(View view) {
        if (view == null) {
            return 0;
        }
        int height = view.getMeasuredHeight();
        int offset = 0;
        View temp = view;
        while (temp != null) {
            offset += temp.getTop();
            temp = (View) temp.getParent();
            if (temp instanceof RSDragableLinearLayout) {
                break;
            }
        }
        offset += height;
        return offset;
    }

    private void initViews() {

        // Casts the context to Activity, so the panel must be created with an activity context;
        // this height can still be 0 before the first layout, which onLayout corrects.
        screenHeight = ((Activity) getContext()).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and added at index 0 from the constructor, so the top part
        // comes before any children added afterwards.
        topLayout = (LinearLayout) inflater.inflate(R.layout.rs_line_dragableableview_top, this, false);
        startLocationButton = topLayout.findViewById(R.id.rs_driver_travel_start_location_btn);
        startLocationButton.setOnClickListener(this);
        safeCenterView = topLayout.findViewById(R.id.rs_driver_travel_start_safecenter);
        safeCenterView.setOnClickListener(this);

        orderTipLayout = topLayout.findViewById(R.id.ll_order_tip);
        orderTipLayout.setOnClickListener(this);
        orderTipText = topLayout.findViewById(R.id.tv_order_tip);
        tipAnimationView = topLayout.findViewById(R.id.rs_tip_lav_icon);

        addView(topLayout, 0);
        contentView = topLayout.findViewById(R.id.rs_ll);
    }

    /**
     * Moves the top by moveY pixels, clamped between min, where the panel's bottom rests on the
     * bottom margin, and max, the lowest allowed top. For example, a 2000 screen, a height of 1500
     * and a bottom margin of 300 give min 200; a most-bottom view ending at 600 with margin 0
     * gives max 1100; a drag to -100 stops at 200.
     */
    private void dragTo(int moveY) {


        topOffset = getTop() + moveY;
        int bottomMargin = getBottomMargin();
        int min = screenHeight - getMeasuredHeight() - bottomMargin;
        // With a most-bottom view, max keeps that view plus its margin above the bottom margin;
        // without one, max leaves minTopToScreenBottom plus safeTopMargin showing.
        int max = mostBottomVisiableView != null ? screenHeight - getViewBottomOffset(mostBottomVisiableView) - mostBottomVisibleMargin - bottomMargin : screenHeight - minTopToScreenBottom - safeTopMargin;
        if (max < minHeight) {
            max = minHeight;
        }

        if (topOffset < min) {
            topOffset = min;
        } else if (topOffset > max) {
            topOffset = max;
        }
        bottomOffset = topOffset + getMeasuredHeight();
        layout(getLeft(), topOffset, getRight(), bottomOffset);

        updateGradientVisibility();


    }

    /**
     * Picks the default top. It first keeps defaultVisiableView plus its margin above the bottom
     * margin, else shows defaultTopToScreenBottom plus safeTopMargin, else shows the whole
     * measured height. In that last case a top smaller than collapseThreshold is set to it and
     * forceCollapsed is raised, which also skips the minHeight floor; forceCollapsed stays raised
     * until setForceCollapsed changes it.
     */
    private void layoutToDefault() {

        if (defaultVisiableView != null) {
            topOffset = screenHeight - getViewBottomOffset(defaultVisiableView) - defaultVisibleMargin - getBottomMargin();
        } else if (defaultTopToScreenBottom > 0) {
            topOffset = screenHeight - defaultTopToScreenBottom - safeTopMargin;
        } else {
            topOffset = screenHeight - lastMeasuredHeight;
            if (topOffset < collapseThreshold) {
                topOffset = collapseThreshold;
                forceCollapsed = true;
            }
        }

        if (!forceCollapsed && topOffset <  minHeight) {
            topOffset = minHeight;
        }
        bottomOffset = topOffset + getMeasuredHeight();
        layout(getLeft(), topOffset, getRight(), bottomOffset);


        // Only the presenter is told here; callers that need it, such as onClick, refresh the
        // gradient state themselves.
        notifyTopChanged();

    }

    /**
     * 刷新渐变色背景图状态
     */
    private void updateGradientVisibility() {
        // Changes state only when the top crosses collapseThreshold, so repeated calls on the same
        // side do nothing; callback must be set before the top can cross it.
        if (topExpanded && getTop() < collapseThreshold) {
            topExpanded = false;
            setGradientVisible(gradientContainer, gradientView, false);
            callback.onExpandChanged(topExpanded);
        } else if (!topExpanded && getTop() > collapseThreshold) {
            topExpanded = true;
            setGradientVisible(gradientContainer, gradientView, true);
            callback.onExpandChanged(topExpanded);
        }
    }

    /**
     * A bottomMarginView's measured height takes priority over the bottomMargin value.
     */
    private int getBottomMargin() {
        return bottomMarginView != null ? bottomMarginView.getMeasuredHeight() : bottomMargin;
    }

    private void notifyTopChanged() {
        if (topButtonParams != null && topButtonParams.presenter != null) {
            // Reports the distance from the panel top to the screen bottom; a top of 800 on a 2000
            // screen gives 1200.
            topButtonParams.presenter.setBottomOffset(screenHeight - getTop());
        }
    }

    public void layoutAboveView(View siblingView, int offset) {
        if (siblingView == null) {
            return;
        }
        // Places the panel so that siblingView's bottom sits offset pixels above the bottom
        // margin.
        topOffset = screenHeight - (getViewBottomOffset(siblingView) + offset + getBottomMargin());
        bottomOffset = topOffset + getMeasuredHeight();
        dragging = true;
        layout(getLeft(), topOffset, getRight(), bottomOffset);
        dragging = false;

        updateGradientVisibility();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches in the gap between the two top buttons are not handled here
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN makes the panel decline the whole gesture, so it can
            // reach the views behind it.
            float x = event.getX();
            float y = event.getY();
            if (x > safeCenterView.getRight() && x < startLocationButton.getLeft() && y < topLayout.getBottom()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 强制设置成小半屏
     */
    public RSDragableLinearLayout setForceCollapsed(boolean forceCollapsed) {
        // Takes effect on the next layoutToDefault; returns this so calls can be chained.
        this.forceCollapsed = forceCollapsed;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The location and safety buttons act only when TopButtonParams with a presenter is set;
        // the pull-down arrow in the host's gradient container returns the panel to its default
        // position.
        if (v == startLocationButton) {
            if (topButtonParams != null && topButtonParams.presenter != null) {
                topButtonParams.presenter.enableMyLocation(true);
            }
        } else if (v == safeCenterView) {
            if (topButtonParams != null && topButtonParams.presenter != null) {
                RideshareUtils.openSafeCenter(topButtonParams.activity, topButtonParams.orderNo, "" + topButtonParams.orderType, topButtonParams.orderStatus);
            }
        } else if (v.getId() == R.id.rs_order_detail_iv_xiahua) {
            layoutToDefault();
            updateGradientVisibility();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the down point. Once a move strays more than 30 pixels vertically, the gesture
        // is taken from the children and onTouchEvent handles the rest, with its deltas starting
        // from this raw Y.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(touchDownY - ev.getY()) > 30) {
                    lastTouchY = (int) ev.getRawY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A panel that cannot be dragged keeps the position its parent gave it.
        if (!dragable) {
            return;
        }
        mostBottomTop = getViewBottomOffset(mostBottomVisiableView);
        // Screen height, height and safeTopMargin are only known once laid out, so the default
        // position is computed and reported here; getChildAt(1) needs at least one child after the
        // top layout.
        if (firstLayout) {
            screenHeight = ((Activity) getContext()).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
            lastMeasuredHeight = getMeasuredHeight();
            safeTopMargin = getChildAt(1).getTop();
            firstLayout = false;
            layoutToDefault();
            if (callback != null) {
                callback.onTopOffsetChanged(topOffset);
                callback.onHeightChanged(getMeasuredHeight());
            }
        } else if (lastMeasuredHeight != getMeasuredHeight()) {
            lastMeasuredHeight = getMeasuredHeight();
            layoutToDefault();
        } else if (!dragging) {
            dragging = true;
            layout(getLeft(), topOffset, getRight(), bottomOffset);
            dragging = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the full content height, not limited by the parent
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0x1fffffff, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A panel that cannot be dragged still consumes every touch, so touches do not pass
        // through it.
        if (!dragable) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y, which the panel's own movement does not shift, so each delta
                // is the true finger movement.
                int offset = y - lastTouchY;
                dragTo(offset);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                // callback must be set, as it is told on every release or cancel.
                callback.onDragEnd();
                notifyTopChanged();
                break;
        }
        return true;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setBottomMarginView(View view) {
        this.bottomMarginView = view;
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    public void setDefaultTopToScreenBottom(int defaultTopToScreenBottom) {
        this.defaultTopToScreenBottom = defaultTopToScreenBottom;
    }

    public void setDefaultVisiableView(View defaultVisiableView, int defaultVisibleMargin) {
        this.defaultVisiableView = defaultVisiableView;
        this.defaultVisibleMargin = defaultVisibleMargin;
    }

    public void setDragableable(boolean dragableable) {
        this.dragable = dragableable;
    }

    public void setMinTopToScreenBottom(int minTopToScreenBottom) {
        this.minTopToScreenBottom = minTopToScreenBottom;
    }

    /**
     * The lowest drag position keeps this view plus marginToScreenBottom above the bottom margin.
     */
    public void setMostBottomVisiableView(View mostBottomVisiableView, int marginToScreenBottom) {
        this.mostBottomVisiableView = mostBottomVisiableView;
        this.mostBottomVisibleMargin = marginToScreenBottom;
    }

    /**
     * Empty or null text hides the tip and pulls the next child up 8dp through a negative bottom
     * margin, and a shown tip uses 18dp. A callCount above 1 switches to the green background and
     * a static icon, cancelling the animation; otherwise the white background and the animation
     * resource are set.
     */
    public void setOrderTip(String text, int callCount) {

        LinearLayout.LayoutParams topLayoutParams = (LayoutParams) topLayout.getLayoutParams();
        if (TextUtils.isEmpty(text)) {
            topLayoutParams.bottomMargin = -DensityUtil.dpToPx(8);
            orderTipLayout.setVisibility(View.GONE);
        } else {
            orderTipLayout.setVisibility(View.VISIBLE);
            orderTipText.setText(text);
            topLayoutParams.bottomMargin = -DensityUtil.dpToPx(18);
        }

        if (callCount > 1) {
            contentView.setBackgroundResource(R.drawable.bg_messagebar_green);
            tipAnimationView.cancelAnimation();
            tipAnimationView.setImageResource(R.drawable.rs_icon_messagebar_notic_green);
        } else {
            contentView.setBackgroundResource(R.drawable.rs_shape_white_top_r16);
            tipAnimationView.setAnimation(R.raw.rs_order_detail_tip);
        }
    }

    public void setSafeCenterVisible(int visibility) {
        if (safeCenterView != null) {
            safeCenterView.setVisibility(visibility);
        }
    }

    public void setTopButtonParams(TopButtonParams topButtonParams) {
        this.topButtonParams = topButtonParams;
    }

    /** The host's top gradient (its container with the pull-down arrow) follows the panel. */
    private static void setGradientVisible(ViewGroup container, View gradientView, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (container != null) {
            container.setVisibility(visibility);
        }
        if (gradientView != null) {
            gradientView.setVisibility(visibility);
        }
    }

    /**
     * A null container is ignored; otherwise the container must hold the pull-down arrow, whose
     * clicks return the panel to its default position.
     */
    public void setTopGradientView(ViewGroup container, View gradientView) {
        if (container == null) {
            return;
        }
        gradientContainer = container;
        View xiahua = container.findViewById(R.id.rs_order_detail_iv_xiahua);
        xiahua.setOnClickListener(this);
        this.gradientView = gradientView;
    }

    /**
     * onTopOffsetChanged and onHeightChanged come only from the first layout, onExpandChanged from
     * each crossing of collapseThreshold and onDragEnd from every release or cancel of a touch.
     */
    public interface DragCallback {
        void onDragEnd();

        void onHeightChanged(int newHeight);

        void onExpandChanged(boolean expand);

        void onTopOffsetChanged(int topOffset);
    }


    /**
     * Order data and presenter for the top buttons; the presenter also receives bottom offsets
     * from notifyTopChanged.
     */
    public static class TopButtonParams {
        private FragmentActivity activity;
        private OrderTravelInfo orderTravelInfo;
        private String orderNo;
        private int orderType;
        private int orderStatus;
        private OrderDetailMapPresenter presenter;

        public TopButtonParams(FragmentActivity activity, OrderTravelInfo orderTravelInfo, String orderNo, int orderType, int orderStatus, OrderDetailMapPresenter presenter) {
            this.activity = activity;
            this.orderTravelInfo = orderTravelInfo;
            this.orderNo = orderNo;
            this.orderType = orderType;
            this.orderStatus = orderStatus;
            this.presenter = presenter;
        }
    }
}
