/*
 * Copies launch extras into a SearchResultActivity: inject casts the target and reads the
 * "keywords" string extra and the "tab_position" int extra.
 */
package cn.belvivo.cccx_go.pages.search.result;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class SearchResultActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    substitute.keywords = substitute.getIntent().getStringExtra("keywords");
    // The field's own value is the default, so tabPosition keeps its earlier value, initially 0,
    // when the extra is absent.
    substitute.tabPosition = substitute.getIntent().getIntExtra("tab_position", substitute.tabPosition);

  }
}
