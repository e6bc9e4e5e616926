/*
 * Copies the argument bundle entries orderNo, orderBiz and orderStatus into the fragment's public
 * fields; the fragment calls Router.autowire in onCreate.
 */
package cn.belvivo.external.main;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

public class ExternalTripDetailFragment$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().navigation(SerializationService.class);
        ExternalTripDetailFragment substitute = (ExternalTripDetailFragment) target;
        // getArguments() must be non-null. A missing int key reads as 0 and a missing orderNo
        // reads as null.
        substitute.orderNo = substitute.getArguments().getString("orderNo");
        substitute.orderBiz = substitute.getArguments().getInt("orderBiz");
        substitute.orderStatus = substitute.getArguments().getInt("orderStatus");
    }
}
