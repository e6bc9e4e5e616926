/*
 * Reverse-geocodes a coordinate through the map SDK's search service and forwards the address to
 * the caller's listener. A lazily created single instance reads a config switch and a minimum POI
 * distance once at construction. requestAddress passes through to regeocode, whose callback
 * corrects the error code, records tracking events and, when both the switch and the caller allow
 * it, copies a matching POI id into the address before handing it on. A static flag limits the
 * success-or-failure event to the first callback handled in the process.
 */
package cn.belvivo.customer.util;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.vip.config.VipPrefs;

import java.util.HashMap;
import java.util.List;

/**
 * 地图逆地理编码等操作
 */
public class GeographyHelper {

    private boolean moveRegionOpen = true;

    /**
     * Read once with fallback 0; sent as the query's judge distance and reported as param2 in
     * tracking.
     */
    private final int judgeDistance = VipPrefs.getMinPoiDistance(0);

    private boolean moving;
    /**
     * Static, so once any callback has been tracked, no later callback on any instance sends
     * F000275 or F000277.
     */
    private static boolean trackedOnce;
    /**
     * Double-checked locking with volatile on instance; the lazy creation relies on this
     * pattern.
     */
    private static volatile GeographyHelper instance;

    private GeographyHelper() {
        Boolean mMapMoveRegonEnable = ConfigManager.getConfig("mapMoveRegon").getBoolean("isOpen");
        // A missing config value leaves the default of true in place.
        if (mMapMoveRegonEnable != null) {
            moveRegionOpen = mMapMoveRegonEnable;
        }
        Logger3.log("GeographyHelper", "isMapMoveRegonOpen: " + moveRegionOpen);
    }

    public static GeographyHelper getInstance() {
        if (instance == null) {
            synchronized (GeographyHelper.class) {
                if (instance == null) {
                    instance = new GeographyHelper();
                }
            }
        }
        return instance;
    }



    /**
     * 通过检查国家名和城市code判断逆地理编码是否错误
     *
     * @param result 逆地理编码结果
     * @return 错误码
     */
    private int getErrorCode(CaocaoRegeoResult result) {
        if (result == null) {
            return -1;
        }
        UXRegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        if (regeocodeAddress == null) {
            return -1;
        }
        // 52446 is returned only when both country name and city code are empty; -1 means the
        // SDK's own code stands.
        if (TextUtils.isEmpty(regeocodeAddress.getCountryName())
                && TextUtils.isEmpty(regeocodeAddress.getCityCode())) {
            return 52446;
        }
        return -1;
    }

    private void regeocode(Context context, final CaocaoLatLng request, final boolean fillPoi, final CaocaoOnRegeoListener listener) {
        CaocaoRegeoQuery query = new CaocaoRegeoQuery();
        query.setJudgeDistance(judgeDistance);
        query.setLat(request.getLat());
        query.setLng(request.getLng());

        CCSearch.getInstance().createGeographyManager().regeocodeSearch(context, query, new CaocaoOnRegeoListener2() {
            @Override
            public void onRegeocodeSearched(CaocaoRegeoResult result, int errorCode) {
                // A null result goes to the listener with a null address and the SDK's error code,
                // and counts as a failure for tracking.
                if (null != result) {
                    //修正接口返回错误，然而errorCode为0的时候
                    int correctedErrorCode = getErrorCode(result);
                    // A corrected code replaces the SDK's one and skips POI tracking and filling,
                    // yet the address still goes to the listener and the event counts as success.
                    if (correctedErrorCode != -1) {
                        listener.onRegeocodeSearched(result.getAddressInfo(), request, correctedErrorCode);
                        trackOnce(true);
                        return;
                    }
                    if (result.getAddressInfo() != null) {
                        trackRegeo("1", result.getAddressInfo().getPoiId(), String.valueOf(result.getStrategyType()));
                    }

                    // Both the config switch and the caller's fillPoi must be true; filling
                    // changes the address object the listener then receives.
                    if (moveRegionOpen && fillPoi) {
                        fillPoiId(result);
                    }
                    listener.onRegeocodeSearched(result.getAddressInfo(), request, errorCode);
                    trackOnce(true);
                } else {
                    listener.onRegeocodeSearched(null, request, errorCode);
                    trackOnce(false);
                }
            }
        });
    }

    private void trackOnce(boolean success) {
        if (trackedOnce) {
            return;
        }
        trackedOnce = true;
        if (success) {
            TrackUtil2.trackEvent("F000275");
        } else {
            TrackUtil2.trackEvent("F000277");
        }
    }

    /**
     * param3 and param4 are added only when non-empty; the single caller shown passes "1" as
     * param1.
     */
    private void trackRegeo(String param1, String poiId, String strategyType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", param1);
        params.put("param2", String.valueOf(judgeDistance));
        if (!TextUtils.isEmpty(poiId)) {
            params.put("param3", poiId);
        }
        if (!TextUtils.isEmpty(strategyType)) {
            params.put("param4", strategyType);
        }
        TrackUtil2.trackEventWithParams("F000115", null, params);
    }

    private void fillPoiId(CaocaoRegeoResult result) {
        CaocaoAddressInfo addressInfo = result.getAddressInfo();
        if (addressInfo == null) {
            return;
        }
        UXRegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        if (regeocodeAddress == null) {
            return;
        }
        List<UXPoi> pois = regeocodeAddress.getPois();
        if (pois == null || pois.size() <= 0) {
            return;
        }

        // The first POI whose title equals the address title supplies the POI id; with no match
        // the address is left as is.
        String title = addressInfo.getTitle();
        for (UXPoi poi : pois) {
            if (poi.getTitle().equals(title)) {
                result.getAddressInfo().setPoiId(poi.getPoiId());
                return;
            }
        }
    }

    /**
     * 逆地理编码，根据经纬度解析地址描述
     */
    public void requestAddress(Context context ,final CaocaoLatLng request, final boolean fillPoi, final CaocaoOnRegeoListener listener) {
        regeocode(CommonUtil.getContext(), request, fillPoi, listener);
    }

    public boolean getMoving() {
        return moving;
    }

}
