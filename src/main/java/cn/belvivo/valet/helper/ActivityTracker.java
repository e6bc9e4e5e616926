/*
 * Tracks the most recently created, started or resumed activity, and keeps a running count of
 * activity starts minus stops, by registering one lifecycle-callback instance on the application.
 * The static fields are shared by all callbacks, and register() must run before any tracking
 * happens.
 */
package cn.belvivo.valet.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;

/**
 * 应用界面管理
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * Set on create, start and resume; cleared on any destroy, whichever activity was destroyed.
     */
    private static Activity currentActivity;

    /**
     * Begins at 1, not 0, so with one activity started and not yet stopped it reads 2, and it
     * returns to 1 once that activity stops.
     */
    private static int startedCount = 1;

    private static ActivityTracker instance;

    /**
     * Only the first call creates and registers the instance; later calls do nothing. Needs
     * CommonUtil.getContext() to return a context at call time.
     */
    public static void register() {
        if (instance == null) {
            instance = new ActivityTracker();
            Application application = (Application) CommonUtil.getContext().getApplicationContext();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    private static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        // The class name and count are joined with no separator, so "MainActivity" with count 2
        // logs as "MainActivity2".
        Logger2.debug("ActivityContext", "onActivityResumed : " + activity.getClass().getName() + startedCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrentActivity(activity);
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        Logger2.debug("ActivityContext", "onActivityStopped : " + activity.getClass().getName() + startedCount);
    }

}
