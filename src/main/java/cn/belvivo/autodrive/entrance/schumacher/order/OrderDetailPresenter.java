/*
 * Drives the order-detail screen: most methods build request parameters, call an AutoDriveModel
 * endpoint bound to this presenter's lifecycle, and pass the parsed result back through a callback
 * on the OrderDetailActivity given to the constructor. Failures usually reach the activity as a
 * null or false result, often after a tracking event. zipOrderDetail starts three requests and
 * delivers them together as one OrderDetailZip, with null in place of any part that failed.
 * Payment takes two steps: toPay fetches a bill from the endpoint chosen by the flag
 * ADSHomeActivity sets, then toPayForAutoCar fills the pay-UI parameters and opens the cashier.
 */
package cn.belvivo.autodrive.entrance.schumacher.order;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.PayCallback;
import belvivo.sdk.payui.PayUiLauncher;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;
import cn.belvivo.autodrive.util.ForegroundTracker;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.pay.device.PhonePayStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BaseSubscriber;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;

/**
 * 订单使用类
 */

public class OrderDetailPresenter extends BaseOrderPresenter {

    /**
     * The screen that receives every result; the presenter holds it for its whole life and calls
     * back into it from the subscribers.
     */
    private OrderDetailActivity activity;

    public OrderDetailPresenter(OrderDetailActivity activity) {
        this.activity = activity;
    }


    /**
     * No setup work here; each request starts only when the activity calls the matching method.
     */
    @Override
    public void start() {

    }

    /**
     * Sends a cancel request as operator type 1 with reason type 1, stamped with the logged-in
     * user's id, and always ends in activity.cancelResult.
     */
    void cancelOrder(final String orderNo, String reasonId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorType", "1");
        map.put("orderNo", orderNo);
        map.put("reasonType", "1");
        map.put("operatorNo", UserHelper.getUserInfo().getId());
        // Called once the map is complete, so every field above is in it when it is signed.
        RequestSigner.sign(map);

        AutoDriveModel.cancelDemand(map)
                .bindLifecycle(this)
                .subscribe(new DialogSubscriber<String>(ForegroundTracker.getTopActivity()) {

                    @Override
                    protected void onFailed(int cccode, String cause) {
                        ToastUtil.showMessage(cause);
                        // On failure the server cause is toasted and the activity gets false,
                        // together with the default free-revoke value "1" and the orderNo that was
                        // passed in.
                        activity.cancelResult(false, "1", orderNo);
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        // An empty body still counts as success and falls back to free revoke "1"
                        // and the request's orderNo.
                        if (TextUtils.isEmpty(result)) {
                            activity.cancelResult(true, "1", orderNo);
                            return;
                        }

                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String isFreeRevoke = jsonObject.getString("isFreeRevoke");
                            String cancelOrderNo = jsonObject.getString("orderNo");
                            // The server's isFreeRevoke and orderNo are passed as they are; either
                            // one is null if its key is missing from the response.
                            activity.cancelResult(true, isFreeRevoke, cancelOrderNo);
                        } catch (Throwable throwable) {
                            // A body that is not valid JSON still reports success, with the same
                            // defaults as the empty case.
                            activity.cancelResult(true, "1", orderNo);
                        }
                    }

                });
    }

    /**
     * Asks whether the order can be cancelled for free; a cancel dialog opens only when the
     * response enables the "autoCancelContainer" condition.
     */
    public void getCancelInfo(String orderNo, String waitPickedUpTime, Long waitPickedUpDistance) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // Optional fields are added only when present, so an empty wait time or a null distance is
        // left out of the request entirely.
        if (!TextUtils.isEmpty(waitPickedUpTime))
            map.put("waitPickedUpTime", waitPickedUpTime);
        if (waitPickedUpDistance != null)
            map.put("waitPickedUpDistance", String.valueOf(waitPickedUpDistance));
        LocationInfo info = AppSettings.getCurrentLocation();
        // Coordinates are sent only when the app knows the current location.
        if (info != null) {
            map.put("lg", String.valueOf(info.getLng()));
            map.put("lt", String.valueOf(info.getLat()));
        }
        RequestSigner.sign(map);
        AutoDriveModel.canFreeRevoke(map)
                .bindLifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(activity, true) {
                    @Override
                    protected void onCCSuccess(String msg) {
                        // A body that parses to null ends the call quietly, and no dialog is
                        // shown.
                        JSONObject jsObj = JSON.parseObject(msg);
                        if (jsObj == null) {
                            return;
                        }
                        String data = jsObj.getString("dynamicProtocolDTO");

                        // The key is looked up inside the dynamicProtocolDTO string; if no open
                        // container matches, nothing is shown.
                        String containerId = DynamicConditionUtils.findOpenConditionKey(data, "autoCancelContainer");
                        if (!TextUtils.isEmpty(containerId)) {
                            // The whole raw response goes to the dialog, not only the protocol
                            // part.
                            activity.showCancelDynamicDialog(msg, containerId);
                        }
                    }
                });
    }

    /**
     * Fetches the order detail and returns it with isCheckStop passed through unchanged, so the
     * activity knows why it asked.
     */
    void getOrderDetail(String orderNo, boolean isCheckStop) {
        AutoDriveModel.getOrderDetail(orderNo)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        TrackUtil2.trackEvent("F400012");
                        // On failure the event is tracked and the activity gets a null order.
                        activity.getOrderDetailCallback(null, isCheckStop);
                    }

                    @Override
                    protected void onCCSuccess(String t) {
                        AutoOrder order = JSON.parseObject(t, AutoOrder.class);
                        // The raw JSON is kept on the parsed order alongside the mapped fields.
                        order.setOriginalJson(t);
                        activity.getOrderDetailCallback(order, isCheckStop);
                    }
                });
    }

    /**
     * Checks the door-command result; source 1 adds a second check on openDoorStatus, while any
     * other source treats OPEN as an unlock that has already finished.
     */
    void queryDoorResult(String orderNo, CaocaoLatLng caocaoLatLng, int source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        LocationInfo info = AppSettings.getCurrentLocation();
        // The app's current location wins; the passed coordinate is used only when that is
        // unknown, and if both are missing no customer position is sent.
        if (info != null) {
            map.put("customerLt", info.getLat() + "");
            map.put("customerLg", info.getLng() + "");
        } else if (caocaoLatLng != null) {
            map.put("customerLt", caocaoLatLng.getLat() + "");
            map.put("customerLg", caocaoLatLng.getLng() + "");
        }

        AutoDriveModel.queryDoorCommandResult(map)
                .bindLifecycle(this)
                .setRetryCount(2)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject != null) {
                            String doorStatus = jsonObject.getString("unlockDoorStatus");//关门：CLOSE；开门：OPEN
                            // Values other than CLOSE and OPEN fall to default and change nothing
                            // on screen.
                            switch (doorStatus) {
                                case "CLOSE":
                                    activity.showLockView();
                                    break;
                                case "OPEN":
                                    // For example, with source 1 and unlockDoorStatus OPEN, the
                                    // same response is read again: openDoorStatus CLOSE shows the
                                    // open-door view, and OPEN shows success with true.
                                    if(source == 1){
                                        processDoorStatus(s);
                                    }else {
                                        activity.showOpenSuccessView(false);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Re-parses the door response already received and maps openDoorStatus to a view; a missing or
     * unknown value shows nothing.
     */
    private void processDoorStatus(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject != null) {
            String state = jsonObject.getString("openDoorStatus");
            if (state == null) {
                return;
            }
            switch (state) {
                case "CLOSE":
                    activity.showOpenDoorView();
                    break;
                case "OPEN":
                    activity.showOpenSuccessView(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills a UXPayUIParam from the bill fields plus user, environment, location city and device
     * pay type, then opens the cashier with the callback; the three balance flags are passed
     * through as given.
     */
    public static void toPayForAutoCar(Activity activity, String payToken, String billNo, String bizTradeNo, int tradeLine,
                                       long orderNo, boolean isBalancePayInFront, boolean isBalancePaySelected, boolean isBalanceEnough, int bizLine,
                                       PayCallback callback) {
        UXPayUIParam uxPayUIParam = new UXPayUIParam();
        uxPayUIParam.setPayToken(payToken);
        uxPayUIParam.setBillNo(billNo);
        uxPayUIParam.setUserNo(UserPrefs.getUser().getId());
        uxPayUIParam.setBaseUrl(EnvHelper.getBaseCap());
        // A bizLine of 0 becomes trade type 1, and any other value is used as is.
        uxPayUIParam.setTradeType(bizLine == 0 ? 1 : bizLine);
        uxPayUIParam.setBizLine(tradeLine);
        uxPayUIParam.setTerminalType(1);
        uxPayUIParam.setUserType("1");
        uxPayUIParam.setSubPayType(PhonePayStatus.getMySeType());
        uxPayUIParam.setCityCode(AppSettings.getLocationCityCode());
        uxPayUIParam.setRechargePhone("");
        // The numeric order number is sent to the cashier as text.
        uxPayUIParam.setOrderNo(orderNo + "");
        uxPayUIParam.setAliPayReturnUrl("com.example.user.vip://app.example/freesecret");
        //招商银行
        uxPayUIParam.setZhaoShangReturnUrl("com.example.user.vip://paysdk:9000");
        //建设银行
        uxPayUIParam.setJianSheReturnUrl("comccbpayYOUR_MERCHANT_IDexampleuserpay");
        uxPayUIParam.setBizTradeNo(bizTradeNo);
        uxPayUIParam.setBalancePayInFront(isBalancePayInFront);
        uxPayUIParam.setBalancePaySelected(isBalancePaySelected);
        uxPayUIParam.setBalanceEnough(isBalanceEnough);
        uxPayUIParam.setPayUseTradeTypeAndTerminalType(true);
        PayUiLauncher.startPayUiWithoutExt(activity, uxPayUIParam, callback);
    }

    /**
     * Requests a bill for the order and, unless it is already paid, opens the cashier through
     * toPayForAutoCar.
     */
    public void toPay(Activity activity, AutoOrder order, PayCallback callback) {
        // Set to true by ADSHomeActivity.initContent; it picks the BPS bill endpoint over the
        // autopilot one.
        boolean isBps = ConfirmPageRouter.getSchumacherEnabled();
        (isBps ? AutoDriveModel.pushBillBps(order.getOrderNo())
                : AutoDriveModel.pushBillAutopilot(order.getOrderNo()))
                .bindLifecycle(this)
                .setRetryCount(2)
                .subscribe(new ActivityBizSubscriber<String>(activity, true) {
                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                    }

                    @Override
                    protected void onCCSuccess(String json) {
                        // A null body shows a retry toast and does not reach the callback.
                        if (json == null) {
                            ToastUtil.showMessage("请稍后重试");
                            return;
                        }
                        try {
                            JSONObject jsonObject = JSON.parseObject(json);
                            // When isPayFinished is 1, the cashier is not opened and the
                            // callback's onPayCancle is called with null.
                            if (jsonObject.getIntValue("isPayFinished") == 1) {
                                callback.onPayCancle(null);
                                return;
                            }

                            String payToken = jsonObject.getString("payToken");
                            String billNo = jsonObject.getString("cashierBillNo");
                            String bizTradeNo = jsonObject.getString("bizTradeNo");
                            // A missing trade number is sent as an empty string rather than null.
                            bizTradeNo = TextUtils.isEmpty(bizTradeNo) ? "" : bizTradeNo;
                            int bizLine = jsonObject.getIntValue("cashierBizLine");//全局业务线
                            int tradeLine = jsonObject.getIntValue("tradeType");

                            // All three balance flags are false here.
                            toPayForAutoCar(activity, payToken, billNo, bizTradeNo, bizLine,
                                    order.getOrderNo(), false, false, false, tradeLine, callback);
                        } catch (Exception e) {
                            // A parse failure is only printed, so the callback is never called on
                            // this path.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the scanned code for verification and reports only whether it succeeded, as true or
     * false.
     */
    void verifyQrCode(String qrCode) {
        AutoDriveModel.verifyQrCode(qrCode)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        activity.verifyQrCodeCallback(false);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        activity.verifyQrCodeCallback(true);
                    }
                });
    }

    /**
     * Polls the vehicle position; a null result is tracked with the order number as param1 and is
     * still passed on to the activity.
     */
    public void queryDriverLocation(final String orderNo) {
        AutoDriveModel.getVehicleLocation(orderNo)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<OrderVehicleLocation>() {

                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        TrackUtil2.trackEvent("F400009");
                    }

                    @Override
                    protected void onCCSuccess(OrderVehicleLocation orderVehicleLocation) {
                        if(orderVehicleLocation == null){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("param1", orderNo);
                            TrackUtil2.trackEventWithParams("F400010", "", map);
                        }
                        activity.onQueryDriverLocation(orderVehicleLocation);
                    }
                });
    }

    /**
     * 行程途径点查询
     */
    public void queryOrderRouteV2(String orderNo, final boolean isPassDestOff) {
        // A route that is null or has an empty midpoint is tracked with the order number, then
        // still passed to the activity.
        AutoDriveModel.getOrderRoute(orderNo)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<OrderRoute>() {

                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        TrackUtil2.trackEvent("F400008");
                    }

                    @Override
                    protected void onCCSuccess(OrderRoute orderRoute) {
                        if (orderRoute == null
                                || TextUtils.isEmpty(orderRoute.getMidPoint())) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("param1", orderNo);
                            TrackUtil2.trackEventWithParams("F400011", "", map);
                        }
                        activity.onQueryOrderRouteV2(orderRoute);
                    }
                });
    }

    /**
     * Asks for the safety-reminder popup for the "waitDialog" container; triggerWay is sent as the
     * trigger mode in text form.
     */
    public void queryPopupContent(String orderNo, int triggerWay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("popUpType", "SAFE_REMIND");
        map.put("containerId", "waitDialog");
        map.put("triggerMode", triggerWay + "");
        AutoDriveModel.getPopupContent(map)
                .bindLifecycle(this)
                .setRetryCount(2)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        // The dialog opens only when a non-null response has an open "waitDialog"
                        // condition in its dynamicProtocol.
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject != null) {
                            String dynamicProtocol = jsonObject.getString("dynamicProtocol");
                            String containerId = DynamicConditionUtils.findOpenConditionKey(dynamicProtocol, "waitDialog");
                            if (!TextUtils.isEmpty(containerId)) {
                                JSONObject json = new JSONObject();
                                // The whole response is wrapped under a "data" key before it goes
                                // to the dialog.
                                json.put("data", jsonObject);
                                activity.showDynamicDialog(json, containerId);
                            }
                        }
                    }
                });
    }

    /**
     * 合并多个接口
     */
    public void zipOrderDetail(String orderNo) {
        // zip emits once, after each source has emitted one item; since each source below turns
        // failure into null, a failed request gives a null field instead of failing the whole zip.
        Observable.zip(orderRouteObservable(orderNo), orderVehicleLocationObservable(orderNo), autoOrderObservable(orderNo),
                new Func3<OrderRoute, OrderVehicleLocation, AutoOrder, OrderDetailZip>() {
                    @Override
                    public OrderDetailZip call(OrderRoute orderRoute, OrderVehicleLocation orderVehicleLocation, AutoOrder autoOrder) {
                        OrderDetailZip orderDetailZip = new OrderDetailZip();
                        orderDetailZip.setAutoOrder(autoOrder);
                        orderDetailZip.setOrderRoute(orderRoute);
                        orderDetailZip.setOrderVehicleLocation(orderVehicleLocation);
                        return orderDetailZip;
                    }
                })
                .subscribe(new BaseSubscriber<OrderDetailZip>() {

                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onSuccess(OrderDetailZip orderDetailZip) {
                        activity.zipOrderDetail(orderDetailZip);
                    }

                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        // Reached only if the combined stream itself fails; the activity then gets
                        // null in place of the whole bundle.
                        activity.zipOrderDetail(null);
                    }
                });
    }

    //行程途径点查询
    private Observable<OrderRoute> orderRouteObservable(String orderNo) {
        // Wraps one route request as a single-item Observable: it emits the route, or null on
        // failure, and then completes.
        return Observable.create(new Observable.OnSubscribe<OrderRoute>() {
            @Override
            public void call(final Subscriber<? super OrderRoute> subscriber) {
                AutoDriveModel.getOrderRoute(orderNo + "")
                        .bindLifecycle(OrderDetailPresenter.this)
                        .subscribe(new BaseBizSubscriber<OrderRoute>() {
                            @Override
                            protected void onFailed(int cccode, String cause) {
                                super.onFailed(cccode, cause);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onCCSuccess(OrderRoute orderRoute) {
                                subscriber.onNext(orderRoute);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    //司机车辆位置查询
    private Observable<OrderVehicleLocation> orderVehicleLocationObservable(String orderNo) {
        // Same pattern for the vehicle position: one item, either the position or null, then
        // completion.
        return Observable.create(new Observable.OnSubscribe<OrderVehicleLocation>() {
            @Override
            public void call(final Subscriber<? super OrderVehicleLocation> subscriber) {
                AutoDriveModel.getVehicleLocation(orderNo + "")
                        .bindLifecycle(OrderDetailPresenter.this)
                        .subscribe(new BaseBizSubscriber<OrderVehicleLocation>() {
                            @Override
                            protected void onFailed(int cccode, String cause) {
                                super.onFailed(cccode, cause);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onCCSuccess(OrderVehicleLocation orderVehicleLocation) {
                                subscriber.onNext(orderVehicleLocation);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    //订单详情
    private Observable<AutoOrder> autoOrderObservable(String orderNo) {
        // Same pattern for the order detail, which is parsed from JSON and keeps its raw text, or
        // null on failure.
        return Observable.create(new Observable.OnSubscribe<AutoOrder>() {
            @Override
            public void call(final Subscriber<? super AutoOrder> subscriber) {
                AutoDriveModel.getOrderDetail(orderNo + "")
                        .bindLifecycle(OrderDetailPresenter.this)
                        .subscribe(new BaseBizSubscriber<String>() {
                            @Override
                            protected void onFailed(int cccode, String cause) {
                                super.onFailed(cccode, cause);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onCCSuccess(String strAutoOrder) {
                                AutoOrder autoOrder = JSON.parseObject(strAutoOrder, AutoOrder.class);
                                autoOrder.setOriginalJson(strAutoOrder);
                                subscriber.onNext(autoOrder);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Uploads one track point and does not wait for the result; both outcomes are ignored, and
     * onFailed skips the base handler.
     */
    public void trackAndUploadPosition(int trackType, String orderNo, String driverId, String vehicleId,
                                       double lat, double lon) {
        AutoDriveModel.uploadTrack(trackType, orderNo, driverId, vehicleId, lat, lon)
                .bindLifecycle(OrderDetailPresenter.this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int cccode, String cause) {

                    }

                    @Override
                    protected void onCCSuccess(String strAutoOrder) {
                    }
                });
    }

    /**
     * Loads rating info for the order; failures are toasted and never reach the activity.
     */
    public void queryRateInfo(final long orderId) {
        AutoDriveModel.queryEvaluateInfo(orderId)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<EvaluateInfo>() {
                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        ToastUtil.showMessage(cause);
                    }

                    @Override
                    protected void onCCSuccess(EvaluateInfo entity) {
                        activity.onQueryRateInfo(entity);
                    }
                });
    }

    /**
     * 服务评价
     *
     * @param orderNo
     * @param rateScore
     * @param rateLabelIds 已选中的标签id字符串，标签id间用','间隔拼接
     */
    public void rateDriver(String orderNo, int rateScore, String rateLabelIds, final String tags, String managerId, final int templateId, String remarksId, String otherInput) {
        // Submits the rating with two retries; business codes 60006 and 60003 are treated like
        // success.
        AutoDriveModel.submitOrderEvaluate(orderNo, rateScore, rateLabelIds, tags, managerId, templateId, remarksId, otherInput)
                .bindLifecycle(this)
                .setRetryCount(2)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected boolean onBizError(BaseEntity bizError) {
                        // Both codes call rateSuccess, toast any non-empty server message and
                        // return true; any other code goes to the base handler.
                        if (bizError.code == 60006) {//已评价成功
                            activity.rateSuccess();
                            if (!TextUtils.isEmpty(bizError.message))
                                ToastUtil.showMessage(bizError.message);
                            return true;
                        } else if (bizError.code == 60003) {
                            activity.rateSuccess();
                            if (!TextUtils.isEmpty(bizError.message))
                                ToastUtil.showMessage(bizError.message);
                            return true;
                        }
                        return super.onBizError(bizError);
                    }

                    @Override
                    protected void onFailed(int cccode, String cause) {
                        super.onFailed(cccode, cause);
                        // A real failure calls rateFail and toasts the cause.
                        activity.rateFail();
                        ToastUtil.showMessage(cause);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        activity.rateSuccess();
                    }
                });
    }

    /**
     * Fetches the labels for a rating template with two retries and passes the raw response string
     * to the activity without parsing it.
     */
    public void queryEvaluateLabel(long templateId) {
        AutoDriveModel.queryEvaluateLabel(templateId)
                .bindLifecycle(this)
                .setRetryCount(2)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        activity.onQueryEvaluateLabel(s);
                    }
                });
    }

}
