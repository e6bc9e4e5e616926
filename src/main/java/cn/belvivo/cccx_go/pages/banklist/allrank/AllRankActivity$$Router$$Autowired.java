package cn.belvivo.cccx_go.pages.banklist.allrank;

import belvivo.sdk.router.core.RouterProvider;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.AutowiredInjector;

/**
 * Fills AllRankActivity's autowired field from the intent that started it.
 */
public class AllRankActivity$$Router$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // The service is looked up but never used; only a string extra is copied.
        serializationService = RouterProvider.getInstance().getService(SerializationService.class);
        AllRankActivity substitute = (AllRankActivity)obj;

        // Assigns null when the extra is missing, and the activity then falls back to its own
        // read.
        substitute.moduleName = substitute.getIntent().getStringExtra("moduleName");
    }
}
