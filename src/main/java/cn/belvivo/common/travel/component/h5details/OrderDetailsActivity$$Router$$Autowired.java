package cn.belvivo.common.travel.component.h5details;

import belvivo.sdk.router.facade.template.ISyringe;

/**
 * Copies the route extras into the activity fields; bizNo keeps the field's value when absent,
 * orderNo becomes null.
 */
public class OrderDetailsActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        OrderDetailsActivity substitute = (OrderDetailsActivity) target;
        substitute.bizNo = substitute.getIntent().getIntExtra("bizNo", substitute.bizNo);
        substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    }
}
