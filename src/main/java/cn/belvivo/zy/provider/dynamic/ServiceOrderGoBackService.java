/*
 * Router service that posts an OrderGoBackEvent on the default EventBus on each call. No map
 * values are read, and the result returned is always empty.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/serviceGoBack", name = "\u52a8\u6001\u884c\u7a0b\u4e2d\u8fd4\u56de\u670d\u52a1")
public class ServiceOrderGoBackService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new OrderGoBackEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event carries no data, so subscribers decide what to do from its class alone.
     */
    public static class OrderGoBackEvent {


    }
}
