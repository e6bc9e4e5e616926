package client.app.poly.socket;

/**
 * A message of the long connection for the aggregated call's pages, posted on the EventBus: its
 * command (the dispatch push commands are negative, e.g. -1052 a driver accepted) and its JSON
 * content.
 */
public class SocketMessage {

    private final int cmd;
    private final String content;

    public SocketMessage(int cmd, String content) {
        this.cmd = cmd;
        this.content = content;
    }

    public int getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }
}
