/*
 * Draws recommended end points on the map and keeps one of them adsorbed (selected). draw stores
 * its inputs, picks a FenceRecommendOverlay when the config has both end points and a path and an
 * LbsRecommendOverlay otherwise, and renders a snapshot through it. It then picks an adsorb point
 * from the overlay's fence points and builds one marker per fence point. Each marker carries its
 * AEndPoint under the "sdk_rp_marker_extra" extra, which is how clicks and adsorption refreshes
 * map markers back to points. The markers, drawPoints, adsorbablePoints and lastPoint fields are
 * shared by drawing, overlay callbacks and selection, and redraw only works after draw has stored
 * non-empty end points.
 */
package rp.endpoint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.DrawParams;
import belvivo.sdk.endrp.draw.adapter.base.EndPointLists;
import belvivo.sdk.endrp.draw.adapter.base.RpDrawSnapshot;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import rp.AdsorbListener;
import rp.EndPointProvider;
import rp.MarkerListener;
import rp.RouteCallback;
import rp.RouteHost;
import belvivo.sdk.rp.util.MapGeoUtils;

import app.recommend.overlay.FenceRecommendOverlay;
import app.recommend.overlay.LbsRecommendOverlay;
import app.recommend.overlay.OverlayListener;
import app.recommend.overlay.RecommendOverlay;

import map.point.adsorb.PointAdsorber;
import map.point.marker.MarkerFactory;
import map.point.marker.ViewMarkerFactory;

import java.util.ArrayList;
import java.util.List;

public class EndPointManager implements OverlayListener, EndPointProvider {
    /**
     * CaocaoMap
     */
    private CaocaoMap map;
    private Context context;
    /**
     * Fence points returned by the last render or overlay callback; markers exist only for these,
     * and refreshAdsorption walks this list.
     */
    private List<AEndPoint> drawPoints;
    /**
     * 当前被吸附的点
     */
    private AEndPoint lastPoint;
    /**
     * Markers currently on the map. Every entry carries its point under "sdk_rp_marker_extra", and
     * lookups match that extra by reference.
     */
    private List<CaocaoMarker> markers = new ArrayList<>();
    /**
     * 上车点推荐逻辑策略（围栏推荐，lbs推荐）
     */
    private RecommendOverlay mStrategy;
    /**
     * Holds the caller's list until render returns, then the overlay's normal points; adsorbTo
     * flags entries of this list.
     */
    private List<AEndPoint> endPoints;
    private Integer markerSize;
    private Drawable icon;
    private DrawParams config;

    private RpEndInfo endInfo;
    /**
     * The last forceRefresh passed to draw, replayed by redraw.
     */
    private boolean forceRedraw;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private AdsorbListener pointListener;
    private RouteHost routeHost;
    private RouteCallback callback;
    /**
     * Points whose markers may be restyled; null makes isVisiblePoint accept every point.
     */
    private List<AEndPoint> adsorbablePoints;
    private int endType;
    private long timeout;
    private MarkerFactory markerFactory;
    private MarkerListener markerListener;
    /**
     * 是否可编辑和实时更新点位
     */
    private boolean autoRefresh;
    private float scale;
    /**
     * The point chosen by the last draw, click or selection; draw sets it to null when nothing was
     * adsorbed.
     */
    private AEndPoint selectedPoint;

    public EndPointManager(RouteHost host, RouteHost.RouteHostBuilder builder) {
        this.map = builder.getMap();
        this.context = builder.getContext();
        this.routeHost = host;
        // A timeout of 0 falls back to 5 * 60 * 1000 = 300000.
        this.timeout = builder.getTimeout() == 0 ? 5 * 60 * 1000 : builder.getTimeout();
        this.markerFactory = builder.getMarkerFactory() == null ? new ViewMarkerFactory() : builder.getMarkerFactory();

        autoRefresh = true;
        // Starts with the LBS overlay; draw swaps it once a config with end points and a path
        // arrives.
        mStrategy = new LbsRecommendOverlay(this.map, this.context, this);
    }

    private void clearMarkers() {
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * 判断创建的逻辑
     */
    private RecommendOverlay createStrategy(RpEndInfo confId, DrawParams config) {
        // A new overlay is built on every draw, but draw keeps it only when its class differs from
        // the current one.
        if (isMultiRoute(config)) {
            return new FenceRecommendOverlay(context, map, this);
        } else {
            return new LbsRecommendOverlay(map, this.context, this);
        }
    }

    private AEndPoint getFirstPoint(List<AEndPoint> points, DrawParams config) {
        // Takes the first point whatever the config; a null or empty list yields null, which sends
        // draw into its clearing branch.
        if (points == null || points.size() <= 0) {
            return null;
        }
        return points.get(0);
    }

    private boolean isSamePoint(AEndPoint point1, AEndPoint point2) {
        // Coordinates must match exactly and labels must be equal and non-empty, so a point with a
        // null or empty label never matches anything, itself included.
        return point1 != null && point2 != null
                && point1.getLongitude() == point2.getLongitude()
                && point1.getLatitude() == point2.getLatitude()
                && !TextUtils.isEmpty(point1.getLabel())
                && point1.getLabel().equals(point2.getLabel());
    }

    /**
     * 用户是否配置了特殊路线
     */
    private boolean hasSpecialRoute(DrawParams config) {
        // True only for a non-null config with style 2 and a non-empty path; this becomes the
        // snapshot's ready flag.
        return config == null || config.getStyle() != 2 || config.getPath() == null || config.getPath().size() <= 0 ? false : true;
    }

    /**
     * 是否同时配置了终点和路径
     */
    private boolean isMultiRoute(DrawParams config) {
        // For example, a config with three end points and an empty path returns false, so the LBS
        // overlay is used.
        return config == null || config.getEndPoints() == null || config.getEndPoints().size() <= 0 || config.getPath() == null || config.getPath().size() <= 0 ? false : true;
    }

    /**
     * 指定对应的上车点
     */
    public void adsorbTo(AEndPoint adsorbPoint) {
        if (adsorbPoint == null) {
            return;
        }
        // Sets the adsorb flag and style on the matching point and clears them on every other
        // point, so at most the matching points end up flagged.
        if (endPoints != null && endPoints.size() > 0) {
            for (AEndPoint endPoint : endPoints) {
                if (isSamePoint(endPoint, adsorbPoint)) {
                    endPoint.setAdsorb(true);
                    endPoint.setAdsorbStyle(true);
                } else {
                    endPoint.setAdsorb(false);
                    endPoint.setAdsorbStyle(false);
                }
            }
        }
        // The listener hears the requested point even if no entry in endPoints matched it.
        if (pointListener != null) {
            pointListener.onAdsorb(adsorbPoint);
        }
    }

    private RpDrawSnapshot buildRequest(RpEndInfo info, List<AEndPoint> points, DrawParams config,
                                        boolean locked) {
        RpDrawSnapshot request = new RpDrawSnapshot();
        request.setInfo(info);
        request.setPoints(points);
        request.setParams(config);
        request.setAdsorbing(locked);
        // The index is whatever setEndType last stored, 0 if it was never called.
        request.setIndex(endType);
        request.setReady(hasSpecialRoute(config));
        return request;
    }


    public void redraw() {
        // Replays the stored inputs with force false and locked true, so a redraw never picks a
        // new adsorb point.
        if (endPoints != null && endPoints.size() > 0) {
            draw(endInfo, endPoints, false, config, true, forceRedraw);
        }
    }

    @Override
    public void onRecommendPointsChanged(List<AEndPoint> points) {
        this.drawPoints = points;
        // New markers go into a local list first, because clearMarkers works on the field and
        // would otherwise remove them too.
        List<CaocaoMarker> markers = new ArrayList<>(drawPoints.size());
        for (AEndPoint point : drawPoints) {
            CaocaoMarker marker;
            if (point.getLabelDirection() == -1) {
                marker = markerFactory.createLeftMarker(context, map, point, markerSize, icon);
            } else {
                marker = markerFactory.createRightMarker(context, map, point, markerSize, icon);
            }
            marker.putExtra("sdk_rp_marker_extra", point);
            markers.add(marker);
            if (markerListener != null) {
                markerListener.onMarkerAdded(marker, point);
            }
        }
        this.adsorbablePoints = drawPoints;
        // Old markers are removed only after the new ones exist, then the field is replaced with
        // the new list.
        clearMarkers();
        setMarkers(markers);
    }

    public void pause() {
        mStrategy.refreshSelection();
    }

    /**
     * 设置是否可编辑上车点
     *
     * @param visible 是否可编辑
     */
    public void setEnabled(boolean visible) {
        mStrategy.setVisible(visible);
    }

    public void clear() {
        clearMarkers();
        mStrategy.clear();
        // With adsorbablePoints null, isVisiblePoint treats every point as visible again.
        adsorbablePoints = null;
    }

    public RouteCallback getCallback() {
        return callback;
    }

    public void start() {
        mStrategy.dismissConfirm();
    }

    public boolean isRunning() {
        return mStrategy.isEditable();
    }

    public AEndPoint onMarkerClick(CaocaoMarker marker) {
        // Markers without an AEndPoint extra are ignored and yield null. Unlike onPointSelected, a
        // click does not notify routeHost.
        Object extra = marker.getExtra("sdk_rp_marker_extra");
        if (extra instanceof AEndPoint) {
            AEndPoint point = (AEndPoint) extra;
            MapGeoUtils.animateToLatLng(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), map);
            adsorbTo(point);
            // Runs after adsorbTo so the markers are rebuilt with the new adsorb styles.
            refreshAdsorption();
            lastPoint = selectedPoint = point;
            return point;
        }
        return null;
    }

    /**
     * Moves the camera to the point, adsorbs and restyles it, then reports the choice to
     * routeHost.
     */
    public void onPointSelected(AEndPoint point) {
        MapGeoUtils.animateToLatLng(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), map);
        adsorbTo(point);
        refreshAdsorption();
        selectedPoint = point;
        lastPoint = point;
        routeHost.onEndPointSelected(point);
    }

    /**
     * 刷新被吸附点的标记
     */
    private void refreshAdsorption() {
        if (drawPoints == null || drawPoints.size() == 0) {
            return;
        }
        // Each point finds its marker by reference to the stored extra; a point that is equal to a
        // marker's point but a different instance is skipped.
        for (AEndPoint point : drawPoints) {
            CaocaoMarker marker = null;
            if (markers != null) {
                for (CaocaoMarker mk : markers) {
                    if (mk.getExtra("sdk_rp_marker_extra") == point) {
                        marker = mk;
                    }
                }
            }
            if (marker == null) {
                continue;
            }
            // Adsorbed points are rebuilt first; the continue stops the same point being rebuilt
            // twice when it also matches lastPoint.
            if (point.isAdsorbStyle() && isVisiblePoint(point)) {
                replaceMarker(point);
                continue;
            }

            // The previously adsorbed point is rebuilt too, so its marker can be redrawn in its
            // current, possibly unadsorbed, style.
            if (isSamePoint(point, lastPoint) && isVisiblePoint(point)) {
                replaceMarker(point);
            }
        }
    }

    private void replaceMarker(AEndPoint point) {
        if (markerFactory == null || markers == null) {
            return;
        }
        CaocaoMarker marker;
        // A label direction of -1 gets the left-side marker and any other value gets the
        // right-side one, the same rule that draw uses.
        if (point.getLabelDirection() == -1) {
            marker = markerFactory.createLeftMarker(context, map, point, markerSize, icon);
        } else {
            marker = markerFactory.createRightMarker(context, map, point, markerSize, icon);
        }

        CaocaoMarker old = null;
        if (markers != null) {
            for (CaocaoMarker mk : markers) {
                if (mk.getExtra("sdk_rp_marker_extra") == point) {
                    old = mk;
                }
            }
        }
        // The old marker is removed from the map and the list, and the new one is appended, so a
        // replaced marker moves to the end of markers.
        if (old != null) {
            old.remove();
            markers.remove(old);
        }
        marker.putExtra("sdk_rp_marker_extra", point);
        markers.add(marker);
    }

    private boolean isVisiblePoint(AEndPoint point) {
        // contains compares with equals, unlike the reference matching used for markers.
        return adsorbablePoints == null || adsorbablePoints.contains(point);
    }

    public void setPointListener(AdsorbListener pointListener) {
        this.pointListener = pointListener;
    }

    public void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    public void setMarkers(List<CaocaoMarker> markers) {
        // The previous list is dropped without removing its markers from the map, so callers call
        // clearMarkers first.
        this.markers = markers;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    /**
     * 设置四方向的边界
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        // The values are kept so draw can apply them to a newly created overlay.
        this.mStrategy.setPadding(left, top, right, bottom);
    }

    /**
     * 绘制终点及其标记，返回吸附结果
     */
    public EndPointState draw(RpEndInfo confId, List<AEndPoint> endPoints, boolean force, DrawParams config, boolean locked,
                              boolean forceRefresh) {
        // Inputs are stored first so redraw can replay them.
        this.endInfo = confId;
        this.config = config;
        this.endPoints = endPoints;
        this.forceRedraw = forceRefresh;
        RecommendOverlay strategy = createStrategy(confId, config);
        // When the overlay type changes, the old overlay is cleared before it is replaced.
        // Listeners, padding and alpha are then set again on whichever overlay is current.
        if (mStrategy.getClass() != strategy.getClass()) {
            mStrategy.clear();
            mStrategy = strategy;
        }
        mStrategy.setListener(this);
        mStrategy.setSelectListener(this);
        mStrategy.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mStrategy.setAlpha(scale);
        // A forced refresh disables the overlay; otherwise it follows autoRefresh.
        if (forceRefresh) {
            mStrategy.setEnabled(false);
        } else {
            mStrategy.setEnabled(autoRefresh);
        }
        //没有上车点，清除上车点及吸附起点
        AEndPoint endPoint = getFirstPoint(endPoints, config);
        // The overlay still renders the empty request, and the returned flags give the visibility
        // state, which has no end point.
        if (endPoint == null) {
            EndPointLists lists = mStrategy.render(buildRequest(confId, endPoints, config, locked), forceRefresh);
            clearMarkers();
            this.adsorbablePoints = null;
            drawPoints = null;
            EndPointState point = new EndPointState();
            point.setLabelVisible(lists.isFenceShown());
            point.setVisible(lists.isNormalShown());
            return point;
        }

        //有上车点
        EndPointLists points = mStrategy.render(buildRequest(confId, endPoints, config, locked), forceRefresh);
        // Render splits the points: normal points replace endPoints, and fence points become
        // drawPoints.
        this.endPoints = points.getNormalPoints();
        drawPoints = points.getFencePoints();
        AEndPoint drawPoint = null;
        // Adsorption is skipped when locked. Otherwise the overlay's finder may pick a fence
        // point, which is then flagged and remembered as lastPoint.
        if (!locked) {
            PointAdsorber adsorber = mStrategy.createNearestFinder();
            if (adsorber != null) {
                drawPoint = adsorber.pickAdsorbPoint(drawPoints, map, force);
                if (drawPoint != null) {
                    adsorbTo(drawPoint);
                    lastPoint = drawPoint;
                }
            }
        }
        // Builds one marker per fence point with the same left and right rule as replaceMarker,
        // and the marker listener hears each one.
        List<CaocaoMarker> markers = new ArrayList<>(drawPoints.size());
        CaocaoMarker marker;
        for (int i = 0; i < drawPoints.size(); i++) {
            AEndPoint point = drawPoints.get(i);
            if (point.getLabelDirection() == -1) {
                marker = markerFactory.createLeftMarker(context, map, point, markerSize, this.icon);
            } else {
                marker = markerFactory.createRightMarker(context, map, point, markerSize, this.icon);
            }
            marker.putExtra("sdk_rp_marker_extra", point);
            markers.add(marker);
            if (markerListener != null) {
                markerListener.onMarkerAdded(marker, point);
            }

        }
        // The new list replaces the old one only after clearMarkers, for the same reason as in
        // onRecommendPointsChanged.
        this.adsorbablePoints = drawPoints;
        clearMarkers();
        setMarkers(markers);
        // drawPoint stays null when locked, when there is no finder, or when the finder returns
        // nothing.
        selectedPoint = drawPoint;
        EndPointState state = new EndPointState();
        state.setEndPoint(drawPoint);
        state.setLabelVisible(points.isFenceShown());
        state.setVisible(points.isNormalShown());
        return state;
    }
}
