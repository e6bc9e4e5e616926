package cn.belvivo.cccx_go.pages.main.folllow;

import belvivo.sdk.router.core.RouterProvider;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.AutowiredInjector;

public class FollowActivity$$Router$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = RouterProvider.getInstance().getService(SerializationService.class);
        FollowActivity t = (FollowActivity) target;
        t.userId = t.getIntent().getStringExtra("user_id");
        // A missing follow_type leaves the field's current value rather than forcing 0.
        t.followType = t.getIntent().getIntExtra("follow_type", t.followType);
    }
}
