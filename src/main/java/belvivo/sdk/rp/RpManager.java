/*
 * RpManager turns map-centre changes into pickup-point recommendations. onMapChanged decides
 * whether to reuse the current selection, redraw, or request new data from RpService. Each
 * response becomes an APoint list chosen by recommend type, plus an optional fence group, and both
 * go to RpOverlayManager.render. The resulting AdsorbState and the start, result and selection
 * events are then reported to RpListener. The touch, move and marker callbacks only set flags
 * (mapTouched, markerClicked, mapMoving), so they must arrive before the onMapChanged call that
 * consumes them. recommendIndex, lastLatLng, selectedPoint and the cached rpInfo/points carry
 * state from one map change to the next.
 */
package belvivo.sdk.rp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.data.RpInfo.AreaEntity;
import belvivo.sdk.rp.data.RpInfo.FenceEntity;
import belvivo.sdk.rp.data.RpInfo.FenceRecommend;
import belvivo.sdk.rp.data.RpInfo.Point;
import belvivo.sdk.rp.data.RpService;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.AreaSetting;
import belvivo.sdk.rp.draw.adapter.base.PointListBuilder;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;
import belvivo.sdk.rp.draw.adapter.base.RecommendArea;
import belvivo.sdk.rp.draw.adapter.base.RecommendArea.PointGroup;
import belvivo.sdk.rp.draw.adapter.base.RecommendArea.PointSection;
import belvivo.sdk.rp.overlay.AdsorbState;
import belvivo.sdk.rp.overlay.RpOverlayManager;
import belvivo.sdk.rp.point.convert.CoordinateAdsorbPointConverter;
import belvivo.sdk.rp.point.convert.CoordinatePointConverter;
import belvivo.sdk.rp.point.convert.LargeCoordinatePointConverter;
import belvivo.sdk.rp.point.convert.LocationAoiPointConverter;
import belvivo.sdk.rp.point.convert.LocationPointConverter;
import belvivo.sdk.rp.marker.PointMarkerFactory;
import belvivo.sdk.rp.util.GzipUtils;
import belvivo.sdk.rp.util.MapGeoUtils;
import belvivo.sdk.track.TrackUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 起点推荐管理器.
 * <ul>
 *     <li>1、发起起点建议服务;</li>
 *     <li>2、将数据结果进行解析、绘制、触发事件监听.</li>
 * </ul>
 */
public class RpManager {
    //业务线
    private int bizType;
    //绘制器
    private RpOverlayManager drawer;
    /**
     * When false, onMapChanged and updateRecommend return early, so neither new requests nor late
     * responses are drawn.
     */
    private boolean enabled;
    //订阅对象
    private rx.Subscription subscription;
    //地图对象
    private CaocaoMap map;
    /**
     * Set by touch down and touch move, and cleared by a marker click, by finishUpdatePoint and by
     * both non-near branches of onMapChanged. It is sent to the service as 1 or 0, gates the
     * recommendIndex increment, and decides drawer visibility in onMapMove.
     */
    private boolean mapTouched;
    /**
     * Set by onMarkerClick and cleared by the next finishUpdatePoint, where it stops a clicked
     * point from raising recommendIndex.
     */
    private boolean markerClicked;
    //事件监听
    private RpListener listener;
    /**
     * Set by onMapMove and read-and-cleared at the top of onMapChanged, so one drag forces at most
     * one request.
     */
    private boolean mapMoving;
    /**
     * Stays in 0..2: finishUpdatePoint raises it by one up to 2, and resetIndex sets it back to 0.
     * It is sent with every onMapChanged and requestAndNotify request.
     */
    private int recommendIndex;

    /**
     * Points last passed to the drawer; reused as is while the drawer is animating.
     */
    private List<APoint> points;
    /**
     * Last response received by onMapChanged's request; requestAndNotify does not store into it.
     */
    private RpInfo rpInfo;
    //选中点（当前推荐上车点）
    private APoint selectedPoint;
    /**
     * hasPrimary, hasSecondary and drawMode are copied from the last AdsorbState (isAdsorbed,
     * isPending, getIndex) and replayed when the centre later reaches the selected point.
     */
    private boolean hasPrimary;
    private boolean hasSecondary;
    private int drawMode;
    /**
     * Reference position for updateLocation's nearby test; moved onto the selected point whenever
     * one is chosen.
     */
    private CaocaoLatLng lastLatLng;
    private RpService rpService;

    /**
     * Builder values are copied without checks, so an unset map, listener or app key stays null
     * here.
     */
    private RpManager(Builder2 builder) {
        this.rpService = new RpService(builder.appKey);
        this.drawer = new RpOverlayManager(this, builder);
        this.map = builder.map;
        this.bizType = builder.bizType;
        this.listener = builder.listener;
        this.drawer.setMarkerListener(builder.fenceStyle);
        this.drawer.setPointSelectListener(builder.pointStyle);
        this.drawer.setEventListener(builder.markerStyle);
        this.enabled = builder.enabled;
    }

    /**
     * 设置起点图标
     *
     * @param drawable 图标
     */
    public void setStartIcon(Drawable drawable) {
        this.drawer.setAdsorbedPointIcon(drawable);
    }

    /**
     * 设置起点绘制范围
     *
     * @param zoomLevel 地图缩放级别范围
     */
    public void setLineWidth(float zoomLevel) {
        this.drawer.setZoomLevel(zoomLevel);
    }

    /**
     * 设置终点图标
     *
     * @param drawable 图标
     */
    public void setEndIcon(Drawable drawable) {
        this.drawer.setPointIcon(drawable);
    }

    /**
     * 设置推荐起点颜色
     *
     * @param color 颜色
     */
    public void setColor(Integer color) {
        this.drawer.setIconResId(color);
    }

    /**
     * 设置开关
     *
     * @param enabled 开关
     */
    public void setEnabled(boolean enabled) {
        // Disabling cancels the pending request, releases the drawer, drops lastLatLng and
        // selectedPoint, and then pauses the drawer. Enabling only sets the flag, so nothing is
        // drawn until the next onMapChanged.
        this.enabled = enabled;
        if (!enabled) {
            reset();
            removeRecommend();
        }
    }

    /**
     * 设置更多推荐起点图标
     *
     * @param drawable 图标
     */
    public void setFenceIcon(Drawable drawable) {
        this.drawer.setRightCalloutIcon(drawable);
    }

    /**
     * 设置更多推荐起点选中图标
     *
     * @param drawable 图标
     */
    public void setFenceSelectedIcon(Drawable drawable) {
        this.drawer.setLeftCalloutIcon(drawable);
    }

    /**
     * 绘制终点区域边距
     *
     * @param left   左间距
     * @param right  右间距
     * @param top    顶部间距
     * @param bottom 底部间距
     */
    public void setPadding(int left, int right, int top, int bottom) {
        this.drawer.setPadding(left, right, top, bottom);
    }

    /**
     * Only the drawer is reset; unlike reset(), the subscription, lastLatLng and selectedPoint are
     * kept.
     */
    public void clearAll() {
        drawer.reset();
    }

    /**
     * 地图区域发生变化
     *
     * @param request 请求信息
     */
    public void onMapChanged(RecommendRequest request) {
        // The moving flag is consumed before the enabled check, so a drag made while disabled does
        // not force a request later.
        boolean moving = this.mapMoving;
        this.mapMoving = false;
        if (!enabled) {
            return;
        }
        double lat = request.getLatitude();
        double lon = request.getLongitude();
        boolean enableAdsorb = request.isNeedAdsorb();
        String orderId = request.getOrderId();
        int source = request.getSource();
        String rideTag = request.getRideTag();
        String extra = request.getExtra();
        CaocaoLatLng latLng = new CaocaoLatLng(lat, lon);
        // Centre settled on the current selected point (for example after adsorbing to it or
        // clicking its marker): no request is sent. The stored selection is reported,
        // selectedPoint is cleared so the next change goes through the location check, and drawing
        // resumes.
        if (isNearSelected(latLng)) {
            finishUpdatePoint(latLng, selectedPoint, hasSecondary, hasPrimary, drawMode);
            selectedPoint = null;
            drawer.start();
        } else {
            // Returns true and keeps lastLatLng when the centre is near it; otherwise it records
            // the new centre and returns false.
            boolean isNear = updateLocation(lat, lon);
            // A request is needed when the centre moved away, when the map was dragged since the
            // last call, or when the caller forces it.
            if (!isNear || moving || request.isForceRefresh()) {
                //位置变化、地图移动或强制刷新时,请求数据并处理
                if (!drawer.isAnimating()) {
                    notifyStart(new CaocaoLatLng(lat, lon));
                    // mapTouched is sent as 1 or 0. The callback stores the response and renders
                    // it with a null list, so the points are rebuilt from that response.
                    subscription = rpService.requestRecommendData(lat, lon, bizType, orderId, recommendIndex, mapTouched ? 1 : 0, source, rideTag, extra, new RpService.RecommendDataListener() {
                        @Override
                        public void onResult(RpInfo rs) {
                            rpInfo = rs;
                            updateRecommend(latLng, enableAdsorb, rs, null);
                        }
                    });
                } else {
                    updateRecommend(latLng, enableAdsorb, rpInfo, points);
                }
                // The touch flag is cleared once the change is handled, so a later change counts
                // as touched only after a new touch event.
                this.mapTouched = false;
            } else {
                //位置接近且未移动地图,直接触发刷新
                drawer.refresh();
                this.mapTouched = false;
            }
        }

    }

    /**
     * 主动释放资源
     */
    public void reset() {
        // Cancelling the subscription keeps a pending response from reaching updateRecommend. With
        // selectedPoint null, isNearSelected is false until a new point is selected.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        drawer.release();
        this.lastLatLng = null;
        this.selectedPoint = null;
    }

    /**
     * 获取当前推荐序号
     *
     * @return 序号
     */
    public int getRecommendIndex() {
        return this.recommendIndex;
    }

    /**
     * Markers drawn for points carry their APoint under the "sdk_rp_marker_extra" key; other
     * markers, or ones with a different extra, give null.
     */
    public APoint getPointFromMarker(CaocaoMarker marker) {
        Object extra = marker.getExtra("sdk_rp_marker_extra");
        if (extra instanceof APoint) {
            return (APoint) extra;
        }
        return null;
    }

    /**
     * 暂停起点推荐绘制.
     */
    public void pause() {
        drawer.stop();
    }

    /**
     * 恢复起点推荐绘制.
     */
    public void resume() {
        drawer.start();
    }

    /**
     * 用上次的数据重新绘制（地图被清除后）.
     */
    public void redraw() {
        drawer.refresh();
    }

    /**
     * 地图中心是否在围栏内.
     */
    public boolean isInFence() {
        return drawer.isInFence();
    }

    public boolean isDrawing() {
        return drawer.isReady();
    }

    /**
     * Only raises the flag; the flag takes effect in onMapMove, onMapChanged and
     * finishUpdatePoint.
     */
    public void onMapTouchDown() {
        Logger3.e("UXRpManager", "调用 mapTouchDown，isMapTouch设置为 true");
        this.mapTouched = true;
    }

    public void onMapTouchMove() {
        Logger3.e("UXRpManager", "调用 mapTouchMove，isMapTouch设置为 true");
        this.mapTouched = true;
    }

    /**
     * The drawer decides which point the marker selects, and that may be null. A non-null point
     * becomes lastLatLng, so the map change that follows lands in the isNearSelected branch, and
     * markerClicked keeps it from raising recommendIndex.
     */
    public void onMarkerClick(CaocaoMarker marker) {
        this.markerClicked = true;
        selectedPoint = drawer.selectMarker(marker);
        if (null != selectedPoint) {
            lastLatLng = new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude());
        }
        Logger3.e("UXRpManager", "调用 markerClick，isMapTouch设置为 false");
        this.mapTouched = false;
    }

    public void onMapMove() {
        this.mapMoving = true;
        Logger3.e("UXRpManager", "调用 move 窗体 修改中的回调，isMapTouch=" + mapTouched);
        // The overlay stays visible only for moves that follow a user touch; other moves hide it
        // until the next render.
        drawer.setVisible(mapTouched);
    }

    /**
     * 移除已绘制的起点推荐.
     */
    public void removeRecommend() {
        // Calls drawer.pause, while pause() calls drawer.stop; the two are separate drawer
        // operations.
        drawer.pause();
    }

    /**
     * 请求起点建议.
     *
     * @param latlng   经纬度
     * @param orderId  订单Id
     * @param userType 媒介
     * @param listener 回调
     */
    public void requestRecommend(CaocaoLatLng latlng, String orderId, int userType, RpService.RecommendDataListener listener) {
        // Skips the manager's state: index 0, the userType in the touch slot, source 0 and empty
        // rideTag and extra. The result goes only to the given listener and is neither stored nor
        // drawn.
        if (latlng == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        rpService.requestRecommendData(latlng.getLat(), latlng.getLng(), bizType, orderId, 0, userType, 0, "", "", listener);
    }

    /**
     * 获取起点建议数据
     *
     * @param request 请求参数
     */
    public void requestAndNotify(final RecommendRequest request) {
        // Ignores the enabled flag, keeps no subscription (so reset cannot cancel it), and leaves
        // rpInfo, points and the drawer untouched.
        double lat = request.getLatitude();
        double lon = request.getLongitude();
        String orderId = request.getOrderId();
        int source = request.getSource();
        String rideTag = request.getRideTag();
        String extra = request.getExtra();
        final CaocaoLatLng latLng = new CaocaoLatLng(lat, lon);
        rpService.requestRecommendData(lat, lon, bizType, orderId, recommendIndex, 0, source, rideTag, extra, new RpService.RecommendDataListener() {
            @Override
            public void onResult(RpInfo rs) {
                // The list is null when rs is null, the type is not 1–3, or the needed sub-list is
                // missing; the listener receives that null as is.
                List<APoint> aPoints = buildPoints(rs, latLng);
                notifyRecommend(latLng, rs, aPoints);
            }
        });
    }

    public void resetIndex() {
        recommendIndex = 0;
    }

    /**
     * 外部更新选中点
     *
     * @param selectedPoint 选中点
     */
    public void setSelectedPoint(APoint selectedPoint) {
        // A null argument clears the selection but leaves lastLatLng where it was.
        this.selectedPoint = selectedPoint;
        if (null != selectedPoint) {
            this.lastLatLng = new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude());
        }
    }

    /**
     * 设置推荐点选中图标
     *
     * @param drawable 图标
     */
    public void setSelectedIcon(Drawable drawable) {
        this.drawer.setSelectedPointIcon(drawable);
    }

    /**
     * 完成点位更新
     *
     * @param latLng    中心点位
     * @param point     选中点
     * @param isAdsorb  是否吸附
     * @param isPrimary 是否主点位
     * @param mode      绘制模式
     */
    private void finishUpdatePoint(CaocaoLatLng latLng, APoint point, boolean isAdsorb, boolean isPrimary, int mode) {
        // The listener sees hasSecondary (isPending) as selected, hasPrimary (isAdsorbed) as
        // visible, and drawMode as index.
        if (this.listener != null) {
            PointSelection selection = new PointSelection();
            selection.setLatLng(latLng);
            selection.setPoint(point);
            selection.setSelected(isAdsorb);
            selection.setVisible(isPrimary);
            selection.setIndex(mode);
            this.listener.onPointUpdated(selection);
        }
        // Only a settled point that is not recommend type 1, was not picked by marker click, and
        // came after a user touch advances the index, capped at 2. Three such drags give 0→1→2→2.
        if (point != null && (point.getRecommendType() != 1 && !markerClicked) && mapTouched) {
            if(this.recommendIndex < 2){
                this.recommendIndex++;
            }
        }
        // Both flags are reset on every call, so one click or touch affects only one settlement.
        markerClicked = false;
        Logger3.e("UXRpManager", "调用 updatePointFinish，isMapTouch设置为 false");
        mapTouched = false;
    }

    /**
     * 通知推荐结果
     *
     * @param latLng 中心位置
     * @param data   数据
     * @param points 推荐点信息
     */
    private void notifyRecommend(CaocaoLatLng latLng, RpInfo data, List<APoint> points) {
        if (this.listener != null) {
            this.listener.onRecommendUpdated(latLng, data, points);
        }
    }

    private void notifyStart(CaocaoLatLng latLng) {
        if (this.listener != null) {
            this.listener.onStart(latLng);
        }
    }

    /**
     * 构建点位信息
     *
     * @param rs  请求结果
     * @param loc 中心位置
     * @return 点位信息
     */
    private List<APoint> buildPoints(RpInfo rs, CaocaoLatLng loc) {
        if (rs == null) {
            return null;
        }
        List<APoint> points = null;
        // Recommend type picks the source list and converter: 1 uses fence data, 2 uses spots with
        // LocationPointConverter, 3 uses spots with LocationAoiPointConverter, and any other value
        // returns null.
        switch (rs.getRecommendType()) {
            case 1:
                RpInfo.FenceRecommend fenceRecommend = rs.getFenceRecommendAboard();
                if (fenceRecommend != null) {
                    List<RpInfo.Point> poiRecommends = fenceRecommend.getPoiRecommends();
                    if (poiRecommends != null) {
                        for (RpInfo.Point p : poiRecommends) {
                            // Each fence point is tagged with the fence rule id before conversion.
                            p.setRuleId(fenceRecommend.getRuleId());
                        }
                        // A non-null setting means adsorbent is non-zero and the fence boundary
                        // parses to at least one coordinate. It is used only as this test, and the
                        // fence's own points are then converted directly.
                        AreaSetting setting = buildAdsorbFence(rs.getFenceRecommendAboard());
                        if (setting != null) {
                            points = PointListBuilder.convert(rs, poiRecommends, new CoordinatePointConverter(), loc);
                        } else {
                            // Otherwise the first area of the first fence is used, and that
                            // fence's decompressed polygon is written into the response's
                            // LbsRecommend (created if absent). This changes rs for whoever reads
                            // it later.
                            List<RpInfo.Point> areaPoints = null;
                            if (rs.getFenceRecommendAboard() != null) {
                                List<RpInfo.FenceEntity> fences = rs.getFenceRecommendAboard().getFenceList();
                                if (fences != null && fences.size() > 0) {
                                    List<AreaEntity> areaList = fences.get(0).getAreaList();
                                    if (areaList != null && areaList.size() > 0) {
                                        areaPoints = areaList.get(0).getPoiRecommendList();
                                        RpInfo.LbsRecommend lbsRecommends = rs.getLbsRecommendAboard();
                                        if (null == lbsRecommends) {
                                            lbsRecommends = new RpInfo.LbsRecommend();
                                            rs.setLbsRecommendAboard(lbsRecommends);
                                        }
                                        lbsRecommends.setPolygonLngLats(GzipUtils.decompressGzip(fences.get(0).getLngLats()));
                                    }
                                }
                            }
                            if (areaPoints != null) {
                                points = PointListBuilder.convert(rs, areaPoints, new CoordinateAdsorbPointConverter(), loc);
                            } else {
                                // Fallback when there is no fence, no area, or the first area has
                                // no point list.
                                points = PointListBuilder.convert(rs, poiRecommends, new LargeCoordinatePointConverter(), loc);
                            }
                        }
                    }
                }
                break;
            case 2:
                RpInfo.LbsRecommend recommend = rs.getLbsRecommendAboard();
                if (recommend != null) {
                    List<RpInfo.Point> locations = recommend.getSpots();
                    if (locations != null) {
                        points = PointListBuilder.convert(rs, locations, new LocationPointConverter(), loc);
                    }
                }
                break;
            case 3:
                RpInfo.LbsRecommend recommendAoi = rs.getLbsRecommendAboard();
                if (recommendAoi != null) {
                    List<RpInfo.Point> locations = recommendAoi.getSpots();
                    if (locations != null) {
                        points = PointListBuilder.convert(rs, locations, new LocationAoiPointConverter(), loc);
                    }
                }
                break;
            default:
        }
        return points;
    }

    /**
     * Builds one section per fence and one group per area; each group's points are converted with
     * the area's index. An exception while building keeps the sections added so far. The result is
     * null only when the fence list is empty or absent and the boundary is empty, so a non-empty
     * fence list always yields an area.
     */
    private RecommendArea buildFenceGroup(RpInfo outer, CaocaoLatLng loc) {
        if (outer == null) {
            return null;
        }
        FenceRecommend rs = outer.getFenceRecommendAboard();
        if (rs == null) {
            return null;
        }
        RecommendArea area = new RecommendArea();
        List<PointSection> sections = null;
        List<FenceEntity> fenceList = rs.getFenceList();
        if (fenceList != null && fenceList.size() > 0) {
            try {
                sections = new ArrayList<>();
                for (FenceEntity p : fenceList) {
                    PointSection section = new PointSection();
                    section.setSubtitle(p.getRemark());
                    section.setName(p.getFenceId());
                    section.setImages(p.getTags());
                    section.setDescription(GzipUtils.decompressGzip(p.getLngLats()));
                    List<PointGroup> groups = new ArrayList<>();
                    if (p.getAreaList() != null) {
                        for (AreaEntity ae : p.getAreaList()) {
                            PointGroup group = new PointGroup();
                            group.setName(ae.getAreaName());
                            if (ae.getPoiRecommendList() != null) {
                                for (Point part : ae.getPoiRecommendList()) {
                                    part.setRuleId(rs.getRuleId());
                                }
                            }
                            group.setPoints(PointListBuilder.convertWithArea(outer, ae.getPoiRecommendList(), new CoordinatePointConverter(), loc, ae.getAreaIndex()));
                            groups.add(group);
                        }
                    }
                    section.setGroups(groups);
                    sections.add(section);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        area.setTitle(rs.getMainTitle());
        area.setSubtitle(rs.getSubTitle());
        // The rule id goes into timestamp, the rule name into areaId, adsorbent into level and
        // rule scene into count.
        area.setTimestamp(rs.getRuleId());
        area.setAreaId(rs.getRuleName());
        area.setLevel(rs.getAdsorbent());
        area.setCount(rs.getRuleScene());
        List<CaocaoLatLng> boundary = parseLatLngs(GzipUtils.decompressGzip(rs.getFenceLngLats()));
        area.setPolygon(boundary);
        area.setSections(sections);
        if (sections == null && (boundary == null || boundary.size() == 0)) {
            return null;
        }
        return area;
    }

    /**
     * Input is "lng,lat" pairs split by ';', stored swapped as CaocaoLatLng(lat, lng). For example
     * "120.1,30.2;120.3,30.4" gives (30.2, 120.1) and (30.4, 120.3). Pairs without exactly two
     * parts are skipped, and numbers that fail to parse are logged and skipped, so the list can be
     * empty.
     */
    private List<CaocaoLatLng> parseLatLngs(String lngLats) {
        if (TextUtils.isEmpty(lngLats)) {
            return null;
        }
        String[] parts = lngLats.split(";");
        // Happens when the string holds only separators, e.g. ";;", because split drops the
        // trailing empty strings.
        if (parts.length == 0) {
            return null;
        }
        List<CaocaoLatLng> list = new ArrayList<>();
        for (String part : parts) {
            String[] multiCoordinate = part.split(",");
            if (multiCoordinate.length == 2) {
                try {
                    double v1 = Double.parseDouble(multiCoordinate[0]);
                    double v2 = Double.parseDouble(multiCoordinate[1]);
                    list.add(new CaocaoLatLng(v2, v1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 构建区域数据.
     *
     * @param rs 请求结果
     * @return 区域数据
     */
    private AreaSetting buildAdsorbFence(RpInfo.FenceRecommend rs) {
        // Null when the fence is missing, adsorbent is 0, or the boundary yields no coordinates;
        // the rule id becomes the version and the rule name the code.
        if (rs == null) {
            return null;
        }
        //非强吸附模式
        if (rs.getAdsorbent() == 0) {
            return null;
        }
        String areaId = rs.getRuleName();
        long version = rs.getRuleId();
        String lao = GzipUtils.decompressGzip(rs.getFenceLngLats());
        List<CaocaoLatLng> latLngs = parseLatLngs(lao);

        if (latLngs == null || latLngs.size() == 0) {
            return null;
        }
        AreaSetting setting = new AreaSetting();
        setting.setVersion(version);
        setting.setCode(areaId);
        setting.setBoundary(latLngs);
        setting.setLabel(rs.getMainTitle());
        setting.setRemark(rs.getSubTitle());
        return setting;
    }

    /**
     * 判断接近已有选中点.
     *
     * @param latLng 经纬度
     * @return 距离已有选中点
     */
    private boolean isNearSelected(CaocaoLatLng latLng) {
        // False whenever nothing is selected, so the first map change always goes through
        // updateLocation.
        return selectedPoint != null && MapGeoUtils.isNearby(latLng, new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()));
    }

    /**
     * 更新当前地点
     *
     * @param lat 纬度
     * @param lon 经度
     * @return 是否与上次位置接近
     */
    private boolean updateLocation(double lat, double lon) {

        CaocaoLatLng currLatLng = new CaocaoLatLng(lat, lon);

        // 与上次位置接近时，不更新记录的位置
        if (MapGeoUtils.isNearby(lastLatLng, currLatLng)) {
            return true;
        }

        lastLatLng = currLatLng;
        return false;
    }

    /**
     * 更新推荐信息
     *
     * @param latLng      经纬度
     * @param needAdsorb  是否允许吸附
     * @param rs          请求结果
     * @param defaultList 已有点位，为空时根据请求结果构建
     */
    private void updateRecommend(CaocaoLatLng latLng, boolean needAdsorb, RpInfo rs, List<APoint> defaultList) {
        // Checked again because a response can arrive after setEnabled(false).
        if (!enabled) {
            return;
        }
        if (defaultList == null) {
            points = buildPoints(rs, latLng);
        } else {
            points = defaultList;
        }
        // The listener hears the result before drawing, even when rs or points is null.
        notifyRecommend(latLng, rs, points);
        // -1 is passed when there is no response, so the drawer gets no count from the service.
        int maxCount = -1;
        RecommendArea fenceGroup = null;
        if (rs != null) {
            maxCount = rs.getIndexCount();
            fenceGroup = buildFenceGroup(rs, latLng);
            // The tracking event fires only when both a fence group and points exist; param1 is
            // the point count.
            if (fenceGroup != null && points != null) {
                Map<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(points.size()));
                TrackUtil2.trackEvent("F5601699", null, params);
            }
        }
        drawer.setMaxCount(maxCount);
        AdsorbState state = drawer.render(rs, points, needAdsorb, fenceGroup, false, latLng);
        // The drawer's AdsorbState replaces the selection and the three state fields on every
        // render, including with null.
        selectedPoint = state.getAdsorbPoint();
        hasSecondary = state.isPending();
        hasPrimary = state.isAdsorbed();
        drawMode = state.getIndex();
        // An adsorbed point becomes lastLatLng. If it is near the centre it is reported at once;
        // otherwise the report waits for a later onMapChanged near it, handled by the
        // isNearSelected branch.
        if (null != selectedPoint) {
            lastLatLng = new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude());
            if (MapGeoUtils.isNearby(latLng, lastLatLng)) {
                finishUpdatePoint(lastLatLng, selectedPoint, hasSecondary, hasPrimary, drawMode);
            }
        } else {
            // With no selection, the report is made immediately with the centre and a null point.
            finishUpdatePoint(latLng, null, hasSecondary, hasPrimary, drawMode);
        }
    }

    /**
     * Collects construction options without validation. bizType defaults to 1 and enabled to
     * false, so a manager built without setEnabled(true) ignores map changes. RpManager reads
     * appKey, map, bizType, listener, the three style listeners and enabled; the remaining values
     * are only exposed through getters to whatever is given the builder.
     */
    public static final class Builder2 {
        private String appKey;
        private Context context;
        private int bizType = 1;
        private long requestInterval;
        private ConditionChecker serviceOption;
        private WidgetFactory routeStyle;
        private PointSelector drawStyle;
        private PointMarkerFactory extraConfig;
        private CaocaoMap map;
        private RpListener listener;
        private MarkerPointListener fenceStyle;
        private PointListener pointStyle;
        private boolean enabled;
        private DialogListener markerStyle;

        @Deprecated
        public Builder2 setLegacyFlag(boolean legacyFlag) {
            return this;
        }

        public Builder2 setRequestInterval(long miniSecond) {
            this.requestInterval = miniSecond;
            return this;
        }

        /**
         * The value becomes the manager's initial enabled flag.
         */
        public Builder2 setEnabled(boolean hasCreateReserveOrder) {
            this.enabled = hasCreateReserveOrder;
            return this;
        }

        public Builder2 setListener(RpListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder2 setDrawStyle(PointSelector drawStyle) {
            this.drawStyle = drawStyle;
            return this;
        }

        public Builder2 setPointStyle(PointListener pointStyle) {
            this.pointStyle = pointStyle;
            return this;
        }

        public Builder2 setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public RpManager build() {
            return new RpManager(this);
        }

        public Builder2 setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder2 setFenceStyle(MarkerPointListener fenceStyle) {
            this.fenceStyle = fenceStyle;
            return this;
        }

        public Builder2 setServiceOption(ConditionChecker serviceOption) {
            this.serviceOption = serviceOption;
            return this;
        }

        public Builder2 setMarkerStyle(DialogListener markerStyle) {
            this.markerStyle = markerStyle;
            return this;
        }

        public PointSelector getDrawStyle() {
            return drawStyle;
        }

        public Context getContext() {
            return context;
        }

        public PointMarkerFactory getExtraConfig() {
            return extraConfig;
        }

        public WidgetFactory getRouteStyle() {
            return routeStyle;
        }

        public ConditionChecker getServiceOption() {
            return serviceOption;
        }

        public CaocaoMap getMap() {
            return map;
        }

        public long getRequestInterval() {
            return requestInterval;
        }

        public Builder2 setMap(CaocaoMap map) {
            this.map = map;
            return this;
        }

        public Builder2 setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }
    }

    /**
     * Carries one map-change request. needAdsorb defaults to true and forceRefresh to false.
     * onMapChanged and requestAndNotify read the coordinates, orderId, source, rideTag and extra,
     * and onMapChanged also reads needAdsorb and forceRefresh.
     */
    public static class RecommendRequest {
        private String orderId;
        private double latitude;
        private double longitude;
        private String rideTag;
        private String extra;
        private int source;
        private boolean needAdsorb = true;
        private boolean forceRefresh;

        public String getOrderId() {
            return orderId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getRideTag() {
            return rideTag;
        }

        public String getExtra() {
            return extra;
        }

        public int getSource() {
            return source;
        }

        /**
         * 是否需要吸附<br>
         * 默认：true
         *
         * @return 是否需要吸附
         */
        public boolean isNeedAdsorb() {
            return needAdsorb;
        }

        /**
         * 是否强制刷新<br>
         * 当位移距离过小时，可以通过强制刷新重新请求起点推荐数据
         *
         * @return 是否强制刷新
         */
        public boolean isForceRefresh() {
            return forceRefresh;
        }

        public RecommendRequest setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /**
         * 是否强制刷新<br>
         * 当位移距离过小时，可以通过强制刷新重新请求起点推荐数据
         *
         * @param forceRefresh 是否强制刷新
         * @return 当前请求
         */
        public RecommendRequest setNeedAdsorb(boolean needAdsorb) {
            this.needAdsorb = needAdsorb;
            return this;
        }

        public RecommendRequest setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public RecommendRequest setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public RecommendRequest setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public RecommendRequest setRideTag(String rideTag) {
            this.rideTag = rideTag;
            return this;
        }

        public RecommendRequest setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public RecommendRequest setSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * Skin of the home page that asked; kept with the request, the recommend service is not
         * sent it.
         */
        private String skinName;

        /**
         * How the start was chosen (1 search, 2 address book, 3 common address, 5 BPS, 4 other);
         * onMapChanged sends it as the service's useScene, the same slot as setSource.
         */
        public RecommendRequest setAddressType(int addressType) {
            // setAddressType and setSource write the same field, so whichever is called last wins.
            this.source = addressType;
            return this;
        }

        /**
         * POI of the start; onMapChanged sends it as the service's poiId, the same slot as
         * setRideTag.
         */
        public RecommendRequest setPoiId(String poiId) {
            // setPoiId and setRideTag share one field; the last call wins.
            this.rideTag = poiId;
            return this;
        }

        /**
         * onMapChanged sends the orderId slot as the service's cityCode, so the city goes there.
         */
        public RecommendRequest setCityCode(String cityCode) {
            // setCityCode and setOrderId share one field; the last call wins.
            this.orderId = cityCode;
            return this;
        }

        /**
         * Stored only: the request has no getter for it.
         */
        public RecommendRequest setSkinName(String skinName) {
            this.skinName = skinName;
            return this;
        }
    }


}
