/*
 * Router service that posts a UseWaitLongerEvent on the default EventBus on each request. Nothing
 * is read from the map, and the returned result is always empty.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/useWaitLonger", name = "\u5ef6\u957f\u7b49\u5f85\u53d1\u8d77\u70b9\u51fb")
public class ServiceUseWaitLongerService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new UseWaitLongerEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event carries no data, so subscribers act only on receiving its type.
     */
    public static class UseWaitLongerEvent {


    }
}
