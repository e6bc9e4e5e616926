/*
 * Bottom navigation bar that builds its tab views in code and keeps them in step with a ViewPager.
 * Callers add TabItem entries, can pick a Type, bind a pager and then call buildTabs, which lays
 * the tabs out around a raised center photo button and selects tab 0. A click on a tab moves the
 * pager, and the pager's onPageSelected calls setCurrentTab, which swaps icons and text colours
 * and reports the tab id. tabLayouts and markerViews are indexed by position, in the same order as
 * tabItems. Tabs 0 and 2 also have a back-to-top look driven by homeState and circleState.
 */
package cn.belvivo.cccx_go.pages.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.base.BaseRelativeLayout;
import cn.belvivo.cccx_go.widgets.slidingtab.OnSlidingTabEventListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTab extends BaseRelativeLayout implements ViewPager.OnPageChangeListener {
    List<TabItem> tabItems;
    /**
     * Both lists are filled by buildTabs in tabItems order. Each tabLayouts entry is a tab's inner
     * LinearLayout, whose child 0 is the icon and whose child 1 is the title in Type.NORMAL; each
     * markerViews entry is that tab's badge.
     */
    List<LinearLayout> tabLayouts;
    List<View> markerViews;

    ViewPager viewPager;
    /**
     * setCurrentTab reads this as the previous tab before it overwrites it.
     */
    int currentTab = 0;
    private static final int DEFAULT_PRESS_COLOR = R.color.go_color_00BB2C;
    private static final int DEFAULT_NORMAL_COLOR = R.color.go_color_AAAAB3;
    /**
     * These colours hold colour resource ids, not colour ints; they are resolved through getColor
     * each time they are applied.
     */
    int pressColor;
    int normalColor;
    /**
     * Passed to TextView.setTextSize(float), so it is read as scaled sp.
     */
    int textSize;
    OnTabClickListener onTabClickListener;
    OnSlidingTabEventListener interceptListener;
    /**
     * 0 is the normal state; clicking a tab that is already current asks for back-to-top only when
     * its state is 1.
     */
    int homeState;
    int circleState;

    Type type = Type.NORMAL;

    public HomeTab(Context context) {
        super(context);
    }

    public HomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setNormalColor(DEFAULT_NORMAL_COLOR);
        setPressColor(DEFAULT_PRESS_COLOR);
        setTextSize(12);

        tabItems = new ArrayList<>();
        tabLayouts = new ArrayList<>();
        markerViews = new ArrayList<>();
    }

    /**
     * Tabs appear in the order they are added; buildTabs must run afterwards to show them.
     */
    public HomeTab addTab(String title, int normalIcon, int selectedIcon, int tabId) {
        tabItems.add(new TabItem(title, normalIcon, selectedIcon, tabId));
        return this;
    }

    /**
     * Call this before buildTabs, which reads the type to choose the icon size and whether to add
     * titles.
     */
    public HomeTab withType(Type type) {
        setType(type);
        return this;
    }

    public HomeTab bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager != null) {
            // With this listener, pager swipes also drive setCurrentTab.
            this.viewPager.addOnPageChangeListener(this);
        }
        return this;
    }

    /**
     * This rebuilds all views and refills tabLayouts and markerViews, so a second call leaves no
     * stale entries to be looked up by position.
     */
    public void buildTabs() {
        // With no items, nothing is built and any earlier views stay.
        if (tabItems.size() == 0) {
            return;
        }
        removeAllViews();
        tabLayouts.clear();
        markerViews.clear();

        //build top line
        View topLine = new View(getContext());
        LayoutParams params = createLayoutParams(getMatchParent(), dpToPx(1f));
        params.addRule(ALIGN_PARENT_TOP);
        topLine.setLayoutParams(params);
        addView(topLine);

        // The width is split into size + 1 slots so one slot is left for the center button; with
        // 1080 px and 4 tabs, each slot is 216 px.
        int singleWidth = getScreenWidth()/(tabItems.size() + 1);
        int tabHeight = dpToPx(49f);
        int iconSize = dpToPx(getType() == Type.NORMAL ? 24f : 30f);

        //build bottom layer
        View bottomLayer = new View(getContext());
        // The white layer is only tabHeight tall, so the area above it, where the 62 dp center
        // button rises past the 49 dp bar, stays transparent.
        LayoutParams parmas = createLayoutParams(getMatchParent(), tabHeight);
        parmas.addRule(ALIGN_PARENT_BOTTOM);
        bottomLayer.setLayoutParams(parmas);
        bottomLayer.setBackgroundColor(Color.WHITE);
        addView(bottomLayer);

        for (int i = 0; i < tabItems.size(); i++) {
            RelativeLayout tabLayout = new RelativeLayout(getContext());
            LayoutParams tabLayoutParams = createLayoutParams(singleWidth, tabHeight);
            int margin;
            // the center slot is left free for the photo button
            if(i < 2){
                margin = i * singleWidth;
            }else{
                margin = (i+1) * singleWidth;
            }
            // With four tabs the left offsets are 0, 1, 3 and 4 slots, leaving slot 2 for the
            // button.
            tabLayoutParams.setMargins(margin, 0, 0, 0);
            tabLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            tabLayout.setLayoutParams(tabLayoutParams);
            tabLayout.setOnClickListener(new TabClickListener(i, tabItems.get(i).getTabId()));

            LinearLayout internalLayout = new LinearLayout(getContext());
            LayoutParams internalLayoutParams = createLayoutParams(getWrapContent(), getWrapContent());
            internalLayoutParams.addRule(CENTER_IN_PARENT);
            internalLayout.setLayoutParams(internalLayoutParams);
            internalLayout.setOrientation(LinearLayout.VERTICAL);
            internalLayout.setGravity(Gravity.CENTER);
            // The marker is placed with RIGHT_OF and ALIGN_TOP against this id.
            internalLayout.setId(tabItems.get(i).getTabId() + 1);

            ImageView iconImageView = new ImageView(getContext());
            LinearLayout.LayoutParams iconParams = createLinearLayoutParams(iconSize, iconSize);
            iconImageView.setLayoutParams(iconParams);
            iconImageView.setImageResource(tabItems.get(i).getNormalIcon());
            internalLayout.addView(iconImageView);
            // Only Type.NORMAL adds a title as child 1; the icon is always child 0, which
            // setCurrentTab and the update methods read by index.
            if (getType() == Type.NORMAL) {
                TextView tabTextView = new TextView(getContext());
                tabTextView.setText(tabItems.get(i).getTitle());
                tabTextView.setTextColor(getColor(getNormalColor()));
                tabTextView.setTextSize(getTextSize());
                LinearLayout.LayoutParams textviewParams = createLinearLayoutParams(getWrapContent(), getWrapContent());
                textviewParams.setMargins(0, dpToPx(1f), 0, 0);
                tabTextView.setLayoutParams(textviewParams);
                internalLayout.addView(tabTextView);
            }

            ImageView markerView = new ImageView(getContext());
            LayoutParams markerLayoutParams = createLayoutParams(dpToPx(10f), dpToPx(10f));
            markerLayoutParams.addRule(RIGHT_OF, internalLayout.getId());
            markerLayoutParams.addRule(ALIGN_TOP, internalLayout.getId());
            markerLayoutParams.setMargins(dpToPx(1f), 0, 0, dpToPx(1f));
            markerView.setLayoutParams(markerLayoutParams);
            markerView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.go_shape_circle_marker));
            // Markers start hidden; setMarkerVisibility shows them by position.
            markerView.setVisibility(GONE);
            markerViews.add(markerView);

            // The inner layout is stored, not the clickable outer one, so a lookup by position
            // reaches the icon and title directly.
            tabLayouts.add(internalLayout);
            tabLayout.addView(internalLayout);
            addView(tabLayout);
            tabLayout.addView(markerView);
        }

        ImageView centerBtn = new ImageView(getContext());
        int PhotoBtnWidth = dpToPx(62f);
        LayoutParams photoBtnParams = createLayoutParams(PhotoBtnWidth, PhotoBtnWidth);
        photoBtnParams.addRule(CENTER_HORIZONTAL);
        photoBtnParams.addRule(ALIGN_PARENT_BOTTOM);
        centerBtn.setLayoutParams(photoBtnParams);
        centerBtn.setImageResource(R.drawable.go_101_btn_photo);
        centerBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        // setElevation exists only from Lollipop, so older versions get the button with no
        // elevation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            centerBtn.setElevation(1.5f);
        }
        addView(centerBtn);
        // The callback runs 200 ms after a click, and only if a listener is set at click time; the
        // debounce listener is built with 1000.
        centerBtn.setOnClickListener(new BaseClickListener.DebouncedClickListener(1000) {
            @Override
            protected void onClick(View v, long index) {
                if (onTabClickListener != null) {
                  onTabPressed(v);
                  v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      onTabClickListener.onCenterButtonClick();
                    }
                  }, 200);
                }
            }
        });

        // This also reports onTabSelected for tab 0 if a listener was set before buildTabs.
        setCurrentTab(0);
    }

    private void onTabPressed(View v){
    }

    public void setMarkerVisibility(int position, int visibility) {
        // Positions past the last tab are ignored.
        if (markerViews.size() > position &&
                markerViews.get(position) != null) {
            markerViews.get(position).setVisibility(visibility);
        }
    }

    public void setCurrentTab(int position) {
        //change icon and text
        ImageView currentIcon = (ImageView) tabLayouts.get(currentTab).getChildAt(0);
        ImageView pressedIcon = (ImageView) tabLayouts.get(position).getChildAt(0);
        currentIcon.setImageResource(tabItems.get(currentTab).getNormalIcon());
        pressedIcon.setImageResource(tabItems.get(position).getSelectedIcon());
        if (type == Type.NORMAL) {
            TextView currentText = (TextView) tabLayouts.get(currentTab).getChildAt(1);
            TextView pressText = (TextView) tabLayouts.get(position).getChildAt(1);
            currentText.setTextColor(getColor(getNormalColor()));
            pressText.setTextColor(getColor(getPressColor()));
        }

        onTabPressed(tabLayouts.get(position));

        if (onTabClickListener != null) {
            onTabClickListener.onTabSelected(tabItems.get(position).getTabId());
        }

        // Set after the listener is told; if tab 0 or 2 is now selected, its saved state is
        // applied again, which can replace the selected icon with the back-to-top icon.
        currentTab = position;
        if (currentTab == 0) {
            updateHomeTab(homeState);
        }
        if (currentTab == 2) {
            updateCircleTab(circleState);
        }
    }

    /**
     * Only a change updates the tab, and only while tab 0 is current. The state is stored even
     * when tab 0 is not current and is shown once tab 0 is selected.
     */
    public void setHomeState(int homeState) {
        if (homeState != this.homeState) {
            this.homeState = homeState;
            if (currentTab == 0) {
                updateHomeTab(this.homeState);
            }
        }
    }

    public void setCircleState(int circleState) {
        // Unlike setHomeState, a change updates tab 2 whichever tab is current.
        if (circleState != this.circleState) {
            this.circleState = circleState;
            updateCircleTab(this.circleState);
        }
    }

    /**
     * State 0 shows the normal label and the selected icon. Any other value shows the back-to-top
     * label and icon. This reads child 1 as a TextView only for Type.NORMAL, and it throws when
     * there are fewer than one tab.
     */
    private void updateHomeTab(int homeState) {
        if (type == Type.NORMAL) {
            ((TextView) (tabLayouts.get(0).getChildAt(1)))
                    .setText(getContext().
                            getString(homeState == 0 ? R.string.go_home_tab_home_normal :
                                    R.string.go_home_tab_home_move_to_top));
        }

        ((ImageView) tabLayouts.get(0).getChildAt(0)).
                setImageResource(homeState == 0 ? tabItems.get(0).getSelectedIcon() :
                        R.drawable.go_common_ic_back_top);
    }

    /**
     * Uses the same mapping for tab 2: 0 gives the normal label and the selected icon, and any
     * other value gives back-to-top. It needs at least three tabs and reads child 1 as the title
     * TextView.
     */
    private void updateCircleTab(int circleState) {
        ((TextView) (tabLayouts.get(2).getChildAt(1)))
                .setText(getContext().
                        getString(circleState == 0 ? R.string.go_home_tab_go_circle_normal :
                                R.string.go_home_tab_go_circle_to_top));

        ((ImageView) tabLayouts.get(2).getChildAt(0)).
                setImageResource(circleState == 0 ? tabItems.get(2).getSelectedIcon() :
                        R.drawable.go_common_ic_back_top);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On leaving tab 2 or 0, the label goes back to normal while the stored state is kept.
        // setCurrentTab then gives the old tab its normal icon and applies the state again when
        // the tab is reselected.
        if (currentTab == 2 && position != 2) {
            updateCircleTab(0);
        }
        if (currentTab == 0 && position != 0) {
            updateHomeTab(0);
        }
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * NO_TAB_NAME builds tabs with icons only, at 30 dp instead of 24 dp.
     */
    public enum Type {
        NORMAL,
        NO_TAB_NAME
    }

    /**
     * Holds what buildTabs needs for each tab; tabId is reported to onTabSelected and also sets
     * the inner layout's id.
     */
    class TabItem {
        String title;
        int normalIconRes;
        int selectedIconRes;
        int tabId;

        public TabItem(String title, int normalIcon, int selectedIcon, int tabId) {
            this.title = title;
            this.normalIconRes = normalIcon;
            this.selectedIconRes = selectedIcon;
            this.tabId = tabId;
        }

        public int getSelectedIcon() {
            return selectedIconRes;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTitle() {
            return title;
        }

        public int getNormalIcon() {
            return normalIconRes;
        }
    }

    public class TabClickListener implements OnClickListener {
        int position;
        int tabId;

        public TabClickListener(int position, int tabId) {
            this.position = position;
            this.tabId = tabId;
        }

        @Override
        public void onClick(View v) {
            // An intercept listener that returns true consumes the click.
            if (interceptListener != null && interceptListener.onInterceptTabClick(position)) {
                return;
            }

            // A click on the current tab 0 or 2 in state 1 asks for back-to-top instead of
            // switching pages; any other click moves the pager, whose onPageSelected then updates
            // the tabs.
            if (currentTab == position) {
                if (position == 0 && homeState == 1 && onTabClickListener != null) {
                    onTabClickListener.onHomeTabBackToTop();
                    return;
                }

                if (position == 2 && circleState == 1 && onTabClickListener != null) {
                    onTabClickListener.onCircleTabBackToTop();
                    return;
                }
            }

            // Without a bound pager, a click that is not back-to-top changes nothing.
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabLayoutInterceptEventListener(OnSlidingTabEventListener lis) {
        this.interceptListener = lis;
    }

    /**
     * onTabSelected receives the tabId given to addTab, not the position.
     */
    public interface OnTabClickListener {
        void onHomeTabBackToTop();

        void onTabSelected(int tabId);

        void onCircleTabBackToTop();

        void onCenterButtonClick();
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getPressColor() {
        return pressColor;
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
