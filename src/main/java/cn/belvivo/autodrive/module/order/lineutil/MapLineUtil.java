/*
 * Fetches an order's route points through AutoDriveModel.queryOverMidPoints, draws them on a map
 * fragment as a line with start, end and waypoint markers, and frames the camera around them.
 * Three cached arrays hold the shared state: the full route, one or two endpoints, and waypoints,
 * of which only the first is read. getMidPoints is the entry point: it clears the old markers,
 * then fetches and parses fresh data or redraws from the cache. zoomMap reads the same arrays, so
 * it can only frame the route after a fetch has filled them; otherwise it falls back to a single
 * point or the current location. unSubscribe cancels a pending fetch.
 */
package cn.belvivo.autodrive.module.order.lineutil;

import android.graphics.Color;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

/**
 * 划线pin点
 */
public class MapLineUtil {
    /**
     * Called once a fetch has been parsed into the cached arrays, before the markers and the line
     * are drawn.
     */
    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Full route points; when there are more than one, they win over mMidPointsTwo in both drawing
     * and zooming.
     */
    private MidPoints[] mMidPoints;
    /**
     * Index 0 is the start and index 1 the end, or a single point; read only when mMidPoints has
     * at most one entry.
     */
    private MidPoints[] mMidPointsTwo;
    private ServiceMidAddress[] mMidAddress;
    private CaocaoPolyline mPolyline;
    private Subscription subscribe;
    /**
     * Every marker added through addMarkerToMap, kept so clearAllMarker can remove them all.
     */
    private ArrayList<CaocaoMarker> markers = new ArrayList<>();
    public SuccessListener successListener;


    private void addMarkerToMap(CaocaoMapFragment mMapFragment, CaocaoLatLng caocaoLatLng, int resId) {
        CaocaoMarkerOptions caocaoMarkerOptions = CCMap.getInstance().createMarkerOption();
        caocaoMarkerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(resId)).position(caocaoLatLng);
        // The anchor is the horizontal centre and the bottom edge, so the icon's tip sits on the
        // coordinate rather than its middle.
        caocaoMarkerOptions.anchor(0.5f, 1.0f);
        CaocaoMarker mEndMarker = mMapFragment.getMap().addMarker(caocaoMarkerOptions);
        markers.add(mEndMarker);
    }


    /**
     * The four margins go straight to newLatLngBoundsRect as the padding around the fitted bounds;
     * the single-point and fallback cases ignore them and use zoom level 15.
     */
    public void zoomMap(CaocaoMapFragment mMapFragment, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (mMapFragment == null || mMapFragment.getMap() == null) {
            return;
        }
        if (mMidPoints != null && mMidPoints.length > 1) {
            List<MidPoints> list = Arrays.asList(mMidPoints);
            // The list is copied into an ArrayList because the one from Arrays.asList has a fixed
            // size, and the add below would throw UnsupportedOperationException.
            ArrayList<MidPoints> midPointsList = new ArrayList<>(list);
            // The first waypoint is added to the bounds so the camera also shows that marker.
            if (mMidAddress != null && mMidAddress.length > 0) {
                MidPoints midPoints = new MidPoints();
                midPoints.setLt(mMidAddress[0].getRealOrderLt());
                midPoints.setLg(mMidAddress[0].getRealOrderLg());
                midPointsList.add(midPoints);
            }
            CaocaoLatLngBounds bounds = MapUtil.getMidPointsBounds(midPointsList);
            if (bounds != null) {
                CaocaoCameraUpdate factory =
                        new ACameraUpdateFactory().newLatLngBoundsRect(bounds
                                , marginLeft, marginTop, marginRight, marginBottom);
                mMapFragment.getMap().animateCamera(factory);
            }
        } else if (mMidPointsTwo != null && mMidPointsTwo.length == 2) {
            CaocaoLatLng from = new CaocaoLatLng(mMidPointsTwo[0].getLt(), mMidPointsTwo[0].getLg());
            CaocaoLatLng to = new CaocaoLatLng(mMidPointsTwo[1].getLt(), mMidPointsTwo[1].getLg());
            // A zero latitude or longitude counts as a missing coordinate; for example, from (0,
            // 0) and to (30.5, 120.1) moves straight to the end point at zoom 15 instead of
            // fitting bounds.
            if (from.getLng() == 0 || from.getLat() == 0 || to.getLat() == 0 || to.getLng() == 0) {
                if (to.getLng() != 0 && to.getLat() != 0) {
                    mMapFragment.moveTo(to, 15f);
                } else if (from.getLng() != 0 && from.getLat() != 0) {
                    mMapFragment.moveTo(from, 15f);
                } else {
                    // When neither endpoint is usable, the current location is used; nothing moves
                    // if it is unknown or either coordinate is 0.
                    if (AppSettings.getCurrentLocation() == null) {
                        return;
                    }
                    double lat = AppSettings.getCurrentLocation().getLat();
                    double lng = AppSettings.getCurrentLocation().getLng();
                    if (lat != 0 && lng != 0) {
                        mMapFragment.moveTo(new CaocaoLatLng(lat, lng), 15f);
                    }
                }
            } else {
                ArrayList<CaocaoLatLng> list = new ArrayList<>();
                // Both endpoints are valid, so the bounds cover the first waypoint, the start and
                // the end.
                if (mMidAddress != null && mMidAddress.length > 0) {
                    CaocaoLatLng latLng = new CaocaoLatLng();
                    latLng.setLat(mMidAddress[0].getRealOrderLt());
                    latLng.setLng(mMidAddress[0].getRealOrderLg());
                    list.add(latLng);
                }
                list.add(from);
                list.add(to);
                CaocaoLatLngBounds bounds = MapUtil.getLatLngBounds(list);
                if (bounds != null) {
                    CaocaoCameraUpdate factory =
                            new ACameraUpdateFactory().newLatLngBoundsRect(bounds
                                    , marginLeft, marginTop, marginRight, marginBottom);
                    mMapFragment.getMap().animateCamera(factory);
                }
            }

        } else if (mMidPointsTwo != null && mMidPointsTwo.length == 1) {
            CaocaoLatLng latLng = new CaocaoLatLng(mMidPointsTwo[0].getLt(), mMidPointsTwo[0].getLg());
            // A single point is animated to, while the other fallbacks jump with moveTo.
            mMapFragment.animateTo(latLng, 15f);
        } else {
            // Nothing is cached, so the camera centres on the current location if a non-zero one
            // is known.
            if (AppSettings.getCurrentLocation() == null) {
                return;
            }
            double lat = AppSettings.getCurrentLocation().getLat();
            double lng = AppSettings.getCurrentLocation().getLng();
            if (lat != 0 && lng != 0) {
                mMapFragment.moveTo(new CaocaoLatLng(lat, lng), 15f);
            }
        }
    }

    public MapLineUtil(SuccessListener successListener) {

        this.successListener = successListener;
    }

    /**
     * Removes each tracked marker and empties the list, then removes the route line from the map.
     */
    public void clearAllMarker() {
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
        if (mPolyline != null) {
            mPolyline.remove();
        }
    }

    /**
     * 绘制主线路
     */
    private void drawLine(MidPoints[] midPoints, CaocaoMapFragment mMapFragment) {
        // The previous route line is removed first, so at most one route line drawn here stays on
        // the map.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        CaocaoPolylineOptions lineOptions = CCMap.getInstance().createPolylineOption();
        lineOptions.useGradient(true);
        lineOptions.color(Color.parseColor("#FF00A0F0"));
        lineOptions.visible(true);
        lineOptions.width(DensityUtil.dpToPx(7f));
        mPolyline = mMapFragment.getMap().addPolyline(lineOptions);
        // Z-index 3 draws the line above overlays that have a lower z-index.
        mPolyline.setZIndex(3f);
        ArrayList<CaocaoLatLng> latLngs = new ArrayList<>();
        for (MidPoints midPoint : midPoints) {
            latLngs.add(new CaocaoLatLng(midPoint.getLt(), midPoint.getLg()));
        }
        mPolyline.setPoints(latLngs);

        // With more than one point, the end marker is chosen first, then the start marker is
        // added. For example, 5 points and one waypoint give three markers: icon_2 at point 4,
        // icon_1 at the waypoint and the start icon at point 0. A single point gets only a start
        // marker, and an empty array gets none.
        if (latLngs.size() > 1) {
            if (mMidAddress != null && mMidAddress.length > 0) {
                CaocaoLatLng latLng = new CaocaoLatLng(mMidAddress[0].getRealOrderLt(), mMidAddress[0].getRealOrderLg());
                addMarkerToMap(mMapFragment, latLngs.get(latLngs.size() - 1), R.drawable.ad_common_icon_2);
                addMarkerToMap(mMapFragment, latLng, R.drawable.ad_common_icon_1);
            } else {
                addMarkerToMap(mMapFragment, latLngs.get(latLngs.size() - 1), R.drawable.ad_trip_icon_end);
            }
            addMarkerToMap(mMapFragment, latLngs.get(0), R.drawable.ad_trip_icon_start);
        } else if (latLngs.size() == 1) {
            addMarkerToMap(mMapFragment, latLngs.get(0), R.drawable.ad_trip_icon_start);
        }
    }


    /**
     * Uses the same priority as zoomMap, but only the full route gets a polyline; the endpoint
     * cases draw markers alone.
     */
    private void drawLineOnMap(CaocaoMapFragment mMapFragment) {
        if (mMapFragment == null || mMapFragment.getMap() == null) {
            return;
        }
        if (mMidPoints != null && mMidPoints.length > 1) {
            drawLine(mMidPoints, mMapFragment);
        } else if (mMidPointsTwo != null && mMidPointsTwo.length == 2) {
            CaocaoLatLng from = new CaocaoLatLng(mMidPointsTwo[0].getLt(), mMidPointsTwo[0].getLg());
            CaocaoLatLng to = new CaocaoLatLng(mMidPointsTwo[1].getLt(), mMidPointsTwo[1].getLg());
            // If either endpoint has a zero coordinate, each valid endpoint gets its own marker
            // and the waypoint is ignored.
            if (from.getLng() == 0 || from.getLat() == 0 || to.getLat() == 0 || to.getLng() == 0) {
                if (to.getLng() != 0 && to.getLat() != 0) {
                    addMarkerToMap(mMapFragment, to, R.drawable.ad_trip_icon_end);
                }
                if (from.getLng() != 0 && from.getLat() != 0) {
                    addMarkerToMap(mMapFragment, from, R.drawable.ad_trip_icon_start);
                }
            } else {
                // Both endpoints are valid, so the markers are chosen as in drawLine: waypoint
                // icons when a waypoint exists, otherwise the end icon, and always a start marker.
                if (mMidAddress != null && mMidAddress.length > 0) {
                    CaocaoLatLng latLng = new CaocaoLatLng(mMidAddress[0].getRealOrderLt(), mMidAddress[0].getRealOrderLg());
                    addMarkerToMap(mMapFragment, to, R.drawable.ad_common_icon_2);
                    addMarkerToMap(mMapFragment, latLng, R.drawable.ad_common_icon_1);
                } else {
                    addMarkerToMap(mMapFragment, to, R.drawable.ad_trip_icon_end);
                }
                addMarkerToMap(mMapFragment, from, R.drawable.ad_trip_icon_start);
            }

        } else if (mMidPointsTwo != null && mMidPointsTwo.length == 1) {
            CaocaoLatLng latLng = new CaocaoLatLng(mMidPointsTwo[0].getLt(), mMidPointsTwo[0].getLg());
            addMarkerToMap(mMapFragment, latLng, R.drawable.ad_trip_icon_start);
        }
    }

    /**
     * 获取中间点
     */
    public void getMidPoints(CaocaoMapFragment mMapFragment, String orderId, boolean isGet) {
        clearAllMarker();
        // The cache counts as missing whenever the full route array is null or empty, so an order
        // with only endpoints fetches again on every call.
        if (mMidPoints == null || mMidPoints.length < 1 || isGet) {
            // An earlier pending request is cancelled so its result is not delivered on top of the
            // new one.
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            subscribe = AutoDriveModel.queryOverMidPoints(orderId)
                    .subscribe(new BaseBizSubscriber<String>() {
                        @Override
                        protected void onCCSuccess(String bizData) {
                            // An empty response returns without touching the map or the cache, so
                            // the markers cleared above stay cleared.
                            if (TextUtils.isEmpty(bizData)) {
                                return;
                            }
                            mMapFragment.clear(true);
                            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(bizData);
                            String midPointsTwoJson = jsonObject.getString("midPointsTwo");
                            String midPointsJson = jsonObject.getString("midPoints");
                            String reaOrderTLJson = jsonObject.getString("midWayPoints");
                            // Each array is replaced only when its key is present and non-empty; a
                            // missing key keeps the earlier fetch's array, which then still steers
                            // drawing and zooming.
                            if (!TextUtils.isEmpty(midPointsTwoJson)) {
                                mMidPointsTwo = com.alibaba.fastjson.JSON.parseObject(midPointsTwoJson, MidPoints[].class);
                            }
                            if (!TextUtils.isEmpty(midPointsJson)) {
                                mMidPoints = com.alibaba.fastjson.JSON.parseObject(midPointsJson, MidPoints[].class);
                            }
                            if (!TextUtils.isEmpty(reaOrderTLJson)) {
                                mMidAddress = com.alibaba.fastjson.JSON.parseObject(reaOrderTLJson, ServiceMidAddress[].class);
                            }
                            // The listener runs after the arrays are updated but before
                            // drawLineOnMap, so zoomMap called from it already sees the new data.
                            if (successListener != null) {
                                successListener.onSuccess();
                            }
                            drawLineOnMap(mMapFragment);
                        }
                    });
        } else {
            drawLineOnMap(mMapFragment);
        }
    }

    /**
     * Cancels the pending fetch, if any, so onCCSuccess no longer runs against the map fragment.
     */
    public void unSubscribe() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
