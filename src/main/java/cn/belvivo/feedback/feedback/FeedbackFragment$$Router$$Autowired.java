/*
 * Fills the target fragment's imagePath from its arguments bundle under the "imgPath" key on
 * inject, after first fetching the router's serialization service into a field.
 */
package cn.belvivo.feedback.feedback;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class FeedbackFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    FeedbackFragment substitute = (FeedbackFragment)target;
    substitute.imagePath = substitute.getArguments().getString("imgPath");
  }
}
