/*
 * Turns the "usePower" string from the request map into a "vipUpgrade" native event, logs it and
 * dispatches it to the GaiaX JS engine, then returns null.
 */
package cn.belvivo.customer.product.confirm.service;

import android.content.Context;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import java.util.Map;

@Route(path = "/special/userUpgrade", name = "会员升仓")
public class UpgradeService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        String usePower = (String) map.get("usePower");
        JSONObject json = new JSONObject();
        JSONObject userData = new JSONObject();
        // The value must be a decimal integer string: "1" yields
        // {"userData":{"confirm":1},"type":"vipUpgrade"}, while a missing or non-numeric value
        // makes Integer.parseInt throw NumberFormatException before anything is dispatched.
        userData.put("confirm", Integer.parseInt(usePower));
        json.put("userData", userData);
        json.put("type", "vipUpgrade");
        Logger2.log("post msg", json.toJSONString());
        GXJSEngineProxy.Companion.getInstance().dispatchNativeEvent(json);
        return null;
    }
}
