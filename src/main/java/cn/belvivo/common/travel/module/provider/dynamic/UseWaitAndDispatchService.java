package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用等待并派单
 */
@Route(path = "/commonTravel/useWaitAndDispatch", name = "使用等待并派单")
public class UseWaitAndDispatchService extends UXService {

    /**
     * Carries the order number the dynamic card sends back; the cancel dialog checks the cancel
     * status of that order again (an empty number makes it fall back to its own order).
     */
    public static class OrderNoEvent {

        private String orderNo;

        public OrderNoEvent(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        String orderNo = "";
        if (params != null && params.get("orderNo") != null) {
            orderNo = String.valueOf(params.get("orderNo"));
        }
        EventBus.getDefault().post(new OrderNoEvent(orderNo));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
