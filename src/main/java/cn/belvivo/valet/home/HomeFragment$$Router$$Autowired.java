/*
 * Router injection for HomeFragment: copies the "orderNo" string argument into its field, and
 * HomeFragment.onCreate triggers it through Router.autowire.
 */
package cn.belvivo.valet.home;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class HomeFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    HomeFragment substitute = (HomeFragment)target;
    // getArguments() is used directly, so the fragment must be created with an arguments bundle.
    substitute.orderNo = substitute.getArguments().getString("orderNo");
  }
}
