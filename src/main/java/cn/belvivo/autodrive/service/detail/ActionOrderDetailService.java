package cn.belvivo.autodrive.service.detail;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.autodrive.module.order.event.MenuEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * /auto/orderAction: runs one of the order detail's menu actions (MenuEvent's TYPE_ constants,
 * given as "type") on the open order detail page.
 */
@Route(path = "/auto/orderAction")
public class ActionOrderDetailService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        Object type = payload == null ? null : payload.get("type");
        if (type != null) {
            EventBus.getDefault().post(new MenuEvent(Integer.parseInt(String.valueOf(type))));
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }
}
