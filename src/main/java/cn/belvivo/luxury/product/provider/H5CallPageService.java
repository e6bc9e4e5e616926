/*
 * Router service that turns the parameters of an H5 call request into a call-page result. init
 * caches the success and error messages from the context, and request later returns them inside
 * its results. request gets a JSON object through H5CallHelper.getParams and builds the start and
 * end addresses with the two parse methods. When both addresses parse, it wraps them with the
 * order type and use time into CallParams and then into a CallPageResult, with code 0. When either
 * address fails, it returns code 10001 with the error message and no payload, and when there is no
 * JSON it returns null.
 */
package cn.belvivo.luxury.product.provider;

import android.content.Context;
import android.text.TextUtils;

import app.luxury.core.Strings;
import app.luxury.core.home.main.call.CallPageResult;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.h5call.H5CallHelper;
import cn.belvivo.luxury.model.CallParams;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Map;

@Route(path = "/luxury/h5CallPage",name = "返回叫车页面路由服务")
public class H5CallPageService extends UXService {

    /**
     * Both messages start as empty strings and stay that way if init never runs or gets a null
     * context.
     */
    private String okMessage  = "";
    private String errorMessage = "";

    @Override
    public void init(Context context) {
        if(context != null){
            okMessage = context.getString(Strings.common_travel_h5_call_ok);
            errorMessage = context.getString(Strings.common_travel_h5_call_params_err);
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // 从参数中解析起终点地址，组装叫车参数返回
        JSONObject jsonObject = H5CallHelper.getParams(params);
        // A null JSON object skips result building entirely, so the caller receives null rather
        // than an error result.
        if(jsonObject != null){
            AddressInfo start = parseStartAddress(jsonObject);
            AddressInfo end = parseEndAddress(jsonObject);
            if(start != null && end != null){
                CallParams callParams = new CallParams();
                callParams.setStartAddress(start);
                callParams.setEndAddress(end);
                // fastjson's getIntValue gives 0 when the key is absent.
                int oderType = jsonObject.getIntValue("orderType");
                callParams.setOrderType(oderType);
                // A missing useTime reads as 0, which becomes the epoch date in the call params.
                long useTime = jsonObject.getLongValue("useTime");
                callParams.setUseTime(new Date(useTime));
                CallPageResult callPageResult = CallPageResult.from(callParams);
                return H5CallHelper.createResult(0, okMessage, callPageResult);
            } else{
                // Reached when either parser returned null, for example because the end city code
                // was empty or a coordinate failed to parse.
                return H5CallHelper.createResult(10001,errorMessage,null);
            }
        }
        return null;
    }



    /**
     * Builds the origin from the start* and orderStart* keys. The location name, city code,
     * longitude and latitude must all be non-empty, or the method returns null. District, district
     * code and POI id are optional and may stay null.
     */
    private AddressInfo parseStartAddress(JSONObject jsonObject){
        String startLocation = jsonObject.getString("startLoc");
        String district = jsonObject.getString("startDistrict");
        String districtCode = jsonObject.getString("startDistrictCode");
        String cityCode = jsonObject.getString("startCityCode");
        String startLng = jsonObject.getString("orderStartLg");
        String startLat = jsonObject.getString("orderStartLt");
        String startPoiId = jsonObject.getString("orderStartPoiId");
        if(TextUtils.isEmpty(startLocation) || TextUtils.isEmpty(cityCode)
                || TextUtils.isEmpty(startLng) || TextUtils.isEmpty(startLat)){
            return null;
        }
        AddressInfo start = new AddressInfo();
        // Title and address both take the same location text.
        start.setTitle(startLocation);
        start.setAddress(startLocation);
        start.setAdName(district);
        start.setAdCode(districtCode);
        start.setCityCode(cityCode);
        start.setPoiId(startPoiId);
        // Coordinates arrive as strings, so "31.23" parses to 31.23, but "31,23" throws
        // NumberFormatException and the whole address is rejected.
        try {
            start.setLat(Double.parseDouble(startLat));
            start.setLng(Double.parseDouble(startLng));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return start;

    }
    /**
     * Same rules as parseStartAddress, applied to the end* and orderEnd* keys; a null from either
     * parser makes request answer with code 10001.
     */
    private AddressInfo parseEndAddress(JSONObject jsonObject){
        String endLocation = jsonObject.getString("endLoc");
        String district = jsonObject.getString("endDistrict");
        String districtCode = jsonObject.getString("endDistrictCode");
        String cityCode = jsonObject.getString("endCityCode");
        String endLon = jsonObject.getString("orderEndLg");
        String endLat = jsonObject.getString("orderEndLt");
        String endPoiId = jsonObject.getString("orderEndPoiId");
        if(TextUtils.isEmpty(endLocation) || TextUtils.isEmpty(cityCode)
                || TextUtils.isEmpty(endLon) || TextUtils.isEmpty(endLat)){
            return null;
        }
        AddressInfo end= new AddressInfo();
        end.setTitle(endLocation);
        end.setAddress(endLocation);
        end.setAdName(district);
        end.setAdCode(districtCode);
        end.setCityCode(cityCode);
        end.setPoiId(endPoiId);
        try {
            end.setLat(Double.parseDouble(endLat));
            end.setLng(Double.parseDouble(endLon));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return end;
    }
}
