/*
 * Ad banner for the order-finished page. loadAds stores its arguments and sends a request to an
 * AdViewManager, with this view as both the result callback and the click callback. onResult
 * rebuilds the container from the returned views and records the ads that match the kept views.
 * The same stored arguments are used to reload when the login state changes. Clicks can be
 * intercepted by an outside listener; otherwise they are routed, and links that are neither app
 * links nor inner links need a login first. Exposure is reported from DragScrollView visibility
 * changes, using the changed item's index into the recorded ad list.
 */
package cn.belvivo.common.travel.widget.over;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdClickCallback;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travel.component.adview.group.NewBaseAdBannerView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单结束页 Ad Banner View
 */

public class OverAdBannerView extends NewBaseAdBannerView implements AdResultCallback, AdStateCallback, AdClickCallback {


    /**
     * Created in initLayoutViews. hideChildViews and showChildViews check it for null, but the
     * other methods use it directly.
     */
    private AdViewManager adManager;
    private ViewGroup adContainer;
    private View adRootContainer;
    private DragScrollView dragScrollView;
    private AdQueryListener adQueryListener;
    private AdClickListener adClickListener;
    /**
     * Holds the ads whose views were added to the container, in the same order, so an index from
     * visibility callbacks or indexOf lines up with a container child.
     */
    private List<AdInfo> adList;
    private AdExposureListener exposureListener;
    private String adPositionId;
    private int adTypeId;
    private int sceneType;

    public OverAdBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only a tag that is a String equal to "dynamic" counts; null and non-String tags give false.
     */
    private boolean isDynamicView(View view) {
        boolean result = false;
        if (view.getTag() != null) {
            if (view.getTag() instanceof String) {
                if (TextUtils.equals((String) view.getTag(), "dynamic")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The position passed to the listener is 1-based. An ad at index 2 is reported as 3, and an ad
     * missing from adList is reported as 1.
     */
    private void handleAdClick(final AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        int position = 0;
        if (adList != null) {
            int i = adList.indexOf(adInfo);
            position = i == -1 ? 0 : i;
        }
        // 回调点击事件,对外
        if (adClickListener != null) {
            // A true return from the outside listener stops all routing for this click.
            if (adClickListener.onAdClicked(adInfo, position + 1)) {
                return;
            }
        }
        boolean isAppLink = AppLinkUtil.isAppLink(adInfo.getLinkUrl());
        boolean isInnerLink = AppLinkUtil2.isInnerLink(adInfo.getLinkUrl());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Router.dispatch(adInfo.getLinkUrl());
            }
        };
        // App links and inner links are dispatched at once. Any other link is dispatched at once
        // only when the user is logged in; otherwise it waits as the task handed to
        // checkLoginAndRun.
        if (isAppLink || isInnerLink) {
            Router.dispatch(adInfo.getLinkUrl());
        } else if (checkLoginAndRun(task)) {
            Router.dispatch(adInfo.getLinkUrl());
        }
    }

    /**
     * After the base class handles this, pending ad timers are cancelled and this view stops
     * receiving scroll visibility changes.
     */
    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        adManager.cancelTimers();
        if (dragScrollView != null) {
            dragScrollView.removeOnItemVisibilityChangeListener(this);
        }
    }

    @Override
    protected void initLayoutViews() {
        adContainer = findViewById(R.id.ll_ad_container);
        adRootContainer = findViewById(R.id.rl_container);
        adManager = new AdViewManager(getContext());
        adManager.setListener(this);
        adList = new ArrayList<>();
    }

    @Override
    public ViewGroup getContainer() {
        return adContainer;
    }

    /**
     * A login state change repeats the last request with the stored position, type and scene.
     * Before any loadAds call these are null and 0.
     */
    @Override
    public void onStateChanged(boolean isLogin) {
        loadAds(adPositionId, adTypeId, sceneType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_over_ad_banner;
    }

    @Override
    public void hideChildViews() {
        super.hideChildViews();
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    public void showChildViews() {
        super.showChildViews();
        if (adManager != null) {
            adManager.resume();
        }
    }

    /**
     * Each result replaces everything shown before. The old child views are destroyed and removed,
     * and the ad list is cleared, before the new views are added.
     */
    @Override
    public void onResult(AdLoadResult result) {
        destroyChildViews();
        adContainer.removeAllViews();
        adList.clear();
        int allHeight = 0;
        if (result != null && result.getViews() != null && result.getViews().size() > 0) {
            for (int i = 0; i < result.getViews().size(); i++) {
                View view = result.getViews().get(i);
                // Measuring with (0, 0) uses an unspecified size in both directions, so the
                // measured height is the view's natural height before it is attached.
                view.measure(0, 0);
                int height = view.getMeasuredHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first view that adds height gets a 4dp top margin, and each later one gets
                // 10dp. For example, heights 0, 120 and 80 skip the first view, give the second
                // 4dp and the third 10dp, and total 200.
                if (allHeight != 0) {
                    params.setMargins(0, DensityUtil.dp2px(10), 0, 0);
                } else {
                    params.setMargins(0, DensityUtil.dp2px(4), 0, 0);
                }

                // 使用 view.getHeight()拿不到 Tag 使用
                boolean isDynamic = isDynamicView(view);
                // Views with zero height are dropped unless tagged as dynamic. A dynamic view
                // counts as height 1 so that it still makes the root visible.
                if (height != 0 || isDynamic) {
                    if (isDynamic) {
                        height = 1;
                    }
                    // The ad at the same index is recorded only when the result has that many ads,
                    // which keeps adList in step with the views that were added.
                    if (result.getAds() != null && result.getAds().size() > i) {
                        adList.add(result.getAds().get(i));
                    }
                    adContainer.addView(view, params);
                }
                allHeight += height;
            }
        }
        // The root container is visible only if at least one view was kept.
        if (allHeight > 0) {
            // 有广告加载
            adRootContainer.setVisibility(View.VISIBLE);
        } else {
            adRootContainer.setVisibility(View.GONE);
        }
        Logger2.info("AdBannerView", "onResult");
        if (adQueryListener != null) {
            adQueryListener.onResult(result);
        }
    }

    /**
     * Returns true when logged in. Otherwise it posts a RetryConfig event that carries onResume as
     * its hide action, and returns false so the caller does not dispatch now.
     */
    public boolean checkLoginAndRun(Runnable onResume) {
        if (!UserPrefs.isLogin()) {
            // The value 1 is passed into RetryConfig's constructor as it stands.
            RetryConfig obj = new RetryConfig(1);
            obj.setOnHide(onResume);
            EventBus.getDefault().post(obj);
            return false;
        }
        return true;
    }

    /**
     * Load Advert
     */
    public void loadAds(String adPositionId, int adTypeId, int sceneType) {
        // The arguments are kept so that onStateChanged can send the same request again.
        this.adPositionId = adPositionId;
        this.adTypeId = adTypeId;
        this.sceneType = sceneType;
        AdRequest request = new AdRequest();
        request.setPosition(adPositionId);
        request.setAdType(adTypeId);
        // 设置点击回调 result 无法回调点击事件
        request.setClickListener(this);
        // 订单完成页;
        request.setSceneType(sceneType == 7 ? 4 : 5);
        // A sceneType of 7 is sent as scene 4, and any other value as scene 5. The page code is
        // fixed for every request.
        request.setPageCode("135");
        // Timers are cancelled before each new load, so timers from the previous request do not
        // keep running alongside it.
        adManager.cancelTimers();
        adManager.loadAds(request, this);
    }

    // -------------------------- Listener

    public void setAdQueryListener(AdQueryListener adQueryListener) {
        this.adQueryListener = adQueryListener;
    }

    /**
     * The argument must not be null. This view is the key for the listener, which onLayoutReady
     * uses to remove it. The group checked for visibility is the ad container, with no top or
     * bottom margin.
     */
    public void setDragScrollView(DragScrollView dragScrollView) {
        this.dragScrollView = dragScrollView;
        dragScrollView.addOnItemVisibilityChangeListener(this,
            new VisibilityChangeCallHelp.OnItemVisibilityChangeListener() {
                @Override
                public void onItemVisibilityChange(VisibilityChangeCallHelp.StateResult result,
                    int stateFlag) {
                    notifyPageChanged(result.isShow(), result.isStart(), result.isFull(),
                        stateFlag);
                }
            }, new VisibilityChangeCallHelp.OnItemVisibilityGroupGetListener() {
            @Override
            public ViewGroup onGroupGet() {
                return OverAdBannerView.this.getContainer();
            }

            @Override
            public int getGroupTopMargin() {
                return 0;
            }

            @Override
            public int getGroupBottomMargin() {
                return 0;
            }
        });
    }

    /**
     * flag is used as an index into adList, so it has to be less than the number of recorded ads
     * when an exposure is reported.
     */
    @Override
    public void notifyPageChanged(boolean isShow, boolean isStart, boolean isFull, int flag) {
        super.notifyPageChanged(isShow, isStart, isFull, flag);
        if (exposureListener != null && !CollectionUtils.isEmpty(adList)) {
            // An exposure is reported only when the item is shown and isStart is true. The
            // position is 1-based, so flag 0 is reported as position 1.
            if (isShow && isStart) {
                exposureListener.onAdExposed(adList.get(flag), flag + 1);
            }
        }
    }

    @Override
    public void onAdClicked(AdInfo info) {
        handleAdClick(info);
    }

    public interface AdQueryListener {
        void onResult(AdLoadResult result);
    }

    public void setOnAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public interface AdClickListener {
        /**
         * 返回 true 表示拦截广告跳转 ; false 继续执行跳转
         */
        boolean onAdClicked(AdInfo info, int position);
    }

    /**
     * 暴露监听回调
     */
    public interface AdExposureListener {
        void onAdExposed(AdInfo adInfo, int position);
    }

    public void setOnAdExposureListener(AdExposureListener listener) {
        this.exposureListener = listener;
    }

    // -------------------------- Super

    public OverAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
