/*
 * Draws an area from the first section of the page's recommended area as a polygon with a label
 * marker on it, replacing both on each update. The page's points pass through unchanged as normal
 * points with no highlighted ones. The dialog, fence, renderer and setting methods do nothing or
 * return false or null.
 */
package belvivo.sdk.rp.layer;

import android.content.Context;
import android.view.LayoutInflater;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.PointsConsumer;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.draw.adapter.base.MapDrawState;
import belvivo.sdk.rp.draw.adapter.base.PointListState;
import belvivo.sdk.rp.draw.adapter.base.RecommendArea;
import belvivo.sdk.rp.adsorb.AdsorbStrategy;

import java.util.ArrayList;
import java.util.List;

public class PolygonMarkerLayer implements FencePresenter {
    private Context context;
    private CaocaoMap map;
    private CaocaoPolygon polygon;
    private int fillColor;
    private int strokeColor;

    private CaocaoMarker marker;

    public PolygonMarkerLayer(Context context, CaocaoMap map) {
        this.context = context;
        this.map = map;
        // ARGB colours: a partly transparent fill with alpha 0x33 and an opaque border.
        fillColor = 0x33EB4747;
        strokeColor = 0xFFFF7373;
    }

    private void clearPolygon() {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    private void clearMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    @Override
    public void clearAll() {
        clearPolygon();
        clearMarker();
    }

    /**
     * A null or empty vertex list draws nothing and returns null.
     */
    private CaocaoPolygon createPolygon(List<CaocaoLatLng> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        return map.addPolygon(CCMap.getInstance().createPolygonOptions2().addAll(list).fillColor(fillColor)
                .strokeWidth(2.0F).strokeColor(strokeColor));
    }

    /**
     * Places a label marker on the first vertex below the vertical center of the polygon's bounds,
     * anchored towards the inside depending on which side of the horizontal center it lies.
     */
    private CaocaoMarker createMarker(List<CaocaoLatLng> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        // Zero stands for "not yet set" in the four bounds below, so the first vertex seeds each
        // of them.
        double minLat = 0, maxLat = 0, minLng = 0, maxLng = 0;
        double latForCompare = 0, lngForCompare = 0;
        for (CaocaoLatLng point : list) {
            if (minLat == 0) {
                minLat = point.getLat();
            } else {
                minLat = Math.min(minLat, point.getLat());
            }
            if (maxLat == 0) {
                maxLat = point.getLat();
            } else {
                maxLat = Math.max(maxLat, point.getLat());
            }
            if (minLng == 0) {
                minLng = point.getLng();
            } else {
                minLng = Math.min(minLng, point.getLng());
            }
            if (maxLng == 0) {
                maxLng = point.getLng();
            } else {
                maxLng = Math.max(maxLng, point.getLng());
            }
        }
        // Midpoints of the bounds: latitudes from 30.0 to 30.4 give latCenter 30.2, so the first
        // vertex in list order with a latitude under 30.2 is the one labelled.
        double latCenter = minLat + (maxLat - minLat) / 2;
        double lngCenter = minLng + (maxLng - minLng) / 2;
        boolean left = false;
        for (CaocaoLatLng point : list) {
            if (point.getLat() < latCenter) {
                latForCompare = point.getLat();
                lngForCompare = point.getLng();
                // A vertex whose longitude equals lngCenter counts as right and gets the 0.8
                // anchor.
                if (point.getLng() < lngCenter) {
                    left = true;
                }
                break;
            }
        }

        // A vertex left of center anchors at 0.2 so the label extends right, towards the middle of
        // the area; otherwise it anchors at 0.8 and extends left.
        float anchorU = left ? 0.2F : 0.8F;
        float anchorV = 0.5F;

        CaocaoMapAdapter mapAdapter = CCMap.getInstance();
        CaocaoBitmapDescriptorFactory factory = mapAdapter.createBitmapDescriptorFactoryOption();
        // The label layout is inflated into a view and turned into the marker icon, placed at the
        // chosen vertex.
        CaocaoMarkerOptions options = mapAdapter.createMarkerOption().position(new CaocaoLatLng(latForCompare, lngForCompare))
                .anchor(anchorU, anchorV)
                .icon(factory.fromView(LayoutInflater.from(context).inflate(R.layout.sdk_recomend_limit_label, null)));

        return map.addMarker(options);
    }

    /**
     * Only the first section is read; its description holds vertices as "lng,lat" separated by
     * ";". Any parse failure returns null, which then draws neither polygon nor marker.
     */
    private List<CaocaoLatLng> parsePoints(RecommendArea recommendArea) {
        if (recommendArea == null || recommendArea.getSections() == null || recommendArea.getSections().size() <= 0) {
            return null;
        }

        try {
            RecommendArea.PointSection firstSection = recommendArea.getSections().get(0);
            String descPoints = firstSection.getDescription();
            String[] points = descPoints.split(";");
            List<CaocaoLatLng> list = new ArrayList(points.length);

            for (String point : points) {
                String[] pair = point.split(",");
                //(lng, lat)
                CaocaoLatLng latLng = new CaocaoLatLng(Double.parseDouble(pair[1]), Double.parseDouble(pair[0]));
                list.add(latLng);
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public PointListState onUpdate(MapDrawState data) {
        PointListState pointListState = new PointListState();

        pointListState.setNormalPoints(data.getPoints());
        // This layer never highlights points.
        pointListState.setHighlightPoints(new ArrayList<>());
        pointListState.setExpanded(data.isReady());

        // Both old shapes are removed before new ones are added, so one update never leaves two
        // areas on the map.
        clearPolygon();
        clearMarker();

        List<CaocaoLatLng> points = parsePoints(data.getArea());
        polygon = createPolygon(points);
        // Polygon and marker come from the same parsed list, so both are drawn or both are absent.
        marker = createMarker(points);

        return pointListState;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void refreshDialog() {

    }

    @Override
    public boolean isInFence() {
        return false;
    }

    @Override
    public AdsorbStrategy createRenderer() {
        // This layer offers no adsorb strategy and returns null.
        return null;
    }

    @Override
    public boolean hasData() {
        // Always false, as is isInFence.
        return false;
    }

    @Override
    public void setTracking(boolean tracking) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setListener(PointSelectListener listener) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setCallback(PointsConsumer callback) {

    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {

    }
}
