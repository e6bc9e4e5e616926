/*
 * Routed service that posts a CommonTravelPageService event with code 4 and an empty string to the
 * default EventBus each time it is requested, returning an empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/payRepullBill", name = "重新拉账单")
public class PayRePullBillService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // The map is never read, so a null or empty map triggers the same post.
        EventBus.getDefault().post(new CommonTravelPageService(4, ""));
        return new ServiceResult();
    }
}
