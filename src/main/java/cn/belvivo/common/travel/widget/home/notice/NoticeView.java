/*
 * Drives the home notice strip, which shows either a banner counting the user's unfinished orders
 * or a rotating group of ads. setFragment must be called first, because it stores the host
 * fragment and builds the UnFinishOrderManager. That manager's interceptor receives order lists,
 * and its BizChecker callbacks mark the fragment as resumed. These feed the shared fields
 * unfinishedOrders and fragmentResumed, which refreshUi reads to decide what is visible. Ad taps
 * go through AdClickListener, which calls checkLoginThen and then openAd for navigation and click
 * tracking.
 */
package cn.belvivo.common.travel.widget.home.notice;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.event2.UnFinishOrderDialogEvent;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.tcp.api.UnfinishedOrdersCallback;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdGroupTopView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdGroupTopView.AdItem;
import cn.belvivo.common.travel.widget.home.notice.parts.AdGroupTopView.OnViewRotationListener;
import cn.belvivo.common.travel.widget.home.notice.parts.UnFinishOrderView;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeView extends BaseCustomView implements View.OnClickListener {

    private UnFinishOrderManager orderController;
    private UnFinishOrderView unFinishOrderView;
    private AdGroupTopView adGroupTopView;
    private AdViewManager loadingView;
    private BaseFragment fragment;
    private OnJumpOrderListener jumpOrderListener;

    private List<AdInfo> adInfos;
    private ArrayList<UnFinishOrder> unfinishedOrders;
    /**
     * The order dialog last shown, kept so that a new order list does not open a second dialog
     * while this one is still showing.
     */
    private Dialog orderDialog;
    /**
     * Sent as BizId in the tracking parameters and passed to RetryConfig when a login is required.
     */
    private int bizId;
    /**
     * Set true only by the BizChecker callbacks, even when there are no orders, and never cleared
     * here. Until then, refreshUi does not show the order banner, and new orders raise a dialog
     * instead.
     */
    private boolean fragmentResumed;

    /**
     * Requests orders only while the host fragment is attached and visible, and it depends on
     * orderController, which setFragment creates.
     */
    private Runnable refreshOrdersRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFragmentVisible()) {
                orderController.requestUnfinishedOrders();
            }
        }
    };

    public NoticeView(@NonNull Context context) {
        super(context);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the parameter map shared by impression and click tracking. The index is one-based, so
     * the ad at position 0 is sent as "1", and positionCode is the same constant for every ad.
     */
    private HashMap<String, String> buildTrackParams(AdInfo adInfo, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("advertisement", adInfo.getPositionId() + "");
        map.put("BizId", bizId + "");
        map.put("city", adInfo.getCityCode());
        map.put("positionCode", "102");
        map.put("campaignsId", adInfo.getCampaignsId() + "");
        map.put("index", String.valueOf(position + 1));
        return map;
    }

    /**
     * Reads optional display settings from the ad's extInfo JSON: tab.icon and tab.baseMap give
     * image URLs, and the flag shows only when adFlag reads as "1". Missing URLs fall back to
     * bundled drawables. For example, {"tab":{"icon":"u"},"adFlag":"1"} gives icon u, the default
     * background and a visible flag.
     */
    private AdItem buildAdItem(AdInfo adInfo, int position) {
        String iconUrl = null;
        String bgUrl = null;
        String showTag = null;
        String extInfo = adInfo.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject jsonObject = JSON.parseObject(extInfo);
            if (jsonObject != null) {
                JSONObject tabObject = jsonObject.getJSONObject("tab");
                if (tabObject != null) {
                    iconUrl = tabObject.getString("icon");
                    bgUrl = tabObject.getString("baseMap");
                }

                showTag = jsonObject.getString("adFlag");
            }

        }

        AdItem item = new AdItem();
        item.setAdFlagVisible("1".equals(showTag));
        if (!TextUtils.isEmpty(iconUrl)) {
            item.setIconUrl(iconUrl);
        } else {
            item.setIconResId(R.drawable.common_travel_notic_icon_tishi);
        }
        if (!TextUtils.isEmpty(bgUrl)) {
            item.setBgUrl(bgUrl);
        } else {
            item.setBgResId(R.drawable.common_travel_bg_top_round_corner);
        }
        // The arrow appears only on ads that have a link, matching AdClickListener, which ignores
        // taps on ads without one.
        item.setArrowVisible(!TextUtils.isEmpty(adInfo.getLinkUrl()));
        item.setHtmlContent(adInfo.getLinkWord());
        // The position is captured so that tracking and opening report the same index the ad has
        // in adInfos.
        item.setClickListener(new AdClickListener(this, adInfo, position));

        return item;
    }

    /**
     * Items are built in adInfos order, so the switcher's page index maps straight back to adInfos
     * for impression tracking.
     */
    private void showAds() {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; i < adInfos.size(); i++) {
            items.add(buildAdItem(adInfos.get(i), i));
        }

        adGroupTopView.setOnViewRotationListener(new OnViewRotationListener() {
            @Override
            public void onPageSelected(int position) {
                if (adInfos == null || adInfos.size() <= position) {
                    return;
                }

                AdInfo adInfo = adInfos.get(position);
                TrackUtil2.trackActionWithParams("F040004", buildTrackParams(adInfo, position));
            }
        });
        adGroupTopView.setData(items);
    }

    /**
     * Orders take priority over ads. With an order list present, the banner is shown only once
     * fragmentResumed is set; before that, the visible state is left as it was. Without orders,
     * the ads show if there are any, and otherwise both children are hidden.
     */
    private void refreshUi() {
        if (unfinishedOrders != null) {
            if (fragmentResumed) {
                unFinishOrderView.setVisibility(VISIBLE);
                adGroupTopView.setVisibility(GONE);
                showPendingOrderText();
            }
        } else {
            if (!CollectionUtils.isEmpty(adInfos)) {
                unFinishOrderView.setVisibility(GONE);
                adGroupTopView.setVisibility(VISIBLE);
                showAds();
            } else {
                unFinishOrderView.setVisibility(GONE);
                adGroupTopView.setVisibility(GONE);
            }
        }

        dispatchStateChange(true);
    }

    /**
     * Wires the manager's two hooks. Both BizChecker callbacks return false in every case and
     * differ only in what they trigger: canShow hands off to the jump-order listener, and canPush
     * refreshes the strip.
     */
    private void subscribeOrders() {
        orderController = new UnFinishOrderManager(fragment);
        orderController.setInterceptor(new UnfinishedOrdersCallback() {
            @Override
            public boolean onUnfinishedOrders(UnFinishOrderList unFinishOrderList) {
                // A hidden fragment or an empty result clears the orders so refreshUi falls back
                // to ads; this is the only path that returns true.
                if (!isFragmentVisible() || !orderController.hasOrders(unFinishOrderList)) {
                    unfinishedOrders = null;
                    refreshUi();
                    return true;
                }

                unfinishedOrders = unFinishOrderList.getUnfinishedOrderList();
                // Something is shown only when hasUnfinishedOrder is false: the banner if the
                // fragment has resumed, otherwise a single dialog for the list, an event, and a
                // tracking code that differs for one order versus several.
                if (!orderController.hasUnfinishedOrder()) {
                    if (fragmentResumed) {
                        refreshUi();
                    } else {
                        if (orderDialog == null || !orderDialog.isShowing()) {
                            orderDialog = orderController.showDialogForList(unFinishOrderList);
                            EventBus.getDefault().post(new UnFinishOrderDialogEvent());
                            TrackUtil2.trackAction(unfinishedOrders.size() == 1 ? "F181116" : "F181119");
                        }
                    }
                }

                return false;
            }
        });
        orderController.setDialogListener(new BizChecker() {
            @Override
            public boolean canShow(int bizType) {
                fragmentResumed = true;
                if (unfinishedOrders == null) {
                    return false;
                }

                if (jumpOrderListener != null) {
                    jumpOrderListener.onJumpOrder();
                }
                TrackUtil2.trackEvent(unfinishedOrders.size() > 1 ? "F181121" : "F181118");
                return false;
            }

            @Override
            public boolean canPush(int bizType) {
                fragmentResumed = true;
                if (unfinishedOrders == null) {
                    return false;
                }

                refreshUi();
                TrackUtil2.trackEvent(unfinishedOrders.size() == 1 ? "F181117" : "F181120");
                return false;
            }
        });
    }

    /**
     * The banner text embeds the order count, and refreshUi reaches this method only with
     * unfinishedOrders non-null.
     */
    private void showPendingOrderText() {
        String info = "您有" + unfinishedOrders.size() + "个未完成订单";
        unFinishOrderView.setTvInfo(info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_notice;
    }

    @Override
    protected void initViews() {
        this.loadingView = new AdViewManager(getContext());
        this.adGroupTopView = findViewById(R.id.adGroupTopView);

        this.unFinishOrderView = findViewById(R.id.unfilledOrderView);
        this.unFinishOrderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the order banner asks the manager to load the unfinished orders.
        if (v.getId() == (R.id.unfilledOrderView)) {
            orderController.loadUnfinishedOrders();
        }
    }

    /**
     * Returns false when no fragment is set or the fragment has no activity, so callers treat a
     * detached host as hidden.
     */
    public boolean isFragmentVisible() {
        if (fragment == null) {
            return false;
        }
        if (fragment.getActivity() == null) {
            return false;
        }
        return fragment.isSupportVisible();
    }

    /**
     * Package-private entry point used by AdClickListener and PendingAdClick. A null ad is
     * ignored; otherwise the link is dispatched through Router before the click is tracked.
     */
    final void openAd(AdInfo adInfo, int position) {
        if (adInfo != null) {
            Router.dispatch(adInfo.getLinkUrl());
            TrackUtil2.trackEventWithParams("F040005", buildTrackParams(adInfo, position));
        }
    }

    /**
     * Returns true when the user is logged in, so the caller proceeds now. Otherwise it posts a
     * RetryConfig carrying bizId, with pendingExecutor as its on-hide action, and returns false.
     */
    public boolean checkLoginThen(Runnable pendingExecutor) {
        if (UserPrefs.isLogin()) {
            return true;
        }

        RetryConfig mRetryConfig = new RetryConfig(bizId);
        mRetryConfig.setOnHide(pendingExecutor);
        EventBus.getDefault().post(mRetryConfig);
        return false;
    }

    /**
     * Must run before any order request or banner tap, since it creates orderController; calling
     * it again replaces the manager with a new one.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        subscribeOrders();
    }

    public void setOnJumpOrderListener(OnJumpOrderListener jumpOrderListener) {
        this.jumpOrderListener = jumpOrderListener;
    }


    public interface OnJumpOrderListener {
        void onJumpOrder();
    }
}
