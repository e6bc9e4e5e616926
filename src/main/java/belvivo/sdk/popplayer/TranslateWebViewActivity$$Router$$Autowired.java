/*
 * Fills TranslateWebViewActivity's url field from the launching intent's "url" extra when the
 * router injects the activity.
 */
package belvivo.sdk.popplayer;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class TranslateWebViewActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service, which this injector stores but does not use for the
    // plain string field.
    serializationService = belvivo.sdk.router.core.RouterServices.getInstance().navigation(SerializationService.class);
    TranslateWebViewActivity substitute = (TranslateWebViewActivity) target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
