/*
 * Router service that posts an OpenImEvent on the default EventBus for each request. The map is
 * ignored, and an empty ServiceResult comes back at once.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/orderInfoOpenIm", name = "\u52a8\u6001\u5316\u6253\u5f00IM\u9875\u9762")
public class ServiceOpenImService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new OpenImEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event carries no payload. Subscribers react to its type only.
     */
    public static class OpenImEvent {


    }
}
