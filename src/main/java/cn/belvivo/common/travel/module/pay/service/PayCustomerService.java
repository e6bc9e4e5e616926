package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Routed service that posts a CommonTravelPageService event with code 9 and an empty string to the
 * default EventBus on each request, returning a fresh empty ServiceResult.
 */
@Route(path = "/commonTravel/overCustomerService", name = "在线客服")
public class PayCustomerService extends UXService {
    @Override
    public void init(Context context) {}

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // The map argument is ignored, so even a null map reaches this post.
        EventBus.getDefault().post(new CommonTravelPageService(9, ""));
        return new ServiceResult();
    }
}
