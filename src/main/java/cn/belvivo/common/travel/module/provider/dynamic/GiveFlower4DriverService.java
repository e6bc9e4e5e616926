/*
 * Route handler that posts a GiveFlower4DriverEvent on the default EventBus to open the flower
 * input box.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 送小红花输入框路由
 */
@Route(path = "/commonTravel/giveFlower4Driver", name = "送小红花输入框路由")
public class GiveFlower4DriverService extends UXService {

    /**
     * Empty marker class without fields.
     */
    public static class GiveFlower4DriverEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params go unread; each request posts one event.
        EventBus.getDefault().post(new GiveFlower4DriverEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
