/*
 * Routed service that posts a CommonTravelPageService event carrying code 12 and an empty string
 * to the default EventBus whenever requested, returning a new empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/callPhone", name = "打电话")
public class PayCallPhoneService extends UXService {
    @Override
    public void init(Context context) {}

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // No key is read from the map, so a null map does not fail here.
        EventBus.getDefault().post(new CommonTravelPageService(12, ""));
        return new ServiceResult();
    }
}
