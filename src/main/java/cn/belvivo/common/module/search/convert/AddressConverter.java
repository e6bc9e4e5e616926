/*
 * Converts addresses and points of interest from map SDK models, search responses, saved-address
 * DTOs and recommendation DTOs into the app's AddressInfo, and copies one AddressInfo into
 * another. Each static method builds a new AddressInfo field by field, or fills one it is given.
 * Many of them fall back to the title when the address is blank, skip entrance, exit and center
 * points whose coordinates are zero, and turn child POIs into a subPois list. Calls share no
 * state. The keyword converter is the exception: it reads the current location from AppSettings
 * and can write a fallback city name back into the DTO passed to it.
 */
package cn.belvivo.common.module.search.convert;

import android.text.TextUtils;

import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;
import belvivo.sdk.map.base.model.UXSubPoi;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.dto.CommonAddressDTO;
import cn.belvivo.common.module.search.dto.RecommendPointsDTO;
import cn.belvivo.common.module.search.dto.SearchAddressDTO;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods with no fields, so callers never create an instance.
 */
public class AddressConverter {

    /**
     * Returns null for null input. It copies only the id, coordinates, title, address, city and
     * district fields, so center, enter, exit, type code and sub-POIs stay at their defaults.
     */
    public static AddressInfo fromCaocaoAddressInfo(CaocaoAddressInfo caocaoAddressInfo) {
        if (caocaoAddressInfo == null) {
            return null;
        }

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setPoiId(caocaoAddressInfo.getPoiId());
        addressInfo.setLat(caocaoAddressInfo.getLat());
        addressInfo.setLng(caocaoAddressInfo.getLng());
        addressInfo.setTitle(caocaoAddressInfo.getTitle());
        addressInfo.setAddress(caocaoAddressInfo.getAddress());
        addressInfo.setCityCode(caocaoAddressInfo.getCityCode());
        addressInfo.setCityName(caocaoAddressInfo.getCityName());
        addressInfo.setAdCode(caocaoAddressInfo.getAdCode());
        addressInfo.setAdName(caocaoAddressInfo.getAdName());

        return addressInfo;
    }

    /**
     * The argument must not be null, and neither may any element of its sub-POI list, because both
     * are read with no check. Unlike fromCaocaoAddressInfo, this method also carries over
     * typeCode, enter and the sub-POI title.
     */
    public static AddressInfo fromCaocaoSearchAddressInfo(CaocaoSearchAddressInfo addressInfo) {
        AddressInfo info = new AddressInfo();
        info.setPoiId(addressInfo.getPoiId());
        info.setLat(addressInfo.getLat());
        info.setLng(addressInfo.getLng());
        info.setTitle(addressInfo.getTitle());
        // The first test catches null and "". The second catches whitespace-only text, which trim
        // turns into "". For example, address "   " with title "Gate A" stores "Gate A" as the
        // address.
        if (TextUtils.isEmpty(addressInfo.getAddress()) || TextUtils.isEmpty(addressInfo.getAddress().trim())) {//如果地址为空 地址就用名称
            info.setAddress(addressInfo.getTitle());
        }else{
            info.setAddress(addressInfo.getAddress());
        }
        info.setCityCode(addressInfo.getCityCode());
        info.setCityName(addressInfo.getCityName());
        info.setAdCode(addressInfo.getAdCode());
        info.setAdName(addressInfo.getAdName());

        info.setTypeCode(addressInfo.getTypeCode());
        info.setEnter(addressInfo.getEnter());


        // Each child goes through this same method, so every level gets the same title fallback
        // and its own children. A null or empty list leaves subPois unset instead of setting an
        // empty list.
        List<CaocaoSearchAddressInfo> subPois = addressInfo.getSubPois();
        if (subPois != null && subPois.size() > 0) {
            List<AddressInfo> sub = new ArrayList<>();
            for (CaocaoSearchAddressInfo searchAddressInfo : subPois) {
                AddressInfo convert = fromCaocaoSearchAddressInfo(searchAddressInfo);
                if (convert != null) {
                    sub.add(convert);
                }
            }
            info.setSubPois(sub);
        }

        info.setSubPoiTitle(addressInfo.getSubPoiTitle());

        return info;
    }

    /**
     * Returns null for null input. Fields that other converters here set, such as type,
     * commonType, bpsId, bpsTag, poiSource, useRatio, hasCollected and addressIconUrl, are not
     * copied, so the new object keeps their defaults.
     */
    public static AddressInfo copyAddressInfo(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return null;
        }

        AddressInfo info = new AddressInfo();
        info.setPoiId(addressInfo.getPoiId());
        info.setParentPoiId(addressInfo.getParentPoiId());
        info.setParentLat(addressInfo.getParentLat());
        info.setParentLng(addressInfo.getParentLng());
        info.setLat(addressInfo.getLat());
        info.setLng(addressInfo.getLng());
        info.setTitle(addressInfo.getTitle());
        info.setAddress(addressInfo.getAddress());
        info.setCityCode(addressInfo.getCityCode());
        info.setCityName(addressInfo.getCityName());
        info.setAdCode(addressInfo.getAdCode());
        info.setAdName(addressInfo.getAdName());
        info.setRuleId(addressInfo.getRuleId());
        info.setRecommend(addressInfo.isRecommend());
        info.setRecommendType(addressInfo.getRecommendType());
        info.setSubPoiTitle(addressInfo.getSubPoiTitle());
        // The sub-POI list is passed from getter to setter as it is. It is not rebuilt the way the
        // converters rebuild it.
        info.setSubPois(addressInfo.getSubPois());

        info.setTypeCode(addressInfo.getTypeCode());
        info.setLocationDistance(addressInfo.getLocationDistance());
        info.setCenter(addressInfo.getCenter());
        info.setEnter(addressInfo.getEnter());
        info.setExit(addressInfo.getExit());
        info.setTypeDes(addressInfo.getTypeDes());
        info.setBusinessArea(addressInfo.getBusinessArea());
        info.setSpotCode(addressInfo.getSpotCode());
        info.setSearchKeyword(addressInfo.getSearchKeyword());
        info.setRouteFlag(addressInfo.getRouteFlag());
        info.setTag(addressInfo.getTag());
        return info;
    }

    /**
     * Copies the same field set as copyAddressInfo, so a field added to one should be added to the
     * other. If either argument is null, nothing happens. Fields outside this set keep the
     * target's existing values.
     */
    public static void copyAddressInfoInto(AddressInfo addressInfo, AddressInfo info) {
        if (addressInfo == null || info == null) {
            return;
        }
        info.setPoiId(addressInfo.getPoiId());
        info.setParentPoiId(addressInfo.getParentPoiId());
        info.setParentLat(addressInfo.getParentLat());
        info.setParentLng(addressInfo.getParentLng());
        info.setLat(addressInfo.getLat());
        info.setLng(addressInfo.getLng());
        info.setTitle(addressInfo.getTitle());
        info.setAddress(addressInfo.getAddress());
        info.setCityCode(addressInfo.getCityCode());
        info.setCityName(addressInfo.getCityName());
        info.setAdCode(addressInfo.getAdCode());
        info.setAdName(addressInfo.getAdName());
        info.setRuleId(addressInfo.getRuleId());
        info.setRecommend(addressInfo.isRecommend());
        info.setRecommendType(addressInfo.getRecommendType());
        info.setSubPoiTitle(addressInfo.getSubPoiTitle());
        info.setSubPois(addressInfo.getSubPois());

        info.setTypeCode(addressInfo.getTypeCode());
        info.setLocationDistance(addressInfo.getLocationDistance());
        info.setCenter(addressInfo.getCenter());
        info.setEnter(addressInfo.getEnter());
        info.setExit(addressInfo.getExit());
        info.setTypeDes(addressInfo.getTypeDes());
        info.setBusinessArea(addressInfo.getBusinessArea());
        info.setSpotCode(addressInfo.getSpotCode());
        info.setSearchKeyword(addressInfo.getSearchKeyword());
        info.setRouteFlag(addressInfo.getRouteFlag());
        info.setTag(addressInfo.getTag());
    }

    /**
     * The argument must not be null because there is no check. Both sub-POIs and the address
     * fallback are built from this parent.
     */
    public static AddressInfo fromUXPoi(UXPoi uxPoi) {
        AddressInfo info = new AddressInfo();
        info.setPoiId(uxPoi.getPoiId());

        CaocaoLatLng center = uxPoi.getCenter();
        CaocaoLatLng enter = uxPoi.getEnter();
        CaocaoLatLng exit = uxPoi.getExit();

        // Lat and lng come from the entrance when there is one, and from the center otherwise. For
        // example, enter (30.1, 120.2) and center (30.0, 120.0) give lat 30.1 and lng 120.2. With
        // neither point, lat and lng stay at their defaults.
        if (enter != null || center != null) {
            info.setLat(enter == null ? center.getLat() : enter.getLat());
            info.setLng(enter == null ? center.getLng() : enter.getLng());
        }

        if (center != null) {
            info.setCenter(center);
        }
        if (exit != null) {
            info.setExit(exit);
        }
        if (enter != null) {
            info.setEnter(enter);
        }
        info.setTitle(uxPoi.getTitle());
        if (TextUtils.isEmpty(uxPoi.getAddress()) || TextUtils.isEmpty(uxPoi.getAddress().trim())) {//如果地址为空 地址就用名称
            info.setAddress(uxPoi.getTitle());
        }else{
            info.setAddress(uxPoi.getAddress());
        }
        info.setCityCode(uxPoi.getCityCode());
        info.setCityName(uxPoi.getCityName());
        info.setAdCode(uxPoi.getDistrictCode());
        info.setAdName(uxPoi.getDistrictName());
        // Type 4 is also set by fromRecommendPoint and fromSearchKeywordsDTO, and it is not
        // changed anywhere else here.
        info.setType(4);

        info.setTypeCode(uxPoi.getTypeCode());
        info.setTypeDes(uxPoi.getTypeDes());
        info.setBusinessArea(uxPoi.getBusinessArea());

        // The parent is passed along so that each child records the parent's id and anchor
        // coordinates. Null sub-POIs come back as null from fromUXSubPoi and are dropped.
        List<UXSubPoi> subPois = uxPoi.getSubPois();

        if (subPois != null && subPois.size() > 0) {
            List<AddressInfo> sub = new ArrayList<>();
            for (UXSubPoi subPoi : subPois) {
                AddressInfo addressInfo = fromUXSubPoi(uxPoi, subPoi);
                if (addressInfo != null) {
                    sub.add(addressInfo);
                }
            }
            info.setSubPois(sub);
        }

        return info;
    }

    /**
     * Returns null only when the sub-POI is null. A null parent is allowed and simply leaves the
     * parent fields unset.
     */
    public static AddressInfo fromUXSubPoi(UXPoi uxPoi, UXSubPoi uxSubPoi) {
        if (uxSubPoi == null) {
            return null;
        }

        CaocaoLatLng center = uxSubPoi.getCenter();

        AddressInfo info = new AddressInfo();
        info.setPoiId(uxSubPoi.getPoiId());

        if (uxPoi != null) {
            info.setParentPoiId(uxPoi.getPoiId());
            // The parent anchor follows the same preference as fromUXPoi: the entrance first, then
            // the center. If the parent has neither, parentLat and parentLng stay unset.
            if (uxPoi.getEnter() != null) {
                info.setParentLat(uxPoi.getEnter().getLat());
                info.setParentLng(uxPoi.getEnter().getLng());
            } else if (uxPoi.getCenter() != null) {
                info.setParentLat(uxPoi.getCenter().getLat());
                info.setParentLng(uxPoi.getCenter().getLng());
            }
        }
        // A sub-POI takes its lat and lng only from its own center. Unlike the parent, a blank
        // address here is stored as it is, with no fallback to the title.
        if (center != null) {
            info.setLat(center.getLat());
            info.setLng(center.getLng());
            info.setCenter(center);
        }
        info.setTitle(uxSubPoi.getTitle());
        info.setAddress(uxSubPoi.getAddress());
        info.setCityCode(uxSubPoi.getCityCode());
        info.setCityName(uxSubPoi.getCityName());
        info.setAdCode(uxSubPoi.getDistrictCode());
        info.setAdName(uxSubPoi.getDistrictName());

        info.setSubPoiTitle(uxSubPoi.getSubName());
        info.setTypeDes(uxSubPoi.getTypeDes());

        return info;
    }

    /**
     * Returns null for null input. A reverse-geocoded result has a single point, so the center is
     * built from that same lat and lng. Enter, exit and the POI id stay unset.
     */
    public static AddressInfo fromUXRegeocodeAddress(UXRegeocodeAddress address) {
        if (address == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setTitle(address.getTitle());
        info.setAddress(address.getAddress());
        info.setLat(address.getLat());
        info.setLng(address.getLng());
        info.setCityName(address.getCityName());
        info.setCityCode(address.getCityCode());
        info.setAdName(address.getDistrictName());
        info.setAdCode(address.getDistrictCode());
        CaocaoLatLng center = new CaocaoLatLng();
        center.setLat(address.getLat());
        center.setLng(address.getLng());
        info.setCenter(center);
        return info;
    }

    /**
     * Null input returns an empty AddressInfo rather than null, unlike the other converters in
     * this class. Callers therefore always get an object, but one with no coordinates.
     */
    public static AddressInfo fromCommonAddressDTO(CommonAddressDTO dto) {
        if (dto == null) {
            return new AddressInfo();
        }
        AddressInfo info = new AddressInfo();
        info.setPoiId(dto.getPoiId());
        info.setTitle(dto.getBuilding());//dto是building
        info.setLat(dto.getLt());
        info.setLng(dto.getLg());
        if (TextUtils.isEmpty(dto.getAddress()) || TextUtils.isEmpty(dto.getAddress().trim())) {//如果地址为空 地址就用名称
            info.setAddress(dto.getBuilding());
        }else{
            info.setAddress(dto.getAddress());
        }
        info.setCityName(dto.getCityName());
        info.setCityCode(dto.getCityCode());
        info.setAdCode(dto.getDistrictCode());
        info.setAdName(dto.getDistrict());//dto是district

        //把dto中几个端的封装点转换为地图中的几个端点
        double centerLg = dto.getCenterLg();
        double centerLt = dto.getCenterLt();
        // A point is kept only when both parts are strictly greater than zero, so zero and
        // negative coordinates are dropped. For example, centerLt 31.2 with centerLg 0.0 sets no
        // center. The constructor takes latitude first, which is why Lt comes before Lg.
        if (centerLg > 0.0 && centerLt > 0.0) {
            info.setCenter(new CaocaoLatLng(centerLt, centerLg));
        }
        double entrLg = dto.getEntrLg();
        double entrLt = dto.getEntrLt();
        if (entrLg > 0.0 && entrLt > 0.0) {
            info.setEnter(new CaocaoLatLng(entrLt, entrLg));
        }
        double exitLg = dto.getExitLg();
        double exitLt = dto.getExitLt();
        if (exitLg > 0.0 && exitLt > 0.0) {
            info.setExit(new CaocaoLatLng(exitLt, exitLg));
        }

        info.setTypeDes(dto.getPoiTypeDesc());
        info.setTypeCode(dto.getPoiTypeCode());
        info.setBusinessArea(dto.getPoiBizArea());

        info.setCommonType(dto.getType());//常用地点的type 这个不是type  那个type
        // The icon URL and collected flag are copied through only here and in the recommendation,
        // search and keyword converters. copyAddressInfo leaves them out.
        info.setAddressIconUrl(dto.getAddressIconUrl());
        info.setHasCollected(dto.getHasCollected());
        return info;
    }

    /**
     * Returns null for null input. The ruleId set here is also copied by copyAddressInfo and
     * copyAddressInfoInto, so it survives later copies.
     */
    public static AddressInfo fromRecommendPoint(RecommendPointsDTO.RecommendPoint bizPoint) {
        if (bizPoint == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setRuleId(bizPoint.getRuleId());
        info.setPoiId(bizPoint.getPoiId());
        info.setLat(bizPoint.getLat());
        info.setLng(bizPoint.getLng());
        info.setTitle(bizPoint.getName());//推荐点是name
        info.setAddress(bizPoint.getAddress());
        info.setCityCode(bizPoint.getCityCode());
        info.setCityName(bizPoint.getCityName());
        info.setAdCode(bizPoint.getAdCode());
        info.setAdName(bizPoint.getDistrictName());//推荐点是districtName

        info.setTypeCode(bizPoint.getTypeCode());
        info.setTypeDes(bizPoint.getPoiTypeDesc());
        info.setBusinessArea(bizPoint.getPoiBizArea());
        info.setRouteFlag(bizPoint.getRouteFlag());

        //把dto中几个端的封装点转换为地图中的几个端点
        double centerLg = bizPoint.getCenterLg();
        double centerLt = bizPoint.getCenterLt();
        if (centerLg > 0.0 && centerLt > 0.0) {
            info.setCenter(new CaocaoLatLng(centerLt, centerLg));
        }
        double entrLg = bizPoint.getEntrLg();
        double entrLt = bizPoint.getEntrLt();
        if (entrLg > 0.0 && entrLt > 0.0) {
            info.setEnter(new CaocaoLatLng(entrLt, entrLg));
        }
        double exitLg = bizPoint.getExitLg();
        double exitLt = bizPoint.getExitLt();
        if (exitLg > 0.0 && exitLt > 0.0) {
            info.setExit(new CaocaoLatLng(exitLt, exitLg));
        }

        // The recommend flag is always true for points built here. Its recommendType comes from
        // the DTO and, like the flag, is kept by both copy methods.
        info.setType(4);
        info.setRecommendType(bizPoint.getRecommendType());
        info.setRecommend(true);

        info.setHasCollected(bizPoint.getHasCollected());
        info.setAddressIconUrl(bizPoint.getAddressIconUrl());
        return info;
    }


    /**
     * Returns null for null input. Besides the usual fields it stores the tag, type and id under
     * separate bps fields, along with the distance the response reports.
     */
    public static AddressInfo fromSearchAddressDTO(SearchAddressDTO.Address address) {
        if (address == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setBpsTag(address.getTag());
        info.setBpsType(address.getType());
        info.setTitle(address.getBuilding());
        info.setAddress(address.getAddress());
        info.setCityCode(address.getCityCode());
        info.setCityName(address.getCityName());
        info.setAdCode(address.getDistrictCode());
        info.setAdName(address.getDistrict());
        info.setPoiId(address.getPoiId());
        info.setBpsId(address.getId());
        info.setLat(address.getLat());
        info.setLng(address.getLng());
        info.setSpotCode(address.getSpotCode());

        // A pair is skipped only when a part equals zero. Negative coordinates are kept, unlike
        // the strictly-positive check in the DTO converters above.
        if (address.getEntrLat() != 0 && address.getEntrLng() != 0) {
            info.setEnter(new CaocaoLatLng(address.getEntrLat(), address.getEntrLng()));
        }
        if (address.getExitLat() != 0 && address.getExitLng() != 0) {
            info.setExit(new CaocaoLatLng(address.getExitLat(), address.getExitLng()));
        }
        if (address.getCenterLat() != 0 && address.getCenterLng() != 0) {
            info.setCenter(new CaocaoLatLng(address.getCenterLat(), address.getCenterLng()));
        }
        info.setTypeCode(address.getPoiTypeCode());
        info.setTypeDes(address.getPoiTypeDesc());
        info.setBusinessArea(address.getPoiBizArea());

        info.setLocationDistance(address.getDistance());

        // ruleId and routeFlag are read from a JSON string. Any exception, such as a malformed or
        // missing string, is swallowed and leaves both unset. If the JSON parses but lacks
        // routeFlag, getIntValue gives 0.
        String extendInfo = address.getExtendInfo();
        try {
            JSONObject jsonObject = JSON.parseObject(extendInfo);
            String ruleId = jsonObject.getString("ruleId");
            info.setRuleId(ruleId);
            info.setRouteFlag(jsonObject.getIntValue("routeFlag"));

        } catch (Exception e) {
        }

        info.setHasCollected(address.getHasCollected());
        info.setAddressIconUrl(address.getAddressIconUrl());
        return info;
    }

    /**
     * Returns null when the DTO is null or has no city code, so a POI without a city code never
     * reaches the caller.
     */
    public static AddressInfo fromSearchKeywordsDTO(SearchKeywordsDTO pnState, String cityName) {
        if (pnState == null || TextUtils.isEmpty(pnState.getCityCode())) {
            return null;
        }
        // The fallback city name is written into the caller's DTO, not only into the result. The
        // DTO is changed after this call, and the sub-POIs later read the name from it.
        if (TextUtils.isEmpty(pnState.getCityName())) {
            pnState.setCityName(cityName);
        }
        AddressInfo info = new AddressInfo();
        info.setType(4);

        info.setPoiId(pnState.getPoiId());
        info.setTitle(pnState.getTitle());
        info.setCityCode(pnState.getCityCode());
        info.setCityName(pnState.getCityName());
        info.setAdCode(pnState.getAdCode());
        info.setAdName(pnState.getAdName());
        info.setAddress(pnState.getAddress());

        info.setTypeCode(pnState.getPoiTypeCode());
        info.setTypeDes(pnState.getPoiType());
        info.setTag(pnState.getTag());
        info.setPoiSource(pnState.getPoiSource());

        // The center comes from the plain lat and lng. A pair is dropped only when a part is
        // exactly zero.
        if (pnState.getLat() != 0 && pnState.getLng() != 0) {
            info.setCenter(new CaocaoLatLng(pnState.getLat(), pnState.getLng()));
        }
        if (pnState.getEntrLat() != 0 && pnState.getEntrLng() != 0) {
            info.setEnter(new CaocaoLatLng(pnState.getEntrLat(), pnState.getEntrLng()));
        }
        if (pnState.getExitLat() != 0 && pnState.getExitLng() != 0) {
            info.setExit(new CaocaoLatLng(pnState.getExitLat(), pnState.getExitLng()));
        }

        // Example: entrance (30.1, 120.2) and plain point (30.0, 120.0) give lat 30.1 and lng
        // 120.2. An entrance with a zero part falls back to the plain point, even if that point is
        // zero too.
        if (pnState.getEntrLat() != 0 && pnState.getEntrLng() != 0) {//优先取入口
            info.setLat(pnState.getEntrLat());
            info.setLng(pnState.getEntrLng());
        } else {
            info.setLat(pnState.getLat());
            info.setLng(pnState.getLng());
        }

        info.setBusinessArea(pnState.getBusinessArea());
        info.setAddressIconUrl(pnState.getAddressIconUrl());
        info.setHasCollected(pnState.getHasCollected());

        //计算当前坐标和poi坐标的距离
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            CaocaoLatLng start = new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng());
            CaocaoLatLng end = new CaocaoLatLng(info.getLat(), info.getLng());
            info.setLocationDistance(AMapUtils.calculateLineDistance(start, end));
        }

        // An empty list still produces an empty subPois list, because only null is checked.
        // Sub-POIs are rebuilt here rather than through fromUXSubPoi.
        if (pnState.getSubPois() != null) {
            List<AddressInfo> subPois = new ArrayList<>();
            for (SearchKeywordsDTO.SubPoi poi : pnState.getSubPois()) {
                AddressInfo info1 = new AddressInfo();
                info1.setType(4);

                info1.setPoiId(poi.getPoiId());
                info1.setTypeCode(poi.getPoiTypeCode());

                // The parent anchor uses the parent's chosen lat and lng, which is the entrance
                // when there is one. This matches the preference in fromUXSubPoi.
                info1.setParentPoiId(info.getPoiId());
                info1.setParentLat(info.getLat());
                info1.setParentLng(info.getLng());

                info1.setTitle(poi.getTitle());
                info1.setSubPoiTitle(poi.getSubPoiTitle());

                info1.setLat(poi.getLat());
                info1.setLng(poi.getLng());
                // The center is always built for a sub-POI, even when its coordinates are zero,
                // unlike the zero checks applied to the parent.
                info1.setCenter(new CaocaoLatLng(poi.getLat(), poi.getLng()));

                info1.setAddress(poi.getAddress());
                // The distance arrives as text and is parsed by parseDistance, so text that cannot
                // be parsed becomes 0.
                info1.setLocationDistance(parseDistance(poi.getDistance()));

                info1.setTypeDes(poi.getSubtype());
                info1.setUseRatio(poi.getUseRatio());

                // City and district are taken from the parent DTO, which by now holds any fallback
                // city name. The sub-POI's own DTO supplies no location names.
                info1.setCityCode(pnState.getCityCode());
                info1.setCityName(pnState.getCityName());

                info1.setAdCode(pnState.getAdCode());
                info1.setAdName(pnState.getAdName());

                subPois.add(info1);
            }
            info.setSubPois(subPois);
        }

        return info;
    }

    /**
     * Returns 0 for null or text that cannot be parsed, because Double.parseDouble throws
     * NullPointerException or NumberFormatException and both are caught. For example, "125.5"
     * gives 125.5, while "" or "12m" gives 0.
     */
    private static double parseDistance(String distanceString) {
        double distance = 0;

        try {
            distance = Double.parseDouble(distanceString);
        } catch (Exception e) {
        }

        return distance;
    }
}
