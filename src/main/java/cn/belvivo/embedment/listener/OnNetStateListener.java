/*
 * Callback that receives the network type string detected by NetWorkStateReceiver.
 */
package cn.belvivo.embedment.listener;

@Deprecated
public interface OnNetStateListener {
    void onNetStateChanged(String netType);
}
