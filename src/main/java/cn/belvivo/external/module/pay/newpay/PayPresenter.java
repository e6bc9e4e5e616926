/*
 * The pay screen presenter backed by PayApiModel, where start does nothing. loadOrderStatus either
 * starts payment through the view or leaves the screen. loadPayBill sends the order, coupon choice
 * and user id, then shows the converted bill and its route. It resends the same request on error
 * code 100005, leaves the screen on 200016 and otherwise shows the error view on failure.
 */
package cn.belvivo.external.module.pay.newpay;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.external.model.adapter.AdapterFactory;
import cn.belvivo.external.model.api.ApiBillInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class PayPresenter extends PayBasePresenter {
    /**
     * Counts consecutive 100005 errors; it is reset when retries run out, a request fails or a load succeeds.
     */
    private int retryCount;

    public PayPresenter(PayFragment view) {
        super(view);
        // Every request below goes through PayApiModel.
        repository = new PayApiModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadOrderStatus(final String orderNo, final int orderType) {
        // Only the order number is sent, and orderType plays no part in the request.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        repository.loadPayStatus(params)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity(), true) {
                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject statusJson = JSON.parseObject(data);
                        // fastjson's getIntValue reads a missing payFinished as 0, so that case
                        // also takes the pay path.
                        int status = statusJson.getIntValue("payFinished");
                        // A value of 0 starts the pay UI with payToken and cashierBillNo. Any
                        // other value leaves the screen through refreshView.
                        if (status == 0) {
                            String payToken = statusJson.getString("payToken");
                            String payRecordNo = statusJson.getString("cashierBillNo");

                            view.onPayResult(payToken, payRecordNo, "");
                        } else {
                            view.refreshView();
                        }
                    }
                });
    }

    @Override
    public void loadPayBill(final String orderNo, final String couponNo, final boolean notUseCoupon) {
        // Without a stored user, no request is sent and nothing on the view changes.
        User user = UserPrefs.getUser();
        if (user == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // Retrofit refuses a null field-map value (the call never goes out): no coupon chosen yet is sent empty.
        params.put("couponNo", couponNo != null ? couponNo : "");
        // The boolean is sent as "1" or "0".
        params.put("notUseCoupon", (notUseCoupon ? 1 : 0) + "");
        params.put("customerNo", user.getId());

        repository.loadPayBillData(params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        int errorCode = baseEntity.code;
                        // Code 200016 leaves the screen through refreshView, and returning true
                        // stops the base error handling.
                        if (errorCode == 200016) {
                            view.refreshView();
                            return true;
                        } else if (errorCode == 100005) {
                            // Trace: the 1st through 3rd consecutive 100005 errors each resend the
                            // same parameters. The 4th error resets the count and shows the error
                            // view, so at most four requests go out.
                            retryCount++;
                            if (retryCount <= 3) {
                                loadPayBill(orderNo, couponNo, notUseCoupon);
                            } else {
                                retryCount = 0;
                                (view).showErrorView();
                            }
                            return true;
                        }

                        // Any other business code gets the default handling from the base
                        // subscriber.
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // The count is reset here, so the next load after a failure again gets
                        // three retries.
                        retryCount = 0;
                        (view).showErrorView();
                    }

                    @Override
                    protected void onCCSuccess(String json) {
                        retryCount = 0;
                        // The raw bill is parsed and then converted by the adapter, and a null
                        // result from the adapter shows the error view.
                        ApiBillInfo originBillInfo = JSON.parseObject(json, ApiBillInfo.class);
                        BasePayBillInfo billInfo = AdapterFactory.createBillAdapter().convert(originBillInfo);
                        if (billInfo != null) {
                            // Bills without an order number get the requested one before the view
                            // sees them.
                            if (TextUtils.isEmpty(billInfo.getOrderNo())) {
                                billInfo.setOrderNo(orderNo);
                            }
                            view.updatePayBill(billInfo);
                            // The route is drawn from the bill's real start and end latitude and
                            // longitude.
                            view.drawRoute(billInfo.getRealStartLt(), billInfo.getRealStartLg(), billInfo.getRealEndLt(), billInfo.getRealEndLg());
                        } else {
                            (view).showErrorView();
                        }
                    }
                });
    }
}
