/*
 * Tracks foreground state and the current Activity through one ActivityLifecycleCallbacks
 * registered on the Application. CommonUtil calls init, which ignores repeat calls. The current
 * Activity is held weakly: it is updated on create, start and resume, and cleared on destroy only
 * if it is the one being destroyed. Listeners live in a CopyOnWriteArrayList, so adding or
 * removing one during a dispatch does not disturb the loop in progress.
 */
package belvivo.sdk.basis.tool.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台与当前 Activity 的监听。{@link CommonUtil} 拿到 Application 时注册。
 * <p>
 * started 的 Activity 数从 0 变 1 时回调 changeToForeground，从 1 变 0 时回调 changeToBackground。
 */
public final class ActivityStateMonitor {

    public interface ActivityStateChangeCallback {
        void changeToForeground();

        void changeToBackground();
    }

    /**
     * Volatile so the unsynchronized fast-path check in init sees a registration made on another
     * thread.
     */
    private static volatile boolean registered = false;
    /**
     * Changed only inside the lifecycle callbacks.
     */
    private static int startedCount = 0;
    private static WeakReference<Activity> currentActivity;
    private static final List<ActivityStateChangeCallback> callbacks = new CopyOnWriteArrayList<>();

    private ActivityStateMonitor() {
    }

    static void init(Application application) {
        // A fast check outside the lock skips repeat calls. The re-check inside the lock ensures
        // concurrent first calls register only once.
        if (registered || application == null) {
            return;
        }
        synchronized (ActivityStateMonitor.class) {
            if (registered) {
                return;
            }
            // The flag is set under the lock, but the registration itself runs after the lock is
            // released.
            registered = true;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = new WeakReference<>(activity);
                // Example: A starts (count 1, foreground fires), B starts (2), A stops (1). No
                // callback fires while moving between pages.
                startedCount++;
                if (startedCount == 1) {
                    for (ActivityStateChangeCallback callback : callbacks) {
                        callback.changeToForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // The count is clamped at 0, for instance when an Activity started before
                // registration stops. Such a stop at 0 still fires changeToBackground.
                if (startedCount <= 0) {
                    startedCount = 0;
                    for (ActivityStateChangeCallback callback : callbacks) {
                        callback.changeToBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only a match is cleared. Destroying an older Activity after a newer one became
                // current keeps the newer reference.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static boolean isAppOnForeground() {
        // Returns false until init has run and an Activity has started.
        return startedCount > 0;
    }

    /**
     * 最近一次创建 / 显示的、尚未销毁的 Activity，没有时返回 null
     */
    public static Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public static void addActivityStateChangeCallback(ActivityStateChangeCallback callback) {
        // Duplicates are skipped so each listener fires once per transition. The contains-then-add
        // pair is not atomic.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeActivityStateChangeCallback(ActivityStateChangeCallback callback) {
        callbacks.remove(callback);
    }
}
