/*
 * Passes the router's "type" value to EventBus subscribers, posting it with code 26 inside a
 * CommonTravelPageService event, then returns a fresh empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/walletSelectedWay", name = "个人钱包的勾选组合方式")
public class PayWalletSelectedWayService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // An absent key posts null; a non-String value throws ClassCastException, and a null map
        // throws NullPointerException, so nothing is posted then.
        String autoJump = (String) map.get("type");
        EventBus.getDefault().post(new CommonTravelPageService(26, autoJump));
        return new ServiceResult();
    }
}
