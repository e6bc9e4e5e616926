/*
 * Broadcast receiver that, on each broadcast, works out a network type string ("wifi", "2g" or
 * "disconnect") from ConnectivityManager. It passes any type other than "disconnect" to its
 * listener. Detection uses per-type NetworkInfo before Lollipop and walks all networks on later
 * versions; any exception during detection counts as "disconnect".
 */
package cn.belvivo.embedment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import cn.belvivo.embedment.listener.OnNetStateListener;

@Deprecated
public class NetWorkStateReceiver extends BroadcastReceiver {

    private Context context;
    /**
     * Holds the last detected type and is public so callers can read it after onReceive.
     */
    public String networkType;
    //声明状态接口回调引用
    private OnNetStateListener listener;

    /**
     * 获得当前的网络状态
     *
     */
    private void detectNetworkType(Context context) {
        // Before Lollipop, a connected TYPE_WIFI info gives "wifi"; otherwise a connected
        // TYPE_MOBILE info gives "2g"; anything else gives "disconnect".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo.isConnected() && wifiNetInfo != null && wifiNetInfo.isConnected()) {
                networkType = "wifi";
            } else if (mobNetInfo.isConnected() && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                networkType = "wifi";
            } else if (!mobNetInfo.isConnected() && wifiNetInfo != null && wifiNetInfo.isConnected()) {
                networkType = "2g";
            } else {
                networkType = "disconnect";
            }
        } else {
            String type = "disconnect";
            ConnectivityManager man = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networkArray = man.getAllNetworks();
            // Each network's type overwrites the result, so the last mobile or wifi network in the
            // array decides it; if none is found the result stays "disconnect".
            for (Network network : networkArray) {
                NetworkInfo networkInfo = man.getNetworkInfo(network);
                if (networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            type = "2g";
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            type = "wifi";
                            break;
                        default:
                            break;
                    }
                }
            }
            networkType = type;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        //获得当前的网络状态
        try {
            detectNetworkType(context);
        } catch (Exception e) {
            // A failure during detection, such as a null NetworkInfo, is reported as "disconnect"
            // instead of crashing the receiver.
            networkType = "disconnect";
        }
        // A "disconnect" result is stored in networkType but never sent to the listener.
        if (listener != null && !networkType.equals("disconnect")) {
            listener.onNetStateChanged(networkType);
        }
    }

}
