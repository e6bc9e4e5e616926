/*
 * Router service that posts a ReloadMsgBarEvent on the default EventBus on each call. Subscribers
 * registered for that type receive it. The map is ignored and the result is empty.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/serviceReloadMsgBar", name = "\u52a8\u6001\u5316\u884c\u7a0b\u4e2d\u6d88\u606f\u6761\u5237\u65b0\u670d\u52a1")
public class ServiceReloadMsgBarService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new ReloadMsgBarEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event is a data-free marker, matched by subscribers on its class.
     */
    public static class ReloadMsgBarEvent {


    }
}
