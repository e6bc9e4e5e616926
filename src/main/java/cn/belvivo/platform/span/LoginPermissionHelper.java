package cn.belvivo.platform.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.popup.NormalPopup;
import belvivo.sdk.popup.PopupPriority;
import belvivo.sdk.popup.PopupQueueManager;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.platform.dialog.NotificationDialog;

/**
 * Asks a logged-in user whose notifications are off to turn them on (trip and order messages come
 * as notifications). The prompt waits in the popup queue and shows at most once a week; the time
 * it last showed is the one NotificationDialog stores (elapsed time, so a reboot allows it again).
 */
public class LoginPermissionHelper {

    private static final String POPUP_ID = "POP_UP_NOTIFICATION_ID";
    private static final long INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;

    private static NotificationDialog dialog;

    public static boolean needsPermission() {
        if (!UserPrefs.isLogin()) {
            return false;
        }
        Context context = CommonUtil.getContext();
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        long lastShown = SpStore.getInstance("home_module").getLong("notifAuthPopShowTime", 0L);
        long now = SystemClock.elapsedRealtime();
        return lastShown == 0 || now < lastShown || now - lastShown >= INTERVAL_MS;
    }

    /**
     * Queues the prompt; the listener hears which button was pressed.
     */
    public static void requestPermission(final Fragment fragment, final NotificationDialog.Listener listener) {
        NormalPopup popup = NormalPopup.create(POPUP_ID, PopupPriority.LOW, 50, new NormalPopup.Action() {
            @Override
            public void execute() {
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    PopupQueueManager.getInstance().removePopup(POPUP_ID);
                    return;
                }
                dialog = new NotificationDialog(fragment.getActivity(), listener,
                        "开启通知", "开启后可及时收到行程和订单消息");
                dialog.setOnDismissListener(d -> {
                    dialog = null;
                    PopupQueueManager.getInstance().removePopup(POPUP_ID);
                });
                dialog.show();
            }
        }, new NormalPopup.Action() {
            @Override
            public void execute() {
                release();
            }
        });
        PopupQueueManager.getInstance().addPopup(popup);
    }

    /**
     * The user chose to turn notifications on: opens the app's notification settings.
     */
    public static void onPermissionGranted(Fragment fragment) {
        Context context = fragment.getActivity() != null ? fragment.getActivity() : CommonUtil.getContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the prompt when the home page goes away.
     */
    public static void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
