/*
 * Copies launch-intent extras into the fields of a ConversationActivityV2 when Router.autowire is
 * called. Int extras fall back to the field's current value when absent, while a missing String
 * extra sets its field to null.
 */
package com.belvivo.im.imui.ui;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ConversationActivityV2$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    ConversationActivityV2 substitute = (ConversationActivityV2)target;
    substitute.oppositeUid = substitute.getIntent().getStringExtra("oppositeUid");
    // The extra key is "oppositeType", but the field it fills is oppositeType2.
    substitute.oppositeType2 = substitute.getIntent().getIntExtra("oppositeType", substitute.oppositeType2);
    substitute.bizNo = substitute.getIntent().getIntExtra("bizNo", substitute.bizNo);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.orderStatus = substitute.getIntent().getIntExtra("orderStatus", substitute.orderStatus);
    substitute.userSubtype = substitute.getIntent().getIntExtra("userSubtype", substitute.userSubtype);
    substitute.source = substitute.getIntent().getIntExtra("source", substitute.source);
    substitute.pageStyle = substitute.getIntent().getIntExtra("pageStyle", substitute.pageStyle);
  }
}
