/*
 * Copies the two routed intent extras into a RentUserVerifyActivity when the router injects it,
 * after looking up the router's serialization service.
 */
package cn.belvivo.cccx_rent.pages.verify;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

public class RentUserVerifyActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    RentUserVerifyActivity substitute = (RentUserVerifyActivity)target;
    substitute.relationCode = substitute.getIntent().getStringExtra("key_relation_code");
    // If the add-user extra is missing, the field keeps its current value. If the relation code
    // extra is missing, that field becomes null.
    substitute.addUser = substitute.getIntent().getBooleanExtra("key_add_user", substitute.addUser);
  }
}
