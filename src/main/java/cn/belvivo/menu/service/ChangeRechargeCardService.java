package cn.belvivo.menu.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.menu.event.TextEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * "/menu/mind_select": the recharge page's card area (an H5 container) reports which recharge card
 * the user picked; the index is handed to the recharge screen as a TextEvent.
 */
@Route(path = "/menu/mind_select")
public class ChangeRechargeCardService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> data) {
        Object index = data == null ? null : data.get("activeCardIndex");
        if (index == null) {
            return new ServiceResult(400, "activeCardIndex missing");
        }
        EventBus.getDefault().post(new TextEvent(String.valueOf(index)));
        return new ServiceResult();
    }
}
