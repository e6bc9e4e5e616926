/*
 * Runs the page shown after a trip is paid for. It loads the trip, uses the bill's order status to
 * choose which bill, rating, banner, menu and popup requests to run, and passes each result to the
 * IPayFragment view. loadTripInfo is the entry point. It stores the TripInfo in a field that the
 * ad request, marketing-task parameters and pay-success popup read later, so those requests carry
 * trip data only after a load has finished. Several loads join two requests with Observable.zip,
 * and each wrapped network call emits null on failure instead of erroring. The re-order path
 * builds addresses and flight data, finishes the activity and routes to a confirm page.
 */
package cn.belvivo.common.over.fragment;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.rate.dialog.PrePayRefundDialog;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.AggregationResult;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.MaliAndOverVipBanner;
import cn.belvivo.common.travel.model.MaliBanner;
import cn.belvivo.common.travel.model.OverBanner;
import cn.belvivo.common.travel.model.OverUserTaskDialogModel;
import cn.belvivo.common.travel.model.OverUserVipModel;
import cn.belvivo.common.travel.model.PaySuccessDialogDTO;
import cn.belvivo.common.travel.model.RateInfo;
import cn.belvivo.common.travel.model.RateInfoAndBill;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.TrumpetMsg;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.order.OrderBaseInfo;
import cn.belvivo.common.travel.model.order.OrderExtendInfo;
import cn.belvivo.common.travel.model.order.OrderFlyInfo;
import cn.belvivo.common.travel.model.order.OrderLocationInfo;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.OrderTimeInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.Subscriber;
import rx.functions.Func2;

public class OrderPaySuccessPresenter extends BaseTravelActivity {

    /**
     * View that receives every result. The constructor sets it, and most callbacks use it without
     * a null check, so it has to stay usable while requests are in flight.
     */
    public IPayFragment view;

    /**
     * Network API used by every request method. The constructor does not assign it, so it has to
     * be set before any load, submit or favourite call runs.
     */
    public TravelApi orderApi;

    /**
     * Latest TripInfo from loadTripInfo, written before its null check, so it can hold null.
     * showPaySuccess, fetchAdResult, loadPaySuccessV2 and requestPaySuccessPopup read it. Before a
     * successful load they leave out trip fields, and showPaySuccess returns without doing
     * anything.
     */
    private TripInfo tripInfo;
    /**
     * Pre-pay refund dialog that is showing now or was shown last. While it is visible,
     * loadTripInfo and showPaySuccess return at once, so no reload or popup opens over it.
     */
    private PrePayRefundDialog refundDialog;

    public OrderPaySuccessPresenter(IPayFragment view) {
        this.view = view;
    }

    /**
     * Overrides the base start() and does nothing; loading begins only when loadTripInfo is
     * called.
     */
    @Override
    public void start() {

    }

    /**
     * Fetches TripInfo and fans out by bill status. Example: status 7 runs loadRateInfo and
     * showPaySuccess, then loadDriverMenu when a cost city exists, then loadMaliAndVipBanner and,
     * unless orderType is 5 or 6, loadRouteInfo. Status 6 runs loadBillDetail, the same menu,
     * banner and route loads, and also loadOverBanner. Nothing is fetched while the refund dialog
     * is showing.
     */
    public void loadTripInfo(int bizLine, long orderNo, final boolean isShowPopUp) {
        if (refundDialog != null && refundDialog.isShowing()) {
            return;
        }
        view.showLoading();

        orderApi.getTripInfo(orderNo, "finish_faq").bind(this).subscribe(new BaseBizSubscriber<TripInfo>() {
            @Override
            protected void onCCSuccess(TripInfo tripInfo) {
                // Stored before the null check so that later popup builders see the same value; a
                // null trip makes them skip every trip-derived field.
                OrderPaySuccessPresenter.this.tripInfo = tripInfo;
                if (tripInfo == null || tripInfo.getBill() == null) {
                    view.showError();
                    return;
                }
                TripInfo.BillBean bill = tripInfo.getBill();
                // Status 4 shows the order with neither bill detail nor rating, and no further
                // bill request is made.
                if (bill.getOrderStatus() == 4) {
                    view.showOrderInfo(tripInfo, null, null);
                } else if (bill.getOrderStatus() == 7) {
                    //服务评价
                    loadRateInfo(orderNo, tripInfo);
                    // Runs alongside loadRateInfo; both are asynchronous, so the rating view and
                    // the popup can arrive in either order.
                    showPaySuccess(orderNo + "", bill.getCostCity(), isShowPopUp);
                } else {
                    // Every status other than 4 and 7 shows the bill detail without rating info.
                    loadBillDetail(orderNo, tripInfo);
                    // Status 13 also opens the refund dialog. showPrePayRefundDialog still skips
                    // it when the reminder is empty or the order is already recorded.
                    if (bill.getOrderStatus() == 13) {
                        showPrePayRefundDialog(tripInfo, orderNo + "");
                    }
                }
                // The driver menu request needs a city code; without one the menu is neither shown
                // nor hidden here.
                if (!TextUtils.isEmpty(bill.getCostCity())) {
                    loadDriverMenu(bizLine, bill.getCostCity(), orderNo+"");
                }

                if (bill.getOrderStatus() == 7 || bill.getOrderStatus() == 6) {
                    //利益点
                    loadMaliAndVipBanner(orderNo + "");

                    // Order types 5 and 6 skip the route-collect query; prepareConfirmJump
                    // likewise gives these types no end address.
                    if (!(bill.getOrderType() == 5 || bill.getOrderType() == 6)) {
                        loadRouteInfo(tripInfo);
                    }
                }

                if (bill.getOrderStatus() == 6) {
                    loadOverBanner(orderNo + "");
                }
                // The start district code is pushed whenever location data exists, whatever the
                // status, with an empty second argument.
                if (tripInfo.getLocationDistrict() != null) {
                    view.updateDistrictCode(tripInfo.getLocationDistrict().getStartDistrictCode(), "");
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The base handler runs first, then the page switches to its error state and the
                // server message is shown as a toast.
                super.onFailed(code, message);
                view.showError();
                ToastUtil.showMessage(message);
            }

        });
    }

    /**
     * Zips two requests: the string from fetchOrderStatus, which is parsed as RateInfo JSON, and
     * the bill detail. Both wrappers emit null instead of failing, so onNext runs once both have
     * finished. A null bill shows the error state; otherwise the trip, bill and parsed rating go
     * to the view together.
     */
    public void loadRateInfo(long orderNo, final TripInfo tripInfo) {
        rx.Observable.zip(this.fetchOrderStatus(orderNo), this.fetchBillDetail(orderNo), new Func2<String, BillDetail, RateInfoAndBill>() {
            @Override
            public RateInfoAndBill call(String o, BillDetail o2) {
                return new RateInfoAndBill(o, o2);
            }
        })
                .subscribe(new Subscriber<RateInfoAndBill>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures inside the two wrappers become null values and arrive
                        // in onNext, not here.
                        view.showError();
                    }

                    @Override
                    public void onNext(RateInfoAndBill rateInfoAndBill) {
                        BillDetail billDetail = rateInfoAndBill.getBillDetail();
                        String rateInfo = rateInfoAndBill.getRateInfo();
                        if (billDetail == null) {
                            view.showError();
                            return;
                        }

                        // The first zipped value comes from fetchOrderStatus and is read as
                        // RateInfo JSON.
                        RateInfo info = JSON.parseObject(rateInfo, RateInfo.class);

                        view.showOrderInfo(tripInfo, billDetail, info);
                    }
                });
    }

    /**
     * Chooses between the pre-pay refund dialog and the pay-success popup request. Nothing happens
     * when no trip is loaded or the refund dialog is up. The refund dialog wins only when a
     * reminder message exists and this order is not yet recorded in TravelSpCache as having shown
     * it; otherwise checkPaySuccessPopup runs.
     */
    public void showPaySuccess(final String orderNo, final String city, boolean isShowPopUp) {
        if (tripInfo == null) {
            return;
        }
        if (refundDialog != null && refundDialog.isShowing()) {
            return;
        }

        final TripInfo.PrePayRefundReminder prePayRefundReminder = tripInfo.getPrePayRefundReminder();

        if (prePayRefundReminder == null || TextUtils.isEmpty(prePayRefundReminder.getReminderMessage()) || TravelSpCache.isPrepayDialogShown(orderNo + "")) {
            checkPaySuccessPopup(orderNo, city, isShowPopUp);
        } else {
            showPrePayRefundDialog(tripInfo, orderNo + "");
        }
    }

    /**
     * Repeats the reminder and per-order checks because loadTripInfo calls it directly for status
     * 13. The order number is recorded right after show(), so any later call for the same order, a
     * reload included, finds the flag and skips the dialog.
     */
    private void showPrePayRefundDialog(TripInfo tripInfo, String orderNo) {
        TripInfo.PrePayRefundReminder prePayRefundReminder = tripInfo.getPrePayRefundReminder();
        if (prePayRefundReminder != null && !TextUtils.isEmpty(prePayRefundReminder.getReminderMessage())
                && !TravelSpCache.isPrepayDialogShown(orderNo)) {
            // Stops a second dialog from stacking on one that is still visible.
            if (refundDialog == null || !refundDialog.isShowing()) {
                refundDialog = new PrePayRefundDialog(view.getActivity(), prePayRefundReminder);
                refundDialog.show();
                TravelSpCache.addPrepayDialogShown(orderNo);
            }
        }
    }

    /**
     * Requests the finish-order bubble for the trip's skin name through the aggregation endpoint,
     * under scene "pageBubbleMerge". methodParam is passed as a nested JSONObject here, while
     * loadPaySuccessV2 and requestPaySuccessPopup send theirs as JSON strings. A missing trip or
     * bill returns at once, and a failure passes null to showBubble.
     */
    public void loadBubbleInfo(TripInfo tripInfo) {
        if (tripInfo == null) {
            return;
        }
        if (tripInfo.getBill() == null) {
            return;
        }
        JSONObject rootParam = new JSONObject();
        JSONObject JSONParam = new JSONObject();
        JSONParam.put("skinName", tripInfo.getBill().getSkinName());
        rootParam.put("skinSpecialBubble", JSONParam);

        JSONObject extInfo = new JSONObject();
        extInfo.put("displayScene", "finishOrder");
        Map<String, Object> params = new HashMap<>();
        params.put("functionScene", "pageBubbleMerge");
        params.put("methodParam", rootParam);
        params.put("extInfo", extInfo);
        orderApi.queryAggregation(params).subscribe(new BaseBizSubscriber<AggregationResult>() {
            @Override
            protected void onCCSuccess(AggregationResult aggregationResult) {
                view.showBubble(aggregationResult);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.showBubble(null);
            }
        });

    }

    /**
     * Asks whether this route is already collected, sending start and end as "lng,lat" strings
     * plus the order number and cost city. A missing trip, bill or location district returns
     * silently. collectStatus becomes 0 when absent, through fastjson's getIntValue, and routeKey
     * may be null; both are passed to the view.
     */
    void loadRouteInfo(TripInfo tripInfo) {
        if (tripInfo == null) {
            return;
        }
        if (tripInfo.getBill() == null) {
            return;
        }
        if (tripInfo.getLocationDistrict() == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("start", formatLatLng(new CaocaoLatLng(tripInfo.getLocationDistrict().getStartLt(), tripInfo.getLocationDistrict().getStartLg())));
        params.put("end", formatLatLng(new CaocaoLatLng(tripInfo.getLocationDistrict().getEndLt(), tripInfo.getLocationDistrict().getEndLg())));
        params.put("orderNo", tripInfo.getBill().getOrderNo() + "");
        params.put("cityCode", tripInfo.getBill().getCostCity());

        orderApi.queryRefundStatus(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject != null) {
                    String routeKey = jsonObject.getString("routeKey");
                    int status = jsonObject.getIntValue("collectStatus");
                    view.showRouteCollectStatus(status, routeKey);

                }
            }
        });
    }

    /**
     * Builds the string with longitude first. For example, lat 31.2 and lng 121.4 give
     * "121.4,31.2". A null point gives null, which saveRoute can place in its params when location
     * data is missing.
     */
    private String formatLatLng(CaocaoLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return latLng.getLng() + "," + latLng.getLat();
    }

    /**
     * Fetches the driver menu for the city and order, with a fixed value 3 and the user's token.
     * One tracking event is sent before the request, and a second only when a non-empty list comes
     * back. The list is converted with DriverMenuAdapter before display, and an empty list or a
     * failure hides the menu.
     */
    public void loadDriverMenu(int bizLine, String cityCode, final String orderNo) {
        User user = UserPrefs.getUser();

        String token = "";
        // A logged-out user sends an empty token rather than null.
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();
        }

        TrackUtil2.sendEvent("F5914903");

        orderApi.queryDriverMenu(cityCode, orderNo, bizLine, 3, token)
                .bind(this)
                .subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
                    @Override
                    protected void onCCSuccess(List<DriverMenu> driverMenus) {
                        if (!CollectionUtils.isEmpty(driverMenus)) {
                            TrackUtil2.sendEvent("F5914904");

                            List<DriverMenuInfo> driverMenuInfos = new DriverMenuAdapter().convert(driverMenus);
                            view.showDriverMenu(driverMenuInfos);
                        } else {
                            view.hideDriverMenu();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.hideDriverMenu();
                    }
                });
    }

    /**
     * Asks one aggregation endpoint (scene "paySuccessV2") for three candidate bars at once:
     * marketing task, VIP level and coupons. The response names the chosen bar in a single
     * msgType, and only that bar is parsed; the other two values reach the view as null. Trip
     * coordinates are included only after loadTripInfo has stored a trip with a bill.
     */
    void loadPaySuccessV2(int bizLine, String cityCode, String orderNo) {
        Map<String, String> params = new HashMap<>();

        JSONObject rootParam = new JSONObject();
        JSONObject userMarketingTaskParam = new JSONObject();
        userMarketingTaskParam.put("userType", "2");
        userMarketingTaskParam.put("orderNo", orderNo);
        userMarketingTaskParam.put("appChannel", "1");
        userMarketingTaskParam.put("cityCode", cityCode);
        userMarketingTaskParam.put("biz", view.getBizLine());
        // The customer position is optional; without a saved location the customerLg and
        // customerLt keys are left out.
        LocationInfo customerLocation = AppSettings.getCurrentLocation();
        if (customerLocation != null) {
            userMarketingTaskParam.put("customerLg", customerLocation.getLng());
            userMarketingTaskParam.put("customerLt", customerLocation.getLat());
        }

        if (tripInfo != null && tripInfo.getBill() != null){
            userMarketingTaskParam.put("orderStartLg", tripInfo.getBill().getStartLg());
            userMarketingTaskParam.put("orderStartLt", tripInfo.getBill().getStartLt());
            userMarketingTaskParam.put("orderEndLg", tripInfo.getBill().getEndLg());
            userMarketingTaskParam.put("orderEndLt", tripInfo.getBill().getEndLt());
        }

        rootParam.put("userMarketingTask", userMarketingTaskParam);

        JSONObject levelVipBarParam = new JSONObject();
        levelVipBarParam.put("userType", "2");
        levelVipBarParam.put("orderNo", orderNo + "");
        levelVipBarParam.put("appChannel", "1");
        levelVipBarParam.put("cityCode", cityCode);
        levelVipBarParam.put("biz", view.getBizLine());
        rootParam.put("levelVipBar", levelVipBarParam);

        JSONObject querySimpleAvailableCouponsParam = new JSONObject();
        querySimpleAvailableCouponsParam.put("bizLine", String.valueOf(bizLine));
        querySimpleAvailableCouponsParam.put("cityCode", cityCode);
        // A logged-out user sends an empty mobile number instead of null.
        querySimpleAvailableCouponsParam.put("customerMobile", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getPhone());
        querySimpleAvailableCouponsParam.put("customerType", "2");
        querySimpleAvailableCouponsParam.put("orderType", "1");
        querySimpleAvailableCouponsParam.put("platform", "1");
        querySimpleAvailableCouponsParam.put("position", "2");
        rootParam.put("querySimpleAvailableCoupons", querySimpleAvailableCouponsParam);


        params.put("functionScene", "paySuccessV2");
        // methodParam is sent as a JSON string inside the string map, so the nested objects are
        // serialised here.
        params.put("methodParam", rootParam.toJSONString());


        orderApi.queryServiceFee(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                // When the body does not parse to an object, all three values stay null and the
                // view is still called with them.
                JSONObject jsonObject = JSON.parseObject(s);

                String couponContent = null;
                OverUserVipModel overUserVipModel = null;
                UserMarketingTaskInfo userMarketingTaskInfo = null;
                if (jsonObject != null) {
                    String msgType = jsonObject.getString("msgType");
                    // commonMsgBarDTOList arrives as a JSON string inside the response, so it is
                    // parsed a second time into a list of objects.
                    List<JSONObject> list = JSON.parseArray(jsonObject.getString("commonMsgBarDTOList"), JSONObject.class);
                    if (TextUtils.equals("levelVipBar", msgType)) {
                        // findExtendInfo returns the extendInfo of the bar typed
                        // levelVipOrderFinish. parseVipLevel then reads the levelVipOrderFinish
                        // key again inside it, so the VIP data sits twice under that name.
                        JSONObject levelVipOrderFinish = findExtendInfo(list, "levelVipOrderFinish");
                        overUserVipModel = parseVipLevel(levelVipOrderFinish);
                    } else if (TextUtils.equals("userMarketingTask", msgType)) {
                        userMarketingTaskInfo = buildMarketingTaskInfo(list, cityCode, orderNo);
                    } else if (TextUtils.equals("querySimpleAvailableCoupons", msgType)) {
                        // For coupons only the first bar is read. Its text sits three
                        // string-encoded levels deep: extendInfo, then
                        // querySimpleAvailableCoupons, then content.
                        if (!CollectionUtils.isEmpty(list)) {
                            JSONObject msgBarJson = list.get(0);
                            if (msgBarJson != null) {
                                JSONObject d1 = JSON.parseObject(msgBarJson.getString("extendInfo"));
                                if (d1 != null) {
                                    JSONObject d2 = JSON.parseObject(d1.getString("querySimpleAvailableCoupons"));
                                    if (d2 != null) {
                                        couponContent = d2.getString("content");
                                    }
                                }
                            }
                        }
                    }
                }
                view.showPaySuccessInfo(overUserVipModel, userMarketingTaskInfo, couponContent);
            }
        });
    }

    /**
     * Turns the userMarketingTask bar into a view model, using only the first entry of its
     * msgBarContentList. Returns null when there is no such bar or no entries. When extendInfo is
     * absent, the model keeps only the titles and jump URL, with no scores, ranges or task status.
     */
    private UserMarketingTaskInfo buildMarketingTaskInfo(List<JSONObject> list, String cityCode, String orderNo) {
        UserMarketingTaskInfo userMarketingTaskInfo = null;
        JSONObject userMarketingTask = findMarketingTask(list);

        if (userMarketingTask != null) {
            List<PaySuccessDialogDTO> userMarketingTaskDTO = JSON.parseArray(userMarketingTask.getString("msgBarContentList"), PaySuccessDialogDTO.class);
            if (!CollectionUtils.isEmpty(userMarketingTaskDTO)) {

                PaySuccessDialogDTO paySuccessDialogDTO = userMarketingTaskDTO.get(0);
                userMarketingTaskInfo = new UserMarketingTaskInfo();
                userMarketingTaskInfo.setMainTitle(paySuccessDialogDTO.getMainTitle());
                userMarketingTaskInfo.setJumpUrl(paySuccessDialogDTO.getJumpUrl());
                userMarketingTaskInfo.setSubTitle(paySuccessDialogDTO.getSubTitle());
                PaySuccessDialogDTO.ExtendInfo extendInfo = paySuccessDialogDTO.getExtendInfo();
                if (extendInfo != null) {

                    userMarketingTaskInfo.setCurrentScore(extendInfo.getCurrentScore());
                    userMarketingTaskInfo.setLeftTime(extendInfo.getLeftTime());

                    // Each reward range is copied, and only a range whose target equals the
                    // current score is flagged with sheen. Example: current score 3 with targets
                    // 3, 5 and 8 marks only the first range.
                    List<UserMarketingTaskInfo.RewardRange> list2 = new ArrayList<>();
                    List<OverUserTaskDialogModel.RewardRanges> rangesList = extendInfo.getRewardRanges();
                    // With an empty source list, setRewardRanges is never called, so the model
                    // keeps its default value rather than an empty list.
                    if (!CollectionUtils.isEmpty(rangesList)) {
                        for (OverUserTaskDialogModel.RewardRanges rewardRanges : rangesList) {
                            UserMarketingTaskInfo.RewardRange range = new UserMarketingTaskInfo.RewardRange();
                            range.setTargetScore(rewardRanges.getTargetScore());
                            range.setUnit(rewardRanges.getDiscountDesc());
                            range.setValue(rewardRanges.getDiscount());
                            range.setRewardStatus(rewardRanges.getRewardStatus());
                            range.setSheen(extendInfo.getCurrentScore() == rewardRanges.getTargetScore());
                            list2.add(range);
                        }
                        userMarketingTaskInfo.setRewardRanges(list2);
                    }

                    userMarketingTaskInfo.setTaskCode(extendInfo.getTaskCode());
                    userMarketingTaskInfo.setOrderNo(orderNo);
                    userMarketingTaskInfo.setCityCode(cityCode);
                    // receive is true for every task status except 1.
                    userMarketingTaskInfo.setReceive(extendInfo.getTaskStatus() != 1);
                    // The fold button is hidden on every model built here.
                    userMarketingTaskInfo.setHideFoldBtn(true);
                    userMarketingTaskInfo.setTaskStatus(extendInfo.getTaskStatus());
                    userMarketingTaskInfo.setTaskId(extendInfo.getTaskId());
                    userMarketingTaskInfo.setReceiveText(extendInfo.getReceiveButtonWriter());
                }

            }
        }
        return userMarketingTaskInfo;
    }

    /**
     * Reads the VIP bar from its extendInfo object. levelVipOrderFinish and then
     * userLevelResponseDTO are each string-encoded JSON and are parsed in turn; if either is
     * missing, the result is null. Level data comes from the inner object, while serviceTypeName,
     * orderUpgradeValue and coefficient come from the outer levelVipOrderFinish.
     */
    private OverUserVipModel parseVipLevel(JSONObject extendInfo) {
        OverUserVipModel userVipModel = null;
        if (extendInfo != null) {
            JSONObject levelVipOrderFinish = JSON.parseObject(extendInfo.getString("levelVipOrderFinish"));
            if (levelVipOrderFinish != null) {
                JSONObject userLevelResponseDTO = JSON.parseObject(levelVipOrderFinish.getString("userLevelResponseDTO"));
                if (userLevelResponseDTO != null) {
                    userVipModel = new OverUserVipModel();
                    String groupName = userLevelResponseDTO.getString("groupName");
                    String nextLevelGroupName = userLevelResponseDTO.getString("nextLevelGroupName");
                    // Missing numeric fields become 0, and a missing levelExperienceFlag becomes
                    // false, through fastjson's getIntValue and getBooleanValue.
                    int levelSortNo = userLevelResponseDTO.getIntValue("levelSortNo");
                    int nextLevelSortNo = userLevelResponseDTO.getIntValue("nextLevelSortNo");
                    int currentValue = userLevelResponseDTO.getIntValue("currentValue");
                    int nextLevelUpgradeValue = userLevelResponseDTO.getIntValue("nextLevelUpgradeValue");
                    String equityList = userLevelResponseDTO.getString("equityList");
                    String trumpetMsg = userLevelResponseDTO.getString("trumpetMsg");
                    String mileageDetailUrl = userLevelResponseDTO.getString("mileageDetailUrl");
                    String jumpUrl = userLevelResponseDTO.getString("jumpUrl");
                    boolean levelExperienceFlag = userLevelResponseDTO.getBooleanValue("levelExperienceFlag");

                    // trumpetMsg and equityList are also nested JSON strings and are parsed into
                    // typed objects here.
                    TrumpetMsg info = JSON.parseObject(trumpetMsg, TrumpetMsg.class);
                    List<OverUserVipModel.EquityPower> p = JSON.parseArray(equityList, OverUserVipModel.EquityPower.class);

                    userVipModel.setGroupName(groupName);
                    userVipModel.setNextLevelGroupName(nextLevelGroupName);
                    userVipModel.setLevelSortNo(levelSortNo);
                    userVipModel.setNextLevelSortNo(nextLevelSortNo);
                    userVipModel.setCurrentValue(currentValue);
                    userVipModel.setNextLevelUpgradeValue(nextLevelUpgradeValue);
                    userVipModel.setTrumpetMsg(info);
                    userVipModel.setEquityList(p);
                    userVipModel.setJumpUrl(jumpUrl);
                    userVipModel.setMileageDetailUrl(mileageDetailUrl);
                    userVipModel.setLevelExperienceFlag(levelExperienceFlag);


                    String serviceTypeName = levelVipOrderFinish.getString("serviceTypeName");
                    int orderUpgradeValue = levelVipOrderFinish.getIntValue("orderUpgradeValue");
                    int coefficient = levelVipOrderFinish.getIntValue("coefficient");

                    userVipModel.setServiceTypeName(serviceTypeName);
                    userVipModel.setOrderUpgradeValue(orderUpgradeValue);
                    userVipModel.setCoefficient(coefficient);

                }
            }
        }
        return userVipModel;
    }

    /**
     * Returns the parsed extendInfo of the first bar whose msgBarType equals target and whose
     * extendInfo parses to an object. A bar of the right type with no extendInfo is passed over,
     * and the search continues.
     */
    private JSONObject findExtendInfo(List<JSONObject> list, String target) {
        if (!CollectionUtils.isEmpty(list)) {
            for (JSONObject paySuccessText : list) {
                String msgBarType = paySuccessText.getString("msgBarType");
                JSONObject content = JSON.parseObject(paySuccessText.getString("extendInfo"));
                if (TextUtils.equals(msgBarType, target) && content != null) {
                    return content;
                }
            }
        }
        return null;
    }

    /**
     * Unlike findExtendInfo, returns the whole bar, because buildMarketingTaskInfo reads
     * msgBarContentList from the bar itself.
     */
    private JSONObject findMarketingTask(List<JSONObject> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (JSONObject paySuccessText : list) {
                String bizType = paySuccessText.getString("msgBarType");
                if (TextUtils.equals(bizType, "userMarketingTask")) {
                    return paySuccessText;
                }
            }
        }
        return null;
    }

    /**
     * Linear search for the first non-null page with the given code. Null entries are skipped, and
     * no match returns null.
     */
    private OverBanner.DynamicPage findDynamicPage(List<OverBanner.DynamicPage> dynamicPageList, int pageCode) {
        if (!CollectionUtils.isEmpty(dynamicPageList)) {
            for (OverBanner.DynamicPage dynamicPage : dynamicPageList) {
                if (dynamicPage != null && dynamicPage.getPageCode() == pageCode) {
                    return dynamicPage;
                }
            }
        }
        return null;
    }

    /**
     * Submits the rating after a tracking event. A plain success calls rateSuccess. Business codes
     * 60006 and 60003 are also reported as success: rateSuccess runs, any non-empty server message
     * is shown as a toast, and true is returned instead of deferring to the base handler. Other
     * business codes go to the base handler, and onFailed calls rateFail and shows the message as
     * a toast.
     */
    void submitRate(long orderNo, int serviceType, String evaluateTag, String rateContent, String rateIcon, int score) {

        TrackUtil2.sendEvent("F5914905");

        orderApi.submitEvaluation(orderNo, serviceType, evaluateTag, rateContent, rateIcon, score)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onCCSuccess(String s) {
                        view.rateSuccess();
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        if (baseEntity.code == 60006) {
                            view.rateSuccess();

                            if (!TextUtils.isEmpty(baseEntity.message)) {
                                ToastUtil.showMessage(baseEntity.message);
                            }
                            return true;
                        } else if (baseEntity.code == 60003) {
                            view.rateSuccess();

                            if (!TextUtils.isEmpty(baseEntity.message)) {
                                ToastUtil.showMessage(baseEntity.message);
                            }
                            return true;
                        }
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.rateFail();
                        ToastUtil.showMessage(message);
                    }
                });
    }

    /**
     * Zips the remark request with an ad load, so the mali banner and the ad result reach the view
     * in one onNext. fetchDynamicInfo emits null on failure, which showMaliBanner ignores.
     * fetchAdResult emits whatever the ad callback returns. onError leaves the view untouched.
     */
    void loadMaliAndVipBanner(final String orderNo) {
        rx.Observable.zip(this.fetchDynamicInfo(orderNo), this.fetchAdResult(), new Func2<String, AdLoadResult, MaliAndOverVipBanner>() {
            @Override
            public MaliAndOverVipBanner call(String o, AdLoadResult o2) {
                return new MaliAndOverVipBanner(o, o2);
            }
        }).subscribe(new Subscriber<MaliAndOverVipBanner>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MaliAndOverVipBanner maliAndOverVipBanner) {
                String maliInfo = maliAndOverVipBanner.getMaliInfo();
                AdLoadResult adResult = maliAndOverVipBanner.getAdResult();
                showMaliBanner(maliInfo);
                view.showAdResult(adResult);
            }
        });
    }

    /**
     * Fetches remark data and shows it as the mali banner; fetchDynamicInfo uses the same
     * endpoint. Here a failure shows a UXToast instead of emitting null.
     */
    void loadRemark(final String orderNo) {
        orderApi.queryRemark(orderNo).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                showMaliBanner(s);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                UXToast.show(message);
            }
        });
    }

    /**
     * Requests the banner for page code "132". parseBanner searches for the same page code 132, so
     * the two values have to change together. Only success is handled here; failures reach only
     * the base subscriber.
     */
    void loadOverBanner(final String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("pageCode", "132");

        orderApi.queryInvoiceInfo(params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        showActivityBanner(s);
                    }
                });

    }

    /**
     * First step of re-ordering: fetches the order details. Order type 3 first resolves its flight
     * through loadFlightInfo, and every other type goes straight to the confirm page without
     * flight data. A null order or null base info ends the flow silently.
     */
    void loadVipOrder(long orderNo, int serviceType) {
        orderApi.getVipOrder(orderNo, serviceType)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<VipOrder>(view.getActivity()) {
                    @Override
                    protected void onCCSuccess(VipOrder vipOrder) {
                        if (vipOrder == null || vipOrder.getOrderBaseInfoDTO() == null) {
                            return;
                        }

                        if (vipOrder.getOrderBaseInfoDTO().getOrderType() == 3) {
                            loadFlightInfo(vipOrder);
                        } else {
                            prepareConfirmJump(vipOrder, null);
                        }
                    }
                });
    }

    /**
     * Reads the stored flight JSON from extInfo, then queries flights by number and by takeoff
     * date formatted as "yyyy-M-d" in GMT+8, so single-digit months and days are not zero-padded.
     * If the stored flight or its number is missing, or no returned flight matches, a toast is
     * shown and the jump is abandoned.
     */
    void loadFlightInfo(final VipOrder vipOrder) {
        if (vipOrder == null || vipOrder.getOrderBaseInfoDTO() == null) {
            return;
        }

        OrderExtendInfo extInfo = vipOrder.getExtInfo();

        OrderFlyInfo fltInfo = null;
        if (extInfo != null) {
            String flightInfo = extInfo.getFltInfo();
            if (!TextUtils.isEmpty(flightInfo)) {
                // Only a non-empty flight string is parsed; otherwise fltInfo stays null and the
                // check below stops the flow.
                fltInfo = JSON.parseObject(extInfo.getFltInfo(), OrderFlyInfo.class);
            }
        }
        if (fltInfo == null || TextUtils.isEmpty(fltInfo.getFltNo())) {
            ToastUtil.showMessage("航班信息未找到");
            return;
        }

        orderApi.queryDriverDetail(fltInfo.getFltNo(), formatDate(new Date(fltInfo.getFltTakeoffTime()), "yyyy-M-d"))
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // The response is a JSON array of flights; matchFlightInfo picks one using
                        // the order's cost city.
                        FlightNoInfo[] list = JSON.parseObject(s, FlightNoInfo[].class);
                        OrderBaseInfo orderBaseInfoDTO = vipOrder.getOrderBaseInfoDTO();
                        OrderFlyInfo orderFlyInfo = matchFlightInfo(list, orderBaseInfoDTO.getCostCity());
                        if (orderFlyInfo != null) {
                            prepareConfirmJump(vipOrder, orderFlyInfo);
                        } else {
                            ToastUtil.showMessage("航班信息未找到");
                        }

                    }
                });

    }

    /**
     * Picks a flight from the query result. A single result is used as it is, without comparing
     * cities. With several results, the first non-null one whose cityCode equals the order's city
     * is copied. An empty array or no city match gives null, which loadFlightInfo treats as not
     * found. Example: results for cities X and Y with order city Y return the second.
     */
    public OrderFlyInfo matchFlightInfo(FlightNoInfo[] resultBean, String orderCityCode) {
        if (!CollectionUtils.isEmpty(resultBean)) {
            if (resultBean.length == 1) {
                OrderFlyInfo fltInfo = new OrderFlyInfo();
                fltInfo.setFltNo(resultBean[0].getFlightNo());
                fltInfo.setFltTakeoffTime(resultBean[0].getFlightDeptimeDate());
                fltInfo.setFltLandTime(resultBean[0].getFlightArrtimeDate());
                fltInfo.setFlightPlanTakeOffTime(resultBean[0].getFlightPlanTakeOffTime());
                fltInfo.setDeptCode(resultBean[0].getDeptCode());
                fltInfo.settCode(resultBean[0].gettCode());

                return fltInfo;
            }

            OrderFlyInfo fltInfo;

            for (FlightNoInfo flightNoInfo : resultBean) {
                if (flightNoInfo != null) {
                    if (TextUtils.equals(orderCityCode, flightNoInfo.getCityCode())) {
                        fltInfo = new OrderFlyInfo();
                        fltInfo.setFltNo(flightNoInfo.getFlightNo());
                        fltInfo.setFltTakeoffTime(flightNoInfo.getFlightDeptimeDate());
                        fltInfo.setFltLandTime(flightNoInfo.getFlightArrtimeDate());
                        fltInfo.setFlightPlanTakeOffTime(flightNoInfo.getFlightPlanTakeOffTime());
                        fltInfo.setDeptCode(flightNoInfo.getDeptCode());
                        fltInfo.settCode(flightNoInfo.gettCode());

                        return fltInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Claims the given reward ids, then reloads the remark banner on success. The remark argument
     * goes to loadRemark, which uses it as the order number for its query.
     */
    void receiveReward(String rewardId, String remark) {
        Map<String, String> params = new HashMap<>();

        params.put("rewardIds", rewardId);
        orderApi.queryRating(params)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        UXToast.show(message);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        loadRemark(remark);
                    }
                });
    }

    /**
     * Removes the driver with this uid from favourites. On failure a fixed retry toast replaces
     * the server message; on success the view is notified.
     */
    void cancelFavoriteDriver(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("driverUid", uid);
        orderApi.queryOrderPayInfo(params)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage("取消失败，请稍后重试");
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        view.onCancelFavoriteDriverSuccess();
                    }
                });
    }

    /**
     * Cancels a collected route by its routeKey, the kind of key that loadRouteInfo and saveRoute
     * receive. Success shows a fixed toast before notifying the view.
     */
    void cancelRoute(String routeKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("routeKey", routeKey);
        orderApi.queryTripStatus(params)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        ToastUtil.showMessage("已取消，不再优先推荐此路线");
                        view.onCancelRouteSuccess();
                    }
                });
    }

    /**
     * Adds the driver with this uid to favourites, mirroring cancelFavoriteDriver with its own
     * fixed failure toast.
     */
    void favoriteDriver(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("driverUid", uid);
        orderApi.queryCarPosition(params)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage("收藏失败，请稍后重试");
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        view.onFavoriteDriverSuccess();
                    }
                });
    }

    /**
     * Collects the trip's route with routeType "2". Every field copes with a missing trip, bill or
     * location: names and order number fall back to "", and the points to null, so formatLatLng
     * sends null for start and end. Success is reported only when the response holds a non-empty
     * routeKey, which then goes to the view.
     */
    void saveRoute(TripInfo tripInfo) {
        String startName = tripInfo != null && tripInfo.getLocationDistrict() != null ? tripInfo.getLocationDistrict().getStartLoc() : "";
        String endName = tripInfo != null && tripInfo.getLocationDistrict() != null ? tripInfo.getLocationDistrict().getEndLoc() : "";

        CaocaoLatLng startLatLng = tripInfo != null && tripInfo.getLocationDistrict() != null ?
                new CaocaoLatLng(tripInfo.getLocationDistrict().getStartLt(), tripInfo.getLocationDistrict().getStartLg()) : null;
        CaocaoLatLng endLatLng = tripInfo != null && tripInfo.getLocationDistrict() != null ?
                new CaocaoLatLng(tripInfo.getLocationDistrict().getEndLt(), tripInfo.getLocationDistrict().getEndLg()) : null;

        String orderNo = tripInfo != null && tripInfo.getBill() != null ? (tripInfo.getBill().getOrderNo() + "") : "";

        HashMap<String, String> params = new HashMap<>();
        params.put("startAddr", startName);
        params.put("endAddr", endName);
        params.put("start", formatLatLng(startLatLng));
        params.put("end", formatLatLng(endLatLng));
        params.put("orderNo", orderNo);
        params.put("routeType", "2");

        orderApi.queryBillInfo(params)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject != null) {
                            String routeKey = jsonObject.getString("routeKey");
                            if (!TextUtils.isEmpty(routeKey)) {
                                ToastUtil.showMessage("已收藏，下次优先推荐此路线");
                                view.onSaveRouteSuccess(routeKey);
                            }
                        }
                    }
                });
    }

    /**
     * When called from loadTripInfo, shows the bill for statuses other than 4 and 7, and rating
     * info is always null on this path. A failure switches the page to its error state and shows
     * the message as a toast.
     */
    void loadBillDetail(long orderNo, final TripInfo tripInfo) {
        orderApi.getBillDetail(orderNo).bind(this).subscribe(new BaseBizSubscriber<BillDetail>() {
            @Override
            protected void onCCSuccess(BillDetail billDetail) {
                view.showOrderInfo(tripInfo, billDetail, null);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.showError();
                ToastUtil.showMessage(message);
            }
        });
    }

    /**
     * Rebuilds the order as input for the confirm page. useTime stays 0 for order type 1 or when
     * time info is missing. Only the first midway point becomes the middle address. The
     * recommended boarding rule id is attached to the start, and order types 5 and 6 get no end
     * address.
     */
    private void prepareConfirmJump(VipOrder vipOrder, OrderFlyInfo orderFlyInfo) {
        OrderBaseInfo orderBaseInfoDTO = vipOrder.getOrderBaseInfoDTO();
        OrderTimeInfo timeInfoDTO = vipOrder.getTimeInfoDTO();
        List<OrderMidwayInfo> midwayInfoList = vipOrder.getMidwayInfoList();
        OrderLocationInfo startLocation = orderBaseInfoDTO.getStartLocation();
        OrderLocationInfo endLocation = orderBaseInfoDTO.getEndLocation();

        long useTime = 0;
        if (timeInfoDTO != null && orderBaseInfoDTO.getOrderType() != 1) {
            useTime = timeInfoDTO.getUseTime();
        }

        AddressInfo middleAddressInfo = null;
        if (!CollectionUtils.isEmpty(midwayInfoList)) {
            middleAddressInfo = midwayToAddressInfo(midwayInfoList.get(0));
        }
        AddressInfo startAddressInfo = toAddressInfo(startLocation);
        if (!TextUtils.isEmpty(orderBaseInfoDTO.getRecommendAboardRuleId())) {
            startAddressInfo.setRuleId(orderBaseInfoDTO.getRecommendAboardRuleId());
        }
        AddressInfo endAddressInfo = null;
        if (orderBaseInfoDTO.getOrderType() != 5 && orderBaseInfoDTO.getOrderType() != 6) {
            endAddressInfo = toAddressInfo(endLocation);
        }

        int orderType = orderBaseInfoDTO.getOrderType();

        JSONObject calling4ContactParam = new JSONObject();

        // Contact-for-other data is copied only when the order's phone number is empty or lacks a
        // leading "+". The map is still sent when it stays empty. The extended-info fields are
        // copied only when vipOrder.getExtInfo() is present.
        if (TextUtils.isEmpty(orderBaseInfoDTO.getWhoTel()) || !orderBaseInfoDTO.getWhoTel().startsWith("+")) {
            calling4ContactParam.put("whoName", vipOrder.getWhoName() == null ? null : vipOrder.getWhoName().trim());
            calling4ContactParam.put("whoTel", vipOrder.getWhoTel());
            OrderExtendInfo contactExtInfo = vipOrder.getExtInfo();
            if (contactExtInfo != null) {
                calling4ContactParam.put("priorityContactWhoTel", contactExtInfo.isPriorityContactWhoTel());
                calling4ContactParam.put("leaveMsgForDriver", contactExtInfo.getLeaveMsgForDriver());
            }
        }

        // The current activity is finished before openConfirmJump runs, so the confirm page
        // replaces it, even though the view is still passed along as "fragment".
        if (view != null) {
            if (view.getActivity() != null) {
                view.getActivity().finish();
            }
        }
        openConfirmJump(vipOrder, startAddressInfo, middleAddressInfo, endAddressInfo, orderType, useTime, orderFlyInfo, calling4ContactParam, vipOrder.getRealistPic());
    }

    /**
     * Packs everything into one map for the "/special/confirmJump" service. It holds the view
     * under "fragment" and the order flags, with isPopSelf and isNewPage always true. Start, end
     * and mid addresses use the same JSON shape, with the title sent as "address". Null addresses
     * and null flight info are left out. If the router returns no UXService, the request is
     * dropped without any feedback.
     */
    private void openConfirmJump(VipOrder vipOrder, AddressInfo startAddressInfo, AddressInfo middleAddressInfo,
                                 AddressInfo endAddressInfo, int orderType, long useTime,
                                 OrderFlyInfo orderFlyInfo, JSONObject calling4ContactParam, String realistPic) {
        Map<String, Object> params = new HashMap<>();

        params.put("fragment", view);
        JSONObject orderInfo = new JSONObject();
        orderInfo.put("orderType", orderType);
        orderInfo.put("isPopSelf", true);
        orderInfo.put("isNewPage", true);
        orderInfo.put("useTime", useTime);

        orderInfo.put("realistPic", realistPic);
        if (vipOrder != null && vipOrder.getExtInfo() != null) {
            orderInfo.put("journeyCustomizesList", vipOrder.getExtInfo().getJourneyCustomizesList());
            // skinName is copied whenever it is non-empty, the "pregnantWoman" value included.
            if (TextUtils.equals("pregnantWoman", vipOrder.getExtInfo().getSkinName()) || !TextUtils.isEmpty(vipOrder.getExtInfo().getSkinName())) {
                orderInfo.put("skinName", vipOrder.getExtInfo().getSkinName());
            }
        }

        params.put("orderInfo", orderInfo);

        if (startAddressInfo != null) {
            JSONObject start = new JSONObject();
            start.put("lat", startAddressInfo.getLat());
            start.put("lng", startAddressInfo.getLng());
            start.put("poiId", startAddressInfo.getPoiId());
            start.put("cityCode", startAddressInfo.getCityCode());
            start.put("cityName", startAddressInfo.getCityName());
            start.put("address", startAddressInfo.getTitle());
            start.put("adCode", startAddressInfo.getAdCode());
            start.put("adName", startAddressInfo.getAdName());
            params.put("startAddress", start);
        }
        if (endAddressInfo != null) {
            JSONObject end = new JSONObject();
            end.put("lat", endAddressInfo.getLat());
            end.put("lng", endAddressInfo.getLng());
            end.put("poiId", endAddressInfo.getPoiId());
            end.put("cityCode", endAddressInfo.getCityCode());
            end.put("cityName", endAddressInfo.getCityName());
            end.put("address", endAddressInfo.getTitle());
            end.put("adCode", endAddressInfo.getAdCode());
            end.put("adName", endAddressInfo.getAdName());
            params.put("endAddress", end);
        }

        if (middleAddressInfo != null) {
            JSONObject end = new JSONObject();
            end.put("lat", middleAddressInfo.getLat());
            end.put("lng", middleAddressInfo.getLng());
            end.put("poiId", middleAddressInfo.getPoiId());
            end.put("cityCode", middleAddressInfo.getCityCode());
            end.put("cityName", middleAddressInfo.getCityName());
            end.put("address", middleAddressInfo.getTitle());
            end.put("adCode", middleAddressInfo.getAdCode());
            end.put("adName", middleAddressInfo.getAdName());
            params.put("midAddress", end);
        }

        if (orderFlyInfo != null) {
            // A missing planned takeoff time is sent as 0 rather than null.
            long fltPlanTakeoffTime = orderFlyInfo.getFlightPlanTakeOffTime() == null ? 0 : orderFlyInfo.getFlightPlanTakeOffTime();
            JSONObject fltInfo = new JSONObject();
            fltInfo.put("fltTakeoffTime", orderFlyInfo.getFltTakeoffTime());
            fltInfo.put("fltNo", orderFlyInfo.getFltNo());
            fltInfo.put("fltLandTime", orderFlyInfo.getFltLandTime());
            fltInfo.put("flightPlanTakeOffTime", fltPlanTakeoffTime);
            fltInfo.put("deptCode", orderFlyInfo.getDeptCode());
            // The flight's tCode is sent under the key "code".
            fltInfo.put("code", orderFlyInfo.gettCode());
            params.put("fltInfo", fltInfo);
        }

        if (calling4ContactParam != null) {
            params.put("callForOther", calling4ContactParam);
        }

        // The service is resolved from the router each time this method is called.
        UXService uxService = (UXService) Router.buildPostcard("/special/confirmJump").navigation();
        if (uxService != null) {
            uxService.request(params);
        }
    }

    // 按东八区时区格式化时间
    public String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat, a class that is not
        // thread-safe, is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    /**
     * Wraps the callback-based AdViewManager in an Observable so that it can be zipped. The
     * request uses page code "167", scene type 5, the view's biz line as ad type and, once a trip
     * is loaded, its cost city as position. It emits the callback's result and then completes.
     */
    public rx.Observable<AdLoadResult> fetchAdResult() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<AdLoadResult>() {
            @Override
            public void call(final Subscriber<? super AdLoadResult> subscriber) {
                // This body runs on subscription, so the context and tripInfo are read when
                // loadMaliAndVipBanner subscribes, not when the Observable is created.
                AdViewManager adViewManager = new AdViewManager(view.getContext());
                AdRequest adRequest = new AdRequest();
                adRequest.setPageCode("167");

                adRequest.setAdType(view.getBizLine());
                adRequest.setSceneType(5);
                if (tripInfo != null && tripInfo.getBill() != null) {
                    adRequest.setPosition(tripInfo.getBill().getCostCity());
                }
                adViewManager.loadAds(adRequest, new AdResultCallback() {
                    @Override
                    public void onResult(AdLoadResult result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Adapts queryRemark for zipping. Success emits the body and failure emits null, and both then
     * complete, so a failed remark request does not end the zip in loadMaliAndVipBanner without a
     * value.
     */
    public rx.Observable<String> fetchDynamicInfo(final String orderNo) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                orderApi.queryRemark(orderNo).bind(OrderPaySuccessPresenter.this).subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        subscriber.onNext(s);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Supplies loadRateInfo with the string that is parsed as RateInfo, taken from
     * orderApi.cancelOrder. A failure emits null, completes and shows the message as a toast, so
     * the zip still reaches onNext.
     */
    private rx.Observable<String> fetchOrderStatus(final long orderNo) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                orderApi.cancelOrder(orderNo).bind(OrderPaySuccessPresenter.this).subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String book) {
                        subscriber.onNext(book);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        ToastUtil.showMessage(message);
                    }
                });
            }
        });
    }

    /**
     * Null-on-failure adapter for getBillDetail. A null here makes loadRateInfo show the error
     * state, and if both zipped requests fail, two toasts can appear.
     */
    private rx.Observable<BillDetail> fetchBillDetail(final long orderNo) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<BillDetail>() {
            @Override
            public void call(final Subscriber<? super BillDetail> subscriber) {
                orderApi.getBillDetail(orderNo).bind(OrderPaySuccessPresenter.this).subscribe(new BaseBizSubscriber<BillDetail>() {
                    @Override
                    protected void onCCSuccess(BillDetail book) {
                        subscriber.onNext(book);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        ToastUtil.showMessage(message);
                    }
                });
            }
        });
    }

    /**
     * Requests the journey pop-up for a container under scene "journeyPopUpRedFlower" and passes
     * the raw response and containerId to the view. positionCityCode falls back to "" when no
     * location is cached. extInfo, which holds the status, equity type and driver number, is added
     * only when equityType is non-empty.
     */
    public void loadJourneyPopup(String cityCode, int orderType, final String orderNo,
                                 int orderStatus, String demandNo, final String containerId, final String equityType, String driverNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("orderType", orderType + "");
        params.put("orderStatus", orderStatus + "");
        params.put("demandNo", demandNo);
        params.put("positionCityCode", LocationHelper.getCachedLocation() != null ? LocationHelper.getCachedLocation().getCityCode() : "");
        params.put("containerId", containerId);
        params.put("functionScene", "journeyPopUpRedFlower");
        if (!TextUtils.isEmpty(equityType)) {
            JSONObject extInfoJson = new JSONObject();
            extInfoJson.put("orderStatus", orderStatus + "");
            extInfoJson.put("equityType", equityType);
            extInfoJson.put("driverNo", driverNo);
            params.put("extInfo", extInfoJson.toJSONString());
        }
        orderApi.queryCouponList(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String s) {
                view.showJourneyPopUp(s, containerId);
            }
        });

    }

    /**
     * Skips the popup request for an order that TravelSpCache already records as having shown a
     * popup. Within this class, openDynamicAlert and openDynamicAlertWithId write that record.
     * When the request is skipped, the view receives no callback.
     */
    private void checkPaySuccessPopup(String orderNo, final String cityCode, final boolean isShowPopUp) {
        if (!TravelSpCache.isPopPlayerShown(orderNo + "")) {
            requestPaySuccessPopup(orderNo, cityCode, isShowPopUp);
        }
    }

    /**
     * Builds one aggregation request (scene "orderPaidPopUpAggr") offering five popup sources at
     * once. They are order rewards (page "131"), an advert (position "151", with device size,
     * network and brand), a new-user coupon, a marketing task and a new-user task. The server
     * answers with one PaySuccessDialogDTO, whose raw JSON is kept as originJson for the dynamic
     * alerts.
     */
    private void requestPaySuccessPopup(final String orderNo, final String cityCode, final boolean isShowPopUp) {

        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("functionScene", "orderPaidPopUpAggr");

        JSONObject queryOrderBackRewardsPopUpParam = new JSONObject();
        queryOrderBackRewardsPopUpParam.put("orderNo", orderNo);
        queryOrderBackRewardsPopUpParam.put("pageCode", "131");


        JSONObject pullAdvertPopUpParams = new JSONObject();
        pullAdvertPopUpParams.put("terminal", "1");
        pullAdvertPopUpParams.put("bizline", "1");
        pullAdvertPopUpParams.put("position", "151");
        pullAdvertPopUpParams.put("cityCode", cityCode);
        // Without a saved location, lat and lng are sent as empty strings.
        pullAdvertPopUpParams.put("lat", locationInfo != null ? locationInfo.getLat() : "");
        pullAdvertPopUpParams.put("lng", locationInfo != null ? locationInfo.getLng() : "");
        pullAdvertPopUpParams.put("width", DeviceUtil.getWidth());
        pullAdvertPopUpParams.put("height", DeviceUtil.getHeight());
        pullAdvertPopUpParams.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        pullAdvertPopUpParams.put("brand", MobileInfoUtils.getMobileBrand());
        pullAdvertPopUpParams.put("globalBizline", true);

        JSONObject extInfoJson = new JSONObject();
        extInfoJson.put("firstStart", AppSettings.isFirstStart());
        // extInfo is a JSON string nested in an object that is later serialised again as part of
        // methodParam.
        pullAdvertPopUpParams.put("extInfo", extInfoJson.toJSONString());

        JSONObject newUserParam = new JSONObject();
        newUserParam.put("cityCode", cityCode);
        newUserParam.put("terminal", "1");

        JSONObject rootParam = new JSONObject();
        rootParam.put("queryOrderBackRewardsPopUp", queryOrderBackRewardsPopUpParam);
        rootParam.put("pullAdvertPopUp", pullAdvertPopUpParams);
        rootParam.put("newUserCouponPop", newUserParam);

        JSONObject userMarketingTaskParam = new JSONObject();
        userMarketingTaskParam.put("cityCode", cityCode);
        userMarketingTaskParam.put("orderNo", orderNo);
        userMarketingTaskParam.put("biz", view.getBizLine());

        LocationInfo customerLocation = AppSettings.getCurrentLocation();
        if (customerLocation != null) {
            userMarketingTaskParam.put("customerLg", customerLocation.getLng());
            userMarketingTaskParam.put("customerLt", customerLocation.getLat());
        }

        if (tripInfo != null && tripInfo.getBill() != null){
            userMarketingTaskParam.put("orderStartLg", tripInfo.getBill().getStartLg());
            userMarketingTaskParam.put("orderStartLt", tripInfo.getBill().getStartLt());
            userMarketingTaskParam.put("orderEndLg", tripInfo.getBill().getEndLg());
            userMarketingTaskParam.put("orderEndLt", tripInfo.getBill().getEndLt());
        }

        rootParam.put("userMarketingTask", userMarketingTaskParam);

        JSONObject newUserTaskParam = new JSONObject();
        newUserTaskParam.put("type", 4);
        newUserTaskParam.put("sceneType", 4);
        newUserTaskParam.put("orderNo", orderNo);
        rootParam.put("newUserTask", newUserTaskParam);

        params.put("methodParam", rootParam.toJSONString());
        params.put("cityCode", cityCode);
        // Order type and status are added to the top-level params only once a trip with a bill has
        // been loaded.
        if (tripInfo != null && tripInfo.getBill() != null) {
            params.put("orderType", tripInfo.getBill().getOrderType() + "");
            params.put("orderStatus", tripInfo.getBill().getOrderStatus() + "");
        }
        params.put("orderNo", orderNo);
        params.put("positionCityCode", AppSettings.getLocationCityCode());

        JSONArray containerIds = new JSONArray();
        containerIds.add("newUserCompletionView");
        // A one-element JSON array string. showPopUpByType looks up the same container name in the
        // dynamic protocol, and both alert routes use it too.
        params.put("containerIds", containerIds.toJSONString());

        orderApi.queryPayResult(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String payCallbackInfo) {
                PaySuccessDialogDTO paySuccessDialog = null;
                // If fastjson throws while mapping the body, the exception is caught and printed,
                // and the flow continues with a null dialog.
                try {
                    paySuccessDialog = JSON.parseObject(payCallbackInfo, PaySuccessDialogDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (paySuccessDialog != null) {
                    paySuccessDialog.setOriginJson(payCallbackInfo);
                }
                dispatchPopUp(paySuccessDialog, orderNo + "", isShowPopUp);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A failed request still goes through dispatchPopUp with no dialog, so a caller
                // that set isShowPopUp is told the popup was skipped.
                dispatchPopUp(null, "", isShowPopUp);
            }
        });
    }

    /**
     * Makes the final popup decision. A null dialog notifies the view only when isShowPopUp is
     * set. For other types, a false isShowPopUp shows the popup directly, while true also requires
     * TravelSpCache.isEnabled(); otherwise the view is told the popup was skipped. Example: type 2
     * with isShowPopUp true and the cache disabled calls onPopUpSkipped.
     */
    private void dispatchPopUp(PaySuccessDialogDTO paySuccessDialog, String orderNo, boolean isShowPopUp) {
        if (paySuccessDialog == null) {
            if (isShowPopUp) {
                view.onPopUpSkipped();
            }
            return;
        }

        // Popup types 3 and 5 bypass the TravelSpCache.isEnabled gate entirely. They always
        // produce either a dynamic alert or the pay-success dialog, whatever the isShowPopUp flag
        // says.
        if (paySuccessDialog.getPopUpType() == 3 || paySuccessDialog.getPopUpType() == 5) {
            if (TextUtils.equals(paySuccessDialog.getDynamicMsgType(), "dynamic")) {
                openDynamicAlert(paySuccessDialog, orderNo);
            } else {
                view.showPaySuccessDialog(paySuccessDialog);
            }
        } else {
            // Because !isShowPopUp short-circuits, isEnabled() is checked only when the caller
            // asked for the gate.
            if (!isShowPopUp || TravelSpCache.isEnabled()) {
                showPopUpByType(paySuccessDialog, orderNo);
            } else {
                view.onPopUpSkipped();
            }
        }
    }

    /**
     * Chooses a presentation in priority order. A condition key for newUserCompletionView in the
     * dynamic protocol comes first, then the "dynamic" message type, then type 2 with an image,
     * then type 1, then type 4. Types 1 and 4 check the per-order shown flag again, and type 1
     * also needs a jump URL and the open flag. Any other type, or type 2 without an image, shows
     * nothing and sends the view no callback.
     */
    private void showPopUpByType(PaySuccessDialogDTO paySuccessDialog, String orderNo) {
        String conditionKey = DynamicConditionUtils.findOpenConditionKey(paySuccessDialog.getDynamicProtocol(), "newUserCompletionView");
        if (!TextUtils.isEmpty(conditionKey)) {
            openDynamicAlertWithId(paySuccessDialog, conditionKey, orderNo);
        } else if (TextUtils.equals(paySuccessDialog.getDynamicMsgType(), "dynamic")) {
            openDynamicAlert(paySuccessDialog, orderNo);
        } else if (paySuccessDialog.getPopUpType() == 2 && !TextUtils.isEmpty(paySuccessDialog.getImageUrl())) {
            view.showImagePopUp(paySuccessDialog);
        } else if (paySuccessDialog.getPopUpType() == 1) {
            if (!TravelSpCache.isPopPlayerShown(orderNo + "") && !TextUtils.isEmpty(paySuccessDialog.getJumpUrl()) && paySuccessDialog.isOpenFlag()) {
                view.openPopUpUrl(paySuccessDialog.getJumpUrl());
            }
        } else if (paySuccessDialog.getPopUpType() == 4) {
            if (!TravelSpCache.isPopPlayerShown(orderNo + "")) {
                OverUserTaskDialogModel userTaskDialogModel = new OverUserTaskDialogModel();
                userTaskDialogModel.setMainTitle(paySuccessDialog.getMainTitle());
                userTaskDialogModel.setJumpUrl(paySuccessDialog.getJumpUrl());
                PaySuccessDialogDTO.ExtendInfo extendInfo = paySuccessDialog.getExtendInfo();
                if (extendInfo != null) {
                    userTaskDialogModel.setCurrentScore(extendInfo.getCurrentScore());
                    userTaskDialogModel.setLeftTime(extendInfo.getLeftTime());
                    userTaskDialogModel.setRewardRanges(extendInfo.getRewardRanges());
                    // subTitle is copied only when extendInfo exists, unlike mainTitle and
                    // jumpUrl.
                    userTaskDialogModel.setSubTitle(paySuccessDialog.getSubTitle());
                    userTaskDialogModel.setTaskStatus(extendInfo.getTaskStatus());
                    userTaskDialogModel.setTaskId(extendInfo.getTaskId());
                    userTaskDialogModel.setTotalDiscount(extendInfo.getTotalDiscount());
                }
                view.showUserTaskDialog(userTaskDialogModel);
            }
        }
    }

    /**
     * Routes to the dynamic alert view with the server's condition key and the whole raw response,
     * URL-encoded, as dynamicData, then records the order so that checkPaySuccessPopup skips it
     * next time. The one-argument URLEncoder.encode uses the platform's default charset.
     */
    private void openDynamicAlert(PaySuccessDialogDTO dynamicAlertInfo, String orderNo) {
        String finalConditionKey = "&conditionKey=" + dynamicAlertInfo.getConditionKey();
        String data = "&dynamicData=" + URLEncoder.encode(dynamicAlertInfo.getOriginJson());
        Router.dispatch("/dynamicView/alertView?containerId=newUserCompletionView" + finalConditionKey + data);
        TravelSpCache.addPopPlayerShown(orderNo + "");
    }

    /**
     * Variant used when a condition key is found in the dynamic protocol. The raw response is
     * parsed back and wrapped as {"data": ...} before encoding, while openDynamicAlert sends it
     * unwrapped. The order is recorded as shown in the same way.
     */
    private void openDynamicAlertWithId(PaySuccessDialogDTO dynamicAlertInfo, String conditionKey, String orderNo) {
        String finalConditionKey = "&conditionKey=" + conditionKey;
        JSONObject jsonData = new JSONObject();
        jsonData.put("data", JSON.parseObject(dynamicAlertInfo.getOriginJson()));
        String data = "&dynamicData=" + URLEncoder.encode(jsonData.toJSONString());
        Router.dispatch("/dynamicView/alertView?containerId=newUserCompletionView" + finalConditionKey + data);
        TravelSpCache.addPopPlayerShown(orderNo + "");
    }

    /**
     * Shows the banner only when page 132 reports closeFlag "1"; any other value or a missing page
     * leaves the view untouched. url and link may be null when the head image or a terminal-type-1
     * link is missing.
     */
    private void showActivityBanner(String s) {
        if (!TextUtils.isEmpty(s)) {

            HashMap<String, String> banner = parseBanner(s);
            String link = banner.get("link");
            String url = banner.get("url");
            String closeFlag = banner.get("closeFlag");
            String activityId = banner.get("activityId");

            if (TextUtils.equals("1", closeFlag)) {
                view.showActivityBanner(url, link, activityId);
            }
        }
    }

    /**
     * Flattens the banner response into string keys. activityId is added as soon as the body
     * parses, closeFlag only once page 132 is found, and url only when that page has a head image.
     * For links, the last entry with terminal type 1 wins, because each match overwrites the key.
     * Example: links of terminal types 1, 2 and 1 leave the third link.
     */
    private HashMap<String, String> parseBanner(String data) {
        HashMap<String, String> map = new HashMap<>();
        OverBanner overBanner = JSON.parseObject(data, OverBanner.class);
        if (overBanner != null) {
            List<OverBanner.DynamicPage> dynamicPageList = overBanner.getDynamicPages();

            map.put("activityId", "" + overBanner.getActivityId());

            if (!CollectionUtils.isEmpty(dynamicPageList)) {
                OverBanner.DynamicPage pageCode131 = findDynamicPage(dynamicPageList, 132);
                if (pageCode131 == null) {
                    return map;
                }

                map.put("closeFlag", pageCode131.getCloseFlag() + "");
                OverBanner.ProInfo proDTOs = pageCode131.getProDTOs();
                if (proDTOs == null || proDTOs.getHEAD_IMG() == null) {
                    return map;
                }

                OverBanner.BannerImg head_img = proDTOs.getHEAD_IMG();

                map.put("url", head_img.getUrl());
                if (!CollectionUtils.isEmpty(head_img.getLinkList())) {
                    for (OverBanner.LinkItem linkItem : head_img.getLinkList()) {
                        if (linkItem != null) {
                            if (linkItem.getTerminalType() == 1) {
                                map.put("link", linkItem.getLink());
                            }
                        }
                    }
                }

            }
        }
        return map;
    }

    /**
     * Parses and shows the remark JSON; null or empty input, such as fetchDynamicInfo emits on
     * failure, shows nothing.
     */
    private void showMaliBanner(String maliInfo) {
        if (!TextUtils.isEmpty(maliInfo)) {
            MaliBanner maliBanner = JSON.parseObject(maliInfo, MaliBanner.class);
            view.showMaliBanner(maliBanner);
        }
    }

    /**
     * Copies a midway point into an AddressInfo, using loc as both title and address;
     * openConfirmJump later sends the title as "address". A null midway gives null, which leaves
     * midAddress out of the jump params.
     */
    private AddressInfo midwayToAddressInfo(OrderMidwayInfo midway) {
        if (midway == null) {
            return null;
        }
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setTitle(midway.getLoc());
        addressInfo.setAddress(midway.getLoc());
        addressInfo.setAdName(midway.getDistrictName());
        addressInfo.setAdCode(midway.getDistrictCode());
        addressInfo.setCityCode(midway.getCityCode());
        addressInfo.setPoiId(midway.getPoiId());
        addressInfo.setLat(midway.getLt());
        addressInfo.setLng(midway.getLg());
        addressInfo.setCityName(midway.getCityName());
        return addressInfo;
    }

    /**
     * Same mapping for start and end locations; a null location gives null, and openConfirmJump
     * then omits that address.
     */
    private AddressInfo toAddressInfo(OrderLocationInfo locationInfo) {
        if (locationInfo == null) {
            return null;
        }
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setTitle(locationInfo.getLoc());
        addressInfo.setAddress(locationInfo.getLoc());
        addressInfo.setAdName(locationInfo.getDistrictName());
        addressInfo.setAdCode(locationInfo.getDistrictCode());
        addressInfo.setCityCode(locationInfo.getCityCode());
        addressInfo.setCityName(locationInfo.getCityName());
        addressInfo.setPoiId(locationInfo.getPoiId());
        addressInfo.setLat(locationInfo.getLt());
        addressInfo.setLng(locationInfo.getLg());
        return addressInfo;
    }

}
