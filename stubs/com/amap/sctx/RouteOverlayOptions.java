// Stand-in for the closed AMap SCTX SDK: the look of the shared route (line width, traffic
// textures, point and car icons, info window, refresh intervals). Setters store the value and
// return the options; getters return what was set.
package com.amap.sctx;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;

public class RouteOverlayOptions {

    private AMap.InfoWindowAdapter infoWindowAdapter;
    private int intervalRefreshDriverPosition = 5000;
    private int intervalRefreshTrafficStatus = 30000;
    private int intervalUploadDriverPosition = 5000;
    private int intervalUploadDriverPositionByVDC;
    private boolean wayPointVisible = true;
    private boolean drawPassedTrace;
    private int ignoreCarAnimationDistance;
    private float lineWidth;
    private float maxZoomLevelForAutoZoomToSpan;
    private boolean passengerLocationCalcMapZoom;
    private BitmapDescriptor walkRouteRes;
    private BitmapDescriptor defaultRouteRes;
    private BitmapDescriptor passedTraceRes;
    private BitmapDescriptor endWayPointDescriptor;
    private BitmapDescriptor startWayPointDescriptor;
    private BitmapDescriptor normalWayPointDescriptor;
    private BitmapDescriptor endPointIcon;
    private BitmapDescriptor startPointIcon;
    private BitmapDescriptor carIcon;
    private BitmapDescriptor smoothTrafficRes;
    private BitmapDescriptor slowTrafficRes;
    private BitmapDescriptor jamTrafficRes;
    private BitmapDescriptor veryJamTrafficRes;
    private BitmapDescriptor unknownTrafficRes;
    private BitmapDescriptor smoothTrafficUnSelectRes;
    private BitmapDescriptor slowTrafficUnSelectRes;
    private BitmapDescriptor jamTrafficUnSelectRes;
    private BitmapDescriptor veryJamTrafficUnSelectRes;
    private BitmapDescriptor unknownTrafficUnSelectRes;
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    public RouteOverlayOptions infoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        return this;
    }

    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public RouteOverlayOptions intervalForRefreshDriverPosition(int interval) {
        this.intervalRefreshDriverPosition = interval;
        return this;
    }

    public int getIntervalRefreshDriverPosition() {
        return intervalRefreshDriverPosition;
    }

    public RouteOverlayOptions intervalForRefreshTrafficStatus(int interval) {
        this.intervalRefreshTrafficStatus = interval;
        return this;
    }

    public int getIntervalRefreshTrafficStatus() {
        return intervalRefreshTrafficStatus;
    }

    public RouteOverlayOptions intervalUploadDriverPosition(int interval) {
        this.intervalUploadDriverPosition = interval;
        return this;
    }

    public int getIntervalUploadDriverPosition() {
        return intervalUploadDriverPosition;
    }

    public RouteOverlayOptions intervalUploadDriverPositionByVDC(int interval) {
        this.intervalUploadDriverPositionByVDC = interval;
        return this;
    }

    public int getIntervalUploadDriverPositionByVDC() {
        return intervalUploadDriverPositionByVDC;
    }

    public RouteOverlayOptions setWayPointVisible(boolean visible) {
        this.wayPointVisible = visible;
        return this;
    }

    public RouteOverlayOptions drawPassedTrace(boolean drawPassedTrace) {
        this.drawPassedTrace = drawPassedTrace;
        return this;
    }

    public boolean isDrawPassedTrace() {
        return drawPassedTrace;
    }

    public RouteOverlayOptions ignoreCarAnimationDistance(int distance) {
        this.ignoreCarAnimationDistance = distance;
        return this;
    }

    public int getIgnoreCarAnimationDistance() {
        return ignoreCarAnimationDistance;
    }

    public RouteOverlayOptions routeLineWidth(float width) {
        this.lineWidth = width;
        return this;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public RouteOverlayOptions maxZoomLevelForAutoZoomToSpan(float value) {
        this.maxZoomLevelForAutoZoomToSpan = value;
        return this;
    }

    public float getMaxZoomLevelForAutoZoomToSpan() {
        return maxZoomLevelForAutoZoomToSpan;
    }

    public void setPassengerLocationCalcMapZoom(boolean enable) {
        this.passengerLocationCalcMapZoom = enable;
    }

    public RouteOverlayOptions walkRouteRes(BitmapDescriptor res) {
        this.walkRouteRes = res;
        return this;
    }

    public RouteOverlayOptions defaultRouteRes(BitmapDescriptor res) {
        this.defaultRouteRes = res;
        return this;
    }

    public RouteOverlayOptions passedTraceRes(BitmapDescriptor res) {
        this.passedTraceRes = res;
        return this;
    }

    public RouteOverlayOptions setEndWayPointDescriptor(BitmapDescriptor descriptor) {
        this.endWayPointDescriptor = descriptor;
        return this;
    }

    public RouteOverlayOptions setStartWayPointDescriptor(BitmapDescriptor descriptor) {
        this.startWayPointDescriptor = descriptor;
        return this;
    }

    public RouteOverlayOptions setNormalWayPointDescriptor(BitmapDescriptor descriptor) {
        this.normalWayPointDescriptor = descriptor;
        return this;
    }

    public RouteOverlayOptions endPointIcon(BitmapDescriptor res) {
        this.endPointIcon = res;
        return this;
    }

    public RouteOverlayOptions startPointIcon(BitmapDescriptor res) {
        this.startPointIcon = res;
        return this;
    }

    public RouteOverlayOptions carIcon(BitmapDescriptor res) {
        this.carIcon = res;
        return this;
    }

    public RouteOverlayOptions smoothTrafficRes(BitmapDescriptor res) {
        this.smoothTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions slowTrafficRes(BitmapDescriptor res) {
        this.slowTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions jamTrafficRes(BitmapDescriptor res) {
        this.jamTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions veryJamTrafficRes(BitmapDescriptor res) {
        this.veryJamTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions unknownTrafficRes(BitmapDescriptor res) {
        this.unknownTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions smoothTrafficUnSelectRes(BitmapDescriptor res) {
        this.smoothTrafficUnSelectRes = res;
        return this;
    }

    public RouteOverlayOptions slowTrafficUnSelectRes(BitmapDescriptor res) {
        this.slowTrafficUnSelectRes = res;
        return this;
    }

    public RouteOverlayOptions jamTrafficUnSelectRes(BitmapDescriptor res) {
        this.jamTrafficUnSelectRes = res;
        return this;
    }

    public RouteOverlayOptions veryJamTrafficUnSelectRes(BitmapDescriptor res) {
        this.veryJamTrafficUnSelectRes = res;
        return this;
    }

    public RouteOverlayOptions unknownTrafficUnSelectRes(BitmapDescriptor res) {
        this.unknownTrafficUnSelectRes = res;
        return this;
    }

    /**
     * Written by the route managers' setNavigationLineMargin.
     */
    void setMargins(int left, int right, int top, int bottom) {
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }
}
