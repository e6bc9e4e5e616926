/*
 * Route handler that reports a successful driver collection by posting a
 * CollectDriverSuccessedEvent on the default EventBus.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏司机成功路由
 */
@Route(path = "/commonTravel/collectDriverSuccessed", name = "收藏司机成功路由")
public class CollectDriverSuccessedService extends UXService {

    /**
     * Empty marker class with no payload.
     */
    public static class CollectDriverSuccessedEvent {


    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are ignored; the event is posted on every request.
        EventBus.getDefault().post(new CollectDriverSuccessedEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
