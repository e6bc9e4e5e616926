package belvivo.cccx.ui.ui.views.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

/**
 * Below Android 10 the system drops the toasts of an app whose notifications are switched off.
 * This toast is shown as a sub-window of the current activity instead, which needs no permission.
 * getDuration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG here.
 */
public class NotificationFixToast extends GlobalToast {
    private static final long SHORT_MILLIS = 2000;
    private static final long LONG_MILLIS = 3500;

    public NotificationFixToast(Application application) {
        super(application);
    }

    @Override
    protected Context getWindowContext() {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    protected int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    @Override
    protected long getShowMillis() {
        return getDuration() == Toast.LENGTH_LONG ? LONG_MILLIS : SHORT_MILLIS;
    }
}
