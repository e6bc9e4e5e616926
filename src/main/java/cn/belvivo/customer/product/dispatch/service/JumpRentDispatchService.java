/*
 * Router service that turns string route parameters into a DispatchParams and opens the common
 * order detail page with it, naming /customer/rentDispatch as the inner page. Nothing happens
 * without a demandNo. Any exception, such as a malformed number, is printed and swallowed, and
 * every path returns an empty ServiceResult.
 */
package cn.belvivo.customer.product.dispatch.service;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.travel.model.DispatchParams;

import java.util.Map;

/**
 * 转到包车派单
 */
@Route(path = "/special/jumpRentDispatch", name = "跳转包车派单页路由")
public class JumpRentDispatchService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {

        try {
            // Each parameter is cast to String, so a non-String value throws inside the try and
            // stops the navigation.
            String demandNo = (String) parameter.get("demandNo");
            String startLat = (String) parameter.get("startLat");
            String startLng = (String) parameter.get("startLng");
            String startCityCode = (String) parameter.get("startCityCode");
            String startAddress = (String) parameter.get("startAddress");
            String orderType = (String) parameter.get("orderType");
            if (TextUtils.isEmpty(demandNo)) {
                return new ServiceResult();
            }
            DispatchParams dispatchParams = new DispatchParams();
            dispatchParams.setDemandNo(demandNo);

            // orderType is set only when non-empty; a value such as "abc" makes parseInt throw,
            // and the catch then skips the page.
            if (!TextUtils.isEmpty(orderType) && orderType != null) {
                dispatchParams.setOrderType(Integer.parseInt(orderType));
            }
            // The address text and city code are copied as given, even when null; only the
            // coordinates are parsed.
            DispatchParams.Address address = new DispatchParams.Address();
            address.setAddress(startAddress);
            // Latitude and longitude are parsed separately, so one coordinate can be set while the
            // other stays unset.
            if (!TextUtils.isEmpty(startLat) && startLat != null) {
                address.setLat(Double.parseDouble(startLat));
            }
            if (!TextUtils.isEmpty(startLng) && startLng != null) {
                address.setLng(Double.parseDouble(startLng));
            }
            address.setCityCode(startCityCode);
            dispatchParams.setStartAddress(address);
            // The page receives the params under the key dispatch_order_params, and it opens only
            // if every parse above succeeded.
            Router.buildPostcard("/commonTravel/orderRootDetail")
                    .withString("pageParamsKey", "dispatch_order_params")
                    .withSerializable("pageParamsValue", dispatchParams)
                    .withString("pagePath", "/customer/rentDispatch")
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }
}
