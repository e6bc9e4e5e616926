/*
 * Tracks whether any activity is started and which activity most recently reached create, start or
 * resume. init registers one instance with the Application. Each start or stop moves a static
 * counter, and notifyForeground tells listeners only when the result changes state. The counter
 * begins at 1: if one activity was already started before init, its stop brings the count to 0 and
 * reports background.
 */
package cn.belvivo.autodrive.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录栈顶activity
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static void init() {
        // Once an instance exists, later init calls do nothing.
        if (instance == null) {
            instance = new ForegroundTracker();
            ((Application) CommonUtil.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    private static ForegroundTracker instance;

    public static boolean isForeground() {
        return startedCount > 0;
    }

    public interface ForegroundListener {
        void appOnForeground(boolean isForeground);
    }

    private static List<ForegroundListener> listeners = new ArrayList<>();

    /**
     * Compares with the last reported state, so listeners hear only transitions: a count going 1
     * to 0 reports false once, and 0 to 1 reports true once.
     */
    private static void notifyForeground() {
        boolean currentForeground = isForeground();
        if (currentForeground && !foreground) {
            for (ForegroundListener listener : listeners) {
                listener.appOnForeground(true);
            }
        } else if (!currentForeground && foreground) {
            for (ForegroundListener listener : listeners) {
                listener.appOnForeground(false);
            }
        }
        foreground = currentForeground;
    }

    /**
     * 当前application的activity数量
     */
    private static int startedCount = 1;

    private static boolean foreground = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Created, started and resumed all overwrite the top reference; paused, stopped and
        // destroyed leave it pointing at the last one.
        setTopActivity(activity);
    }

    /**
     * 正在创建、回复或者再次可见 会触发
     */
    @Override
    public void onActivityStarted(Activity activity) {
        setTopActivity(activity);
        startedCount++;
        notifyForeground();
    }

    /**
     * 当前页面开始可操作时触发
     */
    @Override
    public void onActivityResumed(Activity activity) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        notifyForeground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * Weak so the activity can be collected, after which getTopActivity returns null.
     */
    private static WeakReference<Activity> topActivityRef;

    public static void setTopActivity(Activity activity) {
        topActivityRef = new WeakReference<>(activity);
    }

    public static Activity getTopActivity() {
        if (topActivityRef == null) {
            return null;
        }
        return topActivityRef.get();
    }
}
