/*
 * Injects router arguments into a TravelDetailFragment by casting the target and copying the
 * orderNo and orderStatus strings from its argument Bundle into the matching public fields.
 */
package cn.belvivo.taxi.module.traveldetail;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class TravelDetailFragment$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().navigation(SerializationService.class);
        TravelDetailFragment substitute = (TravelDetailFragment)target;
        // getArguments() must be non-null, or inject throws NullPointerException.
        substitute.orderNo = substitute.getArguments().getString("orderNo");
        substitute.orderStatus = substitute.getArguments().getString("orderStatus");
    }
}
