/*
 * Thin adapter over an engine Marker, converting positions and icons between the shared types and
 * the engine's types. Every method but getReal and setReal dereferences mMarker, so setReal must
 * be called first. Extras are kept in a HashMap stored as the marker's object, which is how
 * several AMarker wrappers made for one marker, for example by the info-window adapters, see the
 * same values.
 */
package belvivo.sdk.map.amap.map.model;

import java.util.HashMap;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

/**
 * 高德标记适配
 */
public class AMarker implements CaocaoMarker<AMarker, Marker> {

    private Marker mMarker;

    @Override
    public CaocaoLatLng getPosition() {
        // A new converted value each call; changing it does not move the marker.
        return AConvertUtils.toCaocaoLatLng(mMarker.getPosition());
    }

    @Override
    public void setPosition(CaocaoLatLng latLng) {
        mMarker.setPosition(AConvertUtils.toLatLng(latLng));
    }

    @Override
    public void setIcon(CaocaoBitmapDescriptor descriptor) {
        // The descriptor must wrap an engine BitmapDescriptor or the cast throws; null is passed
        // on as a null icon.
        mMarker.setIcon(descriptor == null ? null : (BitmapDescriptor) descriptor.getReal());
    }

    @Override
    public void setRotateAngle(float angle) {
        mMarker.setRotateAngle(angle);
    }

    @Override
    public void setVisible(boolean visible) {
        mMarker.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return mMarker.isVisible();
    }

    @Override
    public void showInfoWindow() {
        mMarker.showInfoWindow();
    }

    @Override
    public void hideInfoWindow() {
        mMarker.hideInfoWindow();
    }

    @Override
    public void remove() {
        mMarker.remove();
    }

    @Override
    public void setZIndex(float zIndex) {
        mMarker.setZIndex(zIndex);
    }

    @Override
    public void setClickable(boolean clickable) {
        mMarker.setClickable(clickable);
    }

    @Override
    public Marker getReal() {
        return mMarker;
    }

    @Override
    public AMarker setReal(Marker real) {
        mMarker = real;
        return this;
    }

    @Override
    public void setAnchor(float u, float v) {
        // u and v are fractions of the icon's width and height, so 0.5, 1 places the bottom centre
        // of the icon on the position.
        mMarker.setAnchor(u, v);
    }

    /**
     * The extras live on the AMap marker itself (its object), so every adapter wrapping the same
     * marker sees them.
     */
    @Override
    public Object getExtra(String key) {
        Object object = mMarker.getObject();
        // Returns null when nothing was stored or when the object holds something other than a
        // HashMap.
        return object instanceof HashMap ? ((HashMap<?, ?>) object).get(key) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void putExtra(String key, Object value) {
        Object object = mMarker.getObject();
        HashMap<String, Object> extras;
        // The existing map is reused so earlier keys survive: putExtra("a", 1) then putExtra("b",
        // 2) leaves both.
        if (object instanceof HashMap) {
            extras = (HashMap<String, Object>) object;
        } else {
            // An object set elsewhere that is not a HashMap is replaced here.
            extras = new HashMap<>();
            mMarker.setObject(extras);
        }
        // Putting an existing key again overwrites its value.
        extras.put(key, value);
    }
}
