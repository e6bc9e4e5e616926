/*
 * Routed service that forwards the request's "adCode" string to EventBus subscribers, wrapped in a
 * StringEvent, and returns an empty success result.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.platform.eventDTO.StringEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/weatherAdChange", name = "专车首页起点改变AdCode")
public class HomeStartAdChangeService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // A null map posts nothing, and a missing key posts an event with a null code; a
        // non-String value throws ClassCastException to the caller.
        if(map != null){
            String adCode = (String) map.get("adCode");
            EventBus.getDefault().post(new StringEvent(adCode));
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


}
