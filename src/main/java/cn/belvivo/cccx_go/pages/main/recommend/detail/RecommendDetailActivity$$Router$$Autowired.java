/*
 * Copies launch extras from the target RecommendDetailActivity's intent into its routed fields
 * when inject is called with that activity. String fields become null when their extra is missing.
 * Boolean and int fields pass their current value as the fallback, so their field initializers
 * survive.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class RecommendDetailActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);

        RecommendDetailActivity substitute = (RecommendDetailActivity)target;
        substitute.contentCode = substitute.getIntent().getStringExtra("contentCode");
        substitute.forwardCode = substitute.getIntent().getStringExtra("forwardCode");
        // Uses the field's own value as the default. For example, an intent built by
        // RecommendDetailActivity.start carries no "key_recommend_has_collect", so hasCollect
        // keeps its initial true.
        substitute.hasCollect =
                substitute.getIntent().getBooleanExtra("key_recommend_has_collect", substitute.hasCollect);
        substitute.isHalfNative =
                substitute.getIntent().getBooleanExtra("key_recommend_is_half_native", substitute.isHalfNative);
        substitute.pageStyle =
                substitute.getIntent().getIntExtra("key_recommend_page_style", substitute.pageStyle);
        substitute.statusBarStyle =
                substitute.getIntent().getIntExtra("key_recommend_statusbar_style", substitute.statusBarStyle);
        substitute.recommendUrl = substitute.getIntent().getStringExtra("KEY_RECOMMEND_URL");
        substitute.recommendAction = substitute.getIntent().getStringExtra("key_recommend_action");

    }
}
