package cn.belvivo.business.module.pay;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.BillDetail;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Presenter of the pay page: the order's bill, the payment of the user's part by a channel (the
 * balance is paid at the backend; Alipay and WeChat get the channel's order to start), and the
 * pay status, asked a few times a second apart until the order is paid.
 */
public class PayPresenter extends BasePresenter {

    /** Balance, as the page's channels number it. */
    private static final int BALANCE = 8;
    private static final long STATUS_INTERVAL_MS = 1000;

    private final PayFragement view;
    private final BusinessApi api = BusinessApis.get();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayPresenter(PayFragement view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void fetchBillDetail(String orderNo) {
        ApiCall.call(api.queryBillDetail(orderNo)).bind(this).subscribe(new BizSubscriber<BillDetail>(false) {
            @Override
            protected void onCCSuccess(BillDetail billDetail) {
                if (billDetail == null || billDetail.getBizBillInfoVO() == null || billDetail.getBillInfoVO() == null) {
                    view.hideLoading();
                    return;
                }
                view.showBillDetail(billDetail);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.hideLoading();
            }
        });
    }

    /** Fees in cents; payType 8 balance, 2 Alipay, 5 WeChat. */
    public void submitPay(final String orderNo, String fee, final String payType, String owner, String bizFee, String personalFee) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("fee", fee);
        params.put("payType", payType);
        params.put("owner", owner);
        params.put("bizFee", bizFee);
        params.put("personalFee", personalFee);
        view.showMask();
        ApiCall.call(api.pay(params)).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String payInfo) {
                view.hideMask();
                if (String.valueOf(BALANCE).equals(payType) || payInfo == null || payInfo.isEmpty()) {
                    queryPayStatus(orderNo, 3, true);
                } else {
                    view.startPay(payInfo);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.hideMask();
                ToastUtil.error(message);
                view.showPayErrorAgain();
            }
        });
    }

    /**
     * Asks up to times times whether the order is paid: paid opens the rating; still unpaid after
     * the last, showError shows the page's error panel.
     */
    public void queryPayStatus(final String orderNo, final int times, final boolean showError) {
        ApiCall.call(api.queryPayStatus(orderNo)).bind(this).subscribe(new BizSubscriber<JSONObject>(false) {
            @Override
            protected void onCCSuccess(JSONObject status) {
                if (status != null && status.getIntValue("payStatus") == 1) {
                    view.openEvaluate();
                } else {
                    next();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                next();
            }

            private void next() {
                if (times > 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPayStatus(orderNo, times - 1, showError);
                        }
                    }, STATUS_INTERVAL_MS);
                } else if (showError) {
                    view.showPayError();
                }
            }
        });
    }

    /** Stops the status questions still to come. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
