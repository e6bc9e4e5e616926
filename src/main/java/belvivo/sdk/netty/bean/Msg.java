package belvivo.sdk.netty.bean;

import java.io.Serializable;

/**
 * One message of the long connection: a command number (replies carry the negative of the request's
 * command), its text content and the time it was made.
 */
public class Msg implements Serializable {
    private short cmd;
    private String content;
    private long timeStamp;

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The message's id: a frame carries no other, so its time identifies it.
     */
    public long getId() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "Msg{cmd=" + cmd + ", content='" + content + "', timeStamp=" + timeStamp + "}";
    }

    // The rideshare trip recorder asks the long connection to confirm its location messages
    private boolean needConfirm;

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }
}
