/*
 * Route handler that posts a NotCancelEvent carrying an optional type string on the default
 * EventBus when the user chooses to keep waiting.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/notCancel", name = "取消挽留我再等等")
public class NotCancelService extends UXService {

    public static class NotCancelEvent {

        private String type;

        public NotCancelEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Used when params is null or lacks "type", so subscribers get an empty string rather than
        // null.
        String type = "";
        if (params != null && params.containsKey("type")) {
            // String.valueOf turns any value into text, so a key mapped to null yields "null" and
            // a number such as 1 yields "1".
            type = String.valueOf(params.get("type"));
        }
        EventBus.getDefault().post(new NotCancelEvent(type));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
