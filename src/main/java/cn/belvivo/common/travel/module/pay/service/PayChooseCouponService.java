/*
 * Routed service whose every request posts a CommonTravelPageService event with code 14 and an
 * empty string on the default EventBus, then returns an empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/showCouponDialog",name = "选择优惠券服务")
public class PayChooseCouponService extends UXService{

    /**
     * Nothing to prepare; the Context is neither read nor kept.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new CommonTravelPageService(14, ""));
        return new ServiceResult();
    }
}
