/*
 * Injector used by the router for HalfScreenConversationActivity: inject casts the target and
 * reads the float intent extra "ratio", keeping the field's current value when the extra is
 * absent. It also stores the router's SerializationService in a field.
 */
package com.belvivo.im.imui.ui;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class HalfScreenConversationActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        HalfScreenConversationActivity mAdapterTarget = (HalfScreenConversationActivity) target;
        mAdapterTarget.ratio = mAdapterTarget.getIntent().getFloatExtra("ratio", mAdapterTarget.ratio);
    }
}
