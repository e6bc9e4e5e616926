/*
 * Route handler that posts a SafeSpecialStationPreviewEvent on the default EventBus to show the
 * station's live-view image.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 夜间安全口碑，实景图预览
 */
@Route(path = "/commonTravel/stationPreview", name = "夜间安全口碑专项查看实景图")
public class SafeSpecialStationPreviewService extends UXService {

    /**
     * Carries no data; subscribers match on the type.
     */
    public static class SafeSpecialStationPreviewEvent{
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are not read; any request posts one event.
        EventBus.getDefault().post(new SafeSpecialStationPreviewEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
