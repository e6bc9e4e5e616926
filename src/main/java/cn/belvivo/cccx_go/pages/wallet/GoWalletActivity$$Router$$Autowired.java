/*
 * Copies the wallet page's launch extras from the target activity's intent into its fields.
 * pageStyle and statusBarStyle keep their current field values when their extra is absent, while
 * url becomes null when no url extra is present.
 */
package cn.belvivo.cccx_go.pages.wallet;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class GoWalletActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService =
                RouterServices.getInstance()
                      .getService(SerializationService.class);
        GoWalletActivity substitute = (GoWalletActivity) target;
        substitute.pageStyle = substitute.getIntent().getIntExtra("pageStyle", substitute.pageStyle);
        substitute.statusBarStyle = substitute.getIntent().getIntExtra("statusBarStyle", substitute.statusBarStyle);
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
