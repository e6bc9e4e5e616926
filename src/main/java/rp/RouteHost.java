/*
 * Fetches the drop-off spots recommended at a map place and draws them. request cancels any query
 * in flight, tells the RouteListener it started and asks RpEndService. The answer may be merged
 * with the spots the RouteDataListener returns for the fence's rule. draw then builds the draw
 * params, hands them to EndPointManager and reports the result through onFinish and
 * onRecommendResult. A spot that a draw or a dialog pick snaps to is kept in snapped, so the
 * camera settling next to it skips one query. destroy sets a flag that every answer callback
 * checks, so late answers draw nothing.
 */
package rp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.data.RpEndService;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.DrawParams;
import belvivo.sdk.endrp.draw.adapter.base.EndDrawState;
import belvivo.sdk.endrp.draw.adapter.base.EndPointConverter;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.util.MapGeoUtils;

import map.point.marker.MarkerFactory;

import rp.endpoint.EndPointManager;
import rp.endpoint.EndPointState;
import rp.endpoint.convert.ExtendedPointConverter;
import rp.endpoint.convert.PointConverter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * 下车点推荐: asks the backend for the drop-off spots at a place (poi-center/queryGetOffSpots),
 * asks the RouteDataListener for the spots of the rule a fence names, draws them through
 * EndPointManager (fence, markers, confirm dialog, snapping) and reports each cycle to the
 * RouteListener.
 */
public class RouteHost {

    private final EndPointManager manager;
    private final RpEndService service;
    private final RouteListener routeListener;
    private final RouteDataListener dataListener;
    /**
     * When false, request returns at once, so the host never queries.
     */
    private final boolean enabled;
    private Subscription subscription;
    /**
     * lastInfo and lastVisible are kept from the last draw, so onEndPointSelected can report a
     * dialog pick with that answer and label visibility.
     */
    private RpEndInfo lastInfo;
    private boolean lastVisible;
    /**
     * Set only by destroy and never reset; checked before each request and in both answer
     * callbacks.
     */
    private boolean destroyed;
    /** Where the camera was moved to snap to a spot, until it settles there. */
    private CaocaoLatLng snapped;

    private RouteHost(RouteHostBuilder builder) {
        this.service = new RpEndService(builder.appKey);
        this.routeListener = builder.routeListener;
        this.dataListener = builder.dataListener;
        this.enabled = builder.enabled;
        this.manager = new EndPointManager(this, builder);
        this.manager.setPointListener(builder.adsorbListener);
        this.manager.setCallback(builder.routeCallback);
        // The recommended points are not limited in number (-1).
        this.manager.setEndType(-1);
    }

    /**
     * Asks for the drop-off spots at the query's place; a later request replaces one in flight.
     */
    public void request(RouteQuery query) {
        if (!enabled || destroyed) {
            return;
        }
        final CaocaoLatLng target = new CaocaoLatLng(query.getLat(), query.getLng());
        // The camera settling on the spot just snapped to asks for nothing new.
        boolean settled = snapped != null && MapGeoUtils.isNearby(target, snapped);
        // snapped is used only once: it is cleared whether or not this place matches it, so only
        // the first request after a snap can be skipped.
        snapped = null;
        // Example: a draw snaps to spot S, the camera moves to S and its settle calls request near
        // S. That call returns here, and the next request anywhere goes through.
        if (settled) {
            return;
        }
        // onStart fires only for requests that will actually be sent, and before the older request
        // is cancelled.
        if (routeListener != null) {
            routeListener.onStart(target);
        }
        // Unsubscribing the earlier request keeps its answer from drawing over this one.
        cancel();
        subscription = service.requestRecommendData(query.getLat(), query.getLng(), query.getCityCode(),
                query.getPoiId(), query.getTypeCode(), query.getTypeDes(), new RpEndService.RecommendDataListener() {
                    @Override
                    public void onResult(final RpEndInfo info) {
                        // An answer that arrives after destroy is dropped.
                        if (destroyed) {
                            return;
                        }
                        RpEndInfo.FenceRecommend fence = info == null ? null : info.getFenceRecommend();
                        // No fence, or rule id 0, gives an empty id; rule id 42 gives "42".
                        String ruleId = fence == null || fence.getRuleId() == 0 ? "" : String.valueOf(fence.getRuleId());
                        // Without a data listener the backend answer is drawn as it came.
                        if (dataListener == null) {
                            draw(target, info);
                            return;
                        }
                        dataListener.onRequest(target, ruleId, new RouteDataCallback() {
                            @Override
                            public void onResult(RpEndInfo ruleInfo) {
                                if (destroyed) {
                                    return;
                                }
                                // merged starts as the backend answer object itself, so setting
                                // its LBS recommendation below changes that same object.
                                RpEndInfo merged = info;
                                // The rule's spots stand for the LBS recommendation the answer lacks.
                                if (ruleInfo != null && ruleInfo.getLbsRecommend() != null) {
                                    // With no backend answer, an empty RpEndInfo is made to carry
                                    // the rule's spots.
                                    if (merged == null) {
                                        merged = new RpEndInfo();
                                    }
                                    // A backend LBS recommendation with spots is kept, and the
                                    // rule's spots are ignored.
                                    if (merged.getLbsRecommend() == null || isEmpty(merged.getLbsRecommend().getSpots())) {
                                        merged.setLbsRecommend(ruleInfo.getLbsRecommend());
                                    }
                                }
                                // draw runs even when both answers are null; it then draws with no
                                // points.
                                draw(target, merged);
                            }
                        });
                    }
                });
    }

    private void draw(CaocaoLatLng target, RpEndInfo info) {
        // Stays empty unless one branch below fills it, and the manager draw and the listener
        // reports happen even then.
        List<AEndPoint> points = new ArrayList<>();
        DrawParams params = new DrawParams();
        params.setTimestamp(System.currentTimeMillis());
        RpEndInfo.FenceRecommend fence = info == null ? null : info.getFenceRecommend();
        // Fence spots take priority; the LBS spots are used only when the fence has none.
        if (fence != null && !isEmpty(fence.getSpots())) {
            // A fence hit: its spots, and its outline drawn as the no-parking area.
            points = EndPointConverter.convert(info, fence.getSpots(), new ExtendedPointConverter(), target);
            List<CaocaoLatLng> path = parsePath(fence.getFenceLngLats());
            params.setPath(path);
            params.setEndPoints(points);
            params.setLabel(fence.getMainTitle());
            params.setCount(1);
            // Style is 2 when the outline parsed to at least one point, otherwise 0.
            params.setStyle(isEmpty(path) ? 0 : 2);
        } else if (info != null && info.getLbsRecommend() != null && !isEmpty(info.getLbsRecommend().getSpots())) {
            points = EndPointConverter.convert(info, info.getLbsRecommend().getSpots(), new PointConverter(), target);
        }
        // The returned state gives the point that was snapped to, if any, and whether the label is
        // visible.
        EndPointState state = manager.draw(info, points, true, params, false, false);
        if (state.getEndPoint() != null) {
            // Remembering the snapped spot lets request skip the query that the camera's move to
            // it causes.
            snapped = new CaocaoLatLng(state.getEndPoint().getLatitude(), state.getEndPoint().getLongitude());
        }
        EndDrawState drawState = new EndDrawState();
        drawState.setLocation(target);
        drawState.setInfo(info);
        drawState.setPoint(state.getEndPoint());
        drawState.setAdsorbed(state.getEndPoint() != null);
        drawState.setVisible(state.getLabelVisible());
        lastInfo = info;
        lastVisible = state.getLabelVisible();
        // onFinish is called before onRecommendResult, and both only when a listener is set.
        if (routeListener != null) {
            routeListener.onFinish(drawState);
            routeListener.onRecommendResult(target, info, points);
        }
    }

    /**
     * "lng,lat;lng,lat..." to a path; a malformed outline gives none.
     */
    private static List<CaocaoLatLng> parsePath(String lngLats) {
        // Returns an empty list, never null, for a missing outline.
        List<CaocaoLatLng> path = new ArrayList<>();
        if (TextUtils.isEmpty(lngLats)) {
            return path;
        }
        try {
            for (String item : lngLats.split(";")) {
                String[] tokens = item.split(",");
                // Each pair is written lng first, so tokens[1] is the latitude:
                // "120.1,30.2;120.3,30.4" gives (30.2, 120.1) and (30.4, 120.3).
                path.add(new CaocaoLatLng(Double.parseDouble(tokens[1]), Double.parseDouble(tokens[0])));
            }
        } catch (Exception e) {
            // Any bad pair, such as one without a comma or with text that is not a number, empties
            // the whole path, not just that pair.
            path.clear();
        }
        return path;
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** A point picked in the confirm dialog: reported as this cycle's snapped point. */
    public void onEndPointSelected(AEndPoint point) {
        // Without a listener or a point nothing happens, and snapped is not set either.
        if (routeListener == null || point == null) {
            return;
        }
        // Setting snapped means the camera settling at the picked point does not ask again.
        snapped = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
        EndDrawState drawState = new EndDrawState();
        drawState.setLocation(snapped);
        drawState.setInfo(lastInfo);
        drawState.setPoint(point);
        drawState.setAdsorbed(true);
        // Info and visibility come from the last draw, since a dialog pick brings no new answer.
        drawState.setVisible(lastVisible);
        routeListener.onFinish(drawState);
    }

    /** The map leaves the place asked about: its answer is no longer wanted (the settled place is asked next). */
    public void onCameraMoving() {
        // Only the query in flight is cancelled; snapped and the drawn points stay.
        cancel();
    }

    /** The user takes the map: the confirm dialog of the last place goes. */
    public void onMapTouchDown() {
        manager.start();
    }

    public void onMarkerClick(CaocaoMarker marker) {
        manager.onMarkerClick(marker);
    }

    /** Stops the request in flight and hides the dialog (the page goes behind another). */
    public void pause() {
        cancel();
        // Stops the query first, then makes the same manager.start call as onMapTouchDown.
        manager.start();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        manager.setPadding(left, top, right, bottom);
    }

    public void destroy() {
        // The flag is set first, so any answer callback still arriving is dropped.
        destroyed = true;
        cancel();
        manager.clear();
    }

    private void cancel() {
        // Does nothing when no request was made or it is already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** Where to look for drop-off spots: the place, its city and the POI chosen there. */
    public static class RouteQuery {
        /**
         * Until a setter is called, lat and lng are 0 and the strings are null, and all of them
         * are passed to the service as they are.
         */
        private double lat;
        private double lng;
        private String poiId;
        private String typeCode;
        private String typeDes;
        private String cityCode;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getPoiId() {
            return poiId;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeDes() {
            return typeDes;
        }

        public String getCityCode() {
            return cityCode;
        }

        public RouteQuery setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public RouteQuery setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public RouteQuery setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public RouteQuery setTypeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        public RouteQuery setTypeDes(String typeDes) {
            this.typeDes = typeDes;
            return this;
        }

        public RouteQuery setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }
    }

    /**
     * enabled defaults to false, so a host built without setEnabled(true) never queries.
     */
    public static class RouteHostBuilder {
        private String appKey;
        private CaocaoMap map;
        private Context context;
        private boolean enabled;
        private RouteListener routeListener;
        private RouteCallback routeCallback;
        private AdsorbListener adsorbListener;
        private RouteDataListener dataListener;

        /** The backend's base address the drop-off query goes to. */
        public RouteHostBuilder setAppKey(String appKey) {
            // Passed as-is to RpEndService's constructor.
            this.appKey = appKey;
            return this;
        }

        public RouteHostBuilder setMap(CaocaoMap map) {
            this.map = map;
            return this;
        }

        public RouteHostBuilder setActivity(Activity activity) {
            this.context = activity;
            return this;
        }

        public RouteHostBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RouteHostBuilder setRouteListener(RouteListener routeListener) {
            this.routeListener = routeListener;
            return this;
        }

        public RouteHostBuilder setRouteCallback(RouteCallback routeCallback) {
            this.routeCallback = routeCallback;
            return this;
        }

        public RouteHostBuilder setAdsorbListener(AdsorbListener adsorbListener) {
            this.adsorbListener = adsorbListener;
            return this;
        }

        public RouteHostBuilder setRouteDataListener(RouteDataListener dataListener) {
            this.dataListener = dataListener;
            return this;
        }

        public CaocaoMap getMap() {
            return map;
        }

        public Context getContext() {
            return context;
        }

        /** 0: unset (EndPointManager takes its default). */
        public long getTimeout() {
            // The builder has no setter for this, so it is always 0.
            return 0;
        }

        /** null: EndPointManager draws with its default factory. */
        public MarkerFactory getMarkerFactory() {
            // The builder has no setter for this either, so it is always null.
            return null;
        }

        public RouteHost build() {
            return new RouteHost(this);
        }
    }
}
