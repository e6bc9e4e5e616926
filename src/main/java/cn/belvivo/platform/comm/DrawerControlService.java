/*
 * Routed service that maps the "drawerStatus" request value to a BooleanEvent on the default
 * EventBus for drawer subscribers. It returns an empty success result, or the 500 result if
 * reading the map throws, as it does for a null map.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.platform.eventDTO.BooleanEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/drawerControl", name = "控制主界面抽屉打开关闭")
public class DrawerControlService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        try{
            String orderId = (String) map.get("drawerStatus");
            // Only exactly "open" gives true; "close", any other text or a missing key posts
            // false.
            boolean isOpen = "open".equals(orderId);
            EventBus.getDefault().post(new BooleanEvent(isOpen));
            return new ServiceResult();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ServiceResult(500, "控制抽屉操作失败");
    }
}
