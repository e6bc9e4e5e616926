/*
 * Decides when an in-app alert may appear and which one to show, choosing between a pause-error
 * dialog and pending invites. registerNetworkListener wires connectivity broadcasts and foreground
 * changes to refreshDialogs, which asks the pause-error and invite managers to reload only while
 * canShowDialog holds. showDialog puts up at most one dialog at a time and keeps it in the shared
 * static field. The invite dialogs call showDialog again after a plain dismissal, so queued alerts
 * follow one another.
 */
package cn.belvivo.rideshare.service.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.rideshare.service.alert.invite.InviteManager;
import cn.belvivo.rideshare.service.dialog.pause.PauseErrorManager;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.RideshareUtils;

public class AlertDialogManager {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Dialog dialog;
    /**
     * Starts true and is only ever cleared, so the process skips only the first connectivity
     * broadcast it receives.
     */
    private static boolean ignoreNextConnectivityChange = true;
    /**
     * Gates only the pause-error branch of showDialog; invites do not depend on it.
     */
    private static boolean homeDialogEnabled = false;

    public static void setHomeDialogEnabled(boolean homeDialogEnabled) {
        AlertDialogManager.homeDialogEnabled = homeDialogEnabled;
    }

    public static void refreshDialogs() {
        if (!canShowDialog())
            return;

        PauseErrorManager.fetchPauseError();
        InviteManager.reloadInvites();
    }

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * 注册网络变化广播
     */
    public static void registerNetworkListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        CommonUtil.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 忽略注册后收到的第一次广播
                if (AlertDialogManager.ignoreNextConnectivityChange) {
                    AlertDialogManager.ignoreNextConnectivityChange = false;
                    return;
                }

                AlertDialogManager.refreshDialogs();
            }
        }, intentFilter);

        ForegroundTracker.setListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                if (canShowDialog()) {
                    refreshDialogs();
                }
            }
        });
    }

    public static boolean isDialogDisabled() {
        return false;
    }

    /**
     * Requires rideshare to be enabled, a current activity, the app in the foreground and
     * RideshareUtils.canShowPopup. Failing any one of these blocks both refreshing and showing.
     */
    public static boolean canShowDialog() {
        if (!RideshareUtils.isRideshareEnabled()) {
            return false;
        }
        Activity activity = ForegroundTracker.getCurrentActivity();
        return activity != null && ForegroundTracker.isForeground() && RideshareUtils.canShowPopup();
    }

    public static void showDialog() {
        // A dialog still on screen blocks a new one; a dismissed dialog left in the field does
        // not.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        Activity activity = ForegroundTracker.getCurrentActivity();
        // The pause-error dialog wins only when the flag is enabled, the home activity is in front
        // and an error is pending. Otherwise the next pending invite is shown. If neither case
        // applies, the field keeps its previous value.
        if (homeDialogEnabled && activity != null && activity.getClass().getName().equals("cn.belvivo.platform.module.home.HomeActivity") && PauseErrorManager.hasPauseError()) {
            dialog = PauseErrorManager.showPauseDialog(activity);
        } else if (InviteManager.hasPendingInvites()) {
            dialog = InviteManager.showNextInvite(activity);
        }
    }

    public static void postEmptyTask() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    public static void dismissDialogs() {
        // Clears the state held by both managers; the dialog field is not touched here.
        PauseErrorManager.clearPauseError();
        InviteManager.clearInvites();
    }
}
