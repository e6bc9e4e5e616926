/*
 * Turns a prepay error payload into the prepay flow. It parses errorObj as a JSON string and reads
 * its "errorData" field into CarePrePayInfo. It then copies the amounts, demand number and title
 * into a PrepayConfig, adds environment URLs, the city code and the user id, and starts
 * PrepayManager from the given fragment. It returns the parsed info when the flow starts and null
 * otherwise.
 */
package cn.belvivo.care.util;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.PrepayManager;

import cn.belvivo.care.model.CarePrePayInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 预付款
 */
public class PrepayHelper {
    //新预付款弹框
    public static CarePrePayInfo startPrepay(BaseFragment baseFragment, Object errorObj) {
        // Non-string input, including null, returns null at once.
        if (!(errorObj instanceof String)) {
            return null;
        }
        CarePrePayInfo errorData = null;
        try {
            JSONObject jsonObj = JSON.parseObject((String) errorObj);
            String errorDataStr = null;
            if (jsonObj != null) {
                errorDataStr = jsonObj.getString("errorData");
                if (errorDataStr != null) {
                    errorData = JSON.parseObject(errorDataStr, CarePrePayInfo.class);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is mapped to null here; any other exception thrown while parsing
            // propagates to the caller.
            errorData = null;
        }
        // A missing "errorData" field, a JSON null or a parse failure all end here without
        // starting any screen.
        if (errorData == null) {
            return null;
        }
        final PrepayConfig prepayConfig = new PrepayConfig();
        prepayConfig.setAdvanceAmount(errorData.getPrepayMoney());
        prepayConfig.setAvailableAmount(errorData.getPreAccountAvailableMoney());
        prepayConfig.setPayAmount(errorData.getPreEstimateMaxMoney());
        prepayConfig.setBaseCapUrl(EnvHelper.getBaseCap());
        prepayConfig.setCityCode(AppSettings.getBestCityCode());
        prepayConfig.setUserNo(UserPrefs.getUser().getId());
        prepayConfig.setBizAttach(errorData.getBizAttach());
        prepayConfig.setDemandNo(errorData.getDemandNo());
        prepayConfig.setOldMode(true);
        prepayConfig.setPrepayTitle(errorData.getMainTitle());
        prepayConfig.setBaseH5(EnvHelper.getBaseH5());
        PrepayManager.startPrepayFromFragment(baseFragment, prepayConfig);
        return errorData;
    }
}
