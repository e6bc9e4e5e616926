/*
 * Route handler that asks subscribers to retry loading the driver card menu by posting a
 * ServiceRetryMenuEvent on the default EventBus.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/retryMenu", name = "司机卡片菜单重试")
public class ServiceRetryMenuService extends UXService {

    /**
     * An empty marker; only its type matters.
     */
    public static class ServiceRetryMenuEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The request map is not read; every call posts a fresh event.
        EventBus.getDefault().post(new ServiceRetryMenuEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
