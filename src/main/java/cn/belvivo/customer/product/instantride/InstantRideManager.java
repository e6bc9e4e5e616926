/*
 * Drives the home-screen instant-ride card. showEstimate checks a remote switch, login state and
 * addresses, binds child views on first use, shows a loading state and asks
 * InstantRideEstimateManager for prices. A response is accepted only if it belongs to the latest
 * request, matched through requestTime, and the view is still visible. Accepted channels get a
 * default selection, and the minimum price, maximum price and largest discount are computed from
 * the selected entries into an InstantRide model that is rendered into a DynamicView. lastParams
 * and lastLoadTime let a repeated call with the same route skip the network until two minutes
 * after a successful render.
 */
package cn.belvivo.customer.product.instantride;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.Tracker;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.InstantRide;
import cn.belvivo.customer.model.confirm.ChannelInfo;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class InstantRideManager {

    /**
     * These three views are looked up once, from the first view passed to showEstimate; later
     * calls with a different view keep using them.
     */
    private DynamicView dynamicView;
    private PointsLoadingView loadingView;
    private InstantRideEstimateManager estimator;
    private View containerView;
    /**
     * Time of the most recent request. Each showEstimate call that reaches the network overwrites
     * it, and any response carrying an older value is ignored.
     */
    private long requestTime;
    private InstantRide instantRide;
    /**
     * Route of the last request that went out, compared with the next call to decide whether
     * re-estimating can be skipped.
     */
    private CallParams lastParams;
    /**
     * Time of the last successful render; it stays 0 until the first one.
     */
    private long lastLoadTime;

    public InstantRideManager() {
        ensureEstimator();
    }

    /**
     * Null until an estimate has been rendered, then replaced by each later accepted response.
     */
    public InstantRide getInstantRide() {
        return instantRide;
    }

    /**
     * Acts only when no entry in any channel is selected. It then marks the first entry of every
     * channel with a non-empty list, so with three such channels three entries end up selected,
     * not one.
     */
    private void ensureDefaultSelection(List<ChannelInfo> channels) {
        if (hasSelected(channels)) {
            return;
        }
        if (CollectionUtils.isEmpty(channels)) {
            return;
        }
        for (ChannelInfo c : channels) {
            List<EstimatePriceInfo> priceInfos = c.getServiceTypeList();
            if (CollectionUtils.isEmpty(priceInfos)) {
                continue;
            }
            priceInfos.get(0).setSelected(1);
        }
    }

    /**
     * Starts from 0, so empty input or only non-positive prices yields 0. For example, selected
     * prices 1800 and 2350 with an unselected 3000 give 2350 when withChecked is true and 3000
     * when it is false.
     */
    private int maxDiscountPrice(List<ChannelInfo> channels, boolean withChecked) {
        int max = 0;
        if (CollectionUtils.isEmpty(channels)) {
            return max;
        }
        for (ChannelInfo c : channels) {
            List<EstimatePriceInfo> priceInfos = c.getServiceTypeList();
            if (CollectionUtils.isEmpty(priceInfos)) {
                continue;
            }
            for (EstimatePriceInfo p : priceInfos) {
                int discountPrice = p.getDiscountEstimatePrice();
                if (discountPrice > max && (p.getSelected() == 1 || !withChecked)) {
                    max = discountPrice;
                }
            }
        }
        return max;
    }

    /**
     * With no match, Integer.MAX_VALUE is returned; the caller hides the card when nothing is
     * selected, so that value is never shown.
     */
    private int minDiscountPrice(List<ChannelInfo> channels, boolean withChecked) {
        // With selected prices 1800 and 2350 and withChecked true, this returns 1800.
        int min = Integer.MAX_VALUE;
        if (CollectionUtils.isEmpty(channels)) {
            return min;
        }
        for (ChannelInfo c : channels) {
            List<EstimatePriceInfo> priceInfos = c.getServiceTypeList();
            if (CollectionUtils.isEmpty(priceInfos)) {
                continue;
            }
            for (EstimatePriceInfo p : priceInfos) {
                int discountPrice = p.getDiscountEstimatePrice();
                if (discountPrice < min && (p.getSelected() == 1 || !withChecked)) {
                    min = discountPrice;
                }
            }
        }
        return min;
    }

    /**
     * Like the helpers above, this skips empty service type lists. Only a strictly
     * positive discount difference counts, so null means no discount.
     */
    public EstimatePriceInfo findMaxDiscountInfo(List<ChannelInfo> channels, boolean withChecked) {
        EstimatePriceInfo result = null;
        int max = 0;
        if (CollectionUtils.isEmpty(channels)) {
            return result;
        }
        for (ChannelInfo c : channels) {
            List<EstimatePriceInfo> priceInfos = c.getServiceTypeList();
            if (CollectionUtils.isEmpty(priceInfos)) {
                continue;
            }
            for (EstimatePriceInfo p : priceInfos) {
                // Because the comparison is strict, a tie for the largest difference keeps the
                // first entry found in channel order.
                if (p.getDiscountDiff() > max && (p.getSelected() == 1 || !withChecked)) {
                    max = p.getDiscountDiff();
                    result = p;
                }
            }
        }
        return result;
    }

    /**
     * One selected entry in any channel is enough to return true.
     */
    private boolean hasSelected(List<ChannelInfo> channels) {
        if (CollectionUtils.isEmpty(channels)) {
            return false;
        }
        for (ChannelInfo c : channels) {
            List<EstimatePriceInfo> priceInfos = c.getServiceTypeList();
            if (CollectionUtils.isEmpty(priceInfos)) {
                continue;
            }
            for (EstimatePriceInfo p : priceInfos) {
                if (p.getSelected() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private void ensureEstimator() {
        if (null == estimator) {
            estimator = new InstantRideEstimateManager();
        }
    }

    /**
     * Expired once more than 120000 ms (2*60*1000) have passed since the last successful render.
     * While lastLoadTime is still 0, it returns false, so nothing counts as expired before the
     * first render.
     */
    private boolean isExpired() {
        return lastLoadTime > 0 && (System.currentTimeMillis() - lastLoadTime > 2 * 60 * 1000);
    }

    public synchronized void showEstimate(final CallParams params, final View view) {
        // With the switch off or params null, it returns without touching the view; missing
        // addresses or a logged-out user also hide the view.
        if (ConfigManager.getConfig("home_callCar_switch").getIntValue("isOpen") == 0 || null == params) {
            Logger.i("InstantRideManager", "开关没开启");
            return;
        }
        if (view == null) {
            Logger.i("InstantRideManager", "没有设置动态化view");
            return;
        }
        if (null == params.getStartAddress() || null == params.getEndAddress() || !UserPrefs.isLogin()) {
            Logger.i("InstantRideManager", "起终点还没有赋值");
            view.setVisibility(View.GONE);
            return;
        }
        if (null == dynamicView) {
            dynamicView = view.findViewById(R.id.call_car_dynamic_view);
        }
        if (null == loadingView) {
            loadingView = view.findViewById(R.id.point_loading_view);
        }
        // Background and padding are chosen only once. The new layout gets the confirm background
        // and no padding. Otherwise channel "A" gets white and every other channel gets the
        // confirm background, both with 4 dp of horizontal padding.
        if (null == containerView) {
            containerView = view.findViewById(R.id.fl_instant_ride_container);
            int padding = SizeUtil.dpToPx(4F);
            if (HomeLayoutManager.isNewLayout()) {
                view.setBackgroundColor(ContextCompat.getColor(CommonUtil.getContext(), R.color
                        .customer_confirm_bg));
                containerView.setPadding(0, 0, 0, 0);
            } else {
                if ("A".equals(AppSettings.getChannelCode())) {
                    view.setBackgroundColor(ContextCompat.getColor(CommonUtil.getContext(), R
                            .color.white));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(CommonUtil.getContext(), R
                            .color.customer_confirm_bg));
                }
                containerView.setPadding(padding, 0, padding, 0);
            }
        }
        // Skip re-estimating while the shown result is fresh and the route is unchanged
        if (lastParams != null && view.getVisibility() == View.VISIBLE && !isExpired()) {
            // The view is made visible at the start of each request, so a repeated call with the
            // same route also returns here while an earlier request for it is still in flight.
            boolean sameStartAddress = MapDistanceUtil.isSameAddress(lastParams.getStartAddress(),
                    params.getStartAddress());
            boolean sameEndAddress = MapDistanceUtil.isSameAddress(lastParams.getEndAddress(),
                    params.getEndAddress());
            if (sameStartAddress && sameEndAddress) {
                Logger.i("InstantRideManager", "起终点没有改变");
                return;
            }
        }
        // lastParams is stored before any response arrives, so a route whose request fails still
        // counts as the last route for the skip check.
        lastParams = params;
        Logger.i("InstantRideManager", "开始预估");
        ensureEstimator();
        loadingView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
        // The dynamic content stays hidden behind the loading animation until a render succeeds.
        dynamicView.setVisibility(View.GONE);
        requestTime = System.currentTimeMillis();
        // onFailed gets no timestamp, so it compares this captured copy; onEstimateSuccess uses
        // the timestamp returned by the estimator instead.
        final long stamp = requestTime;
        estimator.estimate(params, requestTime, new InstantRideEstimateManager.EstimateCallback() {
            @Override
            public void onEstimateSuccess(CommonEstimatePriceInfo info, CallParams callParams, PathResult path, final long timestamp) {
                // A later call that hid the view, for example after an address was cleared, makes
                // this response irrelevant.
                if (view.getVisibility() != View.VISIBLE) {
                    Logger.i("InstantRideManager", "view 被后续的请求隐藏了，先请求的不响应");
                    return;
                }
                // For example, a request started at 1000 followed by one at 1500 leaves
                // requestTime at 1500, so the response tagged 1000 is dropped.
                if (timestamp != requestTime) {
                    Logger.i("InstantRideManager", "不是最后一次触发的 请求:" + timestamp + ":" + requestTime);
                    return;
                }
                Logger.i("InstantRideManager", "触发的 请求:" + timestamp + ":" + requestTime);
                if (null == info || CollectionUtils.isEmpty(info.getChannelList())) {
                    view.setVisibility(View.GONE);
                    Logger.i("InstantRideManager", "预估失败-1");
                    return;
                }
                Logger.i("InstantRideManager", "预估成功");
                List<ChannelInfo> channelInfoList = info.getChannelList();
                // Default selection must run before the check below, otherwise a response with
                // nothing preselected would always hide the card.
                ensureDefaultSelection(channelInfoList);
                if (!hasSelected(channelInfoList)) {
                    view.setVisibility(View.GONE);
                    Logger.i("InstantRideManager", "预估失败-1");
                    return;
                }
                instantRide = new InstantRide();
                instantRide.setPathResult(path);
                instantRide.setChannelList(channelInfoList);
                instantRide.setDemandEstimateNo(info.getDemandEstimateNo());
                instantRide.setCallParams(callParams);
                instantRide.setEndName(callParams.getEndAddress() != null ? callParams.getEndAddress().getTitle() : "");
                // maxPrice is set only when the two formatted strings differ, so identical rounded
                // prices show a single price rather than a range.
                String minPrice = MoneyFormatUtils.formatYuanOneDecimalRounded(minDiscountPrice(channelInfoList, true));
                String maxPrice = MoneyFormatUtils.formatYuanOneDecimalRounded(maxDiscountPrice(channelInfoList, true));
                instantRide.setMinPrice(minPrice);
                if (!TextUtils.equals(maxPrice, minPrice))
                    instantRide.setMaxPrice(maxPrice);
                // The largest discount is taken among selected entries, and the cash flag becomes
                // 1 when that entry has a positive cashback amount.
                EstimatePriceInfo maxDiscountInfo = findMaxDiscountInfo(channelInfoList, true);
                if (maxDiscountInfo != null) {
                    instantRide.setMaxDiscount(MoneyFormatUtils.formatYuanOneDecimalRounded(maxDiscountInfo.getDiscountDiff()));
                    int containCashDiscount = maxDiscountInfo.getCashbackAmount() > 0 ? 1 : 0;
                    instantRide.setContainCashDiscount(containCashDiscount);
                }
                dynamicView.setContainerId("homeCallCar");
                // The model is serialized to a JSON string and parsed back into a JSONObject to
                // serve as the template data.
                dynamicView.render(CommonUtil.getContext(), "null_callCar",
                        JSON.parseObject(JSON.toJSONString(instantRide)), new DynamicView.LoadListener() {
                            @Override
                            public void onLoadFailed() {
                                loadingView.showErrorState();
                                view.setVisibility(View.GONE);
                                Logger.i("InstantRideManager", "加载动态化失败");
                            }

                            @Override
                            public void onLoadStart() {
                                Logger.i("InstantRideManager", "开始加载动态化");
                            }

                            @Override
                            public void onLoadSuccess() {
                                view.setVisibility(View.VISIBLE);
                                dynamicView.setVisibility(View.VISIBLE);
                                loadingView.showLoadingState();
                                loadingView.setVisibility(View.GONE);
                                Logger.i("InstantRideManager", "加载动态化成功");
                                Tracker.trackEvent("F6298517");
                                // Only a successful render sets this, which starts the two-minute
                                // window that isExpired checks.
                                lastLoadTime = System.currentTimeMillis();
                            }
                        });

            }

            @Override
            public void onFailed() {
                // Failures from superseded requests are ignored so they cannot hide or mark as
                // failed a card for a newer request.
                if (stamp != requestTime) {
                    Logger.i("InstantRideManager", "不是最后一次触发的 请求:" + stamp + ":" + requestTime);
                    return;
                }
                Logger.i("InstantRideManager", "预估失败-2");
                loadingView.showErrorState();
                view.setVisibility(View.GONE);
            }
        });
    }
}
