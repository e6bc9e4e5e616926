/*
 * Keeps process-wide static state about the app's activities, fed by Application activity
 * lifecycle callbacks: a started-activity counter and the most recently created, started or
 * resumed activity. init registers one shared instance, once. Each start increments and each stop
 * decrements the counter, and notifyForegroundChanged calls the single listener only when the
 * computed foreground state flips. The current activity is held weakly, so getCurrentActivity may
 * return null once the activity is collected. Whenever any activity is destroyed, a showing dialog
 * held by the alert manager is dismissed.
 */
package cn.belvivo.rideshare.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.rideshare.service.alert.AlertDialogManager;

import java.lang.ref.WeakReference;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    /**
     * Starts at 1, so isForeground reports true before any lifecycle callback has arrived.
     */
    private static int startedCount = 1;
    private static ForegroundTracker instance;
    private static ForegroundListener listener;
    /**
     * Last state reported to the listener. It starts true, matching the initial counter, so no
     * "true" event fires until a false one has been reported.
     */
    private static boolean foreground = true;
    private static WeakReference<Activity> currentActivity;

    /**
     * Repeat calls do nothing once the instance exists, so callbacks are registered only once.
     */
    public static void init() {
        if (instance == null) {
            instance = new ForegroundTracker();
            ((Application) CommonUtil.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it and null removes it.
     */
    public static void setListener(ForegroundListener listener) {
        ForegroundTracker.listener = listener;
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    private static void notifyForegroundChanged() {
        boolean isForeground = isForeground();
        // The listener is told only about transitions. Repeated starts while already in the
        // foreground report nothing, and the state is still recorded even with no listener.
        if (isForeground && !foreground) {
            if (listener != null) {
                listener.onForegroundChanged(true);
            }
        } else if (!isForeground && foreground) {
            if (listener != null) {
                listener.onForegroundChanged(false);
            }
        }
        foreground = isForeground;
    }


    private static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    /** getCurrentActivity under the name the trip recorder uses. */
    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrentActivity(activity);
        startedCount++;
        notifyForegroundChanged();
        AlertDialogManager.postEmptyTask();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        notifyForegroundChanged();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Errors from looking up or dismissing the dialog are swallowed, so this lifecycle
        // callback never throws.
        try {
            Dialog dialog = AlertDialogManager.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
