/*
 * UI-thread step that dismisses the entrance activity's loading indicator and then clears the
 * receiver's weak reference. After that, a later result code 0 finds no activity and is ignored.
 */
package app.melrevan.ui;

import com.ss.android.melrevan.activity.MelreVanEntranceActivity;

import java.lang.ref.WeakReference;

public final class EntranceResultRunnable implements Runnable {

    public final MelreVanEntranceActivity activity;

    public final EntranceResultReceiver receiver;

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.dismissLoading();
        // The reference is cleared only after dismissLoading, which uses the strong activity field
        // rather than the weak reference.
        WeakReference<MelreVanEntranceActivity> weakReference = this.receiver.activityRef;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    public EntranceResultRunnable(MelreVanEntranceActivity melreVanEntranceActivity, EntranceResultReceiver entranceResultReceiver, int i) {
        this.activity = melreVanEntranceActivity;
        this.receiver = entranceResultReceiver;
    }
}
