/*
 * Router service for /commonTravel/overBill: each request posts a page event with code 23 and an
 * empty payload on the process-wide default EventBus.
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
 * @description: 开发票
 */
@Route(path = "/commonTravel/overBill", name = "开发票")
public class OverBillService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The params map is not read, and the returned ServiceResult carries nothing back to the
        // caller.
        EventBus.getDefault().post(new CommonTravelPageService(23, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
