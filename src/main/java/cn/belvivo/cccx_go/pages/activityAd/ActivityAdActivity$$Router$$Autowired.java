/*
 * Router injector for ActivityAdActivity. It copies the activityCode, detailCode and gotoUrl
 * string extras from the launch intent into the matching public fields, leaving null for any extra
 * that is absent.
 */
package cn.belvivo.cccx_go.pages.activityAd;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ActivityAdActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        // Any target other than ActivityAdActivity throws ClassCastException.
        ActivityAdActivity substitute = (ActivityAdActivity) target;
        substitute.activityCode = substitute.getIntent().getStringExtra("activityCode");
        substitute.detailCode = substitute.getIntent().getStringExtra("detailCode");
        substitute.gotoUrl = substitute.getIntent().getStringExtra("gotoUrl");
    }
}
