/*
 * Posts a reassign event and then delegates going home. It resolves the
 * `/plat4/goHomeAndOpenTarget` route as a `UXService` and calls its `request` with an empty map.
 * The incoming params are ignored.
 */
package cn.belvivo.customer.provider;

import android.content.Context;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.EventBusReassign;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(
        path = "/customer/goHome",
        name = "回到首页"
)
public class GoHomeService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new EventBusReassign());
        // The route must resolve to a `UXService` for the cast and the call to succeed. The
        // delegate's result is discarded and a default result is returned.
        UXService uxService = (UXService) Router.buildPostcard("/plat4/goHomeAndOpenTarget").navigation();
        uxService.request(new HashMap<String, Object>());
        return new ServiceResult();
    }

}
