package cn.belvivo.intercity.util;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.utils.IntentUtil2;

/**
 * The intercity pages' login and call helpers: whether a user is signed in and who, running an
 * action once the login completes, and asking before dialling a service number.
 */
public class LoginGate {

    public static boolean isLoggedIn() {
        return UserPrefs.isLogin();
    }

    /** The signed-in user's id; "" while no user is stored. */
    public static String getUid() {
        User user = UserPrefs.getUser();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    /** The business id the login is opened with: the intercity code names none of its own. */
    static final int LOGIN_BIZ_ID = 0;

    /** Opens the app's login; the action runs once the user has signed in. */
    public static void runAfterLogin(Runnable runnable) {
        LoginHelper.openLogin(runnable, null, LOGIN_BIZ_ID);
    }

    /**
     * Shows the title on the page in front with the number on its right button, which opens the
     * dialer with the number. Without a page in front nothing is shown.
     */
    public static void showCallDialog(String title, final String phone) {
        final Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtil.show(activity, title, phone, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                activity.startActivity(IntentUtil2.getDialIntent(phone));
            }
        });
    }
}
