package cn.belvivo.rideshare.utils;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button of a ride-share page: a tap is the system back on the page.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
