/*
 * Turns the JSON parameters of a router request into `CallParams` and opens the confirm-ride page.
 * `startConfirmPage` reads the host fragment, the order options, up to three addresses, flight
 * info and call-for-other details. It opens nothing when there is no fragment or no start address.
 * The page opens as a new routed page, by replacing the current fragment, or by pushing on top of
 * it.
 */
package cn.belvivo.customer.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.product.confirm.ConfirmFragment;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认用车页面跳转服务
 */
@Route(
        path = "/special/confirmJump",
        name = "确认用车页面跳转"
)
public class ConfirmJumpService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Returns a default result whether or not a page was opened.
        startConfirmPage(params);
        return new ServiceResult();
    }

    /**
     * Returns null for a null object. Missing `lat`/`lng` keys become 0.0 and missing string keys
     * become null. The `address` key is stored as the title.
     */
    private AddressInfo parseAddress(JSONObject address) {
        AddressInfo addressInfo = null;
        if (address != null) {
            addressInfo = new AddressInfo();
            addressInfo.setLat(address.getDoubleValue("lat"));
            addressInfo.setLng(address.getDoubleValue("lng"));
            addressInfo.setPoiId(address.getString("poiId"));
            addressInfo.setCityCode(address.getString("cityCode"));
            addressInfo.setCityName(address.getString("cityName"));
            addressInfo.setTitle(address.getString("address"));
            addressInfo.setAdCode(address.getString("adCode"));
            addressInfo.setAdName(address.getString("adName"));
        }

        return addressInfo;
    }

    private void startConfirmPage(Map<String, Object> params) {
        // The parameter casts are not guarded, so a value of the wrong type throws
        // `ClassCastException` to the caller.
        BaseFragment baseFragment = (BaseFragment) params.get("fragment");
        if (baseFragment == null) {
            return;
        }

        // `orderInfo` is dereferenced below without a null check, so any request that carries a
        // fragment must also carry `orderInfo`.
        JSONObject orderInfo = (JSONObject) params.get("orderInfo");
        JSONObject startAddress = (JSONObject) params.get("startAddress");
        JSONObject endAddress = (JSONObject) params.get("endAddress");
        JSONObject midAddress = (JSONObject) params.get("midAddress");
        JSONObject fltInfo = (JSONObject) params.get("fltInfo");
        JSONObject callForOther = (JSONObject) params.get("callForOther");

        AddressInfo startAddressInfo = parseAddress(startAddress);
        AddressInfo endAddressInfo = parseAddress(endAddress);
        AddressInfo midAddressInfo = parseAddress(midAddress);

        // A missing flag reads as false, so the default path pushes the confirm page on top.
        boolean isPopSelf = orderInfo.getBooleanValue("isPopSelf");
        boolean isNewPage = orderInfo.getBooleanValue("isNewPage");

        long useTime = orderInfo.getLongValue("useTime");
        String realistPic = orderInfo.getString("realistPic");
        String journeyCustomizesList = orderInfo.getString("journeyCustomizesList");
        String skinName = orderInfo.getString("skinName");

        // Without a start address, the method returns without opening anything or reporting an
        // error.
        if (startAddressInfo != null) {
            CallParams callParams = new CallParams();
            callParams.setJourneyCustomizesList(journeyCustomizesList);
            callParams.setRealisticPic(realistPic);
            callParams.setStartAddress(startAddressInfo);

            if (endAddressInfo != null) {
                callParams.setEndAddress(endAddressInfo);
            }
            // A middle stop takes the end slot and the real end moves to the last address. For
            // example, start A, mid B, end C gives end B and last C. A mid with no end sets the
            // last address to null.
            if (midAddressInfo != null) {
                callParams.setEndAddress(midAddressInfo);
                callParams.setLastAddress(endAddressInfo);
            }

            if (fltInfo != null) {
                FlightNoInfo flightNoInfo = new FlightNoInfo();
                flightNoInfo.setFlightDeptimeDate(fltInfo.getLongValue("fltTakeoffTime"));
                flightNoInfo.setFlightNo(fltInfo.getString("fltNo"));
                flightNoInfo.setFlightArrtimeDate(fltInfo.getLongValue("fltLandTime"));
                flightNoInfo.setFlightPlanTakeOffTime(fltInfo.getLongValue("flightPlanTakeOffTime"));
                flightNoInfo.setDeptCode(fltInfo.getString("deptCode"));
                flightNoInfo.settCode(fltInfo.getString("code"));
                callParams.setFlyInfo(flightNoInfo);
            }

            if (callForOther != null) {
                callParams.setWhoName(callForOther.getString("whoName"));
                callParams.setWhoTel(callForOther.getString("whoTel"));
                callParams.setCallPassengerFirst(callForOther.getBooleanValue("priorityContactWhoTel"));

                String leaveMsgForDriver = callForOther.getString("leaveMsgForDriver");
                if (!TextUtils.isEmpty(leaveMsgForDriver)) {
                    // A malformed message list is printed and skipped, leaving the leave messages
                    // unset, and the page still opens.
                    try {
                        List<String> leaveMsgList = JSON.parseArray(leaveMsgForDriver, String.class);
                        callParams.setLeaveMsgList(new ArrayList<String>(leaveMsgList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A missing `orderType` or `useTime` reads as 0.
            callParams.setOrderType(orderInfo.getIntValue("orderType"));
            callParams.setUseCarTime(useTime);
            callParams.setSkinName(skinName);

            // The fragment is built in every case, but only the two transaction branches use it.
            // The new-page path passes `callParams` by itself.
            ConfirmFragment confirmFragment = new ConfirmFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("call_car_params", callParams);
            confirmFragment.setArguments(arguments);
            // `isNewPage` takes precedence over `isPopSelf`. The routed path hands `callParams` to
            // the order root page under the key `call_car_params`, along with the target path of
            // the confirm page.
            if (isNewPage) {
                Router.buildPostcard("/commonTravel/orderRootDetail")
                        .withString("pageParamsKey", "call_car_params")
                        .withSerializable("pageParamsValue", callParams)
                        .withString("pagePath", "/special/confirmPage")
                        .navigation();
            } else if (isPopSelf) {
                // `startWithPop` replaces the current fragment, while `start` below pushes on top
                // of it. In both cases only the first and last animation slots are set and the
                // zeros leave the other two unanimated.
                baseFragment.extraTransaction()
                        .setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0,
                                R.anim.customer_fragment_alpha_out)
                        .startWithPop(confirmFragment);
            } else {
                baseFragment.extraTransaction()
                        .setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0,
                                R.anim.customer_fragment_alpha_out)
                        .start(confirmFragment);
            }
        }
    }

}
