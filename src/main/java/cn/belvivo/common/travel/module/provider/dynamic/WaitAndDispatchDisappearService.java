/*
 * Router service that turns a dynamic card's request into a DisappearEvent carrying the order
 * number and a type string, posted on the default EventBus. A missing params map or a missing key
 * becomes an empty string, so subscribers never get null fields.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 等待并派单卡片消失
 */
@Route(path = "/commonTravel/waitAndDispathDisappear", name = "等待并派单卡片消失")
public class WaitAndDispatchDisappearService extends UXService {

    /**
     * type "1" asks the top card to refresh, type "2" closes it for the order.
     */
    public static class DisappearEvent {

        private String orderNo;
        private String type;

        public DisappearEvent(String orderNo, String type) {
            this.orderNo = orderNo;
            this.type = type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // With these defaults, a call with null params still posts an event, with both fields
        // empty.
        String orderNo = "";
        String type = "";
        if (params != null) {
            if (params.get("orderNo") != null) {
                // String.valueOf also takes non-String values: the number 123 becomes "123".
                orderNo = String.valueOf(params.get("orderNo"));
            }
            if (params.get("type") != null) {
                type = String.valueOf(params.get("type"));
            }
        }
        EventBus.getDefault().post(new DisappearEvent(orderNo, type));
        // The returned ServiceResult is empty and carries nothing back from subscribers.
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
