/*
 * Holds a background, an icon and a list of SafeSpecialWaitingTitleBean entries; the fields start
 * as empty strings and an empty ArrayList, so reads right after construction return no null.
 */
package cn.belvivo.common.travel.model;

import java.util.ArrayList;
import java.util.List;

public class SafeSpecialWaitingBean {

    /**
     * bg : www
     * icon : www
     * title : []
     */

    private String bg = "";
    private String icon = "";
    private List<SafeSpecialWaitingTitleBean> title = new ArrayList<>();

    public String getBg() {
        return bg;
    }

    public String getIcon() {
        return icon;
    }

    public List<SafeSpecialWaitingTitleBean> getTitle() {
        return title;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Replaces the default list, so passing null here brings back the null that the initializer
     * avoids.
     */
    public void setTitle(List<SafeSpecialWaitingTitleBean> title) {
        this.title = title;
    }
}
