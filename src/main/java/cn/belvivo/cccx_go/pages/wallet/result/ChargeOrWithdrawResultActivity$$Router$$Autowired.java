/*
 * Fills the result page's url, pageStyle and statusBarStyle fields from its launch intent. The two
 * style fields fall back to their current values, which start at 0 in that activity, while url
 * becomes null when its extra is missing.
 */
package cn.belvivo.cccx_go.pages.wallet.result;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ChargeOrWithdrawResultActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService =
                RouterServices.getInstance()
                      .getService(SerializationService.class);
        ChargeOrWithdrawResultActivity substitute = (ChargeOrWithdrawResultActivity) target;
        substitute.pageStyle = substitute.getIntent().getIntExtra("pageStyle", substitute.pageStyle);
        substitute.statusBarStyle = substitute.getIntent().getIntExtra("statusBarStyle", substitute.statusBarStyle);
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
