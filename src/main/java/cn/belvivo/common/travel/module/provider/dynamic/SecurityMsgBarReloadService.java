/*
 * Route handler that asks subscribers to reload the message bar by posting a
 * SecurityMsgBarReloadEvent on the default EventBus.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新消息路由
 */
@Route(path = "/commonTravel/securityMsgBarReload", name = "刷新消息路由")
public class SecurityMsgBarReloadService extends UXService {

    /**
     * Empty marker event with no payload.
     */
    public static class SecurityMsgBarReloadEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The params map is ignored, so it may be null.
        EventBus.getDefault().post(new SecurityMsgBarReloadEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
