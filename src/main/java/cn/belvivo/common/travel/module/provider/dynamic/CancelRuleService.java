/*
 * Route handler that broadcasts a CancelRuleEvent on the default EventBus whenever its route is
 * requested, without reading any parameters.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/cancelRule", name = "取消挽留取消规则")
public class CancelRuleService extends UXService {

    /**
     * Holds no fields; subscribers match on the class only.
     */
    public static class CancelRuleEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are never read here.
        EventBus.getDefault().post(new CancelRuleEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
