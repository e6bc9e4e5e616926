/*
 * Builds the form of an aggregated call by copying the start and end addresses from the call
 * parameters into a new CallCarParams. It then adds the fixed call markers and the current time,
 * and attaches the rider, the chosen service types, the seat count and the extra settings
 * serialised with fastjson.
 */
package cn.belvivo.poly.product.confirm;

import android.text.TextUtils;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.poly.model.CallCarParams;
import cn.belvivo.poly.model.CallExtraInfo;
import cn.belvivo.poly.model.CallParams;

import com.alibaba.fastjson.JSON;

/**
 * The form of an aggregated call: the trip's two places, the rider (when another person rides),
 * the chosen platforms' estimates as JSON, the seats and the call's extra settings.
 */
final class CallCarParamsBuilder {

    private CallCarParamsBuilder() {
    }

    static CallCarParams build(CallParams callParams, String callName, String callPhone, String callServiceTypesJson,
                               int seatCount, CallExtraInfo extraInfo) {
        CallCarParams params = new CallCarParams();
        AddressInfo start = callParams.getStartAddress();
        AddressInfo end = callParams.getEndAddress();
        // A null start or end leaves its fields unset on the form; the start's city code also
        // fills the cost city.
        if (start != null) {
            params.setStartCityCode(start.getCityCode());
            params.setCostCity(start.getCityCode());
            params.setStartDistrictCode(start.getAdCode());
            params.setStartLoc(start.getTitle());
            params.setOrderStartLg(start.getLng());
            params.setOrderStartLt(start.getLat());
            params.setOrderStartPoiId(start.getPoiId());
        }
        if (end != null) {
            params.setEndCityCode(end.getCityCode());
            params.setEndDistrictCode(end.getAdCode());
            params.setEndLoc(end.getTitle());
            params.setOrderEndLg(end.getLng());
            params.setOrderEndLt(end.getLat());
            params.setOrderEndPoiId(end.getPoiId());
        }
        params.setDemandOrigin("aggregationCall");
        params.setTerminalType("special");
        params.setOrigin(1);
        params.setMpType(1);
        // The use time is the moment the form is built, in epoch milliseconds, so a form sent
        // again later keeps this time.
        params.setUseTime(System.currentTimeMillis());
        // The rider's name, tel and demand label 2 are set only when a phone is given; the name is
        // copied as it is, even when it is null or empty.
        if (!TextUtils.isEmpty(callPhone)) {
            params.setWhoName(callName);
            params.setWhoTel(callPhone);
            params.setDemandLabels(2);
        }
        params.setCallServiceTypesJson(callServiceTypesJson);
        params.setCountPerson(seatCount);
        // A null extra info leaves extInfo null rather than setting it to JSON text.
        params.setExtInfo(extraInfo == null ? null : JSON.toJSONString(extraInfo));
        return params;
    }
}
