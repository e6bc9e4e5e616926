/*
 * Adapts an AMap map instance to the CaocaoMap interface. Inputs go one way: option and
 * camera-update wrappers are unwrapped with getReal and cast to AMap's own classes. Outputs go the
 * other: AMap markers, polylines, polygons, projections and camera positions are wrapped in the
 * adapter's types, with a fresh wrapper on each call. Listeners are bridged by anonymous AMap
 * listeners that convert arguments and forward them, and a null listener clears AMap's. The map
 * must be set through setReal before any map call, since those calls use mAMap without a null
 * check.
 */
package belvivo.sdk.map.amap.map;

import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnInfoWindowCloseListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.map.model.APolygon;
import belvivo.sdk.map.amap.map.model.APolyline;
import belvivo.sdk.map.amap.map.model.AProjection;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import android.view.MotionEvent;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

/**
 * 高德地图适配
 */
public class AMap implements CaocaoMap<AMap, com.amap.api.maps.AMap> {

    /**
     * Given through setReal; null until then.
     */
    private com.amap.api.maps.AMap mAMap;

    @Override
    public CaocaoMarker addMarker(CaocaoMarkerOptions options) {
        // The options must wrap AMap MarkerOptions, or the cast throws ClassCastException; the
        // returned marker is a new wrapper around the one AMap added.
        return new AMarker().setReal(mAMap.addMarker((MarkerOptions) options.getReal()));
    }

    @Override
    public CaocaoPolyline addPolyline(CaocaoPolylineOptions options) {
        // Same rule as markers: the options' real object must be AMap PolylineOptions.
        return new APolyline().setReal(mAMap.addPolyline((PolylineOptions) options.getReal()));
    }

    @Override
    public CaocaoPolygon addPolygon(CaocaoPolygonOptions options) {
        // Likewise needs AMap PolygonOptions underneath.
        return new APolygon().setReal(mAMap.addPolygon((PolygonOptions) options.getReal()));
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate cameraUpdate) {
        // The update's real object must be an AMap CameraUpdate.
        mAMap.animateCamera((CameraUpdate) cameraUpdate.getReal());
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate cameraUpdate, final CaocaoCameraUpdateCallback callback) {
        // A null callback is passed to AMap as null; otherwise each finish or cancel from AMap is
        // forwarded to it.
        mAMap.animateCamera((CameraUpdate) cameraUpdate.getReal(), callback == null ? null : new com.amap.api.maps.AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate cameraUpdate, long durationMs, final CaocaoCameraUpdateCallback callback) {
        // durationMs sets the animation's length; the callback is bridged as in the two-argument
        // form.
        com.amap.api.maps.AMap.CancelableCallback cancelable = callback == null ? null : new com.amap.api.maps.AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        mAMap.animateCamera((CameraUpdate) cameraUpdate.getReal(), durationMs, cancelable);
    }

    @Override
    public CaocaoProjection getProjection() {
        // A new projection wrapper on each call, over AMap's current projection.
        return new AProjection(mAMap.getProjection());
    }

    /**
     * A null adapter restores the default info window.
     */
    @Override
    public void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter) {
        if (adapter == null) {
            mAMap.setInfoWindowAdapter(null);
        } else if (adapter instanceof CaocaoImageInfoWindowAdapter) {
            mAMap.setInfoWindowAdapter(new AInfoWindowAdapter((CaocaoImageInfoWindowAdapter) adapter).getReal());
        } else {
            mAMap.setInfoWindowAdapter(new AInfoWindowAdapter(adapter).getReal());
        }
    }

    @Override
    public CaocaoCameraPosition getCameraPosition() {
        return toCameraPosition(mAMap.getCameraPosition());
    }

    /**
     * Turns an AMap camera position into the adapter's: null gives null, a null target stays null,
     * and zoom, bearing and tilt are copied as they are. Shared by getCameraPosition and the
     * camera listener.
     */
    static CaocaoCameraPosition toCameraPosition(CameraPosition position) {
        if (position == null) {
            return null;
        }
        CaocaoLatLng target = position.target == null ? null : new CaocaoLatLng(position.target.latitude, position.target.longitude);
        return new CaocaoCameraPosition(target, position.zoom, position.bearing, position.tilt);
    }

    @Override
    public CaocaoUiSettings getUiSettings() {
        // The settings object is captured once, and the returned wrapper forwards its five setters
        // to it; with no settings, null is returned.
        final com.amap.api.maps.UiSettings settings = mAMap.getUiSettings();
        if (settings == null) {
            return null;
        }
        return new CaocaoUiSettings() {
            @Override
            public void setLogoBottomMargin(int margin) {
                // Each setter goes straight to AMap's UiSettings, so its effect is immediate.
                settings.setLogoBottomMargin(margin);
            }

            @Override
            public void setScrollGesturesEnabled(boolean enabled) {
                settings.setScrollGesturesEnabled(enabled);
            }

            @Override
            public void setGestureScaleByMapCenter(boolean byCenter) {
                settings.setGestureScaleByMapCenter(byCenter);
            }

            @Override
            public void setZoomInByScreenCenter(boolean byCenter) {
                settings.setZoomInByScreenCenter(byCenter);
            }

            @Override
            public void setZoomGesturesEnabled(boolean enabled) {
                settings.setZoomGesturesEnabled(enabled);
            }
        };
    }

    @Override
    public void setOnCameraChangeListener(final CaocaoOnCameraChangeListener listener) {
        // A null listener removes AMap's, so no earlier bridge keeps forwarding.
        if (listener == null) {
            mAMap.setOnCameraChangeListener(null);
            return;
        }
        // Both the moving and the finished events are converted with toCameraPosition before
        // forwarding.
        mAMap.setOnCameraChangeListener(new com.amap.api.maps.AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                listener.onCameraChange(toCameraPosition(position));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                listener.onCameraChangeFinish(toCameraPosition(position));
            }
        });
    }

    @Override
    public void setOnMapTouchListener(final CaocaoOnMapTouchListener listener) {
        if (listener == null) {
            mAMap.setOnMapTouchListener(null);
            return;
        }
        mAMap.setOnMapTouchListener(new com.amap.api.maps.AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // The MotionEvent is forwarded as is.
                listener.onTouch(event);
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final CaocaoOnMarkerClickListener listener) {
        if (listener == null) {
            mAMap.setOnMarkerClickListener(null);
            return;
        }
        mAMap.setOnMarkerClickListener(new com.amap.api.maps.AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each click wraps the AMap marker in a new AMarker, so wrappers from different
                // clicks or from addMarker are distinct objects; the listener's boolean is
                // returned to AMap.
                return listener.onMarkerClick(new AMarker().setReal(marker));
            }
        });
    }

    @Override
    public void setOnPolylineClickListener(final CaocaoOnPolylineClickListener listener) {
        if (listener == null) {
            mAMap.setOnPolylineClickListener(null);
            return;
        }
        mAMap.setOnPolylineClickListener(new com.amap.api.maps.AMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(com.amap.api.maps.model.Polyline polyline) {
                // Clicked polylines get a new APolyline wrapper in the same way.
                listener.onPolylineClick(new APolyline().setReal(polyline));
            }
        });
    }

    @Override
    public com.amap.api.maps.AMap getReal() {
        return mAMap;
    }

    @Override
    public AMap setReal(com.amap.api.maps.AMap real) {
        mAMap = real;
        return this;
    }

    /**
     * Held only to be returned by getMapView; no map call reads it.
     */
    private View mapView;

    /** Set by the map fragment that shows this map. */
    public AMap setMapView(View mapView) {
        this.mapView = mapView;
        return this;
    }

    @Override
    public void moveCamera(CaocaoCameraUpdate cameraUpdate) {
        // Unlike animateCamera, this jumps with no animation; the update must wrap an AMap
        // CameraUpdate.
        mAMap.moveCamera((CameraUpdate) cameraUpdate.getReal());
    }

    @Override
    public void setPointToCenter(int x, int y) {
        // Passes the screen point straight to AMap.
        mAMap.setPointToCenter(x, y);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        // Traffic layer on or off, forwarded to AMap.
        mAMap.setTrafficEnabled(enabled);
    }

    @Override
    public void showIndoorMap(boolean show) {
        mAMap.showIndoorMap(show);
    }

    @Override
    public View getMapView() {
        return mapView;
    }

    @Override
    public void clear() {
        // Delegates to AMap's clear; wrappers handed out earlier still hold the real objects it
        // clears.
        mAMap.clear();
    }

    @Override
    public void stopAnimation() {
        // Stops any camera animation on the AMap side.
        mAMap.stopAnimation();
    }

    /** The listener told when an info window closes; AMap itself reports no such event. */
    private CaocaoOnInfoWindowCloseListener infoWindowCloseListener;

    @Override
    public void setInfoWindowCloseListener(CaocaoOnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }
}
