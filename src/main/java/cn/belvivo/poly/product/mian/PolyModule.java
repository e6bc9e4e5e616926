/*
 * Registers this business with the module center and supplies the tab entry that points at the
 * "/poly/main" route. It republishes home-city changes and location updates on the default
 * EventBus as EventCityChange and EventLocation. A value of any other type is dropped without
 * posting an event.
 */
package cn.belvivo.poly.product.mian;

import android.content.Context;

import module.poly.res.R;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.poly.model.EventCityChange;
import cn.belvivo.poly.model.EventLocation;

import org.greenrobot.eventbus.EventBus;

@Module
public class PolyModule extends SimpleModuleCenter {


    private static final String BIZ_NAME = "聚合叫车";

    @Override
    public void onInit(Context context) {

    }

    @Override
    public TabBizDto getTabBiz() {
        // The last argument is the same path PolyMainFragment is registered under; the other
        // values are passed through as given.
        return new TabBizDto(18, BIZ_NAME, true, R.drawable.poly_main_icon_menu_jhjc, "/poly/main");
    }

    @Override
    public void onHomeCityChange(Object city) {
        if (city instanceof CityModel) {
            EventBus.getDefault().post(new EventCityChange((CityModel) city));
        }
    }

    @Override
    public void onLocationListener(int locationType, Object info) {
        if(info instanceof CaocaoAddressInfo) {
            EventBus.getDefault().post(new EventLocation((CaocaoAddressInfo) info));
        }
    }
}
