/*
 * Groups advert string codes as interface fields, which Java makes public, static and final.
 */
package cn.belvivo.customer.model;

public interface AdvertConstant {

    /**
     * 1-C端，2-商家端，3-司机端
     */
    String ADVERT_TERMINAL = "1";
    /**
     * 业务编码
     */
    String ADVERT_BIZ_LINE = "00";

    /**
     * 广告位编码
     */
    String ADVERT_MAIN_POSITION = "110";

    /**
     * This code and the other position codes below are plain strings with no link between them.
     */
    String ADVERT_CONFIRM_COUPON_POSITION = "125";

    /**
     * 首页签名广告位
     */
    String ADVERT_HOME_SIGN_POSITION = "126";

    String ADVERT_MAIN_TOP_POSITION = "102";
    String ADVERT_SERVICE_POSITION = "106";
    String ADVERT_WAIT_POSITION = "107";
    /**
     * 等待红包广告位
     */
    String ADVERT_WAIT_RED_PACKAGE_POSITION = "115";

    String ADVERT_RATE_RED_PACKAGE_POSITION = "116";

    String ADVERT_OVER_RED_PACKAGE_POSITION = "117";

}
