/*
 * Routed service that, on each request, posts a CommonTravelPageService event with code 13 and an
 * empty string to the default EventBus, then returns a fresh empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/buttonRetry", name = "按钮重试")
public class PayButtonRetryService extends UXService {
    @Override
    public void init(Context context) {}

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // The request map is never read, so null, empty or filled maps all behave the same.
        EventBus.getDefault().post(new CommonTravelPageService(13, ""));
        return new ServiceResult();
    }
}
