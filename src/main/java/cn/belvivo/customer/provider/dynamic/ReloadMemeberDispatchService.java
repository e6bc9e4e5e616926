/*
 * Turns a router call on "/specialCar/reloadMemeberDispatch" into a ReloadMemberDispatchEvent on
 * the default EventBus. The parameter map is not read, and the call returns without waiting.
 */
package cn.belvivo.customer.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/specialCar/reloadMemeberDispatch", name = "刷新派单中会员调度的按钮状态")
public class ReloadMemeberDispatchService extends UXService {


    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new ReloadMemberDispatchEvent());
        return new ServiceResult();
    }

    /**
     * Note that the event class spells "Member" correctly while the route and service class do
     * not; subscribers register for this name.
     */
    public static class ReloadMemberDispatchEvent {

    }
}
