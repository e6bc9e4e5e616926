/*
 * Fills TuanyouActivity's url field from the tuanyouUrl intent extra when inject is called with
 * that activity.
 */
package belvivo.sdk.tuanyou.ui;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class TuanyouActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        TuanyouActivity substitute = (TuanyouActivity)target;
        // A missing extra gives null here, which replaces the field's empty-string default.
        substitute.url = substitute.getIntent().getStringExtra("tuanyouUrl");
    }
}
