/*
 * Route handler that plays the cashback-arrived sound through TravelEffects only when the app is
 * in the foreground.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.util.TravelEffects;

import java.util.Map;

/**
 * 播放单单返到账音效
 */
@Route(path = "/commonTravel/playCashBackArrivedVoice", name = "单单返音效")
public class PlayCashBackArrivedVoiceService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // In the background the request is ignored apart from returning an empty ServiceResult.
        if (ActivityStateMonitor.isAppOnForeground()) {
            TravelEffects.playCashbackArrived();
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
