/*
 * Carries a push command code and raw content for order updates; ImMessageBridge posts it on
 * EventBus for -4101 to -4111 and -4200.
 */
package cn.belvivo.autodrive.push;

public class OrderStatusEvent {

    private short cmd;
    private String content;

    public short getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
