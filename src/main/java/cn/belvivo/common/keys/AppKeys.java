package cn.belvivo.common.keys;

/**
 * App ids of the share platforms. The real ids are issued by the platforms and are not part of the
 * source; these are placeholders, as for the other keys passed to LibraryInit.setConfig.
 */
public class AppKeys {

    /**
     * WeChat open platform app id.
     */
    public static final String wxAppId = "YOUR_WX_APP_ID";

    /**
     * Weibo open platform app key.
     */
    public static final String appIdShort = "YOUR_WEIBO_APP_KEY";
}
