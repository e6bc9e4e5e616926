/*
 * Turns a router call on "/special/vibration" into a MemberReassignVibrateEvent posted on the
 * default EventBus. The parameter map is not read, and the call returns at once.
 */
package cn.belvivo.customer.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/vibration", name = "会员自动改派震动")
public class DispatchMemberReassignVibrateService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new MemberReassignVibrateEvent());
        return new ServiceResult();
    }


    /**
     * This event has no fields, so every call produces an identical signal for subscribers.
     */
    public static class MemberReassignVibrateEvent {

    }
}
