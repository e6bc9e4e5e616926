/*
 * Adapts the shared PayApi contract to this product's OrderApi Retrofit service and wraps each
 * service call with toApiCall so callers get an ApiCall. The constructor creates the service
 * against the base address from EnvHelper. Each method then forwards its arguments, sometimes
 * reshaped, to one OrderApi endpoint. ZyPayPresenter builds one instance and also uses the extra
 * wallet-aware payment call.
 */
package cn.belvivo.zy.product.pay;

import cn.belvivo.common.pay.order.ui.PayApi;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.zy.api.OrderApi;

import com.alibaba.fastjson.JSONArray;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.HashMap;

public class ZyPayApi extends PayApi {
    /**
     * Static, so each new ZyPayApi replaces the service seen by every instance, and the methods
     * rely on a constructor having run first.
     */
    private static OrderApi payService;
    public ZyPayApi() {
        payService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public ApiCall<BaseEntity<String>> createCouponOrder(HashMap<String, String> pars) {
        return toApiCall(payService.applyOrderPre(pars));
    }

    @Override
    public ApiCall<BaseEntity<String>> confirmBill(String orderNo) {
        return toApiCall(payService.confirmBill(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> payOrder(String token, String payId, String tipParam) {
        return toApiCall(payService.confirmPayV2(token, payId, tipParam));
    }

    @Override
    public ApiCall<BaseEntity<String>> fetchPullBill(String token, String driverId, int status, String opInfo, double lat, double lon, String encryptDriverPhone, boolean firstQuery) {
        // The four container ids are sent as one JSON array string. The status int goes as a
        // decimal string, and the remaining positional arguments are fixed as an empty string,
        // null and 0.
        JSONArray array = new JSONArray();
        array.add("pay_car_container_id");
        array.add("pay_coupon_container_id");
        array.add("pay_tip_container_id");
        array.add("superVipCouponSale");

        return toApiCall(payService.pullBill(token,driverId,""+status,"",null,
                0,opInfo,lat,lon, array.toJSONString(),encryptDriverPhone,firstQuery));
    }

    @Override
    public ApiCall<BaseEntity<String>> getTripInfo(long orderNo) {
        return toApiCall(payService.queryJourney(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<CancelInfo>> getCancelInfo(String orderNo) {
        return toApiCall(payService.queryCancelInfo(orderNo));
    }

    public ApiCall<BaseEntity<String>> payWithWalletAccounts(String orderId, String payId, String payParam, String walletAccountSelected) {
       return toApiCall(payService.confirmPayWithWallet(orderId,payId,payParam,walletAccountSelected));
    }
}
