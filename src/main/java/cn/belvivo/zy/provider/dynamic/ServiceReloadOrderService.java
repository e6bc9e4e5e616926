/*
 * Router service that posts a ReloadOrderEvent on the default EventBus for every request. It
 * ignores the parameter map and returns an empty ServiceResult immediately.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/serviceReloadOrder", name = "\u52a8\u6001\u5316\u8ba2\u5355\u6570\u636e\u5237\u65b0\u670d\u52a1")
public class ServiceReloadOrderService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new ReloadOrderEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event carries no fields, so it holds no order data. Subscribers respond to the type
     * only.
     */
    public static class ReloadOrderEvent {


    }
}
