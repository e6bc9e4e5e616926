/*
 * Route handler that signals a request to collect the driver by posting a CollectDriverEvent on
 * the default EventBus.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏司机
 */
@Route(path = "/commonTravel/collectDriver", name = "收藏司机")
public class CollectDriverService extends UXService {

    /**
     * Carries no data; subscribers act on the type.
     */
    public static class CollectDriverEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The params map is not read, so it may be null.
        EventBus.getDefault().post(new CollectDriverEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
