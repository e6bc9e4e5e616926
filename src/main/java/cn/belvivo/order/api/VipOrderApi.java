package cn.belvivo.order.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.travel.model.order.VipOrder;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Order queries of the 专车 (vip) business line, business number 1.
 */
public class VipOrderApi {
    /** Business number of the 专车 line; its orders are read from the order-detail endpoint. */
    private static final int BIZ_VIP = 1;

    private final OrderApi api;

    public VipOrderApi() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /** The full order with the given number, as bps/queryOrderDetail/3.0 returns it. */
    public ApiCall<BaseEntity<VipOrder>> fetchVipOrder(String orderNo) {
        return ApiCall.create(api.queryOrderDetail(orderNo, BIZ_VIP));
    }
}
