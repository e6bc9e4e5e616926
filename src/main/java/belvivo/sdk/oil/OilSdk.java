/*
 * Keeps one shared OilSdk and the OilHelper that the host app supplies. The bridge handlers read
 * that helper through getInstance().getHelper(), so setHelper must run before any of them is
 * called. A static method tags a home URL with its page theme.
 */
package belvivo.sdk.oil;

import android.text.TextUtils;

import belvivo.sdk.oil.config.OilHelper;

public class OilSdk {

    public static class OilSdkHolder {
        public static final OilSdk INSTANCE = new OilSdk();
    }

    public static OilSdk getInstance() {
        return OilSdkHolder.INSTANCE;
    }

    private OilHelper helper;

    /**
     * 首页拼装参数
     *
     * @param url     原始url
     * @param typeTag 主题类型(true-白,false-黑)
     * @return 拼装后url
     */
    public static String wrapHomeUrl(String url, boolean typeTag) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("pageStyleType=")) {
            return url;
        }
        // Only one trailing slash is removed. For example, "/home/" with typeTag true becomes
        // "/home?pageStyleType=0", and "/home?a=1" with false becomes "/home?a=1&pageStyleType=1".
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        if (url.contains("?")) {
            url += "&pageStyleType=" + (typeTag ? "0" : "1");
        } else {
            url += "?pageStyleType=" + (typeTag ? "0" : "1");
        }
        return url;
    }

    public OilHelper getHelper() {
        return helper;
    }

    public void setHelper(OilHelper helper) {
        this.helper = helper;
    }
}
