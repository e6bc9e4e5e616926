/*
 * Router service that turns each call on its route into a CancelRouteEvent posted on the default
 * EventBus, where any subscriber registered for that type receives it. The map is ignored.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/optionalRouteCancel", name = "\u52a8\u6001\u5316\u667a\u80fd\u9009\u8def\u53d6\u6d88")
public class OptionalRouteCancelService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new CancelRouteEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event carries no data, so subscribers act on its type alone.
     */
    public static class CancelRouteEvent {

    }
}
