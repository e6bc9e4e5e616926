package cn.belvivo.cccx_go.pages.main.recommendation;

import belvivo.sdk.router.core.RouterProvider;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.AutowiredInjector;

/**
 * Copies the tagCode and tagName intent extras into the activity's annotated fields.
 */
public class GoRecommendationActivity$$Router$$Autowired implements AutowiredInjector {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is fetched but not needed, since both fields are plain strings
        // read directly from the intent.
        serializationService = RouterProvider.getInstance().getService(SerializationService.class);
        GoRecommendationActivity substitute = (GoRecommendationActivity) target;
        substitute.tagCode = substitute.getIntent().getStringExtra("tagCode");
        substitute.tagName = substitute.getIntent().getStringExtra("tagName");
    }
}
