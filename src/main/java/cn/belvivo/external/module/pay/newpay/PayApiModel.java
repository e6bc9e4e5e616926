/*
 * Gives the pay repository its network calls through a CancelApiService built against the
 * environment's base URL. Each call is wrapped with wrapRequest, and the request parameters are
 * passed through as the caller's map.
 */
package cn.belvivo.external.module.pay.newpay;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.externalpay.PayRepository;
import cn.belvivo.external.api.CancelApiService;
import cn.belvivo.external.model.api.ApiCoupon;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

public class PayApiModel extends PayRepository {
    private CancelApiService api ;

    public PayApiModel() {
        api=  RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CancelApiService.class);
    }

    @Override
    public ApiCall<BaseEntity<String>> loadPayStatus(HashMap<String, String> params) {
        // The pay status is read from confirmPay using the caller's params.
        return wrapRequest(api.confirmPay(params));
    }

    @Override
    public ApiCall<BaseEntity<String>> loadPayBillData(HashMap<String, String> params) {
        return wrapRequest(api.pullBill(params));
    }

    /**
     * This is an extra method beyond the two overrides and fetches the coupon data for one coupon
     * number.
     */
    public ApiCall<BaseEntity<ApiCoupon>> fetchCouponDetail(String couponNo) {
        return wrapRequest(api.getCouponList(couponNo));
    }
}
