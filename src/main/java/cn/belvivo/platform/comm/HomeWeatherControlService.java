/*
 * Router service at /main/weatherControl that turns the request's "open" flag into a
 * WeatherControlEvent on the default EventBus. HomeFragment's handler uses that event to show or
 * hide its weather view.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.platform.eventDTO.WeatherControlEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/weatherControl", name = "首页主框架天气展示控制")
public class HomeWeatherControlService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        if (map != null) {
            // The value is cast and unboxed directly, so a missing "open" key throws
            // NullPointerException and a non-Boolean value throws ClassCastException.
            boolean open = (boolean) map.get("open");
            EventBus.getDefault().post(new WeatherControlEvent(open));
        }
        // An empty ServiceResult is returned whether or not an event was posted.
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
