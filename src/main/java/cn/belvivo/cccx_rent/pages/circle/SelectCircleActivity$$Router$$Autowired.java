/*
 * Fills the @Autowired fields of SelectCircleActivity from its launching intent, assigning each
 * field directly by its extra key.
 */
package cn.belvivo.cccx_rent.pages.circle;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

public class SelectCircleActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up but not used by the reads below.
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    SelectCircleActivity substitute = (SelectCircleActivity)target;
    // The field's current value is the default, so a missing int extra leaves the type unchanged.
    substitute.pickType = substitute.getIntent().getIntExtra("pickType", substitute.pickType);
    substitute.returnType = substitute.getIntent().getIntExtra("returnType", substitute.returnType);
    // Object extras are assigned as they come, so a missing key sets the field to null.
    substitute.rentStartTime = (java.util.Calendar) substitute.getIntent().getSerializableExtra("rentStartTime");
    substitute.rentEndTime = (java.util.Calendar) substitute.getIntent().getSerializableExtra("rentEndTime");
    substitute.defaultPickCarTime = (java.util.Calendar) substitute.getIntent().getSerializableExtra("defaultPickCarTime");
    substitute.lastServiceTime = (java.util.Calendar) substitute.getIntent().getSerializableExtra("lastServiceTime");
    substitute.pickCarAddress = (cn.belvivo.cccx_rent.dto.RentAddressDTO) substitute.getIntent().getSerializableExtra("pickCarAddress");
    // Stores are read as Parcelable and addresses as Serializable, matching how openConfirmOrder
    // packs them.
    substitute.pickCarStore = (cn.belvivo.cccx_rent.dto.StoreDTO) substitute.getIntent().getParcelableExtra("pickCarStore");
    substitute.returnCarAddress = (cn.belvivo.cccx_rent.dto.RentAddressDTO) substitute.getIntent().getSerializableExtra("returnCarAddress");
    substitute.returnCarStore = (cn.belvivo.cccx_rent.dto.StoreDTO) substitute.getIntent().getParcelableExtra("returnCarStore");
  }
}
