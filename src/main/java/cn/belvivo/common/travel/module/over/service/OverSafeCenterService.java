/*
 * Router service for /commonTravel/finishOpenSafe: each request posts a page event with code 5 and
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
 * @description: 打开安全中心
 */
@Route(path = "/commonTravel/finishOpenSafe", name = "打开安全中心")
public class OverSafeCenterService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {

        // The params map is ignored, and an empty ServiceResult is returned immediately after the
        // post.
        EventBus.getDefault().post(new CommonTravelPageService(5, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
