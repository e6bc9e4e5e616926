/*
 * ResultReceiver that, on result code 0, schedules EntranceResultRunnable on its weakly held
 * entrance activity's UI thread. activityRef must be set before results arrive, and a null
 * reference, a collected activity or any other code is ignored. Built with a null Handler, so
 * results are handled on the delivering thread, hence the runOnUiThread hop.
 */
package app.melrevan.ui;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.ss.android.melrevan.activity.MelreVanEntranceActivity;

import java.lang.ref.WeakReference;

public final class EntranceResultReceiver extends ResultReceiver {

    public WeakReference<MelreVanEntranceActivity> activityRef;

    public EntranceResultReceiver() {
        super(null);
    }

    @Override
    public void onReceiveResult(int i, Bundle bundle) {
        MelreVanEntranceActivity melreVanEntranceActivity;
        WeakReference<MelreVanEntranceActivity> weakReference = this.activityRef;
        if (weakReference != null && (melreVanEntranceActivity = weakReference.get()) != null && i == 0) {
            melreVanEntranceActivity.runOnUiThread(new EntranceResultRunnable(melreVanEntranceActivity, this, i));
        }
    }
}
