/*
 * Drives the pay page's server calls. It sends requests through the data source, binds them to
 * this presenter's lifecycle, and reports outcomes back to the fragment through the view field.
 * loadTaxiBill fetches trip info and the bill together, and the bill response code decides whether
 * to show the bill, report a pay result, jump elsewhere or show an error; a shown bill then
 * triggers loadDriverMenu. payWithCoupon, confirmPayment and confirmBill move the payment forward,
 * and checkCancelInfo answers the fragment's cancel question. Both view and dataSource must be set
 * before any request method runs.
 */
package cn.belvivo.zytaxi.product.pay.base;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CouponBoxInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.model.TaxiPullBill;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public abstract class PayFlowPresenter<T extends PayDataSource> extends PayBasePresenter {

    /**
     * Set by the subclass constructor; every request method dereferences it.
     */
    public T dataSource;
    public BaseCustomPayFragment view;

    public PayFlowPresenter(BaseCustomPayFragment view) {
        this.view = view;
    }

    /**
     * Builds the coupon purchase request. It sends user type "2", the current user id or an empty
     * string, one unit of the coupon's SPU and SKU, payType as bizLine, and the order number as
     * outTradeNo. The loading dialog opened here is closed in onFinish.
     */
    public void payWithCoupon(int payType, CouponBoxInfo couponBoxInfo, String citycode, long orderNo) {
        HashMap<String, String> payInfo = new HashMap<>();
        payInfo.put("userType", "2");
        payInfo.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        payInfo.put("spuNo", couponBoxInfo.getSpuNo());
        payInfo.put("skuNo", couponBoxInfo.getSkuNo());
        payInfo.put("goodsNum", "1");
        payInfo.put("cityCode", citycode);
        payInfo.put("bizLine", payType + "");
        payInfo.put("outTradeNo", orderNo + "");
        view.showLoadingDialog(false);
        dataSource.submitPayment(payInfo)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        ToastUtil.showMessage(msg);
                        view.clearCouponBox();
                        // Every failure shows the message and clears the coupon box. Codes 310019
                        // and 310015 also refetch the bill.
                        if (errCode == 310019 || errCode == 310015) {
                            view.refreshBill();//重新拉取账单
                            view.clearCouponBox();
                            view.logAction("onFailed");
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view.dismissLoadingDialogs();
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject payWithCouponDataJson = JSON.parseObject(data);
                        String newOrderNo = payWithCouponDataJson.getString("orderNo");
                        // A non-empty orderNo in the response continues payment with that
                        // pre-order; otherwise the coupon selection is dropped.
                        if (!TextUtils.isEmpty(newOrderNo)) {
                            view.onPreOrderSuccess(newOrderNo);
                        } else {
                            view.clearCouponBox();
                        }

                    }
                });
    }

    public void confirmBill(String orderNo) {
        // Only success is handled here, by refetching the bill and logging the action. Failures
        // get only the base subscriber's handling.
        dataSource.confirmBillRequest(orderNo)
                .bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                view.refreshBill();
                view.logAction("confirmBill");
            }
        });
    }

    public void confirmPayment(int bizType, String orderNo, int payStatus, String payWay) {
        dataSource.confirmPayRequest(orderNo, payWay)
                .bindLifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        // 41003 is reported as a pay result with the caller's payStatus, and 41022
                        // restores the coupon box. The message is shown for every failure.
                        if (errCode == 41003) {
                            view.onPayResult(payStatus);
                        } else if (errCode == 41022) {
                            view.revertCouponBox();
                            view.logAction("confirmPay");
                        }
                        ToastUtil.showMessage(msg);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject payDataJson = JSON.parseObject(data);

                        // 未完成支付时拉起支付，否则直接回调支付结果
                        int isPayFinish = payDataJson.getIntValue("isPayFinished");
                        if (isPayFinish == 0) {
                            String payToken = payDataJson.getString("payToken");
                            String outTradeNo = payDataJson.getString("tradeNo");
                            String payOrderNo = payDataJson.getString("bizTradeNo");
                            view.startPay(payToken, outTradeNo, payOrderNo);
                        } else {
                            view.onPayResult(payStatus);
                        }
                    }


                });
    }

    @Override
    public void start() {

    }

    public void checkCancelInfo(String orderNo) {
        dataSource.queryCancelInfo(orderNo)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<CancelInfo>() {
                    @Override
                    protected void onCCSuccess(CancelInfo data) {
                        // A null response, or any jumpType other than 1, counts as not
                        // cancellable. For example, jumpType 2 gives false.
                        boolean isCanCancel = data != null && data.getJumpType() == 1;
                        view.onCancelResult(isCanCancel);
                    }
                });
    }


    /**
     * Written by the zip function in loadTaxiBill and read in its onNext, which runs afterwards
     * for the same emission. They hold the bill response code and the status from a 50016
     * response.
     */
    private int orderStatus;
    private int errorCode;

    public void loadTaxiBill(int orderType, long orderId, long outTradeId, int payType, String couponNo, int isToPayNow) {
        // Both requests must emit before the zip function runs. An error from either one reaches
        // onError and shows the error view.
        Observable<BaseEntity<String>> getTripOrderInfo = dataSource.queryOrderInfo(orderId).bindLifecycle(this);
        Observable<BaseEntity<String>> getBill = dataSource.createPayOrder(orderId + "", outTradeId + "", payType, TextUtils.isEmpty(couponNo) ? "" : couponNo).bindLifecycle(this);
        Observable<TaxiPullBill> get = Observable.zip(getTripOrderInfo, getBill, new Func2<BaseEntity<String>, BaseEntity<String>, TaxiPullBill>() {
            @Override
            public TaxiPullBill call(BaseEntity<String> tripOrderInfo, BaseEntity<String> billInfoJson) {
                // Takes the trip time tip when trip info is present. A 50016 code with data
                // records the order status and yields null. Any other code with data yields the
                // parsed bill carrying the tip, and empty bill data yields null.
                String bjson = billInfoJson.data;
                String time = "";
                String tripJson = tripOrderInfo.data;
                if (!TextUtils.isEmpty(tripJson)) {
                    TripInfo tripInfo = JSON.parseObject(tripJson, TripInfo.class);
                    if (tripInfo != null) {
                        time = tripInfo.getTripTimeTips();
                    }
                }
                errorCode = billInfoJson.code;
                if (!TextUtils.isEmpty(bjson)) {
                    if (errorCode == 50016) {
                        JSONObject json = JSON.parseObject(bjson);
                        orderStatus = json.getIntValue("orderStatus");
                    } else {
                        TaxiPullBill bill = JSON.parseObject(bjson, TaxiPullBill.class);
                        if (bill != null) {
                            bill.setTip(time);
                        }
                        return bill;
                    }
                }
                return null;

            }
        });

        get.subscribe(new Subscriber<TaxiPullBill>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showErrorView();
            }

            @Override
            public void onNext(TaxiPullBill taxiPullBill) {
                // 50016 reports the status stored by the zip function instead of showing a bill.
                if (errorCode == 50016) {
                    view.onPayResult(orderStatus);
                    return;
                }
                if (errorCode == 50002) {
                    // 50002 hands the order to OrderJumpManager and closes this activity if it is
                    // still attached.
                    OrderJumpManager.getInstance().jump(orderType, orderId + "", view);
                    if (view.getActivity() != null) {
                        view.getActivity().finish();
                    }
                    return;
                }
                // With code 0, a parsed bill is shown with isToPayNow, and its cost city code
                // loads the driver menu. A null bill, for example from empty data, shows the error
                // view.
                if (errorCode != 0) {
                    view.showErrorView();
                    return;
                } else if (taxiPullBill != null) {
                    view.onBillUpdated(taxiPullBill, isToPayNow);
                    TaxiPullBill.Bill bill = taxiPullBill.getBill();
                    if (bill != null) {
                        String cityCode = bill.getCostCityCode();

                        loadDriverMenu(cityCode, orderId + "", orderType);
                    }
                } else {
                    view.showErrorView();
                }
            }
        });
    }


    /**
     * Requests driver menus with rightType 3 and the user's token, or an empty string when no user
     * is stored. A failure or an empty list resets the menu; otherwise the list is converted for
     * display.
     */
    public void loadDriverMenu(String cityCode, String orderId, int orderType) {
        User user = UserPrefs.getUser();
        String token = user != null ? user.getToken() : "";
        dataSource.fetchDriverMenus(cityCode, orderId, orderType, 3, token)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        view.resetDriverMenu();
                    }

                    @Override
                    protected void onCCSuccess(List<DriverMenu> data) {
                        if (!CollectionUtils.isEmpty(data)) {
                            List<DriverMenuInfo> list = new DriverMenuAdapter().convert(data);

                            view.setDriverMenuData(list);
                        } else {
                            view.resetDriverMenu();
                        }
                    }
                });
    }
}
