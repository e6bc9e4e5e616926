/*
 * Adapts a Caocao route-selection listener to AMap's PassengerRouteSelectCallback. The anonymous
 * callback forwards errors as they arrive. It converts NaviPathInfo into CaocaoNaviPathInfo
 * through one helper, both for a single focused route and for the list offered for selection. The
 * listener's boolean answer on selection goes back to AMap. The AMap-facing object is reached
 * through getReal and can be replaced through setReal.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;
import belvivo.sdk.map.base.intef.IMapReal;

import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.PassengerSelectRouteManager;

import java.util.ArrayList;
import java.util.List;

public class APassengerSelectRouteCallback implements IMapReal<APassengerSelectRouteCallback,
        PassengerSelectRouteManager.PassengerRouteSelectCallback> {

    private PassengerSelectRouteManager.PassengerRouteSelectCallback passengerRouteSelectCallback;

    /**
     * The listener must be non-null, because every forwarding method calls it directly.
     */
    public APassengerSelectRouteCallback(final CaocaoPassengerSelectRouteCallback
                                                 caocaoPassengerSelectRouteCallback) {


        passengerRouteSelectCallback = new PassengerSelectRouteManager.PassengerRouteSelectCallback() {
            @Override
            public void onError(int errorCode, String requestId) {
                // The second argument is a request id, forwarded as is.
                caocaoPassengerSelectRouteCallback.onError(errorCode, requestId);
            }

            @Override
            public void onFocusRoute(NaviPathInfo naviPathInfo) {
                // A null focused route reaches the listener as null, through the converter.
                caocaoPassengerSelectRouteCallback.onFocusRoute(naviPathInfoConvert(naviPathInfo));
            }

            @Override
            public boolean onSelectRoute(List<NaviPathInfo> list) {
                // Sized to the input and filled in the same order; a null entry becomes a null
                // element.
                List<CaocaoNaviPathInfo> list1 = new ArrayList<>(list.size());
                for (NaviPathInfo naviPathInfo : list) {
                    list1.add(naviPathInfoConvert(naviPathInfo));
                }
                // The listener's answer is returned to AMap unchanged.
                return caocaoPassengerSelectRouteCallback.onSelectRoute(list1);
            }
        };
    }

    /**
     * Copies six fields into a new Caocao model; for example, a path with routeId 3 yields a model
     * with routeId 3 and the same distance, time, label, toll cost and traffic light count.
     */
    private CaocaoNaviPathInfo naviPathInfoConvert(NaviPathInfo naviPathInfo) {
        if (naviPathInfo == null) {
            return null;
        }

        CaocaoNaviPathInfo caocaoNaviPathInfo = new CaocaoNaviPathInfo();
        caocaoNaviPathInfo.setDistance(naviPathInfo.getDistance());
        caocaoNaviPathInfo.setEstimatedTime(naviPathInfo.getEstimatedTime());
        caocaoNaviPathInfo.setLabel(naviPathInfo.getLabel());
        caocaoNaviPathInfo.setRouteId(naviPathInfo.getRouteId());
        caocaoNaviPathInfo.setTollCost(naviPathInfo.getTollCost());
        caocaoNaviPathInfo.setTrafficLightCount(naviPathInfo.getTrafficLightCount());
        return caocaoNaviPathInfo;
    }

    @Override
    public PassengerSelectRouteManager.PassengerRouteSelectCallback getReal() {
        return passengerRouteSelectCallback;
    }

    @Override
    public APassengerSelectRouteCallback setReal(PassengerSelectRouteManager.PassengerRouteSelectCallback
                                                         passengerRouteSelectCallback) {
        // Replaces the object getReal returns, so the listener from the constructor is no longer
        // reached through it.
        this.passengerRouteSelectCallback = passengerRouteSelectCallback;
        return this;
    }
}
