/*
 * Copies the user_id and follow_type intent extras into a FollowActivity's fields. A missing
 * follow_type keeps the field's current value.
 */
package cn.belvivo.cccx_go.pages.main.folllow;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class FollowActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().navigation(SerializationService.class);
        FollowActivity t = (FollowActivity) target;
        t.userId = t.getIntent().getStringExtra("user_id");
        t.followType = t.getIntent().getIntExtra("follow_type", t.followType);
    }
}
