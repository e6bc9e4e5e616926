/*
 * Copies launch-intent extras into the fields of a CustomerServiceIMActivityV2 when
 * Router.autowire is called. Int and boolean extras keep the field's current value when absent,
 * while a missing String extra leaves its field null.
 */
package com.belvivo.im.imui.ui;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

/**
 * Covers eight extras: bizNo, orderNo, autoSendBizType, useOrderCard, source, serviceMode,
 * hideHorizontalBizType and keyword.
 */
public class CustomerServiceIMActivityV2$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CustomerServiceIMActivityV2 substitute = (CustomerServiceIMActivityV2)target;
    substitute.bizNo = substitute.getIntent().getIntExtra("bizNo", substitute.bizNo);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.autoSendBizType = substitute.getIntent().getBooleanExtra("autoSendBizType", substitute.autoSendBizType);
    substitute.useOrderCard = substitute.getIntent().getBooleanExtra("useOrderCard", substitute.useOrderCard);
    substitute.source = substitute.getIntent().getIntExtra("source", substitute.source);
    substitute.serviceMode = substitute.getIntent().getIntExtra("serviceMode", substitute.serviceMode);
    substitute.hideHorizontalBizType = substitute.getIntent().getBooleanExtra("hideHorizontalBizType", substitute.hideHorizontalBizType);
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
