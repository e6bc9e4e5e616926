/*
 * Fills a fresh CallCarParams from the trip's two ends, the user id from prefs, the current time
 * and the phone's last position, with optional extras as a JSON string. A missing end simply
 * leaves its fields unset, so the result may lack start or end data.
 */
package cn.belvivo.autodrive.module.confirm;

import cn.belvivo.autodrive.entrance.schumacher.CommonAddress;
import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.CallExtraInfo;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSON;

/**
 * Builds the call of a robotaxi from the trip the confirm page holds: the city and area of the
 * start, both ends, the rider's position (the start when the phone has no fix) and the extras.
 */
public class CallCarUtils {

    /**
     * callParams itself must be non-null, since its getters are called directly; start and end may
     * each be null.
     */
    public static CallCarParams getCallCarParams(CallParams callParams, String whoTel, CallExtraInfo extraInfo) {
        CallCarParams params = new CallCarParams();
        CommonAddress start = callParams.getStart();
        CommonAddress end = callParams.getEnd();
        params.setUid(AutoDrivePrefs.getUserId());
        params.setOrigin(1);
        // The use time is the moment of the call, in epoch milliseconds.
        params.setUseTime(System.currentTimeMillis());
        params.setWhoTel(whoTel);
        if (start != null) {
            // The start's city code fills both the cost city and the start city, and its city name
            // fills both name fields; the end contributes only its own city code.
            params.setCostCity(start.getCityCode());
            params.setStartCityCode(start.getCityCode());
            params.setCityName(start.getCityName());
            params.setChineseCityName(start.getCityName());
            params.setAreaId(start.getAreaId());
            params.setStartLoc(start.getTitle());
            params.setOrderStartLg(start.getLng());
            params.setOrderStartLt(start.getLat());
            params.setOrderStartPoiId(start.getPoiId());
        }
        if (end != null) {
            params.setEndCityCode(end.getCityCode());
            params.setEndLoc(end.getTitle());
            params.setOrderEndLg(end.getLng());
            params.setOrderEndLt(end.getLat());
            params.setOrderEndPoiId(end.getPoiId());
        }
        LocationInfo location = AppSettings.getCurrentLocation();
        // Prefers the phone's position; with none it falls back to the start, and with neither the
        // customer coordinates stay unset.
        if (location != null) {
            params.setCustomerLg(location.getLng());
            params.setCustomerLt(location.getLat());
        } else if (start != null) {
            params.setCustomerLg(start.getLng());
            params.setCustomerLt(start.getLat());
        }
        if (extraInfo != null) {
            // Extras are sent as one JSON string; null extras leave the field unset.
            params.setExtInfo(JSON.toJSONString(extraInfo));
        }
        return params;
    }
}
