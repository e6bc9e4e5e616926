/*
 * Replaces a searched address's POI id with the id of its nearest sub-POI, when a remote config
 * switch allows it and the current location fix is accurate enough. The sub-POIs are filtered by
 * title, then by straight-line distance from the address centre against a configured gap, and the
 * closest remaining one is chosen. On success the passed AddressInfo itself is changed and
 * returned, and a replacement event is tracked. Every other outcome, including a thrown error,
 * returns null and leaves the address unchanged.
 */
package cn.belvivo.common.travel.util

import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.log.Logger3
import belvivo.sdk.map.cmap.map.CCMap
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.sqlDTO.AddressInfo
import java.util.ArrayList

/**
 * @Description:   关键字搜索，优化poi为AOI的最近的那一个
 *
 */
object SubPoiSelector {


    @JvmStatic
    fun selectNearestSubPoi(addressInfo: AddressInfo): AddressInfo? {
        val tag = "SearchAddressPoiUtil"
        try {
            if (addressInfo.subPois.isNullOrEmpty()) return null
            val optimizeConfigObj = ConfigManager.getConfigValue("search_optimize_config")
            // A missing or empty config means the feature is off.
            if (optimizeConfigObj.innerMap == null || optimizeConfigObj.innerMap.isEmpty()) return null
            val isOpen = optimizeConfigObj.getBooleanValue("isOpen")
            //总开关关闭则不需要执行此逻辑
            if (!isOpen) return null
            val configAcc = optimizeConfigObj.getIntValue("acc")
            //当前精度大于配置的精度，则不做
            val currentAcc = AppSettings.getCurrentLocation().accuracy
            // Only a strictly larger value is rejected. With config acc 50, a fix of 30 or 50
            // continues, while 80 is logged and skipped.
            if (!(currentAcc > configAcc)) {
                // Titles containing these words, or starting with these prefixes, are dropped
                // before any distance check.
                val filteredSubPois = addressInfo.subPois.filterNot { poi ->
                    poi.title.let { title ->
                        title.contains("停车场") || title.contains("弄") || title.contains("停车点") ||
                                title.startsWith("急诊") || title.startsWith("门诊") || title.startsWith(
                            "充电站"
                        )
                    }
                }
                if (filteredSubPois.isEmpty()) return null
                val configGap = optimizeConfigObj.getIntValue("gap")

                val filterDistancePoiList = ArrayList<AddressInfo>()
                filteredSubPois.forEach { subPoi ->
                    val distance =
                        CCMap.getInstance().createMapUtils()
                            .calculateLineDistance(addressInfo.center, subPoi.center)
                    Logger3.i(tag, "subPoi item distance = $distance, title = ${subPoi.title}")
                    // The distance must be strictly less than the gap. With gap 200, a sub-POI at
                    // distance 150 is kept and one at 200 is dropped.
                    if (configGap > distance) {
                        filterDistancePoiList.add(subPoi)
                    }
                }
                if (filterDistancePoiList.isEmpty()) return null
                // 取距离最近的一个
                return filterDistancePoiList
                    .minByOrNull { poi ->
                        CCMap.getInstance().createMapUtils()
                            .calculateLineDistance(addressInfo.center, poi.center)
                    }
                    ?.let { nearestPoi ->
                        Logger3.i(
                            tag,
                            "subPoi id = ${nearestPoi.poiId}, title = ${nearestPoi.title}"
                        )
                        trackPoiReplace(addressInfo.poiId, nearestPoi.poiId)
                        // Only the id is replaced; the title, centre and other fields still
                        // describe the original address.
                        addressInfo.poiId = nearestPoi.poiId
                        return addressInfo
                    }
            } else {
                Logger3.i(tag, "current accuracy = $currentAcc, too large")
            }
        } catch (e: Throwable) {
            Logger3.e(tag, "error = ${e.message}")
            return null
        }
        return null
    }


    /**
     * Null or empty ids are left out of the event params instead of being sent as blanks.
     */
    private fun trackPoiReplace(oldPoiId: String?, newPoiId: String?) {
        val param = hashMapOf<String, String>()
        if (!oldPoiId.isNullOrEmpty()) {
            param["param1"] = oldPoiId
        }
        if (!newPoiId.isNullOrEmpty()) {
            param["param2"] = newPoiId
        }
        TrackUtil2.trackEvent("F6006035", null, param)
    }
}
