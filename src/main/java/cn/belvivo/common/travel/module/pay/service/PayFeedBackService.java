package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Routed service that, per request, posts a CommonTravelPageService event carrying code 10 and an
 * empty string on the default EventBus and returns an empty ServiceResult.
 */
@Route(path = "/commonTravel/feedBack", name = "问题反馈")
public class PayFeedBackService extends UXService {
    @Override
    public void init(Context context) {}

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // Nothing from the request map is used; only the fixed code 10 travels.
        EventBus.getDefault().post(new CommonTravelPageService(10, ""));
        return new ServiceResult();
    }
}
