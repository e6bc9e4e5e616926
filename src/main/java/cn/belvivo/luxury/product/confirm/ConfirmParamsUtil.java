package cn.belvivo.luxury.product.confirm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.luxury.model.CallCarParams;
import cn.belvivo.luxury.model.CallParams;
import cn.belvivo.luxury.model.EstimateInfo;

/**
 * Builds what the luxury confirm page sends: the call from the trip and the chosen estimate, and
 * the dispatch page's parameters from the call.
 */
public final class ConfirmParamsUtil {

    private ConfirmParamsUtil() {
    }

    /** The estimate of a price card (its channel and car type), or null. */
    public static EstimateInfo findEstimate(int orderChannel, int serviceType, List<EstimateInfo> estimates) {
        if (estimates == null) {
            return null;
        }
        for (EstimateInfo info : estimates) {
            if (info != null && info.getServiceType() == serviceType
                    && String.valueOf(orderChannel).equals(info.getOrderChannel())) {
                return info;
            }
        }
        return null;
    }

    /**
     * The car type called, as the call's callServiceTypesJson: its channel and estimate, with the
     * car type at the price estimated and the riders counted. Null without an estimate.
     */
    public static String buildPriceText(EstimateInfo info, float estimatePrice, int passengerCount) {
        if (info == null) {
            return null;
        }
        JSONObject type = new JSONObject(true);
        type.put("serviceType", info.getServiceType());
        type.put("estimatePrice", info.getEstimatePrice());
        type.put("countPerson", Math.max(1, passengerCount));
        JSONArray types = new JSONArray();
        types.add(type);
        JSONObject channel = new JSONObject(true);
        channel.put("bizType", info.getBizType());
        channel.put("orderChannel", info.getOrderChannel());
        channel.put("estimateId", info.getEstimateId());
        channel.put("callServiceTypes", types);
        JSONArray channels = new JSONArray();
        channels.add(channel);
        return channels.toJSONString();
    }

    public static CallCarParams buildCallCarParams(CallParams callParams, String callName, String phoneNum, String price, String extInfo) {
        CallCarParams params = new CallCarParams();
        params.setStartAddress(callParams.getStartAddress());
        params.setEndAddress(callParams.getEndAddress());
        params.setOrderType(callParams.getOrderType());
        params.setUseTime(callParams.getUseTime());
        params.setRentDuring(callParams.getRentDuring());
        params.setWhoName(callName);
        params.setWhoTel(phoneNum);
        params.setCallServiceTypesJson(price);
        params.setExtInfo(extInfo);
        return params;
    }

    /** What the dispatch page waits with: the demand, its order, the trip and the rider's phone. */
    public static DispatchParams buildDispatchParams(CallCarParams params, String phoneNum) {
        DispatchParams dispatch = new DispatchParams();
        dispatch.setForm(1);
        dispatch.setSource("confirm");
        dispatch.setDemandNo(params.getDemandNo());
        dispatch.setOrderNo(params.getOrderNo());
        dispatch.setOrderType(params.getOrderType());
        dispatch.setStartAddress(toAddress(params.getStartAddress()));
        dispatch.setEndAddress(toAddress(params.getEndAddress()));
        dispatch.setForOtherCall(!TextUtils.isEmpty(phoneNum));
        dispatch.setWhoTel(phoneNum);
        dispatch.setBeginTime(System.currentTimeMillis());
        return dispatch;
    }

    private static DispatchParams.Address toAddress(AddressInfo info) {
        if (info == null) {
            return null;
        }
        DispatchParams.Address address = new DispatchParams.Address();
        address.setCityCode(info.getCityCode());
        address.setLat(info.getLat());
        address.setLng(info.getLng());
        address.setAddress(info.getAddress());
        address.setName(info.getTitle());
        return address;
    }
}
