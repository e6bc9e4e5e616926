/*
 * Router service that posts a CashbackRefreshEvent on the default EventBus on each call. The map
 * is ignored and the returned result is empty.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/cashbackRefresh", name = "\u5355\u5355\u53cd\u6570\u636e\u5237\u65b0")
public class ZyCashbackRefreshService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new CashbackRefreshEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event holds no data. Subscribers registered for this class respond to its type.
     */
    public static class CashbackRefreshEvent {


    }
}
