package cn.belvivo.common.travel.model.ui;

/**
 * A message the trip pages show in their message bar: its icon, its words and the page a tap opens.
 */
public class BaseMessage {

    private int icon;
    private String content;
    private String jumpUrl;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
