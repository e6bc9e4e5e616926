/*
 * Runs the payment page's requests. It takes results from a PayApi and reports them to a
 * BasePayFragment. The usual path is fetchTripInfo, then TripInfoCallback, which stores tip and
 * orderType on this presenter. After a short delay a RefreshRunnable calls loadPullBill. On
 * success, loadPullBill binds the bill and then loads driver menus and the dynamic message bar.
 * The purchase, confirm and pay methods each send one request and, depending on the result code,
 * ask the view to refresh the bill or show the order status. The api field must be assigned before
 * any request method is called.
 */
package cn.belvivo.common.pay.order.ui;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CouponBoxInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.PullBill;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

public abstract class PayPresenter<T extends PayApi> extends PayBaseActivity {

    /**
     * Not assigned in this class. It must be set by the owner or a subclass, or every request
     * method fails.
     */
    public T api;
    public BasePayFragment view;
    /**
     * Shared with TripInfoCallback, which posts the delayed pull-bill reload on it. cancel()
     * clears that reload.
     */
    Handler handler;
    /**
     * Written by TripInfoCallback from the trip info and attached to each PullBill that
     * loadPullBill parses.
     */
    String tip;
    /**
     * Order type taken from the trip info's bill. loadPullBill passes it to loadDynamicProtocol.
     */
    int orderType;

    public PayPresenter(BasePayFragment view) {
        // new Handler() binds to the looper of the constructing thread, so the presenter must be
        // built on a looper thread such as the main thread.
        handler = new Handler();
        this.view = view;
        if (null == handler) {
            handler = new Handler();
        }
    }

    @Override
    public void start() {

    }

    public void cancel() {
        if (null != handler) {
            // A null token removes every pending callback, including a RefreshRunnable that is
            // still waiting to reload the bill.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 购买券包
     */
    public void buyCouponBox(int businessCode, final CouponBoxInfo mCouponBoxInfo, String cityCode, long orderId) {
        // All values are sent as strings. For example, businessCode 3 and orderId 1024 become "3"
        // and "1024". mCouponBoxInfo must not be null.
        HashMap<String, String> map = new HashMap<>();
        // 用户类型
        map.put("userType", "2");
        // 用户编号
        map.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        // 商品SpuNo
        map.put("spuNo", mCouponBoxInfo.getSpuNo());
        // 商品SkuNo
        map.put("skuNo", mCouponBoxInfo.getSkuNo());
        // 商品数量
        map.put("goodsNum", "1");
        //订单城市
        map.put("cityCode", cityCode);
        //业务线
        map.put("bizLine", businessCode + "");
        //拉账Id
        map.put("outTradeNo", orderId + "");



        // The dialog is dismissed in onFinish, so it closes whether the request succeeds or fails.
        view.showLoadingDialog(false);
        TrackUtil2.trackEvent("F548590", null);
        api.createCouponOrder(map).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                ToastUtil.showMessage(error);
                // Every failure undoes the coupon-box selection. The two codes below also make the
                // view reload the bill.
                view.revertCouponBox();
                if (code == 310019 || code == 310015) {
                    view.refreshBill();
                    view.revertCouponBox();
                    view.logStep("onFailed");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                view.dismissLoadingDialogs();
            }

            @Override
            protected void onCCSuccess(String data) {
                String orderNo = JSON.parseObject(data).getString("orderNo");
                // An empty order number is treated like a failure and rolls back the coupon-box
                // choice.
                if (!TextUtils.isEmpty(orderNo)) {
                    view.onPreOrderSuccess(orderNo);
                } else {
                    view.revertCouponBox();
                }
                TrackUtil2.trackEvent("F548591", null);
            }
        });
    }

    /**
     * 创建超级会员订单
     */
    public void buyVipPackage(PullBill.SuperVipPackage mPkg, int businessCode, String cityCode, long tradeId) {
        HashMap<String, String> map = new HashMap<>();
        // pkgId is always the fixed value "2", whatever package is passed in.
        map.put("pkgId", "2");
        // 包物类型
        map.put("pkgType", mPkg.getPkgType() + "");
        // 超级会员优惠券id
        map.put("couponId", mPkg.getCouponId());
        // 超级会员打折活动id
        if (mPkg.getDiscountActivityId() != 0) {
            // Sent only when non-zero. For example, 0 omits the key and 15 sends "15".
            map.put("discountActivityId", mPkg.getDiscountActivityId() + "");
        }
        // 超级会员骨干用户活动id
        map.put("bonesActivityId", mPkg.getBonesActivityId());
        map.put("cityCode", cityCode);
        map.put("bizLine", businessCode + "");
        map.put("outOrderNo", tradeId + "");
        map.put("terminalType", "1");

        view.showLoadingDialog(false);
        api.createVipOrder(map).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                ToastUtil.showMessage(error);
                // Unlike the coupon box, a failed VIP order reloads the bill instead of reverting
                // a selection.
                view.refreshBill();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                view.dismissLoadingDialogs();
            }

            @Override
            protected void onCCSuccess(String data) {
                String orderNo = JSON.parseObject(data).getString("orderNo");
                if (!TextUtils.isEmpty(orderNo)) {
                    view.onPreOrderSuccess(orderNo);
                } else {
                    view.refreshBill();
                }
            }
        });
    }

    void loadDynamicProtocol(final PullBill pullBill, int orderStatus) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Bill fields are added only when both the PullBill and its bill exist. The location city,
        // scene and container list are always sent.
        if (pullBill != null && pullBill.getBill() != null) {
            paramMap.put("cityCode", pullBill.getBill().getCostCityCode());
            paramMap.put("orderType", orderStatus + "");
            paramMap.put("orderNo", pullBill.getBill().getOrderNo() + "");
            paramMap.put("orderStatus", pullBill.getBill().getOrderStatus() + "");
        }
        paramMap.put("positionCityCode", AppSettings.getLocationCityCode());
        paramMap.put("functionScene", "pullBill");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add("pay_msg_containerid");
        // The container list is sent as a JSON array string holding the single id,
        // ["pay_msg_containerid"].
        paramMap.put("containerIds", jsonArray.toJSONString());

        api.getPullBillProtocol(paramMap).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                String dataStr = "";
                String commonDoc = "";
                if (jsonObject != null) {
                    dataStr = jsonObject.getString("dynamicProtocolDTO");
                    commonDoc = jsonObject.getString("commonDocDTO");
                }
                // 根据containerId找protocolRuleCode
                String protocolRuleCode = DynamicConditionUtils.findOpenConditionKey(dataStr, "pay_msg_containerid");
                // The message is shown only when both a rule code for the container and the common
                // document text are present.
                if (!TextUtils.isEmpty(protocolRuleCode) && !TextUtils.isEmpty(commonDoc)) {
                    com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                    // The whole response object, not only the extracted parts, is passed to the
                    // view under the key "data".
                    json.put("data", jsonObject);

                    view.showDynamicMsg(protocolRuleCode, json);
                }
            }
        });
    }

    /**
     * 确认账单
     */
    public void confirmBill(String orderId) {
        // Only success is handled here: the bill is reloaded so the confirmed state appears.
        // Failures are left to BaseBizSubscriber's default handling.
        api.confirmBill(orderId).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                view.refreshBill();
                view.logStep("confirmBill");
            }
        });
    }

    /**
     * 支付
     */
    public void payBill(final int source, String orderNo, final int orderType, String payWayId, String payWayExtraInfo) {
        TrackUtil2.trackClick("F548592");
        // One subscriber serves both request paths chosen below. Business errors show the message,
        // and code 41003 switches to the order status view.
        ActivityBizSubscriber<String> activityBizSubscriber = new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                super.onBizError(baseEntity);

                if (baseEntity.code == 41003) {
                    view.showOrderStatus(orderType);
                } else if (baseEntity.code == 41022 || baseEntity.code == 41055) {
                    view.refreshBill();
                    view.logStep("confirmPay");
                }

                ToastUtil.showMessage(baseEntity.message);

                TrackUtil2.trackEvent("F548595", null);
                UXDetector.event("F5722429");
                return true;
            }

            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);

                ToastUtil.showMessage(error);

                TrackUtil2.trackEvent("F548596", null);
                TrackUtil2.trackEvent("F548595", null);
            }

            @Override
            protected void onCCSuccess(String data) {
                TrackUtil2.trackEvent("F548593", null);
                JSONObject jsonObject = JSON.parseObject(data);
                // getIntValue returns 0 when the key is absent, so a missing flag is handled as
                // "payment still needed".
                int finishPay = jsonObject.getIntValue("isPayFinished");
                if (0 == finishPay) {
                    //还需支付
                    String payToken = jsonObject.getString("payToken");
                    String orderNo = jsonObject.getString("tradeNo");
                    String bizTradeNo = jsonObject.getString("bizTradeNo");
                    view.startPayment(payToken, orderNo, bizTradeNo);
                } else {
                    //已支付完成
                    view.showOrderStatus(orderType);
                }
            }

        };
        // The default implementation sends payOrder. A subclass that returns true from
        // useOldPayFlow must also override createPayRequest; a null request means nothing is sent.
        if (useOldPayFlow()) {
            ApiCall<BaseEntity<String>> o = createPayRequest(orderNo, payWayId, payWayExtraInfo);
            if (o != null) {
                o.bind(this).subscribe(activityBizSubscriber);
            }
        } else {
            api.payOrder(orderNo, payWayId, payWayExtraInfo).bind(this).subscribe(activityBizSubscriber);
        }
    }

    public boolean useOldPayFlow() {
        return false;
    }

    /**
     * Returns null here, and payBill then sends no request on the old flow.
     */
    public ApiCall<BaseEntity<String>> createPayRequest(String orderNo, String payWayId, String payWayExtraInfo) {
        return null;
    }

    /**
     * 获取显示行程信息
     */
    public void fetchTripInfo(int orderType, long orderId, long tripId, int bizCode, String tip, int initPageType, String module, boolean isRefreshOrderData) {
        // TripInfoCallback records the tip and order type, then schedules loadPullBill, so this
        // call also reloads the bill.
        api.getTripInfo(orderId).bind(this).subscribe(new TripInfoCallback(this, orderType, orderId, tripId, bizCode, tip, initPageType, module,
                isRefreshOrderData));
    }

    /**
     * 校验可取消信息
     */
    public void checkCancelInfo(String orderNo) {
        api.getCancelInfo(orderNo).bind(this).subscribe(new BaseBizSubscriber<CancelInfo>() {
            @Override
            protected void onCCSuccess(CancelInfo info) {
                // Pay is enabled only when info exists and its jumpType is 1. A null result
                // disables it.
                boolean isAllowPay = info != null && info.getJumpType() == 1;
                view.setPayEnabled(isAllowPay);
            }
        });
    }

    public void refreshTripInfo(int orderType, long orderNo, long tripId, int bizCode, String tip, int initPageType, String module, boolean isRefreshOrderData) {
        fetchTripInfo(orderType, orderNo, tripId, bizCode, tip, initPageType, module, isRefreshOrderData);
    }

    public void loadDriverMenus(String cityCode, String orderNo, int orderStatus) {
        // Sent as an empty string when no user is stored.
        String payType = "";
        User user = UserPrefs.getUser();
        if (user != null) {
            payType = user.getToken();
        }
        // The order type argument is always 3 here, whatever the page's order type is.
        api.getDriverMenus(cityCode, orderNo, orderStatus, 3, payType).bind(this).subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                view.onDriverMenusFailed();
            }

            @Override
            protected void onCCSuccess(List<DriverMenu> menus) {
                // A null or empty menu list is reported to the view the same way as a failed
                // request.
                if (!CollectionUtils.isEmpty(menus)) {
                    DriverMenuAdapter adapter = new DriverMenuAdapter();
                    List<DriverMenuInfo> convert = adapter.convert(menus);
                    view.updateDriverMenus(convert);
                } else {
                    view.onDriverMenusFailed();
                }
            }
        });
    }

    public void loadPullBill(final int orderType, final long orderId, final long tripId, final int bizCode, String tip, final int initPageType,
                             String module, final boolean isRefreshOrderData) {
        // Turns a null tip into "" so the request never carries the text "null".
        if (TextUtils.isEmpty(tip)) {
            tip = "";
        }
        double lng = 0;
        double lat = 0;
        // Coordinates stay 0, 0 when no location has been saved.
        LocationInfo locationInfo = AppSettings.readSavedLocationInfo();
        if (locationInfo != null) {
            lng = locationInfo.getLng();
            lat = locationInfo.getLat();
        }

        api.fetchPullBill(orderId + "", tripId + "", bizCode, tip + "", lng, lat, module, isRefreshOrderData).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String errMsg) {
                super.onFailed(code, errMsg);
                view.showErrorView();
                TrackUtil2.trackEvent("F548582", null);
                TrackUtil2.trackEvent("F548581", null);

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                view.showLoadingEnd();
            }

            @Override
            protected void onCCSuccess(String data) {
                TrackUtil2.trackEvent("F548579", null);
                PullBill pullBill = JSON.parseObject(data, PullBill.class);
                if (pullBill != null) {
                    pullBill.setOriginData(data);
                    // Uses the tip that TripInfoCallback stored on the presenter, not the tip
                    // argument of this call.
                    pullBill.setTip(PayPresenter.this.tip);
                } else {
                    // An empty or null payload is shown as a failed load.
                    view.showErrorView();
                    return;
                }

                view.bindBill(pullBill, initPageType, data);

                PullBill.Bill bill = pullBill.getBill();
                if (bill != null) {
                    String cityCode = bill.getCostCityCode();
                    // The orderType argument is passed in the orderStatus position of
                    // loadDriverMenus.
                    loadDriverMenus(cityCode, orderId + "", orderType);
                    //查询动态协议表
                    loadDynamicProtocol(pullBill, PayPresenter.this.orderType);
                }


            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                super.onBizError(baseEntity);

                int code = baseEntity.code;
                String msg = baseEntity.message;
                // Error data is read as text. It is empty when the response has no data.
                String data = baseEntity.data != null ? baseEntity.data.toString() : "";
                if (code == 50016) {
                    // orderStatus is read from the error data and defaults to 0 when absent.
                    JSONObject jsonObject = JSON.parseObject(data);
                    int orderStatus = jsonObject.getIntValue("orderStatus");
                    view.showOrderStatus(orderStatus);
                    TrackUtil2.trackEvent("F549712", null);
                } else if (code == 50002) {
                    // Re-routes to the page chosen for this order, then closes this activity if it
                    // is still attached.
                    OrderJumpManager.getInstance().jump(orderType, orderId + "", view);//重新进行跳转
                    if (view.getActivity() != null) {
                        view.getActivity().finish();
                    }
                    TrackUtil2.trackEvent("F549712", null);
                } else if (code == 41030 || code == 41056) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showMessage(msg);
                    }
                    view.refreshBill();
                    UXDetector.event("F5722428");
                } else {
                    view.showErrorView();
                    UXDetector.event("F5722428");
                }

                //查询失败埋点
                TrackUtil2.trackEvent("F548581", null);
                return true;
            }
        });
    }
}
