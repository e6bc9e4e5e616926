/*
 * Draws a ride order's routes and markers on a map fragment. What it draws depends on the order
 * status and, in drawRoute, on whether the order carries more than two nodes. The public entry
 * points store the order in currentRequest, clear old polylines and markers, and bind the order to
 * a lazily created RouteDrawer through switchDrawer. They then call private helpers that build
 * point lists and start drive-route searches through CCSearch. The two listener classes turn
 * search results into RoutePolyline objects kept in the shared overlays list, which
 * clearRouteOverlays empties. Location and status updates are passed on to the drawer and are
 * ignored until an order has been drawn.
 */
package cn.belvivo.rideshare.map.route;

import android.content.Context;

import androidx.annotation.DrawableRes;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.amap.map.model.APolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.map.MapUtils;
import cn.belvivo.rideshare.map.RoutePolyline;
import cn.belvivo.rideshare.route.base.RouteDrawer;
import cn.belvivo.rideshare.marker.DriverRouteController;
import cn.belvivo.rideshare.marker.PassengerRouteController;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.NodeDTO;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class RideRouteManager {

    /**
     * Set by drawUpdate, drawMultiPointRoute and drawSingleRoute. The public update methods return
     * early while it is null, and ensureDrawer reads isSpecialUser from it, so it must be set
     * before a drawer is first created.
     */
    private OrderRouteInfo currentRequest;

    /**
     * Level of the current drawer. ensureDrawer only builds a controller for value 2, and
     * switchDrawer compares it against the drawer's own level to decide whether to replace the
     * drawer. Every shown caller passes defaultMode, which is also 2.
     */
    private int mode = 2;
    private int defaultMode = 2;

    private RideMarkerManager overlayManager;
    private String mapTag;
    private Context context;
    private CaocaoMapFragment mapFragment;
    private RouteDrawer drawer;
    /**
     * Polylines drawn from search results. Both listener classes write to it, and
     * SegmentRouteListener also uses its size and positions to decide when to draw.
     * clearRouteOverlays removes the polylines from the map and empties the list.
     */
    private ArrayList<RoutePolyline> overlays = new ArrayList<>();
    /**
     * Passed to the drawer as its view mode when the drawer is created and in setRouteStyle.
     * refreshRoute also passes it to zoomToRoute.
     */
    private int routeStyle;
    /**
     * Set only by destroy and never reset. Both listeners check it, so search results that arrive
     * after destroy draw nothing.
     */
    private boolean destroyed;

    /**
     * Factory that fills the context, map fragment and marker manager that every draw helper
     * relies on. The marker manager is built from the same context and fragment.
     */
    public static RideRouteManager create(Context context, CaocaoMapFragment mapFragment) {
        RideRouteManager controller = new RideRouteManager();
        controller.overlayManager = RideMarkerManager.create(context, mapFragment);
        controller.context = context;
        controller.mapFragment = mapFragment;

        return controller;
    }

    /**
     * Starts three independent searches: driver start to the first node, then through all nodes,
     * then the last node to driver end. The middle leg uses the selected green line and the outer
     * legs use the unselected one. Each ColorRouteListener draws its leg as soon as that result
     * arrives, so the legs may appear in any order.
     */
    private void drawPickupRoutes(OrderRouteInfo info) {
        // 清除上一次路线
        clearRouteOverlays();

        // 画开始到司机节点到上车点
        AddressInfo startPoint = info.getDriverStart();
        final AddressInfo endPoint = info.getDriverEnd();
        ArrayList<CaocaoLatLng> nodes = new ArrayList<>();
        nodes.add(new CaocaoLatLng(startPoint.getLat(), startPoint.getLng()));
        // get(0) needs at least one node. The only shown caller, drawMultiPointRoute, is reached
        // from drawRoute only when there are more than two nodes.
        NodeDTO node = info.getNodes().get(0);
        nodes.add(new CaocaoLatLng(node.getLocationInfo().lt, node.getLocationInfo().lg));

        // from start point to driver node
        searchRoute(nodes, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green_notslected));

        // draw route between nodes
        searchRoute(RideshareUtils.toLatLngList(info.getNodes()), new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green));

        nodes = new ArrayList<>();
        node = info.getNodes().get(info.getNodes().size() - 1);
        nodes.add(new CaocaoLatLng(node.getLocationInfo().lt, node.getLocationInfo().lg));
        // from driver node to target point
        nodes.add(new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()));
        searchRoute(nodes, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green_notslected));

    }

    /**
     * Clears both polylines and markers, then draws markers and one gray drive route between the
     * two points. Nothing is drawn if either point fails MapUtils.isValidLocation.
     * SegmentRouteListener(1, 0, …) draws the single segment as soon as overlays holds exactly one
     * polyline.
     */
    private void drawStartEndRoute(AddressInfo startPoint, final AddressInfo endPoint) {
        // 清除上一次路线
        clearRouteOverlays();
        overlayManager.clearMarkers();
        if (MapUtils.isValidLocation(startPoint) && MapUtils.isValidLocation(endPoint)) {
            overlayManager.showRouteMarkersWithMode(startPoint.getAddress(), endPoint.getAddress(), new CaocaoLatLng(startPoint.getLat(),
                    startPoint.getLng()), new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()), false);

            searchDriveRoute(startPoint.getLat(),
                    startPoint.getLng(),
                    endPoint.getLat(),
                    endPoint.getLng(), new SegmentRouteListener(1, 0, R.drawable.rs_sdk_sctx_map_line_gray));
        }
    }

    /**
     * Same marker and gray route drawing as drawStartEndRoute, but existing markers are kept.
     * drawUpdate calls it for statuses 6 and 7 after clearing the whole map.
     */
    private void drawPreviewRoute(AddressInfo startPoint, final AddressInfo endPoint) {
        // 清除上一次路线
        clearRouteOverlays();

        if (MapUtils.isValidLocation(startPoint) && MapUtils.isValidLocation(endPoint)) {
            overlayManager.showRouteMarkersWithMode(startPoint.getAddress(), endPoint.getAddress(), new CaocaoLatLng(startPoint.getLat(),
                    startPoint.getLng()), new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()), false);

            searchDriveRoute(startPoint.getLat(),
                    startPoint.getLng(),
                    endPoint.getLat(),
                    endPoint.getLng(), new SegmentRouteListener(1, 0, R.drawable.rs_sdk_sctx_map_line_gray));
        }

    }

    /**
     * Draws a gray leg from driver start to the last node, then a leg from there to driver end
     * with no via points. Returns without drawing if there is no driver start.
     */
    private void drawOrderRoute(OrderRouteInfo info) {
        // 清除上一次路线
        clearRouteOverlays();

        final AddressInfo startPoint = info.getDriverStart();
        final AddressInfo endPoint = info.getDriverEnd();
        if (startPoint == null) {
            return;
        }
        ArrayList<CaocaoLatLng> nodes = new ArrayList<>();
        nodes.add(new CaocaoLatLng(startPoint.getLat(), startPoint.getLng()));
        // The route runs from driver start to the last node in gray, if there is one, then from
        // that point to driver end, with no via points.
        CaocaoLatLng lastPoint = nodes.get(0);
        if (info.getNodes() != null && info.getNodes().size() > 0) {
            NodeDTO node = info.getNodes().get(info.getNodes().size() - 1);
            lastPoint = new CaocaoLatLng(node.getLocationInfo().lt, node.getLocationInfo().lg);
            nodes.add(lastPoint);
        }

        // from start point to last node
        searchRoute(nodes, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_gray));

        // When there were no nodes, the gray search above had only one point and searchRoute
        // skipped it. In that case this leg is the only one drawn.
        drawRouteWithNodes(lastPoint, new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()), null, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green_notslected));
    }

    /**
     * Returns without drawing once the fragment is detached or its activity is gone or destroyed.
     * With no points it falls back to a gray drive search between the passenger start and end.
     * Otherwise it draws the given points directly as one textured polyline. That polyline is
     * added straight to the map and not to overlays, so clearRouteOverlays does not remove it;
     * only a map clear does.
     */
    public void drawPolyline(OrderRouteInfo orderRouteInfo, List<CaocaoLatLng> points){
        if (mapFragment == null || mapFragment.isDetached() || mapFragment.getActivity() == null
                || mapFragment.getActivity().isDestroyed()) {
            return;
        }
        if(EmptyUtils.isEmptyList(points)){
            searchDriveRoute(orderRouteInfo.getPassengerStart().getLat(), orderRouteInfo.getPassengerStart().getLng(), orderRouteInfo.getPassengerEnd().getLat(), orderRouteInfo.getPassengerEnd().getLng(), new
                    SegmentRouteListener(1,0, R.drawable.rs_sdk_sctx_map_line_gray));

            return;
        }

        CaocaoMap aMap = mapFragment.getMap();
        // APolylineOptions fits the generic options type with the map library's PolylineOptions.
        // It is drawn with the gray line drawable as a texture, 60 dp wide.
        CaocaoPolylineOptions<APolylineOptions, PolylineOptions> polylineOptions = new APolylineOptions();
        polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.rs_sdk_sctx_map_line_gray));
        polylineOptions.setUseTexture(true);
        polylineOptions.width(DensityUtil.dpToPx(60.0F));
        polylineOptions.addAll(points);
        aMap.addPolyline(polylineOptions);
    }

    /**
     * Requires valid passenger points and returns after clearing if either is invalid. An invalid
     * driver start or end is replaced by the passenger's. The passenger ride is always searched at
     * slot 0. Driver start to pickup (slot 1) and dropoff to driver end (slot 2) are searched only
     * when those points differ. No segment is drawn until all expected segments have arrived.
     */
    private void drawSplitRoute(AddressInfo psgStartPoint, AddressInfo psgEndPoint, AddressInfo driverStartPoint, AddressInfo driverEndPoint) {
        // 清除上一次路线
        clearRouteOverlays();

        overlayManager.clearMarkers();
        if (!MapUtils.isValidLocation(psgStartPoint) || !MapUtils.isValidLocation(psgEndPoint)) {
            return;
        }

        AddressInfo startPoint = driverStartPoint;
        AddressInfo endPoint = driverEndPoint;
        if (!MapUtils.isValidLocation(driverStartPoint)) {
            startPoint = psgStartPoint;
        }
        if (!MapUtils.isValidLocation(driverEndPoint)) {
            endPoint = psgEndPoint;
        }

        overlayManager.showRouteMarkers(startPoint.getAddress(), endPoint.getAddress(), new CaocaoLatLng(startPoint.getLat(),
                startPoint.getLng()), new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()));
        overlayManager.showStartEndMarkers(psgStartPoint.getAddress(), psgEndPoint.getAddress(), new CaocaoLatLng(psgStartPoint.getLat(), psgStartPoint.getLng()),
                new CaocaoLatLng(psgEndPoint.getLat(),
                        psgEndPoint.getLng()));

        // Counts the segments that will be searched below. Example: driver start equals passenger
        // start but driver end differs, so total becomes 2 and slots 0 and 2 are searched. If slot
        // 2 arrives first it is appended, because 2 is greater than the size 0. Slot 0 is then
        // inserted at the front, the size reaches 2, and both are drawn.
        int total = 1;
        if (!RideMarkerManager.isSameLocation(startPoint, psgStartPoint)) {
            total += 1;
        }
        if (!RideMarkerManager.isSameLocation(psgEndPoint, endPoint)) {
            total += 1;
        }

        // 从司机点到乘客起点
        if (!RideMarkerManager.isSameLocation(startPoint, psgStartPoint)) {
            searchDriveRoute(startPoint.getLat(), startPoint.getLng(), psgStartPoint.getLat(), psgStartPoint.getLng(), new SegmentRouteListener
                    (total, 1, R.drawable.rs_sdk_sctx_map_line_green_notslected));
        }

        // 从乘客终点到司机终点
        if (!RideMarkerManager.isSameLocation(psgEndPoint, endPoint)) {
            searchDriveRoute(psgEndPoint.getLat(), psgEndPoint.getLng(), endPoint.getLat(), endPoint.getLng(), new SegmentRouteListener(total, 2, R.drawable
                    .rs_sdk_sctx_map_line_green_notslected));
        }

        searchDriveRoute(psgStartPoint.getLat(), psgStartPoint.getLng(), psgEndPoint.getLat(), psgEndPoint.getLng(), new SegmentRouteListener(total, 0, R
                .drawable.rs_sdk_sctx_map_line_green));

    }

    /**
     * Only replaces markers and leaves polylines alone; callers reset or clear before calling it.
     * The psg-named variables hold the driver start and end. The passenger marker pair is shown
     * when passenger start and end are present, using the separate passenger location getters for
     * coordinates.
     */
    private void drawRoutePoints(OrderRouteInfo info) {
        overlayManager.clearMarkers();

        AddressInfo psgStartPoint = info.getDriverStart();
        AddressInfo psgEndPoint = info.getDriverEnd();

        // Both points are checked before they are dereferenced.
        if (psgStartPoint != null && psgEndPoint != null) {
            overlayManager.showRouteMarkers(psgStartPoint.getAddress(), psgEndPoint.getAddress(), new CaocaoLatLng(psgStartPoint.getLat(), psgStartPoint.getLng())
                    , new CaocaoLatLng
                    (psgEndPoint.getLat(), psgEndPoint.getLng()));
        }

        if (info.getPassengerStart() != null && info.getPassengerEnd() != null) {
            overlayManager.showRouteMarkersWithMode(info.getPassengerStart().getAddress(), info.getPassengerEnd().getAddress(), new CaocaoLatLng(info.getPassengerStartLocation().getLat(), info.getPassengerStartLocation().getLng()),
                    new CaocaoLatLng(info.getPassengerEndLocation().getLat(), info.getPassengerEndLocation().getLng()), false);
        }

    }

    /**
     * Returns without drawing if there is no driver start. Otherwise it starts one gray drive
     * search from driver start through every node as a via point to driver end.
     */
    private void drawWalkingRoute(OrderRouteInfo info) {
        // 清除上一次路线
        clearRouteOverlays();

        AddressInfo startPoint = info.getDriverStart();
        final AddressInfo endPoint = info.getDriverEnd();
        if (startPoint == null) {
            return;
        }

        drawRouteWithNodes(new CaocaoLatLng(startPoint.getLat(), startPoint.getLng()), new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()), info.getNodes(), new
                ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_gray));
    }

    // 画包含节点的路线
    private void drawRouteWithNodes(CaocaoLatLng startPoint, CaocaoLatLng endPoint, List<NodeDTO> nodes, CaocaoRouteListener listener) {
        // Points are ordered start, nodes, end. searchRoute uses the first and last as endpoints
        // and everything between them as pass-by points.
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        points.add(startPoint);
        points.addAll(RideshareUtils.toLatLngList(nodes));
        points.add(endPoint);
        searchRoute(points, listener);
    }

    /**
     * With zero or one point nothing is searched and the listener is never called. The result
     * reaches the listener rather than being returned here.
     */
    private void searchRoute(List<CaocaoLatLng> points, CaocaoRouteListener listener) {
        int size = CollectionUtils.getSize(points);
        if (size <= 1) {
            return;
        }

        CaocaoLatLng startPoint = points.get(0);
        CaocaoLatLng endPoint = points.get(points.size() - 1);
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(startPoint, endPoint);

        if (size > 2) {
            // subList excludes both ends. Example: for 4 points the pass-by points are indexes 1
            // and 2.
            query.setPassedByPoints(points.subList(1, points.size() - 1));
        }

        CCSearch.getInstance().createSearchManager().calculateDriveRoute(context, query, 5, listener);
    }

    /**
     * Two-point search with no via points. Unlike searchRoute it builds the endpoints from raw
     * coordinates.
     */
    private void searchDriveRoute(double startLat, double startLng, double endLat, double endLng, CaocaoRouteListener listener) {
        CaocaoLatLng startPoint = new CaocaoLatLng(startLat, startLng);
        CaocaoLatLng endPoint = new CaocaoLatLng(endLat, endLng);
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(startPoint, endPoint);

        CCSearch.getInstance().createSearchManager().calculateDriveRoute(context, query, 5, listener);
    }

    /**
     * Replaces markers with the driver route markers and one marker per node, passing each node's
     * list index. Nodes belonging to this order, as decided by RideshareUtils.isCurrentOrderNode
     * with the order id, get the highlighted pass-by marker. Requires getNodes to be non-null.
     */
    private void drawNodeMarkers(OrderRouteInfo info) {
        overlayManager.clearMarkers();

        AddressInfo psgStartPoint = info.getDriverStart();
        AddressInfo psgEndPoint = info.getDriverEnd();

        // 最终终点
        if (psgEndPoint != null) {
            overlayManager.showRouteMarkers(psgStartPoint.getAddress(), psgEndPoint.getAddress(), new CaocaoLatLng(psgStartPoint.getLat(), psgStartPoint.getLng())
                    , new CaocaoLatLng
                    (psgEndPoint.getLat(), psgEndPoint.getLng()));
        }

        // 途经点
        for (int index = 0; index < info.getNodes().size(); index++) {
            NodeDTO node = info.getNodes().get(index);

            CaocaoLatLng latLng = new CaocaoLatLng(node.getLocationInfo().lt, node.getLocationInfo().lg);

            if (RideshareUtils.isCurrentOrderNode(node, info.getOrderId())) {
                overlayManager.showCurrentPassby(latLng, node.address, index);
            } else {
                overlayManager.showPassby(latLng, node.address, index);
            }
        }
    }

    /**
     * Ignored until an order has been drawn. Otherwise it creates the drawer if needed and passes
     * the location update to it.
     */
    public void showDriverLocation(boolean needTrail, PersonalLocationInfo locationInfo, CaocaoLatLng endPoint, String endPointDesc, int orderStatus) {
        if (currentRequest == null) {
            return;
        }
        ensureDrawer();
        drawer.updatePersonalLocation(needTrail, locationInfo, endPoint, endPointDesc, orderStatus);
    }

    /**
     * Same guard and drawer creation as showDriverLocation, for vendor location changes.
     */
    public void updateVendorLocation(VendorDriverLocation oldLocation, VendorDriverLocation newLocation) {
        if (currentRequest == null) {
            return;
        }
        ensureDrawer();
        drawer.onVendorLocationChanged(oldLocation, newLocation);
    }

    /**
     * Asks the drawer to zoom to the route for the current order status and route style.
     */
    public void refreshRoute() {
        if (currentRequest == null) {
            return;
        }
        ensureDrawer();
        drawer.zoomToRoute(currentRequest.getStatus(), getRouteStyle());
    }

    /**
     * The null check matters because destroy sets overlayManager to null after calling this.
     */
    public void resetRoutes() {
        clearRouteOverlays();
        if (overlayManager != null) {
            overlayManager.clearMarkers();
        }
    }

    /**
     * Builds the drawer only once, while it is null. For mode 2 it picks DriverRouteController
     * when the current order's isSpecialUser is true and PassengerRouteController otherwise. It
     * then applies the level, the mapTag icon URL and the route style. The controller type chosen
     * here is kept until switchDrawer or destroy drops the drawer.
     */
    public void ensureDrawer() {
        if (drawer == null) {

            switch (this.mode) {
                case 2:
                    if (currentRequest.isSpecialUser()) {
                        drawer = new DriverRouteController(context, mapFragment);
                    } else {
                        drawer = new PassengerRouteController(context, mapFragment);
                    }

                    break;
            }

            drawer.setLevel(this.mode);
            drawer.setIconUrl(mapTag);
            drawer.setViewMode(routeStyle);
        }
    }

    public int getRouteStyle() {
        return routeStyle;
    }

    /**
     * Draws the driver's trip as three searches over the ordered node list from buildNodeList. The
     * legs are: up to the current order's pickup, pickup to dropoff, and dropoff to the end.
     * buildNodeList repeats the passenger check made here, so it does not return null on this
     * path.
     */
    protected void drawLegs(OrderRouteInfo info) {
        // 清除上一次路线
        clearRouteOverlays();

        overlayManager.clearMarkers();
        AddressInfo psgStartPoint = info.getPassengerStart();
        AddressInfo psgEndPoint = info.getPassengerEnd();
        if (!MapUtils.isValidLocation(psgStartPoint) || !MapUtils.isValidLocation(psgEndPoint)) {
            return;
        }

        AddressInfo startPoint = info.getDriverStart();
        AddressInfo endPoint = info.getDriverEnd();
        if (!MapUtils.isValidLocation(startPoint)) {
            startPoint = psgStartPoint;
        }
        if (!MapUtils.isValidLocation(endPoint)) {
            endPoint = psgEndPoint;
        }

        overlayManager.showRouteMarkers(startPoint.getAddress(), endPoint.getAddress(), new CaocaoLatLng(startPoint.getLat(),
                startPoint.getLng()), new CaocaoLatLng(endPoint.getLat(), endPoint.getLng()));
        overlayManager.showStartEndMarkers(psgStartPoint.getAddress(), psgEndPoint.getAddress(), new CaocaoLatLng(psgStartPoint.getLat(), psgStartPoint.getLng()),
                new CaocaoLatLng(psgEndPoint.getLat(),
                        psgEndPoint.getLng()));

        List<NodeDTO> nodes = buildNodeList(info);

        final List<CaocaoLatLng> beforeOnPsgNodes = new ArrayList<>();
        final List<CaocaoLatLng> rideNodes = new ArrayList<>();
        final List<CaocaoLatLng> afterOffPsgNodes = new ArrayList<>();

        NodeDTO node;
        // Stays 0 if no pickup node is found. In that case the first list holds every node and the
        // ride list starts from the beginning.
        int onNodeIndex = 0;
        // 司机节点到上车点的所有节点
        for (int index = 0; index < nodes.size(); index++) {
            node = nodes.get(index);
            if (node.isCurrentOrder() && node.getNodeType() == 1) {
                beforeOnPsgNodes.add(new CaocaoLatLng(node.getAddressInfo().getLat(), node.getAddressInfo().getLng()));
                onNodeIndex = index;
                break;
            }
            beforeOnPsgNodes.add(new CaocaoLatLng(node.getAddressInfo().getLat(), node.getAddressInfo().getLng()));
        }

        int offNodeIndex = 0;
        // 上车点到司机下车点中间的所有节点
        for (int index = onNodeIndex; index < nodes.size(); index++) {
            node = nodes.get(index);
            if (node.isCurrentOrder() && node.getNodeType() == 2) {
                rideNodes.add(new CaocaoLatLng(node.getAddressInfo().getLat(), node.getAddressInfo().getLng()));
                offNodeIndex = index;
                break;
            }
            rideNodes.add(new CaocaoLatLng(node.getAddressInfo().getLat(), node.getAddressInfo().getLng()));
        }

        // 司机下车点到司机终点所有的节点
        for (int index = offNodeIndex; index < nodes.size(); index++) {
            node = nodes.get(index);
            afterOffPsgNodes.add(new CaocaoLatLng(node.getAddressInfo().getLat(), node.getAddressInfo().getLng()));
        }

        // 从司机起点到上车点
        searchRoute(beforeOnPsgNodes, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green_notslected));

        // 下车点到司机终点
        searchRoute(afterOffPsgNodes, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green_notslected));

        // 开始上车路线
        searchRoute(rideNodes, new ColorRouteListener(R.drawable.rs_sdk_sctx_map_line_green));
    }

    /**
     * Returns null when either passenger point is invalid. Otherwise it returns [driver start,
     * order nodes…, driver end], where invalid driver points fall back to passenger points. If the
     * order has no nodes, it inserts a pickup node (current order, type 1) and a dropoff node
     * (type 2) built from the passenger points. As a side effect it adds pink markers for stops
     * between pickup and dropoff.
     */
    private List<NodeDTO> buildNodeList(OrderRouteInfo orderInfo) {


        AddressInfo psgStartPoint = orderInfo.getPassengerStart();
        AddressInfo psgEndPoint = orderInfo.getPassengerEnd();
        if (!MapUtils.isValidLocation(psgStartPoint) || !MapUtils.isValidLocation(psgEndPoint)) {
            return null;
        }

        AddressInfo startPoint = orderInfo.getDriverStart();
        AddressInfo endPoint = orderInfo.getDriverEnd();
        if (!MapUtils.isValidLocation(startPoint)) {
            startPoint = psgStartPoint;
        }
        if (!MapUtils.isValidLocation(endPoint)) {
            endPoint = psgEndPoint;
        }

        // 司机节点开始
        NodeDTO driverStartNode = new NodeDTO();
        final DriverRouteDetailDTO.Location startDeatilLocation = new DriverRouteDetailDTO.Location();
        startDeatilLocation.lt = startPoint.getLat();
        startDeatilLocation.lg = startPoint.getLng();
        driverStartNode.setAddress(startPoint.getAddress());
        driverStartNode.setLocationInfo(startDeatilLocation);
        // The driver endpoints are marked as not belonging to the current order, so the pickup and
        // dropoff searches below never match them.
        driverStartNode.setCurrentOrder(false);

        // 司机节点结束
        final NodeDTO driverEndNode = new NodeDTO();
        final DriverRouteDetailDTO.Location endDetailLocation = new DriverRouteDetailDTO.Location();
        endDetailLocation.lt = endPoint.getLat();
        endDetailLocation.lg = endPoint.getLng();
        driverEndNode.setAddress(endPoint.getAddress());
        driverEndNode.setLocationInfo(endDetailLocation);
        driverEndNode.setCurrentOrder(false);

        NodeDTO psgStartNode;
        NodeDTO psgEndNode;
        List<NodeDTO> nodes = new ArrayList<>();
        nodes.add(driverStartNode);
        if (orderInfo.getNodes() != null && orderInfo.getNodes().size() > 0) {
            nodes.addAll(orderInfo.getNodes());
        }

        if (orderInfo.getNodes() == null || orderInfo.getNodes().size() == 0) {
            // 乘客上车
            psgStartNode = new NodeDTO();
            final DriverRouteDetailDTO.Location psgStartLocation = new DriverRouteDetailDTO.Location();
            psgStartLocation.lt = psgStartPoint.getLat();
            psgStartLocation.lg = psgStartPoint.getLng();
            psgStartNode.setAddress(psgStartPoint.getAddress());
            psgStartNode.setLocationInfo(psgStartLocation);
            psgStartNode.setCurrentOrder(true);
            psgStartNode.setNodeType(1);
            nodes.add(psgStartNode);

            // 乘客下车
            psgEndNode = new NodeDTO();
            final DriverRouteDetailDTO.Location psgEndLocation = new DriverRouteDetailDTO.Location();
            psgEndLocation.lt = psgEndPoint.getLat();
            psgEndLocation.lg = psgEndPoint.getLng();
            psgEndNode.setAddress(psgEndPoint.getAddress());
            psgEndNode.setLocationInfo(psgEndLocation);
            psgEndNode.setCurrentOrder(true);
            psgEndNode.setNodeType(2);
            nodes.add(psgEndNode);
        }

        nodes.add(driverEndNode);

        NodeDTO node;

        // 乘客上车点
        int onNodeIndex = 0;
        for (int index = 0; index < nodes.size(); index++) {
            node = nodes.get(index);
            if (node.isCurrentOrder() && node.getNodeType() == 1) {
                onNodeIndex = index;
                break;
            }
        }

        // 乘客下车点
        int offNodeIndex = 0;
        // Searches from the pickup index so the dropoff found comes after the pickup. If none is
        // found offNodeIndex stays 0, the range check below never passes, and no pink markers
        // appear.
        for (int index = onNodeIndex; index < nodes.size(); index++) {
            node = nodes.get(index);
            if (node.isCurrentOrder() && node.getNodeType() == 2) {
                offNodeIndex = index;
                break;
            }
        }

        // 上车点到下车点之间的点
        for (int index = 0; index < nodes.size(); index++) {
            node = nodes.get(index);
            if (MapUtils.isValidLocation(node.getAddressInfo())) {
                // Skips the driver start, the driver end and the current order's own nodes, so
                // only other stops can get a pink marker.
                if (index == 0 || index == 0 || index == nodes.size() - 1 || node.isCurrentOrder()) {
                    continue;
                }

                if (index > onNodeIndex && index < offNodeIndex) {
                    overlayManager.showPinkMarker(new CaocaoLatLng(node.getAddressInfo().getLat(), node.getAddressInfo().getLng()));
                }
            }
        }

        return nodes;
    }

    /**
     * destroyed is set first so search results still pending skip drawing. resetRoutes must run
     * before overlayManager is set to null because it uses it. Once currentRequest is null, the
     * public update methods do nothing.
     */
    public void destroy() {
        destroyed = true;
        resetRoutes();
        if (drawer != null) {
            drawer.onDestroy();
            drawer = null;
        }

        overlayManager = null;
        currentRequest = null;

    }

    /**
     * Passes the node number on to the drawer as its order status. Ignored until an order has been
     * drawn.
     */
    public void setCurrentNode(int nodeNum) {
        if (currentRequest == null) {
            return;
        }


        ensureDrawer();
        drawer.setOrderStatus(nodeNum);
    }

    /**
     * The drawer is replaced only when its level differs from the new mode. Otherwise the existing
     * drawer is reused and only rebound to the new order.
     */
    private void switchDrawer(int newMode, OrderRouteInfo orderInfo) {
        this.mode = newMode;
        if (drawer != null && drawer.getLevel() != this.mode) {
            drawer.onDestroy();
            drawer = null;
        }
        ensureDrawer();
        drawer.bindOrder(orderInfo);

    }

    /**
     * The drawn content depends on the status. 1: split route. 2: legs. 3 and 4: address markers
     * only. 5: route markers plus pink markers. 6 and 7: whole map cleared, then preview route. 8:
     * whole map cleared, then start-end route. Any other status only resets routes and leaves the
     * drawer unbound.
     */
    public void drawUpdate(OrderRouteInfo request) {
        this.currentRequest = request;
        resetRoutes();

        switch (request.getStatus()) {
            case 1:
                switchDrawer(defaultMode, request);
                drawSplitRoute(request.getPassengerStart(), request.getPassengerEnd(), request.getDriverStart(), request.getDriverEnd());
                break;
            case 2:
                switchDrawer(defaultMode, request);
                drawLegs(request);
                break;
            case 3:
            case 4:
                switchDrawer(defaultMode, request);
                AddressInfo passengerStart = request.getPassengerStart();

                // The label comes from getPassengerStart, but the coordinates come from the
                // separate passenger location getters.
                overlayManager.showAddressMarkers(passengerStart.getAddress(), new CaocaoLatLng(request.getPassengerStartLocation().getLat(), request.getPassengerStartLocation().getLng()),
                        new CaocaoLatLng(request.getPassengerEndLocation().getLat(), request.getPassengerEndLocation().getLng()), false);
                break;
            case 5:
                switchDrawer(defaultMode, request);
                overlayManager.showRouteMarkersWithMode(request.getPassengerStart().getAddress(), request.getPassengerEnd().getAddress(), new CaocaoLatLng(request.getPassengerStartLocation().getLat(), request.getPassengerStartLocation()
                                .getLng()),
                        new CaocaoLatLng(request.getPassengerEndLocation().getLat(), request.getPassengerEndLocation().getLng()), false);

                // The returned list is discarded; the call is made for the pink markers it adds.
                buildNodeList(request);

                break;
            case 6:
            case 7:
                switchDrawer(defaultMode, request);
                // Clearing the map also removes anything not tracked in overlays, such as
                // polylines from drawPolyline, before the preview is drawn.
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapFragment.getMap().clear();
                }
                drawPreviewRoute(request.getPassengerStart(), request.getPassengerEnd());

                break;
            case 8:
                switchDrawer(defaultMode, request);
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapFragment.getMap().clear();
                }
                drawStartEndRoute(request.getPassengerStart(), request.getPassengerEnd());
                break;
        }
    }

    /**
     * Orders with more than two nodes take the multi-point path. Null, empty, one-node and
     * two-node lists take the single path. Example: three nodes give a multi-point route.
     */
    public void drawRoute(OrderRouteInfo request) {
        if (request.getNodes() != null && request.getNodes().size() > 2) {
            drawMultiPointRoute(request);
        } else {
            drawSingleRoute(request);
        }
    }

    /**
     * The drawer is bound before the switch, so it is bound even for statuses the switch does not
     * handle. Every handled status first shows node markers. Then 1 and 2 draw pickup routes, 6
     * draws the order route, 7 and 8 draw the walking route, and 3 to 5 draw markers only.
     */
    public void drawMultiPointRoute(OrderRouteInfo request) {
        this.currentRequest = request;
        resetRoutes();

        switchDrawer(defaultMode, request);

        switch (request.getStatus()) {
            case 1:
            case 2:
                drawNodeMarkers(request);
                drawPickupRoutes(request);
                break;
            case 3:
            case 4:
            case 5:
                drawNodeMarkers(request);
                break;
            case 6:
                drawNodeMarkers(request);
                drawOrderRoute(request);
                break;
            case 7:
            case 8:
                drawNodeMarkers(request);
                drawWalkingRoute(request);
                break;

        }

    }

    /**
     * For statuses 6 and 7 the markers from drawRoutePoints stay in place, because drawOrderRoute
     * and drawWalkingRoute clear only polylines. For status 8, drawStartEndRoute clears markers
     * itself.
     */
    public void drawSingleRoute(final OrderRouteInfo request) {
        this.currentRequest = request;
        resetRoutes();

        switchDrawer(defaultMode, request);

        switch (request.getStatus()) {
            case 1:
            case 2:
                drawSplitRoute(request.getPassengerStart(), request.getPassengerEnd(), request.getDriverStart(), request.getDriverEnd());
                break;
            case 3:
            case 4:
            case 5:
                drawRoutePoints(request);
                break;
            case 6:
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapFragment.getMap().clear();
                }
                drawRoutePoints(request);
                drawOrderRoute(request);

                break;
            case 7:
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapFragment.getMap().clear();
                }
                drawRoutePoints(request);
                drawWalkingRoute(request);

                break;
            case 8:
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapFragment.getMap().clear();
                }

                drawStartEndRoute(request.getPassengerStart(), request.getPassengerEnd());

                break;
        }

    }

    /**
     * Stored for drawers created later and applied at once to the current drawer, if one exists.
     */
    public void setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        if (drawer != null) {
            drawer.setViewMode(routeStyle);
        }
    }

    /**
     * Emptying the list makes SegmentRouteListener's count start from zero for the next draw.
     * Searches already started are not cancelled, so their results can still be added afterwards.
     */
    private void clearRouteOverlays() {

        if (CollectionUtils.isEmpty(overlays)) {
            return;
        }

        for (RoutePolyline routePoline : overlays) {
            routePoline.clear();
        }

        overlays.clear();
    }

    /**
     * Draws each result as soon as it arrives. The field named color holds a drawable resource id
     * that RoutePolyline receives.
     */
    private class ColorRouteListener implements CaocaoRouteListener {
        private int color;

        ColorRouteListener(@DrawableRes int color) {
            this.color = color;
        }

        @Override
        public void onDriveRouteSearched(CaocaoDriveRoutePath driveRouteResult, int i) {
            // 如果地图界面已经关闭，就不需要绘制了
            if (i == 1000 && !destroyed) {
                RoutePolyline polyline = new RoutePolyline(context, driveRouteResult, mapFragment.getMap(), color);
                polyline.draw();
                overlays.add(polyline);
            }
        }

        @Override
        public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int i) {

        }
    }

    /**
     * index is the slot this segment should occupy in overlays, and total is how many segments the
     * caller started.
     */
    private class SegmentRouteListener implements CaocaoRouteListener {
        private int index;
        private int color;
        private int total;

        SegmentRouteListener(int total, int index, @DrawableRes int color) {
            this.total = total;
            this.index = index;
            this.color = color;
        }

        @Override
        public void onDriveRouteSearched(CaocaoDriveRoutePath driveRouteResult, int i) {
            // 如果地图界面已经关闭，就不需要绘制了
            if (i == 1000 && !destroyed) {
                RoutePolyline polyline = new RoutePolyline(context, driveRouteResult, mapFragment.getMap(), color);
                // 插入到集合中特定的位置
                if (index > overlays.size()) {
                    overlays.add(polyline);
                } else {
                    overlays.add(index, polyline);
                }

                // Segments are drawn together only when the count reaches total exactly. If any
                // search returns a code other than 1000, the count never gets there and none of
                // the segments from that draw are shown.
                if (overlays.size() == total) {
                    for (RoutePolyline routePoline : overlays) {
                        routePoline.draw();
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int i) {

        }
    }
}
