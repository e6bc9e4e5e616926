/*
 * Registers the ride business line with the module framework and turns framework callbacks into
 * app events. It declares order business number 1, and onInit maps that same number to an
 * order-jump route and sets up cancel handling and event interception. Location and home-city
 * callbacks are checked by type and reposted on the default EventBus. A static first-location
 * flag, shared by every instance, makes sure the location tracking event fires once per process at
 * most. Trip item clicks always navigate to the common order detail page.
 */
package cn.belvivo.customer.mian;

import android.content.Context;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;
import belvivo.sdk.router.Router;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.utils.EventInterceptor;
import cn.belvivo.vip.DTO.EventCityChange;
import cn.belvivo.vip.DTO.EventLocation;
import cn.belvivo.vip.cancel.CancelOrderHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 专车业务线调用接口
 */
@Module
public class CustomerModule extends SimpleModuleCenter {
    private static final String BIZ_NAME = "专车";
    /**
     * Static and public, so one value is shared by all instances and any code can reset it; it is
     * cleared after the first non-null location fix.
     */
    public static boolean isFirstLocation = true;

    @Override
    public Integer[] getOrderBizNos() {
        // The single business number 1 must match the key used in setRoutePath in onInit, or order
        // jumps for this line would find no route.
        return new Integer[]{1};
    }

    @Override
    public void onInit(Context context) {
        // Binds business number 1 to this module's order jump route, so the jump manager can
        // resolve orders of that number.
        OrderJumpManager.getInstance().setRoutePath(1, "/customer/queryOrderJump");
        CancelOrderHandler.getInstance().register();
        //初始化拦截器
        EventInterceptor.getInstance().addInterceptCmd("-1052");
        // Both command strings are only passed through to the interceptor; their meaning lies
        // outside this class.
        EventInterceptor.getInstance().addInterceptCmd("-1535");
    }

    @Override
    public void onLocationListener(int locationType, Object object) {
        // The explicit null test matters because instanceof is false for null, so without it a
        // failed fix would be dropped instead of posted; other object types are ignored silently.
        if (object == null || object instanceof CaocaoAddressInfo) {
            CaocaoAddressInfo addressInfo = (CaocaoAddressInfo) object;
            // Posted before the null check below, so subscribers receive an event even when
            // addressInfo is null and must handle that case.
            EventBus.getDefault().post(new EventLocation(addressInfo));
            if (addressInfo != null) {
                // Only the first non-null fix is tracked, with accuracy and location type as
                // strings, for example accuracy 30.0 becomes "30.0".
                if (isFirstLocation) {
                    HashMap<String, String> map = TrackUtil2.newParams();
                    map.put("param1", String.valueOf(addressInfo.getAccuracy()));
                    map.put("param2", String.valueOf(addressInfo.getLocationType()));
                    TrackUtil2.trackActionWithParams("F000212", map);
                }
                // Cleared on every non-null fix, so tracking can never repeat until the flag is
                // set true again.
                isFirstLocation = false;
            } else {
                // Null fixes skip tracking and leave isFirstLocation untouched, so a later
                // successful fix is still reported as the first.
                UXDetector.event("F5914961");
            }
        }
    }

    @Override
    public void onHomeCityChange(Object object) {
        // instanceof also rejects null, so a null city change posts nothing.
        if (object instanceof CityModel) {
            EventBus.getDefault().post(new EventCityChange((CityModel) object));
        }
    }

    @Override
    public boolean tripItemClick(int biz, String orderNo, int suppleExtend, int orderStatus) {
        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("orderNo", orderNo)
                .withInt("biz", biz)
                .withInt("orderStatus", orderStatus)
                .navigation();
        // Always returns true after navigating, whatever business number is passed; suppleExtend
        // is not used.
        return true;
    }
}
