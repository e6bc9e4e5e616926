/*
 * Draws recommended pickup points on the map and keeps their markers in step with the selected
 * point. render picks a FencePresenter from the shape of the incoming data, feeds it a
 * MapDrawState, and turns the highlight points it returns into markers that replace the previous
 * set. When the render is not an update, it also asks the strategy's AdsorbStrategy for a point to
 * snap to. The strategy calls back through onPoints and onPointSelected, and selectMarker and
 * selectPoint re-mark the chosen point and redraw its marker. Padding and zoom are cached so that
 * each newly chosen strategy gets them.
 */
package belvivo.sdk.rp.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.ConditionChecker;
import belvivo.sdk.rp.DialogListener;
import belvivo.sdk.rp.MarkerPointListener;
import belvivo.sdk.rp.PointListener;
import belvivo.sdk.rp.PointSelector;
import belvivo.sdk.rp.PointsConsumer;
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.WidgetFactory;
import belvivo.sdk.rp.adsorb.AdsorbStrategy;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.MapDrawState;
import belvivo.sdk.rp.draw.adapter.base.PointListState;
import belvivo.sdk.rp.draw.adapter.base.RecommendArea;
import belvivo.sdk.rp.layer.FenceDialogPresenter;
import belvivo.sdk.rp.layer.FencePresenter;
import belvivo.sdk.rp.layer.MallRecommendLayer;
import belvivo.sdk.rp.layer.PointSelectListener;
import belvivo.sdk.rp.layer.PolygonDistanceLayer;
import belvivo.sdk.rp.layer.PolygonMarkerLayer;
import belvivo.sdk.rp.marker.PointMarkerFactory;
import belvivo.sdk.rp.marker.PointMarkerFactoryImpl;
import belvivo.sdk.rp.util.MapGeoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制管理器
 */
public class RpOverlayManager implements PointSelectListener, PointsConsumer {

    private CaocaoMap map;
    private Context context;
    //marker生成工厂类
    private PointMarkerFactory labelProvider;
    //地图上marker列表
    private List<CaocaoMarker> markers = new ArrayList<>();
    /**
     * Passed to each strategy as the draw level through buildDrawParams.
     */
    private int maxCount;
    /**
     * Previously snapped or selected point; updateAdsorbMarkers redraws its marker so its style is
     * refreshed.
     */
    private APoint lastPoint;
    private RecommendArea drawData;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Cached so that a strategy built in a later render gets the same scale.
     */
    private float zoomLevel;
    private RpManager controller;
    //marker监听
    private MarkerPointListener markerListener;


    //pointLabel 左侧图标和右侧图标
    private Drawable leftCalloutIcon;
    private Drawable rightCalloutIcon;
    //pointLabel 吸附态图标
    private Drawable adsorbedPointIcon;
    private Drawable pointIcon;
    private Drawable selectedPointIcon;
    private Integer iconResId;

    /**
     * Set to true in the constructor and handed to each new strategy through setEnabled.
     */
    private boolean adsorbEnabled;
    /**
     * False until the first render installs a strategy built from real data.
     */
    private boolean strategyConfigured;

    /**
     * 上一次吸附点
     */
    private APoint currentPoint;
    //吸附点集合
    private List<APoint> points;
    //吸附点监听
    private PointListener pointSelectListener;

    //不同draw 样式 策略
    private FencePresenter renderStrategy;

    private WidgetFactory theme;
    private ConditionChecker config;

    private PointSelector options;
    /**
     * rpInfo, drawData, points and center are kept from the last render so that refresh and
     * onPointSelected can repeat it.
     */
    private CaocaoLatLng center;
    private long expireTime;
    private RpInfo rpInfo;

    /**
     * A request interval of 0 falls back to 5 * 60 * 1000 = 300000 ms, and a missing extra config
     * falls back to PointMarkerFactoryImpl. The PolygonDistanceLayer built here only serves calls
     * made before the first render, which replaces it because strategyConfigured starts false.
     */
    public RpOverlayManager(RpManager streetManager, RpManager.Builder2 builder) {
        this.map = builder.getMap();
        this.context = builder.getContext();
        this.controller = streetManager;
        this.theme = builder.getRouteStyle();
        this.config = builder.getServiceOption();
        this.expireTime = builder.getRequestInterval() == 0 ? 5 * 60 * 1000 : builder.getRequestInterval();
        this.labelProvider = builder.getExtraConfig() == null ? new PointMarkerFactoryImpl() : builder.getExtraConfig();
        this.adsorbEnabled = true;
        this.options=builder.getDrawStyle();
        renderStrategy = new PolygonDistanceLayer(map, 2, options);
    }

    /**
     * Redraws markers only for drawn points that already have one, matched by reference through
     * the marker extra; points without a marker are skipped. A point is redrawn if it carries the
     * adsorb style or matches lastPoint, and in both cases only while it is visible. Markers
     * redrawn here are not passed to markerListener.
     */
    private void updateAdsorbMarkers() {
        if (drawnPoints == null || drawnPoints.size() == 0) {
            return;
        }


        for (APoint p : drawnPoints) {
            CaocaoMarker existMarker = null;
            if (markers != null) {
                for (CaocaoMarker m : markers) {
                    if (m.getExtra("sdk_rp_marker_extra") == p) {
                        existMarker = m;
                    }
                }
            }

            //查询是否已经绘制
            if (existMarker != null) {
                if (p.isAdsorbStyle() && isInVisiblePoints(p)) {
                    addMarker(p);
                    // Skips the lastPoint check so the same point is not rebuilt twice in one
                    // pass.
                    continue;
                }

                if (isSamePoint(p, lastPoint) && isInVisiblePoints(p)) {
                    addMarker(p);
                }
            }
        }
    }


    /**
     * Builds a fresh marker that faces left when the label direction is -1 and right otherwise.
     * Any marker already tagged with the same point object is then removed from the map and the
     * list, so the old marker is replaced rather than duplicated.
     */
    private void addMarker(APoint point) {
        if (labelProvider == null || markers == null) {
            return;
        }
        CaocaoMarker tiManager;
        if (point.getLabelDirection() == -1) {
            tiManager = labelProvider.createLeftMarker(context, map, point, iconResId, pointIcon, selectedPointIcon, leftCalloutIcon, rightCalloutIcon, adsorbedPointIcon);
        } else {
            tiManager = labelProvider.createRightMarker(context, map, point, iconResId, pointIcon, selectedPointIcon, leftCalloutIcon, rightCalloutIcon, adsorbedPointIcon);
        }

        CaocaoBasePointOverlay exist = null;

        if (markers != null) {
            for (CaocaoMarker m : markers) {
                if (m.getExtra("sdk_rp_marker_extra") == point) {
                    exist = m;
                }
            }
        }

        if (exist != null) {
            exist.remove();
            markers.remove(exist);
        }
        tiManager.putExtra("sdk_rp_marker_extra", point);
        markers.add(tiManager);
    }

    /**
     * Removes each marker from the map and empties the list. render and onPoints call it before
     * swapping in a new list, because setMarkers alone would leave the old markers on the map.
     */
    private void clearMarkers() {
        if (markers == null) {
            return;
        }
        for (CaocaoMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 根据数据选择绘制策略
     */
    private FencePresenter createRenderStrategy(RpInfo recommendInfo, List<APoint> originPoints, RecommendArea drawData) {
        FencePresenter renderStrategy;

        // Checks run in a fixed order and the first match wins: a labelled area at level 0 gives
        // PolygonMarkerLayer, grouped or polygon data gives FenceDialogPresenter, an AOI type of 2
        // gives MallRecommendLayer, and anything else gives PolygonDistanceLayer with the
        // recommend type, or 2 when rpInfo is null.
        if (isSingleStrategy(drawData)) {
            renderStrategy = new PolygonMarkerLayer(context, map);
            return renderStrategy;
        }
        if (needsGroupStrategy(drawData, originPoints)) {
            renderStrategy = new FenceDialogPresenter(map, context, this, theme, config);
            return renderStrategy;
        }

        if (recommendInfo != null && recommendInfo.getLbsRecommendAboard() != null && recommendInfo.getLbsRecommendAboard().getAoiType() == 2) {
            renderStrategy = new MallRecommendLayer(context, map, this);
            return renderStrategy;
        }
        renderStrategy = new PolygonDistanceLayer(map, recommendInfo != null ? recommendInfo.getRecommendType() : 2,options);

        return renderStrategy;
    }

    /**
     * Returns the first point of the list, or failing that the first point of the first group of
     * the first section; returns null at any empty or missing level. render uses it only to tell
     * whether there is anything to draw.
     */
    private APoint findFirstPoint(List<APoint> points, RecommendArea drawData) {
        APoint firstPoint;
        if (points != null && points.size() > 0) {
            firstPoint = points.get(0);
        } else if (drawData != null && drawData.getSections() != null && drawData.getSections().size() > 0) {
            RecommendArea.PointSection section = drawData.getSections().get(0);
            if (section != null && section.getGroups() != null && section.getGroups().size() > 0) {
                RecommendArea.PointGroup pointGroup = section.getGroups().get(0);
                if (pointGroup != null && pointGroup.getPoints() != null && pointGroup.getPoints().size() > 0) {
                    firstPoint = pointGroup.getPoints().get(0);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return firstPoint;
    }

    /**
     * Packs one render's inputs for FencePresenter.onUpdate: the update flag goes in as drawn,
     * maxCount as level, and the ready flag comes from hasRecommendLabel.
     */
    private MapDrawState buildDrawParams(RpInfo rpInfo, List<APoint> points, RecommendArea drawData, boolean update, CaocaoLatLng center) {
        MapDrawState mapDrawState = new MapDrawState();
        mapDrawState.setInfo(rpInfo);
        mapDrawState.setPoints(points);
        mapDrawState.setArea(drawData);
        mapDrawState.setDrawn(update);
        mapDrawState.setLevel(maxCount);
        mapDrawState.setReady(hasRecommendLabel(drawData));
        mapDrawState.setCenter(center);
        return mapDrawState;
    }


    /**
     * 判断是否为相同点
     */
    private boolean isSamePoint(APoint point, APoint targetPint) {
        // Coordinates are compared with exact equality, and the first point needs a non-empty
        // label equal to the second's. Two points with empty labels therefore never match, even
        // when both are the same object.
        boolean isSamePoint = point != null && targetPint != null && point.getLongitude() == targetPint.getLongitude()
                && point.getLatitude() == targetPint.getLatitude()
                && !TextUtils.isEmpty(point.getLabel())
                && point.getLabel().equals(targetPint.getLabel());
        return isSamePoint;
    }

    /**
     * 是否有推荐标签
     */
    private boolean hasRecommendLabel(RecommendArea drawData) {
        boolean hasRecommendLabel = false;
        // True only when the area reports a count of 2 and its first section has a non-empty
        // description; a null area or an area with no sections gives false.
        if (drawData != null && drawData.getSections() != null && drawData.getSections().size() > 0) {
            RecommendArea.PointSection section = drawData.getSections().get(0);
            if (drawData.getCount() == 2 && !TextUtils.isEmpty(section.getDescription())) {
                hasRecommendLabel = true;
            }
        }
        return hasRecommendLabel;
    }


    /**
     * 判断是否要按照Group策略进行绘制
     */
    private boolean needsGroupStrategy(RecommendArea drawData, List<APoint> originPoints) {
        if (drawData == null) {
            return false;
        }
        // Level 0 rules out the group strategy; isSingleStrategy covers that level when a label is
        // present.
        if (drawData.getLevel() == 0) {
            return false;
        }

        // Groups in the first section are enough; otherwise both the origin list and a non-empty
        // polygon are needed.
        if (drawData.getSections() != null && drawData.getSections().size() > 0 && drawData.getSections().get(0).getGroups() != null && drawData.getSections().get(0).getGroups().size() > 0) {
            return true;
        }

        return originPoints != null && drawData.getPolygon() != null && drawData.getPolygon() != null && drawData.getPolygon().size() > 0;
    }

    /**
     * 按照单个气泡的形式进行绘制
     */
    private boolean isSingleStrategy(RecommendArea drawData) {
        // hasRecommendLabel is false for a null area, so the short-circuit keeps getLevel from
        // being called on null.
        return hasRecommendLabel(drawData) && drawData.getLevel() == 0;
    }


    /**
     * Replaces the list reference without touching the map, so callers clear the old markers
     * first.
     */
    public void setMarkers(List<CaocaoMarker> markers) {
        this.markers = markers;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        // Stored as well as forwarded, so a strategy created in a later render gets the same
        // scale.
        renderStrategy.setScale(zoomLevel);
    }

    public void setMarkerListener(MarkerPointListener markerListener) {
        this.markerListener = markerListener;
    }


    public void setPointIcon(Drawable pointIcon) {
        this.pointIcon = pointIcon;
    }

    public void setIconResId(Integer iconResId) {
        this.iconResId = iconResId;
    }

    public void setRightCalloutIcon(Drawable rightCalloutIcon) {
        this.rightCalloutIcon = rightCalloutIcon;
    }

    public void setLeftCalloutIcon(Drawable leftCalloutIcon) {
        this.leftCalloutIcon = leftCalloutIcon;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        // Also cached in the fields so that render can apply the same margins to a newly chosen
        // strategy.
        renderStrategy.setMargins(left, top, right, bottom);
    }

    public void reset() {
        renderStrategy.refreshDialog();
    }

    /**
     * 地图中心是否在当前绘制的围栏内
     */
    public boolean isInFence() {
        return renderStrategy.isInFence();
    }

    public AdsorbState render(RpInfo mRpInfo, List<APoint> originPoints, boolean onCameraChangeFinish, RecommendArea drawData, boolean update, CaocaoLatLng center) {
        this.rpInfo = mRpInfo;
        this.drawData = drawData;
        points = originPoints;
        this.center = center;

        // Each call builds a candidate strategy from the data and configures it with this object
        // as listener and callback, plus the cached margins, scale and enabled flag.
        FencePresenter currentStrategy = createRenderStrategy(mRpInfo, originPoints, drawData);
        currentStrategy.setListener(this);
        currentStrategy.setCallback(this);
        currentStrategy.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        currentStrategy.setScale(zoomLevel);
        currentStrategy.setEnabled(adsorbEnabled);


        // The strategy is replaced on the first render and whenever its class changes. Otherwise
        // the old instance is kept and the newly built one is discarded, so any state it holds
        // carries over between renders.
        if (!strategyConfigured || renderStrategy.getClass() != currentStrategy.getClass()) {
            // The outgoing strategy clears its own overlays before it is dropped.
            renderStrategy.clearAll();
            renderStrategy = currentStrategy;
            strategyConfigured = true;
        }

        //点数据为空时，清楚所有覆盖物，并清空数据
        if (findFirstPoint(originPoints, drawData) == null) {
            // The strategy still gets onUpdate for the empty data, and its expanded, animating and
            // index flags are returned with no adsorb point. Nulling visiblePoints makes
            // isInVisiblePoints accept any point until the next render.
            PointListState pointListState = renderStrategy.onUpdate(buildDrawParams(mRpInfo, originPoints, drawData, update, center));
            clearMarkers();
            this.visiblePoints = null;
            this.drawnPoints = null;
            AdsorbState adsorbState = new AdsorbState();
            adsorbState.setPending(pointListState.isExpanded());
            adsorbState.setAdsorbed(pointListState.isAnimating());
            adsorbState.setIndex(pointListState.getSelectedIndex());
            return adsorbState;
        }

        APoint adsorbPoint = null;
        // From here, points holds the strategy's normal points and drawnPoints holds its highlight
        // points, replacing the caller's list; refresh and onPointSelected later reuse these.
        PointListState pointListState = renderStrategy.onUpdate(buildDrawParams(mRpInfo, originPoints, drawData, update, center));
        points = pointListState.getNormalPoints();
        drawnPoints = pointListState.getHighlightPoints();
        // Snapping runs only on a fresh render, not on refresh, which passes update as true. A
        // found point is marked through applyAdsorb and remembered as lastPoint; a null result
        // leaves lastPoint unchanged.
        if (!update) {
            AdsorbStrategy adsorbStrategy = renderStrategy.createRenderer();
            if (adsorbStrategy != null) {
                adsorbPoint = adsorbStrategy.adsorb(drawnPoints, map, onCameraChangeFinish);
                if (adsorbPoint != null) {
                    applyAdsorb(adsorbPoint);
                    lastPoint = adsorbPoint;
                }
            }
        }

        // Builds the whole new marker set and announces each marker to markerListener, then clears
        // the old markers and swaps the new list in.
        List<CaocaoMarker> markers = new ArrayList<>(drawnPoints.size());
        for (APoint point : drawnPoints) {
            CaocaoMarker tiManager;
            if (point.getLabelDirection() == -1) {
                tiManager = labelProvider.createLeftMarker(context, map, point, iconResId, pointIcon, selectedPointIcon, leftCalloutIcon, rightCalloutIcon, adsorbedPointIcon);
            } else {
                tiManager = labelProvider.createRightMarker(context, map, point, iconResId, pointIcon, selectedPointIcon, leftCalloutIcon, rightCalloutIcon, adsorbedPointIcon);
            }
            tiManager.putExtra("sdk_rp_marker_extra", point);
            markers.add(tiManager);
            if (null != markerListener) {
                markerListener.onMarkerPoint(tiManager, point);
            }
        }

        visiblePoints = drawnPoints;

        clearMarkers();

        setMarkers(markers);

        // Becomes null on an update render, since no adsorption runs then.
        this.currentPoint = adsorbPoint;
        AdsorbState adsorbState = new AdsorbState();
        adsorbState.setAdsorbPoint(adsorbPoint);
        adsorbState.setPending(pointListState.isExpanded());
        adsorbState.setAdsorbed(pointListState.isAnimating());
        adsorbState.setIndex(pointListState.getSelectedIndex());
        return adsorbState;
    }

    /**
     * 刷新地图
     */
    public void refresh() {
        // Re-renders from the normal points kept by the last render with update set to true, so
        // markers are rebuilt but no new point is snapped to. Nothing happens when that list is
        // null or empty.
        if (points != null && points.size() > 0) {
            render(rpInfo, points, false, drawData, true, center);
        }
    }


    /**
     * Highlight points of the last render or onPoints call; null after an empty render or release,
     * which makes isInVisiblePoints accept any point.
     */
    private List<APoint> visiblePoints;
    /**
     * Highlight points that currently carry markers; updateAdsorbMarkers iterates over them.
     */
    private List<APoint> drawnPoints;

    /**
     * Strategy-driven counterpart of the marker rebuild in render: the given list becomes both the
     * drawn and the visible points and replaces all markers, without any snapping.
     */
    @Override
    public void onPoints(List<APoint> drawPoints) {
        drawnPoints = drawPoints;
        List<CaocaoMarker> markers = new ArrayList<>(drawnPoints.size());
        for (APoint point : drawnPoints) {
            CaocaoMarker tiManager;
            if (point.getLabelDirection() == -1) {
                tiManager = labelProvider.createLeftMarker(context, map, point, iconResId, pointIcon, selectedPointIcon, leftCalloutIcon, rightCalloutIcon, adsorbedPointIcon);
            } else {
                tiManager = labelProvider.createRightMarker(context, map, point, iconResId, pointIcon, selectedPointIcon, leftCalloutIcon, rightCalloutIcon, adsorbedPointIcon);
            }
            tiManager.putExtra("sdk_rp_marker_extra", point);
            markers.add(tiManager);
            if (null != markerListener) {
                markerListener.onMarkerPoint(tiManager, point);
            }
        }
        visiblePoints = drawnPoints;
        clearMarkers();
        setMarkers(markers);
    }

    @Override
    public void onPointSelected(APoint point, boolean fromOverlay) {
        // Re-renders with onCameraChangeFinish true and update false so the strategy's adsorber
        // runs on the current data, then hands the given point to the RpManager.
        render(rpInfo, points, true, drawData, false, center);
        controller.setSelectedPoint(point);
    }

    /**
     * 设置吸附点
     */
    public void applyAdsorb(APoint adsorbPoint) {
        // Sets the adsorb flag and style on each stored point that isSamePoint matches and clears
        // them on all others. The listener receives the given point even when no stored point
        // matched.
        if (adsorbPoint == null) {
            return;
        }

        if (points != null && points.size() > 0) {
            for (APoint p : points) {
                if (isSamePoint(p, adsorbPoint)) {
                    p.setAdsorb(true);
                    p.setAdsorbStyle(true);
                } else {
                    p.setAdsorb(false);
                    p.setAdsorbStyle(false);
                }
            }
        }

        if (pointSelectListener != null) {
            pointSelectListener.onPoint(adsorbPoint);
        }
    }

    public void start() {
        renderStrategy.onStart();
    }


    public void setVisible(boolean visible) {
        renderStrategy.setTracking(visible);
    }


    public void release() {
        // Removes markers and strategy overlays; points, drawnPoints and lastPoint are kept.
        clearMarkers();
        renderStrategy.clearAll();
        this.visiblePoints = null;
    }


    public DialogListener getEventListener() {
        return eventListener;
    }

    public void stop() {
        renderStrategy.dismissDialog();
    }

    public boolean isAnimating() {
        return renderStrategy.isInFence();
    }

    public boolean isReady() {
        return renderStrategy.hasData();
    }

    /**
     * Resolves the point attached to a tapped marker; a marker without an APoint extra yields null
     * and changes nothing. Moves the camera to the point, marks it adsorbed, redraws affected
     * markers and records it as the current and last point, but unlike selectPoint it does not
     * notify the RpManager.
     */
    public APoint selectMarker(CaocaoMarker marker) {
        Object object = marker.getExtra("sdk_rp_marker_extra");

        if (object instanceof APoint) {
            APoint p = (APoint) object;
            MapGeoUtils.animateToLatLng(new CaocaoLatLng(p.getLatitude(), p.getLongitude()), map);
            applyAdsorb(p);
            // Runs after applyAdsorb because it reads the adsorb style just set. lastPoint still
            // holds the previous selection here, so that point's marker is also redrawn.
            updateAdsorbMarkers();
            currentPoint = p;
            lastPoint = currentPoint;
            return p;
        }
        return null;
    }


    /**
     * Same steps as selectMarker for a point passed in directly, followed by reporting it to the
     * RpManager; the point must not be null.
     */
    public void selectPoint(APoint point) {
        MapGeoUtils.animateToLatLng(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), map);
        applyAdsorb(point);
        updateAdsorbMarkers();
        currentPoint = point;
        lastPoint = currentPoint;
        controller.setSelectedPoint(currentPoint);
    }

    public void pause() {
        renderStrategy.pause();
    }


    private DialogListener eventListener;

    public void setPointSelectListener(PointListener pointSelectListener) {
        this.pointSelectListener = pointSelectListener;
    }


    public void setEventListener(DialogListener eventListener) {
        this.eventListener = eventListener;
    }

    private boolean isInVisiblePoints(APoint point) {
        // contains relies on APoint equality, whereas marker lookup compares references.
        return visiblePoints == null || visiblePoints.contains(point);
    }

    public void setSelectedPointIcon(Drawable selectedPointIcon) {
        this.selectedPointIcon = selectedPointIcon;
    }

    public void setAdsorbedPointIcon(Drawable adsorbedPointIcon) {
        this.adsorbedPointIcon = adsorbedPointIcon;
    }
}
