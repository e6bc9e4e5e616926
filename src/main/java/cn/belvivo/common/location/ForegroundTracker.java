package cn.belvivo.common.location;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.belvivo.common.config2.AppSettings;

/**
 * 追踪前台 Activity 数量, 以启停定位
 */

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts resumed, not started, activities, and never drops below zero.
     */
    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityCount++;

        // Starting on resume waits until the protocol is loaded, so location is never requested
        // before that.
        if (!AppLocationManager.isLocating() && AppSettings.isProtocolLoaded()) {
            AppLocationManager.startLocation();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityCount > 0) {
            activityCount--;
        }
    }

    /**
     * At stop the pause has already lowered the count, so zero means nothing is in the foreground
     * and location stops. Otherwise it restarts once the protocol is loaded.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (activityCount > 0) {
            if (!AppLocationManager.isLocating() && AppSettings.isProtocolLoaded()) {
                AppLocationManager.startLocation();
            }
        } else {
            AppLocationManager.stopLocation();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
