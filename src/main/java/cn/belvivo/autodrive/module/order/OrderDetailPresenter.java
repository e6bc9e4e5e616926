/*
 * Connects the order detail screen to the AutoDriveModel network calls for a single order: loading
 * the order, its route and the vehicle position, door unlock results, cancelling, rating, pop-ups,
 * QR checks and paying the bill. Each method builds its request, binds it to this presenter with
 * bind(this), subscribes, and hands the parsed result, or often null, to a callback on mView. The
 * only instance state is mView, set in the constructor and used by the callbacks. Paying takes two
 * steps: toPay asks the server for a bill, then toPayForAutoCar opens the payment UI.
 * zipOrderDetail runs three lookups and merges them; each lookup turns a failure into null, so one
 * failed lookup gives a null field instead of a failed result.
 */
package cn.belvivo.autodrive.module.order;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.payui.PayUiLauncher;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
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

public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    //成功
    public static final String SUCCESS_STATUS = "OPEN";
    //失败
    public static final String FAIL_STATUS = "CLOSE";

    /**
     * 锁门状态
     */
    public static final String LOCK_DOOR_STATUS = "UNLOCK_DOOR";
    /**
     * 开门状态
     */
    public static final String OPEN_DOOR_STATUS = "OPEN_DOOR";

    /**
     * Set once in the constructor and used by the success and failure callbacks without a null
     * check, so the activity passed in must not be null.
     */
    private OrderDetailActivity mView;

    /**
     * Container key passed to DynamicConditionUtils.findOpenConditionKey in getCancelInfo to pick
     * the protocol for the cancel dialog.
     */
    public static final String CANCEL_CONTAINER = "autoCancelContainer";

    public OrderDetailPresenter(OrderDetailActivity view) {

        mView = view;

    }


    /**
     * Fetches the order as a raw JSON string and parses it with fastjson into AutoOrder; isFirstIn
     * is passed through unchanged so the view can tell the first load from a refresh.
     */
    @Override
    void getOrderDetail(final String orderNo, boolean isFirstIn) {

        AutoDriveModel.getOrderDetail(orderNo).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                TrackUtil2.sendEvent("F400012");

                // On failure the view still gets a callback, with a null order, so
                // getOrderDetailCallback has to handle null.
                mView.getOrderDetailCallback(null, isFirstIn);
            }

            @Override
            protected void onCCSuccess(String s) {

                final AutoOrder order = JSON.parseObject(s, AutoOrder.class);

                mView.getOrderDetailCallback(order, isFirstIn);

            }
        });


    }


    /**
     * Empty on purpose; nothing loads here, and data is fetched when the view calls the query
     * methods.
     */
    @Override
    public void start() {

    }


    /**
     * Unlike getOrderDetail, a failed request only sends a tracking event and the view gets no
     * callback.
     */
    public void queryDriverLocation(final String orderNo) {

        AutoDriveModel.getVehicleLocation(orderNo).bind(this).subscribe(new BaseBizSubscriber<OrderVehicleLocation>() {

            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                TrackUtil2.sendEvent("F400009");
            }

            @Override
            protected void onCCSuccess(OrderVehicleLocation orderVehicleLocation) {
                // A successful but empty response is tracked with the order number as param1, and
                // the null is then still forwarded to the view.
                if (orderVehicleLocation == null) {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("param1", orderNo);
                    TrackUtil2.event("F400010", "" , params);
                }

                mView.onQueryDriverLocation(orderVehicleLocation);
            }

        });

    }

    /**
     * Sends the position and forgets the result: both callbacks are empty, and onFailed does not
     * call super, so the base failure handling is skipped too.
     */
    public void trackAndUploadPosition(int index, String positionAddress, String positionLng, String positionLat, double locationLat, double locationLng) {
        AutoDriveModel.uploadTrack(index, positionAddress, positionLng, positionLat, locationLat, locationLng).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
            }

            @Override
            protected void onFailed(int errCode, String message) {
            }
        });
    }

    public void queryOrderRouteV2(final String orderNo, boolean isFirstIn) {

        AutoDriveModel.getOrderRoute(orderNo).bind(this).subscribe(new BaseBizSubscriber<OrderRoute>() {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                TrackUtil2.sendEvent("F400008");
            }

            @Override
            protected void onCCSuccess(OrderRoute orderRoute) {
                // Treats a missing route and a route with an empty midpoint the same way for
                // tracking, yet forwards either one to the view unchanged.
                if (orderRoute == null || TextUtils.isEmpty(orderRoute.getMidPoint())) {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("param1", orderNo);
                    TrackUtil2.event("F400011", "" , params);
                }
                mView.onQueryOrderRouteV2(orderRoute);
            }

        });

    }

    /**
     * 查询司乘评价标签
     *
     */
    public void queryEvaluateLabel(final long orderNo) {

        // retry(2) resubscribes after an error up to two more times, giving at most three
        // attempts; onFailed is not overridden, so the view hears nothing when all of them fail.
        AutoDriveModel.queryEvaluateLabel(orderNo).bind(this).retry(2).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onCCSuccess(String s) {
                mView.onQueryEvaluateLabel(s);
            }

        });

    }

    @Override
    void queryDoorResult(final String orderNo, CaocaoLatLng lastLocation, final int canOpenDoor) {

        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        // Picks coordinates in order: the stored current location first, then the lastLocation
        // argument, and if both are null the request goes out with orderNo only.
        LocationInfo info = AppSettings.getCurrentLocation();
        if (info != null) {
            params.put("customerLt", info.getLat() + "");
            params.put("customerLg", info.getLng() + "");

        } else {

            if (lastLocation != null) {
                params.put("customerLt", lastLocation.getLat() + "");
                params.put("customerLg", lastLocation.getLng() + "");
            }

        }
        // Retried up to two more times on error, like the other status queries.
        AutoDriveModel.queryDoorCommandResult(params).bind(this).retry(2).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {

                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject != null) {

                    String result = jsonObject.getString("unlockDoorStatus");

                    // Example: {"unlockDoorStatus":"OPEN","openDoorStatus":"CLOSE"} with
                    // canOpenDoor 1 goes to processDoorStatus and shows the open-door view; the
                    // same body with canOpenDoor 0 shows the success view with false; "CLOSE"
                    // shows the lock view; any other value does nothing.
                    switch (result) {

                        case SUCCESS_STATUS://开门成功
                            if (canOpenDoor == 1) {
                                processDoorStatus(s);
                            } else {
                                mView.showOpenSuccessView( false);
                            }
                            break;
                        case FAIL_STATUS://开门失败
                            mView.showLockView();
                            break;
                    }

                }

            }
        });
    }

    /**
     * 处理门状态
     */
    private void processDoorStatus(String s) {

        // Parses the raw string again instead of taking the caller's JSONObject; the
        // openDoorStatus field is read only on this path.
        JSONObject jsonObject = JSON.parseObject(s);
        if (jsonObject == null) {
            return;
        }

        String result = jsonObject.getString("openDoorStatus");
        // A missing openDoorStatus returns before the switch, and a value other than OPEN or CLOSE
        // matches no case, so in both cases the view is left as it was.
        if (result == null) {
            return;
        }

        switch (result) {

            case SUCCESS_STATUS://开门成功
                mView.showOpenSuccessView( true);
                break;
            case FAIL_STATUS://开门失败
                mView.showOpenDoorView();
                break;

        }

    }


    @Override
    void cancelOrder(final String orderNo, String data) {

        // operatorType and reasonType are fixed at "1", and operatorNo is the logged-in user's id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("operatorType", "1");
        params.put("orderNo", orderNo);
        params.put("reasonType", "1");
        params.put("operatorNo", UserHelper.getUserInfo().getId());
        // Called after every parameter has been put, so all of them are in the map when it signs.
        RequestSigner.sign(params);
        // The progress dialog is tied to whatever activity ForegroundTracker reports on top, not
        // to mView.
        AutoDriveModel.cancelDemand(params).bind(this).subscribe(new DialogSubscriber<String>(ForegroundTracker.getTopActivity()) {
            @Override
            protected void onFailed(int errCode, String message) {
                ToastUtil.showMessage(message);
                mView.cancelResult(false, "1", orderNo);
            }

            @Override
            protected void onCCSuccess(String jsonObject) {

                // An empty body counts as a successful cancel with isFreeRevoke "1" and the
                // caller's order number.
                if (TextUtils.isEmpty(jsonObject)) {
                    mView.cancelResult(true, "1", orderNo);
                } else {

                    // Any error while reading the body, including a null object from parseObject,
                    // falls back to the same defaults as an empty body; fields that are simply
                    // absent come through as null instead.
                    try {
                        JSONObject object = JSON.parseObject(jsonObject);
                        String isFreeRevoke = object.getString("isFreeRevoke");
                        String orderId = object.getString("orderNo");
                        mView.cancelResult(true, isFreeRevoke, orderId);
                    } catch (Throwable e) {
                        mView.cancelResult(true, "1", orderNo);
                    }
                }
            }
        });

    }

    @Override
    public void getCancelInfo(String orderNo, String source, Long waitTime) {

        // Optional inputs are left out when absent: an empty source and a null waitTime add no
        // keys, and the coordinates are sent only if a current location is known.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        if (!TextUtils.isEmpty(source)) {
            // source is sent under waitPickedUpTime and waitTime under waitPickedUpDistance,
            // exactly as these keys are named.
            params.put("waitPickedUpTime", source);
        }

        if (waitTime != null) {
            params.put("waitPickedUpDistance", String.valueOf(waitTime));
        }

        LocationInfo location = AppSettings.getCurrentLocation();

        if (location != null) {
            params.put("lg", String.valueOf(location.getLng()));
            params.put("lt", String.valueOf(location.getLat()));
        }

        RequestSigner.sign(params);
        AutoDriveModel.canFreeRevoke(params).bind(this).subscribe(new ActivityBizSubscriber<String>(mView, true) {
            @Override
            protected void onCCSuccess(String s) {

                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject == null) {
                    return;
                }

                // The dialog opens only when dynamicProtocolDTO yields an open condition key for
                // CANCEL_CONTAINER; otherwise a successful response shows nothing, and the view
                // gets the whole raw response string.
                String dynamicProtocolDTO = jsonObject.getString("dynamicProtocolDTO");

                String dynamicProtocol = DynamicConditionUtils.findOpenConditionKey(dynamicProtocolDTO, CANCEL_CONTAINER);

                if (!TextUtils.isEmpty(dynamicProtocol)) {
                    mView.showCancelDynamicDialog(s, dynamicProtocol);
                }

            }
        });

    }


    /**
     * 查询评价信息
     *
     */
    public void queryRateInfo(final long orderNo) {

        // A failure shows the server message as a toast after the base handling; a success
        // forwards the EvaluateInfo as is.
        AutoDriveModel.queryEvaluateInfo(orderNo).bind(this).subscribe(new BaseBizSubscriber<EvaluateInfo>() {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(EvaluateInfo evaluateInfo) {
                mView.onQueryRateInfo(evaluateInfo);
            }
        });

    }

    public void rateDriver(String orderNo, int score, String tagId, String content, String terminate, int timeCost, String estimateId, String isAutoScore) {

        // Retried up to two more times on error; the three callbacks below split results into
        // handled business codes, failures and success.
        AutoDriveModel.submitOrderEvaluate(orderNo, score, tagId, content, terminate, timeCost, estimateId, isAutoScore).bind(this).retry(2).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Business codes 60006 and 60003 are handled as a successful rating: the view gets
                // rateSuccess, a non-empty message is toasted, and true is returned. Example: code
                // 60003 with a message gives rateSuccess plus a toast; code 60001 goes to
                // super.onBizError.
                if (baseEntity.code == 60006) {
                    mView.rateSuccess();
                    if (!TextUtils.isEmpty(baseEntity.message)) {
                        ToastUtil.showMessage(baseEntity.message);
                    }
                    return true;
                }
                if (baseEntity.code == 60003) {
                    mView.rateSuccess();
                    if (!TextUtils.isEmpty(baseEntity.message)) {
                        ToastUtil.showMessage(baseEntity.message);
                    }
                    return true;
                }

                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                // rateFail is reported before the toast, after the base failure handling has run.
                mView.rateFail();
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String s) {
                mView.rateSuccess();

            }
        });

    }

    /**
     * Which bill endpoint is used depends on ConfirmPageRouter.getSchumacherEnabled(); both take
     * the order number, and the request is retried up to two more times.
     */
    public void toPay(final Activity activity, final AutoOrder autoOrder, final PayResultCallback callBack) {

        (ConfirmPageRouter.getSchumacherEnabled() ? AutoDriveModel.pushBillBps(autoOrder.getOrderNo())
                : AutoDriveModel.pushBillAutopilot(autoOrder.getOrderNo())).bind(this).retry(2).subscribe(new ActivityBizSubscriber<String>(activity, true) {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
            }

            @Override
            protected void onCCSuccess(String s) {

                if (s == null) {
                    ToastUtil.showMessage("请稍后重试");
                    return;
                }

                try {
                    JSONObject json = JSON.parseObject(s);
                    // An already paid bill skips the payment UI and reports through onPayCancle
                    // with null.
                    if (json.getIntValue("isPayFinished") == 1) {
                        callBack.onPayCancle(null);
                        return;
                    }
                    String payToken = json.getString("payToken");
                    String cashierBillNo = json.getString("cashierBillNo");
                    String bizTradeNo = json.getString("bizTradeNo");
                    // fastjson getIntValue returns 0 for a missing key, so a missing tradeType
                    // reaches toPayForAutoCar as 0 and becomes 1 there; bizTradeNo is instead set
                    // to an empty string here.
                    if (bizTradeNo == null) {
                        bizTradeNo = "";
                    }
                    int cashierBizLine = json.getIntValue("cashierBizLine");
                    int tradeType = json.getIntValue("tradeType");

                    // The three balance flags are always false on this path, and any exception
                    // while reading the body stops the flow here without calling callBack.
                    OrderDetailPresenter.toPayForAutoCar(activity, payToken, cashierBillNo, bizTradeNo, cashierBizLine, autoOrder.getOrderNo(), false, false, false, tradeType, callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Static, so it can be called without a presenter; it fills UXPayUIParam from its arguments
     * plus the current user id, base URL, location city code and device pay subtype, then opens
     * the payment UI, which reports back through callBack.
     */
    public static void toPayForAutoCar(final Activity activity, final String payToken, String cashierBillNo, String bizTradeNo,
                                       int cashierBizLine,
                                       final long orderNo,
                                       final boolean balancePayInFront,
                                       final boolean balancePaySelected,
                                       final boolean balanceEnough,
                                       int tradeType,
                                       PayResultCallback callBack) {

        UXPayUIParam payUIParam = new UXPayUIParam();
        payUIParam.setPayToken(payToken);
        payUIParam.setBillNo(cashierBillNo);
        payUIParam.setUserNo(UserPrefs.getUser().getId());
        payUIParam.setBaseUrl(EnvHelper.getBaseCap());
        // tradeType 为 0 时按 1 处理
        payUIParam.setTradeType(tradeType == 0 ? 1 : tradeType);
        payUIParam.setBizLine(cashierBizLine);
        // Terminal type 1 and user type "1" are fixed for every payment started here.
        payUIParam.setTerminalType(1);
        payUIParam.setUserType("1");
        payUIParam.setSubPayType(PhonePayStatus.getMySeType());
        payUIParam.setCityCode(AppSettings.getLocationCityCode());//cityCode
        payUIParam.setRechargePhone(""); //充值页面的手机号
        payUIParam.setOrderNo(orderNo + ""); //订单id
        payUIParam.setAliPayReturnUrl("com.example.user.vip://pay.example/freesecret");
        payUIParam.setZhaoShangReturnUrl("com.example.user.vip://paysdk:9000");
        payUIParam.setJianSheReturnUrl("com" + "ccb" + "pay" + "YOUR_MERCHANT_ID" + "example" + "userpay");
        payUIParam.setBizTradeNo(bizTradeNo);
        payUIParam.setBalancePayInFront(balancePayInFront);
        payUIParam.setBalancePaySelected(balancePaySelected);
        payUIParam.setBalanceEnough(balanceEnough);
        payUIParam.setPayUseTradeTypeAndTerminalType(true);
        PayUiLauncher.startPayUiWithoutExt(activity, payUIParam, callBack);
    }

    public void queryPopupContent(String orderNo, int triggerMode) {

        // popUpType and containerId are fixed, and the container id "waitDialog" is the same key
        // later passed to findOpenConditionKey.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("popUpType", "SAFE_REMIND");
        params.put("containerId", "waitDialog");
        params.put("triggerMode", triggerMode + "");

        AutoDriveModel.getPopupContent(params).bind(this).retry(2).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);

                if (jsonObject != null) {

                    // The dynamicProtocol field is read into popUpId and then matched against the
                    // waitDialog container.
                    String popUpId = jsonObject.getString("dynamicProtocol");

                    String dynamicProtocol = DynamicConditionUtils.findOpenConditionKey(popUpId, "waitDialog");

                    if (!TextUtils.isEmpty(dynamicProtocol)) {
                        // Unlike getCancelInfo, the view gets the parsed response wrapped under a
                        // "data" key: a body {"a":1} becomes {"data":{"a":1}}.
                        JSONObject data = new JSONObject();
                        data.put("data", jsonObject);
                        mView.showDynamicDialog(data, dynamicProtocol);
                    }

                }

            }

        });
    }

    @Override
    void verifyQrCode(String qrCode) {

        // Reports only true or false to the view; no detail from the response is passed on.
        AutoDriveModel.verifyQrCode(qrCode).bind(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                mView.verifyQrCodeCallback(false);
            }

            @Override
            protected void onCCSuccess(String s) {
                mView.verifyQrCodeCallback(true);
            }
        });

    }

    /**
     * 失败时发出 null，供合并请求使用
     */
    private Observable<AutoOrder> autoOrderObservable(final String orderNo) {
        // Wraps the request in Observable.create, so nothing is sent until zip subscribes; each
        // path emits exactly one item and then completes, which lets zip pair one value from each
        // source.
        return Observable.create(new Observable.OnSubscribe<AutoOrder>() {
            @Override
            public void call(Subscriber<? super AutoOrder> subscriber) {
                AutoDriveModel.getOrderDetail("" + orderNo).bind(OrderDetailPresenter.this).subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String message) {
                        super.onFailed(errCode, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        AutoOrder order = JSON.parseObject(s, AutoOrder.class);
                        subscriber.onNext(order);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Same pattern as autoOrderObservable: a failed route lookup emits null and completes instead
     * of erroring.
     */
    private Observable<OrderRoute> orderRouteObservable(final String orderNo) {
        return Observable.create(new Observable.OnSubscribe<OrderRoute>() {
            @Override
            public void call(Subscriber<? super OrderRoute> subscriber) {
                AutoDriveModel.getOrderRoute("" + orderNo).bind(OrderDetailPresenter.this).subscribe(new BaseBizSubscriber<OrderRoute>() {
                    @Override
                    protected void onFailed(int errCode, String message) {
                        super.onFailed(errCode, message);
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

    /**
     * Same pattern again for the vehicle location, so a failure here gives a null location in the
     * merged result.
     */
    private Observable<OrderVehicleLocation> orderVehicleLocationObservable(final String orderNo) {
        return Observable.create(new Observable.OnSubscribe<OrderVehicleLocation>() {
            @Override
            public void call(Subscriber<? super OrderVehicleLocation> subscriber) {
                AutoDriveModel.getVehicleLocation("" + orderNo).bind(OrderDetailPresenter.this).subscribe(new BaseBizSubscriber<OrderVehicleLocation>() {
                    @Override
                    protected void onFailed(int errCode, String message) {
                        super.onFailed(errCode, message);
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

    /**
     * Zip waits for one item from each of the three sources and then builds one OrderDetailZip;
     * since the sources emit null on failure, the view may get a zip with null fields, and a null
     * zip from onFailed.
     */
    public void zipOrderDetail(String orderNo) {

        // The argument order route, location, order has to match the parameter order of the Func3
        // below.
        Observable.zip(orderRouteObservable(orderNo), orderVehicleLocationObservable(orderNo), autoOrderObservable(orderNo),
                new Func3<OrderRoute, OrderVehicleLocation, AutoOrder, OrderDetailZip>() {
                    @Override
                    public OrderDetailZip call(OrderRoute orderRoute, OrderVehicleLocation orderVehicleLocation, AutoOrder autoOrder) {
                        OrderDetailZip zip = new OrderDetailZip();
                        zip.setAutoOrder(autoOrder);
                        zip.setOrderRoute(orderRoute);
                        zip.setOrderVehicleLocation(orderVehicleLocation);
                        return zip;
                    }
                }).subscribe(new BaseSubscriber<OrderDetailZip>() {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                mView.zipOrderDetail(null);
            }

            @Override
            protected void onSuccess(OrderDetailZip zip) {
                mView.zipOrderDetail(zip);
            }

            // Left empty so that finishing the merged request triggers no extra work.
            @Override
            protected void onFinish() {

            }
        });

    }


}
