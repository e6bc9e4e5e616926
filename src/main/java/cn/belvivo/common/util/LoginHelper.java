/*
 * Opens login through the service the Router resolves for the login path. It passes trigger 4, the
 * given int as bizId, and the runnables under delayRunnable and cancelRunnable. Any exception is
 * printed and swallowed.
 */
package cn.belvivo.common.util;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import java.util.HashMap;

public class LoginHelper {
    public static void openLogin(Runnable runnable, Runnable runnable2, int i) {
        try {
            UXService uXService = (UXService) Router.navigate("/login/service/openLogin");
            HashMap hashMap = new HashMap();
            hashMap.put("trigger", 4);
            hashMap.put("bizId", Integer.valueOf(i));
            hashMap.put("delayRunnable", runnable);
            hashMap.put("cancelRunnable", runnable2);
            uXService.request(hashMap);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
