/*
 * Holds one title entry: an action delay as a long, and a gif icon, icon, text and second value as
 * strings; the strings start empty, so a freshly built entry returns no null.
 */
package cn.belvivo.common.travel.model;

public class SafeSpecialWaitingTitleBean {

    /**
     * actionDelay : 0
     * gifIcon : 1
     * icon : 1
     * text: 3
     */

    private long actionDelay;
    private String gifIcon = "";
    private String icon = "";
    private String text = "";
    private String second = "";

    public long getActionDelay() {
        return actionDelay;
    }

    public String getGifIcon() {
        return gifIcon;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * second is a String, not a number, so callers that need a number must parse it and handle the
     * empty default.
     */
    public String getSecond() {
        return second;
    }

    public String getText() {
        return text;
    }

    public void setActionDelay(long actionDelay) {
        this.actionDelay = actionDelay;
    }

    public void setGifIcon(String gifIcon) {
        this.gifIcon = gifIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setText(String text) {
        this.text = text;
    }
}
