/*
 * Builds a marker for a recommend point whose icon is rendered from the
 * ad_recomend_point_centerview layout, centred on the point's coordinates with z-index 10000. The
 * marker is added to the map first, then configured while hidden and shown at the end.
 */
package cn.belvivo.autodrive.marker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

public class CenterViewMarkerCreator implements MarkerCreator {

    @Override
    public CaocaoMarker createMarker(Context context, CaocaoMap map, APoint aPoint) {
        CaocaoLatLng latLng = new CaocaoLatLng(aPoint.getLatitude(), aPoint.getLongitude());

        CaocaoMapAdapter mapAdapter = CCMap.getInstance();
        //build an option
        CaocaoBitmapDescriptorFactory bitmapDescriptorFactory = mapAdapter.createBitmapDescriptorFactoryOption();
        // The marker exists on the map from here on, so it is hidden while position and icon are
        // set, then made visible.
        CaocaoMarker myMarker = map.addMarker(mapAdapter.createMarkerOption());

        // make the marker
        myMarker.setVisible(false);
        // Inflated without a parent; it only serves as the source for the icon bitmap.
        View dotView = LayoutInflater.from(context).inflate(R.layout.ad_recomend_point_centerview, null);

        // Anchor 0.5, 0.5 centres the icon on the coordinate.
        myMarker.setAnchor(0.5f, 0.5f);

        myMarker.setPosition(latLng);
        //设置自定义图片
        myMarker.setIcon(bitmapDescriptorFactory.fromView(dotView));
        myMarker.setVisible(true);
        // Markers with a lower z-index draw beneath this one.
        myMarker.setZIndex(10000);

        return myMarker;
    }
}
