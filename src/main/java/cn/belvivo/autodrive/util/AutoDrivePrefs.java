/*
 * Static helpers for user-scoped state and navigation. They keep a per-user cancel-detain
 * timestamp in the "autodrive" key-value store, check login and read the user id. They also route
 * to login and platform home, post a config refresh event and parse numbers leniently.
 */
package cn.belvivo.autodrive.util;

import android.content.Context;
import android.os.Bundle;

import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.common.util.LoginHelper;

import belvivo.cccx.wrapper.base.state.UserHelper;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;

import org.greenrobot.eventbus.EventBus;

public class AutoDrivePrefs {


    public static void saveCancelDetainTime(long tCancelTime) {
        // The key ends with the user id, so each user keeps a separate timestamp; with no user
        // info the suffix is empty, and all such saves share one key.
        String userId = UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getId() : "";
        KeyValueStore.getInstance("autodrive").putLong("SP_SHOW_CANCEL_DETAIN_TIME_" + userId, tCancelTime);
    }

    public static long getCancelDetainTime() {
        String userId = UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getId() : "";
        // Returns 0 when nothing was saved under this user's key.
        return KeyValueStore.getInstance("autodrive").getLong("SP_SHOW_CANCEL_DETAIN_TIME_" + userId, 0L);
    }

    /**
     * Reads from UserPrefs, while the timestamp helpers read UserHelper; returns an empty string
     * when logged out.
     */
    public static String getUserId() {
        if (!isLoggedIn()) {
            return "";
        }

        return UserPrefs.getUser().getId();
    }

    public static void openPlatHome(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshStatus", true);
        RouterServices.getInstance().build("/plat4/home")
                .with(bundle)
                .navigation(context);
    }

    public static boolean isLoggedIn() {
        return UserPrefs.isLogin();
    }

    /** Opens the login page for the robotaxi business line. */
    public static void toLogin() {
        LoginHelper.openLogin(null, null, ConfirmPageRouter.getUiType());
    }

    public static void postRefreshEvent() {

        EventBus.getDefault().post(new RetryConfig());
    }


    /**
     * Returns 0 for null or unparsable input, so a parsed 0 cannot be told from a failure: "1.5"
     * gives 1.5, "abc" gives 0.
     */
    public static double safeParseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
