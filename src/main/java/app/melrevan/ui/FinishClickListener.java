/*
 * Click listener that finishes the given H5 activity on any click, keeping a strong reference to
 * it for as long as the listener lives.
 */
package app.melrevan.ui;

import android.view.View;

import com.ss.android.melrevan.activity.MelreVanH5Activity;

public final class FinishClickListener implements View.OnClickListener {

    public final MelreVanH5Activity activity;

    public FinishClickListener(MelreVanH5Activity melreVanH5Activity) {
        this.activity = melreVanH5Activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
