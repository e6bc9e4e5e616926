/*
 * Base for a trip service page: it inflates one layout, binds the ad banner, safety view and
 * draggable panel from it through the init hooks, and links the panel's drag callbacks to a fading
 * top shadow and to a delayed onStatusChanged call. Helpers are created in onCreate, then switched
 * on or off as the fragment pauses, resumes, turns visible or invisible and is destroyed. The
 * panel height is kept in showHeight, which the height listener writes and the scheduleUpdate
 * runnable reads.
 */
package cn.belvivo.zytaxi.product.service.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.order.base.TravelBaseFragment;
import cn.belvivo.common.order.base.TravelPresenter;
import cn.belvivo.common.module.trip.order.reassign.ReassignHandler;
import cn.belvivo.common.module.trip.order.yaw.YawDialogController;
import cn.belvivo.common.travel.model.ShareInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.ShareDialogHelper;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.service.adbanner.CustomerServiceAdBannerView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.zytaxi.R;

/**
 * 行程服务页通用子逻辑，抽象类
 * <p>
 * 封装了上下滑拖动条、安全中心、广告位、分享
 *
 */
public abstract class BaseServiceFragment<E extends BaseOrderInfo, P extends TravelPresenter> extends TravelBaseFragment<E, P> {

    /**
     * Panel top offset in pixels below which the top shadow starts to fade in; converted once,
     * when the class loads, from 104 dp.
     */
    public static final int PEEK_THRESHOLD = SizeUtil.dpToPx(104.0F);

    //    the main thread's handler the service pages post their delayed work to
    protected final Handler handler = new Handler(Looper.getMainLooper());
    //    拖动条自定义容器类
    protected DragScrollView dragScrollView;
    //    广告位视图
    protected CustomerServiceAdBannerView serviceAdBannerView;
    //    安全中心视图
    protected CommonSafeView safeView;

    protected YawDialogController mapHelper;
    protected ReassignHandler lifecycleHelper;
    protected ShareDialogHelper shareHelper;

    /**
     * Whether the indoor map layer comes back when the page turns visible; it is always hidden
     * while the page is invisible.
     */
    public boolean indoorMapVisible;
    /**
     * Last panel height reported, capped at the panel's default show height; read when
     * scheduleUpdate runs.
     */
    protected int showHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_travel_new_frg_service;
    }

    @Override
    protected void initAdBanner() {
        serviceAdBannerView = (CustomerServiceAdBannerView) rootView.findViewById(R.id.serviceAdBannerView);
    }

    @Override
    protected void initServiceCard() {
        safeView = (CommonSafeView) rootView.findViewById(R.id.commonSafeView);
    }

    @Override
    protected void initStatusBar() {
        dragScrollView = rootView.findViewById(R.id.slideBannerLayout);
        final View topShadowContainer = rootView.findViewById(R.id.fl_top_shadow_container);
        final View shadowArrow = rootView.findViewById(R.id.iv_shadow_arrow);

        // Both show settings take a count of 3, with 141 dp and 45 dp converted to pixels;
        // getDefShowHeight() later caps the heights that are reported.
        dragScrollView.setDefShowCount(3, DensityUtil.dpToPx(141.0F));
        dragScrollView.setMinShowCount(3, DensityUtil.dpToPx(45.0F));
        dragScrollView.setDragAdsorb(DragAdsorb.create(-1, -3, -2));
        dragScrollView.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int height) {
                // Because of the cap, dragging above the default height reports the same value, so
                // no update is scheduled in that range.
                height = Math.min(height, dragScrollView.getDefShowHeight());
                if (showHeight != height) {
                    showHeight = height;
                    // Removing the pending task before reposting it groups changes: a burst of
                    // drags within 100 ms ends in a single onStatusChanged.
                    dragScrollView.removeCallbacks(scheduleUpdate);
                    dragScrollView.postDelayed(scheduleUpdate, 100);
                }
            }
        });
        shadowArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragScrollView.scrollToDefault();
            }
        });
        // The arrow starts unclickable, so tapping it scrolls to the default only after the shadow
        // is showing.
        shadowArrow.setClickable(false);
        // 顶部阴影随拖动条上移逐渐显示，显示时箭头可点击
        dragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                // The shadow fades in only when the content at least fills the panel. With a
                // threshold of 312 px (104 dp at 3x density), a top of 156 gives alpha 0.5 and a
                // top of 0 gives 1. A negative top gives more than 1, which is clamped to 1. A top
                // equal to the threshold takes the else branch.
                if (top < PEEK_THRESHOLD && dragScrollView.getContentHeight() >= dragScrollView.getHeight()) {
                    float alpha = 1f - (float) top / PEEK_THRESHOLD;
                    if (alpha > 0) {
                        topShadowContainer.setAlpha(alpha > 1 ? 1 : alpha);
                        if (!shadowArrow.isClickable()) {
                            shadowArrow.setClickable(true);
                        }
                    }
                } else {
                    topShadowContainer.setAlpha(0);
                    if (shadowArrow.isClickable()) {
                        shadowArrow.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * Runs from onCreate, so the activity must already be attached; the handler registered here is
     * unregistered in onDestroy.
     */
    protected void initHelpers() {
        mapHelper = new YawDialogController(getActivity());
        lifecycleHelper = new ReassignHandler(this);
        lifecycleHelper.register();
    }

    public void showShare(ShareInfo shareInfo) {
        // The share helper is created on the first share and reused afterwards.
        if (shareHelper == null) {
            shareHelper = new ShareDialogHelper();
        }
        shareHelper.showShareDialog(getActivity(), shareInfo);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHelpers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks are needed because the views and helpers exist only once their init hooks
        // have run.
        if (lifecycleHelper != null) lifecycleHelper.unregister();
        if (serviceAdBannerView != null) serviceAdBannerView.onLayoutReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (serviceAdBannerView != null) serviceAdBannerView.hideChildViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) lifecycleHelper.popIfPending();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Mirrors onSupportVisible: the special tab and banner children are hidden, and the indoor
        // map is turned off whatever indoorMapVisible holds.
        if (mapHelper != null) mapHelper.toggleSpecialTab(false);
        if (serviceAdBannerView != null) serviceAdBannerView.hideChildViews();
        if (mapFragment.getMap() != null)
            mapFragment.getMap().showIndoorMap(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mapHelper != null) mapHelper.toggleSpecialTab(true);
        if (serviceAdBannerView != null) serviceAdBannerView.showChildViews();
        if (mapFragment.getMap() != null)
            mapFragment.getMap().showIndoorMap(indoorMapVisible);
    }

    //==========  Private Zone  ==========
    private final Runnable scheduleUpdate = new Runnable() {
        @Override
        public void run() {
           // showHeight is read when the task runs, not when it is posted, so the last height in
           // the 100 ms window wins.
           onStatusChanged(showHeight);
        }
    };
}
