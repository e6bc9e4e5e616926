/*
 * Routed UX service that, when requested, posts a new AcceptMoreModel on the default EventBus for
 * whatever subscribes to it and returns an empty ServiceResult; it ignores the request map, and
 * init does nothing.
 */
package cn.belvivo.customer.product.dispatch.predict.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.customer.model.AcceptMoreModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/callOtherDriver", name = "呼叫其他司机")
public class AcceptMoreService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new AcceptMoreModel());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
