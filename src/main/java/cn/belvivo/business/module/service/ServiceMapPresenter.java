package cn.belvivo.business.module.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.utils.MapElementUtil;

/**
 * The service page's map: the car of the order (on its way to the start, then on the trip), moved
 * smoothly from one reported position to the next, and the page asked every few seconds to fetch
 * the next position while the order is under way (statuses 2, 3, 8, 9, 11, 12).
 */
public class ServiceMapPresenter {

    /** How often (ms) the page is asked to fetch the car's position. */
    private static final long REFRESH_MILLIS = 5000L;
    /** How long (ms) the car's marker takes to move to a new position (the delegate's translation). */
    private static final long MOVE_MILLIS = 3000L;

    public interface MapCallback {
        void onRefresh();
    }

    private final CaocaoMapFragment mapFragment;
    private final OrderDetails orderDetails;
    private final CaocaoMapElementDelegate elementDelegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapCallback mapCallback;
    private CaocaoLatLng carPosition;
    private long movingUntil;
    private boolean rental;
    private boolean polling;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (polling && mapCallback != null) {
                mapCallback.onRefresh();
                handler.postDelayed(this, REFRESH_MILLIS);
            }
        }
    };

    public ServiceMapPresenter(Context context, CaocaoMapFragment mapFragment, OrderDetails orderDetails) {
        this.mapFragment = mapFragment;
        this.orderDetails = orderDetails;
        this.elementDelegate = MapElementUtil.createElementDelegate(mapFragment);
    }

    public void setMapCallback(MapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    /** A rental order (types 5, 6) has no end: the map brings the car to its centre at each position. */
    public void applyOrderTypeStyle() {
        int orderType = orderDetails.getOrderType();
        rental = orderType == 5 || orderType == 6;
    }

    public void updateOrderStatus(int orderStatus) {
        switch (orderStatus) {
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:
                if (!polling) {
                    polling = true;
                    handler.postDelayed(refresh, REFRESH_MILLIS);
                }
                break;
            default:
                stopPolling();
                break;
        }
    }

    public void updateDriverLocation(CaocaoLatLng driverLocation, double direction) {
        showCar(new CaocaoMapElement(String.valueOf(orderDetails.getDriverNo()), (float) direction,
                driverLocation.getLat(), driverLocation.getLng()));
    }

    /** The trip under way: the car stands at the last point it passed. */
    public void showTripJourney(ArrayList<CaocaoMapElement> midPoints, long price, double distance, int minute) {
        if (midPoints != null && !midPoints.isEmpty()) {
            showCar(midPoints.get(midPoints.size() - 1));
        }
    }

    /** Whether the car's marker is still moving to the last position. */
    public boolean isBusy() {
        return SystemClock.uptimeMillis() < movingUntil;
    }

    /** Brings the car (or, before any position, the start) to the map's centre. */
    public void locatePosition() {
        if (carPosition != null) {
            mapFragment.animateTo(carPosition);
        } else if (orderDetails.getOrderStartLt() != 0 || orderDetails.getOrderStartLg() != 0) {
            mapFragment.animateTo(orderDetails.getOrderStartLt(), orderDetails.getOrderStartLg());
        }
    }

    public void release() {
        stopPolling();
        if (elementDelegate != null) {
            elementDelegate.clearAllElement();
        }
    }

    private void showCar(CaocaoMapElement car) {
        carPosition = new CaocaoLatLng(car.getLat(), car.getLng());
        if (elementDelegate != null) {
            elementDelegate.updateElements(Collections.singletonList(car));
            movingUntil = SystemClock.uptimeMillis() + MOVE_MILLIS;
        }
        if (rental) {
            mapFragment.animateTo(carPosition);
        }
    }

    private void stopPolling() {
        polling = false;
        handler.removeCallbacks(refresh);
    }
}
