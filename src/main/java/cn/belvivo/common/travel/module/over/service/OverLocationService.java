/*
 * Router service for /commonTravel/finishLocation: each request posts a page event with code 6 and
 * an empty payload on the default EventBus.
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
 * @description: 复位
 */
@Route(path = "/commonTravel/finishLocation", name = "复位")
public class OverLocationService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are ignored, and an empty ServiceResult is returned once the event is posted.
        EventBus.getDefault().post(new CommonTravelPageService(6, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
