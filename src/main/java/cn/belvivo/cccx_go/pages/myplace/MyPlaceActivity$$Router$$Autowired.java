package cn.belvivo.cccx_go.pages.myplace;

import belvivo.sdk.router.core.RouterProvider;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.AutowiredInjector;

public class MyPlaceActivity$$Router$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object object) {
    serializationService = RouterProvider.getInstance().getService(SerializationService.class);
    MyPlaceActivity target = (MyPlaceActivity)object;
    // Only the "type" extra is read; serializationService is fetched but not used for this String
    // field.
    target.type = target.getIntent().getStringExtra("type");
  }
}
