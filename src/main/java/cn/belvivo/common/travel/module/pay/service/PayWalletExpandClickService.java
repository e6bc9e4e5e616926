/*
 * Forwards the router's "expand" value to EventBus subscribers by posting it with code 28 in a
 * CommonTravelPageService event, then returns an empty ServiceResult.
 */
package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/walletExpandClick", name = "个人钱包展开状态")
public class PayWalletExpandClickService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // A missing key posts null; a non-String value throws ClassCastException, and a null map
        // throws NullPointerException before posting.
        String autoJump = (String) map.get("expand");
        EventBus.getDefault().post(new CommonTravelPageService(28, autoJump));
        return new ServiceResult();
    }
}
