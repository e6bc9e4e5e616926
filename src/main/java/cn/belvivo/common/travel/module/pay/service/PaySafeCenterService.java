/*
 * Routed service whose requests each post a CommonTravelPageService event with code 1 and an empty
 * string on the default EventBus, then return a fresh empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/payOpenSafe", name = "打开安全中心")
public class PaySafeCenterService extends UXService {
    public PaySafeCenterService() {

    }

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // Map contents are ignored, so every call, even with a null map, posts the identical code
        // 1 event.
        EventBus.getDefault().post(new CommonTravelPageService(1, ""));
        return new ServiceResult();
    }
}
