/*
 * Plugs the travel module into the module center. It supplies a home tab routed to
 * TravelHomeFragment and claims order business number 9. When such a trip is tapped, it opens the
 * H5 order detail page. Home-city changes are re-posted as travel city events.
 */
package cn.belvivo.travel.entry;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.travel.R;
import cn.belvivo.travel.config.ConstantValue;
import cn.belvivo.travel.eventbus.EventbusTravelChangeCityDto;

import org.greenrobot.eventbus.EventBus;

@Module
public class TravelModule extends SimpleModuleCenter {
    @Override
    public TabBizDto getTabBiz() {
        // The tab route, prefix plus "/main", is the path TravelHomeFragment is registered under;
        // the 9 matches getOrderBizNos.
        TabBizDto tabBizDto = new TabBizDto(9, "自由行", true, R.drawable.main_icon_menu_trip, ConstantValue.MODULE_TRAVEL_PREFIX + "/main");
        return tabBizDto;
    }

    @Override
    public void onInit(Context context) {

    }

    @Override
    public Integer[] getOrderBizNos() {
        return new Integer[]{9};
    }

    @Override
    public boolean tripItemClick(int orderBizNo, String orderNo, int unitedOrderStatus, int orderStatus) {
        // When logged out, no page opens, but true is still returned, so the click counts as
        // handled either way.
        if (LoginManager.isLogin()) {
            String orderIdTp = "orderId=" + orderNo;
            String uid = "uid=" + LoginManager.getUser().getId();
            String token = "token=" + LoginManager.getUser().getToken();
            String cityCode = "cityCode=" + AppConfig.getCityCode();
            // For example, order A1 gives
            // travelh5/order/detail?orderId=A1&uid=…&token=…&cityCode=…
            String loadUrl = ConstantValue.MODULE_TRAVEL_ORDER_DETAIL + "?" + orderIdTp + "&" + uid + "&" + token + "&" + cityCode;
            H5Launcher.launch(loadUrl, true, 1);
        }
        return true;
    }

    @Override
    public void onHomeCityChange(Object cityModel) {
        super.onHomeCityChange(cityModel);
        // The cast throws ClassCastException for any other type. Lat and lng go out as strings,
        // which TravelHomePageOne.onEventBusChangeCity parses back.
        CityModel cityModel1 = (CityModel) cityModel;
        EventBus.getDefault().post(new EventbusTravelChangeCityDto(cityModel1.getCityCode(), cityModel1.getCityName(), cityModel1.getLat() + "", cityModel1.getLng() + ""));
    }
}
