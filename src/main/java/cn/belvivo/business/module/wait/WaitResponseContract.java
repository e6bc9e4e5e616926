package cn.belvivo.business.module.wait;

import java.util.ArrayList;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

/**
 * The page that waits for a car to take an official-car order.
 */
public interface WaitResponseContract {

    interface WaitResponseView {
        /** A driver took the order. */
        void onOrderResponded();

        void showNearbyCars(ArrayList<CaocaoMapElement> list);

        /** No car took the order in time (or it was dropped): the user may call again. */
        void showNoCarDialog(String orderNo);

        void onRecallSuccess(String orderNo, int waitTime);

        /** Leaves the page (the order was cancelled). */
        void pop();
    }
}
