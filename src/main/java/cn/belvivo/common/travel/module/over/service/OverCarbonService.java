/*
 * Router service for /commonTravel/overCarbon: each request posts a page event with code 25 and an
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
 * 碳资产
 */
@Route(path = "/commonTravel/overCarbon", name = "碳资产")
public class OverCarbonService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The params map is not read, and the empty ServiceResult carries no data back.
        EventBus.getDefault().post(new CommonTravelPageService(25, ""));

        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
