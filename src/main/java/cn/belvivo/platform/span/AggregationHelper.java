/*
 * Builds request objects and unpacks the matching JSON response strings with fastjson. The
 * combined home-page request covers an ad pull and a message box query, plus a not-exposed coupon
 * list for logged-in users. Separate requests cover a business query and a user identity query.
 * Parsed ads and message-box info are returned to the caller. The coupon section is instead kept
 * in two static fields that later getters read. User level results are written into the stored
 * user info and into the "user_vip_info" SpStore, and clear() resets the coupon state.
 */
package cn.belvivo.platform.span;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.ExtraUserInfo;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.bean.user.UserVipInfo;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.base.model.UXLocation;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.platform.DTO.AcquireNotExposureCouponListRequest;
import cn.belvivo.platform.DTO.PullAdVipUpdateRequest;
import cn.belvivo.platform.DTO.PullAdVipUpdateResponse;
import cn.belvivo.platform.DTO.PullAdvertRequest;
import cn.belvivo.platform.DTO.QueryBizRequest;
import cn.belvivo.platform.DTO.QueryMsgBoxInfo;
import cn.belvivo.platform.DTO.QueryMsgBoxInfoRequest;
import cn.belvivo.platform.DTO.QueryUserIdentityRequest;
import cn.belvivo.platform.DTO.QueryUserIdentityResponse;
import cn.belvivo.platform.DTO.UserIdentityV2DTO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里用于保存信息，并为其他component提供一个更好的获取方式
 **/
public class AggregationHelper {

    /**
     * Holds the "data" object of the last coupon-list response. handleAcquireCouponList sets or
     * nulls it, and getCouponData returns it.
     */
    private static JSONObject couponData;

    /**
     * Holds data.dynamicProtocolDTO from the last coupon-list response. A missing coupon section
     * does not reset it; only clear() or a later parse that reaches the assignment changes it.
     */
    private static JSONObject dynamicProtocolData;

    /**
     * Assembles the combined request. The coupon sub-request is attached only for a logged-in
     * user, so for guests that field stays unset.
     */
    public static PullAdVipUpdateRequest buildPullAdVipUpdateRequest() {
        PullAdVipUpdateRequest request = new PullAdVipUpdateRequest();

        PullAdvertRequest pullAdvert = new PullAdvertRequest();
        pullAdvert.setBizline("");
        pullAdvert.setPosition("101");
        pullAdvert.setCityCode(LocationHelper.resolveCityCode());
        pullAdvert.setOriginalSystemName("advert-bss");
        pullAdvert.setDeviceId(DeviceUtil.getDeviceId());
        UXLocation location = LocationHelper.getLocation();
        // Lat and lng become empty strings when no location is known. Otherwise each is the string
        // form of the number, so 31.2 becomes "31.2".
        pullAdvert.setLat(location == null ? "" : "" + location.getLat());
        pullAdvert.setLng(location == null ? "" : "" + location.getLng());
        // Width goes through the fold-aware helper with a null argument, while height comes
        // straight from DeviceUtil. Both are sent as strings.
        pullAdvert.setWidth(FoldScreenUtil.getFoldAwareWidth(null) + "");
        pullAdvert.setHeight(DeviceUtil.getHeight() + "");
        pullAdvert.setNetwork(NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        pullAdvert.setBrand(MobileInfoUtils.getMobileBrand());
        pullAdvert.setGlobalBizline(true);
        //firstStart
        JSONObject extInfo = new JSONObject();
        // extInfo is sent as a JSON string such as {"firstStart":true}.
        extInfo.put("firstStart", AppSettings.isFirstStart());
        pullAdvert.setExtInfo(extInfo.toJSONString());
        pullAdvert.setTerminal("1");

        QueryMsgBoxInfoRequest msg = new QueryMsgBoxInfoRequest();
        msg.setType("1");
        msg.setOriginalSystemName("scrm");
        // getUser() is null when nobody is logged in; the message box is then asked without a uid.
        msg.setUid(UserPrefs.isLogin() ? UserPrefs.getUser().getId() : null);
        msg.setAppChannel(1);
        msg.setAppVersionNo(VersionUtils.getVersionName(CommonUtil.getContext()));

        request.setPullAdvert(pullAdvert);
        request.setQueryMsgBoxInfo(msg);

        // Here too getUser() is only read inside the login check.
        if (UserPrefs.isLogin()) {
            AcquireNotExposureCouponListRequest couponRequest = new AcquireNotExposureCouponListRequest();
            couponRequest.setCityCode(LocationHelper.resolveCityCode());
            couponRequest.setTerminal("1");
            couponRequest.setUid(UserPrefs.getUser().getId());

            request.setAcquireNotExposureCouponList(couponRequest);
        }

        return request;
    }

    public static QueryBizRequest buildQueryBizRequest(String cityCode) {
        QueryBizRequest request = new QueryBizRequest();
        request.setCityCode(cityCode);
        request.setOriginalSystemName("bps");
        // Channel code "A" selects the newFirstPage skin. Any other code, including null, selects
        // common.
        request.setSkinName("A".equals(AppSettings.getChannelCode()) ? "newFirstPage" : "common");
        return request;
    }

    public static QueryUserIdentityRequest buildQueryUserIdentityRequest() {
        QueryUserIdentityRequest request = new QueryUserIdentityRequest();
        // There is no login check here, so the caller must ensure a user is logged in before
        // building this request.
        request.setUid(UserPrefs.getUser().getId());
        request.setOriginalSystemName("scrm");
        request.setIconSupport(true);
        request.setAppChannel(1);
        request.setAppVersion(VersionUtils.getVersionName(CommonUtil.getContext()));
        return request;
    }

    public static JSONObject getCouponData() {
        return couponData;
    }

    /**
     * Returns null for a missing response or an empty pullAdvert section. Otherwise it maps each
     * element of the "data" array to an AdDTO.
     */
    public static List<AdDTO> parseAds(PullAdVipUpdateResponse aggregation) {
        if (aggregation == null) {
            return null;
        }

        if (TextUtils.isEmpty(aggregation.getPullAdvert())) {
            return null;
        }
        List<AdDTO> adDTOList = new ArrayList<>();
        // A parse error or a missing data array is swallowed. The method then returns the entries
        // added before the error, possibly an empty list.
        try {
            Logger3.i("Aggregation", "getAds:" + aggregation.getPullAdvert());
            JSONObject rawObj = JSON.parseObject(aggregation.getPullAdvert());
            JSONArray dataArray = rawObj.getJSONArray("data");
            int size = dataArray.size();
            for (int i = 0; i < size; i++) {
                adDTOList.add(JSON.toJavaObject(dataArray.getJSONObject(i), AdDTO.class));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return adDTOList;
    }

    /**
     * Returns containerId from the first dynamicProtocolContent entry. No stored data, a missing
     * or empty array, or a non-object entry gives "". A missing key gives null.
     */
    public static String getContainerId() {
        JSONObject dynamicProtocolDTO = dynamicProtocolData;
        if (dynamicProtocolDTO == null) {
            return "";
        }
        try {
            return ((JSONObject) dynamicProtocolDTO.getJSONArray("dynamicProtocolContent").get(0)).getString("containerId");
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Same lookup as getContainerId, but it reads conditionKey.
     */
    public static String getConditionKey() {
        JSONObject dynamicProtocolDTO = dynamicProtocolData;
        if (dynamicProtocolDTO == null) {
            return "";
        }
        try {
            return ((JSONObject) dynamicProtocolDTO.getJSONArray("dynamicProtocolContent").get(0)).getString("conditionKey");
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Returns null when the section is missing, empty, or fails to parse. Otherwise the "data"
     * object is mapped to QueryMsgBoxInfo.
     */
    public static QueryMsgBoxInfo parseQueryMsgBoxInfo(PullAdVipUpdateResponse aggregation) {
        QueryMsgBoxInfo queryMsgBoxInfo = null;

        if (aggregation == null || TextUtils.isEmpty(aggregation.getQueryMsgBoxInfo())) {
            return queryMsgBoxInfo;
        }

        try {
            Logger3.i("Aggregation", "getQueryMsgBoxInfo:" + aggregation.getQueryMsgBoxInfo());

            JSONObject rawObj = JSON.parseObject(aggregation.getQueryMsgBoxInfo());
            JSONObject dataObj = rawObj.getJSONObject("data");

            queryMsgBoxInfo = JSON.toJavaObject(dataObj, QueryMsgBoxInfo.class);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return queryMsgBoxInfo;
    }

    /**
     * Applies only when the parsed code is 0 and data is present. Any failure along the way is
     * printed and leaves the stored user info unsaved.
     */
    public static void handleUserLevelInfo(String userLevelInfo) {
        Logger3.i("Aggregation", "handleAggregationUserLevelInfo:" + userLevelInfo);
        if (!TextUtils.isEmpty(userLevelInfo)) {
            try {
                // 处理用户等级信息
                QueryUserIdentityResponse info = JSON.parseObject(userLevelInfo, QueryUserIdentityResponse.class);
                int code = info.getCode();
                UserIdentityV2DTO userIdentityV2DTO = info.getData();
                if (code == 0 && userIdentityV2DTO != null) {
                    // Assumes the stored user info and its extra info are non-null. A null there
                    // throws before anything is written.
                    UserInfo userInfo = UserHelper.getUserInfo();
                    ExtraUserInfo extraUserInfo = userInfo.getExtraUserInfo();
                    UserVipInfo userVipInfo = extraUserInfo.getUserVipInfo();
                    if (userVipInfo == null) {
                        userVipInfo = new UserVipInfo();
                        extraUserInfo.setUserVipInfo(userVipInfo);
                    }

                    int userIdentityType = userIdentityV2DTO.getUserVipTypeCode();
                    // The SpStore fields are written before the user info is saved, so they
                    // persist even if that save fails.
                    saveUserIdentityExt(userIdentityV2DTO);

                    userVipInfo.setUserIdentityType(userIdentityV2DTO.getUserVipTypeCode());
                    UserHelper.saveUserInfo(userInfo);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * A missing or empty coupon section nulls couponData but leaves dynamicProtocolData as it was.
     */
    public static void handleAcquireCouponList(PullAdVipUpdateResponse aggregation) {
        Logger3.i("Aggregation", "handlerAcquireNotExposureCouponList");
        if (aggregation == null || TextUtils.isEmpty(aggregation.getAcquireNotExposureCouponList())) {
            couponData = null;
        } else {
            try {
                Logger3.i("Aggregation", "getAcquireNotExposureCouponList:" + aggregation.getAcquireNotExposureCouponList());

                JSONObject rawObj = JSON.parseObject(aggregation.getAcquireNotExposureCouponList());
                // couponData is assigned first. If "data" is absent, it becomes null, the next
                // line throws, and dynamicProtocolData keeps its old value. If data exists without
                // dynamicProtocolDTO, that field becomes null.
                couponData = rawObj.getJSONObject("data");

                Logger3.i("Aggregation", "acquireNotExposureCouponList:" + JSON.toJSONString(couponData));

                dynamicProtocolData = rawObj.getJSONObject("data").getJSONObject("dynamicProtocolDTO");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 判断是否有命中的广告
     */
    public static boolean hasValidAd(List<AdDTO> ads) {
        if (ads == null) {
            return false;
        }
        AdInfo highestAd = null;
        for (AdDTO ad : ads) {
            List<AdInfo> adInfoList = ad.getDetail();

            if (adInfoList == null) {
                continue;
            }

            for (AdInfo adInfoTemp : adInfoList) {
                if (TextUtils.isEmpty(adInfoTemp.getExtInfo())) {
                    continue;
                }
                boolean vipUrl = false;
                boolean outerFullAd = false;
                if (adInfoTemp.getLinkType() == 18) {
                    //vip的
                    vipUrl = true;
                }

                JSONObject rawObj = JSON.parseObject(adInfoTemp.getExtInfo());
                // getBooleanValue and getIntValue turn a missing key into false and 0, so such an
                // entry qualifies only through linkType 18.
                boolean newUserPositionFlag = rawObj.getBooleanValue("newUserPositionFlag");
                if (rawObj.getIntValue("positionTag") == 2 || rawObj.getIntValue("positionTag") == 5) {
                    //图尔的
                    outerFullAd = true;
                }

                if (vipUrl || outerFullAd) {
                    // For linkType 18 or positionTag 2/5 a missing userGiftMaterial leaves h5Url
                    // null; malformed extInfo still throws out of this method.
                    JSONObject userGiftMaterial = rawObj.getJSONObject("userGiftMaterial");

                    String h5Url = userGiftMaterial == null ? null : userGiftMaterial.getString("h5Url");
                }

                // 新用户 || vip || 图尔
                if (newUserPositionFlag || vipUrl || outerFullAd) {
                    // break ends the inner loop at the first qualifying entry, and the check below
                    // then returns true.
                    highestAd = adInfoTemp;
                    break;
                }
            }

            if (highestAd != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * After this, getCouponData returns null and both protocol getters return "" until the next
     * coupon response.
     */
    public static void clear() {
        AggregationHelper.couponData = null;
        AggregationHelper.dynamicProtocolData = null;
    }

    /**
     * Writes only when the value differs from the stored one and reports whether it wrote; an
     * empty key is ignored. A value equal to what getInt returns for an absent key is never
     * written.
     */
    private static boolean saveIntIfChanged(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        int valueSaved = SpStore.getInstance("user_vip_info").getInt(key);
        if (valueSaved == value) {
            return false;
        } else {
            SpStore.getInstance("user_vip_info").putInt(key, value);
            return true;
        }
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null that is already stored as null is not
     * written again.
     */
    private static boolean saveStringIfChanged(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        String valueSaved = SpStore.getInstance("user_vip_info").getString(key);
        if (TextUtils.equals(value, valueSaved)) {
            return false;
        } else {
            SpStore.getInstance("user_vip_info").putString(key, value);
            return true;
        }
    }

    /**
     * With no ext, only the three icon URLs are reset to empty strings, and the mileage fields
     * keep their stored values.
     */
    private static void saveUserIdentityExt(UserIdentityV2DTO userIdentityV2DTO) {
        if (userIdentityV2DTO.getExt() == null) {
            saveStringIfChanged("iconTargetUrl", "");
            saveStringIfChanged("sidebarIconUrl", "");
            saveStringIfChanged("indexIconUrl", "");
        } else {
            saveStringIfChanged("iconTargetUrl", userIdentityV2DTO.getExt().getIconTargetUrl());
            saveStringIfChanged("sidebarIconUrl", userIdentityV2DTO.getExt().getSidebarIconUrl());
            saveStringIfChanged("indexIconUrl", userIdentityV2DTO.getExt().getIndexIconUrl());

            saveStringIfChanged("mileageLevelName", userIdentityV2DTO.getExt().getMileageLevelName());
            saveIntIfChanged("mileageLevelId", userIdentityV2DTO.getExt().getMileageLevelId());
            saveStringIfChanged("mileageLevelSort", userIdentityV2DTO.getExt().getMileageLevelSort());
        }
    }

}
