/*
 * Injects router extras into a FeedbackActivity: inject copies the launching intent's screenshot
 * path into the activity's imagePath field, which stays null when the intent has no such extra.
 */
package cn.belvivo.menu.module.feedback;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class FeedbackActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    // The target must be a FeedbackActivity, or this cast throws.
    FeedbackActivity substitute = (FeedbackActivity)target;
    // The route declares the extra "IMA_PATH" (the screenshot to attach).
    substitute.imagePath = substitute.getIntent().getStringExtra("IMA_PATH");
  }
}
