/*
 * Plain holder for one pushed signal: its command code and text content, filled through setters
 * and posted as an event.
 */
package cn.belvivo.vip.DTO;

public class PushMessage {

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
