/*
 * Asks the login token-expire service, found through the router, to handle an expiry with the
 * given type and message on the main thread.
 */
package belvivo.cccx.wrapper.base.tokenexpire;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import java.util.HashMap;

public class TokenExpireNotifier {

    public static void notifyExpire(int action, String message) {
        try {
            final UXService service = (UXService) Router.navigate("/login/service/tokenExpire");
            final HashMap params = new HashMap();
            params.put("type", action);
            params.put("message", message);

            // Off the main thread the request is posted to run later, outside this try, so
            // exceptions it throws are not caught here.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        service.request(params);
                    }
                });
            } else {
                service.request(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
