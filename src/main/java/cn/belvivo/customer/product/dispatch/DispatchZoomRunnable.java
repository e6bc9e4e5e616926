/*
 * Runs the first step of the zoom chain started by expandSearchRange. It zooms the fragment's map
 * to 14.5 over 1s and posts ZoomStepRunnable to the fragment's delayHandler 3.5s later, so
 * clearing that handler stops the rest of the chain.
 */
package cn.belvivo.customer.product.dispatch;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;

import cn.belvivo.common.travel.model.DispatchParams;

/**
 * 扩大范围呼叫时的第一步缩放，3.5 秒后进入下一步
 */
class DispatchZoomRunnable implements Runnable {
    final CustomerDispatchOrderFragment fragment;
    final DispatchParams.Address startAddress;

    DispatchZoomRunnable(CustomerDispatchOrderFragment orderFragment, DispatchParams.Address address) {
        fragment = orderFragment;
        startAddress = address;
    }

    @Override
    public void run() {
        CaocaoCameraUpdate update = new ACameraUpdateFactory().zoomTo(14.5f);
        fragment.mapFragment.getMap().animateCamera(update, 1000, null);
        fragment.delayHandler.postDelayed(new ZoomStepRunnable(this), 3500);
    }
}
