/*
 * Turns a list of recommended pickup points into map markers, tracks the selected point, and
 * centers the map on a tapped marker. A RecommendFactory chosen at construction supplies three
 * helpers on each update: a label arranger that picks which points to show, a marker creator, and
 * an adsorb strategy that chooses the selected point. updatePoints stores the list and path data
 * so refresh can rebuild the same markers, while clear removes them and resets the factory. A
 * selection from a tap or from an update goes to the PointCallback, and location changes go to the
 * RecommendController.
 */
package cn.belvivo.autodrive.rpoint;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.recommend.DialogCallback;
import cn.belvivo.autodrive.recommend.MarkerPointCallback;
import cn.belvivo.autodrive.recommend.PointCallback;
import cn.belvivo.autodrive.recommend.RecommendController;
import cn.belvivo.autodrive.controller.DefaultRecommendFactory;
import cn.belvivo.autodrive.controller.RecommendFactory;
import cn.belvivo.autodrive.mapsupport.MapCameraUtils;
import cn.belvivo.autodrive.adsorb.AdsorbStrategy;
import cn.belvivo.autodrive.label.LabelArranger;
import cn.belvivo.autodrive.marker.MarkerCreator;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.PathData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 管理推荐上车点Marker。
 * 负责将上车点转成Marker，并在点被点击时，调用地图移动指定位置至屏幕中心。
 * </p>
 */
public class RpPointLayer {

    private CaocaoMap map;
    /**
     * Markers currently on the map. Those built by updatePoints carry their APoint under the
     * "sdk_rp_marker_extra" key, which selectMarker reads back.
     */
    private List<CaocaoMarker> markers = new ArrayList<>();

    private PointCallback selectListener;
    private DialogCallback adsorbHelper;
    private MarkerPointCallback markerListener;

    private Context context;
    private boolean useRpStrategy;
    private RecommendController mapController;

    /**
     * Built once in the constructor from useRpStrategy and never replaced, so later changes to map
     * or context do not reach it.
     */
    private RecommendFactory strategy;
    private List<APoint> points;
    private APoint selectedPoint;
    /**
     * Passed unchanged to the label arranger on every update; it stays 0 until setLimit is called.
     */
    private int limit;
    private PathData pathData;
    private long expireMillis;


    public RpPointLayer(CaocaoMap map, Context context, RecommendController mapController, boolean useRpStrategy, long expireMillis) {
        this.map = map;
        this.context = context;
        this.mapController = mapController;
        this.useRpStrategy = useRpStrategy;
        // createStrategy reads map, context and useRpStrategy, so this call must stay after those
        // assignments.
        this.strategy = createStrategy();
        // Zero picks the default of 5 * 60 * 1000 = 300000 ms, that is five minutes; any other
        // value, negative included, is kept as given.
        this.expireMillis = expireMillis != 0 ? expireMillis : 5 * 60 * 1000;
    }

    /**
     * 通知点变化
     */
    public void notifyPointSelected(APoint point) {
        // A null point is dropped before the listener, and a missing listener is skipped.
        if (point == null) {
            return;
        }
        if (selectListener != null) {
            selectListener.onPoint(point);
        }
    }

    /**
     * 清除所有上车点
     */
    public void clear() {
        removeMarkers();
        // With points null, a later refresh does nothing until updatePoints is called again.
        this.points = null;
        strategy.reset();
    }

    public APoint getSelectedPoint() {
        return selectedPoint;
    }

    public DialogCallback getAdsorbHelper() {
        return adsorbHelper;
    }

    /**
     * RP信息过期时间
     */
    public long getExpireMillis() {
        return expireMillis;
    }

    /**
     * 点击上车点Marker
     */
    public APoint selectMarker(CaocaoMarker marker) {
        // Only markers built by updatePoints hold an APoint under this key. Any other marker falls
        // through and returns null, with no camera move and no change of selection.
        Object extra = marker.getExtra("sdk_rp_marker_extra");
        if (extra instanceof APoint) {
            APoint point = (APoint) extra;
            MapCameraUtils.moveCamera(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), map);
            notifyPointSelected(point);
            // The listener is notified before selectedPoint is set, so during the callback
            // getSelectedPoint still returns the previous point.
            this.selectedPoint = point;
            return point;
        }
        return null;
    }

    /**
     * 将位置交给推荐控制器处理
     */
    public void moveTo(double latitude, double longitude) {
        mapController.updateLocation(latitude, longitude);
    }

    /**
     * 暂停推荐策略
     */
    public void pause() {
        this.strategy.pause();
    }

    /**
     * 设置推荐上车点选中接口
     */
    public void setSelectListener(PointCallback selectListener) {
        this.selectListener = selectListener;
    }

    public void setAdsorbHelper(DialogCallback adsorbHelper) {
        this.adsorbHelper = adsorbHelper;
    }

    /**
     * The list is kept as given, and removeMarkers later removes and clears it in place, so a
     * caller's list is emptied by the next update or clear.
     */
    public void setMarkers(List<CaocaoMarker> markers) {
        this.markers = markers;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMarkerListener(MarkerPointCallback markerListener) {
        this.markerListener = markerListener;
    }

    private void removeMarkers() {
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    private RecommendFactory createStrategy() {
        // When true, the controller-package RecommendController is built with this layer passed
        // in. When false, DefaultRecommendFactory is used.
        if (useRpStrategy) {
            return new cn.belvivo.autodrive.controller.RecommendController(map, context, this);
        } else {
            return new DefaultRecommendFactory();
        }
    }

    /**
     * 更新推荐上车点
     */
    public APoint updatePoints(List<APoint> points, boolean autoChoose, PathData pathData) {
        this.points = points;
        this.pathData = pathData;
        // The strategy is updated before the empty check, so it also receives a null or empty
        // list.
        strategy.updatePoints(points, pathData);
        // With nothing to show, markers are removed and null is returned without running the
        // adsorb strategy.
        if (points == null || points.size() == 0) {
            removeMarkers();
            return null;
        }

        // The first point alone picks the arranger, creator and adsorb strategy for the whole
        // list.
        APoint sample = points.get(0);
        LabelArranger arranger = strategy.createLabelArranger(sample);
        MarkerCreator markerCreator = strategy.createMarkerCreator(sample);
        AdsorbStrategy adsorbStrategy = this.strategy.createAdsorbStrategy(sample);

        List<APoint> displayPoints = arranger.arrange(points, limit, map);
        List<CaocaoMarker> markers = new ArrayList<>(displayPoints.size());
        for (APoint displayPoint : displayPoints) {
            CaocaoMarker marker = markerCreator.createMarker(context, map, displayPoint);
            marker.putExtra("sdk_rp_marker_extra", displayPoint);
            markers.add(marker);
            if (markerListener != null) {
                markerListener.onMarkerPoint(marker, displayPoint);
            }
        }
        // New markers are created before the old ones are removed. removeMarkers still sees the
        // old list because the field only changes in setMarkers.
        removeMarkers();
        setMarkers(markers);
        APoint chosen = adsorbStrategy.chooseAdsorbPoint(displayPoints, map, autoChoose);
        // selectedPoint is overwritten even when chosen is null, but the listener fires only for a
        // non-null choice.
        this.selectedPoint = chosen;
        if (chosen != null) {
            notifyPointSelected(selectedPoint);
        }
        return selectedPoint;
    }

    /**
     * 用当前数据重新绘制所有Markers
     */
    public void refresh() {
        // Replays the last list and path data with autoChoose false. Nothing happens after clear
        // or when the last list was null or empty.
        if (points != null && points.size() > 0) {
            updatePoints(points, false, pathData);
        }
    }
}
