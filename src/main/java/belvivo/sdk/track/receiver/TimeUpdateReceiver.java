package belvivo.sdk.track.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belvivo.sdk.track.UXTrackReporter;

/**
 * Calls UXTrackReporter.onNetworkOrTimeChanged() on every time broadcast, without reading the intent.
 */
public class TimeUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UXTrackReporter.onNetworkOrTimeChanged();
    }

}
