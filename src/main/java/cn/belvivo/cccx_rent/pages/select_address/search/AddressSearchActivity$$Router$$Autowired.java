/*
 * Fills the search screen's route fields from its launching Intent before the screen uses them,
 * reading choose type, city code and city name under the same keys the screen declares.
 */
package cn.belvivo.cccx_rent.pages.select_address.search;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class AddressSearchActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    AddressSearchActivity substitute = (AddressSearchActivity)target;
    // Passing the field's current value as the default means a missing choose_type extra leaves
    // chooseType unchanged, while missing city extras become null.
    substitute.chooseType = substitute.getIntent().getIntExtra("choose_type", substitute.chooseType);
    substitute.cityCode = substitute.getIntent().getStringExtra("key_city_code");
    substitute.cityName = substitute.getIntent().getStringExtra("key_city_name");
  }
}
