/*
 * Tracks the app's activities and its foreground/background transitions by registering itself as
 * Application.ActivityLifecycleCallbacks when given a non-null Context. It keeps activities that
 * are created but not yet destroyed in creation order, so the newest one counts as the top. It
 * also counts starts minus stops. When that count reaches zero and ActivityManager reports the
 * process as not foreground, it sets the background flag and notifies the listener. The next start
 * clears the flag and reports foreground.
 */
package branonix.sdk.msgui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class MsgUiActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "MsgUiLifeCycle";

    private Application application;
    private LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Starts false, so the first start after construction does not fire onForeground.
     */
    private boolean inBackground;
    private int startedCount = 0;

    public MsgUiActivityLifeCycle(Context context) {
        if (context != null) {
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (inBackground) {
            inBackground = false;
            if (foregroundListener != null) {
                foregroundListener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Switching between activities does not trigger background: A pauses, B starts (count 1 to
        // 2), then A stops (2 to 1). Only a count of zero plus a non-foreground importance sets
        // the flag.
        if (startedCount <= 0 && isAppInBackground(application)) {
            inBackground = true;
            if (foregroundListener != null) {
                foregroundListener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }


    @Nullable
    public Activity getTopActivity() {
        Activity activity = null;
        if (activities != null && !activities.isEmpty()) {
            // This is the most recently created live activity, which may differ from the resumed
            // one.
            activity = activities.getLast();
        }
        return activity;
    }

    /**
     * Returns false when the process list is null or has no entry for this package, so an unknown
     * state is treated as foreground.
     */
    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    private ForegroundListener foregroundListener;

    public boolean isWentToBackground() {
        return inBackground;
    }

    /**
     * Overrides the tracked flag directly. Setting true makes the next onActivityStarted fire
     * onForeground.
     */
    public void setWentToBackground(boolean wentToBackground) {
        this.inBackground = wentToBackground;
    }

    public void setForegroundListener(ForegroundListener listener) {
        this.foregroundListener = listener;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
