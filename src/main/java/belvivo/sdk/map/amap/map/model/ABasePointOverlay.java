/*
 * Wraps an engine BasePointOverlay, converting coordinates through AConvertUtils in both
 * directions. All methods but setIcon, getReal and setReal dereference mOverlay directly, so
 * setReal must be called first or they throw NullPointerException.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

/**
 * 高德点覆盖物适配
 */
public class ABasePointOverlay implements CaocaoBasePointOverlay<ABasePointOverlay, BasePointOverlay> {

    private BasePointOverlay mOverlay;

    @Override
    public CaocaoLatLng getPosition() {
        // Returns a new converted value each call; changing it does not move the overlay until
        // setPosition is called.
        return AConvertUtils.toCaocaoLatLng(mOverlay.getPosition());
    }

    @Override
    public void setPosition(CaocaoLatLng latLng) {
        mOverlay.setPosition(AConvertUtils.toLatLng(latLng));
    }

    /**
     * Only markers carry an icon; on any other point overlay the call does nothing.
     */
    @Override
    public void setIcon(CaocaoBitmapDescriptor descriptor) {
        // The descriptor must wrap an engine BitmapDescriptor or the cast throws; null is passed
        // on as a null icon.
        if (mOverlay instanceof Marker) {
            ((Marker) mOverlay).setIcon(descriptor == null ? null : (BitmapDescriptor) descriptor.getReal());
        }
    }

    @Override
    public void setRotateAngle(float angle) {
        mOverlay.setRotateAngle(angle);
    }

    @Override
    public void setVisible(boolean visible) {
        mOverlay.setVisible(visible);
    }

    @Override
    public void showInfoWindow() {
        mOverlay.showInfoWindow();
    }

    @Override
    public void remove() {
        mOverlay.remove();
    }

    @Override
    public BasePointOverlay getReal() {
        return mOverlay;
    }

    @Override
    public ABasePointOverlay setReal(BasePointOverlay real) {
        // Returns this so a wrapper can be made in one expression.
        mOverlay = real;
        return this;
    }
}
