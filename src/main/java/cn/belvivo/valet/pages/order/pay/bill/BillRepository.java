/*
 * Builds the network calls for the pay-bill pages. Each instance creates two Retrofit service
 * proxies, one for valet orders and one for the shared travel API, both against the base address
 * from EnvHelper. Each public fetch method turns a service Observable into an ApiCall, which the
 * caller then binds and subscribes to.
 */
package cn.belvivo.valet.pages.order.pay.bill;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.valet.api.ValetOrderService;
import cn.belvivo.valet.model.api.ApiBillInfo;
import cn.belvivo.valet.model.api.ApiCoupon;
import cn.belvivo.valet.model.api.ApiSettleOrderBillInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import rx.Observable;

/**
 * 账单支付相关数据源
 */
public class BillRepository {
    private ValetOrderService valetApi;
    private TravelApi commonApi;

    public BillRepository() {
        valetApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), ValetOrderService.class);
        commonApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * Every fetch method goes through this one wrapper, so each returns an ApiCall that callers
     * can bind to a lifecycle and subscribe to.
     */
    private static <T> ApiCall<T> toResult(Observable<T> rxObservable) {
        return ApiCall.from(rxObservable);
    }

    /**
     * 获取可用优惠券列表
     *
     * @param orderNo 订单号
     * @return 优惠券列表
     */
    public ApiCall<BaseEntity<ApiCoupon>> fetchCoupon(long orderNo) {
        return toResult(valetApi.queryAvailableCoupons(orderNo));
    }


    /**
     * 查询计费结果
     *
     * @param orderNo 主订单号
     */
    public ApiCall<BaseEntity<ApiBillInfo>> fetchBillInfo(String orderNo, String orderSerialNO,
                                                          boolean agree, String strategyItemId) {
        // The agree flag is sent inverted as a number: true goes out as 0 and false as 1.
        return toResult(
                valetApi.queryCalculateBill(orderNo, orderSerialNO, agree ? 0 : 1, strategyItemId));
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> fetchDriverMenu(String orderNo, String orderId,
                                                                 int lat, int lng,
                                                                 String userToken) {
        // The trailing 1 is a fixed argument sent with every driver-menu request.
        return toResult(
                commonApi.getJourneyDriverMenus(orderNo, orderId, lat, lng, userToken, 1));
    }


    /**
     * 下唤起支付单
     *
     * @param orderNo 订单号
     */
    public ApiCall<BaseEntity<ApiSettleOrderBillInfo>> fetchSettleBill(String orderNo) {
        return toResult(valetApi.settleOrderBill(orderNo));
    }
}
