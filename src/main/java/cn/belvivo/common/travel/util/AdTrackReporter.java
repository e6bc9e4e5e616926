/*
 * Builds analytics parameter maps and sends them as click, show or custom events for the travel
 * screens. Most report methods start from TrackUtil2.newParams, add string values and fire one
 * TrackUtil2 call. Order reports also read the login state and, in one case, the distance between
 * the saved address and the current location. Ad reports parse the ad's extInfo JSON sections
 * (vipDetail, cardInfo, cmallInfo) into model objects and send nothing when the section they need
 * is empty. The methods keep no state, so they can be called in any order.
 */
package cn.belvivo.common.travel.util;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.AppEventTrackUtil;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.AdCardInfo;
import cn.belvivo.common.travel.model.AdCouponInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.model.SuperUser;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 埋点上报工具
 */
public class AdTrackReporter {

    /**
     * Returns the MapHelper distance between the given address and the current location from
     * AppSettings, or 0 when either is null, so a caller cannot tell a missing location from a
     * zero distance.
     */
    private static float calcDistance(AddressInfo addressInfo) {
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location != null && addressInfo != null) {
            CaocaoLatLng start = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
            CaocaoLatLng end = new CaocaoLatLng(location.getLat(), location.getLng());
            return MapHelper.distance(start, end);
        }
        return 0;
    }

    /**
     * Sends order info with a login flag that is "1" when UserPrefs has a user and "0" otherwise;
     * isLongDistance and distance are added only when type is 0, positionId is 1 and a saved
     * address exists.
     */
    public static void reportOrderInfo(int orderId, int positionId, int type) {
        Map<String, String> params = TrackUtil2.newParams();
        params.put("", orderId + "");
        params.put("order_type", positionId + "");
        params.put("address_type", type + "");
        params.put("loginType", VipRateConfig.getInstance().getTrackExtra());
        User user = UserPrefs.getUser();
        params.put("isLogin", user == null ? "0" : "1");

        if (type == 0 && positionId == 1) {
            AddressInfo addressInfo = AppSettings.getSavedAddress();
            if (addressInfo != null) {
                float distance = calcDistance(addressInfo);
                // A distance above 300 marks the order as long distance; for example 300.5 gives
                // "1" and exactly 300 gives "0".
                params.put("isLongDistance", distance > 300 ? "1" : "0");
                params.put("distance", distance + "");
            }
        }
        TrackUtil2.onClick("", params);
    }

    public static void reportInputType(int orderId, int positionId, int type) {
        Map<String, String> params = TrackUtil2.newParams();
        params.put("", orderId + "");
        params.put("order_type", positionId + "");
        params.put("Input _type", type + "");
        TrackUtil2.onClick("", params);
    }

    public static void reportMode(int mode) {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("param1", "1");
        params.put("param2", String.valueOf(mode));
        TrackUtil2.onClick("", params);
    }

    public static void reportValue(int value) {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("param1", String.valueOf(value));
        TrackUtil2.onClick("", params);
    }

    /**
     * Starts from a new HashMap rather than TrackUtil2.newParams, so only the keys put here are
     * sent. Both advertisement and positionId hold the ad's own position id, while number holds
     * the location argument; adInfo must not be null.
     */
    private static HashMap<String, String> buildAdParams(AdInfo adInfo, SuperUser superUser, int location, int positionId, String positionCode) {
        HashMap<String, String> params = new HashMap<>();
        String status = getUserStatus(superUser);
        params.put("status", status);
        params.put("advertisement", adInfo.getPositionId() + "");
        params.put("", positionId + "");
        params.put("city", adInfo.getCityCode());
        params.put("positionId", adInfo.getPositionId() + "");
        // Concatenating with "" turns a null positionCode into the text "null" instead of a null
        // value.
        params.put("positionCode", positionCode + "");
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("materialId", adInfo.getMaterialId() + "");
        params.put("number", location + "");
        params.put("real_time", "true");
        return params;
    }

    /**
     * Concatenates every coupon's spuNo with no separator, so "A1" and "B2" give "A1B2"; an empty
     * or null list gives "".
     */
    private static String joinSpuNos(List<AdCouponInfo> coupons) {
        String spuNos = "";
        if (!CollectionUtils.isEmpty(coupons)) {
            for (AdCouponInfo coupon : coupons) {
                spuNos = spuNos + coupon.getSpuNo();
            }
        }
        return spuNos;
    }

    /**
     * Returns the identity type as text, except that type 2 with the will-expire flag set becomes
     * "10"; type 2 without the flag gives "2", and a null user gives "".
     */
    private static String getUserStatus(SuperUser superUser) {
        String status = "";
        if (superUser != null) {
            status = superUser.getUserIdentityType() + "";
            if (superUser.getUserIdentityType() == 2) {
                if (superUser.isShowWillExpire()) {
                    status = "10";
                }
            }
        }
        return status;
    }

    /**
     * The boolean is sent as "1" for true and "0" for false.
     */
    public static void reportExposureResult(boolean result) {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("result", result ? "1" : "0");
        TrackUtil2.onClick("", params);
    }

    public static void reportClickResult(boolean result) {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("result", result ? "1" : "0");
        TrackUtil2.onClick("", params);
    }


    public static void reportCloseResult(boolean result) {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("result", result ? "1" : "0");
        TrackUtil2.onClick("", params);
    }

    /**
     * The int result is sent as its decimal text with no mapping.
     */
    public static void reportIntResult(int result) {
        Map<String, String> params = TrackUtil2.newParams();
        params.put("result", result + "");
        TrackUtil2.onClick("", params);
    }

    public static void reportCheckResult(boolean result) {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("result", result ? "1" : "0");
        TrackUtil2.onClick("", params);
    }

    /**
     * 上报链接点击事件
     *
     * @param adInfo
     * @param position
     * @param linkType
     */
    public static void reportAdLink(AdInfo adInfo, int position, int linkType, int location, String positionCode) {
        // A null ad is ignored. Otherwise the switch reads the ad's own link type, not the
        // linkType argument, and only link type 16 is reported, through reportVipDetail; every
        // other link type sends nothing.
        if (adInfo == null) {
            return;
        }
        switch (adInfo.getLinkType()) {
            case 16:
                reportVipDetail(adInfo, linkType, location, positionCode);
                break;
        }
    }

    /**
     * Fires a custom event only when extInfo holds a non-empty vipDetail string; that string is
     * parsed into a SuperUser whose identity type becomes the status parameter.
     */
    private static void reportVipDetail(AdInfo adInfo, int positionId, int location, String positionCode) {
        String extInfo = adInfo.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject obj = JSON.parseObject(extInfo);
            String vipDetail = obj.getString("vipDetail");
            if (!TextUtils.isEmpty(vipDetail)) {
                SuperUser superUser = JSON.parseObject(vipDetail, SuperUser.class);
                AppEventTrackUtil.trackCustomEvent("", null, buildAdParams(adInfo, superUser, positionId, location, positionCode));
            }
        }
    }

    /**
     * Sends a card exposure only when extInfo holds a non-empty cardInfo. cmallInfo is parsed into
     * coupons only inside that branch, so coupons are never read when there is no card. adInfo
     * must not be null.
     */
    public static void reportCardExposure(AdInfo adInfo, int displayTimes) {
        AdCardInfo adCardInfo = null;
        List<AdCouponInfo> adCouponInfos = null;
        String extInfo = adInfo.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject obj = JSON.parseObject(extInfo);
            String cardInfo = obj.getString("cardInfo");
            if (!TextUtils.isEmpty(cardInfo)) {
                adCardInfo = JSON.parseObject(cardInfo, AdCardInfo.class);
                String cmallInfo = obj.getString("cmallInfo");
                if (!TextUtils.isEmpty(cmallInfo)) {
                    adCouponInfos = JSON.parseArray(cmallInfo, AdCouponInfo.class);
                }
            }
        }
        if (adCardInfo != null) {
            // spike_activity is "1" when the first coupon's activity type is non-zero and "0"
            // otherwise, including when there are no coupons. Later coupons are not checked, so
            // types [0, 3] give "0".
            String spikeActivity = "0";
            if (!CollectionUtils.isEmpty(adCouponInfos)) {
                if (adCouponInfos.get(0).getActivityType() != 0) {
                    spikeActivity = "1";
                }
            }
            Map<String, String> params = TrackUtil2.newParams();
            params.put("status", adCardInfo.getStatus() + "");
            params.put("position", String.valueOf(displayTimes));
            params.put("spike_activity", spikeActivity);
            TrackUtil2.onCustomShow("", params);
        }
    }

    /**
     * Sends a coupon exposure only when extInfo's cmallInfo parses into a non-empty list.
     */
    public static void reportCouponExposure(AdInfo adInfo, int displayTimes) {
        List<AdCouponInfo> adCouponInfos = null;
        String extInfo = adInfo.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject obj = JSON.parseObject(extInfo);
            String cmallInfo = obj.getString("cmallInfo");
            if (!TextUtils.isEmpty(cmallInfo)) {
                adCouponInfos = JSON.parseArray(cmallInfo, AdCouponInfo.class);
            }
        }
        if (!CollectionUtils.isEmpty(adCouponInfos)) {
            Map<String, String> params = TrackUtil2.newParams();
            params.put("countPackage", adCouponInfos.size() + "");
            params.put("", joinSpuNos(adCouponInfos));
            params.put("position", String.valueOf(displayTimes));
            params.put("real_time", "true");
            // Activity types are collected in list order and sent as a JSON array; coupons with
            // types 1 and 0 give "[1,0]".
            List<Integer> activityTypeList = new ArrayList<>();
            for (AdCouponInfo adCouponInfo : adCouponInfos) {
                activityTypeList.add(adCouponInfo.getActivityType());
            }
            params.put("activityTypes", JSON.toJSONString(activityTypeList));
            TrackUtil2.onShow("", params);
        }
    }

    public static void reportPageEvent(int displayTimes) {
        TrackUtil2.onEvent("");
    }

    /**
     * 推荐目的地
     *
     * @param addressType
     */
    public static void reportEndAddress(RecommendEndAddress addressType) {
        // A null recommendation sends nothing; otherwise param1 is fixed at "1" and param2 carries
        // the recommended address type.
        if (addressType == null) {
            return;
        }
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("param1", "1");
        params.put("param2", String.valueOf(addressType.getAddressType()));
        TrackUtil2.onShow("", params);
    }

}
