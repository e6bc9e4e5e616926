/*
 * Fills a GoRecommendationActivity's tagCode and tagName fields from the intent's string extras of
 * the same keys. A target of any other type makes the cast throw ClassCastException.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class GoRecommendationActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().navigation(SerializationService.class);
        GoRecommendationActivity substitute = (GoRecommendationActivity) target;
        substitute.tagCode = substitute.getIntent().getStringExtra("tagCode");
        substitute.tagName = substitute.getIntent().getStringExtra("tagName");
    }
}
