/*
 * Router service that posts a LocationZoomEvent on the default EventBus each time its route is
 * requested. It reads nothing from the parameter map and returns an empty ServiceResult.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/serviceLocation", name = "\u52a8\u6001\u5316\u884c\u7a0b\u4e2d\u5730\u56fe\u590d\u4f4d\u6309\u94ae\u70b9\u51fb\u670d\u52a1")
public class ServiceLocationZoomService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new LocationZoomEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event holds no state, so every posted instance is alike to subscribers.
     */
    public static class LocationZoomEvent {


    }
}
