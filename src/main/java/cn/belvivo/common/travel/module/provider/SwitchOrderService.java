/*
 * Takes a route request carrying an order number and business type, both as strings, and
 * broadcasts them as an OrderSwitchEvent on the default EventBus. Missing, empty or "null" values
 * leave the defaults, an empty order number and biz 0, in place.
 */
package cn.belvivo.common.travel.module.provider;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 行程中切换订单，发出切换事件
 */
@Route(path = "/commonTravel/switchOrder", name = "行程中切换订单")
public class SwitchOrderService extends UXService {

    public static class OrderSwitchEvent {
        private String orderNo;
        private int biz;

        public OrderSwitchEvent(String orderNo, int biz) {
            this.orderNo = orderNo;
            this.biz = biz;
        }

        public int getBiz() {
            return biz;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        try {
            // Defaults used when params is null or a key is absent; e.g. params {orderNo:"A1"}
            // posts ("A1", 0).
            int biz = 0;
            String orderNo = "";
            if (params != null) {
                if (params.containsKey("orderNo")) {
                    // Values are cast to String, so each key is expected to hold a string.
                    String paramOrderNo = (String) params.get("orderNo");
                    // The literal text "null" is treated the same as an empty value.
                    if (!TextUtils.isEmpty(paramOrderNo) && !TextUtils.equals(paramOrderNo, "null")) {
                        orderNo = paramOrderNo;
                    }
                }
                if (params.containsKey("biz")) {
                    String paramBiz = (String) params.get("biz");
                    if (!TextUtils.isEmpty(paramBiz) && !TextUtils.equals(paramBiz, "null")) {
                        // A non-numeric biz such as "x" throws NumberFormatException, which is
                        // caught, so no event is posted but a ServiceResult is still returned.
                        biz = Integer.parseInt(paramBiz);
                    }
                }
            }
            // The event is handed to EventBus.getDefault().post with the parsed values.
            EventBus.getDefault().post(new OrderSwitchEvent(orderNo, biz));
        } catch (NumberFormatException e) {
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
