/*
 * Bridges a router request to an EventBus broadcast: request posts a new, empty CallPhoneService
 * event on the default bus and at once returns an empty ServiceResult, so what follows is left to
 * subscribers of that event class.
 */
package cn.belvivo.autodrive.module.order.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/auto/contactDriver", name = "联系安全员")
public class AutoCallPhoneService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        // The event carries no data from the payload.
        EventBus.getDefault().post(new CallPhoneService());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    //联系安全员事件
    public static class CallPhoneService {

    }
}
