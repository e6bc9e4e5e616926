package cn.belvivo.cccx_rent.pages.order.cancel_reason;

/**
 * One row of the cancel-reason list: the id sent to the server and the words shown.
 */
public class CancelReason {
    private final int id;
    private final String text;

    public CancelReason(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
