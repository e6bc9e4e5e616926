/*
 * Middle step of the zoom chain: zooms to 14 over 1s and posts ZoomFinalRunnable 3.5s later. It
 * keeps the first step so the final step can reach the fragment and the start address.
 */
package cn.belvivo.customer.product.dispatch;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;

class ZoomStepRunnable implements Runnable {
    final DispatchZoomRunnable zoomRunnable;

    ZoomStepRunnable(DispatchZoomRunnable dispatchZoomRunnable) {
        zoomRunnable = dispatchZoomRunnable;
    }

    @Override
    public void run() {
        CaocaoCameraUpdate update = new ACameraUpdateFactory().zoomTo(14);
        zoomRunnable.fragment.mapFragment.getMap().animateCamera(update, 1000, null);
        zoomRunnable.fragment.delayHandler.postDelayed(new ZoomFinalRunnable(this), 3500);
    }
}
