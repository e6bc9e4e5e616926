package cn.belvivo.common.module.trip.order.yaw;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Decides on which page the route-deviation (yaw) dialog may show: the trip page that is visible
 * marks its activity as the host; an invisible page gives the place up, so no dialog pops over
 * another page.
 */
public class YawDialogController {

    private static WeakReference<Activity> host = new WeakReference<>(null);

    private final WeakReference<Activity> activity;

    public YawDialogController(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * @param visible whether the page of this controller is the one the user sees now
     */
    public void toggleSpecialTab(boolean visible) {
        Activity own = activity.get();
        if (visible) {
            host = new WeakReference<>(own);
        } else if (host.get() == own) {
            host = new WeakReference<>(null);
        }
    }

    /**
     * The activity a yaw dialog may show on now, or null.
     */
    public static Activity getDialogHost() {
        Activity a = host.get();
        return a == null || a.isFinishing() ? null : a;
    }
}
