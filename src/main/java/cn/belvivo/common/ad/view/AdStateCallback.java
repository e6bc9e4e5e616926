/*
 * Listener type that AdViewManager passes to views and forwards to the one set by setListener.
 */
package cn.belvivo.common.ad.view;

public interface AdStateCallback {

    void onStateChanged(boolean enabled);
}
