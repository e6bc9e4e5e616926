/*
 * Draws the recommended area polygon parsed from the ride info and returns the page's points for
 * drawing, with the highlighted subset chosen by a label-direction filter. Each onUpdate replaces
 * the polygon and then measures how near the page center lies to its edges. The adsorb strategy
 * depends only on the mode given at construction, while the dialog, fence and setting methods do
 * nothing or return false.
 */
package belvivo.sdk.rp.layer;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.PointSelector;
import belvivo.sdk.rp.PointsConsumer;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.MapDrawState;
import belvivo.sdk.rp.draw.adapter.base.PointListState;
import belvivo.sdk.rp.adsorb.AdsorbStrategy;
import belvivo.sdk.rp.adsorb.CustomAdsorbStrategy;
import belvivo.sdk.rp.adsorb.NearestScreenAdsorbStrategy;
import belvivo.sdk.rp.filter.LabelDirectionFilter;
import belvivo.sdk.rp.filter.PointFilter;
import belvivo.sdk.rp.util.MapGeoUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class PolygonDistanceLayer implements FencePresenter {
    private CaocaoMap map;
    private CaocaoPolygon polygon;
    private int mode;
    private int fillColor;
    private int strokeColor;
    private PointFilter strategy;

    /**
     * Passed to CustomAdsorbStrategy whenever mode is not 1.
     */
    private PointSelector host;

    public PolygonDistanceLayer(CaocaoMap map, int mode, PointSelector host) {
        this.map = map;
        this.mode = mode;
        fillColor = 0x0F1CC646;
        strokeColor = 0xFF1CC646;
        this.host = host;
        strategy = new LabelDirectionFilter();
    }

    private void clearPolygon() {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    @Override
    public void clearAll() {
        clearPolygon();
    }

    /**
     * Vertices arrive as "lng,lat;lng,lat": "120.1,30.2" gives latitude 30.2, longitude 120.1. Bad
     * input throws inside the try and returns null, leaving no polygon.
     */
    private CaocaoPolygon createPolygon(RpInfo info) {
        if (info == null || info.getLbsRecommendAboard() == null || info.getLbsRecommendAboard().getPolygonLngLats() == null) {
            return null;
        }

        try {
            String polygonLngLats = info.getLbsRecommendAboard().getPolygonLngLats();
            String[] points = polygonLngLats.split(";");
            List<CaocaoLatLng> list = new ArrayList(points.length);
            for (String point : points) {
                String[] pair = point.split(",");
                CaocaoLatLng pointLatLng = new CaocaoLatLng(Double.parseDouble(pair[1]), Double.parseDouble(pair[0]));
                list.add(pointLatLng);
            }

            return map.addPolygon(CCMap.getInstance().createPolygonOptions2().addAll(list).fillColor(fillColor)
                    .strokeWidth(2.0F).strokeColor(strokeColor));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * For each polygon edge, computes how much the detour through the given point exceeds the edge length,
     * and returns the smallest such value, or -1 when there is no polygon.
     */
    private float distanceToPolygon(CaocaoLatLng caocaoLatLng) {
        try {
            if (polygon == null) {
                return -1;
            }
            // getReal is cast to the AMap Polygon to read back its vertices; if the cast fails,
            // the catch below returns -1.
            Polygon tmp = (Polygon) polygon.getReal();
            List<LatLng> latLngs = tmp.getPoints();
            float minDistance = -1;
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng1 = latLngs.get(i);
                LatLng latLng2 = null;
                // The last vertex pairs with the first, so the closing edge is measured too.
                if (i + 1 >= latLngs.size()) {
                    latLng2 = latLngs.get(0);
                } else {
                    latLng2 = latLngs.get(i + 1);
                }


                float distance1 = MapGeoUtils.lineDistance(new CaocaoLatLng(latLng1.latitude, latLng1.longitude), new CaocaoLatLng(latLng2.latitude, latLng2.longitude));
                float distance2 = MapGeoUtils.lineDistance(caocaoLatLng, new CaocaoLatLng(latLng1.latitude, latLng1.longitude));
                float distance3 = MapGeoUtils.lineDistance(caocaoLatLng, new CaocaoLatLng(latLng2.latitude, latLng2.longitude));

                // By the triangle inequality this is 0 when the point lies on the edge and grows
                // as it moves away; an edge of 100 m with the point 30 m from one end and 80 m
                // from the other gives 10.
                float distance = distance2 + distance3 - distance1;
                // -1 marks that no edge has been measured yet, so the first edge's value is taken
                // as it is.
                if (minDistance == -1) {
                    minDistance = distance;
                } else {
                    minDistance = Math.min(minDistance, distance);
                }
            }

            return minDistance;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    @Override
    public PointListState onUpdate(MapDrawState pageData) {
        // The old polygon is removed before the new one is drawn, so only one area stays on the
        // map.
        clearPolygon();
        polygon = createPolygon(pageData.getInfo());
        // Highlighted subset filtered from the full list at the current level; the normal list
        // below stays unfiltered.
        List<APoint> limitPoints = strategy.filter(pageData.getPoints(), pageData.getLevel(), map);

        PointListState pointListState = new PointListState();
        pointListState.setNormalPoints(pageData.getPoints());
        pointListState.setHighlightPoints(limitPoints);
        pointListState.setExpanded(pageData.isReady());
        pointListState.setSelectedIndex((int) distanceToPolygon(pageData.getCenter()));

        return pointListState;
    }

    @Override
    public boolean hasData() {
        // Always false, as is isInFence, whatever polygon is drawn.
        return false;
    }

    @Override
    public boolean isInFence() {
        return false;
    }

    @Override
    public AdsorbStrategy createRenderer() {
        // Mode 1 picks the nearest point on screen; any other mode hands picking to the host.
        if (mode == 1) {
            return new NearestScreenAdsorbStrategy();
        } else {
            return new CustomAdsorbStrategy(host);
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void setCallback(PointsConsumer callback) {

    }

    @Override
    public void refreshDialog() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {

    }

    @Override
    public void setTracking(boolean tracking) {

    }

    @Override
    public void setListener(PointSelectListener listener) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setScale(float scale) {

    }
}
