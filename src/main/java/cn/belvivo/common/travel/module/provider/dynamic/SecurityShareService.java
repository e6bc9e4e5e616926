/*
 * Route handler that records a share tap from the dynamic page by posting a SecurityShareEvent on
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
 * 分享
 */
@Route(path = "/commonTravel/securityShare", name = "记录动态化分享点击")
public class SecurityShareService extends UXService {

    /**
     * Holds no fields; only its type is meaningful.
     */
    public static class SecurityShareEvent {
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params go unread here.
        EventBus.getDefault().post(new SecurityShareEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
