/*
 * Loads ads for a code and position through AdViewManager, stacks the returned views in a
 * container, and reports clicks, exposures and results to optional listeners. loadAds sends the
 * request with this view as the result, state and click callback. onResult then rebuilds the
 * container and, when the summed height changes, calls refreshInBanner so the enclosing
 * SlideBannerLayout animates the new height. A state change reloads with the last code and
 * position, so loadAds must run first.
 */
package cn.belvivo.common.travel.widget.home.adbanner;

import android.content.Context;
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
import cn.belvivo.common.travel.component.adview.group.BaseAdBannerView;
import cn.belvivo.common.travel.widget.SlideBannerLayout;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView extends BaseAdBannerView implements AdResultCallback, AdStateCallback, AdClickCallback {

    private AdViewManager adLoader;
    private ViewGroup adContainer;
    private AdBannerClickListener clickListener;
    private AdBannerExposureListener exposureListener;
    private AdBannerQueryListener queryListener;
    /**
     * Ads whose views were added, in container order, so an exposure or click index maps to a
     * one-based position.
     */
    private List<AdInfo> ads;

    private String adCode;
    private int adPosition;

    private View containerView;
    /**
     * Summed measured height from the previous onResult; it is 0 before any result.
     */
    private int totalHeight;

    public AdBannerView(@NonNull Context context) {
        super(context);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_ad_banner;
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.ll_ad_container);
        containerView = findViewById(R.id.rl_container);
        adLoader = new AdViewManager(getContext());
        adLoader.setListener(this);
        ads = new ArrayList<>();
    }

    private void handleAdClick(final AdInfo info) {
        if (info == null) {
            return;
        }
        // Positions are one-based. An ad not found in the list is reported as position 1.
        int index = 0;
        if (ads != null) {
            index = ads.indexOf(info);
            if (index == -1) {
                index = 0;
            }
        }

        // A listener that returns true consumes the click, and no routing follows.
        if (clickListener != null && clickListener.onAdClick(info, index + 1)) {
            return;
        }

        boolean isLinkCommon = AppLinkUtil.isAppLink(info.getLinkUrl());
        boolean isLinkNew = AppLinkUtil2.canOpenWithoutLogin(info.getLinkUrl());

        Runnable action = new Runnable() {
            @Override
            public void run() {
                Router.dispatch(info.getLinkUrl());
            }
        };
        if(isLinkCommon || isLinkNew){
            //链接满足条件不校验登录状态,直接执行内部逻辑
            action.run();
        }else{
            //链接不满足条件的需确保用户登录后再走内部逻辑
            boolean b = ensureLogin(action);
            // A logged-in user is routed here at once. Otherwise the action travels only inside
            // the posted RetryConfig.
            if(b){
                Router.dispatch(info.getLinkUrl());
            }
        }

    }

    @Override
    public ViewGroup onGroupGet() {
        return adContainer;
    }

    @Override
    public int getGroupTopMargin() {
        return 0;
    }


    public void loadAds(String adCode, int adPosition) {
        this.adCode = adCode;
        this.adPosition = adPosition;
        AdRequest request = new AdRequest();
        request.setPosition(adCode);
        request.setAdType(adPosition);
        request.setClickListener(this);
        request.setSceneType(1);
        request.setPageCode("110");
        // Timers from the previous load are cancelled before the new request is sent.
        adLoader.cancelTimers();

        adLoader.loadAds(request, this);
    }

    @Override
    public void onExposureItem(SlideBannerLayout.ExposureParams params, final int index) {
        super.onExposureItem(params, index);
        if (exposureListener == null) {
            return;
        }

        if (CollectionUtils.isEmpty(ads)) {
            return;
        }
        // Exposure is reported only when both flags of the params are set, and the position is
        // passed one-based.
        if (params.isBit4() && params.isBit16()) {
            exposureListener.onAdExposure(ads.get(index), index + 1);
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        // Reloads with the stored code and position whatever the state value is. Before loadAds
        // runs, these are null and 0.
        loadAds(adCode, adPosition);
    }

    @Override
    public void onAdClicked(AdInfo ad) {
        handleAdClick(ad);
    }

    @Override
    public void onResult(AdLoadResult result) {
        // Old views and the ads list are cleared first, so a null or empty result hides the
        // container.
        destroyChildAds();
        adContainer.removeAllViews();
        ads.clear();
        int totalHeight = 0;

        if (result != null && result.getViews() != null && result.getViews().size() > 0) {
            for (int i = 0; i < result.getViews().size(); i++) {
                View view = result.getViews().get(i);
                // measure(0, 0) uses an UNSPECIFIED spec of size 0, which gives each view its
                // natural height.
                view.measure(0, 0);
                int height = view.getMeasuredHeight();

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only views after the first non-zero one overlap by 4dp. For heights 0, 120 and
                // 80, the first is skipped, the second has no margin and the third gets -4dp. The
                // total is 200, ignoring the overlap.
                if (totalHeight != 0) {
                    lp.setMargins(0, -DensityUtil.dp2px(4.0F), 0, 0);
                }
                // Zero-height views are neither added nor recorded. An ad is recorded only if the
                // result holds one at the same index.
                if (height != 0) {
                    if(result.getAds() != null && result.getAds().size() > i){
                        ads.add(result.getAds().get(i));
                    }
                    adContainer.addView(view, lp);
                }
                totalHeight += height;
            }
        }
        if (totalHeight > 0) {
            containerView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(GONE);
        }
        // Compared with the previous total before it is overwritten below; an unchanged height
        // skips the animated refresh.
        if (this.totalHeight != totalHeight) {
            refreshInBanner(this);
        }
        this.totalHeight = totalHeight;
        if (getSlideBannerLayout() != null) {
            // Exposure is re-evaluated after the children change.
            getSlideBannerLayout().refreshExposure();
        }
        Logger2.info("AdBannerView", "onResult");
        if (queryListener != null) {
            queryListener.onAdResult(result);
        }

    }

    public void setAdQueryListener(AdBannerQueryListener queryListener) {
        this.queryListener = queryListener;
    }

    public void setOnAdClickListener(AdBannerClickListener adClickListener) {
        this.clickListener = adClickListener;
    }

    public void setOnAdExposureListener(AdBannerExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * 检查是否需要登录，返回true或false，当未登录时，则会发出一个EventBus。该次的操作则失效，需要额外地获取外部传递过来的方法，处理在完成登录操作后
     *
     * @return true已登录，false未登录。
     */
    public boolean ensureLogin(Runnable runnable) {
        if (UserPrefs.isLogin()) {
            return true;
        }
        // When the user is logged out, the runnable is attached as the RetryConfig's onHide action
        // and posted on the default EventBus.
        RetryConfig retryConfig = new RetryConfig(1);
        retryConfig.setOnHide(runnable);
        EventBus.getDefault().post(retryConfig);

        return false;
    }


    public interface AdBannerQueryListener {

        void onAdResult(AdLoadResult result);
    }

    public interface AdBannerClickListener {

        boolean onAdClick(AdInfo adInfo, int position);
    }

    public interface AdBannerExposureListener {

        void onAdExposure(AdInfo adInfo, int position);
    }
}
