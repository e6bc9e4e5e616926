/*
 * Fills TaxiOverActivity's orderNo and orderType3 from the router extras. Each field's current
 * value is the default, so a missing extra leaves 0 and the activity's fallback keys can still
 * apply.
 */
package cn.belvivo.zytaxi.product.over;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class TaxiOverActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance()
                .getService(SerializationService.class);

        cn.belvivo.zytaxi.product.over.TaxiOverActivity substitute = (cn.belvivo.zytaxi.product.over.TaxiOverActivity) target;

        substitute.orderNo = substitute.getIntent().getLongExtra("orderNo", substitute.orderNo);

        // The extra is named orderType, while the field it fills is orderType3.
        substitute.orderType3 = substitute.getIntent().getIntExtra("orderType", substitute.orderType3);

    }
}
