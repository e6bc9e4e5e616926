package cn.belvivo.aide.utils;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.cmap.map.CCMap;

/**
 * The map's camera updates and bounds, from the map adapter in use.
 */
public final class MapUtil {

    private MapUtil() {
    }

    public static CaocaoCameraUpdateFactory cameraUpdateFactory() {
        return CCMap.getInstance().createCameraUpdateFactoryOption();
    }

    /** Same as cameraUpdateFactory (the pages' other names for it). */
    public static CaocaoCameraUpdateFactory getCameraFactory() {
        return cameraUpdateFactory();
    }

    public static CaocaoCameraUpdateFactory getCameraUpdateFactory() {
        return cameraUpdateFactory();
    }

    public static CaocaoLatLngBounds.Builder newBoundsBuilder() {
        return CCMap.getInstance().createLatLngBoundsBuilder();
    }

    /** Same as newBoundsBuilder. */
    public static CaocaoLatLngBounds.Builder createBoundsBuilder() {
        return newBoundsBuilder();
    }
}
