/*
 * Routed service that, on each request, posts a CommonTravelPageService event with code 16 and an
 * empty string to the default EventBus and returns a new empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/showCertification", name = "司机网约车证弹窗")
public class PayShowCertificationService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // No map entry is read, so null or empty request maps post the same event.
        EventBus.getDefault().post(new CommonTravelPageService(16, ""));
        return new ServiceResult();
    }
}
