/*
 * Routed service posting a CommonTravelPageService event with code 2 and an empty string to the
 * default EventBus on every request, then returning a new empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/payLocation", name = "复位")
public class PayLocationService extends UXService {
    public PayLocationService() {

    }

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // The request map is not consulted, so any map, including null, produces the same event.
        EventBus.getDefault().post(new CommonTravelPageService(2, ""));
        return new ServiceResult();
    }
}
