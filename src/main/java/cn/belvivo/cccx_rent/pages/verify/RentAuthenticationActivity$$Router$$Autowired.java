/*
 * Copies intent extras into RentAuthenticationActivity's package-visible fields. The activity
 * calls Router.inject(this) from handleIntent, and each field here is read under the same key that
 * its @Autowired annotation names.
 */
package cn.belvivo.cccx_rent.pages.verify;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;

public class RentAuthenticationActivity$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        // The target must be a RentAuthenticationActivity, or this cast throws ClassCastException.
        RentAuthenticationActivity t = (RentAuthenticationActivity) target;
        // An absent extra writes null, replacing any value the field held before.
        t.idCardInfo = (UserAuthInfoDto.IdCardAuthInfoBean) t.getIntent().getParcelableExtra("key_id_card_data");
        t.driverLicenseInfo = (UserAuthInfoDto.DriversLicenseAuthInfoBean) t.getIntent().getParcelableExtra("key_driver_data");
        t.authRelationCode = t.getIntent().getStringExtra("key_auth_relation_code");
        // The first two values are read as Parcelable extras and these last three as Serializable,
        // so a sender must store each one that way.
        t.orderCarParam = (OrderCarParam) t.getIntent().getSerializableExtra("order_setting_param");
        t.pickCarStore = (CarModelStoreFeeBean.StoreFeeInfosBean) t.getIntent().getSerializableExtra("pickCarStore");
        t.recommendCircleDTO = (CircleDTO) t.getIntent().getSerializableExtra("recommendCircleDTO");
    }
}
