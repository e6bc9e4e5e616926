/*
 * Fetches an order's recorded route and its start, midway and end addresses, then draws them on a
 * map fragment as a textured polyline and address markers. loadMidPoints either redraws cached
 * data or requests it again. The response is parsed into the instance fields, which drawOverlays,
 * zoomToFit and the getters then read. clearOverlays removes whatever the previous draw added, and
 * setSkinId should be called before drawing because the marker icons are looked up by that skin.
 */
package cn.belvivo.common.midpoint;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.common.travel.model.OverAddressInfo;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MidPointsMapHelper {
    /**
     * Notified after a successful response has been stored and before the overlays are drawn.
     */
    public MidPointsListener listener;
    /**
     * Route points in drawing order. They are replaced only when a response carries a non-empty
     * midPoints value, so older data survives responses that omit it.
     */
    private MidPoints[] midPoints;
    private ServiceMidAddress[] midWayAddresses;
    private OverAddressInfo overAddressInfo;
    /**
     * Markers from the last drawAddressMarkers call, kept so clearOverlays can remove them.
     */
    private List<CaocaoMarker> markers;
    private CaocaoMarker endMarker;
    private CaocaoPolyline routePolyline;
    /**
     * The in-flight midpoint request. A new load unsubscribes it before starting another, so only
     * the latest response updates the fields.
     */
    private Subscription subscription;
    private TravelApi mapApi;
    /**
     * Set from each response. When true, only the start marker is drawn; end and midway markers
     * are skipped.
     */
    private boolean hideEndLocation;
    /**
     * Raw JSON from the response. parseEndLocation reads an alternative end-marker position from
     * it.
     */
    private String bizExtInfo;
    private String skinId;

    public MidPointsMapHelper(MidPointsListener listener) {
        this.listener = listener;
    }

    /**
     * 绘制标记
     */
    private void drawAddressMarkers(CaocaoMapFragment fragment) {
        // Draws nothing until a response has supplied start and end information. A start or end
        // point exists only if its address text is non-empty.
        if (overAddressInfo != null) {
            RoutePoint start = null;
            if (!TextUtils.isEmpty(overAddressInfo.getStartAddr())) {
                start = new RoutePoint(overAddressInfo.getStartLt(), overAddressInfo.getStartLg(),
                        overAddressInfo.getStartAddr());
            }

            RoutePoint way = null;
            RoutePoint end = null;

            if (!hideEndLocation) {
                if (!TextUtils.isEmpty(overAddressInfo.getEndAddr())) {
                    //获取终点坐标
                    CaocaoLatLng markerLatLng = parseEndLocation();
                    if (markerLatLng == null) {
                        end = new RoutePoint(overAddressInfo.getEndLt(), overAddressInfo.getEndLg(),
                                overAddressInfo.getEndAddr());
                    } else {
                        end = new RoutePoint(markerLatLng.getLat(), markerLatLng.getLng(),
                                overAddressInfo.getEndAddr());

                    }
                }

                // Only the first midway address is drawn, even when the response lists several.
                if (!CollectionUtils.isEmpty(midWayAddresses)) {
                    ServiceMidAddress midWayAddress = midWayAddresses[0];
                    way = new RoutePoint(midWayAddress.getOrderLt(), midWayAddress.getOrderLg(),
                            midWayAddress.getOrderLocation());
                }
            }

            markers = createAddressMarkers(fragment.getMap(), start, way, end);
        }
    }

    /**
     * 绘制路线
     */
    private void drawRoute(MidPoints[] midPoints, CaocaoMapFragment fragment) {
        // Removes the previous line so that repeated draws don't stack polylines.
        if (routePolyline != null) {
            routePolyline.remove();
        }

        CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
        polylineOptions.useGradient(true);
        polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_gray));
        polylineOptions.setUseTexture(true);
        polylineOptions.visible(true);
        // The line is 45 dp wide, converted to pixels for the current screen density.
        polylineOptions.width(DensityUtil.dpToPx(45.0F));

        routePolyline = fragment.getMap().addPolyline(polylineOptions);
        // Z index 3 keeps the line below the address markers, which use 50001.
        routePolyline.setZIndex(3);
        List<CaocaoLatLng> latLngs = new ArrayList<>();

        for (MidPoints midPoint : midPoints) {
            latLngs.add(new CaocaoLatLng(midPoint.getLt(), midPoint.getLg()));
        }

        routePolyline.setPoints(latLngs);
    }

    /**
     * Returns null for a null or empty list, which zoomToFit treats as "don't move the camera".
     * Otherwise every point is included, so the bounds span all of them.
     */
    public static CaocaoLatLngBounds buildBounds(List<MidPoints> midPointses) {
        if (CollectionUtils.isEmpty(midPointses)) {
            return null;
        }

        final CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < midPointses.size(); i++) {
            builder.include(new CaocaoLatLng(midPointses.get(i).getLt(), midPointses.get(i).getLg()));
        }
        return builder.build();
    }

    /**
     * 解析终点坐标
     */
    private CaocaoLatLng parseEndLocation() {
        // Reads bizExtInfo, then the extPoiInfo string inside it, then the markerEndLocation
        // string inside that, and finally markerEndLng and markerEndLat. getDoubleValue gives 0
        // for a missing key, so a zero latitude or longitude counts as no position. Any parse
        // failure returns null.
        try {
            if(!TextUtils.isEmpty(bizExtInfo)){
                //获取extPoiInfo
                JSONObject extObject = JSON.parseObject(JSON.parseObject(bizExtInfo).getString("extPoiInfo"));
                if (extObject != null) {
                    //获取markerEndLocation
                    JSONObject endObject = JSON.parseObject(extObject.getString("markerEndLocation"));
                    if(endObject != null){
                        //获取终点坐标
                        double lng = endObject.getDoubleValue("markerEndLng");
                        double lat = endObject.getDoubleValue("markerEndLat");
                        //有效坐标
                        if (lng != 0 && lat != 0) {
                            return new CaocaoLatLng(lat, lng);
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private static <T> ApiCall<T> wrapRequest(final Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Removes the markers, route line and end marker from the map. The cached route and address
     * data are kept, so drawOverlays can redraw them without a new request.
     */
    public void clearOverlays() {
        if (!CollectionUtils.isEmpty(markers)) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }

        if (routePolyline != null) {
            routePolyline.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    /**
     * Does nothing without a map. The route is drawn only when there are at least two points,
     * since one point cannot make a line. Markers are drawn whenever start/end information exists.
     */
    public void drawOverlays(CaocaoMapFragment fragment) {
        if (fragment == null || fragment.getMap() == null) {
            return;
        }

        if (midPoints != null && midPoints.length > 1) {
            drawRoute(midPoints, fragment);
        }
        drawAddressMarkers(fragment);
    }

    /**
     * Inflates one of two marker layouts, fills in the icon and address, and renders the view into
     * a bitmap used as the marker icon. The skin drawable wins over the default resource when
     * present. The result is null if the map is null.
     */
    protected CaocaoMarker createAddressMarker(CaocaoMap aMap, String address, CaocaoLatLng latLng, boolean left, int iconDefaultResId, Drawable icon) {
        View markerView;
        if (left) {
            markerView = LayoutInflater.from(CommonUtil.getContext()).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_left, null);
        } else {
            markerView = LayoutInflater.from(CommonUtil.getContext()).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_right, null);
        }

        final ImageView snapIcon = markerView.findViewById(belvivo.sdk.sctx.R.id.iv_icon);
        TextView textAddress = markerView.findViewById(belvivo.sdk.sctx.R.id.tv_address);

        if (icon != null) {
            snapIcon.setImageDrawable(icon);
        } else {
            snapIcon.setImageResource(iconDefaultResId);
        }
        textAddress.setText(address);

        // The first measure sizes the views so the anchor can place the icon centre at the marker
        // position.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //锚点落在图标上
        double anchorXOffset;
        double anchorYOffset;
        // Example with view width 200, height 60 and a 40×40 icon: the left layout gives anchor x
        // = (200 − 20)/200 = 0.9, and the right layout gives 20/200 = 0.1. Both give y = 40/60 ≈
        // 0.67. The x value is half an icon width in from the right edge for the left layout and
        // from the left edge for the right layout.
        if (left) {
            anchorXOffset = (1.0D * markerView.getMeasuredWidth() - snapIcon.getMeasuredWidth() / 2.0D) / markerView.getMeasuredWidth();
            anchorYOffset = 1.0D * snapIcon.getMeasuredHeight() / markerView.getMeasuredHeight();
        } else {
            anchorXOffset = 1.0D * snapIcon.getMeasuredWidth() / 2.0D / markerView.getMeasuredWidth();
            anchorYOffset = 1.0D * snapIcon.getMeasuredHeight() / markerView.getMeasuredHeight();
        }

        // Measuring again and laying out at the measured size gives the drawing cache real bounds
        // to render into. The cached bitmap is copied before it is recycled, and the copy becomes
        // the icon.
        markerView.setDrawingCacheEnabled(true);
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.buildDrawingCache(true);
        Bitmap bitmap = markerView.getDrawingCache();
        Bitmap newBitMap = Bitmap.createBitmap(bitmap);
        bitmap.recycle();
        markerView.setDrawingCacheEnabled(false);

        CaocaoBitmapDescriptor caocaoBitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromBitmap(newBitMap);
        CaocaoMarkerOptions caocaoMarkerOptions = CCMap.getInstance().createMarkerOption();
        caocaoMarkerOptions.icon(caocaoBitmapDescriptor).position(latLng);
        caocaoMarkerOptions.anchor((float) anchorXOffset, (float) anchorYOffset);
        if(aMap == null){
            return null;
        }

        CaocaoMarker marker = aMap.addMarker(caocaoMarkerOptions);
        // A z index of 50001 draws address markers above the route line. Making them non-clickable
        // means taps pass through to the map.
        marker.setZIndex(1.0F + 50000.0F);
        marker.setClickable(false);
        return marker;
    }

    /**
     * Returns markers in the order end, way, start, with only the points that are non-null.
     * isReverse is true when the start lies east of the end. For example, start longitude 120.2
     * and end 120.1 give true: end and way then use the right layout, and start uses the left
     * layout, so the labels face away from each other. When a way point exists, the end marker
     * uses the second-way icon instead of the end icon.
     */
    public List<CaocaoMarker> createAddressMarkers(CaocaoMap aMap, RoutePoint start, RoutePoint way, RoutePoint end) {
        List<CaocaoMarker> markerList = new ArrayList<>();

        CaocaoLatLng startLatLng = null;
        CaocaoLatLng wayLatLng = null;
        CaocaoLatLng endLatLng = null;
        if (start != null) {
            startLatLng = new CaocaoLatLng(start.getLatitude(), start.getLongitude());
        }
        if (way != null) {
            wayLatLng = new CaocaoLatLng(way.getLatitude(), way.getLongitude());
        }
        if (end != null) {
            endLatLng = new CaocaoLatLng(end.getLatitude(), end.getLongitude());
        }
        boolean hasWay = wayLatLng != null;
        boolean hasEnd = endLatLng != null;
        boolean isReverse = hasEnd && endLatLng != null && startLatLng != null && startLatLng.lng > endLatLng.lng;

        if (hasEnd && end != null) {
            Drawable wayTwoDraw = UXSkin.getDrawable(skinId, "map_address_way_two_icon");
            Drawable endDraw = UXSkin.getDrawable(skinId, "map_address_end_icon");

            markerList.add(createAddressMarker(aMap, end.getAddress(), endLatLng, !isReverse,
                    hasWay ? R.mipmap.sdk_sctx_trip_icon_way_2 : R.mipmap.sdk_sctx_trip_icon_end,
                    hasWay ? wayTwoDraw : endDraw));
        }

        if (way != null) {
            Drawable wayOneDraw = UXSkin.getDrawable(skinId, "map_address_way_one_icon");
            markerList.add(createAddressMarker(aMap, way.getAddress(), wayLatLng, !isReverse,
                    R.mipmap.sdk_sctx_trip_icon_way_1, wayOneDraw));
        }

        if (start != null) {
            Drawable startDraw = UXSkin.getDrawable(skinId, "map_address_start_icon");
            markerList.add(createAddressMarker(aMap, start.getAddress(), startLatLng, isReverse,
                    R.mipmap.sdk_sctx_trip_icon_start, startDraw));
        }

        return markerList;
    }

    public ApiCall<BaseEntity<String>> requestMidPoints(String orderNo, int bizLine) {
        if (mapApi == null) {
            mapApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
        }
        if(bizLine == 13){
            return wrapRequest(mapApi.queryOverMidPoints(orderNo));
        }else{
            return wrapRequest(mapApi.queryBpsOverMidPoints(orderNo));
        }

    }

    /**
     * Clears old overlays first. It redraws from cache only when points are cached and isRefresh
     * is false. For example, no points yet with isRefresh false still requests, while three cached
     * points with isRefresh false redraw without a network call.
     */
    public void loadMidPoints(final CaocaoMapFragment fragment, final String orderNo, boolean isRefresh, int bizLine) {
        clearOverlays();
        //不刷新直接绘制
        if (midPoints == null || midPoints.length < 1 ? false : !isRefresh) {
            drawOverlays(fragment);
        } else {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = requestMidPoints(orderNo, bizLine).subscribe(new BaseBizSubscriber<String>() {
                protected void onCCSuccess(String data) {
                    // An empty body redraws whatever is still cached, so the cleared overlays come
                    // back.
                    if (TextUtils.isEmpty(data)) {
                        drawOverlays(fragment);
                        return;
                    }
                    // Clears the fragment's map before parsing the new data. Each field is
                    // overwritten only when its JSON is non-empty, except hideEndLocation and
                    // bizExtInfo, which are always reset from the response.
                    fragment.clear(true);
                    JSONObject jsonObject = JSON.parseObject(data);
                    String midPointsJson = jsonObject.getString("midPoints");
                    String midWayPointsJson = jsonObject.getString("midWayPoints");
                    String startAndEndPointJson = jsonObject.getString("startAndEndPoint");
                    hideEndLocation = jsonObject.getBooleanValue("hideEndLocation");
                    bizExtInfo = jsonObject.getString("bizExtInfo");

                    if (!TextUtils.isEmpty(midPointsJson)) {
                        midPoints = JSON.parseObject(midPointsJson, MidPoints[].class);
                    }
                    if (!TextUtils.isEmpty(midWayPointsJson)) {
                        midWayAddresses = JSON.parseObject(midWayPointsJson, ServiceMidAddress[].class);
                    }

                    if (!TextUtils.isEmpty(startAndEndPointJson)) {
                        overAddressInfo = JSON.parseObject(startAndEndPointJson, OverAddressInfo.class);
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }

                    drawOverlays(fragment);
                }
            });
        }
    }

    public MidPoints[] getMidPoints() {
        return midPoints;
    }

    public OverAddressInfo getOverAddressInfo() {
        return overAddressInfo;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    /**
     * Fits the camera to the start and end addresses, the parsed end-marker position, the first
     * midway address's real order coordinates and every route point, padded by the given left,
     * top, right and bottom values. With no points, the camera stays where it is.
     */
    public void zoomToFit(CaocaoMapFragment fragment, int l, int t, int r, int b){
        if(fragment == null || fragment.getMap() == null){
            return;
        }
        List<MidPoints> allPoints = new ArrayList<>();
        if(overAddressInfo != null && !TextUtils.isEmpty(overAddressInfo.getStartAddr())){
            MidPoints point = new MidPoints();
            point.setLg(overAddressInfo.getStartLg());
            point.setLt(overAddressInfo.getStartLt());
            allPoints.add(point);
        }
        if(overAddressInfo != null && !TextUtils.isEmpty(overAddressInfo.getEndAddr())){
            MidPoints point = new MidPoints();
            point.setLg(overAddressInfo.getEndLg());
            point.setLt(overAddressInfo.getEndLt());
            allPoints.add(point);
        }
        CaocaoLatLng caocaoLatLng = parseEndLocation();
        if(caocaoLatLng != null){
            MidPoints point = new MidPoints();
            point.setLg(caocaoLatLng.getLng());
            point.setLt(caocaoLatLng.getLat());
            allPoints.add(point);
        }
        if(!CollectionUtils.isEmpty(midWayAddresses)){
            MidPoints point = new MidPoints();
            point.setLt(midWayAddresses[0].getRealOrderLt());
            point.setLg(midWayAddresses[0].getRealOrderLg());
            allPoints.add(point);
        }
        if(!CollectionUtils.isEmpty(midPoints)){
            allPoints.addAll(Arrays.asList(midPoints));
        }
        CaocaoLatLngBounds latLngBounds = buildBounds(allPoints);
        if(latLngBounds != null){
            CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(latLngBounds, l, t, r, b);
            fragment.getMap().animateCamera(update);

        }
    }

    public interface MidPointsListener {
        void onSuccess();
    }

}
