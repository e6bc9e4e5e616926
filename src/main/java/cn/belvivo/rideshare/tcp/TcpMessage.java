package cn.belvivo.rideshare.tcp;

import androidx.annotation.Keep;

/**
 * A message of the ride-share TCP channel as the nearby list receives it through EventBus: its type and its text
 * content (for type -32767, the id of a route that left the list).
 */
@Keep
public class TcpMessage {

    private int type;

    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
