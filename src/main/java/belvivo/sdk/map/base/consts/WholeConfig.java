/*
 * Holds process-wide map settings in static fields: a location mock switch, the my-location marker
 * resource, the online icon size, style file paths for Baidu, Google and Gaode maps, and the
 * location circle colors and stroke width. Callers write them through the static setters and read
 * them back through the getters or the public fields. No instance is needed, and no value is
 * validated.
 */
package belvivo.sdk.map.base.consts;

import androidx.annotation.ColorInt;

/**
 * 全局地图配置
 */
public class WholeConfig {

    //定位MOCK开关
    private static boolean mMockEnable = false;

    //我的位置图标
    private static int mLocationMarkerResId = 0;

    /**
     * 在线图标宽高
     */
    private static int mIconWidth = 40;
    /**
     * Both icon dimensions stay at 40 until setOnlineIconWidth or setOnlineIconHeight overwrites
     * them; there is no bounds check, so zero or negative values are stored as given.
     */
    private static int mIconHeight = 40;

    /**
     * 百度地图样式文件路径
     */
    private static String mBaiduStylePath;
    /**
     * setMapStylePath overwrites both the Baidu and Google paths on every call, so updating one
     * means passing the current value of the other, for example from getBaiduStylePath.
     */
    private static String mGoogleStylePath;
    //高德
    private static String gaodeStyleDataPath;
    private static String gaodeStyleExtraDataPath;
    private static String gaodeStyleTexturePath;
    private static String gaodeStyleId;

    /**
     * isSetLocationCircle is false until setLocationCircle runs, and nothing in this class sets it
     * back; the four fields are public, so they can also be written directly without raising the
     * flag.
     */
    public static boolean isSetLocationCircle;//设置定位圈
    public static int locationRadiusFillColor;//定位圈颜色设置
    public static int strokeColor;
    public static float strokeWidth;


    public static String getBaiduStylePath() {
        return mBaiduStylePath;
    }

    public static String getGaodeStyleDataPath() {
        return gaodeStyleDataPath;
    }

    public static String getGaodeStyleExtraDataPath() {
        return gaodeStyleExtraDataPath;
    }

    public static String getGaodeStyleId() {
        return gaodeStyleId;
    }

    public static String getGaodeStyleTexturePath() {
        return gaodeStyleTexturePath;
    }

    /**
     * 设置定位MOCK开关
     *
     * @param enable
     */
    public static void setLocationMockEnable(boolean enable) {
        mMockEnable = enable;
    }

    public static void setMapStylePath(String baiduStylePath, String googleStylePath) {
        mBaiduStylePath = baiduStylePath;
        mGoogleStylePath = googleStylePath;
    }

    public static void setGaodeMapStyle(String gaodeStyleDataPath, String gaodeStyleExtraDataPath, String gaodeStyleTexturePath, String gaodeStyleId) {
        WholeConfig.gaodeStyleDataPath = gaodeStyleDataPath;
        WholeConfig.gaodeStyleExtraDataPath = gaodeStyleExtraDataPath;
        WholeConfig.gaodeStyleTexturePath = gaodeStyleTexturePath;
        WholeConfig.gaodeStyleId = gaodeStyleId;
    }

    public static String getmGoogleStylePath() {
        return mGoogleStylePath;
    }

    public static boolean isMockEnable() {
        return mMockEnable;
    }

    /**
     * 设置我的位置图标
     *
     * @param id
     */
    public static void setMyLocationMarkerRes(int id) {
        mLocationMarkerResId = id;
    }

    public static int getLocationMarkerResId() {
        return mLocationMarkerResId;
    }

    /**
     * 设置在线图标宽度
     *
     * @param width
     */
    public static void setOnlineIconWidth(int width) {
        mIconWidth = width;
    }

    public static int getIconWidth() {
        return mIconWidth;
    }

    /**
     * 设置在线图标高度
     *
     * @param height
     */
    public static void setOnlineIconHeight(int height) {
        mIconHeight = height;
    }

    public static int getIconHeight() {
        return mIconHeight;
    }

    public static void setLocationCircle(@ColorInt int locationRadiusFillColor, @ColorInt int strokeColor, float strokeWidth) {
        isSetLocationCircle = true;
        WholeConfig.locationRadiusFillColor = locationRadiusFillColor;
        WholeConfig.strokeColor = strokeColor;
        WholeConfig.strokeWidth = strokeWidth;
    }
}
