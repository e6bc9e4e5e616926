/*
 * Shows order-service ads inside a banner hosted by a SlideBannerLayout. bindAd stores the order
 * fields and builds an AdRequest, loading it directly or, for status 3 with red packets enabled,
 * after fetching an activity id. onResult rebuilds the container, overlaps consecutive ads by 4dp
 * and shows or hides the outer container. When the total height changes, it asks the slide layout
 * to expand or collapse, and it calls showTemporarily once until the order status changes. Clicks
 * and exposures are reported with 1-based positions in the kept ad list.
 */
package cn.belvivo.common.travel.widget.service.adbanner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdClickCallback;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdPacketCallback;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.popup.redpacket.RedPacketApi2;
import cn.belvivo.common.popup.redpacket.RedPacketHelper;
import cn.belvivo.common.travel.component.adview.group.BaseAdBannerView;
import cn.belvivo.common.travel.model.AdExtParams;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import cn.belvivo.common.travel.widget.SlideBannerLayout;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAdBannerView extends BaseAdBannerView implements AdResultCallback, AdStateCallback, AdClickCallback, AdPacketCallback {
    private ViewGroup adContainer;
    private View container;
    private AdViewManager adManager;
    private Activity activity;
    private String orderNo;
    private String costCity;
    private int bizId;
    /**
     * Starts at 0, so an empty first result does not post an expand or collapse.
     */
    private int lastHeight;
    private int orderStatus;
    private List<AdInfo> ads;
    private OnAdExposureListener exposureListener;
    private OnAdClickListener clickListener;
    private boolean redPacketEnabled;
    private String activityId = "";
    /**
     * Reset in bindAd when the status changes, and set by the first non-empty onResult after that.
     */
    private boolean redPacketLoaded;

    public ServiceAdBannerView(@NonNull Context context) {
        super(context);
    }

    public ServiceAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when no slide layout is available.
     */
    private void setBannerIndex(int position) {
        if (getSlideBannerLayout() != null) {
            getSlideBannerLayout().showTemporarily(position);
        }
    }

    private boolean isRedPacketOrder() {
        return orderStatus == 3;
    }

    /**
     * Maps info to its 1-based place in ads, or 1 when it is missing. A true return from the
     * listener stops Router.dispatch, and a null info or empty link returns before the listener is
     * called.
     */
    private void openAdLink(AdInfo info) {
        if (info == null || TextUtils.isEmpty(info.getLinkUrl())) {
            return;
        }

        int position = 0;

        if (ads != null) {
            int temp = ads.indexOf(info);
            if (temp != -1) {
                position = temp;
            }
        }

        if (clickListener != null && clickListener.onClick(info, position + 1)) {
            return;
        }

        Router.dispatch(info.getLinkUrl());
    }

    /**
     * Sends activity id, biz id and order number as extra params through loadExtAds; results come
     * back to onResult.
     */
    private void requestAd(AdRequest request, String activityId) {
        AdExtParams adExtParams = new AdExtParams();
        adExtParams.setActivityId(activityId);
        adExtParams.setBizType(bizId);
        adExtParams.setOrderId(orderNo);
        adManager.loadExtAds(request, adExtParams, this);
    }

    /**
     * Both success and failure end in requestAd; a failure sends an empty id without changing the
     * stored activityId, and a success without an id reuses it.
     */
    private void queryRedPacket(final AdRequest request) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("bizId", String.valueOf(bizId));
        new RedPacketApi2()
                .fetchCarInfo(map)
                .subscribe(new BaseBizSubscriber<RedPacketCarInfo>() {
                    @Override
                    protected void onCCSuccess(RedPacketCarInfo t) {
                        if (t != null && !TextUtils.isEmpty(t.getActivityId())) {
                            activityId = t.getActivityId();
                        }

                        requestAd(request, activityId);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        requestAd(request, "");
                    }
                });
    }

    public void bindAd(Activity activity, String costCity, int bizId, String orderNo, int orderStatus, boolean redPacketEnabled) {
        // This comparison must run before orderStatus is overwritten below, or a status change
        // would never reset redPacketLoaded.
        if (this.orderStatus != orderStatus) {
            this.redPacketLoaded = false;
        }
        this.costCity = costCity;
        this.bizId = bizId;
        this.activity = activity;
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
        this.redPacketEnabled = redPacketEnabled;

        AdRequest adRequest = new AdRequest();
        adRequest.setPosition(costCity);
        adRequest.setAdType(bizId);
        adRequest.setPageCode(getAdType(orderStatus));
        adRequest.setSceneType(isRedPacketOrder() ? 3 : 2);
        adRequest.setPageType(5);
        adRequest.setClickListener(this);
        adRequest.setPacketListener(this);
        adManager.cancelTimers();

        // Red packet lookup happens only for status 3 with the flag enabled; every other case uses
        // loadAds.
        if (redPacketEnabled && orderStatus == 3) {
            queryRedPacket(adRequest);
        } else {
            adManager.loadAds(adRequest, this);
        }
    }

    @Override
    public void onExposureItem(SlideBannerLayout.ExposureParams exposureParams, int index) {
        super.onExposureItem(exposureParams, index);
        // Reports only when both bit16 and bit4 are set, using index into ads and index + 1 as the
        // position.
        if (exposureListener != null && !CollectionUtils.isEmpty(ads) && exposureParams.isBit16() && exposureParams.isBit4()) {
            exposureListener.onExposure(ads.get(index), index + 1);
        }
    }

    @Override
    public void onPacketClicked(AdInfo info, AdPacketExtInfo packetInfo) {
        // Type 1 requests a red packet with position "106" and reports the click while ignoring
        // the listener's return value; other types go through openAdLink.
        if (packetInfo.getAdvertType() == 1) {
            new RedPacketHelper.RedPacketHelperBuilder()
                    .setOrderType(1)
                    .setOrderNo(orderNo)
                    .setBizType(bizId)
                    .setActivity(activity)
                    .setPosition("106")
                    .build()
                    .requestRedPack();

            int position = 0;

            if (ads != null) {
                int temp = ads.indexOf(info);
                if (temp != -1) {
                    position = temp;
                }
            }

            if (clickListener != null) {
                clickListener.onClick(info, position + 1);
            }
        } else {
            openAdLink(info);
        }
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.ll_ad_container);
        container = findViewById(R.id.rl_container);
        // Manager and ads list must exist before bindAd or any callback uses them.
        adManager = new AdViewManager(getContext());
        adManager.setListener(this);
        ads = new ArrayList<>();
    }

    @Override
    public ViewGroup onGroupGet() {
        return adContainer;
    }

    /**
     * Status 3 gives "106" and any other status "107".
     */
    protected String getAdType(int orderStatus) {
        return orderStatus == 3 ? "106" : "107";
    }

    @Override
    public void onStateChanged(boolean visible) {
        // Reloads with the values stored by the last bindAd, whatever the visibility.
        bindAd(activity, costCity, bizId, orderNo, orderStatus, redPacketEnabled);
    }

    public String getActivityId() {
        return activityId;
    }

    @Override
    public int getGroupTopMargin() {
        // A fixed 4dp top margin given to the banner's group.
        return DensityUtil.dip2px(4.0f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_ad_banner;
    }

    @Override
    public void onAdClicked(AdInfo info) {
        openAdLink(info);
    }

    @Override
    public void hideChildAds() {
        super.hideChildAds();
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    public void showChildAds() {
        super.showChildAds();
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    public void onResult(AdLoadResult result) {
        // Each result fully replaces the previous children and ad records; null gives an empty
        // banner.
        destroyChildAds();
        adContainer.removeAllViews();
        ads.clear();
        int height = 0;
        View view;
        int firstHeight = 0;
        if (result != null && result.getViews() != null && result.getViews().size() > 0) {
            for (int i = 0; i < result.getViews().size(); i++) {
                view = result.getViews().get(i);
                view.measure(0, 0);
                int viewHeight = view.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Views after the first kept one overlap by 4dp. Example: heights 0, 100 and 90
                // skip the first, add the second with no margin and the third at -4dp, for a total
                // of 190.
                if (height != 0) {
                    layoutParams.setMargins(0, -DensityUtil.dip2px(4.0f), 0, 0);
                }

                if (viewHeight != 0) {
                    if (result.getAds() != null && result.getAds().size() > i) {
                        AdInfo adInfo = result.getAds().get(i);
                        // firstHeight takes getDisplaySeconds of the first kept ad, and stays 0
                        // when that view has no matching AdInfo.
                        if (height == 0) {
                            firstHeight = adInfo.getDisplaySeconds();
                        }
                        ads.add(adInfo);
                    }

                    adContainer.addView(view, layoutParams);
                }

                height += viewHeight;
            }
        }

        // The outer container is hidden whenever no view with height was kept.
        if (height > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        if (lastHeight != height) {
            // Copied to a final local so the runnable can capture it. A value of 0 or less expands
            // to the minimum height; anything larger collapses to the show height.
            int seconds = firstHeight;
            postInBanner(this, new Runnable() {
                @Override
                public void run() {
                    if (getSlideBannerLayout() != null) {
                        if (seconds <= 0) {
                            getSlideBannerLayout().expandToMinHeight();
                        } else {
                            getSlideBannerLayout().collapseToShowHeight();
                        }
                    }
                }
            });
        }

        lastHeight = height;

        // Runs once per order status, on the first result with content.
        if (height > 0 && !redPacketLoaded) {
            redPacketLoaded = true;
            setBannerIndex(firstHeight);
        }

        // Recalculates exposure against the new children.
        if (getSlideBannerLayout() != null) {
            getSlideBannerLayout().refreshExposure();
        }
    }

    public void setOnAdClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAdExposureListener(OnAdExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    public interface OnAdClickListener {
        boolean onClick(AdInfo adInfo, int position);
    }

    public interface OnAdExposureListener {
        void onExposure(AdInfo adInfo, int position);
    }

    @Override
    public void detachFromLayout() {
        super.detachFromLayout();
        // Stops the manager's timers when the view leaves the layout.
        adManager.cancelTimers();
    }
}
