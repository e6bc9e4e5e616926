/*
 * Route handler whose request posts a CancelConfirmEvent on the default EventBus, letting a
 * subscriber react to the "不用车了" choice.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/cancelConfirm", name = "取消挽留不用车了")
public class CancelConfirmService extends UXService {

    /**
     * An empty marker; the type alone identifies the action.
     */
    public static class CancelConfirmEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are not read, so any map, including null, works.
        EventBus.getDefault().post(new CancelConfirmEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
