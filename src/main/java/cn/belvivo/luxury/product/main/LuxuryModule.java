/*
 * Registers the luxury business with the module framework. It supplies a tab (id 23, route
 * "/luxury/main") and registers an H5 call page under the same id. It also forwards home city
 * changes and location updates to EventBus as EventCityChange and EventLocation. Arguments of any
 * other type are ignored.
 */
package cn.belvivo.luxury.product.main;

import android.content.Context;

import core.app.luxury.LuxuryDrawables;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.travel.component.h5call.H5CallPageManager;
import cn.belvivo.luxury.model.EventCityChange;
import cn.belvivo.luxury.model.EventLocation;

import org.greenrobot.eventbus.EventBus;

@Module
public class LuxuryModule extends SimpleModuleCenter {

    private static final String BIZ_NAME = "豪华车";

    @Override
    public TabBizDto getTabBiz() {
        // The route matches the one on LuxuryMainFragment, so choosing this tab opens that page.
        TabBizDto tabBizDto = new TabBizDto(23, BIZ_NAME, true, LuxuryDrawables.luxury_main_icon_menu_hhc, "/luxury/main");
        return tabBizDto;
    }

    @Override
    public void onHomeCityChange(Object city) {
        if (city instanceof CityModel) {
            EventBus.getDefault().post(new EventCityChange((CityModel) city));
        }
    }

    @Override
    public void onInit(Context context) {
        H5CallPageManager.getInstance().registerPage(23, "/luxury/h5CallPage");
    }

    @Override
    public void onLocationListener(int locationType, Object location) {
        if (location instanceof CaocaoAddressInfo) {
            EventBus.getDefault().post(new EventLocation((CaocaoAddressInfo) location));
        }
    }
}
