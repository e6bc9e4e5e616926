/*
 * Router service at the retract path. Each request ignores its map, broadcasts a PoplayerAnimEvent
 * on the default EventBus and returns an empty ServiceResult.
 */
package belvivo.sdk.popplayer.service;

import android.content.Context;

import belvivo.sdk.popplayer.event.PoplayerAnimEvent;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(
    path = "/poplayer/retract",
    name = "新人弹窗缩小动画隐藏"
)
public class PoplayerAnimService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> map) {
        // Subscribers registered on the default bus receive the event; no keys from the map are
        // read.
        EventBus.getDefault().post(new PoplayerAnimEvent());
        return new ServiceResult();
    }

    /**
     * Needs no setup, so init is empty.
     */
    @Override
    public void init(Context context) {
    }
}
