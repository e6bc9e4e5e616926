/*
 * Routed service that reports whether an SOS request is in progress, as "1" or "0" under the key
 * "isSosProcess" with code 200. It ignores the request parameters.
 */
package cn.belvivo.security.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import belvivo.sdk.log.Logger;
import cn.belvivo.security.prefs.SosUserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 紧急求助的状态
 */
@Route(path = "/security/service/sosStatus", name = "紧急求助的状态")
public class SosProcessCommService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>();
        data.put("isSosProcess", SosUserPrefs.isSosInProcess() ? "1" : "0");
        Logger.i("SosProcessCommService", "紧急求助的状态 = " + SosUserPrefs.isSosInProcess());
        return new ServiceResult(200, "请求成功", data);
    }
}
