/*
 * Router service for /commonTravel/overCallPhone: a request posts a page event with code 20 and an
 * empty payload on the default EventBus.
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
 * @description: 打电话
 */
@Route(path = "/commonTravel/overCallPhone", name = "打电话")
public class OverCallPhoneService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The request parameters are ignored, and an empty ServiceResult is returned as soon as
        // the event is posted.
        EventBus.getDefault().post(new CommonTravelPageService(20, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
