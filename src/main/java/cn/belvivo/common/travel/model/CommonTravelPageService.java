/*
 * Pairs an int action type with a String params payload, both set by the constructor and later
 * replaceable through setters. The class constants give the type values: codes prefixed PAY_ or
 * OVER_, running from 1 to 28, each distinct.
 */
package cn.belvivo.common.travel.model;

public class CommonTravelPageService {

    /**
     * Codes run 1 to 28 without gaps or repeats; a new code needs an unused value such as 29,
     * because two names sharing a number could not be told apart, and a switch listing both as
     * cases would not compile.
     */
    public static final int PAY_SAFE_CENTER = 1;
    public static final int PAY_LOCATION = 2;
    public static final int PAY_COUPON_SELECT = 3;
    public static final int PAY_RE_PULL_BILL = 4;
    public static final int OVER_SAFE_CENTER = 5;
    public static final int OVER_LOCATION = 6;
    public static final int OVER_RATE_DIALOG = 7;
    public static final int OVER_RATE_DETAIL_DIALOG = 8;
    public static final int PAY_CUSTOMER_SERVICE = 9;
    public static final int PAY_FEED_BACK = 10;
    public static final int PAY_SEND_MESSAGE = 11;
    public static final int PAY_CALL_PHONE = 12;
    public static final int PAY_BUTTON_RETRY = 13;
    public static final int PAY_CHOOSE_COUPON = 14;
    public static final int PAY_CHOOSE_TIP_DIALOG = 15;
    public static final int PAY_SHOW_CERTIFICATION_DIALOG = 16;
    public static final int OVER_CUSTOMER_SERVICE = 17;
    public static final int OVER_FEED_BACK = 18;
    public static final int OVER_SEND_MESSAGE = 19;
    public static final int OVER_CALL_PHONE = 20;
    public static final int OVER_BUTTON_RETRY = 21;
    public static final int OVER_SHOW_CERTIFICATION_DIALOG = 22;
    public static final int OVER_OPEN_BILL = 23;
    public static final int OVER_SHARE = 24;
    public static final int OVER_CARBON = 25;
    /**
     * 选择支付方式
     */
    public static final int PAY_BALANCE_PAY_WAY_SELECT = 26;

    public static final int PAY_BUTTON_CLICK = 27;

    /**
     * 点击查看不抵扣部分
     */
    public static final int PAY_BALANCE_BOX_EXPAND = 28;


    private int type;
    private String params;

    /**
     * No no-argument constructor is declared, so every instance starts with an explicit type and
     * params; params may be null.
     */
    public CommonTravelPageService(int type,String params){
        this.type = type;
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }
}
