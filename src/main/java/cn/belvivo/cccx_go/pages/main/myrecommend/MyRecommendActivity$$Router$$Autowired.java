/*
 * Fills MyRecommendActivity's userId from the "user_id" string extra of that activity's intent
 * when inject receives the activity.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class MyRecommendActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);

        // Any target that is not a MyRecommendActivity makes this cast throw. userId is
        // package-private, so this class in the same package can assign it.
        MyRecommendActivity substitute = (MyRecommendActivity) target;
        substitute.userId = substitute.getIntent().getStringExtra("user_id");
    }
}
