/*
 * Shows the ad banner of an order's customer-service area together with an NPS question group, as
 * a child of a DragScrollView. bindAd stores the order fields and builds an AdRequest. For status
 * 3 with red packets enabled, it first fetches car info for an activity id and then loads ads with
 * extra params; otherwise it loads plain ads. The AdViewManager answers in onResult, which
 * rebuilds the container, records the kept AdInfo list and total height, and then asks the NPS
 * group for its question. Clicks, packet clicks and exposures are matched to 1-based positions in
 * that list and passed to the optional listeners.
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
import cn.belvivo.common.travel.component.adview.group.NewBaseAdBannerView;
import cn.belvivo.common.travel.model.AdExtParams;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.DragScrollViewChild;
import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp;
import cn.belvivo.common.travel.widget.service.nps.NPSGroup;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the ad manager's result, state, click and packet callbacks, and DragScrollViewChild
 * so the drag container can report visibility and fetch the ad group.
 */
public class CustomerServiceAdBannerView extends NewBaseAdBannerView implements AdResultCallback, AdStateCallback, AdClickCallback, AdPacketCallback, DragScrollViewChild {
    private ViewGroup adContainer;
    private AdViewManager adManager;
    private Activity activity;
    private String orderNo;
    private String costCity;
    private int bizId;
    private int orderStatus;
    private List<AdInfo> ads;
    private OnAdExposureListener exposureListener;
    private OnAdClickListener clickListener;
    private NPSGroup npsGroup;
    private DragScrollView dragScrollView;
    private View adView;
    private View npsView;
    private boolean redPacketEnabled;
    /**
     * Starts empty and keeps the last non-empty id from a red packet query; a later success
     * without an id leaves the earlier value in place.
     */
    private String activityId = "";
    private AdQueryListener queryListener;
    /**
     * Starts at -1, so the first onResult, even one with height 0, differs from it and can trigger
     * the scroll reset.
     */
    private int adBannerHeight = -1;
    protected BaseOrderInfo orderInfo;

    public CustomerServiceAdBannerView(@NonNull Context context) {
        super(context);
    }

    public CustomerServiceAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerServiceAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Either outcome ends in requestAd, so ads are loaded whether the query succeeds or fails; on
     * failure an empty id is sent, but the activityId field is left unchanged.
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

                        // A success with no id still reuses the previously stored activityId.
                        requestAd(request, activityId);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        requestAd(request, "");
                    }
                });
    }

    private boolean isRedPacketOrder() {
        return orderStatus == 3;
    }

    /**
     * Only a tag that is exactly the String "dynamic" counts; such views are kept in onResult even
     * when they measure 0 high.
     */
    private boolean isDynamicView(View view) {
        return view.getTag() != null
                && view.getTag() instanceof String
                && TextUtils.equals((String) view.getTag(), "dynamic");
    }

    /**
     * Position is the index of info in ads, or 0 when it is absent, sent 1-based; e.g. the third
     * ad gives index 2 and position 3. A listener returning true consumes the click and
     * Router.dispatch is skipped. A null info or empty link returns before the listener is called.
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
     * Packs activity id, biz id and order number into AdExtParams and loads through loadExtAds;
     * results still arrive in onResult because this view is the callback.
     */
    private void requestAd(AdRequest request, String activityId) {
        AdExtParams adExtParams = new AdExtParams();
        adExtParams.setActivityId(activityId);
        adExtParams.setBizType(bizId);
        adExtParams.setOrderId(orderNo);
        adManager.loadExtAds(request, adExtParams, this);
    }

    /**
     * 广告或nps内容变化时回调，当前无操作
     */
    private void onAdsChanged() {
    }

    /**
     * Needs npsGroup from initLayoutViews and uses the orderInfo stored by bindAd or setOrderInfo;
     * completion is routed to onAdsChanged.
     */
    public void refreshNps() {
        npsGroup.requestQuestion(orderInfo, orderNo, bizId, new Runnable() {
            @Override
            public void run() {
                onAdsChanged();
            }
        });
    }

    /**
     * Reads cost city, order number and UI status from orderInfo at once, so it must be non-null,
     * and it needs the adManager built in initLayoutViews. Example: status 3 with redPacketEnabled
     * false gives page code "106" and scene 3, but it loads through loadAds without the red packet
     * query.
     */
    public void bindAd(Activity activity, BaseOrderInfo orderInfo, int bizId, boolean redPacketEnabled) {
        this.orderInfo = orderInfo;
        this.costCity = orderInfo.getCostCity();
        this.bizId = bizId;
        this.activity = activity;
        this.orderNo = orderInfo.getOrderNo();
        this.orderStatus = orderInfo.getUiOrderStatus();
        this.redPacketEnabled = redPacketEnabled;

        AdRequest adRequest = new AdRequest();
        adRequest.setPosition(costCity);
        adRequest.setAdType(bizId);
        adRequest.setPageCode(getAdType(orderStatus));
        adRequest.setSceneType(isRedPacketOrder() ? 3 : 2);
        adRequest.setPageType(5);
        adRequest.setClickListener(this);
        adRequest.setPacketListener(this);
        // Stops any timers from the previous load before a new request starts.
        adManager.cancelTimers();

        // The red packet query runs only when the flag is on and the status is 3.
        if (redPacketEnabled && orderStatus == 3) {
            queryRedPacket(adRequest);
        } else {
            adManager.loadAds(adRequest, this);
        }
    }

    /**
     * Stops the manager's timers and unregisters from the drag view, so no more visibility events
     * reach notifyPageChanged until setDragScrollView runs again.
     */
    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        adManager.cancelTimers();
        if (dragScrollView != null)
            dragScrollView.removeOnItemVisibilityChangeListener(this);
    }

    @Override
    public void onPacketClicked(AdInfo info, AdPacketExtInfo packetInfo) {
        // Advert type 1 starts a red packet request with position "106" and then reports the click
        // at its 1-based position. The listener's return value is ignored here and no link is
        // dispatched. Other types go through openAdLink like a normal ad click.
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
    protected void initLayoutViews() {
        adContainer = findViewById(R.id.ll_ad_container);
        npsGroup = findViewById(R.id.nps_group);
        adView = findViewById(R.id.dav_ad);
        npsView = findViewById(R.id.dav_nps);
        // The manager and the empty ads list created here are used by every later callback, so
        // layout init must come before bindAd.
        adManager = new AdViewManager(getContext());
        adManager.setListener(this);
        ads = new ArrayList<>();

        npsGroup.setOnCloseListener(new NPSGroup.OnCloseListener() {
            @Override
            public void onClose() {
                onAdsChanged();
            }
        });
    }

    @Override
    public ViewGroup getContainer() {
        return adContainer;
    }

    /**
     * Status 3 maps to "106" and any other status to "107"; protected so subclasses can change it.
     */
    protected String getAdType(int orderStatus) {
        return orderStatus == 3 ? "106" : "107";
    }

    /**
     * Reloads with the stored order values whatever the visibility is, so it relies on bindAd
     * having run first.
     */
    @Override
    public void onStateChanged(boolean visible) {
        bindAd(activity, orderInfo, bizId, redPacketEnabled);
    }

    public String getActivityId() {
        return activityId;
    }

    public int getAdBannerHeight() {
        return adBannerHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_customer_ad_banner;
    }

    @Override
    public void onAdClicked(AdInfo info) {
        openAdLink(info);
    }

    @Override
    public void hideChildViews() {
        super.hideChildViews();
        // The null check covers calls made before initLayoutViews created the manager.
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

    @Override
    public void notifyPageChanged(boolean isUp, boolean isCompleteUp, boolean isCompleteDown, int orientation) {
        super.notifyPageChanged(isUp, isCompleteUp, isCompleteDown, orientation);
        // Reports only when the item is shown and its start flag is set, as mapped in
        // setDragScrollView. orientation is used as the ads index and orientation + 1 as the
        // position; e.g. 0 reports the first ad at position 1.
        if (exposureListener != null && !CollectionUtils.isEmpty(ads) && isUp && isCompleteUp) {
            exposureListener.onExposure(ads.get(orientation), orientation + 1);
        }
    }

    @Override
    public void onResult(AdLoadResult result) {
        // Old children, views and ad records are cleared first, so each result fully replaces the
        // previous one, and a null result leaves the banner empty.
        destroyChildViews();
        adContainer.removeAllViews();
        ads.clear();
        int height = 0;
        View view;
        if (result != null && result.getViews() != null && result.getViews().size() > 0) {
            for (int i = 0; i < result.getViews().size(); i++) {
                view = result.getViews().get(i);
                view.measure(0, 0);
                int viewHeight = view.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // height grows only after a view is kept, so the first kept view gets 4dp and
                // later ones 10dp. Example: heights 0 (not dynamic), 80 and 60 skip the first,
                // give the second 4dp and the third 10dp, for a total of 140.
                if (height != 0) {
                    layoutParams.setMargins(0, DensityUtil.dip2px(10.0f), 0, 0);
                } else {
                    layoutParams.setMargins(0, DensityUtil.dip2px(4.0f), 0, 0);
                }

                boolean isDynamic = isDynamicView(view);
                if (viewHeight != 0 || isDynamic) {
                    // A zero-height dynamic view counts as 1, so it is treated as content and the
                    // next view gets the 10dp margin.
                    viewHeight = isDynamic ? 1 : viewHeight;
                    // Ads are paired with views by index; with fewer ads than views the view is
                    // still added, but nothing goes into ads.
                    if (result.getAds() != null && result.getAds().size() > i) {
                        AdInfo adInfo = result.getAds().get(i);
                        ads.add(adInfo);
                    }

                    adContainer.addView(view, layoutParams);
                }

                height += viewHeight;
            }
        }

        // Gives the last kept child a 12dp bottom margin; the cast relies on the LinearLayout
        // params set above.
        if (height > 0 && adContainer.getChildCount() > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getChildAt(adContainer.getChildCount() - 1).getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(12.0f);
            adContainer.requestLayout();
        }

        // When the total height changed and a drag view is attached, it scrolls back to its
        // default position after 800 ms.
        if (adBannerHeight != height && dragScrollView != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    dragScrollView.scrollToDefault();
                }
            }, 800);
        }

        if (dragScrollView != null) {
            // Recalculates visibility so exposure is judged on the new children.
            dragScrollView.itemVisibilityRefresh();
        }

        adBannerHeight = height;
        onAdsChanged();
        // The NPS question is requested again on every result, including clearAds.
        refreshNps();

        if (queryListener != null) {
            // The listener gets the raw result, which is null after clearAds.
            queryListener.onLoaded(result);
        }
    }

    public void setAdQueryListener(AdQueryListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void setDragScrollView(DragScrollView parentView) {
        dragScrollView = parentView;
        //将自己添加到容器
        parentView.addOnItemVisibilityChangeListener(this, new VisibilityChangeCallHelp.OnItemVisibilityChangeListener() {
            @Override
            public void onItemVisibilityChange(VisibilityChangeCallHelp.StateResult result, int orientation) {
                notifyPageChanged(result.isShow(), result.isStart(), result.isFull(), orientation);
            }
        }, new VisibilityChangeCallHelp.OnItemVisibilityGroupGetListener() {
            @Override
            public ViewGroup onGroupGet() {
                return getContainer();
            }

            @Override
            public int getGroupTopMargin() {
                return npsView.getHeight();
            }

            @Override
            public int getGroupBottomMargin() {
                return 0;
            }
        });
    }

    public void setOnAdClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAdExposureListener(OnAdExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    public void setOrderInfo(BaseOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Runs onResult with null, which empties the banner, sets the height to 0, refreshes NPS and
     * notifies the query listener.
     */
    public void clearAds() {
        onResult(null);
    }

    public boolean isNpsShowing() {
        return npsGroup.isEvaluating();
    }

    /**
     * Returning true consumes the click and stops openAdLink from dispatching the link; position
     * is 1-based.
     */
    public interface OnAdClickListener {
        boolean onClick(AdInfo adInfo, int position);
    }

    public interface OnAdExposureListener {
        void onExposure(AdInfo adInfo, int position);
    }

    public interface AdQueryListener {
        void onLoaded(AdLoadResult result);
    }

}
