package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * Reminder shown under an estimate; type 4 is the VIP reminder, and toUrl is the page a tap opens.
 */
public class Reminder implements Serializable {
    private int type;
    private String content;
    private String toUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }
}
