/*
 * Router service for /commonTravel/overFeedback: each request posts a page event with code 18 and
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
 * @description: 问题反馈
 */
@Route(path = "/commonTravel/overFeedback", name = "问题反馈")
public class OverFeedBackService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The request parameters are never read, and the result returned to the router is an empty
        // ServiceResult.
        EventBus.getDefault().post(new CommonTravelPageService(18, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
