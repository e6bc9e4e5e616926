/*
 * Handles the /auto/cancelOrder route by posting a new, empty CancelUseCar event on the default
 * EventBus and returning an empty ServiceResult; the payload is ignored and init does no setup.
 */
package cn.belvivo.autodrive.module.order.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/auto/cancelOrder", name = "取消订单服务")
public class AutoCancelOrderService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        EventBus.getDefault().post(new CancelUseCar());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    //取消订单事件
    public static class CancelUseCar {

    }
}
