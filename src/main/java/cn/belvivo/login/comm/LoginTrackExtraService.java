/*
 * Routed service that stores the caller's extraTrack value in the static trackExtra, where any
 * code in the process can read it.
 */
package cn.belvivo.login.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

@Route(path = "/login/service/setTrackExtra", name = "设置业务线传入的配置值")
public class LoginTrackExtraService extends UXService {
    public static String trackExtra;
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> param) {
        // tabBiz must be present as an Integer. Otherwise unboxing throws before trackExtra is
        // set.
        int tabBiz = (int) param.get("tabBiz");
        String strExtra = (String) param.get("extraTrack");
        trackExtra = strExtra;
        return new ServiceResult();
    }

}
