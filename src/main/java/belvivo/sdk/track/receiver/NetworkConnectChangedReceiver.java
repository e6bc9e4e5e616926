package belvivo.sdk.track.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import belvivo.sdk.track.UXTrackReporter;

/**
 * Calls UXTrackReporter.onNetworkOrTimeChanged() when either Wi-Fi or mobile is available. Each broadcast that arrives
 * with at least one of them up triggers it again.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getNetworkInfo by type is deprecated on newer Android, but its null results are handled
        // here.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable())
                || (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable())) {
            UXTrackReporter.onNetworkOrTimeChanged();
        }

    }
}
