/*
 * Renders the home menu as a vertical LinearLayout in style A, B or C, read from HomeMenuManager
 * when the view is built. Items from the manager's list are split by position: those with position
 * 1 go to a horizontal top strip, shown only for A and B. The rest go to a bottom list whose grid
 * shape, item width and scroll bar depend on the style and the item count. The view registers a
 * query listener and a network-change hook at construction and again on each attach, and removes
 * both on detach. Query callbacks rebuild either the normal menu or a single overseas item. On
 * foldable devices, configuration changes rebuild whichever of the two was built last.
 */
package cn.belvivo.common.module.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.R;
import cn.belvivo.common.utils.AbroadMenuHelper;
import cn.belvivo.common.utils.FoldScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuViewV2 extends LinearLayout {
    /**
     * 首页菜单样式类型：A、B、C
     */
    private String mType = "C";
    private View mRootView = null;
    private LinearLayout mHomeMemuTop = null;
    private RecyclerView mHomeTopRecycler = null;
    private UXImageView mIvTitle = null;
    private RecyclerView mHomeRecycler = null;
    private HomeMenuScrollBar mHomeScrollBar = null;
    /**
     * Records which builder ran last, so onConfigurationChanged rebuilds the same kind of menu.
     */
    private boolean isAbroad = false;

    /**
     * Held in a final field so the same instance can be removed in onDetachedFromWindow.
     */
    private final HomeMenuManager.OnQueryListener queryListener = new HomeMenuManager.OnQueryListener() {

        @Override
        public void onQueryFinish(String type) {
            // The type argument is not used; mType keeps the style read at construction.
            initMenuData();
        }

        @Override
        public void onQueryFinishByAbroad(String cityCode) {
            // An empty city code leaves the current menu as it is.
            if (TextUtils.isEmpty(cityCode)) {
                return;
            }
            initMenuDataForAbroad();
        }
    };

    public HomeMenuViewV2(Context context) {
        super(context);
        init();
    }

    public HomeMenuViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeMenuViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must run before initView, because adjustView switches on mType.
        mType = HomeMenuManager.getHomePageBizStyle();
        initView();
        initListener();
        // Data is bound only after the views exist, since the builders use the recyclers found in
        // initView.
        initMenuData();

    }

    private void initListener() {
        // Also called from onAttachedToWindow; onDetachedFromWindow removes the listener and the
        // network hook.
        HomeMenuManager.addQueryListener(queryListener);
        HomeMenuManager.registerNetWorkChange();
    }

    private void initView() {
        // Inflated with this view as root, so the layout's children become direct children of this
        // LinearLayout.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.common_home_menu_new, this);
        mHomeMemuTop = mRootView.findViewById(R.id.ll_menu_top);
        mHomeTopRecycler = mRootView.findViewById(R.id.home_recycler_top);
        mIvTitle = mRootView.findViewById(R.id.iv_menu_title);
        mHomeRecycler = mRootView.findViewById(R.id.home_recycler);
        mHomeScrollBar = mRootView.findViewById(R.id.home_scroll_bar);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        adjustView();
    }

    /**
     * 代码调整部分样式
     */
    private void adjustView() {
        int marginH = 0;
        int padding = 0;
        int recyclerPadding = 0;
        Drawable drawable = null;
        boolean isShowTop = false;
        // Any value other than A or B leaves the top strip hidden with no background, zero margins
        // and zero padding.
        switch (mType) {
            case "A":
                isShowTop = true;
                drawable = getResources().getDrawable(R.drawable.bg_home_menu_top_a);
                marginH = SizeUtil.dpToPx(16f);
                padding = SizeUtil.dpToPx(12f);
                break;
            case "B":
                isShowTop = true;
                padding = SizeUtil.dpToPx(16f);
                recyclerPadding = SizeUtil.dpToPx(16f);
                break;
            case "C":
                isShowTop = false;
                break;
            default:
                break;
        }

        mHomeMemuTop.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
        // A null drawable clears any background for styles B and C.
        mHomeMemuTop.setBackground(drawable);
        ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) mHomeMemuTop.getLayoutParams();
        topLayoutParams.leftMargin = marginH;
        topLayoutParams.rightMargin = marginH;
        mHomeMemuTop.setLayoutParams(topLayoutParams);
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) mIvTitle.getLayoutParams();
        titleLayoutParams.leftMargin = padding;
        mIvTitle.setLayoutParams(titleLayoutParams);
        mHomeTopRecycler.setPadding(recyclerPadding, 0, recyclerPadding, 0);

    }

    /**
     * 初始化菜单
     */
    private void initMenuData() {
        isAbroad = false;
        // Copied so the split works on a snapshot of the manager's list.
        List<HomeMenuDto> homeMenuItems = new ArrayList<>(HomeMenuManager.getHomeMenuList());
        List<HomeMenuDto> top = new ArrayList<>();
        List<HomeMenuDto> bottom = new ArrayList<>();
        for (HomeMenuDto homeMenuDto : homeMenuItems) {
            // Only position 1 goes to the top strip; every other value goes to the bottom list.
            if (homeMenuDto.getPosition() == 1) {
                top.add(homeMenuDto);
            } else {
                bottom.add(homeMenuDto);
            }
        }
        initTopMenu(top);
        initBottomMenu(bottom);
    }


    /**
     * 底部菜单
     */
    private void initBottomMenu(List<HomeMenuDto> bottom) {
        // An empty list hides both the list and its scroll bar, and also guarantees a nonzero size
        // for the width divisions below.
        if (bottom == null || bottom.isEmpty()) {
            mHomeRecycler.setVisibility(View.GONE);
            mHomeScrollBar.setVisibility(View.GONE);
            return;
        }

        mHomeRecycler.setVisibility(View.VISIBLE);
        mHomeScrollBar.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager;
        HomeMenuAdapter adapter;
        boolean scrollable;
        int itemWidth;
        // Style C picks its shape by count: up to 5 items fill one row, 6 to 7 scroll in one row,
        // 8 to 10 form a 5-column grid, and more than 10 scroll in two rows.
        if ("C".equals(mType)) {
            if (bottom.size() <= 5) {
                // 少于等于5个，横向平铺
                itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(20f)) / bottom.size();
                scrollable = false;
                // A horizontal grid with span 1 is a single scrolling row.
                layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
                adapter = new HomeMenuAdapter(false, itemWidth);
            } else if (bottom.size() > 7) {
                if(bottom.size()<=10){
                    //两行5列
                    itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(20f)) / 5;
                    scrollable = false;
                    layoutManager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
                    adapter = new HomeMenuAdapter(true, itemWidth);
                } else {
                    //>10 两行横向搓
                    itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(20f)) / 5;
                    scrollable = true;

                    // With span 2 horizontal, items fill column by column: indexes 0 and 1 form
                    // the first column, 2 and 3 the second, and so on.
                    layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
                    // Interleaving the first and second five gives the order a0, a5, a1, a6 and so
                    // on, so the column-major fill puts items 0–4 on the top row and 5–9 on the
                    // bottom row. Items past 10 keep their order and alternate rows; with 13
                    // items, 10 and 11 share the sixth column and 12 starts the seventh.
                    List<HomeMenuDto> first = bottom.subList(0, 5);
                    List<HomeMenuDto> second = bottom.subList(5, 10);
                    List<HomeMenuDto> third = bottom.subList(10, bottom.size());
                    List<HomeMenuDto> newList = new ArrayList<>();
                    for (int i = 0; i < first.size(); i++) {
                        newList.add(first.get(i));
                        newList.add(second.get(i));
                    }
                    newList.addAll(third);
                    adapter = new HomeMenuAdapter(true, itemWidth);
                    // This branch sets up the list itself and returns early, because it submits
                    // the reordered list instead of bottom.
                    adapter.submitList(newList);
                    mHomeRecycler.setLayoutManager(layoutManager);
                    mHomeRecycler.setAdapter(adapter);
                    mHomeScrollBar.bindRecyclerView(mHomeRecycler);
                    //顶部padding 6，可滑动时底部padding 4
                    mHomeScrollBar.setVisibility(scrollable ? View.VISIBLE : View.INVISIBLE);
                    setPadding(0, SizeUtil.dpToPx(6f), 0, scrollable ? SizeUtil.dpToPx(4f) : 0);
                    return;
                }
            } else {
                //6-7个 横向搓
                itemWidth = (int) ((DeviceUtil.getWidth() - SizeUtil.dpToPx(11.2f)) / 5.383f);
                scrollable = true;

                layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
                adapter = new HomeMenuAdapter(false, itemWidth);

            }
        } else {
            //A 和 B测试 5个以上可以进行搓动
            scrollable = bottom.size() > 5;
            itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(20f)) / Math.min(5, bottom.size());
            layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
            adapter = new HomeMenuAdapter(false, itemWidth);

        }
        // These cases keep the list in its original order.
        adapter.submitList(bottom);
        mHomeRecycler.setLayoutManager(layoutManager);
        mHomeRecycler.setAdapter(adapter);
        // Bound after the adapter is set, so the scroll bar tracks the new content.
        mHomeScrollBar.bindRecyclerView(mHomeRecycler);
        //顶部padding 6，可滑动时底部padding 4
        mHomeScrollBar.setVisibility(scrollable ? View.VISIBLE : View.INVISIBLE);
        setPadding(0, SizeUtil.dpToPx(6f), 0, scrollable ? SizeUtil.dpToPx(4f) : 0);
    }

    /**
     * 出境场景菜单初始化
     */
    private void initMenuDataForAbroad() {
        // Set before building so a later configuration change rebuilds this path.
        isAbroad = true;
        List<HomeMenuDto> homeMenuItems = new ArrayList<>();
        // A single helper-made item goes to the bottom list; the top strip is not rebuilt and
        // stays as it was last set.
        homeMenuItems.add(0, AbroadMenuHelper.createMenuDto(true));
        initBottomMenu(homeMenuItems);
    }

    /**
     * 顶部菜单
     */
    private void initTopMenu(List<HomeMenuDto> top) {
        // Style C never shows the top strip, whatever items it has.
        if ("C".equals(mType)) {
            mHomeTopRecycler.setVisibility(View.GONE);
            mIvTitle.setVisibility(View.GONE);
            return;
        }
        if (top == null || top.isEmpty()) {
            mHomeTopRecycler.setVisibility(View.GONE);
            mIvTitle.setVisibility(View.GONE);
            // Style A or B with no top items hides the strip and reports a detector event.
            UXDetector.event("F5985678");
            return;
        }
        //显示顶部菜单 和 tile
        mHomeTopRecycler.setVisibility(View.VISIBLE);
        mIvTitle.setVisibility(View.VISIBLE);
        boolean isA = "A".equals(mType);
        //设置 tile
        ImageLoader.from(mIvTitle)
                .load(ConfigManager.getConfig("home_top_biz_image").getString(isA ? "AImageUrl" : "BImageUrl"))
                .placeholder(R.drawable.img_home_menu_title)
                .enableAutoSize(true)
                .show();
        //按一屏可见条目数计算宽度：A 3.5个，B 2.5个
        int itemWidth;
        if (isA) {
            // Sized so 3.5 cards (A) or 2.5 cards (B) fit the fold-aware width of the current
            // activity. For example, with 1080px and 32dp as 96px, A gives (1080 - 96) / 3.5 =
            // 281px and B gives 984 / 2.5 = 393px.
            itemWidth = (int) ((FoldScreenUtil.getFoldAwareWidth(ActivityStateMonitor.getCurrentActivity()) - SizeUtil.dpToPx(32f)) / 3.5f);
        } else {
            itemWidth = (int) ((FoldScreenUtil.getFoldAwareWidth(ActivityStateMonitor.getCurrentActivity()) - SizeUtil.dpToPx(32f)) / 2.5f);
        }
        HomeMenuTopAdapter adapter = new HomeMenuTopAdapter(isA, itemWidth);
        adapter.submitList(top);
        mHomeTopRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mHomeTopRecycler.setAdapter(adapter);
    }

    private boolean needConfigurationChanged() {
        // Devices that are not foldable never rebuild the menu on configuration changes.
        if (!FoldScreenUtil.isFoldable()) {
            return false;
        }
        //折叠屏幕处理
        if (FoldScreenUtil.getFoldScreenType(null) == 1) {
            return true;
        }
        if (FoldScreenUtil.getFoldScreenType(null) == 2) {
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again so a view reattached after a detach gets query callbacks again.
        initListener();
        if(mHomeScrollBar != null) {
            // Rebinds the scroll bar that onDetachedFromWindow unbinds.
            mHomeScrollBar.bindRecyclerView(mHomeRecycler);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (needConfigurationChanged()) {
            // Rebuilds the same kind of menu so item widths follow the new screen width.
            if (isAbroad) {
                initMenuDataForAbroad();
            } else {
                initMenuData();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the same listener instance added on attach, so the manager stops calling a
        // detached view.
        HomeMenuManager.removeQueryListener(queryListener);
        HomeMenuManager.unRegisterNetWorkChange();
        if(mHomeScrollBar != null) {
            mHomeScrollBar.unbindRecyclerView();
        }
    }

    /**
     * 外部可以通过调用改变主题色
     */
    public void setSkinName(String skinName) {
        // Does nothing if the layout provided no scroll bar.
        if (mHomeScrollBar == null) return;
        mHomeScrollBar.setSkinName(skinName);
    }
}
