/*
 * Module entry point that plugs the ride-share module into the host app's lifecycle callbacks.
 * onInit sets up the app context, foreground tracking, the TCP message dispatcher and the account
 * details the OCR SDK asks for. City changes and successful locations are re-posted as EventBus
 * events, and the first home creation refreshes middle-point routes. Trip clicks for business
 * numbers 16 and 61 open the passenger trip detail page.
 */
package cn.belvivo.rideshare.service;

import android.content.Context;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;
import belvivo.sdk.ocr.OcrSdk;
import belvivo.sdk.router.Router;
import belvivo.sdk.ui.common.AppContext;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.service.entity.AddressHolder;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.service.tcp.TcpMessageDispatcher;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.RideshareUtils;

import org.greenrobot.eventbus.EventBus;

@Module
public class RsModuleCenter extends SimpleModuleCenter {

    /**
     * An instance field, so "first" means the first home creation seen by this module object.
     */
    private boolean isFirstHomeCreate = true;

    @Override
    public Integer[] getOrderBizNos() {
        // These are the same two numbers tripItemClick accepts.
        return new Integer[]{16, 61};
    }

    @Override
    public void onHomeCityChange(Object o) {
        // o is cast to CityModel without a check, so any other type throws ClassCastException.
        if (EnvHelper.isDebugMode())
            Logger2.log("RsModuleCenter", "onCityChange :" + ((CityModel) o).getCityCode());
        // The debug log is written regardless of this check; only the event depends on
        // RideshareUtils.isCityEventEnabled.
        if (RideshareUtils.isCityEventEnabled()) {
            EventBus.getDefault().post(new CityHolder((CityModel) o));
        }
    }

    @Override
    public void onHomeCreate() {
        // Later home creations skip the route refresh.
        if(isFirstHomeCreate) {
            isFirstHomeCreate = false;
            MiddlePointManager.getInstance().refreshRoutes();
        }
    }

    @Override
    public void onInit(Context context) {
        AppContext.init(context);
        ForegroundTracker.init();
        TcpMessageDispatcher.register();

        // The provider reads each value on demand, so host, uid and login state reflect the moment
        // the OCR SDK asks for them.
        OcrSdk.setAccountProvider(new OcrSdk.AccountProvider() {
            @Override
            public String getCapHost() {
                return EnvHelper.getBaseCap();
            }

            @Override
            public String getUid() {
                return RideshareUtils.getUid();
            }

            @Override
            public boolean isLogin() {
                return RideshareUtils.isLogin();
            }
        });
    }

    @Override
    public void onLocationListener(int status, Object o) {
        // Only status 0 with a CaocaoAddressInfo payload is forwarded; anything else is dropped
        // silently.
        if (status == 0 && o instanceof CaocaoAddressInfo) {
            EventBus.getDefault().post(new AddressHolder((CaocaoAddressInfo) o));
        }
    }

    @Override
    public boolean tripItemClick(int bizNo, String orderNo, int cancelNo, int line) {
        // Any other bizNo returns false without navigating.
        if (bizNo == 16 || bizNo == 61) {
            Router.buildPostcard("/frbusiness/passenger_trip_detail")
                    .withString("orderId", orderNo)
                    .withInt("sourceType", 4)
                    .navigation();
            return true;
        }
        return false;
    }
}
