package cn.belvivo.common.travel.component.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import java.util.HashMap;

/**
 * 锁屏页管理: when the screen goes off, asks the lock service ("/commonTravel/lockService") to look
 * for an unfinished order and show it on the lock screen. A trip page that shows the order itself
 * turns this off with setIntercepting(true) while it is open; once the lock page is shown it stays
 * marked active until the user unlocks the phone.
 */
public class LockScreenUtils {

    private static final String LOCK_SERVICE_PATH = "/commonTravel/lockService";

    private static boolean initialized;
    private static volatile boolean intercepting;
    private static volatile boolean lockPageActive;

    /**
     * Registers the screen receiver once; later calls do nothing.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        Context context = CommonUtil.getContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.getApplicationContext().registerReceiver(new ScreenReceiver(), filter);
        initialized = true;
    }

    public static void setIntercepting(boolean intercept) {
        intercepting = intercept;
    }

    public static void setLockPageActive(boolean active) {
        lockPageActive = active;
    }

    private static void onScreenOff() {
        // A trip page in front, or a lock page already shown, needs no new lookup.
        if (intercepting || lockPageActive) {
            return;
        }
        try {
            Object service = Router.buildPostcard(LOCK_SERVICE_PATH).navigation();
            if (service instanceof UXService) {
                ((UXService) service).request(new HashMap<String, Object>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // Unlocked: the lock page is gone, so the next screen-off may show it again.
                lockPageActive = false;
            }
        }
    }
}
