/*
 * Routed service that posts a CommonTravelPageService event carrying code 11 and an empty string
 * to the default EventBus on each request, then returns an empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/sendMsg", name = "发消息")
public class PaySendMessageService extends UXService {
    @Override
    public void init(Context context) {}

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // The map is never touched, so a null map is harmless here.
        EventBus.getDefault().post(new CommonTravelPageService(11, ""));
        return new ServiceResult();
    }
}
