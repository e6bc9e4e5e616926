/*
 * Router service that reads the order number from the request's params, posts it as a RefreshEvent
 * on the default EventBus and returns an empty ServiceResult.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 等待并派单卡片刷新
 */
@Route(path = "/commonTravel/waitAndDispathRefresh", name = "等待并派单卡片刷新")
public class WaitAndDispatchRefreshService extends UXService {

    /**
     * Asks the top card of the order to reload.
     */
    public static class RefreshEvent {

        private String orderNo;

        public RefreshEvent(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        String orderNo = "";
        // A null map or a missing orderNo leaves the number empty; the event is still posted.
        if (params != null && params.get("orderNo") != null) {
            // String.valueOf accepts non-String values: a Long 42 becomes "42".
            orderNo = String.valueOf(params.get("orderNo"));
        }
        EventBus.getDefault().post(new RefreshEvent(orderNo));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
