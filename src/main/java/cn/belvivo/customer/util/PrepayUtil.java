/*
 * Turns a server error payload into a prepayment flow. The payload is a JSON string whose
 * "errorData" field is itself a JSON string describing a PrePayInfo. Both methods unwrap it the
 * same way and fill a PrepayConfig from that info plus the environment URLs, the city code and the
 * current user id. They then start the prepay screen from the given fragment and return the parsed
 * info. The bind-free variant also sets a bind-free flag and uses PrepayManagerV2.
 */
package cn.belvivo.customer.util;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.PrepayManagerV2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.customer.model.PrePayInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PrepayUtil {

    /**
     * Returns null, and starts nothing, in three cases: errorData is not a String, it has no
     * "errorData" field, or that field parses to null.
     */
    public static PrePayInfo prepayFromErrorData(BaseFragment baseFragment, Object errorData, int orderType) {
        if (!(errorData instanceof String)) {
            return null;
        }
        // The payload is parsed twice: the outer object only carries the inner payload as a string
        // field, which is then parsed again into PrePayInfo.
        JSONObject jsObj = JSON.parseObject((String) errorData);
        String errorDataStr = jsObj != null ? jsObj.getString("errorData") : null;
        PrePayInfo prePayInfo = errorDataStr != null ? JSON.parseObject(errorDataStr, PrePayInfo.class) : null;

        if (prePayInfo == null) {
            return null;
        }

        String baseWallet = EnvHelper.getBaseCap();
        String cityCode = AppSettings.getBestCityCode();

        //组装预付配置
        PrepayConfig config = new PrepayConfig();
        // Amount mapping: prepay money becomes the advance amount, the prepaid account's available
        // money becomes the available amount, and the estimated maximum becomes the amount to pay.
        config.setAdvanceAmount(prePayInfo.getPrepayMoney());
        config.setAvailableAmount(prePayInfo.getPreAccountAvailableMoney());
        config.setPayAmount(prePayInfo.getPreEstimateMaxMoney());
        config.setBaseCapUrl(baseWallet);
        config.setCityCode(cityCode);
        // getUser() is dereferenced directly, so this step needs a current user to be present.
        config.setUserNo(UserPrefs.getUser().getId());
        config.setBizAttach(prePayInfo.getBizAttach());
        config.setDemandNo(prePayInfo.getDemandNo());
        // The order type travels as its decimal string, so 3 becomes "3".
        config.setOrderType(String.valueOf(orderType));
        config.setPrepayTitle(prePayInfo.getMainTitle());
        config.setBaseH5(EnvHelper.getBaseH5());
        PrepayManager.startPrepayFromFragment(baseFragment, config);
        return prePayInfo;
    }

    // 是否可以开通免密
    public static PrePayInfo prepayWithBindFree(BaseFragment baseFragment, Object errorData, int orderType, boolean isBindFree) {
        // Uses the same null rules and the same config fields as prepayFromErrorData. In addition,
        // isBindFree is passed to the config as the support-bind-free flag.
        if (!(errorData instanceof String)) {
            return null;
        }
        JSONObject jsObj = JSON.parseObject((String) errorData);
        String errorDataStr = jsObj != null ? jsObj.getString("errorData") : null;
        PrePayInfo prePayInfo = errorDataStr != null ? JSON.parseObject(errorDataStr, PrePayInfo.class) : null;

        if (prePayInfo == null) {
            return null;
        }

        String baseWallet = EnvHelper.getBaseCap();
        String cityCode = AppSettings.getBestCityCode();

        //组装预付配置
        PrepayConfig config = new PrepayConfig();
        config.setAdvanceAmount(prePayInfo.getPrepayMoney());
        config.setAvailableAmount(prePayInfo.getPreAccountAvailableMoney());
        config.setPayAmount(prePayInfo.getPreEstimateMaxMoney());
        config.setBaseCapUrl(baseWallet);
        config.setCityCode(cityCode);
        config.setUserNo(UserPrefs.getUser().getId());
        config.setBizAttach(prePayInfo.getBizAttach());
        config.setDemandNo(prePayInfo.getDemandNo());
        config.setOrderType(String.valueOf(orderType));
        config.setPrepayTitle(prePayInfo.getMainTitle());
        config.setBaseH5(EnvHelper.getBaseH5());
        //可开通免密
        config.setSupportBindFree(isBindFree);
        // Launches through PrepayManagerV2 rather than PrepayManager.
        PrepayManagerV2.startPrepayFromFragment(baseFragment, config);
        return prePayInfo;
    }

}
