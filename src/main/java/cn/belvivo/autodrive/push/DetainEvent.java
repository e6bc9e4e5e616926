/*
 * Carries a push command code and its raw content; ImMessageBridge posts it on EventBus for codes
 * -4100, -4101 and -4105.
 */
package cn.belvivo.autodrive.push;

public class DetainEvent {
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
