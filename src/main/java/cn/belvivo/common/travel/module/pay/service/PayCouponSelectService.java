/*
 * Passes the router's "select" value to EventBus subscribers by posting it, with code 3, inside a
 * CommonTravelPageService event, then returns an empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path  = "/commonTravel/payCouponSelect", name = "优惠券套餐勾选")
public class PayCouponSelectService extends UXService {
    public PayCouponSelectService() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // A missing key posts null; a non-String value throws ClassCastException, and a null map
        // throws NullPointerException before anything is posted.
        String autoJump = (String) map.get("select");
        EventBus.getDefault().post(new CommonTravelPageService(3, autoJump));
        return new ServiceResult();
    }
}
