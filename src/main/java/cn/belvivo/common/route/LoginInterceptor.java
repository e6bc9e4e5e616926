package cn.belvivo.common.route;

import android.content.Context;
import android.net.Uri;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Interceptor;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.template.IInterceptor;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.AppLinkUtil2;

import java.util.HashMap;

/**
 * Activity routes that need a signed-in user say so with needLogin=1 in their uri (or as an extra).
 * Without a user, the login is opened instead and the route goes on once the login has succeeded;
 * closing the login drops it.
 */
@Interceptor(priority = 5)
public class LoginInterceptor implements IInterceptor {

    /**
     * True while a new user's first login is being handled; the home page clears it when the
     * login has arrived.
     */
    public static boolean newUserFlow;

    private static final String TAG = "LoginInterceptor";
    private static final String KEY_NEED_LOGIN = "needLogin";
    /** Login scene reported for a login asked for by a route (LoginStatistics scenes). */
    private static final int TRIGGER_ROUTE = 4;

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        if (!needsLogin(postcard) || UserPrefs.isLogin()) {
            callback.onContinue(postcard);
            return;
        }
        Logger3.i(TAG, "login needed for " + postcard.getPath());
        try {
            UXService loginService = (UXService) Router.navigate("/login/service/openLogin");
            HashMap<String, Object> params = new HashMap<>();
            params.put("trigger", TRIGGER_ROUTE);
            params.put("bizId", 0);
            // The login runs "delayRunnable" once the user has logged in (LoginCommService).
            params.put("delayRunnable", new Runnable() {
                @Override
                public void run() {
                    callback.onContinue(postcard);
                }
            });
            loginService.request(params);
        } catch (Exception e) {
            callback.onInterrupt(e);
        }
    }

    private static boolean needsLogin(Postcard postcard) {
        Uri uri = postcard.getUri();
        if (uri != null && !AppLinkUtil2.canOpenWithoutLogin(uri.toString())) {
            return true;
        }
        Object flag = postcard.getExtras().get(KEY_NEED_LOGIN);
        return flag != null && "1".equals(String.valueOf(flag));
    }
}
