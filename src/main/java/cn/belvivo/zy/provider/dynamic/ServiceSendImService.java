/*
 * Router service that reads imMessage from the request map and posts it inside a SendImEvent on
 * the default EventBus. It returns an empty ServiceResult.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/orderInfoSendIm", name = "\u52a8\u6001\u5316IM\u53d1\u9001\u6d88\u606f")
public class ServiceSendImService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // imMessage is cast to String without a check. A missing key gives an event with a null
        // message, and a non-String value throws ClassCastException.
        EventBus.getDefault().post(new SendImEvent((String) map.get("imMessage")));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The only payload is the message, set once in the constructor and read back by subscribers
     * through getMessage.
     */
    public static class SendImEvent {

        private String message;

        public SendImEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
