/*
 * Builds string-to-string parameter maps, either positionally from varargs or from an ad's fields
 * plus a diamond count.
 */
package cn.belvivo.rideshare.utils;

import cn.belvivo.common.DTO.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    /**
     * Keys are 1-based and positional, so ("a", "b") gives {param1=a, param2=b}. No arguments
     * gives an empty map, and null values are kept.
     */
    public static HashMap<String, String> buildParamMap(String... params) {
        HashMap<String, String> paramMap = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            paramMap.put("param" + (i + 1), params[i]);
        }
        return paramMap;
    }

    public static Map<String, String> buildAdParams(AdInfo adInfo, int diamondNum) {
        Map<String, String> adParamsMap = new HashMap<>();
        // A null adInfo yields an empty map rather than null.
        if (adInfo != null) {
            // Numeric ids become strings by concatenation, so the same position id is stored under
            // both "advertisement" and "positionId". The city and position values are copied as is
            // and may be null.
            adParamsMap.put("advertisement", adInfo.getPositionId() + "");
            adParamsMap.put("city", adInfo.getCityCode());
            adParamsMap.put("positionCode", adInfo.getPosition());

            adParamsMap.put("campaignsId", adInfo.getCampaignsId() + "");
            adParamsMap.put("positionId", adInfo.getPositionId() + "");
            adParamsMap.put("BizId", "16"); //拼车 BizId 传 16
            adParamsMap.put("ad_home_diamond", diamondNum + "");
        }
        return adParamsMap;
    }
}
