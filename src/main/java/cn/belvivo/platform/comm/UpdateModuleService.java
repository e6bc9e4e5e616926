/*
 * Routed service that posts a new ModuleUpdateEvent on the default EventBus for subscribers to act
 * on. It ignores the request parameters, so even a null map gets a success result.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.platform.eventDTO.ModuleUpdateEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/updateModule", name = "首页城市相关配置数据刷新")
public class UpdateModuleService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new ModuleUpdateEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


}
