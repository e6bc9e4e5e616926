/*
 * Copies the intent extras "url", "pending_start_action", "page_style" and "statusbar_style" into
 * the matching fields of a MallWebviewActivity when the router injects it.
 */
package cn.belvivo.mall.module.webview;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

public class MallWebviewActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    MallWebviewActivity substitute = (MallWebviewActivity)target;
    substitute.targetUrl = substitute.getIntent().getStringExtra("url");
    substitute.pendingStartAction = substitute.getIntent().getStringExtra("pending_start_action");
    // The int extras fall back to the field's current value, so the defaults declared on the
    // activity survive when the caller omits them.
    substitute.pageStyle = substitute.getIntent().getIntExtra("page_style", substitute.pageStyle);
    substitute.statusBarStyle = substitute.getIntent().getIntExtra("statusbar_style", substitute.statusBarStyle);
  }
}
