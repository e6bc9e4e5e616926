/*
 * Route handler that turns a tap on the flower count into a ClickFlowerNumEvent posted on the
 * default EventBus.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 小红花数量点击路由
 */
@Route(path = "/commonTravel/clickFlowerNum", name = "小红花点击路由")
public class ClickFlowerNumService extends UXService {

    /**
     * Empty marker event with no payload.
     */
    public static class ClickFlowerNumEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are ignored, and the result returned is an empty ServiceResult.
        EventBus.getDefault().post(new ClickFlowerNumEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
