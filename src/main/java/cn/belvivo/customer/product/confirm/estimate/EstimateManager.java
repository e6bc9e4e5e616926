/*
 * Runs the confirm page's estimate pipeline. It plans a route and, for order types other than 1,
 * fetches a thanks-fee config in parallel, then turns the selected path into estimate parameters,
 * requests prices, queries message-bar data and hands the collected MergeInterfaceData to a
 * MergeDataCallback. The mergeData field is the state the stages share: requestEstimate clears it,
 * the route stage fills it, the price stage adds price info and the message stage adds confirm
 * message info before delivery. Callers that pass an EstimateCallback to
 * requestCommonEstimatePrice get the price result directly and skip the message stage. Helpers
 * also build parameters from a demand detail, copy selection state between product lists and fold
 * carpool and child products into standard ones.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.RoutePlanListener;
import belvivo.sdk.strategy.planner.RoutePlanner;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.nearcar.BehaviorLifeCycle;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.ConfirmApiClient;
import cn.belvivo.customer.product.confirm.MergeDataCallback;
import cn.belvivo.customer.product.confirm.RoutePathsCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 预估与路线规划：先规划路线并获取感谢费配置，再请求预估价格，最后拉取确认页消息。
 */
public class EstimateManager {
    /**
     * Client for the estimate, thanks-fee and confirm-message requests below; one instance is
     * created per manager.
     */
    private ConfirmApiClient api;
    /**
     * Result shared by every stage of one run: route results and thanks-fee config first, then
     * price info, then confirm message info. requestEstimate resets it to null, and the price
     * handlers create it when it is still null, so a direct price request without a route still
     * gets a container.
     */
    private MergeInterfaceData mergeData;
    /**
     * Last parameters given to requestEstimate; handleEstimateFailure reruns requestEstimate with
     * them on code 40005, so a price request made without a prior requestEstimate is never
     * retried.
     */
    private CallParams callParams;
    /**
     * Count of consecutive 40005 retries. It is reset to 0 on a price success or on any failure
     * that is not retried, so the limit of two applies to each failing streak.
     */
    private int retryCount;
    /**
     * Start time of the latest price request, used for the duration metric on success; a newer
     * request overwrites it, so the reported time belongs to the most recent start.
     */
    private long requestStartTime;
    /**
     * Receives failures, cityNotOpen and the final merged data of every run made without an
     * EstimateCallback.
     */
    private MergeDataCallback listener;
    /**
     * Optional; told about the raw path list whenever planning returns a non-empty list,
     * independently of the later price result.
     */
    private RoutePathsCallback routeListener;
    /**
     * Set only when planning really starts, not for order types 5 and 6, and read in onRoutesReady
     * to report planning time.
     */
    private long routeStartTime;

    public EstimateManager() {
        this.api = new ConfirmApiClient();
    }

    /**
     * Set this before calling requestEstimate; its invalid-input branch and sendConfirmMessage
     * call the listener directly.
     */
    public void setListener(MergeDataCallback listener) {
        this.listener = listener;
    }

    /**
     * Lets a caller show paths as soon as planning returns them, before prices arrive.
     */
    public void setRouteListener(RoutePathsCallback listener) {
        this.routeListener = listener;
    }

    /**
     * 标准预估流程：路线规划成功后再请求预估价格。
     *
     * @param callParams callParams
     * @param maliRequest maliRequest
     */
    public void requestEstimate(CallParams callParams, boolean maliRequest) {
        // Both the thanks-fee lookup and route planning take their city code and origin from the
        // start address, so without it the whole pipeline is skipped.
        if (callParams == null || callParams.getStartAddress() == null) {
            listener.onFailed();
            return;
        }
        // Stored before any async work so a 40005 retry in handleEstimateFailure can rerun the
        // pipeline with the same parameters.
        this.callParams = callParams;
        AddressInfo startAddress = callParams.getStartAddress();

        // Observable.create is lazy, so no request is sent until something subscribes; for order
        // type 1 nothing subscribes to this observable and the thanks-fee config is never fetched.
        Observable<ThanksFeeConfig> fetchThanksObservable =
            fetchThanksFeeConfig(
                startAddress.getCityCode(), callParams.getOrderType());

        // Planning also starts only on subscription; lastAddress is passed so a trip with a stop
        // is planned from start to the last address through the original end.
        Observable<List<PathResult>> planPathObservable =
                planRoute(
                        startAddress,
                        callParams.getEndAddress(),
                        callParams.getLastAddress(),
                        callParams.getOrderType(),
                        startAddress.getCityCode(),
                        callParams.getUseCarTime(),
                        callParams.getDelayTime());

        // Cleared before subscribing so data from an earlier run cannot pass as this run's route
        // result in onCompleted.
        mergeData = null;

        Observable<MergeInterfaceData> mergeObservable;
        // Order type 1 uses only the route result and leaves the thanks-fee config null; other
        // types wait for both sources through zip, which pairs the first value of each into one
        // MergeInterfaceData.
        if (callParams.getOrderType() == 1) {
            mergeObservable = planPathObservable.map(new Func1<List<PathResult>, MergeInterfaceData>() {
                @Override
                public MergeInterfaceData call(List<PathResult> pathResults) {
                    MergeInterfaceData mergeInterfaceData = new MergeInterfaceData();
                    mergeInterfaceData.setThanksFeeConfig(null);
                    mergeInterfaceData.setPathResults(pathResults);
                    ConfirmUtil2.trackConfirmError("MergeInterfaceData1");
                    return mergeInterfaceData;
                }
            });
        } else {
            mergeObservable = Observable.zip(fetchThanksObservable, planPathObservable, new Func2<ThanksFeeConfig, List<PathResult>, MergeInterfaceData>() {
                @Override
                public MergeInterfaceData call(ThanksFeeConfig thanksFeeConfig, List<PathResult> pathResults) {
                    MergeInterfaceData mergeInterfaceData = new MergeInterfaceData();
                    mergeInterfaceData.setThanksFeeConfig(thanksFeeConfig);
                    mergeInterfaceData.setPathResults(pathResults);
                    ConfirmUtil2.trackConfirmError("MergeInterfaceData2");
                    return mergeInterfaceData;
                }
            });
        }

        // The price step is started from onCompleted rather than onNext, so it runs once after the
        // route stage has delivered its data.
        wrapRetrofit(mergeObservable)
            .subscribe(
                new Subscriber<MergeInterfaceData>() {
                    // Set when onNext has already told the listener about an empty route, so
                    // onCompleted does not call onFailed a second time for the same run.
                    private boolean failureReported;
                    @Override
                    public void onCompleted() {
                        Logger2.log("EstimateManager", "onCompleted");
                        // Order types 5 and 6 go on to the estimate without any path; every other
                        // type needs mergeData holding at least one planned path.
                        boolean hasValidPath = mergeData != null && !CollectionUtils.isEmpty(mergeData.getPathResults());
                        if (isSpecialOrderType(callParams.getOrderType()) || hasValidPath) {
                            // The path picked here supplies distance, duration, encrypt code,
                            // tolls and route id to buildEstimateParams.
                            PathResult pathResult = ConfirmUtil2.getSelectedPath(mergeData.getPathResults());
                            CommonEstimateParams commonEstimateParams = buildEstimateParams(callParams, pathResult);
                            estimatePriceForCall(commonEstimateParams, callParams, maliRequest);
                        } else {
                            if (listener != null && !failureReported) {
                                listener.onFailed();
                            }
                        }
                        ConfirmUtil2.trackConfirmError("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the merged stream ends the run with a plain failure; there
                        // is no retry here, unlike the 40005 price error.
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onNext(MergeInterfaceData data) {
                        Logger2.log("EstimateManager", "onNext");
                        // Special types keep the data even though planRoute gave them a null path
                        // list, so onCompleted can build parameters from CallParams alone.
                        if (isSpecialOrderType(callParams.getOrderType())) {
                            mergeData = data;
                        } else {
                            // An empty route list reports failure here. onCompleted then also
                            // finds mergeData null but does not report the same failure again.
                            if (data == null || CollectionUtils.isEmpty(data.getPathResults())) {
                                if (listener != null) {
                                    failureReported = true;
                                    listener.onFailed();
                                }
                            } else {
                                mergeData = data;
                            }
                        }
                    }
                });
    }

    /**
     * 不带回调的预估价格请求。
     *
     * @param commonEstimateParams 预估参数
     */
    public void estimatePrice(CommonEstimateParams commonEstimateParams) {
        // With no callback and maliRequest false, the outcome goes to the listener and then on to
        // the message query.
        requestCommonEstimatePrice(commonEstimateParams, false, null);
    }

    /**
     * 请求预估价格；callback 为空时结果交给 listener，并继续拉取确认页消息。
     *
     * @param estimateParams 预估参数
     * @param maliRequest maliRequest
     * @param callback 结果回调，可为空
     */
    public void requestCommonEstimatePrice(final CommonEstimateParams estimateParams, final boolean maliRequest,
                                           final EstimateCallback callback) {
        // Taken before the parameters are built, so the reported duration includes building and
        // serializing them.
        requestStartTime = System.currentTimeMillis();
        // Everything is sent as a flat string map; numbers are joined to an empty string, so a
        // distance of 12.5 goes out as "12.5".
        Map<String, String> params = new HashMap<>();
        params.put("startCityCode", estimateParams.getStartCityCode());
        params.put("endCityCode", estimateParams.getEndCityCode());
        params.put("estimateKm", "" + estimateParams.getEstimateKm());
        params.put("estimateTime", "" + estimateParams.getEstimateTime());
        params.put("encryptCode", estimateParams.getEncryptCode());
        params.put("useTime", "" + estimateParams.getUseTime());
        params.put("startLg", "" + estimateParams.getStartLg());
        params.put("startLt", "" + estimateParams.getStartLt());
        params.put("endLg", "" + estimateParams.getEndLg());
        params.put("endLt", "" + estimateParams.getEndLt());
        params.put("deviceId", DeviceUtil.getDeviceId());
        // Fixed channel identifiers sent with every estimate, whatever the caller.
        params.put("mpType", "1");
        params.put("origin", "1");
        params.put("demandOrigin", "unityCallPage");
        params.put("terminalType", "special");
        params.put("countPerson", "" + estimateParams.getCountPerson());


        // Optional flags are collected here and sent as one JSON string under the extInfo key.
        JSONObject extInfo = new JSONObject();
        // Company payment fields are added only when the flag is set and a company number exists,
        // so inside this branch isCompanyPay is always written as 1.
        if (estimateParams.isCompanyPay()) {// 企业支付
            if (!TextUtils.isEmpty(estimateParams.getCompanyNo())) {
                extInfo.put("companyNo", estimateParams.getCompanyNo());
                extInfo.put("isCompanyPay", estimateParams.isCompanyPay() ? 1 : 0);
            }
        }

        if (estimateParams.isNeedFilter()) {
            extInfo.put("callMoreServiceTypeEstimate", true);
        }
        if (estimateParams.isShowDialogEstimate()) {
            extInfo.put("specialCarGuideEcoEstimate", true);
        }
        extInfo.put("startDistrictCode", estimateParams.getStartDistrictCode());
        extInfo.put("endDistrictCode", estimateParams.getEndDistrictCode());
        if (!TextUtils.isEmpty(estimateParams.getChannelExtInfo())) {
            extInfo.put("orderChannelExtInfo", estimateParams.getChannelExtInfo());
        }
        // Any non-zero toll from the chosen path marks the estimate as carrying an additional fee;
        // without tolls the flag is absent.
        if (estimateParams.getTolls() != 0F) {
            extInfo.put("additionalFeeFlag", "1");
        }
        // The customer city comes from the app's current location, not from the trip, so it can
        // differ from startCityCode when booking in another city.
        LocationInfo cityLoc = AppSettings.getCurrentLocation();
        if (cityLoc != null) {
            extInfo.put("customerCityCode", cityLoc.getCityCode());
            extInfo.put("customerCityName", cityLoc.getCityName());
        }
        extInfo.put("specialCustomizeCodes", estimateParams.getSpecialCustomizeCodes());

        params.put("extInfo", extInfo.toJSONString());

        // With no passenger phone given, the logged-in user's phone is used; when neither exists
        // the empty value from the parameters is sent.
        if (TextUtils.isEmpty(estimateParams.getWhoTel()) && UserPrefs.getUser() != null) {
            params.put("whoTel", UserPrefs.getUser().getPhone());
        } else {
            params.put("whoTel", estimateParams.getWhoTel());
        }

        params.put("orderType", estimateParams.getOrderType() + "");
        params.put("thankFee", estimateParams.getThanksFee() + "");
        /* 预估透传 demandLabels callScenes*/
        if (estimateParams.getSource() == 1) {
            params.put("demandLabels", estimateParams.getDemandLabel());
            params.put("callScenes", estimateParams.getCallScenes());
        } else {
            int demandLabels = 0;
            List<String> callScenes = new ArrayList<>();
            String myPhone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
            // Bit 2 and forOther apply only when a passenger phone is set and differs from the
            // user's own. Booking for another person with a stop gives demandLabels 2|4 = 6 and
            // callScenes ["forOther","multiDestination"].
            if (!TextUtils.isEmpty(estimateParams.getWhoTel()) && !TextUtils.equals(estimateParams.getWhoTel(), myPhone)) {
                demandLabels |= 2;
                callScenes.add("forOther");
            }
            if (estimateParams.isMoreEndAddress()) {
                demandLabels |= 4;
                callScenes.add("multiDestination");
            }
            // The pregnantWoman skin sets bit 0x800 and, through the next check, is also listed as
            // a scene; together with forOther it gives 2|0x800 = 2050.
            if (TextUtils.equals("pregnantWoman", estimateParams.getSkinName())) {
                demandLabels |= 0x800;
            }
            // Any non-empty skin name is added as a scene, not only pregnantWoman.
            if (!TextUtils.isEmpty(estimateParams.getSkinName())) {
                callScenes.add(estimateParams.getSkinName());
            }
            params.put("callScenes", JSON.toJSONString(callScenes));
            params.put("demandLabels", demandLabels + "");
        }

        // The container id list is fixed and identical for every request.
        JSONArray containerIds = new JSONArray();
        containerIds.add("confirm_car_dynamic");
        containerIds.add("confirm_external_carcard");
        containerIds.add("confirm_internal_carcard");
        params.put("containerIds", containerIds.toJSONString());
        // Start location details are always sent, even for order types that send no end location.
        JSONObject startLocInfo = new JSONObject();
        startLocInfo.put("address", estimateParams.getStartAddress());
        startLocInfo.put("poiId", estimateParams.getStartPoi());
        startLocInfo.put("poiType", estimateParams.getStartPoiTypeCode());
        startLocInfo.put("districtCode", estimateParams.getStartDistrictCode());
        startLocInfo.put("district", estimateParams.getStartDistrictName());
        params.put("startLocInfo", startLocInfo.toJSONString());

        // Order types 5 and 6 send no end location block, matching the route stage that plans no
        // path for them.
        if (!isSpecialOrderType(estimateParams.getOrderType())) {
            JSONObject endLocInfo = new JSONObject();
            endLocInfo.put("address", estimateParams.getEndAddress());
            endLocInfo.put("poiId", estimateParams.getEndPoi());
            endLocInfo.put("poiType", estimateParams.getEndPoiTypeCode());
            endLocInfo.put("districtCode", estimateParams.getEndDistrictCode());
            endLocInfo.put("district", estimateParams.getEndDistrictName());
            params.put("endLocInfo", endLocInfo.toJSONString());
        }

        // midWay is the one-element JSON list built by buildEstimateParams or
        // buildParamsFromDemand, or an empty string when there is no stop.
        params.put("midWay", estimateParams.getMidWay());

        // routeId is sent only when a planned path supplied one.
        if (!TextUtils.isEmpty(estimateParams.getRouteId())) {
            params.put("routeId", estimateParams.getRouteId());
        }
        params.put("demandNo", estimateParams.getDemandNo());
        params.put("cmallOrderNo", estimateParams.getCmallOrderNo());

        TrackUtil2.track("F548299", null);
        ConfirmUtil2.trackConfirmError("commonEstimatePrice start");
        // The subscriber below sends results to the given callback when one was passed, and
        // otherwise to the listener and on to sendConfirmMessage.
        api.fetchEstimatePrice(params).bindLifeCycle(BehaviorLifeCycle.newInstance())
                .subscribe(new BaseBizSubscriber<CommonEstimatePriceInfo>() {
                    @Override
                    protected void onCCSuccess(final CommonEstimatePriceInfo data) {
                        // Elapsed time since requestStartTime is reported as param1; a start at
                        // 1000 ms and a response at 1850 ms report "850".
                        if (requestStartTime > 0) {
                            long diff = System.currentTimeMillis() - requestStartTime;
                            Map<String, String> map = new HashMap<>();
                            map.put("param1", "" + diff);
                            TrackUtil2.trackWithParams("F6298619", null, map);
                        }

                        TrackUtil2.track("F548303", null);

                        // The maliRequest flag is copied onto the response so later readers of the
                        // price info can tell which kind of request produced it.
                        if (data != null) {
                            data.setMaliRequest(maliRequest);
                        }

                        // Callback path: an empty product list is reported as company payment
                        // unavailable (third argument true) with a toast; otherwise price info is
                        // attached to mergeData and returned without fetching confirm messages.
                        if (callback != null) {
                            if (data == null || CollectionUtils.isEmpty(data.getDetailDTOList())) {
                                ToastUtil.showMessage("当前时段企业支付不可用");
                                callback.onResult(null, false, true);
                            } else {
                                if (mergeData == null) {
                                    mergeData = new MergeInterfaceData();
                                }
                                mergeData.setCommonEstimatePriceInfo(data);
                                callback.onResult(mergeData, true, false);
                            }
                        } else {
                            // Listener path: an empty product list is a failure; a non-empty one
                            // is attached to mergeData and the run continues to the message query,
                            // which delivers the merged data.
                            if (listener != null) {
                                if (data == null || CollectionUtils.isEmpty(data.getDetailDTOList())) {
                                    listener.onFailed();
                                    UXDetector.event("F5722427");
                                } else {
                                    if (mergeData == null) {
                                        mergeData = new MergeInterfaceData();
                                        Logger2.log("EstimateManager", "mMergeInterfaceData is null");
                                    }
                                    mergeData.setCommonEstimatePriceInfo(data);
                                    // The demand estimate number from this response ties the
                                    // message query to this estimate.
                                    sendConfirmMessage(estimateParams, estimateParams.getStartCityCode(), estimateParams.getOrderType(),
                                            data.getDemandEstimateNo(), data.getDisplayStyle(), estimateParams.getSkinName());
                                }
                            }
                        }

                        ConfirmUtil2.trackConfirmError("commonEstimatePrice onCCSuccess");

                        // A successful price resets the retry counter, so a later 40005 starts a
                        // fresh budget of two retries.
                        retryCount = 0;
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Business errors and transport failures both go through
                        // handleEstimateFailure, so the retry and callback rules are the same for
                        // both.
                        super.onBizError(baseEntity);
                        handleEstimateFailure(baseEntity.code, baseEntity.message, maliRequest, callback);
                        UXDetector.event("F5722427");
                        return true;
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        TrackUtil2.track("F548306", null);
                        handleEstimateFailure(code, msg, maliRequest, callback);
                    }
                });
    }

    /**
     * 路线规划完成后的预估；callParams 未使用。
     */
    public void estimatePriceForCall(CommonEstimateParams commonEstimateParams, CallParams callParams, boolean maliRequest) {
        // No callback is passed, so the result always goes to the listener and continues to the
        // message query.
        requestCommonEstimatePrice(commonEstimateParams, maliRequest, null);
    }

    /**
     * 将旧列表中的选中状态同步到新列表。
     */
    public void syncSelectionState(List<EstimatePriceInfo> oldList, List<EstimatePriceInfo> newList) {
        // Nothing is copied when either list is empty; the new list stays as delivered.
        if (CollectionUtils.isEmpty(oldList) || CollectionUtils.isEmpty(newList)) {
            return;
        }
        // Each new item is compared with every old item by order channel and service type; when
        // several old items match, the last one's state wins. Nested parts are copied only when
        // both sides have them, so an option that is new to an item keeps its default selection.
        for (EstimatePriceInfo estimatePriceInfo : newList) {
            for (EstimatePriceInfo oldInfo : oldList) {
                if (TextUtils.equals(estimatePriceInfo.getOrderChannel(), oldInfo.getOrderChannel())
                        && estimatePriceInfo.getServiceType() == oldInfo.getServiceType()) {
                    estimatePriceInfo.setSelected(oldInfo.getSelected());
                    if (estimatePriceInfo.getCarpoolPriceInfo() != null && oldInfo.getCarpoolPriceInfo() != null) {
                        estimatePriceInfo.getCarpoolPriceInfo().setSelected(oldInfo.getCarpoolPriceInfo().getSelected());
                    }
                    if (estimatePriceInfo.getCallCustomizedCarInfo() != null && oldInfo.getCallCustomizedCarInfo() != null) {
                        estimatePriceInfo.getCallCustomizedCarInfo().setUserActionCall(oldInfo.getCallCustomizedCarInfo().getUserActionCall());
                    }
                    if (estimatePriceInfo.getCaoCaoCar() != null && oldInfo.getCaoCaoCar() != null) {
                        estimatePriceInfo.getCaoCaoCar().setSelected(oldInfo.getCaoCaoCar().getSelected());
                    }
                }
            }
        }
    }

    /**
     * Used by callers that want the price result directly; success is true only with non-empty
     * products, and companyPayUnavailable is true for an empty product list or code 60018.
     */
    public interface EstimateCallback {
        void onResult(MergeInterfaceData mergeData, boolean success, boolean companyPayUnavailable);
    }

    private void handleEstimateFailure(int code, String msg, boolean maliRequest, EstimateCallback callback) {
        // Code 40005 restarts the whole pipeline, route planning included, but only for listener
        // runs with stored CallParams. retryCount starts at 0, so two restarts happen and a third
        // consecutive 40005 falls through to normal failure handling.
        if (code == 40005 && callParams != null && callback == null && retryCount < 2) {
            retryCount++;
            requestEstimate(callParams, maliRequest);
        } else {
            if (callback != null) {
                // On callback runs, 60018 is reported as company payment unavailable; any other
                // code shows the server message as a toast.
                if (code == 60018) {
                    ToastUtil.showMessage("当前时段企业支付不可用");
                    callback.onResult(null, false, true);
                } else {
                    callback.onResult(null, false, false);
                    ToastUtil.showMessage(msg);
                }
            } else if (listener != null) {
                // Listener runs treat 90005 as a city that is not open; every other code is a
                // plain failure.
                if (code == 90005) {
                    listener.cityNotOpen();
                } else {
                    listener.onFailed();
                }
            }
            // Reset only when not retrying, so the counter keeps its value across the restarted
            // runs.
            retryCount = 0;
        }

        // These two tracking calls run for every failure, including one that triggers a retry.
        ConfirmUtil2.trackConfirmError("commonEstimatePrice onFailed");

        TrackUtil2.track("F548305", null);

    }

    /**
     * 拉取确认页消息栏数据，结束后回调合并数据。
     */
    private void sendConfirmMessage(CommonEstimateParams estimateParams, String cityCode, int orderType, final String demandNo,
                                    final int displayStyle, String skinName) {
        // Logged-out users skip the message query and get the merged data at once, with route and
        // price info but no confirm message info.
        if (!UserHelper.isLogin()) {
            listener.onMergeDataLoaded(mergeData);
            return;
        }

        Map<String, String> params = new HashMap<>();

        // methodParams maps each server method name to its parameter object; the whole map is sent
        // as one JSON string under methodParam.
        JSONObject methodParams = new JSONObject();

        // Advert query for position 125 with screen size, network type and device brand;
        // coordinates are added only when a current location exists.
        JSONObject pullAdvertParams = new JSONObject();
        pullAdvertParams.put("cityCode", cityCode);
        pullAdvertParams.put("terminal", "1");
        pullAdvertParams.put("bizId", "1");
        pullAdvertParams.put("origin", "1");
        pullAdvertParams.put("position", "125");
        pullAdvertParams.put("width", DeviceUtil.getWidth() + "");
        pullAdvertParams.put("height", DeviceUtil.getHeight() + "");
        pullAdvertParams.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        pullAdvertParams.put("brand", MobileInfoUtils.getMobileBrand());
        pullAdvertParams.put("groupType", "0");
        pullAdvertParams.put("orderType", orderType + "");
        if (AppSettings.getCurrentLocation() != null) {
            pullAdvertParams.put("lng", AppSettings.getCurrentLocation().getLng() + "");
            pullAdvertParams.put("lat", AppSettings.getCurrentLocation().getLat() + "");
        }

        methodParams.put("pullAdvert", pullAdvertParams);

        JSONObject superVipQueryParams = new JSONObject();
        superVipQueryParams.put("orderType", orderType + "");
        superVipQueryParams.put("groupType", "0");
        superVipQueryParams.put("cityCode", cityCode);

        methodParams.put("superVipQuery", superVipQueryParams);

        JSONObject intimatePayParams = new JSONObject();
        // uid is left out when no user info is available; the city code is always sent.
        if (UserHelper.getUserInfo() != null) {
            intimatePayParams.put("uid", UserHelper.getUserInfo().getId());
        }
        intimatePayParams.put("cityCode", cityCode);

        methodParams.put("intimatePay", intimatePayParams);

        // The marketing queries key on the estimate number returned by the price request.
        JSONObject newUserMarketParams = new JSONObject();

        newUserMarketParams.put("cityCode", cityCode);
        newUserMarketParams.put("orderType", orderType + "");
        newUserMarketParams.put("demandEstimateNo", demandNo);

        methodParams.put("newUserMarket", newUserMarketParams);

        JSONObject specialMarketParams = new JSONObject();

        specialMarketParams.put("cityCode", cityCode);
        specialMarketParams.put("demandEstimateNo", demandNo);

        methodParams.put("specialMarket", specialMarketParams);

        JSONObject couponPkgParams = new JSONObject();

        couponPkgParams.put("orderType", orderType + "");
        couponPkgParams.put("cityCode", cityCode);
        couponPkgParams.put("platform", "1");
        couponPkgParams.put("scene", "confirmCar");

        // Customer coordinates come from the saved location and order coordinates from the
        // estimate parameters; each block is skipped when its source is null.
        LocationInfo cityLoc = AppSettings.readSavedLocationInfo();
        if (cityLoc != null) {
            couponPkgParams.put("customerLg", cityLoc.getLng());
            couponPkgParams.put("customerLt", cityLoc.getLat());
        }
        if (estimateParams != null) {
            couponPkgParams.put("orderStartLg", estimateParams.getStartLg());
            couponPkgParams.put("orderStartLt", estimateParams.getStartLt());
            couponPkgParams.put("orderEndLg", estimateParams.getEndLg());
            couponPkgParams.put("orderEndLt", estimateParams.getEndLt());
        }

        methodParams.put("recommendCouponPackages", couponPkgParams);

        // equityList goes out as the literal text "[10,23]", and orderType here is an int rather
        // than a string.
        JSONObject superVipEquityQueryParams = new JSONObject();
        superVipEquityQueryParams.put("demandEstimateNo", demandNo);
        superVipEquityQueryParams.put("equityList", "[10,23]");
        superVipEquityQueryParams.put("orderType", orderType);
        superVipEquityQueryParams.put("cityCode", cityCode);
        superVipEquityQueryParams.put("groupType", "0");

        methodParams.put("superVipQuery", superVipEquityQueryParams);

        // The top-level fields repeat the city code and estimate number next to the per-method
        // parameters.
        params.put("functionScene", "confirmCarCommonMsgBar");
        params.put("methodParam", methodParams.toJSONString());
        params.put("demandEstimateNo", demandNo);
        params.put("cityCode", cityCode);

        JSONObject extInfo = new JSONObject();
        extInfo.put("estimateDisplayStyle", displayStyle);
        params.put("extInfo", extInfo.toJSONString());

        // The skin name, possibly null, is sent as the call scene.
        params.put("callScene", skinName);

        if (estimateParams != null) {
            params.put("orderStartLg", estimateParams.getStartLg() + "");
            params.put("orderStartLt", estimateParams.getStartLt() + "");
            params.put("orderEndLg", estimateParams.getEndLg() + "");
            params.put("orderEndLt", estimateParams.getEndLt() + "");
            params.put("orderType", orderType + "");
            params.put("platform", "1");
            params.put("cmallOrderNo", estimateParams.getCmallOrderNo());
        }

        // The query is limited to 8000 ms and its results are observed on the Android main thread,
        // where the listener is called.
        api.queryCommonConfig(params).bindLifeCycle(BehaviorLifeCycle.newInstance())
                .timeout(8000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Merged data is delivered here rather than in onCCSuccess, and only when
                        // price info is present, so prices still reach the page when the message
                        // data is missing.
                        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
                            listener.onMergeDataLoaded(mergeData);
                        }
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        // A parse failure leaves msgInfo null, and a null result from parseObject
                        // makes setOriginJson throw inside the try; either way null is stored as
                        // the confirm message info.
                        ConfirmMessageInfo msgInfo = null;
                        try {
                            msgInfo = JSON.parseObject(data, ConfirmMessageInfo.class);
                            msgInfo.setOriginJson(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mergeData != null) {
                            mergeData.setConfirmMessageInfo(msgInfo);
                        }
                    }
                });
    }

    /**
     * Builds the planner's point type from an address, passing latitude before longitude; a null
     * address gives null, which planRoute uses to detect that there is no last address.
     */
    public CaocaoPoiLatLng toPoiLatLng(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return null;
        }
        return new CaocaoPoiLatLng(
                addressInfo.getLat(), addressInfo.getLng(), addressInfo.getPoiId(), addressInfo.getTitle());
    }

    private Observable<List<PathResult>> planRoute(
            final AddressInfo startAddr,
            final AddressInfo endAddr,
            final AddressInfo lastAddress,
            final int orderType,
            final String startCityCode,
            final long useCarTime,
            final long delayTime) {
        // Points are built from the address values before subscription, so planning uses the
        // values as they were when planRoute was called.
        final CaocaoPoiLatLng start = toPoiLatLng(startAddr);
        final CaocaoPoiLatLng end = toPoiLatLng(endAddr);
        final CaocaoPoiLatLng lastPoiLatLng = toPoiLatLng(lastAddress);
        return Observable.create(
                new Observable.OnSubscribe<List<PathResult>>() {
                    @Override
                    public void call(Subscriber<? super List<PathResult>> subscriber) {
                        // 特殊单类型直接跳过路线规划
                        if (isSpecialOrderType(orderType)) {
                            subscriber.onNext(null);
                            return;
                        }
                        // Timing starts only here, after the special-type exit.
                        routeStartTime = System.currentTimeMillis();
                        Logger2.log("EstimateManager", "planRoute");
                        String userId = null;
                        if (UserPrefs.getUser() != null) {
                            userId = UserPrefs.getUser().getId();
                        }
                        // With a last address the trip runs start, then the original end as a via
                        // point, then the last address; otherwise the end is the destination and
                        // there is no via point.
                        CaocaoPoiLatLng via = null;
                        CaocaoPoiLatLng dest = end;
                        if (lastPoiLatLng != null) {
                            via = end;
                            dest = lastPoiLatLng;
                        }

                        int biz = 1;
                        int groupType = 0;

                        VipRateConfig vipRateConfig = VipRateConfig.getInstance();
                        // Both switches default to true when the config holds no value.
                        Boolean useNavi = vipRateConfig.getRateFlagExtra() != null ? vipRateConfig.getRateFlagExtra() : true;
                        Boolean strategySwitch = vipRateConfig.getRateFlag() != null ? vipRateConfig.getRateFlag() : true;

                        CaocaoStrategyQuery query =
                                new CaocaoStrategyQuery()
                                        .startPoiPoint(start)
                                        .endPoiPoint(dest)
                                        .biz(biz)
                                        .setGroupType(groupType)
                                        .userId(userId)
                                        .orderType(orderType)
                                        .cityCode(startCityCode)
                                        .setUseUserParam(true)
                                        .setStrategySwitch(strategySwitch)
                                        .setUseNavi(useNavi);

                        if (via != null)
                            query.addCenterPoiPoint(via);

                        // Orders other than type 1 with a booked time pass it in seconds, and type
                        // 3 adds its delay in minutes; 7,200,000 ms with a 10-minute delay gives
                        // 7,200 + 600 = 7,800.
                        if (orderType != 1 && useCarTime != 0) {
                            long useTime = useCarTime / 1000;

                            // 延后用车加上延后的分钟数
                            if (orderType == 3 && delayTime != 0) {
                                useTime = useTime + delayTime * 60;
                            }
                            query.setUseTime(useTime);
                        }

                        RoutePlanner routePlaner = new RoutePlanner();

                        // Planner type 1 is used when the VIP rate config is enabled, type 2
                        // otherwise; the same value picks which start event is tracked.
                        int plannerType = 2;
                        if (VipRateConfig.getInstance().isEnabled()) {
                            plannerType = 1;
                        }

                        if (plannerType == 1) {
                            TrackUtil2.track("F548289", null);
                        } else {
                            TrackUtil2.track("F548285", null);
                        }

                        if (orderType != 1) {
                            TrackUtil2.track("F5541010", null);
                        }

                        routePlaner.planRoute(
                                plannerType,
                                CommonUtil.getContext(),
                                EnvHelper.getBaseCap(),
                                query,
                                new RoutePlanListener() {
                                    @Override
                                    public void onRoutesReady(int type, List<PathResult> data) {
                                        if (routeStartTime > 0) {
                                            long diff = System.currentTimeMillis() - routeStartTime;
                                            Map<String, String> map = new HashMap<>();
                                            map.put("param1", "" + diff);
                                            TrackUtil2.trackWithParams("F6298620", null, map);
                                        }
                                        // Emits the list, possibly empty, and then completes, so
                                        // the map or zip in requestEstimate can finish.
                                        subscriber.onNext(data);
                                        subscriber.onCompleted();
                                        if (type == 1) {
                                            TrackUtil2.track("F548290", null);
                                        } else {
                                            TrackUtil2.track("F548286", null);
                                        }
                                        // routeListener only hears about non-empty results; a null
                                        // or empty list still reaches requestEstimate, which
                                        // reports the failure.
                                        if (!CollectionUtils.isEmpty(data) && routeListener != null) {
                                            routeListener.onRoutePathsLoaded(data);
                                        }
                                    }

                                    @Override
                                    public void onPlanError(int type) {
                                        // A planning error becomes a null value plus completion
                                        // rather than onError, so requestEstimate treats it like
                                        // an empty route and calls onFailed from onNext.
                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                        if (type == 1) {
                                            TrackUtil2.track("F548292", null);
                                            TrackUtil2.track("F548291", null);
                                            if (orderType != 1) {
                                                TrackUtil2.track("F5541011", null);
                                            }
                                        }
                                        UXDetector.event("F5914934");
                                    }

                                    @Override
                                    public void onPlanFinished() {
                                        TrackUtil2.track("F548291", null);
                                    }
                                });
                    }
                });
    }

    /**
     * Turns a plain Observable into an ApiCall so the merged route stream is subscribed through
     * the same wrapper as API calls.
     */
    private <T> ApiCall<T> wrapRetrofit(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

    public Observable<ThanksFeeConfig> fetchThanksFeeConfig(
            final String cityCode, final int orderType) {
        return Observable.create(
                new Observable.OnSubscribe<ThanksFeeConfig>() {
                    @Override
                    public void call(final Subscriber<? super ThanksFeeConfig> subscriber) {
                        // A failed thanks-fee query emits null and completes instead of erroring,
                        // so the zip in requestEstimate still yields data and the estimate goes on
                        // without a thanks-fee config.
                        api.queryThanksFeeConfig(cityCode, orderType)
                                .bindLifeCycle(BehaviorLifeCycle.newInstance())
                                .subscribe(
                                        new BaseBizSubscriber<ThanksFeeConfig>() {
                                            @Override
                                            protected void onCCSuccess(ThanksFeeConfig data) {
                                                subscriber.onNext(data);
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            protected void onFailed(int code, String msg) {
                                                super.onFailed(code, msg);
                                                subscriber.onNext(null);
                                                subscriber.onCompleted();
                                            }
                                        });
                    }
                });
    }

    private boolean isSpecialOrderType(int orderType) {
        // Order types 5 and 6 skip route planning and end location data throughout this class.
        return orderType == 5 || orderType == 6;
    }

    /**
     * 根据下单参数和路线结果构造预估参数。
     */
    public CommonEstimateParams buildEstimateParams(CallParams callParams, PathResult pathResult) {
        // Returns null without a start address; requestEstimate checks this earlier, so its own
        // call never gets null.
        if (callParams == null || callParams.getStartAddress() == null) {
            return null;
        }
        AddressInfo startAddress = callParams.getStartAddress();
        AddressInfo endAddress = callParams.getEndAddress();
        // With a stop, the last address becomes the end and the original end goes into midWay
        // below.
        if (callParams.getLastAddress() != null) {
            // 有经停时，最后地址作为终点，原终点作为途经点
            endAddress = callParams.getLastAddress();
        }
        // A missing end address gives empty codes and 0 coordinates instead of failing.
        String endCityCode = endAddress != null ? endAddress.getCityCode() : "";
        double endLng = endAddress != null ? endAddress.getLng() : 0;
        double endLat = endAddress != null ? endAddress.getLat() : 0;
        String endDistrictCode = endAddress != null ? endAddress.getAdCode() : "";
        String endDistrictName = endAddress != null ? endAddress.getAdName() : "";

        long useCarTime = callParams.getUseCarTime();
        // Order type 1 uses the current time; type 3 adds its delay in minutes as milliseconds, so
        // a 10-minute delay adds 600,000. planRoute applies the same delay in seconds.
        if (callParams.getOrderType() == 1) {
            useCarTime = System.currentTimeMillis();
        } else if (callParams.getOrderType() == 3) {
            useCarTime = callParams.getUseCarTime() + callParams.getDelayTime() * 60 * 1000;
        }
        float pathDistance = 0F;
        int pathDuration = 0;
        String encryptCode = "";
        float tolls = 0F;
        // Without a selected path, distance, duration and tolls stay zero, encryptCode stays empty
        // and no routeId is set below.
        if (pathResult != null) {
            /**路线规划的距离和时长*/
            pathDistance = pathResult.getEstimateKm();
            pathDuration = (int) pathResult.getEstimateTime();
            encryptCode = pathResult.getEncryptCode();
            tolls = pathResult.getTolls();
        }

        // midWay is a one-element JSON array describing the original end address with sequence
        // "0"; it stays empty when there is no stop.
        String midWayStr = "";
        if (callParams.getLastAddress() != null) {
            AddressInfo midAddress = callParams.getEndAddress();
            JSONObject midWay = new JSONObject();
            midWay.put("cityCode", midAddress.getCityCode());
            midWay.put("districtCode", midAddress.getAdCode());
            midWay.put("lg", midAddress.getLng());
            midWay.put("lt", midAddress.getLat());
            midWay.put("address", midAddress.getTitle());
            midWay.put("poiId", midAddress.getPoiId());
            midWay.put("poiType", midAddress.getTypeCode());
            midWay.put("sequence", "0");

            List<JSONObject> list = new ArrayList<>();
            list.add(midWay);
            midWayStr = JSON.toJSONString(list);
        }
        // The flag for more end addresses is true exactly when a last address exists;
        // requestCommonEstimatePrice turns it into bit 4 and the multiDestination scene.
        CommonEstimateParams estimateParams = new CommonEstimateParams(
                startAddress.getCityCode(),
                endCityCode,
                useCarTime,
                startAddress.getLng(),
                startAddress.getLat(),
                endLng,
                endLat,
                callParams.getCompanyNo(),
                callParams.isCompanyPay(),
                callParams.getThanksFee(),
                pathDistance,
                pathDuration,
                encryptCode,
                callParams.getOrderType(),
                callParams.getCountPerson(),
                callParams.getGoOrderNo(),
                callParams.getWhoTel(),
                callParams.getLastAddress() != null,
                startAddress.getAdCode(),
                tolls,
                midWayStr,
                endDistrictCode,
                endDistrictName, startAddress.getAdName());
        estimateParams.setStartAddress(startAddress.getTitle());
        estimateParams.setStartPoi(startAddress.getPoiId());
        estimateParams.setStartPoiTypeCode(startAddress.getTypeCode());
        // End POI fields are filled only when an end address exists.
        if (endAddress != null) {
            estimateParams.setEndPoi(endAddress.getPoiId());
            estimateParams.setEndPoiTypeCode(endAddress.getTypeCode());
            estimateParams.setEndAddress(endAddress.getTitle());
        }
        estimateParams.setSpecialCustomizeCodes(callParams.getJourneyCustomizesList());
        if (pathResult != null) {
            estimateParams.setRouteId(pathResult.getRouteID());
        }
        estimateParams.setSkinName(callParams.getSkinName());
        estimateParams.setCmallOrderNo(callParams.getCmallOrderNo());
        return estimateParams;
    }

    /**
     * 根据需求单详情构造预估参数。
     */
    public CommonEstimateParams buildParamsFromDemand(DemandDetail demandDetail) {
        // Returns null unless the demand has call parameters and at least one order; the order
        // type is read from the first order only.
        if (demandDetail == null
                || demandDetail.getCallParam() == null
                || CollectionUtils.isEmpty(demandDetail.getDemandOrders())) {
            return null;
        }
        List<DemandDetail.DemandOrder> demandOrders = demandDetail.getDemandOrders();
        int orderType = demandOrders.get(0).getOrderType();
        DemandDetail.CallParam callParam = demandDetail.getCallParam();
        long useCarTime = callParam.getUseTime();
        // Type 1 uses the current time in place of the stored use time; other types keep the
        // stored time as is, and no delay is added here.
        if (orderType == 1) {
            useCarTime = System.currentTimeMillis();
        }
        // The cast value is a fallback; the BigDecimal built from the value's text replaces it
        // when that parse works.
        float distance = (float) callParam.getEstimateKm();
        try {
            BigDecimal km = new BigDecimal(callParam.getEstimateKm() + "");
            distance = km.floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored passenger count of 0 is sent as 1.
        int countPerson = callParam.getCountPerson() == 0 ? 1 : callParam.getCountPerson();
        String midWayStr = "";
        // Only the first stored waypoint is carried over, re-serialized as a one-element list with
        // sequence "0"; unlike buildEstimateParams it has no poiType.
        if (!TextUtils.isEmpty(callParam.getMidWay())) {
            List<DemandDetail.MidWay> list = JSON.parseArray(callParam.getMidWay(), DemandDetail.MidWay.class);
            if (!CollectionUtils.isEmpty(list)) {
                DemandDetail.MidWay midAddress = list.get(0);
                JSONObject midWay = new JSONObject();
                midWay.put("cityCode", midAddress.getCityCode());
                midWay.put("districtCode", midAddress.getDistrictCode());
                midWay.put("lg", midAddress.getLg());
                midWay.put("lt", midAddress.getLt());
                midWay.put("address", midAddress.getAddr());
                midWay.put("poiId", midAddress.getOrderPoiId());
                midWay.put("sequence", "0");

                List<JSONObject> item = new ArrayList<>();
                item.add(midWay);
                midWayStr = JSON.toJSONString(item);
            }
        }
        // Several arguments are fixed: an empty go-order number, false for more end addresses and
        // 0 tolls, so additionalFeeFlag is never sent for these parameters.
        CommonEstimateParams params = new CommonEstimateParams(
                callParam.getStartCityCode(),
                callParam.getEndCityCode(),
                useCarTime,
                callParam.getOrderStartLg(),
                callParam.getOrderStartLt(),
                callParam.getOrderEndLg(),
                callParam.getOrderEndLt(),
                callParam.getCompanyNo(),
                callParam.getIsCompanyPay() == 1,
                callParam.getThanksFee(), distance,
                callParam.getEstimateTime(),
                callParam.getEncryptCode(),
                orderType,
                countPerson,
                "",
                callParam.getWhoTel(),
                false,
                callParam.getStartDistrictCode(),
                0F,
                midWayStr,
                callParam.getEndDistrictCode(),
                callParam.getEndDistrict(), callParam.getStartDistrict());
        DemandDetail.CallParam.ExtInfoMap extInfo = callParam.getExtInfoMap();
        if (extInfo != null) {
            String channelExtInfo = extInfo.getClientDefinedParams();
            if (!TextUtils.isEmpty(channelExtInfo)) {
                params.setChannelExtInfo(channelExtInfo);
            }
        }
        // Source 1 makes requestCommonEstimatePrice send the stored labels and scenes instead of
        // deriving them, which matters because the more-end-addresses flag above is always false.
        params.setSource(1);
        params.setDemandLabel(callParam.getDemandLabels());
        params.setCallScenes(callParam.getCallScenes());
        params.setStartAddress(callParam.getStartLoc());
        params.setStartPoi(callParam.getOrderStartPoiId());
        params.setEndPoi(callParam.getOrderEndPoiId());
        params.setEndAddress(callParam.getEndLoc());
        // Only this builder sets the demand number; buildEstimateParams leaves it alone.
        params.setDemandNo(demandDetail.getDemandNo());
        return params;
    }

    // region 产品列表合并

    /**
     * 标准产品列表与拼车产品列表合并。
     */
    public List<EstimatePriceInfo> groupEstimateList(List<EstimatePriceInfo> estimateList, int countPerson) {
        // Returns null for a null or empty input, but an empty list when none of the items is a
        // standard product.
        if (CollectionUtils.isEmpty(estimateList)) {
            return null;
        }
        ArrayList<EstimatePriceInfo> carpoolList = new ArrayList<>();
        ArrayList<EstimatePriceInfo> normalList = new ArrayList<>();
        ArrayList<EstimatePriceInfo> parentList = new ArrayList<>();
        for (EstimatePriceInfo estimatePriceInfo : estimateList) {
            // Service mode 2 items are carpool options; failed code 20000 deselects one before it
            // is attached.
            if (estimatePriceInfo.getServiceMode() == 2) {
                // 错误码为20000时，把本产品选中状态设置为非选中
                if (estimatePriceInfo.getFailedCode() == 20000L) {
                    estimatePriceInfo.setSelected(0);
                }
                carpoolList.add(estimatePriceInfo);
            } else {
                // Items with no parent channel or a parent service type of 0 stand alone; the rest
                // are attached to a standard product later.
                if (TextUtils.isEmpty(estimatePriceInfo.getParentChannel())
                        || estimatePriceInfo.getParentServiceType() == 0) {
                    normalList.add(estimatePriceInfo);
                } else {
                    parentList.add(estimatePriceInfo);
                }
            }
            // Every item, whichever list it joins, gets the same passenger count.
            estimatePriceInfo.setCountPerson(countPerson);
        }
        // 将拼车费率合并到业务类型和服务类型相同的普通产品中
        if (!CollectionUtils.isEmpty(normalList)) {
            // Each carpool item is attached to every standard item with the same biz and service
            // type; when two carpool items match one standard item the later one wins, and
            // unmatched carpool items are dropped.
            for (EstimatePriceInfo carpool : carpoolList) {
                for (EstimatePriceInfo normal : normalList) {
                    if (normal.getBizType() == carpool.getBizType() && normal.getServiceType() == carpool.getServiceType()) {
                        normal.setCarpoolPriceInfo(carpool);
                    }
                }
            }
        }
        // Children without a matching standard item are appended as standalone products, but with
        // no standard items at all every child is dropped. For example, A (channel X, service 1),
        // child B (parent X/1) and carpool C (same biz, service 1) give [A] with C as its carpool
        // info and B as its car.
        if (!CollectionUtils.isEmpty(parentList) && !CollectionUtils.isEmpty(normalList)) {
            for (EstimatePriceInfo parent : parentList) {
                // Unmatched children are appended to normalList, so a later child can attach to an
                // earlier unmatched one.
                if (!mergeIntoParent(parent, normalList)) {
                    normalList.add(parent);
                }
            }
        }
        return normalList;
    }

    /**
     * 挂到父渠道和父服务类型对应的产品上，找不到时返回 false
     */
    private boolean mergeIntoParent(EstimatePriceInfo parent, ArrayList<EstimatePriceInfo> normalList) {
        if (parent != null) {
            // Attaches to the first standard item whose service type and order channel equal the
            // child's parent values; later matches are ignored.
            for (EstimatePriceInfo estimatePriceInfo : normalList) {
                if (estimatePriceInfo.getServiceType() == parent.getParentServiceType()
                        && TextUtils.equals(estimatePriceInfo.getOrderChannel(), parent.getParentChannel())) {
                    // Only caocao60 children have their custom car info parsed before being
                    // attached.
                    if (TextUtils.equals("caocao60", parent.getCarCategory())) {
                        parseCarExtInfo(parent);
                    }
                    estimatePriceInfo.setCaoCaoCar(parent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 解析定制车型扩展数据
     */
    private void parseCarExtInfo(EstimatePriceInfo parent) {
        // extInfo is a JSON string whose customizedCarShowInfo field is itself a JSON string, so
        // two parses are needed; missing numeric fields read as 0 through getLongValue.
        JSONObject extInfo = JSON.parseObject(parent.getExtInfo());
        if (extInfo != null) {
            JSONObject carExtInfo = JSON.parseObject(extInfo.getString("customizedCarShowInfo"));
            if (carExtInfo != null) {
                CaoCaoCar car = new CaoCaoCar();
                car.setDiffPrice(carExtInfo.getLongValue("diffPrice"));
                car.setScribeDiffPrice(carExtInfo.getLongValue("scribeDiffPrice"));
                car.setGuideTips(carExtInfo.getString("guideTips"));
                car.setSelectAbResult(carExtInfo.getString("selectAbResult"));
                car.setSelectCarActivityFee(carExtInfo.getLongValue("selectCarActivityFee"));
                car.setCustomizedCarSelectFee(carExtInfo.getLongValue("customizedCarSelectFee"));
                car.setSelectCarScrmFee(carExtInfo.getLongValue("selectCarScrmFee"));
                parent.setCaoCaoCarExtInfo(car);
            }
        }
    }
    // endregion
}
