/*
 * Android service that owns a single MiddleServerTrigger and hands it to bound clients through its
 * binder as a MiddlePointCallback. The trigger is created lazily on create or start, reused by
 * later starts, and released on destroy. Returning START_STICKY asks the system to restart the
 * service after it is killed.
 */
package cn.belvivo.rideshare.tcp.middlepoint;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger;

import cn.belvivo.rideshare.service.middlepoint.MiddlePointCallback;
import cn.belvivo.rideshare.service.middlepoint.TriggerProvider;

public class MiddlePointService extends Service {

    /**
     * Null until ensureTrigger first runs, and never cleared, so every binder hands out the same
     * instance.
     */
    private MiddleServerTrigger trigger;

    @Override
    public void onCreate() {
        // onCreate and onStartCommand both call ensureTrigger; only the first call builds the
        // trigger.
        ensureTrigger();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (trigger != null) {
            // release clears the shared coordinates and stops the location manager before the
            // service goes away.
            trigger.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureTrigger();
        Logger.log("MiddleS", "onStartCommand");
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("MiddleS", "onBind");
        // A new binder is made on each bind, and each one reads the service's current trigger
        // field when asked.
        return new MiddlePointBinder();
    }


    public class MiddlePointBinder extends Binder implements TriggerProvider {

        @Override
        public MiddlePointCallback getTrigger() {
            return trigger;
        }
    }

    private void ensureTrigger() {
        if (trigger == null) {
            trigger = new MiddleServerTrigger(MiddlePointService.this);
        }
    }
}
