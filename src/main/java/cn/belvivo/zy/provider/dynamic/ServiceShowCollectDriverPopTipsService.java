/*
 * Router service that posts a ShowCollectDriverPopTipsEvent on the default EventBus each time its
 * route is called. The parameter map is ignored and an empty ServiceResult is returned.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/showCollectDriverPop", name = "\u663e\u793a\u6536\u85cf\u53f8\u673a\u6c14\u6ce1\u63d0\u9192")
public class ServiceShowCollectDriverPopTipsService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new ShowCollectDriverPopTipsEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * The event is an empty marker. Subscribers match it by class alone.
     */
    public static class ShowCollectDriverPopTipsEvent {

    }
}
