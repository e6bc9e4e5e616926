/*
 * Shows a list of ad views inside a banner. loadAds stores the request settings and asks an
 * AdViewManager for ads, and the manager answers through onResult, which rebuilds the container
 * and the matching AdInfo list. Clicks arrive through onAdClicked and go to handleAdClick, which
 * lets an external click listener consume them first and otherwise routes the ad's link, asking
 * for login when the link needs it. The manager's timers are paused, resumed or cancelled as the
 * banner is hidden, shown, laid out or reloaded. initLayoutViews must run before loading or
 * styling, since it creates the manager, the list and the view references these use.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import belvivo.sdk.router.Router;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdClickCallback;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdPacketCallback;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travel.component.adview.group.NewBaseAdBannerView;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.DragScrollViewChild;
import cn.belvivo.common.travel.widget.home.adbanner.AdBannerView;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

import java.util.ArrayList;
import java.util.List;

public class RSAdBannerView extends NewBaseAdBannerView implements AdResultCallback, AdStateCallback, AdClickCallback, AdPacketCallback, DragScrollViewChild {

    private ViewGroup adContainer;
    private View containerView;
    private View containerTopView;
    private String bizCode;
    private String adScene;
    /**
     * Third loadAds argument, kept so reload and onStateChanged can repeat the last request; it is
     * sent as the request's scene type.
     */
    private int adLimit;
    private AdViewManager adHelper;
    /**
     * AdInfo of each ad view currently in adContainer, in the same order; onResult rebuilds it and
     * handleAdClick uses it to find the clicked ad's position.
     */
    private List<AdInfo> adInfos;

    private AdBannerView.AdBannerClickListener clickListener;
    private AdBannerView.AdBannerExposureListener exposureListener;
    private AdBannerView.AdBannerQueryListener queryListener;


    public RSAdBannerView(@NonNull Context context) {
        super(context);
    }

    public RSAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RSAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports a 1-based position to the click listener, and a true return consumes the click.
     * Links that are app links or open without login are dispatched at once. Any other link is
     * dispatched now only when logged in; otherwise ensureLoggedIn posts an event carrying the
     * runnable, and the runnable dispatches only if login has succeeded by the time it runs.
     */
    private void handleAdClick(AdInfo adInfo) {


        if (adInfo == null) {
            return;
        }
        // An ad missing from adInfos reports position 1; with adInfos [A, B], a click on B gives
        // idx 1 and position 2.
        int index = 0;
        if (adInfos != null) {
            int idx = adInfos.indexOf(adInfo);
            index = idx == -1 ? 0 : idx;
        }
        if (clickListener != null && clickListener.onAdClick(adInfo, index + 1)) {
            return;
        }

        boolean appLink = AppLinkUtil.isAppLink(adInfo.getLinkUrl());
        boolean appLink2 = AppLinkUtil2.canOpenWithoutLogin(adInfo.getLinkUrl());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (UserPrefs.isLogin()) {
                    Router.dispatch(adInfo.getLinkUrl());
                }
            }
        };
        if (appLink || appLink2) {
            Router.dispatch(adInfo.getLinkUrl());
        } else {
            if (ensureLoggedIn(runnable)) {
                Router.dispatch(adInfo.getLinkUrl());
            }
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // adHelper is used without a null check here, so this relies on initLayoutViews having
        // run.
        adHelper.cancelTimers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rs_ab_bannerview;
    }

    @Override
    protected void initLayoutViews() {
        adContainer = findViewById(R.id.rs_ll_ad_container);
        containerView = findViewById(R.id.rs_rl_container);
        containerTopView = findViewById(R.id.container_bg_top_view);
        adHelper = new AdViewManager(getContext());
        adHelper.setListener(this);
        adInfos = new ArrayList<>();
    }

    @Override
    public ViewGroup getContainer() {
        return adContainer;
    }

    /**
     * Reloads with the stored scene, page code and limit whatever the visible flag says; before
     * the first loadAds these are null, null and 0.
     */
    @Override
    public void onStateChanged(boolean visible) {
        //加载广告
        loadAds(adScene, bizCode, adLimit);
    }


    @Override
    public void hideChildViews() {
        super.hideChildViews();
        // adHelper is created in initLayoutViews, so the null check covers calls made before it.
        if (adHelper != null) {
            adHelper.pause();
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        handleAdClick(adInfo);
    }

    @Override
    public void showChildViews() {
        super.showChildViews();
        if (adHelper != null) {
            adHelper.resume();
        }
    }


    @Override
    public void onResult(AdLoadResult adLoadResult) {


        // Old views and their AdInfo entries are dropped first so adInfos stays aligned with the
        // container's children.
        destroyChildViews();
        adContainer.removeAllViews();
        adInfos.clear();
        int totalHeight = 0;

        if (adLoadResult != null && adLoadResult.getViews() != null && adLoadResult.getViews().size() > 0) {

            for (int i = 0; i < adLoadResult.getViews().size(); i++) {
                View view = adLoadResult.getViews().get(i);
                // Measuring with spec 0 (UNSPECIFIED, size 0) gives the view's natural height
                // without any parent limit.
                view.measure(0, 0);
                int height = view.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 10dp gap goes above a view only if some earlier view had height; with
                // heights 0, 120 and 80, the first view is skipped, the 120 view gets no gap and
                // the 80 view gets a 10dp gap.
                if (totalHeight != 0) {
                    layoutParams.setMargins(0, DensityUtil.dpToPx(10), 0, 0);
                }
                // Zero-height views are left out of the container and their AdInfo is not
                // recorded, so click positions count only the ads that are shown.
                if (height != 0) {
                    if (adLoadResult.getAds() != null && adLoadResult.getAds().size() > i) {
                        adInfos.add(adLoadResult.getAds().get(i));
                    }
                    adContainer.addView(view, layoutParams);
                }
                totalHeight += height;
            }
        }
        if (totalHeight > 0) {
            containerView.setVisibility(VISIBLE);
        } else {
            //个别情况下广告会加载出来,但是高度为0,这种情况不显示banner背景
            containerView.setVisibility(GONE);
        }
        if (queryListener != null) {
            // The query listener is told only while the context still leads to an activity;
            // otherwise the result is dropped after the visibility update.
            if (ActivityUtil2.findActivity(getContext()) == null) {
                return;
            }
            queryListener.onAdResult(adLoadResult);
        }
    }

    @Override
    public void onPacketClicked(AdInfo adInfo, AdPacketExtInfo adPacketExtInfo) {
    }

    @Override
    public void setDragScrollView(DragScrollView scrollView) {

    }

    /**
     * Returns true when already logged in. Otherwise it posts a RetryConfig built with 1 on the
     * default EventBus, with onSuccess as its onHide action, and returns false so the caller does
     * not navigate now.
     */
    public boolean ensureLoggedIn(Runnable onSuccess) {
        if (UserPrefs.isLogin()) {
            return true;
        }

        RetryConfig retryConfig = new RetryConfig(1);
        retryConfig.setOnHide(onSuccess);

        EventBus.getDefault().post(retryConfig);
        return false;
    }

    /**
     * Stores the arguments for reload and onStateChanged, then builds a request with a fixed ad
     * type of 16, this banner as click listener and the third argument as scene type. Pending
     * timers are cancelled before the new load, and the answer comes back through onResult.
     */
    public void loadAds(String scene, String bizCode, int adType) {
        this.adScene = scene;
        this.bizCode = bizCode;
        this.adLimit = adType;

        AdRequest adRequest = new AdRequest();
        adRequest.setPosition(scene);
        adRequest.setAdType(16);
        adRequest.setClickListener(this);
        adRequest.setSceneType(adType);
        adRequest.setPageCode(bizCode);
        adHelper.cancelTimers();
        adHelper.loadAds(adRequest, this);
    }

    /**
     * Loads the last requested ads again (the scene, page code and limit of the last loadAds); a
     * no-op before any load.
     */
    public void reload() {
        if (adScene != null) {
            loadAds(adScene, bizCode, adLimit);
        }
    }


    public void setAdQueryListener(AdBannerView.AdBannerQueryListener queryListener) {
        this.queryListener = queryListener;
    }

    /**
     * containerView and containerTopView are bound in initLayoutViews, so this setter and the next
     * need that to have run.
     */
    public void setContainerBackgroundColor(int color) {
        containerView.setBackgroundColor(color);
    }

    public void setContainerTopViewBackgroundColor(int color) {
        containerTopView.setBackgroundColor(color);
    }
    public void setOnAdClickListener(AdBannerView.AdBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAdExposureListener(AdBannerView.AdBannerExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }
}
