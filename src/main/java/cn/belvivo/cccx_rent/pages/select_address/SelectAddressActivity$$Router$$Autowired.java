/*
 * Copies the launch intent's extras into a SelectAddressActivity's fields when inject is called
 * with that activity. The int and long fields keep their current values if an extra is missing.
 * carModelCode takes whatever getStringExtra returns. The keys here are the same literal strings
 * as the KEY_ constants in the activity.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

public class SelectAddressActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up from RouterServices again on every inject call and kept in the field.
        serializationService = RouterServices.getInstance().getService(SerializationService.class);

        // The cast throws ClassCastException for any target that is not a SelectAddressActivity.
        SelectAddressActivity substitute = (SelectAddressActivity)target;
        substitute.chooseType = substitute.getIntent().getIntExtra("chooseType", substitute.chooseType);
        substitute.pickOrReturn = substitute.getIntent().getIntExtra("pick_or_return", substitute.pickOrReturn);
        substitute.carModelCode = substitute.getIntent().getStringExtra("carModelCode");
        substitute.estimatePickTime = substitute.getIntent().getLongExtra("estimatePickTime", substitute.estimatePickTime);
        substitute.estimateReturnTime = substitute.getIntent().getLongExtra("estimateReturnTime", substitute.estimateReturnTime);
    }
}
