/*
 * Reads the Parcelable extra stored under account_info from the target activity's intent and
 * stores it as accountInfo. When the extra is absent the field becomes null, and a value of
 * another Parcelable type fails the cast.
 */
package cn.belvivo.cccx_go.pages.wallet.bind;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.cccx_go.dto.MyAccountDTO;

public class BindAlipayActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService =
                RouterServices.getInstance()
                      .getService(SerializationService.class);
        BindAlipayActivity substitute = (BindAlipayActivity) target;
        substitute.accountInfo = (MyAccountDTO) substitute.getIntent().getParcelableExtra("account_info");
    }
}
