/*
 * Chooses which location and poiId an AddressInfo should carry by trying rules in a fixed order
 * and returning the first non-null result, or else the input itself. Most rules overwrite fields
 * of the passed object in place, so callers see the change on their own instance; only the
 * first-POI rule returns a different object, the sub POI. selectPoi and selectPoiForOrder share
 * the terminal rule and then differ in the sub-POI rule they apply.
 */
package cn.belvivo.common.travel.util;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSONObject;

public class PoiSelector {

    /**
     * 是否启用子POI
     */
    private boolean enableSubPoi;

    // 子POI选择模式
    private static String poiMode = "1";


    /**
     * Leaves enableSubPoi false, so applySubPoiMode never applies and applyFirstPoi can.
     */
    public PoiSelector() {
    }

    /**
     * @param enableSubPoi 是否启用子POI
     */
    public PoiSelector(boolean enableSubPoi) {
        this.enableSubPoi = enableSubPoi;
    }

    /**
     * For either of the two listed type codes, with no enter node and at least one sub POI, copies
     * the first sub POI's lat, lng and poiId onto the address (its own title stays) and records a
     * tracking event.
     */
    private AddressInfo applyTerminalPoi(AddressInfo addressInfo) {
        // 指定类型且无enter节点时，使用第一个子点
        boolean isTrainOrAirport = "150104".equals(addressInfo.getTypeCode()) || "150105".equals(addressInfo.getTypeCode());
        if (isTrainOrAirport && addressInfo.getEnter() == null && addressInfo.getSubPois() != null && addressInfo.getSubPois().size() > 0) {
            AddressInfo nearestSubPoi = addressInfo.getSubPois().get(0);
            addressInfo.setLat(nearestSubPoi.getLat());
            addressInfo.setLng(nearestSubPoi.getLng());
            addressInfo.setPoiId(nearestSubPoi.getPoiId());
            TrackUtil2.trackEvent("F000067");
            return addressInfo;
        }

        return null;
    }

    private AddressInfo applySubPoiMode(AddressInfo addressInfo) {
        boolean hasSubPoi = addressInfo.getSubPois() != null && addressInfo.getSubPois().size() > 0;
        // Once sub POIs are enabled and present, this returns the address even in mode "1" where
        // nothing changes, so applyFirstPoi is not reached.
        if (enableSubPoi && hasSubPoi) {
            if ("2".equals(poiMode)) {
                //模式2：使用第一个子点的坐标和poiId
                AddressInfo nearestSubPoi = addressInfo.getSubPois().get(0);
                addressInfo.setLat(nearestSubPoi.getLat());
                addressInfo.setLng(nearestSubPoi.getLng());
                addressInfo.setPoiId(nearestSubPoi.getPoiId());
            } else if ("3".equals(poiMode)) {
                //模式3：清空poiId
                addressInfo.setPoiId(null);
            }
            return addressInfo;
        }

        return null;
    }

    private AddressInfo applyFirstPoi(AddressInfo addressInfo) {
        AddressInfo firstPoiAddr = null;

        if (!CollectionUtils.isEmpty(addressInfo.getSubPois())) {
            firstPoiAddr = addressInfo.getSubPois().get(0);
        }

        // The switch is read from remote config on every call.
        JSONObject config = ConfigManager.getConfig("caocao_search_use_firstpoi");
        boolean isUseFirstPoi = config.getBooleanValue("isOpen");

        // Returns the sub POI object itself rather than the parent, and only when sub POIs are
        // disabled for this instance.
        if (!enableSubPoi && isUseFirstPoi && firstPoiAddr != null && firstPoiAddr.getTitle() != null) {
            // 首个子点名称以“门”结尾时直接使用该子点
            if (firstPoiAddr.getTitle().endsWith("门") || firstPoiAddr.getTitle().endsWith("门)")) {
                TrackUtil2.trackEventWithExtra("F5773014", null);
                return firstPoiAddr;
            }
        }

        return null;
    }

    /**
     * 设置POI模式
     *
     * @param poiMode 模式
     */
    public static void setPoiMode(String poiMode) {
        // Static, so it changes the mode for every PoiSelector at once.
        PoiSelector.poiMode = poiMode;
    }

    public AddressInfo selectPoi(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return null;
        }

        AddressInfo result = applyTerminalPoi(addressInfo);
        if (result != null) {
            return result;
        }

        result = applySubPoiMode(addressInfo);
        if (result != null) {
            return result;
        }

        result = applyFirstPoi(addressInfo);
        if (result != null) {
            return result;
        }

        return addressInfo;
    }

    public AddressInfo selectPoiForOrder(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return null;
        }

        AddressInfo result = applyTerminalPoi(addressInfo);
        if (result != null) {
            return result;
        }

        // Orders use SubPoiSelector's choice instead of the mode and first-POI rules.
        result = SubPoiSelector.selectNearestSubPoi(addressInfo);
        if (result != null) {
            return result;
        }

        return addressInfo;
    }
}
