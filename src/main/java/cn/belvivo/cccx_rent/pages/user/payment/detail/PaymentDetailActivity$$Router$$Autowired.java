/*
 * Copies the orderCode, billCode and feeType intent extras into the PaymentDetailActivity passed
 * in as an Object, after first looking up a SerializationService from RouterServices.
 */
package cn.belvivo.cccx_rent.pages.user.payment.detail;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

public class PaymentDetailActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    PaymentDetailActivity substitute = (PaymentDetailActivity)target;
    substitute.orderCode = substitute.getIntent().getStringExtra("orderCode");
    substitute.billCode = substitute.getIntent().getStringExtra("billCode");
    // getIntExtra falls back to the field's current value, so when no feeType extra is present the
    // field keeps whatever it held, 0 for a fresh activity.
    substitute.feeType = substitute.getIntent().getIntExtra("feeType", substitute.feeType);
  }
}
