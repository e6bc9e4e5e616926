package cn.belvivo.business.module.home;

import android.app.Activity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.business.dto.response.HotPoint;

/**
 * The boarding spots near the home's start: when the map comes to rest close to a spot, the start
 * moves onto it (the listener is told, with fromList false: the map, not a list, picked it).
 */
public class CarSearchHelper {

    /** How close (metres) the map's centre must come to a spot for the start to move onto it. */
    private static final float SNAP_METRES = 50f;

    public interface OnCarSearchListener {
        void onHotPointPicked(HotPoint hotPoint, boolean b, boolean fromList);
    }

    private final Activity activity;
    private final CaocaoMapFragment mapFragment;
    private final List<HotPoint> hotPoints = new ArrayList<>();
    private OnCarSearchListener listener;
    private boolean stopped;

    public CarSearchHelper(Activity activity, CaocaoMapFragment mapFragment) {
        this.activity = activity;
        this.mapFragment = mapFragment;
    }

    public void setListener(OnCarSearchListener listener) {
        this.listener = listener;
    }

    /** The spots near the current start (none: null). */
    public void showHotPoints(List<HotPoint> spots) {
        if (stopped) {
            return;
        }
        hotPoints.clear();
        if (spots != null) {
            hotPoints.addAll(spots);
        }
    }

    /** The map came to rest: the start moves onto the spot nearest the centre, if one is close. */
    public void onCameraChangeFinish() {
        if (stopped || listener == null || activity.isFinishing() || mapFragment.getMap() == null
                || mapFragment.getMap().getCameraPosition() == null) {
            return;
        }
        CaocaoLatLng centre = mapFragment.getMap().getCameraPosition().getTarget();
        HotPoint nearest = null;
        float nearestMetres = SNAP_METRES;
        for (HotPoint spot : hotPoints) {
            float metres = AMapUtils.calculateLineDistance(new LatLng(centre.getLat(), centre.getLng()),
                    new LatLng(spot.getLat(), spot.getLng()));
            if (metres <= nearestMetres) {
                nearest = spot;
                nearestMetres = metres;
            }
        }
        if (nearest != null) {
            listener.onHotPointPicked(nearest, true, false);
        }
    }

    /** The home left the map (an address search over it): the spots are forgotten. */
    public void clear() {
        hotPoints.clear();
        stopped = true;
    }

    /** The map loaded again: spots given from now on are offered again. */
    public void restart() {
        stopped = false;
    }
}
