/*
 * Shows a row of tabs built from a list of TabModel objects inside a horizontal scroll view and
 * keeps them in step with an attached ViewPager. setData inflates one view per model and measures
 * it. It then lays the row out either with gaps spread to fill the screen width or with fixed
 * margins that scroll. While the pager is dragged, the page-change listener records position and
 * fraction, enlarges and fades the two tab names involved, and redraws the underline indicator
 * between them; when scrolling settles, selectTab recolours the chosen tab and centres it. The
 * view, size and model lists share one index per tab, and scroll changes report arrow visibility
 * to an optional listener.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtils;
import cn.belvivo.customer.model.TabModel;
import cn.belvivo.vip.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends HorizontalScrollView implements View.OnClickListener {

    public static final String TAG = "CustomTabLayout";

    /**
     * Optional receiver of arrow-visibility flags, set through setScrollListener; every
     * notification is skipped while it is null.
     */
    public ScrollListener scrollListener;

    /**
     * The selected tab name is drawn at up to 1 + SCALE_DELTA times its natural size, and setData
     * reserves width for this 1.1 factor.
     */
    private static final float SCALE_DELTA = 0.1F; //缩放偏移量
    /**
     * selectTab sets unselected names to this alpha, and applyScrollScale fades names between 1
     * and 1 - ALPHA_DIM.
     */
    private static final float ALPHA_DIM = 0.5F; // 透明度偏移量

    /**
     * Sole child of the scroll view; setData refills it with the tab views, and its right edge
     * drives the right-arrow check.
     */
    private LinearLayout tabContainer;

    private List<View> tabViews; //所有TAB View
    /**
     * Measured width of each whole tab, taken while its name had room for the enlarged size; used
     * as that tab's fixed layout width.
     */
    private ArrayList<Integer> tabWidths;
    /**
     * Natural measured height of each tab name, indexed like tabViews.
     */
    private ArrayList<Integer> tabHeights;
    /**
     * Natural measured width of each tab name; scaled copies go into the name's layout params
     * while dragging and are restored on selection.
     */
    private ArrayList<Integer> tabNameWidths;

    private List<TabModel> tabModels; //所有TAb 数据
    /**
     * Left-hand page of the current drag, or the requested tab; the indicator and the scaling
     * start from this tab.
     */
    private int currentPosition; //当前TAB position
    /**
     * Fraction from 0 to 1 that the pager has moved from currentPosition towards the next page.
     */
    private float pageOffset; //当前TAB 和下一TAB间偏移量
    private ViewPager viewPager;

    /**
     * These three are kept so the next selectTab call can restore this tab's colour and marker
     * before another tab is chosen; all are null until the first selection.
     */
    private TextView selectedNameView; //被选择的TAB 名称TV
    private ImageView selectedMarkerView; //被选择的TAB 角标 ImageView
    private TabModel selectedModel; //被选择的TAB 数据

    /**
     * Indicator bar height and width in pixels, converted from dp once when the class loads.
     */
    public static final int LINE_THICKNESS = DensityUtils.dpToPx(3f);
    public static final int LINE_WIDTH = DensityUtils.dpToPx(14f);
    /**
     * Reused by every indicator draw, so the bounds need no new Rect per frame.
     */
    private Rect indicatorRect;

    public CustomTabLayout(Context context) {
        super(context);
    }

    /**
     * Creates the per-tab lists, the indicator Rect and the inner LinearLayout, which becomes the
     * scroll view's only child.
     */
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorRect = new Rect();
        tabViews = new ArrayList<>();
        tabWidths = new ArrayList<>();
        tabHeights = new ArrayList<>();
        tabNameWidths = new ArrayList<>();
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
    }

    /**
     * Registers the page listener on the given pager; a null pager only stores the null reference.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Drives the tab row from the pager: drag progress feeds the scaling and the indicator, and
     * settling feeds selection.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before invalidate, so the dispatchDraw that follows places the indicator at
            // this position and fraction.
            currentPosition = position;
            pageOffset = positionOffset;
            invalidate();
            applyScrollScale();
        }

        @Override
        public void onPageSelected(int position) {
            if (!CollectionUtils.isEmpty(tabViews) && !CollectionUtils.isEmpty(tabModels) && position <= tabViews.size() && tabViews.size() == tabModels.size()) {
                selectTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Selection is applied again when the pager comes to rest, using the last position
            // reported by onPageScrolled.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                selectTab(currentPosition);
            }
        }
    };

    /**
     * 设置被选中的TAB
     */
    public void selectTab(int position) {
        // Any failure, such as a position outside the lists, is caught and printed, and every step
        // after the failing one is skipped.
        try {
            // Restores the previously chosen tab to the unselected text colour; its corner marker
            // is handled only when the model has a non-empty marker URL.
            if (selectedNameView != null && selectedMarkerView != null && selectedModel != null) {
                selectedNameView.setTextColor(ContextCompat.getColor(AppContext.appContext, R.color.customer_black_four));
                if (!TextUtils.isEmpty(selectedModel.getCornerMarker())) {
                    Glide.c(getContext()).a(selectedModel.getCornerMarker()).e().a(selectedMarkerView);
                }
            }
            View currentTab = tabViews.get(position);
            TextView currentNameView = currentTab.findViewById(R.id.tv_tab_name);
            ImageView currentMarkerView = currentTab.findViewById(R.id.iv_corner_marker);
            TabModel currentTabModel = tabModels.get(position);

            // The selected-marker URL is used only when non-empty, so a tab without one leaves its
            // marker view untouched.
            if (!TextUtils.isEmpty(currentTabModel.getSelectCornerMarker())) {
                Glide.c(getContext()).a(currentTabModel.getSelectCornerMarker()).e().a(currentMarkerView);
            }
            currentNameView.setTextColor(ContextCompat.getColor(AppContext.appContext, R.color.customer_black));

            // Remembered so the next call can undo this selection.
            selectedNameView = currentNameView;
            selectedMarkerView = currentMarkerView;
            selectedModel = currentTabModel;

            // 重置非选中的tab的缩放、透明度和尺寸
            for (int i = 0; i < tabViews.size(); i++) {
                // Every tab except the one at currentPosition goes back to scale 1, alpha
                // ALPHA_DIM and its natural measured size, undoing what applyScrollScale left on
                // it.
                if (i != currentPosition) {
                    View otherTab = tabViews.get(i);
                    TextView otherView = findTabNameView(otherTab);
                    if (otherView != null) {
                        // Each property is written only when it differs from the target value, so
                        // unchanged tabs get no redundant property updates.
                        if (otherView.getScaleX() != 1F) {
                            otherView.setScaleX(1F);
                        }
                        if (otherView.getScaleY() != 1F) {
                            otherView.setScaleY(1F);
                        }
                        if (otherView.getAlpha() != ALPHA_DIM) {
                            otherView.setAlpha(ALPHA_DIM);
                        }
                        // Index errors from the size lists are caught here, so one bad entry does
                        // not stop the remaining tabs.
                        try {
                            ViewGroup.LayoutParams layoutParams = otherView.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.width = tabNameWidths.get(i);
                                layoutParams.height = tabHeights.get(i);
                                otherView.setLayoutParams(layoutParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Skipped until layout gives the tab a positive left edge and this view a width;
            // setData posts a selectTab call so that it runs after layout.
            if (currentTab.getLeft() > 0 && getWidth() > 0) {
                // Centres the tab body, less the marker width, in the visible area: a tab at left
                // 400 px, 120 px wide, with a 0 px marker, in a 600 px view gives 400 + 60 - 300 =
                // 160. HorizontalScrollView clamps the result to the scrollable range.
                int locateX = currentTab.getLeft() + (currentTab.getWidth() - currentMarkerView.getWidth()) / 2 - getWidth() / 2;
                scrollTo(locateX, 0);
                LogUtil.e(TAG,"X:" + locateX +  "left" +currentTab.getLeft());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param tabCode 选中一个tab
     */
    public void setCurrentTab(int tabCode) {
        // Moves the pager when one is attached and also selects the tab directly, so the row
        // updates even without a pager.
        currentPosition = tabCode;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition);
        }
        selectTab(currentPosition);
    }

    /**
     * 对TAB 进行缩放、偏移量操作
     */
    private void applyScrollScale() {
        // Runs only when views and models line up and currentPosition is in range; at the last tab
        // the right tab is the same view, so nothing changes.
        if (!CollectionUtils.isEmpty(tabViews) && !CollectionUtils.isEmpty(tabModels) && currentPosition < tabViews.size() && tabViews.size() == tabModels.size()) {
            int rightPosition = currentPosition == (tabViews.size() - 1) ? currentPosition : currentPosition + 1;
            View currentTab = tabViews.get(currentPosition);
            View rightTab = tabViews.get(rightPosition);
            if (rightTab != currentTab) {
                TextView currentNameView = findTabNameView(currentTab);
                TextView rightNameView = findTabNameView(rightTab);
                // 选中的TAB 放大 非选中的最大SCALE_DELTA
                float leftScaleDelta = SCALE_DELTA - pageOffset * SCALE_DELTA;
                float rightScaleDelta = pageOffset * SCALE_DELTA;
                // Example at currentPosition 2 and pageOffset 0.3: the left name scales to 1 +
                // 0.07 = 1.07 and the right to 1 + 0.03 = 1.03, so the enlargement moves from left
                // to right as the offset grows.
                float leftScale = currentPosition > rightPosition ? 1 + rightScaleDelta : 1 + leftScaleDelta;
                float rightScale = currentPosition < rightPosition ? 1 + rightScaleDelta : 1 + leftScaleDelta;

                // With the same values the left alpha is 1 - 0.3 × 0.5 = 0.85 and the right is 1 -
                // 0.7 × 0.5 = 0.65, so the outgoing name fades while the incoming one brightens.
                float leftAlphaDelta = currentPosition > rightPosition ? (1 - pageOffset) : pageOffset;
                float rightAlphaDelta = currentPosition < rightPosition ? (1 - pageOffset) : pageOffset;
                float leftAlpha = 1 - leftAlphaDelta * ALPHA_DIM;
                float rightAlpha = 1 - rightAlphaDelta * ALPHA_DIM;

                if (currentNameView != null) {
                    currentNameView.setScaleX(leftScale);
                    currentNameView.setScaleY(leftScale);
                    currentNameView.setAlpha(leftAlpha);

                    // The layout size is scaled too, from the stored natural size, because view
                    // scaling alone does not change layout; a 100 px name at 1.07 becomes 107 px
                    // wide.
                    ViewGroup.LayoutParams layoutParams = currentNameView.getLayoutParams();
                    if (layoutParams != null) {
                        try {
                            layoutParams.width = (int) (tabNameWidths.get(currentPosition) * leftScale);
                            layoutParams.height = (int) (tabHeights.get(currentPosition) * leftScale);
                            currentNameView.setLayoutParams(layoutParams);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (rightNameView != null) {
                    rightNameView.setScaleX(rightScale);
                    rightNameView.setScaleY(rightScale);
                    rightNameView.setAlpha(rightAlpha);

                    // Same resizing for the incoming tab, based on its own stored natural size.
                    ViewGroup.LayoutParams layoutParams = rightNameView.getLayoutParams();
                    if (layoutParams != null) {
                        try {
                            layoutParams.width = (int) (tabNameWidths.get(rightPosition) * rightScale);
                            layoutParams.height = (int) (tabHeights.get(rightPosition) * rightScale);
                            rightNameView.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null view or when the view has no tv_tab_name descendant; callers check
     * for that.
     */
    private TextView findTabNameView(View view) {
        return view != null ? view.findViewById(R.id.tv_tab_name) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is painted after the children, so it lies on top of them.
        super.dispatchDraw(canvas);
        if (!CollectionUtils.isEmpty(tabViews) && !CollectionUtils.isEmpty(tabModels) && currentPosition < tabViews.size() && tabViews.size() == tabModels.size()) {
            View currentTab = tabViews.get(currentPosition);
            // The indicator start is centred within the tab width minus its corner-marker space;
            // the operands are ints, so the halving truncates.
            float lineLeft = currentTab.getLeft() + ((currentTab.getMeasuredWidth() - getCornerMarkerSpace(currentPosition) - LINE_WIDTH) / 2);
            // 跟随翻页偏移量向下一个TAB移动
            if (currentPosition < tabViews.size() - 1) {
                View lastTab = tabViews.get(currentPosition + 1);
                float lineRight = lastTab.getLeft() + ((lastTab.getMeasuredWidth() - getCornerMarkerSpace(currentPosition + 1) - LINE_WIDTH) / 2);
                // Slides by the gap to the next tab's start times the drag fraction: starts of 100
                // and 200 at offset 0.5 give 150.
                lineLeft = lineLeft + Math.abs(lineLeft - lineRight) * pageOffset;
            }
            indicatorRect.left = (int) lineLeft;
            indicatorRect.right = (int) (indicatorRect.left + LINE_WIDTH);
            // The bar occupies the bottom LINE_THICKNESS pixels of a 44dp band, the same height
            // each tab is given in setData.
            indicatorRect.top = DensityUtils.dpToPx(44f) - LINE_THICKNESS;
            indicatorRect.bottom = DensityUtils.dpToPx(44f);
            // The drawable is fetched on every draw, and a null result skips painting.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.customer_confirm_tab_line);
            if (drawable != null) {
                drawable.setBounds(indicatorRect.left, indicatorRect.top, indicatorRect.right, indicatorRect.bottom);
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs carry their TabModel as the tag, and the pager moves to the model's own position
        // value rather than to the view's index.
        Object tag = v.getTag();
        if (tag instanceof TabModel) {
            TabModel tabModel = (TabModel) tag;
            viewPager.setCurrentItem(tabModel.getPosition());
        }
    }

    /**
     * Returns the marker width converted from dp to pixels for the tab at position. A zero marker
     * height gives dpToPx(0), and any lookup failure is printed and also leaves the value at 0
     * before conversion.
     */
    private int getCornerMarkerSpace(int position) {
        int pxValue = 0;
        try {
            TabModel tabModel = tabModels.get(position);
            pxValue = tabModel.getCornerMarkerWidth();
            if (tabModel.getCornerMarkerHeight() == 0) {
                pxValue = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DensityUtils.dpToPx(pxValue);
    }

    /**
     * Replaces every tab with views for the given models; a null or empty list is ignored and the
     * old tabs stay. currentPosition is kept, and a selection for it is posted to run after
     * layout.
     */
    public void setData(List<TabModel> tabModels) {
        if (CollectionUtils.isEmpty(tabModels)) {
            return;
        }
        this.tabModels = tabModels;
        tabViews.clear();
        tabWidths.clear();
        tabHeights.clear();
        tabNameWidths.clear();

        tabContainer.removeAllViews();

        int allTabWidth = 0;
        for (TabModel tab : tabModels) {
            // Inflated without a parent; the real LinearLayout params are supplied when each view
            // is added below.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.customer_confirm_tab_item, null);
            View labelContainerView = tabView.findViewById(R.id.ll_label_container);
            TextView tvLabelInfo = tabView.findViewById(R.id.tv_label_info);
            TextView tvName = tabView.findViewById(R.id.tv_tab_name);
            ImageView ivCornerMarker = tabView.findViewById(R.id.iv_corner_marker);
            // onClick reads this model tag to find the target page.
            tabView.setTag(tab);
            tabView.setOnClickListener(this);

            // 初始化 角标
            if (TextUtils.isEmpty(tab.getCornerMarker()) || tab.getCornerMarkerWidth() <= 0 || tab.getCornerMarkerHeight() <= 0) {
                // The marker is shown only with a URL and a positive width and height, and those
                // dp sizes are converted to pixels for its layout params.
                ivCornerMarker.setVisibility(GONE);
            } else {
                ivCornerMarker.setVisibility(VISIBLE);

                int width = tab.getCornerMarkerWidth();
                int height = tab.getCornerMarkerHeight();
                ViewGroup.LayoutParams layoutParams = ivCornerMarker.getLayoutParams();
                layoutParams.width = DensityUtils.dpToPx(width);
                layoutParams.height = DensityUtils.dpToPx(height);
                ivCornerMarker.setLayoutParams(layoutParams);

                Glide.c(getContext()).a(tab.getCornerMarker()).a(ivCornerMarker);
            }
            // 初始化 顶部Label
            if (TextUtils.isEmpty(tab.getLabel())) {
                // INVISIBLE rather than GONE keeps the label's space, so tabs with and without a
                // label are laid out alike.
                labelContainerView.setVisibility(INVISIBLE);
            } else {
                labelContainerView.setVisibility(VISIBLE);
                tvLabelInfo.setText(tab.getLabel());
            }

            // 初始化 Tab名称
            tvName.setText(tab.getName());
            tvName.setTextColor(ContextCompat.getColor(AppContext.appContext, R.color.customer_black_four));
            // measure(0, 0) passes an UNSPECIFIED spec, so this yields the text's natural size.
            tvName.measure(0, 0);
            int tabNameHeight = tvName.getMeasuredHeight();
            int tabNameWidth = tvName.getMeasuredWidth();
            ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
            // Temporarily widens the name to 1.1 times, the largest scale applyScrollScale uses,
            // so the tab measured next leaves room for it; a 100 px name becomes 110 px.
            layoutParams.width = (int) (tabNameWidth * 1.1F);
            layoutParams.height = (int) (tabNameHeight * 1.1F);
            tvName.setLayoutParams(layoutParams);

            tabNameWidths.add(tabNameWidth);
            tabHeights.add(tabNameHeight);

            // TAB 总长度计算，父布局的layout_margin需要动态调整
            tabView.measure(0, 0);
            // tabWidths keeps this enlarged measurement, which becomes the tab's fixed width in
            // the container.
            tabWidths.add(tabView.getMeasuredWidth());
            allTabWidth += tabView.getMeasuredWidth();

            // The name then returns to its natural size for normal display.
            layoutParams.width = tabNameWidth;
            layoutParams.height = tabNameHeight;
            tvName.setLayoutParams(layoutParams);

            tabViews.add(tabView);
        }
        // Estimated row width: the tabs plus 18dp for each gap including both ends, less 16dp. If
        // that exceeds the screen width less 32dp, the tabs get fixed margins and scroll;
        // otherwise the spare space is spread out.
        int realTabWidth = allTabWidth + DensityUtils.dpToPx(18f) * (tabModels.size() + 1) - DensityUtils.dpToPx(16f);
        int maxScreenWidth = DeviceUtil.getWidth() - DensityUtils.dpToPx(32f);
        if (realTabWidth > maxScreenWidth) {
            // Scrolling layout: 18dp before each tab, 10dp at the start and 10dp after the last;
            // with a single tab only the 10dp start margin applies.
            for (int i = 0; i < tabViews.size(); i++) {
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabWidths.get(i), DensityUtils.dpToPx(44f));
                tabParams.leftMargin = DensityUtils.dpToPx(18f);
                if (i == 0) {
                    tabParams.leftMargin = DensityUtils.dpToPx(10f);
                } else if (i == tabViews.size() - 1) {
                    tabParams.rightMargin = DensityUtils.dpToPx(10f);
                }
                tabContainer.addView(tabViews.get(i), tabParams);
            }

            if (scrollListener != null) {
                boolean rightArrowShowState = tabContainer.getRight() - getScrollX() - getWidth() < DensityUtils.dpToPx(3f);
                scrollListener.onArrowStateChanged(rightArrowShowState, false);
            }

        } else {
            // Worked in dp: a 328dp limit, 200dp of tabs and 3 tabs give (328 + 16 - 200) / 4 = 36
            // per gap and 28 at both ends, filling 200 + 28 + 36 + 36 + 28 = 328. Integer division
            // drops any remainder.
            int spaceDelta = (maxScreenWidth + DensityUtils.dpToPx(16f) - allTabWidth) / (tabViews.size() + 1);
            for (int i = 0; i < tabViews.size(); i++) {
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabWidths.get(i), DensityUtils.dpToPx(44f));
                tabParams.leftMargin = spaceDelta;
                if (i == 0) {
                    tabParams.leftMargin = spaceDelta - DensityUtils.dpToPx(8f);
                } else if (i == tabViews.size() - 1) {
                    tabParams.rightMargin = spaceDelta - DensityUtils.dpToPx(8f);
                }
                tabContainer.addView(tabViews.get(i), tabParams);
            }
            tabContainer.measure(0, 0);

            if (scrollListener != null) {
                boolean rightArrowShowState = true;
                scrollListener.onArrowStateChanged(rightArrowShowState, false);
            }
        }

        // Posted so the selection runs after the new children are laid out, when the positive-left
        // and width checks in selectTab can pass.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                selectTab(currentPosition);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Every scroll, whether by the user or by the scrollTo in selectTab, updates the arrow
        // flags.
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollListener();
    }

    private void notifyScrollListener() {
        if (tabContainer != null && scrollListener != null) {
            // The right flag is true when less than 3dp of the row remains past the visible edge:
            // right 1500, scroll 890 and width 600 leave 10 px. The left flag becomes true once
            // the row is scrolled past 10dp.
            boolean rightArrowShowState = tabContainer.getRight() - getScrollX() - getWidth() < DensityUtils.dpToPx(3f);
            boolean leftArrowShowState = getScrollX() > DensityUtils.dpToPx(10f);
            scrollListener.onArrowStateChanged(rightArrowShowState, leftArrowShowState);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives two flags derived from the scroll position, right first and then left; setData and
     * notifyScrollListener compute them.
     */
    public interface ScrollListener {
        void onArrowStateChanged(boolean showRightArrow, boolean showLeftArrow);
    }

}
