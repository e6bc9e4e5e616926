/*
 * Draws alternative routes as traffic-textured polylines, with a tip marker on each of the first
 * two, and lets the user pick a route by tapping its line or its tip. update pulls an
 * OptionalRouteInfo from the RouteCallback and hands this object over as the marker, location,
 * refresh and selection listener. When a different instance arrives, each route's gzip steps are
 * decoded into a polyline, the tips are placed, the old overlays are removed and an exposure event
 * is tracked. Taps and onOptionalRouteSelected draw one highlighted copy above the base lines, and
 * refresh removes it. onLocationChanged hides each line the location has left and reports
 * hide-flag changes. init must run first, since it sets the map and the context.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.util.GzipUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.zy.R;
import cn.belvivo.zy.model.api.OptionalRouteInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalRouteOverlay implements SctxComponent, CaocaoOnPolylineClickListener, CaocaoOnMarkerClickListener, LocationListener2, Refreshable, OptionalRouteCallback {

    /**
     * 45 dp converted to pixels; used for both the base lines and the highlighted copy.
     */
    public static final int lineWidth = DensityUtil.dpToPx(45.0F);
    private CaocaoMap map;
    private Context context;
    /**
     * Base lines for routeInfo, in the same order as drawnRoutes; markers holds tips for at most
     * the first two. Null after clearOverlays.
     */
    private List<CaocaoPolyline> polylines;
    private List<CaocaoMarker> markers;
    /**
     * Routes whose polyline was actually built. Failed routes are left out, so index i here
     * matches polylines index i.
     */
    private List<OptionalRouteInfo.OptionalRoute> drawnRoutes;
    private RouteCallback callback;
    /**
     * While false, onLocationChanged does nothing.
     */
    private boolean visible;
    /**
     * Latest info accepted by update; compared by reference to decide whether to redraw.
     */
    private OptionalRouteInfo routeInfo;
    /**
     * The single highlighted route line, drawn above the base lines.
     */
    private CaocaoPolyline highlightPolyline;
    /**
     * Info whose overlays are on screen; trackRouteDismiss reports it once and then clears it, so
     * repeated clears send one dismiss event.
     */
    private OptionalRouteInfo lastRouteInfo;

    /**
     * update calls the callback without a null check, while the click and location handlers
     * tolerate null.
     */
    public OptionalRouteOverlay(RouteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setDriving(long orderId) {

    }

    @Override
    public void setWaiting(long orderId) {

    }

    @Override
    public void destroy() {
        // Hides the overlay and removes all lines and tips, which also sends the dismiss event for
        // the shown routes.
        visible = false;
        clearOverlays();
    }

    /**
     * Sends one event with param1 and param2 set to the first two non-null path ids of routeInfo;
     * a missing id leaves its key out. Any exception is printed and swallowed.
     */
    private void trackRouteExposure(){
        try {
            OptionalRouteInfo optionalRouteInfo = this.routeInfo;
            if(optionalRouteInfo!=null){
                List<OptionalRouteInfo.OptionalRoute> list = optionalRouteInfo.getOptionalRoutes();
                String pathIdFirst = null;
                String pathIdSecond = null;
                if(list!=null && list.size()>0){
                    for (OptionalRouteInfo.OptionalRoute eachPath : list) {
                        if(pathIdFirst==null){
                            pathIdFirst = eachPath.getPathId();
                        }else if(pathIdSecond==null){
                            pathIdSecond = eachPath.getPathId();
                        }
                    }
                }
                Map<String,String> map = new HashMap<>();
                if(pathIdFirst!=null){
                    map.put("param1",pathIdFirst);
                }
                if(pathIdSecond!=null){
                    map.put("param2",pathIdSecond);
                }
                TrackUtil2.trackWithParams("F5783217",null,map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * links is used only as a null check; either argument null gives a null polyline.
     */
    private CaocaoPolyline addPolyline(CaocaoPolylineOptions options, List<OptionalRouteInfo.StepInfo> links) {
        if (options == null || links == null) {
            return null;
        }
        return map.addPolyline(options);
    }

    /**
     * Removes base lines, tips and highlight, then nulls the fields so setVisible and
     * onLocationChanged see nothing to act on. It ends by reporting the dismissal.
     */
    private void clearOverlays() {
        if (polylines != null) {
            for (CaocaoPolyline polyline : polylines) {
                polyline.remove();
            }
            polylines = null;
        }
        if (this.markers != null) {
            for (CaocaoMarker marker : this.markers) {
                marker.remove();
            }
            this.markers = null;
        }
        if (highlightPolyline != null) {
            highlightPolyline.remove();
            highlightPolyline = null;
        }
        trackRouteDismiss();
    }

    /**
     * Same id extraction as trackRouteExposure, but for lastRouteInfo, under a different event id.
     */
    private void trackRouteDismiss(){
        try {
            OptionalRouteInfo optionalRouteInfo = this.lastRouteInfo;
            if(optionalRouteInfo!=null){
                List<OptionalRouteInfo.OptionalRoute> list = optionalRouteInfo.getOptionalRoutes();
                String pathIdFirst = null;
                String pathIdSecond = null;
                if(list!=null && list.size()>0){
                    for (OptionalRouteInfo.OptionalRoute eachPath : list) {
                        if(pathIdFirst==null){
                            pathIdFirst = eachPath.getPathId();
                        }else if(pathIdSecond==null){
                            pathIdSecond = eachPath.getPathId();
                        }
                    }
                }
                Map<String,String> map = new HashMap<>();
                if(pathIdFirst!=null){
                    map.put("param1",pathIdFirst);
                }
                if(pathIdSecond!=null){
                    map.put("param2",pathIdSecond);
                }
                TrackUtil2.trackWithParams("F5783218",null,map);
                lastRouteInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tips for at most the first two anchor points. optionalRoutes must be index-aligned
     * with the anchors. Each label compares the route's total time and length with the snapshot's
     * remaining time and distance for the current route.
     */
    private List<CaocaoMarker> addRouteMarkers(List<CaocaoLatLng> trafficLightLatLng,List<OptionalRouteInfo.OptionalRoute> optionalRoutes,
                                               OptionalRouteInfo.EtaInfoSnapshot etaInfoSnapshot) {
        List<CaocaoMarker> list = new ArrayList<>();
        // the tips of the first two routes point to opposite sides, chosen by longitude
        boolean[] isRight = {true,true};
        // Example: with longitudes 121.5 for the first point and 121.4 for the second, the first
        // tip points right and the second points left. With a single point, its tip points right.
        if (trafficLightLatLng.size()>1){
            CaocaoLatLng right = trafficLightLatLng.get(0);
            CaocaoLatLng left = trafficLightLatLng.get(1);
            if (right.getLng() > left.getLng()){
                isRight[1] = false;
            }else {
                isRight[0] = false;
            }
        }
        for (int i = 0; i < trafficLightLatLng.size(); i++) {
            if (i<2){
                View markerView = null;
                float anchorX = 0;
                if (isRight[i]){
                    markerView = LayoutInflater.from(context).inflate(R.layout.zy_path_tips_right, null);
                }else {
                    markerView = LayoutInflater.from(context).inflate(R.layout.zy_path_tips_left, null);
                    // An x anchor of 1 puts the view's right edge on the point, so a left tip
                    // extends to the west; 0 puts the left edge there. The y anchor of 1 puts the
                    // bottom on the point.
                    anchorX = 1;
                }
                TextView textView = (TextView) markerView.findViewById(R.id.tv_label);
                TextView textView2 = (TextView) markerView.findViewById(R.id.tv_text);
                OptionalRouteInfo.OptionalRoute optionalRoute = optionalRoutes.get(i);
                if (!TextUtils.isEmpty(optionalRoute.getClassifyTag())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(optionalRoute.getClassifyTag());
                } else {
                    textView.setVisibility(View.GONE);
                }
                StringBuilder labelText = new StringBuilder();

                // The difference is shown in whole minutes. Example: 1500 against 1800 remaining
                // gives 300, and because the route is shorter the text is "快5分钟 ". A difference
                // under 60 shows "用时接近 ".
                long timeDiff = Math.abs(optionalRoute.getAllTime() - etaInfoSnapshot.getRemainTime());
                if (timeDiff >= 60) {
                    String timeText = timeDiff / 60 + "分钟 ";
                    if (optionalRoute.getAllTime() < etaInfoSnapshot.getRemainTime()) {
                        labelText.append("快");
                    } else {
                        labelText.append("慢");
                    }
                    labelText.append(timeText);
                } else {
                    labelText.append("用时接近 ");
                }

                // Example: length 3200 against 2000 remaining gives 1200, which is over 400 and
                // longer, so "多" is followed by formatDistance(1200) and "公里". A difference of 400
                // or less shows "里程接近". This text follows the time text in the same label.
                int distanceDiff = Math.abs(optionalRoute.getAllLength() - etaInfoSnapshot.getRemainDistance());
                if (distanceDiff > 400) {
                    String distanceText = DisplayUtils.formatDistance(distanceDiff);
                    if (optionalRoute.getAllLength() < etaInfoSnapshot.getRemainDistance()) {
                        labelText.append("少");
                    } else {
                        labelText.append("多");
                    }
                    labelText.append(distanceText).append("公里");
                } else {
                    labelText.append("里程接近");
                }

                textView2.setText(labelText.toString());

                CaocaoLatLng latLng = trafficLightLatLng.get(i);
                CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
                markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(markerView))
                        .position(latLng);
                markerOptions.anchor(anchorX,1f);
                CaocaoMarker marker = this.map.addMarker(markerOptions);
                // Stores the route on the marker so onMarkerClick can recover it.
                marker.putExtra(NEW_MARKER_EXTRA,optionalRoutes.get(i));
                list.add(marker);
            }
        }
        return list;
    }

    @Override
    public void init(SctxManager sctxManager) {
        // Only polyline clicks are registered here; marker clicks reach this object because it is
        // passed to requestRouteInfo as the marker listener.
        this.visible = true;
        this.context = sctxManager.getContext();
        this.map = sctxManager.getMapFragment().getMap();
        this.map.setOnPolylineClickListener(this);
    }

    private static final String NEW_MARKER_EXTRA = "NEW_MARKER_EXTRA";
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        // Markers without this extra are ignored. The method returns false in every case.
        Object extraObj = marker.getExtra(NEW_MARKER_EXTRA);
        if(extraObj instanceof OptionalRouteInfo.OptionalRoute){
            if(this.callback!=null){
                OptionalRouteInfo.OptionalRoute optionalRoute = (OptionalRouteInfo.OptionalRoute) extraObj;
                // The callback is told first, then the highlight is redrawn for the tapped route.
                this.callback.onRouteSelected(optionalRoute,routeInfo);
                highlightRoute(optionalRoute);
            }
        }
        return false;
    }

    @Override
    public void onPolylineClick(CaocaoPolyline polyline) {
        if (this.callback == null) {
            return;
        }
        // Matches only when the lat,lng text rebuilt from the polyline points equals the coords
        // string stored by buildPolylineOptions, once that string is rebuilt from parsed numbers.
        String currPath = this.joinCoords(polyline.getPoints() );
        List<OptionalRouteInfo.OptionalRoute> optionalRoutes = this.routeInfo == null ? null : this.routeInfo.getOptionalRoutes();
        if(currPath==null || optionalRoutes==null || optionalRoutes.size()<=0){
            return;
        }
        // The first route whose normalized paths equal the tapped line wins. A route whose paths
        // were never built gives null and never matches.
        for (OptionalRouteInfo.OptionalRoute optionalRoute : optionalRoutes) {
            if(currPath.equals(this.normalizeCoords(optionalRoute.getPaths()))){
                this.callback.onRouteSelected(optionalRoute,routeInfo);
                highlightRoute(optionalRoute);
                break;
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Applies to base lines, tips and the highlight alike.
        this.visible = visible;
        if (polylines != null) {
            for (CaocaoPolyline polyline : polylines) {
                polyline.setVisible(visible);
            }
        }
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.setVisible(visible);
            }
        }
        if(visible && this.map!=null){
            // Re-registering makes this the map's polyline click listener again when shown.
            this.map.setOnPolylineClickListener(this);
        }
        if(this.highlightPolyline!=null){
            highlightPolyline.setVisible(visible);
        }
    }


    /**
     * Textures indexed by the normalized traffic status 0 to 4, so the order here must follow that
     * status range.
     */
    private static final int[] TRAFFIC_COLORS = {R.drawable.zy_map_traffic_unknow_normal,
    R.drawable.zy_map_traffic_smooth_normal,
    R.drawable.zy_map_traffic_slow_normal,
    R.drawable.zy_map_traffic_jam_normal,
    R.drawable.zy_map_traffic_very_jam_normal,};

    /**
     * Highlight textures, in the same order as TRAFFIC_COLORS.
     */
    private static final int[] TRAFFIC_COLORS_SELECTED = {R.drawable.zy_map_traffic_unknow_normal_chose,
    R.drawable.zy_map_traffic_smooth_normal_chose,
    R.drawable.zy_map_traffic_slow_normal_chose,
    R.drawable.zy_map_traffic_jam_normal_chose,
    R.drawable.zy_map_traffic_very_jam_normal_chose,};
    @Override
    public void update() {
        // A null result removes everything that is drawn and reports the dismissal.
        OptionalRouteInfo optionalRouteInfo = this.callback.requestRouteInfo(this,this,this,this);
        if(optionalRouteInfo==null){
            clearOverlays();
            return;
        }
        OptionalRouteInfo.EtaInfoSnapshot etaInfoSnapshot = optionalRouteInfo.getEtaInfoSnapshot();
        List<OptionalRouteInfo.OptionalRoute> optionalRoutes = optionalRouteInfo.getOptionalRoutes();
        // A missing snapshot or an empty route list keeps the current overlays and routeInfo.
        if(etaInfoSnapshot==null || optionalRoutes==null || optionalRoutes.size()==0){
            return;
        }
        // This is a reference comparison: the same object returned again causes no redraw, while
        // an equal new object causes a full rebuild.
        boolean isRouteChanged = optionalRouteInfo!=routeInfo;
        // Assigned before the rebuild, so tap handlers already match against the new routes.
        this.routeInfo = optionalRouteInfo;
        if(isRouteChanged){
            List<CaocaoPolyline> newPolylines = new ArrayList<>();
            List<OptionalRouteInfo.OptionalRoute> drawnRoutes = new ArrayList<>();
            for (int i = 0; i < optionalRoutes.size(); i++) {
                OptionalRouteInfo.OptionalRoute optionalRoute = optionalRoutes.get(i);
                // Steps are gzip text holding a JSON list of StepInfo. Any exception while
                // decoding, parsing or adding the line skips this route and adds it to neither
                // list, which keeps the indexes aligned.
                String steps = optionalRoute.getSteps();
                String stepStr = null;
                try {
                    stepStr = GzipUtils.decompressGzip(steps);
                    List<OptionalRouteInfo.StepInfo> links = JSON.parseArray(stepStr, OptionalRouteInfo.StepInfo.class);
                    CaocaoPolylineOptions options = buildPolylineOptions(optionalRoute, links, false);
                    CaocaoPolyline polyline = addPolyline(options, links);
                    // -100 keeps the base lines below the highlight at -90.
                    polyline.setZIndex(-100);
                    newPolylines.add(polyline);
                    drawnRoutes.add(optionalRoute);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<CaocaoLatLng> trafficLightLatLng = new ArrayList<>();
            // The first line's tip sits at 60% of its points and each later one at 30%. Example:
            // 250 points gives index 150 for the first line, and another 250-point line gives
            // index 75.
            float startRangePercent = 0.6f;

            for (CaocaoPolyline polyline : newPolylines) {
                List<CaocaoLatLng> points = polyline.getPoints();
                int pos = (int) (points.size() * startRangePercent);
                if (pos < points.size()) {
                    trafficLightLatLng.add(points.get(pos));
                } else {
                    trafficLightLatLng.add(points.get(0));
                }
                startRangePercent = 0.3f;
            }

            // Tips are built before clearOverlays, and the new lists stay local until it returns.
            // Assigning them to the fields earlier would make clearOverlays remove the new
            // overlays instead of the old ones.
            List<CaocaoMarker> markers = addRouteMarkers(trafficLightLatLng,drawnRoutes,etaInfoSnapshot);

            // This also removes any highlight, and it reports dismissal of the previous routes
            // while lastRouteInfo still holds them. The new info is stored afterwards, and then
            // its exposure is tracked.
            clearOverlays();

            this.polylines = newPolylines;
            this.markers = markers;
            this.drawnRoutes = drawnRoutes;
            this.lastRouteInfo = routeInfo;
            trackRouteExposure();
        }
    }

    @Override
    public void onLocationChanged(CaocaoLatLng currr) {
        if(!visible || polylines==null || polylines.size()==0){
            return;
        }
        try {
            // For each base line, finds the smallest detour through any segment's endpoints,
            // stopping early once the detour is below 0.2.
            for (int i = 0; i < polylines.size(); i++) {
                CaocaoPolyline polyline = polylines.get(i);
                List<CaocaoLatLng> points = polyline.getPoints();
                float distanceMinus1 = -1;
                for (int i1 = 0; i1 < points.size() - 1; i1++) {
                    CaocaoLatLng start = points.get(i1);
                    CaocaoLatLng end = points.get(i1+1);

                    float distance1 = MapOverlayUtils.calculateDistance(currr, start);
                    float distance2 = MapOverlayUtils.calculateDistance(currr, end);
                    float distance = MapOverlayUtils.calculateDistance(start, end);

                    // near zero when the location lies on the segment
                    float distanceMinused = distance1+distance2-distance;
                    if(distanceMinus1==-1){
                        distanceMinus1 = distanceMinused;
                    }else{
                        distanceMinus1 = Math.min(distanceMinus1,distanceMinused);
                    }
                    // Example: a point 40 and 60 from the ends of a 100-long segment has detour 0
                    // and is on the route. A point 5 off that segment's middle gives about 50.25 +
                    // 50.25 - 100 = 0.5 and is off it. A line with one point has no segments,
                    // keeps -1 and counts as on the route.
                    if(distanceMinus1<0.2f){
                        break;
                    }
                }
                if(distanceMinus1<0.2f){
                    if(!polyline.isVisible()){
                        polyline.setVisible(true);
                    }

                    // Only the first two lines have tips, so the index is checked against markers.
                    CaocaoMarker marker = i < markers.size() ? markers.get(i) : null;
                    if(marker != null && !marker.isVisible()){
                        marker.setVisible(true);
                    }
                    if(this.drawnRoutes!=null && this.drawnRoutes.size()>i){
                        OptionalRouteInfo.OptionalRoute optionalRoute = this.drawnRoutes.get(i);
                        // The hide flag flips only on a change, so onRouteHighlighted fires once
                        // per transition rather than on every location fix.
                        if(optionalRoute.isHide()){
                            optionalRoute.setHide(false);
                            if(this.callback!=null){
                                this.callback.onRouteHighlighted(optionalRoute);
                            }
                        }
                    }
                }else{
                    if(polyline.isVisible()){
                        polyline.setVisible(false);
                    }

                    CaocaoMarker marker = i < markers.size() ? markers.get(i) : null;
                    if(marker != null && marker.isVisible()){
                        marker.setVisible(false);
                    }
                    // Tracked on every fix for each line the location is off, not only when the
                    // line is first hidden.
                    TrackUtil2.track("F5783240",null);
                    if(this.drawnRoutes!=null && this.drawnRoutes.size()>i){
                        OptionalRouteInfo.OptionalRoute optionalRoute = this.drawnRoutes.get(i);
                        if(!optionalRoute.isHide()){
                            optionalRoute.setHide(true);
                            if(this.callback!=null){
                                this.callback.onRouteHighlighted(optionalRoute);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every coordinate pair of every link in order, with one texture index per point equal to
     * that link's normalized status. Steps without links are skipped. The raw coords of all links
     * are joined with ";" into the route's paths, and highlight picks which texture set the
     * indexes refer to.
     */
    private CaocaoPolylineOptions buildPolylineOptions(OptionalRouteInfo.OptionalRoute optionalRoute, List<OptionalRouteInfo.StepInfo> links,boolean highlight) {
        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        options.width(lineWidth);
        List<Integer> textureIndex = new ArrayList<>();
        StringBuilder koreanjuliPathBuilder= new StringBuilder();
        List<CaocaoBitmapDescriptor> bitmapDescriptorList = new ArrayList<>();
        for (OptionalRouteInfo.StepInfo stepInfo : links) {
            List<OptionalRouteInfo.LinkInfo> stepInfoLinks = stepInfo.getLinks();
            if (stepInfoLinks == null) {
                continue;
            }
            for (OptionalRouteInfo.LinkInfo linkInfo : stepInfoLinks) {
                if(koreanjuliPathBuilder.length() > 0) {
                    koreanjuliPathBuilder.append(";");
                }
                String coords = linkInfo.getCoords();
                koreanjuliPathBuilder.append(coords);
                int trafficStatus =  this.normalizeTrafficStatus(linkInfo.getTrafficStatus());
                try {
                    // Example: "30.1,120.2;30.3,120.4" adds two points, each with this link's
                    // status. If parsing fails partway, the points already added stay and the next
                    // link continues.
                    String[] pointPairs = coords.split(";");
                    for (String pointPair : pointPairs) {
                        String[] latLng = pointPair.split(",");
                        double lat = Double.parseDouble(latLng[0]);
                        double lng = Double.parseDouble(latLng[1]);
                        options.add(new CaocaoLatLng(lat, lng));
                        textureIndex.add(trafficStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // kept on the route so a clicked polyline can be matched back to it
        optionalRoute.setPaths(koreanjuliPathBuilder.toString());
        if(highlight){
            for (int trafficStatusColor : TRAFFIC_COLORS_SELECTED) {
                bitmapDescriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(trafficStatusColor));
            }
        }else{
            for (int trafficColor : TRAFFIC_COLORS) {
                bitmapDescriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(trafficColor));
            }
        }
        options.setCustomTextureList(bitmapDescriptorList);
        options.setCustomTextureIndex(textureIndex);
        return options;
    }

    /**
     * Example: 3 stays 3, while 7 or -1 becomes 1.
     */
    private int normalizeTrafficStatus(int trafficStatus) {
        return trafficStatus>=0 && trafficStatus<=4?trafficStatus:1;
    }

    /**
     * Joins the points as "lat,lng" pairs separated by ";", using Java's double-to-text form. A
     * null list gives an empty string.
     */
    private String joinCoords(List<CaocaoLatLng> coords){
        if(coords==null){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < coords.size(); i++) {
            CaocaoLatLng latLng = coords.get(i);
            builder.append(latLng.getLat());
            builder.append(",");
            builder.append(latLng.getLng());

            if(i!=coords.size()-1){
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Rewrites "lat,lng;lat,lng" text with the numbers as parsed doubles, matching joinCoords.
     * Text that does not parse is returned as it is.
     */
    private String normalizeCoords(String coords){
        if(coords==null){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (String pointPair : coords.split(";")) {
                String[] latLng = pointPair.split(",");
                if(builder.length()>0){
                    builder.append(";");
                }
                // Example: "30.10,120.200" becomes "30.1,120.2", the same text joinCoords produces
                // for those points.
                builder.append(Double.parseDouble(latLng[0])).append(",").append(Double.parseDouble(latLng[1]));
            }
        } catch (Exception e) {
            return coords;
        }
        return builder.toString();
    }

    @Override
    public void onOptionalRouteSelected(OptionalRouteInfo.OptionalRoute optionalRoute) {
        // Selection made elsewhere: this redraws the highlight without notifying the callback.
        highlightRoute(optionalRoute);
    }

    @Override
    public void refresh() {
        // Removes only the highlight; the base lines and tips stay.
        highlightRoute(null);
    }

    /**
     * Any earlier highlight is removed first, so at most one exists, and a null route only clears
     * it. The line is rebuilt from the route's steps with the selected textures, which also
     * rewrites the route's paths. On failure no highlight remains.
     */
    private void highlightRoute(OptionalRouteInfo.OptionalRoute optionalRoute){
        if (highlightPolyline != null) {
            highlightPolyline.remove();
            highlightPolyline = null;
        }
        if(optionalRoute==null){
            return;
        }
        String steps = optionalRoute.getSteps();
        String stepStr = null;
        try {
            stepStr = GzipUtils.decompressGzip(steps);
            List<OptionalRouteInfo.StepInfo> links = JSON.parseArray(stepStr, OptionalRouteInfo.StepInfo.class);
            CaocaoPolylineOptions options = buildPolylineOptions(optionalRoute, links, true);
            highlightPolyline = addPolyline(options, links);
            // Above the base lines at -100.
            highlightPolyline.setZIndex(-90);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * requestRouteInfo supplies the current routes and receives this overlay's listeners.
     * onRouteSelected is called on line or tip taps, and onRouteHighlighted when a route's hide
     * flag changes.
     */
    public interface RouteCallback {
        OptionalRouteInfo requestRouteInfo(CaocaoOnMarkerClickListener markerListener, LocationListener2 locationListener2, Refreshable refreshable, OptionalRouteCallback optionalRouteCallListener);

        void onRouteSelected(OptionalRouteInfo.OptionalRoute route,OptionalRouteInfo optionalRouteInfo);

        void onRouteHighlighted(OptionalRouteInfo.OptionalRoute route);
    }
}
