package cn.belvivo.customer.product.over;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

/**
 * Requests of the 专车 finished-order page: the order, the rating labels and the rating.
 */
public class OverModel extends cn.belvivo.common.travel.module.over.base.OverModel {

    /** Business number of the 专车 line. */
    private static final int BIZ_VIP = 1;

    private final OverApi overApi;
    private final OrderApi orderApi;

    public OverModel() {
        overApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OverApi.class);
        orderApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public ApiCall<BaseEntity<String>> fetchOrderDetail(long orderNo) {
        // The trip (行程) as the shared over page reads it: orderInfo, driverInfo, carInfo.
        return toRequest(orderApi.queryJourney(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> fetchRateContent(long orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", String.valueOf(orderNo));
        params.put("biz", String.valueOf(BIZ_VIP));
        return toRequest(overApi.queryEvaluateLabel(params));
    }

    /**
     * @param rank       the stars given
     * @param labels     the chosen label ids
     * @param tagContent the words the user typed (OverFragment hands them on in this place)
     * @param remark     the chosen labels' texts (OverFragment hands them on in this place)
     * @param blackFlag  1 when the user also blocks the driver
     */
    @Override
    public ApiCall<BaseEntity<String>> submitRate(long orderNo, int rank, String labels, String tagContent, String remark, int blackFlag) {
        return toRequest(orderApi.evaluateOrderWithGrade(orderNo, rank, labels, tagContent, remark, blackFlag));
    }
}
