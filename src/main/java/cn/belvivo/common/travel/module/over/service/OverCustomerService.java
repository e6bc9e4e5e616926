/*
 * Router service for /commonTravel/overCustomerService: a request posts a page event with code 17
 * and an empty payload on the default EventBus.
 */
package cn.belvivo.common.travel.module.over.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 在线客服
 */
@Route(path = "/commonTravel/overCustomerService", name = "在线客服")
public class OverCustomerService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are ignored, and an empty ServiceResult is returned right after posting.
        EventBus.getDefault().post(new CommonTravelPageService(17, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
