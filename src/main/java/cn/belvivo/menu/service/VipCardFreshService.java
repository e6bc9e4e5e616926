package cn.belvivo.menu.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.menu.Dto.EventFreshMenuVipCard;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * "/menu/freshVipCard": the vip card list changed (a card was bought or removed), so the drawer
 * refreshes its vip card area at once.
 */
@Route(path = "/menu/freshVipCard")
public class VipCardFreshService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> data) {
        EventBus.getDefault().post(new EventFreshMenuVipCard());
        return new ServiceResult();
    }
}
