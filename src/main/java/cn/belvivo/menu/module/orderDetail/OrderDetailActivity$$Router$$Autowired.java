/*
 * Copies the order detail activity's routed fields out of its launch Intent when Router.autowire
 * is called.
 */
package cn.belvivo.menu.module.orderDetail;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance()
                .getService(SerializationService.class);
        OrderDetailActivity substitute = (OrderDetailActivity) target;
        // The int extras fall back to the field's current value when absent, which is 0 for a
        // freshly created activity.
        substitute.bizType =
                substitute.getIntent().getIntExtra("orderBiz", substitute.bizType);
        substitute.label = substitute.getIntent().getIntExtra("orderLabel", substitute.label);
        // orderNo has no fallback, so a missing extra leaves it null.
        substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
        substitute.status = substitute.getIntent().getIntExtra("orderStatus", substitute.status);
    }
}
