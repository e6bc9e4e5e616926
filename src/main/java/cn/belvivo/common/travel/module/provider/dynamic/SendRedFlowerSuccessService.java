/*
 * Route handler that reports a successful flower send by posting a SendRedFlowerSuccessEvent on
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
 * 送小红花成功路由
 */
@Route(path = "/commonTravel/sendSucceed", name = "送小红花成功路由")
public class SendRedFlowerSuccessService extends UXService {

    /**
     * Carries no data; subscribers act on the type.
     */
    public static class SendRedFlowerSuccessEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are ignored, so a null map is accepted.
        EventBus.getDefault().post(new SendRedFlowerSuccessEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
