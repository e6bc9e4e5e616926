/*
 * Draws and maintains one map fragment's personal-location marker, its location-failure hints and
 * the driver's car marker. Callers pass results in through updateLocation, refreshLocationFail and
 * updateDriverMarker. Passenger and driver failure flags are shared by showLocationFailMarker,
 * updateFailView and hideLocationFailMarker and decide which hint text appears and where it goes.
 * While infoMarker is visible, a driver failure moves the hint off the map into a follow-car view
 * that is handed to FailViewListener; otherwise the hint is a view marker on the map.
 * setLocationHelper has to run before any failure is reported.
 */
package cn.belvivo.rideshare.marker;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.map.MarkerUtils;
import cn.belvivo.rideshare.map.route.OrderRouteInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;

/**
 * 订单坐标点创建和管理类
 */
class LocationMarkerController
{
    /**
     * Supplies isSpecialUser and the passenger start position. showLocationFailMarker and
     * updateFailView call it directly.
     */
    private OrderRouteInfo locationHelper;
    private Context context;

    private CaocaoMapFragment mapFragment;
    /**
     * The view last reported to failViewListener: followCarFailView, a view supplied through
     * setCurrentFailView, or null.
     */
    private View currentFailView;
    private View followCarFailView;
    private CaocaoMarker infoMarker;
    /**
     * Inflated on the first failure and reused. failHintText inside it holds the text that
     * failMarker shows.
     */
    private View failHintView;
    private TextView failHintText;
    private CaocaoMarker failMarker;
    /**
     * userType 1 sets or clears the passenger flag and any other value sets or clears the driver
     * flag. When both are true, the all-failed hint is chosen.
     */
    private boolean passengerLocationFailed;
    private boolean driverLocationFailed;
    private FailViewListener failViewListener;
    private final String tag = LocationMarkerController.class.getSimpleName();

    /**
     * 存储标记
     */
    private SparseArray<CaocaoMarker> carMarkers = new SparseArray<>();
    /**
     * The latest location passed to updateDriverMarker, stored even when no car marker could be
     * created.
     */
    VendorDriverLocation driverLocation;

    LocationMarkerController(Context context, CaocaoMapFragment mapFragment) {
        this.context = context;
        this.mapFragment = mapFragment;
    }

    private CaocaoBitmapDescriptor createBitmap(int resource) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resource);
    }

    /**
     * Picks a hint for the failing side and shows it as a view marker at latLng. If the driver has
     * failed and infoMarker is visible, updateFailView handles it instead. A passenger failure
     * also turns off the location layer.
     */
    private void showLocationFailMarker(CaocaoLatLng latLng, int userType) {
        CaocaoMapFragment mapFragment = this.mapFragment;
        if (failHintView == null) {
            failHintView = LayoutInflater.from(context).inflate(R.layout.rs_persional_location_fail_mark, null);
            failHintText = failHintView.findViewById(R.id.location_fail_hint_tv);
        }
        String failHint;
        if(userType == 1) {
            passengerLocationFailed = true;
            mapFragment.setMyLocationEnable(false);
            // Only the passenger has failed: special users get the passenger hint and others the
            // self hint, the reverse of the driver branch.
            if(!driverLocationFailed) {
                if(locationHelper.isSpecialUser()) {
                    failHint = context.getResources().getString(R.string.rs_passenger_location_fail_hint);
                } else {
                    failHint = context.getResources().getString(R.string.rs_self_location_fail_hint);
                }
            } else if(infoMarker == null || !infoMarker.isVisible()) {
                failHint = context.getResources().getString(R.string.rs_all_location_fail_hint);
            }else {
                updateFailView();
                return;
            }
        } else {
            driverLocationFailed = true;
            // A visible infoMarker sends the driver hint to the follow-car view, whatever the
            // passenger flag says.
            if(infoMarker != null && infoMarker.isVisible()) {
                updateFailView();
                return;
            }
            if(!passengerLocationFailed) {
                if(locationHelper.isSpecialUser()) {
                    failHint = context.getResources().getString(R.string.rs_self_location_fail_hint);
                } else {
                    failHint = context.getResources().getString(R.string.rs_driver_location_fail_hint);
                }
            } else {
                failHint = context.getResources().getString(R.string.rs_all_location_fail_hint);
            }
        }

        // If the text changes, the old marker is removed so a new one is built from the view with
        // the new text; if the text is the same, the marker is only moved. Example: the passenger
        // fails, then the driver fails while infoMarker is hidden, so the hint changes to the
        // all-failed string and the marker is re-added.
        CharSequence prevHint = failHintText.getText();
        if(!TextUtils.equals(prevHint, failHint) && failMarker != null) {
            failMarker.remove();
            failMarker = null;
        }
        failHintText.setText(failHint);
        if(failMarker == null) {
            failMarker = MarkerUtils.addViewMarker(mapFragment, latLng, failHintView, true);
            failMarker.setZIndex(MarkerUtils.markerRadius);
        } else {
            failMarker.setPosition(latLng);
        }
    }

    /**
     * Sends the hint to the follow-car view while the driver is failing and withdraws it
     * otherwise. In both cases the listener receives the resulting currentFailView.
     */
    private void updateFailView() {
        if(!driverLocationFailed) {
            // Only the follow-car view is withdrawn. A view set through setCurrentFailView is
            // reported unchanged.
            if(currentFailView == followCarFailView) {
                currentFailView = null;
            }
            if(failViewListener != null) {
                failViewListener.onFailViewChanged(currentFailView);
            }
            return;
        } else {
            // The map marker is dropped because the follow-car view now carries the hint.
            if(failMarker != null) {
                failMarker.remove();
                failMarker = null;
            }
        }
        String hintText;
        // If the passenger has also failed, the hint is the all-failed string; otherwise special
        // users get the self hint and others the driver hint.
        if(passengerLocationFailed) {
            hintText = context.getResources().getString(R.string.rs_all_location_fail_hint);
        } else {
            if(locationHelper.isSpecialUser()) {
                hintText = context.getResources().getString(R.string.rs_self_location_fail_hint);
            } else {
                hintText = context.getResources().getString(R.string.rs_driver_location_fail_hint);
            }
        }
        if(followCarFailView == null) {
            followCarFailView = LayoutInflater.from(context).inflate(R.layout.rs_persional_location_fail_follow_car_mark, null);
        }
        TextView failHint = followCarFailView.findViewById(R.id.location_fail_hint_tv);
        failHint.setText(hintText);
        currentFailView = followCarFailView;
        if(failViewListener != null) failViewListener.onFailViewChanged(currentFailView);
    }

    /**
     * 显示个人定位
     * @param location 个人定位信息
     * @param userType 0: 司机 1: 乘客
     */
    private void showMyLocation(PersonalLocationInfo location, int userType, boolean showCircle) {
        if (location == null || location.getLatLng() == null) {
            return;
        }
        CaocaoMapFragment caocaoMapFragment = mapFragment;
        // Turns the location layer on and applies the location's orientation-sensor flag. It then
        // registers orientationListener so later heading changes redraw the marker, and draws the
        // marker at the given position and direction.
        caocaoMapFragment.setMyLocationEnable(true);
        caocaoMapFragment.startOritationSensor(location.isNeedOrientationSensor());
        caocaoMapFragment.setOnOritationChangeListener(orientationListener);
        caocaoMapFragment.showMyLocationMarker(location.getLatLng(), location.getDirection());
    }

    private CaocaoMapFragment.OrientationChangeListener orientationListener =
            new CaocaoMapFragment.OrientationChangeListener() {
                @Override public void onOrientationChange(float angle) {
                    // Skips the redraw once release has nulled mapFragment or the fragment is
                    // detached.
                    if(mapFragment == null || mapFragment.isDetached()) return;
                    mapFragment.showMyLocationMarker(angle);
                }
            };

    /**
     * 显示个人经纬度
     *
     * @param location 个人定位信息
     * @param userType 0: 司机 1: 乘客
     */
    private void showPersonalLocation(PersonalLocationInfo location,
                                      String locInfo2TTS,
                                      int userType) {
        if (location == null
                || location.getLatLng() == null){
            return;
        }
        showMyLocation(location, userType, false);
    }

    /**
     * Drops the held context, map fragment, helper, views and markers. The failure flags,
     * carMarkers, driverLocation and failViewListener keep their values.
     */
    void release() {
        context = null;
        mapFragment = null;
        locationHelper = null;
        infoMarker = null;
        followCarFailView = null;
        currentFailView = null;
        failHintView = null;
        failHintText = null;
        failMarker = null;
    }

    /**
     * Null until updateDriverMarker has added a marker under key 2.
     */
    public CaocaoMarker getCarMarker() {
        return carMarkers.get(2);
    }

    /**
     * Clears the flag for userType, then decides what stays on screen. The map hint is removed
     * only when neither side is failing.
     */
    void hideLocationFailMarker(int userType) {
        Logger2.log(tag, "hideCommLocationFailMarker-userType=" + userType);
        if(userType == 1) {
            passengerLocationFailed = false;
        } else {
            driverLocationFailed = false;
        }
        // If the driver is still failing and infoMarker is visible, the follow-car text is
        // refreshed (for example from all-failed to the driver hint) and the method stops. If the
        // driver has cleared, updateFailView withdraws that view and the method goes on.
        if(driverLocationFailed) {
            if(infoMarker != null && infoMarker.isVisible()) {
                updateFailView();
                return;
            }
        } else if(infoMarker != null && infoMarker.isVisible()) {
            updateFailView();
        }
        // While one side still fails, failMarker stays and infoMarker's info window is shown
        // again. For example, clearing the driver while the passenger still fails returns here.
        if(passengerLocationFailed || driverLocationFailed) {
            if(infoMarker != null) {
                infoMarker.showInfoWindow();
            }
            return;
        }
        if(failMarker == null) {
            return;
        }
        failMarker.remove();
        failMarker = null;
    }

    /**
     * Turns the location layer off when a map is still held; after release it does nothing.
     */
    void disableMyLocation(int userType) {
        CaocaoMapFragment map = this.mapFragment;
        if(map == null) return;
        map.setMyLocationEnable(false);
    }

    /**
     * Sets the view that updateFailView reports while the driver is not failing.
     */
    void setCurrentFailView(View view) {
        currentFailView = view;
    }

    void setInfoMarker(CaocaoMarker infoMarker) {
        this.infoMarker = infoMarker;
    }

    void setLocationHelper(OrderRouteInfo locationHelper) {
        this.locationHelper = locationHelper;
    }

    void setFailViewListener(FailViewListener failViewListener) {
        this.failViewListener = failViewListener;
    }

    /**
     * Receives the view to show for a location failure, or null when none should be shown.
     */
    interface FailViewListener {
        void onFailViewChanged(View failview);
    }

    void refreshLocationFail(int userType) {
        OrderRouteInfo locationHelper = this.locationHelper;
        // Shows the failure hint again at the passenger start position. It does nothing without a
        // helper or that position.
        if(locationHelper == null || locationHelper.getPassengerStartLatLng() == null) return;
        showLocationFailMarker(this.locationHelper.getPassengerStartLatLng(), userType);
    }

    void updateLocation(boolean isSuccess, PersonalLocationInfo locationInfo,
                        CaocaoLatLng lastKnownLocation, String locInfo2TTS,
                        int userType) {
        // Success needs isSuccess and a position; anything less is handled as a failure.
        if(isSuccess && locationInfo != null && locationInfo.getLatLng() != null) {
            hideLocationFailMarker(userType);
            showPersonalLocation(locationInfo, locInfo2TTS, userType);
        } else {
            // On failure the location layer goes off. With a helper and a last known position the
            // hint is placed there; without them only the layer is disabled.
            CaocaoMapFragment map = this.mapFragment;
            if(map != null) map.setMyLocationEnable(false);
            if (this.locationHelper != null && lastKnownLocation != null) {
                showLocationFailMarker(lastKnownLocation, userType);
            } else {
                disableMyLocation(userType);
            }
        }
    }

    /**
     * Stores the new location, creates the car marker on the first call, turns it toward the
     * direction of travel and moves it. newDriverLocation is dereferenced, so it must not be null.
     */
    void updateDriverMarker(VendorDriverLocation oldDriverLocation, VendorDriverLocation newDriverLocation) {
        driverLocation = newDriverLocation;
        // Key 2 is the only key used. If creation fails, nothing is stored, so the next call tries
        // again.
        CaocaoMarker carMarker = carMarkers.get(2);
        if(carMarker == null) {
            carMarker = MarkerUtils.addMarker3(mapFragment, newDriverLocation.getLatLng(), createBitmap(R.drawable.rs_map_img_car_1),
                    true, 0.5f, 0.5f);
            if(carMarker != null) carMarkers.put(2, carMarker);
        }
        if(oldDriverLocation != null) {
            CaocaoLatLng oldLatLng = new CaocaoLatLng(oldDriverLocation.getLat(), oldDriverLocation.getLon());
            CaocaoLatLng newLatLng = new CaocaoLatLng(newDriverLocation.getLat(), newDriverLocation.getLon());
            float distance = MapOverlayUtils.calculateDistance(oldLatLng, newLatLng);
            // Rotation changes only for moves above 5 as measured by calculateDistance; smaller
            // moves keep the earlier heading. For example, a bearing of 90 sets a rotate angle of
            // 270.
            if(distance > 5) {
                float angle = MapOverlayUtils.calculateBearing(oldLatLng, newLatLng, mapFragment.getMap());
                if(carMarker != null) carMarker.setRotateAngle(360 - angle);
            }
        }
        if(carMarker != null) {
            carMarker.setPosition(newDriverLocation.getLatLng());
            carMarker.setZIndex(MarkerUtils.markerIdSecond);
        }
    }

}
