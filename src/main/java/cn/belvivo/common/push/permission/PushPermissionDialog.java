/*
 * Asks the user to turn on notifications, at most once per seven days and only while they are off.
 * remindIfNeeded reads the last reminder time and the notification state, then calls
 * showPermissionDialog. That method stores the new time before showing, tracks the show and both
 * button clicks, and opens notification settings from the right button. A lifecycle callback
 * dismisses the dialog and clears the shared field when its host activity is destroyed.
 */
package cn.belvivo.common.push.permission;

import android.app.Activity;
import android.app.Dialog;

import androidx.core.app.NotificationManagerCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.ActivityLifecycleAdapter;

import cn.belvivo.common.travel.util.TravelSpUtil;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.utils.IntentUtil2;

import java.util.HashMap;
import java.util.Map;

public class PushPermissionDialog {

    private static final String SP_PUSH_REMIND_TIME = "PUSH_REMIND_TIME";

    /**
     * Created lazily without locking; the single instance holds the current dialog across calls.
     */
    private static PushPermissionDialog instance;
    private Dialog dialog;

    private PushPermissionDialog() {
    }

    public static PushPermissionDialog getInstance() {
        if (instance == null) {
            instance = new PushPermissionDialog();
        }
        return instance;
    }

    /**
     * 通知权限引导
     *
     * @param activity 当前activity
     */
    private void showPermissionDialog(Activity activity) {
        // Skips when a dialog is already showing or the activity is finishing, so repeated calls
        // don't stack dialogs.
        if ((dialog == null || !dialog.isShowing()) && activity != null && !activity.isFinishing()) {
            // The time is saved before the dialog appears, so a dialog that is dismissed or never
            // answered still starts a new seven-day wait.
            TravelSpUtil.putCommit(SP_PUSH_REMIND_TIME, System.currentTimeMillis());

            dialog = belvivo.cccx.ui.ui.views.DialogUtil.show(activity, "打开通知权限", "第一时间了解行程变化和司机消息", "暂不开启", "立即开启", false,
                    new belvivo.cccx.ui.ui.views.DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            super.onLeftClicked();
                            if (dialog != null) dialog.dismiss();

                            Map<String, String> params = new HashMap<>();
                            // Both buttons report the same event code; param1 is 1 for declining
                            // and 0 for opening settings.
                            params.put("param1", "1");
                            TravelTrackUtil.trackEventWithParams("F048702", params);
                        }

                        @Override
                        public void onRightClicked() {
                            if (dialog != null) dialog.dismiss();

                            IntentUtil2.openNotificationSettings(activity);

                            Map<String, String> params = new HashMap<>();
                            params.put("param1", "0");
                            TravelTrackUtil.trackEventWithParams("F048702", params);
                        }
                    });

            // Captured so the destroy callback clears the field only if no newer dialog has
            // replaced this one.
            final Dialog shownDialog = dialog;
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed != activity) return;
                    // Unregisters itself so the application no longer holds this callback, or the
                    // activity it references, once the activity is gone.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    if (shownDialog != null && dialog == shownDialog) {
                        shownDialog.dismiss();
                        dialog = null;
                    }
                }

                @Override
                public void onActivityResumed(Activity a) {
                }
            });

            TravelTrackUtil.trackAction("F048701");

        }
    }

    public void dismissDialog() {
        // The field stays set after dismiss; the isShowing check in showPermissionDialog still
        // lets a new dialog open later.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void remindIfNeeded(Activity activity) {
        final long lastRemindTime = TravelSpUtil.getLong2(SP_PUSH_REMIND_TIME);
        final boolean isRemindEnable = NotificationManagerCompat.from(CommonUtil.getContext()).areNotificationsEnabled();
        // Example: a reminder 8 days ago gives 691200000 ms, which exceeds 604800000, so the
        // dialog opens if notifications are off; a reminder 6 days ago shows nothing.
        if (System.currentTimeMillis() - lastRemindTime > 7 * 24 * 60 * 60 * 1000L && !isRemindEnable) {
            showPermissionDialog(activity);
        }
    }

}
