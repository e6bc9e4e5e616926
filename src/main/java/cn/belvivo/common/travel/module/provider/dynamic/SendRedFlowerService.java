/*
 * Route handler that posts a SendRedFlowerEvent on the default EventBus so a subscriber can open
 * the flower dialog.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 送小红花弹窗路由
 */
@Route(path = "/commonTravel/sendRedFlower", name = "送小红花弹窗路由")
public class SendRedFlowerService extends UXService {

    /**
     * Empty marker class with no payload.
     */
    public static class SendRedFlowerEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // No parameters are read; each request posts one event.
        EventBus.getDefault().post(new SendRedFlowerEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
