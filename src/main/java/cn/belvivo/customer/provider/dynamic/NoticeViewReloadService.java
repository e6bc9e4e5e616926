/*
 * Turns a router call on "/special/reloadtopad" into a NoticeViewReloadEvent on the default
 * EventBus. The parameters are ignored, and the reloading itself is left to subscribers.
 */
package cn.belvivo.customer.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/reloadtopad", name = "动态化消息条刷新服务")
public class NoticeViewReloadService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new NoticeViewReloadEvent());
        return new ServiceResult();
    }

    /**
     * This event has no fields, so repeated calls post identical, indistinguishable events.
     */
    public static class NoticeViewReloadEvent {

    }
}
