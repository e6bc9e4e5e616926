/*
 * Router service at "/special/homeCallCar". Each request ignores its message, posts a new empty
 * InstantRide on the default EventBus and returns an empty ServiceResult, and init does nothing.
 */
package cn.belvivo.customer.product.instantride;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.InstantRide;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

@Route(path = "/special/homeCallCar", name = "一键叫车服务")
public class InstantRideService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> message) {
        EventBus.getDefault().post(new InstantRide());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
