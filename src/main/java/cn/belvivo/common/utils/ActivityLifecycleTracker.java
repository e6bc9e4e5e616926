package cn.belvivo.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

/**
 * Counts started activities to see the app go to the background: it then reports F000159 with
 * param1 "1" and sets sentBackgroundEvent, which the socket clears (reporting "2") once it has
 * bound again.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static boolean sentBackgroundEvent;

    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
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
        if (startedCount <= 0 && !activity.isChangingConfigurations()) {
            startedCount = 0;
            sentBackgroundEvent = true;
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "1");
            TrackUtil2.trackWithParams("F000159", null, param);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
