/*
 * Builds the cashier and activity-estimate requests, fills in client and device fields, and wraps
 * each PayApi observable in an ApiCall through toResult. The constructor creates the
 * Retrofit-backed PayApi for one base URL, and every request method goes through it.
 * requestPayChannels builds its form map by hand and drops optional or null values before sending.
 * The estimate methods pass fixed client values, the app version name and the device id as
 * separate form fields.
 */
package belvivo.sdk.payui.api;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class PayRequests {

    /**
     * Instance field, so each PayRequests keeps the api for its own base URL.
     */
    private PayApi payApi;

    public PayRequests(String baseUrl) {
        // RetrofitClient builds the PayApi for this base URL, so two instances with different URLs
        // send requests to different hosts.
        payApi = RetrofitClient.getInstance().create(baseUrl, PayApi.class);
    }

    private static <T> ApiCall<T> toResult(rx.Observable<T> api) {
        return ApiCall.from(api);
    }

    /**
     * 获取支付渠道列表
     */
    public ApiCall<BaseEntity<String>> requestPayChannels(String cashierBillNo, int bizLine, int terminalType, int tradeType, int payType, String appVersion, String deviceId, String subPayType, String useBalance) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cashierBillNo", cashierBillNo);
        paramMap.put("bizLine", String.valueOf(bizLine));
        paramMap.put("terminalType", String.valueOf(terminalType));
        paramMap.put("tradeType", String.valueOf(tradeType));
        paramMap.put("deviceType", "1");
        // payType is sent only when it is positive, so 0 or a negative value leaves the key out.
        if (payType > 0) {
            paramMap.put("payType", String.valueOf(payType));
        }
        paramMap.put("appVersion", appVersion);
        paramMap.put("clientType", "2");
        // With no deviceId from the caller, DeviceUtil supplies one; if that throws, the deviceId
        // key is left out and the request still goes ahead.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                paramMap.put("deviceId", DeviceUtil.getDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            paramMap.put("deviceId", deviceId);
        }
        paramMap.put("subPayType", subPayType);
        paramMap.put("cityCode", LocationHelper.getCityCode());

        // useBalance is sent only when it is non-empty.
        if (!TextUtils.isEmpty(useBalance)) {
            paramMap.put("useBalance", useBalance);
        }

        // 构建一个新的paramMap，去掉值为null的项
        Map<String, String> map = new HashMap<>();
        // Retrofit rejects a @FieldMap that holds a null value, so null entries are dropped here;
        // for example, a null cashierBillNo or a null city code from LocationHelper is simply not
        // sent.
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            String oKey = entry.getKey();
            Object oValue = entry.getValue();
            if (oValue != null) {
                map.put(oKey, (String) oValue);
            }
        }
        return toResult(payApi.getPayChannels(map));
    }

    /**
     * 主动查询渠道支付结果
     */
    public ApiCall<BaseEntity<String>> requestChannelPayResult(String cashierBillNo, int channelType, int tradeType) {
        return toResult(payApi.queryChannelPayResult(cashierBillNo, channelType, tradeType));
    }

    /**
     * 支付活动预估
     */
    public ApiCall<BaseEntity<String>> requestPayActivityEstimate(Context context, String subPayType, int tradeAmount, String orderNo, String cityCode, int payChannel) {
        // appType "ANDROID_C", channelType "1" and mobileType "android" are fixed, the version and
        // device id are looked up here, and payChannel is sent as text, so 3 becomes "3".
        return toResult(payApi.payActivityEstimate(subPayType, tradeAmount, "ANDROID_C", VersionUtils.getVersionName(context), "1", cityCode, DeviceUtil.getDeviceId(), "android", orderNo, payChannel + ""));
    }

    /**
     * 支付活动预估（bps）
     */
    public ApiCall<BaseEntity<String>> requestBpsPayActivityEstimate(Context context, String subPayType, int tradeAmount, String orderNo, String cityCode, int payChannel) {
        // Takes the same inputs and fixed values as requestPayActivityEstimate but calls the bps
        // endpoint.
        return toResult(payApi.bpsPayActivityEstimate(subPayType, tradeAmount, "ANDROID_C", VersionUtils.getVersionName(context), "1", cityCode, DeviceUtil.getDeviceId(), "android", orderNo, payChannel + ""));
    }
}
