/*
 * Copies the contentCode and forwardCode string extras from the launching Intent into the matching
 * fields of the RecommendationDetailActivity passed to inject.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class RecommendationDetailActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().navigation(SerializationService.class);

    RecommendationDetailActivity substitute = (RecommendationDetailActivity) target;
    // getStringExtra returns null for a missing key, so either field can stay null.
    substitute.contentCode = substitute.getIntent().getStringExtra("contentCode");
    substitute.forwardCode = substitute.getIntent().getStringExtra("forwardCode");
  }
}
