/*
 * Copies the fragment's arguments bundle into its orderNo, orderBiz and orderStatus fields, using
 * the keys TaxiModule writes. The fragment runs it through Router.autowire in onCreate, and
 * getArguments must be non-null by then.
 */
package cn.belvivo.zytaxi.product.main;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class TaxiTripDetailFragment$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance()
                .getService(SerializationService.class);

        cn.belvivo.zytaxi.product.main.TaxiTripDetailFragment substitute = (cn.belvivo.zytaxi.product.main.TaxiTripDetailFragment) target;

        substitute.orderNo = substitute.getArguments().getString("orderNo");

        // Bundle.getInt returns 0 when the key is absent, so a missing business or status reads as
        // 0.
        substitute.orderBiz = substitute.getArguments().getInt("orderBiz");

        substitute.orderStatus = substitute.getArguments().getInt("orderStatus");

    }
}
