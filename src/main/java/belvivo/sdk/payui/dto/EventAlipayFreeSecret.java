/*
 * Carries one state string as an event; the three constants are the state codes to compare it
 * against, and nothing here checks the value.
 */
package belvivo.sdk.payui.dto;

/**
 * 支付宝免密回调
 */
public class EventAlipayFreeSecret {

    public static final String ALIPAY_SUCCESS = "10000";

    public static final String ALIPAY_FAILED = "60001";

    public static final String ALIPAY_UNKNOW = "99988";

    private String state;

    public EventAlipayFreeSecret(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
