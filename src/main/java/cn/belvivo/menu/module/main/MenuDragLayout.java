/*
 * Lays out a top card, an optional ad image and a vertically draggable panel holding the more icon
 * and the menu content. onMeasure measures the children and decides whether everything fits below
 * the card. If it fits, dragging is disabled and onLayout pins the ad and panel to the bottom.
 * Otherwise the panel sits just below the card and ad, that spot is recorded as bottomBound, and
 * ViewDragHelper lets the user drag the panel between there and a top bound below the person
 * container. While dragging, the content fades and the more icon's arrow and click action change
 * to suit. Children are looked up by id in onFinishInflate, so the inflated layout must contain
 * them before measuring.
 */
package cn.belvivo.menu.module.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.menu.R;

public class MenuDragLayout extends ViewGroup {
    private ViewDragHelper dragHelper;
    private ImageView moreIcon;
    /**
     * Found by id in onFinishInflate and dereferenced in measure, layout and drag callbacks
     * without null checks.
     */
    private View chuxingCardView, personContainer, extraDragView, cardContainer, topMenuRecycler, adImage, menuContent,
            bottomMask;
    /**
     * currentTop is the last clamped drag position, used on release. bottomBound is set only by
     * onLayout's not-fitting branch. adMarginLeft is the ad inset of 20dp, applied on both sides
     * when measuring.
     */
    private int currentTop, bottomBound, adMarginLeft;
    /**
     * expanded is true only while the panel rests at the top bound, and onLayout uses it to keep
     * the panel there. dragEnabled is decided in each onMeasure.
     */
    private boolean expanded = false, dragEnabled;

    public MenuDragLayout(Context context) {
        super(context);
        initDragHelper(context);
    }

    public MenuDragLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    /**
     * The personContainer params are cast to LinearLayout.LayoutParams, so it must sit in a
     * LinearLayout. For example, padding 0, height 200 and top margin 40 give a top bound of 240.
     */
    private int getTopBound() {
        return getPaddingTop() + personContainer.getHeight() + ((LinearLayout.LayoutParams) personContainer
                .getLayoutParams()).topMargin;
    }

    private void setContentAlpha(float alpha) {
        cardContainer.setAlpha(alpha);
        topMenuRecycler.setAlpha(alpha);
        adImage.setAlpha(alpha);
        bottomMask.setAlpha(alpha);
    }

    private void initDragHelper(Context context) {
        adMarginLeft = SizeUtil.dpToPx(20);
        // ViewDragHelper.Callback defines the drag rules; only vertical position is clamped, so
        // horizontal clamping keeps the default.
        dragHelper = ViewDragHelper.create(MenuDragLayout.this, new ViewDragHelper.Callback() {
            //处理垂直移动
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Clamps into [topBound, bottomBound]; with bounds 240..900, a top of 1000 becomes
                // 900 and a top of 100 becomes 240.
                int topBound = getTopBound(), bottom = bottomBound;
                int newTop = Math.min(Math.max(top, topBound), bottom);
                currentTop = newTop;
                return newTop;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Exact equality is enough because the clamp and the settle targets land on these
                // same values.
                if (top == getTopBound()) {
                    //展开状态，更多图标改为向下箭头，点击收起
                    expanded = true;
                    setContentAlpha(0f);
                    moreIcon.setImageResource(R.drawable.menu_grid_more_arrow_down);
                    moreIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collapse();
                        }
                    });
                } else if (top == bottomBound) {
                    //收起状态，更多图标改为向上箭头，点击展开
                    expanded = false;
                    setContentAlpha(1f);
                    moreIcon.setImageResource(R.drawable.menu_grid_more_arrow_up);
                    moreIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expand();
                        }
                    });
                } else {
                    expanded = false;
                    moreIcon.setOnClickListener(null);
                    // Alpha falls linearly from 1 at the bottom to 0 at the top; with bounds
                    // 240..900, top 570 gives 330/660 = 0.5.
                    float alpha = (1f * (top - getTopBound())) / (bottomBound - getTopBound());
                    setContentAlpha(alpha);
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (releasedChild == extraDragView) {
                    int top = getTopBound(), bottom = bottomBound;
                    // An upward fling, or resting above the midpoint, settles at the top;
                    // otherwise at the bottom. With bounds 240..900 the midpoint is 570, so a
                    // release at rest at 500 goes up and one at 600 goes down.
                    if ((yvel < 0) || (yvel == 0 && currentTop < (top + bottom) / 2)) {
                        dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
                    } else {
                        dragHelper.settleCapturedViewAt(releasedChild.getLeft(), bottom);
                    }
                    ViewCompat.postInvalidateOnAnimation(MenuDragLayout.this);
                }
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the panel can be captured, and only while content overflows.
                return child == extraDragView && dragEnabled;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // Any positive value marks the child as vertically draggable for ViewDragHelper's
                // touch-slop check; the real limits come from clampViewPositionVertical.
                return 1;
            }
        });
    }

    /**
     * 处理惯性
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each call advances one settle step and requests another frame, looping until the slide
        // finishes.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Does nothing while dragging is disabled; expand has no such check.
     */
    protected void collapse() {
        if (!dragEnabled) {
            return;
        }
        // Starting the slide is not enough: the invalidation makes computeScroll run and drive it.
        dragHelper.smoothSlideViewTo(extraDragView, extraDragView.getLeft(), bottomBound);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void expand() {
        dragHelper.smoothSlideViewTo(extraDragView, extraDragView.getLeft(), getTopBound());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chuxingCardView = findViewById(R.id.menu_first_chuxingcard_seq_config_vr);
        personContainer = findViewById(R.id.menu_main_person_container);
        cardContainer = findViewById(R.id.menu_card_container);
        topMenuRecycler = findViewById(R.id.recycler_top_menu);
        adImage = findViewById(R.id.menu_main_iv_ad);
        moreIcon = findViewById(R.id.menu_main_iv_more);
        extraDragView = findViewById(R.id.men_rv_extra_vr);
        menuContent = findViewById(R.id.menu_main_rv_menu_content);
        bottomMask = findViewById(R.id.menu_rv_bottom_mask_view);
        // Initial action; onViewPositionChanged replaces it once the panel reaches either end.
        moreIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Child touches pass through until the helper detects a drag on a capturable view.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The card is laid out at the origin with its measured size, and the other children are
        // placed below it.
        int left = 0, top = 0;
        int menuCardHeight = chuxingCardView.getMeasuredHeight(), menuCardWidth = chuxingCardView.getMeasuredWidth(),
                moveAdHeight = 0, adWidth = 0;
        if (adImage.getVisibility() != GONE) {
            moveAdHeight = adImage.getMeasuredHeight();
            adWidth = adImage.getMeasuredWidth();
        }
        int topContentHeight = extraDragView.getMeasuredHeight(),
                topContentWidth = extraDragView.getMeasuredWidth();
        chuxingCardView.layout(left, top, menuCardWidth, menuCardHeight);
        //判断剩余空间是否足够容纳“更多”和menu
        int remainHeight = this.moreIcon.getMeasuredHeight() + menuContent.getMeasuredHeight();
        // Example: height 2000 and card 800 leave 1200. More icon 60, menu 600 and ad 300 total
        // 960, which fits, so top = 1040. The ad takes 1040..1340 and the panel starts at 1340.
        // bottomBound is left unchanged on this path.
        if ((getMeasuredHeight() - menuCardHeight) > (remainHeight + moveAdHeight)) {
            //空间足够，直接贴底部layout
            top = getMeasuredHeight() - (remainHeight + moveAdHeight);
            if (adImage.getVisibility() != GONE) {
                adImage.layout(adMarginLeft, top, adMarginLeft + adWidth, top + moveAdHeight);
            }
            extraDragView.layout(left, top + moveAdHeight, topContentWidth, top + moveAdHeight + topContentHeight);
            // Zero bounds hide the mask when nothing overflows.
            bottomMask.layout(0, 0, 0, 0);
        } else {
            //不移动到底部，以menuCard底部为参考，记录到bottomBound，当作继续拖动的底部边界，同时layout
            top = menuCardHeight;
            // The resting bottom sits right under the ad, or under the card when the ad is GONE.
            bottomBound = top + moveAdHeight;
            if (adImage.getVisibility() != GONE) {
                adImage.layout(adMarginLeft, top, adMarginLeft + adWidth, top + moveAdHeight);
            }
            if (expanded) {
                //保持展开状态的位置
                extraDragView.layout(left, getTopBound(), left + topContentWidth, getTopBound() + topContentHeight);
            } else {
                // Restores full alpha, since a relayout places a non-expanded panel back at the
                // bottom.
                setContentAlpha(1f);
                extraDragView.layout(left, top + moveAdHeight, topContentWidth, top + moveAdHeight + topContentHeight);
            }
            //layout底部遮罩控件
            bottomMask.layout(0, getMeasuredHeight() - bottomMask.getMeasuredHeight(), bottomMask.getMeasuredWidth(),
                    getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, and the same values are set as this view's
        // size at the end.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int finalWidth, finalHeight;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (child == adImage) {
                // The ad is inset on both sides and sized to a fixed 328:906 ratio; width 1080
                // with 60px margins gives 960 wide and 960*328/906 = 347 tall.
                finalWidth = width - adMarginLeft * 2;
                finalHeight = (int) (finalWidth * 328f / 906);
            } else {
                finalWidth = width;
                finalHeight = height;
            }
            // MATCH_PARENT gets an exact size, WRAP_CONTENT gets an upper limit, and an explicit
            // pixel size is used exactly.
            switch (params.height) {
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
                    break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.AT_MOST);
                    break;
                default:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                    break;
            }
            switch (params.width) {
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY);
                    break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.AT_MOST);
                    break;
                default:
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                    break;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        //没有超过ViewDrag边界就隐藏moreIcon并且禁止拖动
        if ((height - chuxingCardView.getMeasuredHeight()) > ((adImage.getVisibility() != GONE ? adImage
                .getMeasuredHeight() : 0) + moreIcon.getMeasuredHeight() + menuContent.getMeasuredHeight())) {
            this.moreIcon.setVisibility(INVISIBLE);
            dragEnabled = false;
        } else {
            this.moreIcon.setVisibility(VISIBLE);
            dragEnabled = true;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event keeps the whole gesture flowing to the helper once a drag has
        // begun.
        dragHelper.processTouchEvent(event);
        return true;
    }

}
