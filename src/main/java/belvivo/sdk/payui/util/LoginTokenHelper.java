/*
 * Looks up the login token-expiry service through Router and calls its request with a null
 * argument.
 */
package belvivo.sdk.payui.util;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

/**
 * 登录的工具
 */
public class LoginTokenHelper {
    public static void requestTokenExpire() {
        UXService uxService = (UXService) Router.navigate("/login/service/tokenExpire");
        uxService.request(null);
    }

}
