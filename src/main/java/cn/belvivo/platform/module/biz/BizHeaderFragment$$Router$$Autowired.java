package cn.belvivo.platform.module.biz;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class BizHeaderFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    BizHeaderFragment substitute = (BizHeaderFragment) target;
    substitute.title = substitute.getArguments().getString("bizTitle");
  }
}
