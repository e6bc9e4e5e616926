/*
 * Pairs a time value with its formatted text, both as strings. The two-argument constructor takes
 * useTime first and formatUseTime second, the reverse of the field order.
 */
package cn.belvivo.customer.model;

public class JsBridgeGetTime {
    private String formatUseTime;// 格式化时间
    private String useTime;// 时间

    public JsBridgeGetTime() {
    }

    public JsBridgeGetTime(String useTime, String formatUseTime) {
        this.useTime = useTime;
        this.formatUseTime = formatUseTime;
    }

    public String getFormatUseTime() {
        return formatUseTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setFormatUseTime(String formatUseTime) {
        this.formatUseTime = formatUseTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
