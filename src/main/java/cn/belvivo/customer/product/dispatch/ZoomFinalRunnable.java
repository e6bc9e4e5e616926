/*
 * Ends the zoom chain. It zooms to 13.5 over 1s, then clears the fragment's markers and redraws
 * only the start marker with a new caption. It reaches the fragment and the start address through
 * the step runnable and its first step, and it writes the fragment's package-private markers
 * field.
 */
package cn.belvivo.customer.product.dispatch;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;

import cn.belvivo.customer.util.MarkerHelper;

class ZoomFinalRunnable implements Runnable {
    final ZoomStepRunnable stepRunnable;

    ZoomFinalRunnable(ZoomStepRunnable zoomStepRunnable) {
        stepRunnable = zoomStepRunnable;
    }

    @Override
    public void run() {
        CaocaoCameraUpdate update = new ACameraUpdateFactory().zoomTo(13.5f);
        stepRunnable.zoomRunnable.fragment.mapFragment.getMap().animateCamera(update, 1000, null);
        stepRunnable.zoomRunnable.fragment.clearMarkers();
        stepRunnable.zoomRunnable.fragment.markers = MarkerHelper.createAddressMarkers(stepRunnable.zoomRunnable.fragment.mapFragment.getMap(),
                CommonUtil.getContext(), stepRunnable.zoomRunnable.startAddress, null, null, null, "司机智能调度中...",
                stepRunnable.zoomRunnable.fragment.dispatchParams.getSkinName());
    }
}
