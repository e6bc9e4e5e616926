/*
 * Carries a result state and the raw third-party code to EventBus subscribers; the one-argument
 * constructor leaves thirdCode null.
 */
package cn.belvivo.user.alipay;

public class AliPayResultEvent {
    private String state;
    private String thirdCode;

    public AliPayResultEvent(String state) {
        this.state = state;
    }

    public AliPayResultEvent(String state, String thirdCode) {
        this.state = state;
        this.thirdCode = thirdCode;
    }

    public String getState() {
        return state;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    @Override
    public String toString() {
        return "EventBusSettingAlipayFreeSecret{" +
                "state='" + state + '\'' +
                ", thirdCode='" + thirdCode + '\'' +
                '}';
    }
}
