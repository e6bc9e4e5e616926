/*
 * Plain holder for a new-user prompt's icon URL, jump URL, title and reminder text, read and
 * written only through getters and setters; unlike several sibling models it does not implement
 * Serializable.
 */
package cn.belvivo.common.travel.model;

public class ServiceNewUserInfo {
    private String iconUrl;
    private String jumpUrl;
    /**
     * Stored as a single String, and nothing in this class parses it into a map.
     */
    private String mainReminderContentMap;
    private String mainTitle;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMainReminderContentMap() {
        return mainReminderContentMap;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainReminderContentMap(String mainReminderContentMap) {
        this.mainReminderContentMap = mainReminderContentMap;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }
}
