/*
 * Adds markers to a map fragment's map, either from a ready icon or from an Android View rendered
 * into a bitmap. Both paths take options from the CCMap singleton, set icon, position and anchor,
 * add the marker, and then set its visibility.
 */
package cn.belvivo.rideshare.map;

import android.graphics.Bitmap;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

public class MarkerUtils {

    public static int markerIdFirst = 2001;
    public static int markerIdSecond = 3001;
    public static int markerIdThird = 4001;
    public static int markerRadius = 30_000;



    public static CaocaoMarker addMarker3(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, CaocaoBitmapDescriptor icon, boolean show, float offsetX, float offsetY) {
        // A null icon returns null before any options are built.
        if (icon == null) {
            return null;
        }
        try {
            CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
            markerOption.icon(icon).position(latLng).anchor(offsetX, offsetY);
            // If getMap() returns null this throws a NullPointerException, which the catch turns
            // into a null result.
            CaocaoMarker addMarker = mapFragment.getMap().addMarker(markerOption);
            addMarker.setVisible(show);
            return addMarker;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static CaocaoMarker addViewMarker(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, View view, boolean show) {
        // Uses 0.5, 0.5 as the anchor pair.
        return addViewMarkerAnchored(mapFragment, latLng, view, show, 0.5f, 0.5f);
    }

    /**
     * Add a marker to map with given lng, lat, view and anchor
     *
     * @param mapFragment map fragment
     * @param latLng      lng & lat
     * @param show        whether show
     * @return Marker
     */
    public static CaocaoMarker addViewMarkerAnchored(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, View view, boolean show, float offsetX, float offsetY) {
        view.setDrawingCacheEnabled(true);
        // A view that is not attached to a window has no size yet. It is measured with UNSPECIFIED
        // specs to take its natural size, then laid out at that size before the cache is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        // The copy outlives the cache bitmap, which is recycled on the next line and could not be
        // used as the icon after that.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap);
        bitmap.recycle();
        view.setDrawingCacheEnabled(false);
        // Only icon creation and marker adding are inside the try; a failure while rendering the
        // view propagates to the caller.
        try {
            CaocaoMapAdapter caocaoMapAdapter = CCMap.getInstance();
            CaocaoBitmapDescriptor icon = caocaoMapAdapter.createBitmapDescriptorFactoryOption().fromBitmap(resultBitmap);
            CaocaoMarkerOptions markerOption = caocaoMapAdapter.createMarkerOption();
            markerOption.icon(icon).position(latLng).anchor(offsetX, offsetY);
            CaocaoMarker addMarker = mapFragment.getMap().addMarker(markerOption);
            addMarker.setVisible(show);
            return addMarker;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
