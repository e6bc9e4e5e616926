package cn.belvivo.common.module.cityselect;

import android.text.TextUtils;

/**
 * City codes as the settings keep them.
 */
public class CityCodeUtil {

    /** The code without surrounding blanks; a missing code is "0" (no city), as the city requests take it. */
    public static String format(String cityCode) {
        return TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityCode.trim()) ? "0" : cityCode.trim();
    }
}
