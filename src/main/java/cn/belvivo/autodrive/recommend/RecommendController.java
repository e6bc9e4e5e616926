/*
 * Drives pickup-point recommendation on a map. requestAndMatch turns a queried coordinate into one
 * of three outcomes: an early finish, a plain redraw, or a RecommendLoader request. A request's
 * RpInfo is parsed into APoint lists and an optional fence PathData, and both go to RpPointLayer.
 * The layer returns the point it chose, which becomes currentPoint, and that point's coordinate
 * becomes lastLatLng. These two fields let later queries near the same spot skip the network.
 * RecommendCallback hears onStart before a load, onResult with the parsed data and onFinish with
 * the final point; setEnabled(false) clears that state and pauses the layer.
 */
package cn.belvivo.autodrive.recommend;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.rpoint.RpPointLayer;
import cn.belvivo.autodrive.rpoint.convert.CoordinatePointConverter;
import cn.belvivo.autodrive.rpoint.convert.LargeCoordinatePointConverter;
import cn.belvivo.autodrive.rpoint.convert.LocationPointConverter;
import cn.belvivo.autodrive.rpoint.convert.NearbyPointConverter;
import cn.belvivo.autodrive.mapsupport.LinePointParser;
import cn.belvivo.autodrive.mapsupport.MapCameraUtils;
import cn.belvivo.autodrive.rp.data.PointQuery;
import cn.belvivo.autodrive.rp.data.RecommendLoader;
import cn.belvivo.autodrive.rp.data.RpInfo;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.PathData;
import cn.belvivo.autodrive.rp.draw.adapter.base.PointListConverter;

import java.util.ArrayList;
import java.util.List;

public class RecommendController {

    private RpPointLayer drawer;

    /**
     * Checked on entry to requestAndMatch and again when a load returns, so a response that
     * arrives after disabling is dropped.
     */
    private boolean enabled;  // 是否显示上车点
    /**
     * Read only for fence results (type 1) to pick a converter, and also handed to the point
     * layer.
     */
    private boolean poiMode;  // 是否是栅格化上车点

    /**
     * Set from updatePoints or selectMarker, and cleared by reset and after an early finish.
     */
    private APoint currentPoint; // 选中的上车点
    /**
     * Updated whenever a point is chosen or hasMovedFrom sees a far-away coordinate; cleared by
     * reset.
     */
    private CaocaoLatLng lastLatLng; // 上次查询上车点的点

    private RecommendLoader rpDataSource;

    private CaocaoMap map; // 地图

    private int mode; // 绘制模式

    private RecommendCallback callback;  // 上车点回调


    /**
     * Optional; when it is null, requestRecommend treats adsorption as on.
     */
    private AdsorbSwitch adsorbSwitch; // 按钮吸附开关

    private RecommendController(Builder2 builder) {

        // 传入城市编码，用于查询
        this.rpDataSource = new RecommendLoader(builder.cityCode);

        this.poiMode = builder.poiMode;

        // cityCode goes only to the loader, while map, context, poiMode and timeout go to the
        // layer together with this controller. The builder's listeners are attached to the layer
        // right after, whether or not they were set.
        this.drawer = new RpPointLayer(builder.map, builder.context, this, builder.poiMode, builder.timeout);

        this.map = builder.map;
        this.mode = builder.mode;
        this.callback = builder.callback;
        this.drawer.setMarkerListener(builder.markerCallback);
        this.drawer.setSelectListener(builder.pointListener);
        this.drawer.setAdsorbHelper(builder.dialogCallback);
        this.enabled = builder.enabled;

    }

    /**
     * 开始查询接口
     */
    private void notifyStart(CaocaoLatLng latLng) {
        if (null != callback) {
            callback.onStart(latLng);
        }
    }

    /**
     * 上车点解析，根据接口返回结果解析上车点
     *
     * @param data 接口返回数据
     * @return 解析后的结果
     */
    private List<APoint> buildRecommendPoints(RpInfo data, CaocaoLatLng latLng) {
        // Returns null instead of an empty list when data is null, when the type is not 1, 2 or 3,
        // or when the needed block or list is missing. onResult and updatePoints then receive that
        // null.
        List<APoint> points = null;
        if (null == data) {
            return points;
        }
        switch (data.getRecommendType()) {
            // Each fence point is stamped with the fence's ruleId before conversion. The large
            // converter is used unless poiMode is on and a fence can be built. For example,
            // poiMode true with adsorbent 0 gives a null fence, so LargeCoordinatePointConverter
            // is still used.
            case 1:   // 上车围栏点
                RpInfo.FenceRecommend fenceRecommend = data.getFenceRecommendAboard();
                if (fenceRecommend == null) {
                    break;
                }
                List<RpInfo.Point> poiRecommends = fenceRecommend.getPoiRecommends();
                if (poiRecommends == null) {
                    break;
                }
                for (RpInfo.Point poiRecommend : poiRecommends) {
                    poiRecommend.setRuleId(fenceRecommend.getRuleId());
                }
                if (buildFenceArea(data.getFenceRecommendAboard()) == null || !poiMode) {
                    points = PointListConverter.convertAll(poiRecommends, new LargeCoordinatePointConverter(), latLng);
                } else {
                    points = PointListConverter.convertAll(poiRecommends, new CoordinatePointConverter(), latLng);
                }
                break;
            // Types 2 and 3 read the same spots list from the lbs block and differ only in the
            // converter: LocationPointConverter here, NearbyPointConverter below.
            case 2:   // 上车点推荐
                RpInfo.LbsRecommend lbsRecommend = data.getLbsRecommendAboard();
                if (lbsRecommend == null) {
                    break;
                }
                List<RpInfo.Point> spots = lbsRecommend.getSpots();
                if (spots == null) {
                    break;
                }
                points = PointListConverter.convertAll(spots, new LocationPointConverter(), latLng);
                break;
            case 3:
                RpInfo.LbsRecommend lbsRecommendAboard = data.getLbsRecommendAboard();
                if (lbsRecommendAboard == null) {
                    break;
                }
                List<RpInfo.Point> nearbySpots = lbsRecommendAboard.getSpots();
                if (nearbySpots == null) {
                    break;
                }
                points = PointListConverter.convertAll(nearbySpots, new NearbyPointConverter(), latLng);
                break;
        }
        return points;
    }

    /**
     * POI围栏解析
     *
     * @param latLngs 入参
     * @return 解析结果
     */
    private List<CaocaoLatLng> parseLatLngs(String latLngs) {
        // Input is "lng,lat" pairs joined by ";", longitude first. For example,
        // "120.1,30.2;120.3,30.4" yields two points with latitudes 30.2 and 30.4.
        if (TextUtils.isEmpty(latLngs)) {
            return null;
        }
        String[] points = latLngs.split(";");
        // String.split drops trailing empty strings, so an input made only of separators, such as
        // ";;", gives an empty array.
        if (points.length == 0) {
            return null;
        }
        List<CaocaoLatLng> latLngList = new ArrayList<>();
        for (String point : points) {
            String[] pointArr = point.split(",");
            // An entry without exactly two comma parts is skipped silently, and an unparsable
            // number skips only that entry after printing its stack trace. The returned list can
            // therefore be empty.
            if (pointArr.length == 2) {
                try {
                    double lng = Double.parseDouble(pointArr[0]);
                    double lat = Double.parseDouble(pointArr[1]);
                    // CaocaoLatLng takes latitude first, so the parsed order is swapped here.
                    latLngList.add(new CaocaoLatLng(lat, lng));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return latLngList;
    }

    /**
     * 解析POI围栏
     *
     * @param fenceRecommend 接口数据
     * @return 解析结果
     */
    private PathData buildFenceArea(RpInfo.FenceRecommend fenceRecommend) {
        // A null return means no fence: null input, adsorbent 0, or coordinates that yield no
        // points. Each response calls this twice, once to pick the converter and once for the
        // drawn fence, and each call decompresses again.
        if (fenceRecommend == null) {
            return null;
        }
        if (fenceRecommend.getAdsorbent() == 0) {  // 不吸附
            return null;
        }
        String ruleName = fenceRecommend.getRuleName();
        long ruleId = fenceRecommend.getRuleId();
        // The coordinate string is decompressed first, because parseLatLngs expects the plain
        // "lng,lat;" text.
        String lngLats = LinePointParser.decompress(fenceRecommend.getFenceLngLats());
        List<CaocaoLatLng> latLngs = parseLatLngs(lngLats);
        if (latLngs == null || latLngs.size() == 0) {
            return null;
        }
        PathData pathData = new PathData();
        // ruleId fills the timestamp slot and ruleName the path id.
        pathData.setTimestamp(ruleId);
        pathData.setPathId(ruleName);
        pathData.setPoints(latLngs);
        return pathData;
    }

    /**
     * 判断选择的上车点是否事正在绘制
     *
     * @param latLng 选择的地图中心点
     * @return 地图中心点上是否有上车点可选
     */
    private boolean isNearCurrentPoint(CaocaoLatLng latLng) {
        // With no current point, nothing counts as near, and requestAndMatch goes on to the other
        // checks.
        if (currentPoint != null) {
            if (MapCameraUtils.isNearby(latLng, new CaocaoLatLng(currentPoint.getLatitude(), currentPoint.getLongitude()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是移动返回
     *
     * @return 移动返回
     */
    private boolean hasMovedFrom(double lat, double lon) {
        // Despite the name, true means the coordinate is near lastLatLng, and lastLatLng is then
        // left as is. Otherwise the coordinate is recorded as the new lastLatLng and false is
        // returned.
        CaocaoLatLng latLng = new CaocaoLatLng(lat,lon);
        boolean result;
        if (MapCameraUtils.isNearby(lastLatLng, latLng)) {
            result = true;
        } else {
            lastLatLng = latLng;
            result = false;
        }
        return result;
    }

    /**
     * 查询完成
     *
     * @param point     上车点 null表示没有上车点
     * @param adsorbent 是否是推荐点 false 是用户点选中的点
     */
    private void notifyFinish(CaocaoLatLng latLng, APoint point, boolean adsorbent) {
        if (null != callback) {
            callback.onFinish(latLng, point, adsorbent);
        }
    }

    /**
     * 接口返回数据回调
     *
     * @param data          接口返回数据
     * @param aPointList 解析后上车点列表
     */
    private void notifyResult(RpInfo data, List<APoint> aPointList) {
        if (null != callback) {
            callback.onResult(data, aPointList);
        }
    }


    public void reset() {
        drawer.clear();
        // 避免上次查询结果的影响，清空lastLatLng
        lastLatLng = null;

        // With currentPoint null, the next query cannot take the early-finish path.
        currentPoint = null;
    }

    /**
     * 选择上车点
     */
    public void selectMarker(CaocaoMarker marker) {
        // The layer decides which point the marker maps to. A null result clears currentPoint but
        // keeps the old lastLatLng. A non-null result makes a later query at that spot finish
        // early.
        currentPoint = drawer.selectMarker(marker);
        // 记录选择的上车点
        if (currentPoint != null) {
            lastLatLng = new CaocaoLatLng(currentPoint.getLatitude(), currentPoint.getLongitude());
        }
    }

    public void stop() {
        // Only pauses the layer; currentPoint and lastLatLng are kept.
        drawer.pause();
    }

    /**
     * Fields left unset keep Java defaults (null, false, 0), except mode, which starts at 1.
     */
    public static final class Builder2 {
        private Context context;
        private CaocaoMap map;
        private String cityCode;
        private int mode = 1;
        private boolean enabled;
        private RecommendCallback callback;
        private MarkerPointCallback markerCallback;
        private PointCallback pointListener;
        private DialogCallback dialogCallback;
        private boolean poiMode;
        private long timeout;

        public Builder2 setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder2 setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder2 setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder2 setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder2 setCallback(RecommendCallback callback) {
            this.callback = callback;
            return this;
        }


        public Builder2 setMarkerCallback(MarkerPointCallback markerCallback) {
            this.markerCallback = markerCallback;
            return this;
        }

        public Builder2 setPoiMode(boolean poiMode) {
            this.poiMode = poiMode;
            return this;
        }

        public Builder2 setMap(CaocaoMap caocaoMap) {
            this.map = caocaoMap;
            return this;
        }

        public RecommendController build() {
            // Each call creates a new controller with its own loader and point layer.
            return new RecommendController(this);
        }
    }

    /**
     * 设置是否启用上车点
     *
     * @param enabled 开关
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // Disabling clears the selection state and pauses drawing. Enabling only sets the flag;
        // nothing is drawn until the next request.
        if (!enabled) {
            reset();
            stop();
        }

    }


    /**
     * 接口请求数据回调
     *
     * @param callback 回调接口
     */
    public void setCallback(RecommendCallback callback) {
        this.callback = callback;
    }

    public void setAdsorbSwitch(AdsorbSwitch adsorbSwitch) {
        this.adsorbSwitch = adsorbSwitch;
    }

    public void requestRecommend(PointQuery query, boolean isCameraFinish) {
        // Adsorption is read from adsorbSwitch at call time, and isCameraFinish becomes
        // forceFindByLatLon.
        requestAndMatch(query, adsorbSwitch != null ? adsorbSwitch.isAdsorb() : true, isCameraFinish);
    }

    /**
     * 查询上车点请求
     *
     * @param query             查询参数
     * @param forceFindByLatLon 是否强制查询, 为true 的时候会触发查询
     */
    public void requestAndMatch(final PointQuery query, final boolean adsorb, boolean forceFindByLatLon) {
        if (!enabled) {
            return;
        }
        // Captured for the response callback, where it is the reference point for conversion and
        // the nearness check.
        final CaocaoLatLng latLng = new CaocaoLatLng(query.getLat(), query.getLng());

        // 地图中心点在已绘制的上车点附近，取消请求
        if (isNearCurrentPoint(latLng)) {
            // The existing point is reported as final with no load. currentPoint is then cleared,
            // so a second query at the same spot reaches hasMovedFrom. That check finds lastLatLng
            // near, so the spot is only redrawn.
            notifyFinish(latLng, currentPoint, adsorb);
            currentPoint = null;
            return;
        }

        // When forced, the && short-circuits, so hasMovedFrom is not evaluated and lastLatLng is
        // not updated. No RecommendCallback method is called on the refresh path.
        if (!forceFindByLatLon && hasMovedFrom(query.getLat(), query.getLng())) { // 移动返回，但是不在附近，只显示不请求接口
            drawer.refresh();
        } else {
            // 通知开始查询
            notifyStart(new CaocaoLatLng(query.getLat(), query.getLng()));
            // 请求数据，返回结果
            rpDataSource.load(query, new RecommendLoader.RecommendCallback() {
                @Override
                public void onResult(RpInfo data) {
                    // 关闭了开关
                    if (!enabled) {
                        return;
                    }
                    // 解析数据源
                    List<APoint> aPoints = buildRecommendPoints(data, latLng);
                    notifyResult(data, aPoints);

                    PathData pathData = null;
                    // limit stays 0 when data is null; it is handed to the layer before the
                    // points.
                    int limit = 0;
                    if (data != null) {
                        limit = data.getIndexCount();
                        pathData = buildFenceArea(data.getFenceRecommendAboard());
                    }
                    drawer.setLimit(limit);

                    // 获取绘制结果
                    currentPoint = drawer.updatePoints(aPoints, adsorb, pathData);
                    if (currentPoint != null) {
                        lastLatLng = new CaocaoLatLng(currentPoint.getLatitude(), currentPoint.getLongitude());
                        // 接口返回上车点处理
                        if (MapCameraUtils.isNearby(latLng, lastLatLng)) {
                            notifyFinish(lastLatLng, currentPoint, adsorb);
                        }
                    } else {
                        // When no point is chosen, including when data is null, the query
                        // coordinate is reported with a null point.
                        notifyFinish(latLng, null, adsorb);
                    }
                }
            });
        }

    }

    /**
     * The body is empty, so the coordinates passed in are ignored.
     */
    public void updateLocation(double lat, double lng) {
        // 空实现
    }
}
