package cn.belvivo.common.travel.module.service.lock;

import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.common.travel.model.order.LockOrderInfo;

/**
 * Copies the "orderInfo" extra (a serialized LockOrderInfo) into the activity; it becomes null
 * when absent.
 */
public class CustomerServiceLockActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        CustomerServiceLockActivity substitute = (CustomerServiceLockActivity) target;
        substitute.orderInfo = (LockOrderInfo) substitute.getIntent().getSerializableExtra("orderInfo");
    }
}
