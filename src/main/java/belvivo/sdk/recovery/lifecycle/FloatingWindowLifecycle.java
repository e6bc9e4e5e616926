/*
 * Shows or hides a FloatingWindow overlay across activities from one set of static fields:
 * visible, title and showId. showWindow and showWindowWithId update those fields and apply them to
 * the given activity at once. Once this class is registered on the Application, each resume and
 * destroy re-applies the same state, so a single show call reaches every activity resumed
 * afterwards. updateWindow finds an existing overlay through the parent of the
 * R.id.root_sdk_recovery view, and adds one on demand. It swallows every failure.
 */
package belvivo.sdk.recovery.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.recovery.R;
import belvivo.sdk.recovery.view.FloatingWindow;

public class FloatingWindowLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * State is static and shared by all activities, not kept per activity.
     */
    private static boolean visible;
    private static String title = "";
    public static long showId = 0;

    private static void updateWindow(Activity activity) {
        if (activity == null) return;
        try {
            View fv = activity.findViewById(R.id.root_sdk_recovery);
            FloatingWindow window = null;
            try {
                // If the id is not found, fv is null and the exception is swallowed, so window
                // stays null and a new overlay gets added.
                window = (FloatingWindow) fv.getParent();
            } catch (Throwable ttt) {
            }
            if (visible) {
                if (window != null) {
                    // A visible overlay is left alone, so repeated resumes do not call showNotice
                    // again.
                    if (window.getVisibility() == View.VISIBLE) return;
                } else {
                    window = new FloatingWindow(activity);
                    // The overlay fills the activity's content area.
                    activity.addContentView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                window.showNotice(title, showId, visible);
            } else {
                if (window != null) {
                    window.setVisibility(View.GONE);
                }
            }
        } catch (Throwable ttt) {
        }
    }

    /**
     * Leaves showId unchanged, so the last id set by showWindowWithId is reused.
     */
    public static void showWindow(Activity activity, String nTitle, boolean nVisible) {
        visible = nVisible;
        title = nTitle;
        updateWindow(activity);
    }

    public static void showWindowWithId(Activity activity, String nTitle, boolean nVisible, long nShowId) {
        visible = nVisible;
        title = nTitle;
        showId = nShowId;
        updateWindow(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        updateWindow(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        updateWindow(activity);
    }
}
