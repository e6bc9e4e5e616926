/*
 * Routed service that turns the "home_anim_key" request value into an EventBusHomeTopUIChange
 * action and posts it on the default EventBus for the home top view. It returns an empty success
 * result after posting, 101 for an unknown value, and 500 when reading the map throws, as it does
 * for a null map.
 */
package cn.belvivo.platform.comm;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.platform.eventDTO.EventBusHomeTopUIChange;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/homeTopAnim", name = "HomeTopViewAnimService")
public class HomeTopViewAnimService extends UXService {


    @Override
    public ServiceResult request(Map<String, Object> map) {
        try {
            String anim = (String) map.get("home_anim_key");
            EventBusHomeTopUIChange.Action action = null;
            // TextUtils.equals accepts a null value, so a missing key falls through to the 101
            // result instead of throwing.
            if(TextUtils.equals("top2bottom" , anim)){
                action = EventBusHomeTopUIChange.Action.ANIM_SHOW;
            }else if(TextUtils.equals("bottom2top" ,anim)){
                action = EventBusHomeTopUIChange.Action.ANIM_DISMISS;
            }
            if(action == null){
                return new ServiceResult(101 , "传递参数错误");
            }
            EventBus.getDefault().post(new EventBusHomeTopUIChange(action));
            return new ServiceResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServiceResult(500, "动画操作失败");
    }

    @Override
    public void init(Context context) {

    }
}
