/*
 * Routed entry point for expired user info. It passes the type and message from the map to
 * LoginManager.logout.
 */
package cn.belvivo.login.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.login.LoginManager;

import java.util.Map;

@Route(path = "/login/service/tokenExpire", name = "用户信息失效的统一入口")
public class UserTokenExpireService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        try {
            // A missing type skips logout but still returns success. A null map, or values of the
            // wrong type, throw and yield code 500.
            Integer type = (Integer) map.get("type");
            String text = (String) map.get("message");
            if (type != null) {
                LoginManager.logout(type, text);
            }
            return new ServiceResult();

        } catch (Exception e) {
            e.printStackTrace();
            return new ServiceResult(500, "调起用户信息失效统一服务失败");
        }
    }
}
