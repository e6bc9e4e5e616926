/*
 * Copies routed launch parameters into a GoRankActivity: inject casts the target and sets its
 * moduleName field from the intent's "moduleName" string extra.
 */
package cn.belvivo.cccx_go.pages.banklist;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class GoRankActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        // Throws ClassCastException for any other target type.
        GoRankActivity substitute = (GoRankActivity)target;

        // Becomes null when the intent has no such extra.
        substitute.moduleName = substitute.getIntent().getStringExtra("moduleName");
    }
}
