/*
 * Copies the launching intent's extras into a CancelActivity's annotated fields, reading each one
 * under the same key as the activity's constants.
 */
package cn.belvivo.cccx_rent.pages.order.cancel;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.cccx_rent.dto.CancelFeeDTO;

public class CancelActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        // The target must be a CancelActivity, because any other object fails this cast with
        // ClassCastException.
        CancelActivity target$Router$$Autowired = (CancelActivity) target;
        target$Router$$Autowired.orderCode = target$Router$$Autowired.getIntent().getStringExtra("orderCode");
        target$Router$$Autowired.orderNo = target$Router$$Autowired.getIntent().getStringExtra("orderNo");
        target$Router$$Autowired.orderH5Param = target$Router$$Autowired.getIntent().getStringExtra("order_h5_param");
        // The fee object arrives as a Serializable extra and is cast back, and an extra that is
        // absent leaves the field null.
        target$Router$$Autowired.cancelFee = (CancelFeeDTO) target$Router$$Autowired.getIntent().getSerializableExtra("cancelFee");
    }
}
