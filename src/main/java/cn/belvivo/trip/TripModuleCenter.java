package cn.belvivo.trip;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.trip.eventbus.EventBusLocationUpdate;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with the module framework through the annotation. Relays location callbacks onto the
 * event bus.
 */
@Module
public class TripModuleCenter extends SimpleModuleCenter {

    @Override
    public void onInit(Context context) {

    }

    @Override
    public void onLocationListener(int errCode, Object info) {
        // Only errCode 0 posts an event. The event carries no location data, and info is ignored.
        if (errCode == 0) {
            EventBusLocationUpdate event = new EventBusLocationUpdate();
            EventBus.getDefault().post(event);
        }
    }
}
