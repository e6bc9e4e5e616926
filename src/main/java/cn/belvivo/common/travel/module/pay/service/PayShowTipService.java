/*
 * Routed service posting a CommonTravelPageService event with code 15 and an empty string on the
 * default EventBus for every request, returning a fresh empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/showTipDialog", name = "选择小费服务")
public class PayShowTipService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // Request map contents are ignored; a null map still reaches this post.
        EventBus.getDefault().post(new CommonTravelPageService(15, ""));
        return new ServiceResult();
    }
}
