/*
 * Turns the JSON parameters of a router request into `DispatchParams` and opens a dispatch page
 * from the host fragment. The start, end and middle addresses are each copied only when present.
 * The order fields are then copied and decide which dispatch page opens and whether it replaces
 * the current fragment. Nothing opens without a fragment or without `orderInfo`. The request
 * always returns a default result.
 */
package cn.belvivo.customer.provider;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 派单页面跳转服务
 */
@Route(
        path = "/special/dispatchJump",
        name = "派单页面跳转"
)
public class DispatchJumpService extends UXService {

    /**
     * Needs no setup, since all input comes from the request parameters.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        startDispatchPage(params);
        return new ServiceResult();
    }

    private void startDispatchPage(Map<String, Object> params) {
        BaseFragment baseFragment = (BaseFragment) params.get("fragment");
        if (baseFragment == null) {
            return;
        }

        JSONObject orderInfo = (JSONObject) params.get("orderInfo");
        JSONObject startAddress = (JSONObject) params.get("startAddress");
        JSONObject endAddress = (JSONObject) params.get("endAddress");
        JSONObject midAddress = (JSONObject) params.get("midAddress");

        // Each address is built only when its JSON object is present. Otherwise null is stored.
        // Missing `lat`/`lng` keys become 0.0.
        DispatchParams.Address startAddressInfo = null;
        if (startAddress != null) {
            startAddressInfo = new DispatchParams.Address();
            startAddressInfo.setCityCode(startAddress.getString("cityCode"));
            startAddressInfo.setLat(startAddress.getDoubleValue("lat"));
            startAddressInfo.setLng(startAddress.getDoubleValue("lng"));
            startAddressInfo.setAddress(startAddress.getString("address"));
        }

        DispatchParams.Address endAddressInfo = null;
        if (endAddress != null) {
            endAddressInfo = new DispatchParams.Address();
            endAddressInfo.setCityCode(endAddress.getString("cityCode"));
            endAddressInfo.setLat(endAddress.getDoubleValue("lat"));
            endAddressInfo.setLng(endAddress.getDoubleValue("lng"));
            endAddressInfo.setAddress(endAddress.getString("address"));
        }

        DispatchParams.Address midAddressInfo = null;
        if (midAddress != null) {
            midAddressInfo = new DispatchParams.Address();
            midAddressInfo.setCityCode(midAddress.getString("cityCode"));
            midAddressInfo.setLat(midAddress.getDoubleValue("lat"));
            midAddressInfo.setLng(midAddress.getDoubleValue("lng"));
            midAddressInfo.setAddress(midAddress.getString("address"));
        }

        DispatchParams dispatchParams = new DispatchParams();
        dispatchParams.setStartAddress(startAddressInfo);
        dispatchParams.setEndAddress(endAddressInfo);
        dispatchParams.setMidAddress(midAddressInfo);

        // When `orderInfo` is null, the params are built but no page is opened.
        if (orderInfo != null) {
            // A missing flag reads as false, which pushes the new page instead of replacing the
            // current one.
            boolean isPopSelf = orderInfo.getBooleanValue("isPopSelf");
            dispatchParams.setDemandNo(orderInfo.getString("demandNo"));
            dispatchParams.setOrderNo(orderInfo.getString("orderNo"));
            dispatchParams.setOrderType(orderInfo.getIntValue("orderType"));
            dispatchParams.setForOtherCall(orderInfo.getBooleanValue("forOtherCall"));
            dispatchParams.setCountPerson(orderInfo.getIntValue("countPerson"));
            dispatchParams.setServiceType(orderInfo.getIntValue("serviceType"));
            dispatchParams.setWhoTel(orderInfo.getString("whoTel"));

            // Order type 1 opens the customer dispatch page. Any other value, including 0 from a
            // missing key, opens the predict dispatch page.
            if (dispatchParams.getOrderType() == 1) {
                CustomerDispatchOrderFragment dispatchOrderFragment = CustomerDispatchOrderFragment.newInstance(dispatchParams);
                // `startWithPop` replaces the current fragment, while `start` pushes above it.
                if (isPopSelf) {
                    baseFragment.startWithPop(dispatchOrderFragment);
                } else {
                    baseFragment.start(dispatchOrderFragment);
                }
            } else {
                PredictDispatchOrderFragment predictDispatchOrderFragment = PredictDispatchOrderFragment.newInstance(dispatchParams);
                if (isPopSelf) {
                    baseFragment.startWithPop(predictDispatchOrderFragment);
                } else {
                    baseFragment.start(predictDispatchOrderFragment);
                }
            }
        }
    }

}
