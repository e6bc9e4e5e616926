/*
 * Receives a load's result; AdViewManager passes null when the fetch fails.
 */
package cn.belvivo.common.ad.view;

public interface AdResultCallback {

    void onResult(AdLoadResult result);
}
