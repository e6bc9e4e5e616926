/*
 * Router service that posts a SelectRouteEvent on the default EventBus on each call. The parameter
 * map is not read, and the returned result is always empty.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/optionalRouteSelect", name = "\u52a8\u6001\u5316\u667a\u80fd\u9009\u8def\u786e\u8ba4")
public class OptionalRouteSelectService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new SelectRouteEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event has no fields, so subscribers can tell it apart only by its class.
     */
    public static class SelectRouteEvent {

    }
}
