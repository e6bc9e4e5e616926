/*
 * Routed service that copies "content" and "msgId" from the request into a TwoStringEvent, posts
 * it on the default EventBus and returns an empty success result.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.platform.eventDTO.TwoStringEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/vipUpgrade", name = "用户会员升级弹窗")
public class UserUpgradeService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {

        String content = (String) map.get("content");
        // String.valueOf accepts any type: a number 42 becomes "42", and a missing key becomes the
        // text "null" rather than a null reference.
        String msgId = String.valueOf(map.get("msgId"));
        TwoStringEvent event = new TwoStringEvent();
        event.first = content;
        event.second = msgId;
        EventBus.getDefault().post(event);
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


}
