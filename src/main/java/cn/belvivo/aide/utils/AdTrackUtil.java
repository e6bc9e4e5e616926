/*
 * Adds an ad's city, position, campaign and type to the map that PageIdUtil.getPageParams returns,
 * and hands that same map back.
 */
package cn.belvivo.aide.utils;

import java.util.HashMap;

/**
 * The tracking parameters of an ad the home shows.
 */
public final class AdTrackUtil {

    private AdTrackUtil() {
    }

    public static HashMap<String, String> buildParams(String cityCode, String positionId, String campaignsId, String type) {
        HashMap<String, String> params = PageIdUtil.getPageParams();
        // A null city is stored as an empty string, while the other three values go in as given,
        // null included.
        params.put("cityCode", cityCode == null ? "" : cityCode);
        params.put("positionId", positionId);
        params.put("campaignsId", campaignsId);
        params.put("type", type);
        return params;
    }
}
