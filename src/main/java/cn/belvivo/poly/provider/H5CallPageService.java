/*
 * Turns parameters from a web-page call into a PolyConfirmFragment for a ride request. request()
 * takes a JSON object out of the parameter map with H5CallHelper and builds start and end
 * AddressInfo objects from prefixed keys. On success it wraps a fragment carrying both addresses
 * in a result with code 0. init() loads the success and error texts from string resources; until
 * it runs with a context, both messages stay empty.
 */
package cn.belvivo.poly.provider;

import android.content.Context;
import android.text.TextUtils;

import module.poly.res.R;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.h5call.H5CallHelper;
import cn.belvivo.poly.model.CallParams;
import cn.belvivo.poly.product.confirm.PolyConfirmFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Route(name = "返回叫车页面路由服务", path = "/poly/h5CallPage")
public class H5CallPageService extends UXService {
    private String successMessage = "";
    private String paramsErrorMessage = "";

    @Override
    public UXServiceResult request(Map<String, Object> param) {
        JSONObject jsonObject = H5CallHelper.getParams(param);
        // No JSON parameters gives a null result rather than an error code, unlike the
        // missing-address case below.
        if (jsonObject == null) {
            return null;
        }
        AddressInfo start = parseStartAddress(jsonObject);
        AddressInfo end = parseEndAddress(jsonObject);
        // Both addresses must parse; one failure is enough for code 10001, and the message does
        // not say which side failed.
        if (start == null || end == null) {
            return H5CallHelper.createResult(10001, paramsErrorMessage, null);
        }
        CallParams callParams = new CallParams();
        callParams.setStartAddress(start);
        callParams.setEndAddress(end);
        PolyConfirmFragment fragment = PolyConfirmFragment.newInstance(callParams);
        return H5CallHelper.createResult(0, successMessage, fragment);
    }

    /**
     * Reads startLoc, startDistrict, startDistrictCode, startCityCode, orderStartLg (longitude),
     * orderStartLt (latitude) and orderStartPoiId. Location, city code and both coordinates must
     * be non-empty. District, district code and POI id may be absent and are stored as null.
     * fastjson's getString also turns a non-string value, such as a numeric coordinate, into its
     * text.
     */
    private AddressInfo parseStartAddress(JSONObject jsonObject) {
        String startLoc = jsonObject.getString("startLoc");
        String startDistrict = jsonObject.getString("startDistrict");
        String startDistrictCode = jsonObject.getString("startDistrictCode");
        String startCityCode = jsonObject.getString("startCityCode");
        String orderStartLg = jsonObject.getString("orderStartLg");
        String orderStartLt = jsonObject.getString("orderStartLt");
        String orderStartPoiId = jsonObject.getString("orderStartPoiId");
        if (TextUtils.isEmpty(startLoc)) {
            return null;
        }
        if (TextUtils.isEmpty(startCityCode)) {
            return null;
        }
        if (TextUtils.isEmpty(orderStartLg)) {
            return null;
        }
        if (TextUtils.isEmpty(orderStartLt)) {
            return null;
        }
        AddressInfo startAddress = new AddressInfo();
        // The one location string serves as both title and address.
        startAddress.setTitle(startLoc);
        startAddress.setAddress(startLoc);
        startAddress.setAdName(startDistrict);
        startAddress.setAdCode(startDistrictCode);
        startAddress.setCityCode(startCityCode);
        startAddress.setPoiId(orderStartPoiId);
        try {
            // A non-numeric coordinate such as "abc" throws NumberFormatException, which makes the
            // whole address null; "31.23" parses to 31.23.
            double lat = Double.parseDouble(orderStartLt);
            double lng = Double.parseDouble(orderStartLg);
            startAddress.setLat(lat);
            startAddress.setLng(lng);
            return startAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Applies the same required and optional rules as parseStartAddress to endLoc, endDistrict,
     * endDistrictCode, endCityCode, orderEndLg, orderEndLt and orderEndPoiId.
     */
    private AddressInfo parseEndAddress(JSONObject jsonObject) {
        String endLoc = jsonObject.getString("endLoc");
        String endDistrict = jsonObject.getString("endDistrict");
        String endDistrictCode = jsonObject.getString("endDistrictCode");
        String endCityCode = jsonObject.getString("endCityCode");
        String orderEndLg = jsonObject.getString("orderEndLg");
        String orderEndLt = jsonObject.getString("orderEndLt");
        String orderEndPoiId = jsonObject.getString("orderEndPoiId");
        if (TextUtils.isEmpty(endLoc)) {
            return null;
        }
        if (TextUtils.isEmpty(endCityCode)) {
            return null;
        }
        if (TextUtils.isEmpty(orderEndLg)) {
            return null;
        }
        if (TextUtils.isEmpty(orderEndLt)) {
            return null;
        }
        AddressInfo startAddress = new AddressInfo();
        startAddress.setTitle(endLoc);
        startAddress.setAddress(endLoc);
        startAddress.setAdName(endDistrict);
        startAddress.setAdCode(endDistrictCode);
        startAddress.setCityCode(endCityCode);
        startAddress.setPoiId(orderEndPoiId);
        try {
            double lat = Double.parseDouble(orderEndLt);
            double lng = Double.parseDouble(orderEndLg);
            startAddress.setLat(lat);
            startAddress.setLng(lng);
            return startAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void init(Context context) {
        // A null context leaves both messages empty, so results still carry their codes.
        if (context == null) {
            return;
        }
        successMessage = context.getString(R.string.common_travel_h5_call_ok);
        paramsErrorMessage = context.getString(R.string.common_travel_h5_call_params_err);
    }
}
