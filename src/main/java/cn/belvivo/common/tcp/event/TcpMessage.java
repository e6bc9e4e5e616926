/*
 * Pairs a command code with its content string for delivery to subscriber methods; toString labels
 * them as code and data.
 */
package cn.belvivo.common.tcp.event;

public class TcpMessage {
    private short cmd;
    private String content;

    public TcpMessage(short cmd, String content) {
        this.cmd = cmd;
        this.content = content;
    }

    public short getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TcpMessage{" +
                "code=" + cmd +
                ", data='" + content + '\'' +
                '}';
    }
}
