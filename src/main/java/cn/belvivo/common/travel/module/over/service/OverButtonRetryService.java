/*
 * Router service for /commonTravel/overButtonRetry: each request posts a page event with code 21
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
 * @description: 按钮重试
 */
@Route(path = "/commonTravel/overButtonRetry", name = "按钮重试")
public class OverButtonRetryService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The params map is ignored, so callers need not supply any arguments for this route.
        EventBus.getDefault().post(new CommonTravelPageService(21, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
