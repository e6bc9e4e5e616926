/*
 * Sets the target activity's searchKey from the "searchKey" string extra of its launching intent,
 * which leaves it null when the extra is absent; the router's SerializationService is looked up
 * first.
 */
package cn.belvivo.cccx_go.pages.merchant.search.result;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class MerchantSearchResultActivity$$Router$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);

    MerchantSearchResultActivity activity = (MerchantSearchResultActivity) target;
    activity.searchKey = activity.getIntent().getStringExtra("searchKey");
  }
}
