/*
 * Router service that posts a CarControlPopEvent on the default EventBus on each call. Delivery
 * goes to whichever subscribers are registered at that moment, and the map is ignored.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/inJourney/carControlPop", name = "\u52a8\u6001\u5316\u884c\u7a0b\u4e2d\u8f66\u63a7\u89c6\u9891\u5f39\u7a97\u663e\u793a")
public class ServiceCarControlPop extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new CarControlPopEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event is an empty marker. Subscribers match it only by type.
     */
    public static class CarControlPopEvent {


    }
}
