/*
 * Holds display data for an extra driver entry (an icon address, a title and a click flag) behind
 * plain accessors.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

public class OrderDriverExtInfo implements Serializable {
    private String iconUrl;
    private String title;
    /**
     * Reads false until set, so a fresh instance reports the entry as not clickable.
     */
    private boolean canClick;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
