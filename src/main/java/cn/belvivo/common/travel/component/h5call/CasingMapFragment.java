/*
 * Hosts a map child fragment alongside a module root fragment, centers the map on the last saved
 * location once it loads, and drives the own-location marker from the orientation sensor and
 * periodic location fixes. onCreate builds the map fragment and location manager and hands the map
 * to the host activity, so both exist before onCreateView places the children. onStart and onStop
 * switch the sensor, location updates and the started flag on and off together. Each good fix is
 * written to AppConfig, where onMapLoaded reads it on a later load, and is also posted on
 * EventBus. Some failed fixes show a tappable toast at most once per instance.
 */
package cn.belvivo.common.travel.component.h5call;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.TopToastUtils;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.LocationChangeEvent;
import cn.belvivo.common.host.MapHostActivity;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.GpsSettingsUtils;

import org.greenrobot.eventbus.EventBus;

public class CasingMapFragment extends BaseFragment implements CaocaoLocationListener, CaocaoMapFragment.OrientationChangeListener, CaocaoOnMapLoadedListener {

    private CaocaoMapFragment mapFragment;

    private CaocaoLocationManager locationManager;

    /**
     * True only between onStart and onStop; late location callbacks check it so a fix that arrives
     * after onStop stops updates instead of touching the map.
     */
    private boolean started;

    /**
     * Set once and never cleared here, so the weak-signal toast appears at most once for the life
     * of this fragment.
     */
    private boolean gpsWarningShown;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map fragment must exist before onCreateView, because setupChildFragments places it;
        // the casts require the host activity to be a MapHostActivity.
        mapFragment = CCMap.getInstance().createMapFragment();
        ((MapHostActivity) _mActivity).setMapFragment(mapFragment);
        ((MapHostActivity) _mActivity).setMode(2);
        mapFragment.addOnMapLoadedListener(this);
        locationManager = CCLocation.getInstance().createLocationManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_travel_frg_casing_map, null);
        setupChildFragments();
        return rootView;
    }

    private void setupChildFragments() {
        // Map and module content go into separate containers in two commits; the fragment's own
        // arguments Bundle is passed to the root fragment as is, including when it is null.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_mapView, mapFragment).commit();
        CasingRootFragment rootFragment = new CasingRootFragment();
        Bundle args = getArguments();
        rootFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_moduleView, rootFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        mapFragment.startOritationSensor(true);
        mapFragment.setOnOritationChangeListener(this);
        // Location updates restart on every onStart because onStop always stops them.
        startLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        mapFragment.startOritationSensor(false);
        locationManager.stopLocation(_mActivity);
    }

    private void startLocationUpdates() {
        // Requests a fix every 10000 ms, i.e. every 10 seconds, with this fragment as the result
        // callback.
        locationManager.startLocationInterval(_mActivity, 10000L, true, true, true, this);
    }

    @Override
    public void onMapLoaded() {
        LocationInfo startLoc = AppConfig.getLocation();
        if (startLoc != null) {
            // With no saved location the map keeps its default view; otherwise it moves to the
            // saved point at zoom 15.
            mapFragment.moveTo(startLoc.getLat(), startLoc.getLng(), 15f);
        }
    }

    @Override
    public void onOrientationChange(float bearing) {
        mapFragment.showMyLocationMarker(bearing);
    }

    @Override
    public void onLocationListener(int resultCode, CaocaoAddressInfo info) {
        if (resultCode == 0) {
            // A callback can still arrive after onStop, so updates are stopped again and the fix
            // is dropped.
            if (!started) {
                locationManager.stopLocation(_mActivity);
                return;
            }
            CaocaoLatLng myLatLng = new CaocaoLatLng(info.getLat(), info.getLng());
            // The reported direction is negated before it is used as the marker's rotation.
            mapFragment.showMyLocationMarker(myLatLng, -info.getDirection());
            // Saved so a later onMapLoaded can center on it.
            AppConfig.setLocation(LocationInfo.copy(info));
            EventBus.getDefault().post(new LocationChangeEvent(info.getLat(), info.getLng()));
            return;
        }
        // Once the toast has been shown, every later failure code is ignored.
        if (gpsWarningShown) {
            return;
        }
        // Location failure codes that warrant a one-time weak-signal hint
        switch (resultCode) {
            case 13:
            case 14:
            case 18:
            case 19:
            case 11:
            case 4:
                gpsWarningShown = true;
                TopToastUtils.create(_mActivity).showMessage("GPS信号弱，请开启WiFi重新定位", 5000L, new TopToastUtils.ClickListener() {
                    @Override
                    public void onClick() {
                        GpsSettingsUtils.openSettings(_mActivity);
                    }
                });
                // Codes not listed fall through without setting the flag, so a listed code
                // arriving later can still show the toast.
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
