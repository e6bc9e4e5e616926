/*
 * Android service that owns one LocationTrigger for its lifetime and exposes it to in-process
 * clients through LocalBinder. MiddlePointRoutes binds to it and calls onConfirm on the trigger,
 * and onDestroy releases the trigger's timer.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger2;

public class MiddlePointService extends Service {

    private LocationTrigger trigger;

    /**
     * Lazily created, so both onCreate and onStartCommand can call it without replacing a running
     * trigger.
     */
    private void ensureTrigger() {
        if (trigger == null) {
            trigger = new LocationTrigger(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger2.g("MiddleS", "onBind");
        // Each bind returns a new binder, but all of them hand out the same trigger.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        ensureTrigger();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (trigger != null) {
            trigger.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureTrigger();
        Logger2.g("MiddleS", "onStartCommand");
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    public class LocalBinder extends Binder implements TriggerProvider {

        @Override
        public MiddlePointCallback getTrigger() {
            return trigger;
        }
    }

}
