/*
 * Fills the target activity's resultForMerchant from the "result_for_merchant" boolean extra of
 * its launching intent, keeping the field's existing value when the extra is absent, after looking
 * up the router's SerializationService.
 */
package cn.belvivo.cccx_go.pages.merchant.search;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class MerchantSearchActivity$$Router$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);

    MerchantSearchActivity activity = (MerchantSearchActivity) target;
    activity.resultForMerchant = activity.getIntent().getBooleanExtra("result_for_merchant",
        activity.resultForMerchant);
  }
}
