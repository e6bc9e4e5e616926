package cn.belvivo.common.travel.module.over.base;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

/*
 *  Auto generate autowired helper, DO NOT EDIT IT.
 */
public class BaseOverActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    BaseOverActivity substitute = (BaseOverActivity)target;
    substitute.orderNo = substitute.getIntent().getLongExtra("orderNo", substitute.orderNo);
    substitute.bizNo = substitute.getIntent().getIntExtra("orderType", substitute.bizNo);
  }
}
